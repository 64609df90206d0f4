/*
 * Holds one sync record in four package-private fields, each set once by the constructor and read
 * directly within the package.
 */
package com.zenlalix.yoga4me.DataClasses;

public class DBSYNC {
    int ID;
    int VersionID;
    String Status;
    String SyncDateTime;

    public DBSYNC(int ID, int versionID, String status, String syncDateTime) {
        this.ID = ID;
        VersionID = versionID;
        Status = status;
        SyncDateTime = syncDateTime;
    }
}
