/*
 * Groups a session's settings with its list of SessionYogaData entries. The constructor copies all
 * eleven arguments into package-private fields with no checks or defaults, so nulls and any string
 * formats pass straight through.
 */
package com.zenlalix.yoga4me.DataClasses;

import java.util.List;

public class SessionData {
    int ID,IsPredefine,YogaSets,SessionSets,CatID;
    String SName,YDuration,IntervalTime,SessionSync,syncdt;

    public SessionData(int ID, int isPredefine, int yogaSets, int sessionSets, int catID, String SName, String YDuration, String intervalTime, String sessionSync, String syncdt, List<SessionYogaData> sessionYoga) {
        this.ID = ID;
        IsPredefine = isPredefine;
        YogaSets = yogaSets;
        SessionSets = sessionSets;
        CatID = catID;
        this.SName = SName;
        this.YDuration = YDuration;
        IntervalTime = intervalTime;
        SessionSync = sessionSync;
        this.syncdt = syncdt;
        SessionYoga = sessionYoga;
    }

    /**
     * Declared after the constructor but still assigned by it; it keeps the caller's list
     * reference, so later changes to that list show here.
     */
    List<SessionYogaData> SessionYoga;
}
