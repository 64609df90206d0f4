/*
 * Wraps a single yoga ID, the element type of SessionData's SessionYoga list.
 */
package com.zenlalix.yoga4me.DataClasses;

public class SessionYogaData {

    int YogaID;

    public SessionYogaData(int yogaID) {
        YogaID = yogaID;
    }
}
