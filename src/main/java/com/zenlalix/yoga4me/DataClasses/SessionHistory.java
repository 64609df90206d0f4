/*
 * Stores one history row: three int IDs and three date-time strings. The constructor sets them in
 * parameter order and keeps the strings as given, without parsing or validation.
 */
package com.zenlalix.yoga4me.DataClasses;

public class SessionHistory {
    int ID,SessionID,StatusID;
    String  DateTime1,CreatedDate,ModifiedDate;

    public SessionHistory(int ID, int sessionID, int statusID, String dateTime1, String createdDate, String modifiedDate) {
        this.ID = ID;
        SessionID = sessionID;
        StatusID = statusID;
        DateTime1 = dateTime1;
        CreatedDate = createdDate;
        ModifiedDate = modifiedDate;
    }
}
