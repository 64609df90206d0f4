/*
 * Holds one entry of the session list that YogaSession builds and passes to SessionAdapter, with a
 * getter and setter for each field. isSchedule marks whether YDuration and IntervalTime came from
 * a matching Schedule row (true) or from the session's own defaults (false). Both times are kept
 * as strings exactly as read from the database.
 */
package com.zenlalix.yoga4me;

public class scheduleData {

    /**
     * IsPredefine keeps the raw integer column value rather than a boolean; totalYoga is the
     * number of SessionYoga rows for SessionID.
     */
    int SessionID,totalYoga,IsPredefine,YogaSets,SessionSets,CatID;
    String SessionNames, YDuration, IntervalTime;
    boolean isSchedule;

    /**
     * Parameter order differs from field order: isSchedule comes second and the counts follow the
     * two times. Callers must follow this signature, since swapping two String or two int
     * arguments still compiles.
     */
    public scheduleData(int sessionID, boolean isSchedule, String sessionNames, String YDuration, String intervalTime, int totalYoga, int isPredefine, int yogaSets, int sessionSets, int CatID) {
        SessionID = sessionID;
        this.isSchedule=isSchedule;
        SessionNames = sessionNames;
        this.YDuration = YDuration;
        IntervalTime = intervalTime;
        this.totalYoga = totalYoga;
        IsPredefine = isPredefine;
        YogaSets = yogaSets;
        SessionSets = sessionSets;
        this.CatID=CatID;
    }

    public int getSessionID() {
        return SessionID;
    }

    public void setSessionID(int sessionID) {
        SessionID = sessionID;
    }

    public boolean isSchedule() {
        return isSchedule;
    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
    }

    public String getSessionNames() {
        return SessionNames;
    }

    public void setSessionNames(String sessionNames) {
        SessionNames = sessionNames;
    }

    public String getYDuration() {
        return YDuration;
    }

    public void setYDuration(String YDuration) {
        this.YDuration = YDuration;
    }

    public String getIntervalTime() {
        return IntervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        IntervalTime = intervalTime;
    }

    public int getTotalYoga() {
        return totalYoga;
    }

    public void setTotalYoga(int totalYoga) {
        this.totalYoga = totalYoga;
    }

    public int getIsPredefine() {
        return IsPredefine;
    }

    public void setIsPredefine(int isPredefine) {
        IsPredefine = isPredefine;
    }

    public int getYogaSets() {
        return YogaSets;
    }

    public void setYogaSets(int yogaSets) {
        YogaSets = yogaSets;
    }

    public int getSessionSets() {
        return SessionSets;
    }

    public void setSessionSets(int sessionSets) {
        SessionSets = sessionSets;
    }

    public int getCatID() {
        return CatID;
    }

    public void setCatID(int catID) {
        CatID = catID;
    }
}
