/*
 * Carries one schedule entry tied to a session through SessionID. The constructor copies its
 * twelve arguments straight into package-private fields.
 */
package com.zenlalix.yoga4me.DataClasses;

public class SessionSchedule {
    int ID,SessionID,Days;
    /**
     * Dates, times and sync values stay as raw strings, so any format is accepted and parsing is
     * left to the code that reads them.
     */
    String StartDate,EndDate,StartTime,AlertTime,notifyID,YTime,ITime,SYNC,SYNCDateTime;

    public SessionSchedule(int ID, int sessionID, int days, String startDate, String endDate, String startTime, String alertTime, String notifyID, String YTime, String ITime, String SYNC, String SYNCDateTime) {
        this.ID = ID;
        SessionID = sessionID;
        Days = days;
        StartDate = startDate;
        EndDate = endDate;
        StartTime = startTime;
        AlertTime = alertTime;
        this.notifyID = notifyID;
        this.YTime = YTime;
        this.ITime = ITime;
        this.SYNC = SYNC;
        this.SYNCDateTime = SYNCDateTime;
    }
}
