/*
 * Application subclass that runs before any activity: it sets up Google Analytics and Firebase at
 * startup, hands out one lazily built analytics tracker, and holds three string values in memory
 * for other components to read and set.
 */
package com.zenlalix.yoga4me;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class GlobalClass extends Application{
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private String EXTIME;
    private String INTERVAL_TIME;
    public String type;


    @Override
    public void onCreate() {
        super.onCreate();
        sAnalytics = GoogleAnalytics.getInstance(this);
        FirebaseApp.initializeApp(this);
        // Firebase requires disk persistence to be enabled before the database is used anywhere
        // else, so it is turned on here at startup.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

    }


  /**
   * Builds the tracker from the global_tracker configuration on the first call only; the method is
   * synchronized so concurrent callers receive the same instance.
   */
  synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }

        return sTracker;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEXTIME() {
        return EXTIME;
    }

    public void setEXTIME(String EXTIME) {
        this.EXTIME = EXTIME;
    }

    public String getINTERVAL_TIME() {
        return INTERVAL_TIME;
    }

    public void setINTERVAL_TIME(String INTERVAL_TIME) {
        this.INTERVAL_TIME = INTERVAL_TIME;
    }





}
