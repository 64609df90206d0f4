/*
 * Shows the list of yoga sessions read from a SQLite file in a folder on external storage.
 * onCreate records an analytics screen view, loads a banner ad, wires the toolbar and back key to
 * MainActivity and the floating button to New_session, then starts SessionData. That task clears
 * and refills static lists, one index per session row, from the Sessions, SessionYoga and Schedule
 * tables. It merges them into scheduleList, which onPostExecute hands to a SessionAdapter on the
 * RecyclerView. Because the lists are static, every Sessions instance shares them, and each load
 * replaces what the last one left.
 */
package com.zenlalix.yoga4me;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Sessions extends AppCompatActivity {

    private RecyclerView rvSession;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Built by SessionData on the background thread and read by its onPostExecute on the main
     * thread; it stays null until the first load reaches the point where it is created.
     */
    private static List<scheduleData> scheduleList;
    public static int pos;
    AdView adView;
    /**
     * These lists are parallel: index k in each one holds one column of the k-th Sessions row,
     * ordered by SName, so they must always be filled and cleared together.
     */
    static ArrayList<String> SessionNames= new ArrayList<String>();
    static ArrayList<String> YDuration= new ArrayList<String>();
    static ArrayList<Integer> totalYoga = new ArrayList<Integer>();
    static ArrayList<String> IntervalTime=new ArrayList<String>();
    static ArrayList<Integer> IsPredefine= new ArrayList<Integer>();
    static ArrayList<Integer> YogaSets=new ArrayList<Integer>();
    static ArrayList<Integer> SessionSets=new ArrayList<Integer>();
    static ArrayList<Integer> SID=new ArrayList<Integer>();
    static ArrayList<Integer> CatID=new ArrayList<>();

    /**
     * One entry per Schedule row, index-aligned with ScheduleSession, which holds that row's
     * SessionID.
     */
    static ArrayList<String> SYDuration= new ArrayList<>();
    static ArrayList<String> SIntervalTime= new ArrayList<>();
    static ArrayList<Integer> ScheduleSession= new ArrayList<>();
    static ArrayList<Integer> ScheduleID= new ArrayList<>();

    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sessions);

        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Session Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        FloatingActionButton fab =(FloatingActionButton)findViewById(R.id.fab);
        Drawable drawable = fab.getDrawable();
        if (drawable != null) {
            // mutate gives this button its own drawable state, so the tint below does not spread
            // to other views that load the same drawable resource.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), New_session.class);
                startActivity(i);
                finish();
              }
        });
        // The task starts before rvSession is assigned, which still works: onPostExecute runs on
        // the main thread, so it cannot run until this onCreate has returned.
        new SessionData().execute();
        rvSession = (RecyclerView)findViewById(R.id.rvSession);
        rvSession.setHasFixedSize(true);
        rvSession.setLayoutManager(new LinearLayoutManager(this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    public class SessionData extends AsyncTask<String, Void, String> {
        SQLiteDatabase db;
        @Override
        protected String doInBackground(String... params) {
            try {
                // The lists are static, so without clearing, every reload would append a second
                // copy of each session and break the index alignment.
                SID.clear();
                IsPredefine.clear();
                SessionNames.clear();
                YDuration.clear();
                IntervalTime.clear();
                YogaSets.clear();
                SessionSets.clear();
                totalYoga.clear();
                ScheduleSession.clear();
                CatID.clear();
                SYDuration.clear();
                SIntervalTime.clear();

                String dbDir = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folderName);
                String dbFileName=getResources().getString(R.string.dbName)+".db";
                File f=new File(dbDir+"/"+dbFileName);
                if(f.exists()){
                    Log.d("datas","database exists");
                }
                else{
                    Log.d("datas","cant find database");
                }
                // The existence check above only logs. When the file is missing, this opens a new
                // empty database, and the query below then fails on the absent table, ending in
                // the catch at the bottom.
                db = getApplicationContext().openOrCreateDatabase(dbDir + "/" + dbFileName, MODE_PRIVATE, null);

                Cursor c = db.rawQuery("select * from Sessions order by SName", null);

                Log.d("datas","count="+c.getCount());
                // Only the do-while loop is governed by this if. With no rows, the code below
                // still runs and produces an empty scheduleList.
                if (c.moveToFirst())

                    do {
                        SessionNames.add(c.getString(c.getColumnIndex("SName")));
                        SID.add(c.getInt(c.getColumnIndex("ID")));
                        IsPredefine.add(c.getInt(c.getColumnIndex("IsPredefine")));
                        YDuration.add(c.getString(c.getColumnIndex("YDuration")));
                        IntervalTime.add(c.getString(c.getColumnIndex("IntervalTime")));
                        YogaSets.add(c.getInt(c.getColumnIndex("YogaSets")));
                        SessionSets.add(c.getInt(c.getColumnIndex("SessionSets")));
                        CatID.add(c.getInt(c.getColumnIndexOrThrow("CatID")));
                        Log.d("datas", "name=" + c.getString(c.getColumnIndex("SName")));

                    } while (c.moveToNext());

                    Log.d("datas", SessionNames.toString() + " size: " + SID.size());
                    Log.d("ysets", YogaSets.toString() + " interval: " + IntervalTime.toString());
                    c.close();

                    // count(*) always returns exactly one row, so each session adds exactly one
                    // totalYoga entry and keeps index k aligned with SID. For example, sessions
                    // with IDs 3 and 7 cause two queries.
                    for (int k = 0; k < SID.size(); k++) {
                        Cursor c1 = db.rawQuery("select count(*) as cnt from SessionYoga where SessionID=" + String.valueOf(SID.get(k)), null);
                        c1.moveToFirst();
                        do {
                            try {
                                totalYoga.add(c1.getInt(c1.getColumnIndexOrThrow("cnt")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (c1.moveToNext());
                        c1.close();
                    }
                    Cursor c3 = db.rawQuery("select * from Schedule", null);
                    if (c3.moveToFirst()) {
                        do {
                            ScheduleSession.add(c3.getInt(c3.getColumnIndexOrThrow("SessionID")));
                            SYDuration.add(c3.getString(c3.getColumnIndexOrThrow("YTime")));
                            SIntervalTime.add(c3.getString(c3.getColumnIndexOrThrow("ITime")));
                        } while (c3.moveToNext());
                    }
                    Log.d("ScheduleSession",ScheduleSession.toString());
                    c3.close();
                    db.close();

                    scheduleList =new ArrayList<scheduleData>();

                // scheduled sessions take their times from the Schedule table
                ArrayList<Integer> common=new ArrayList<>();
                common.addAll(SID);
                Log.d("ScheduleSession", common.toString());
                common.retainAll(ScheduleSession);
                Log.d("ScheduleSession", common.toString());
                for (int k=0;k<SID.size();k++) {
                    if (common.contains(SID.get(k))) {
                        // indexOf returns the first match, so if a session has several Schedule
                        // rows, the earliest row's YTime and ITime are used.
                        int h = ScheduleSession.indexOf(SID.get(k));
                        Log.d("ScheduleSession","index:"+String.valueOf(h)+"yduration: "+SYDuration.get(h)+" itime: "+SIntervalTime.get(h));
                        // A scheduled session is flagged true and takes its durations from the
                        // Schedule row. Its name, count and sets still come from index k of the
                        // session lists.
                        scheduleData objAllBackupData1 = new scheduleData(SID.get(k), true, SessionNames.get(k),SYDuration.get(h), SIntervalTime.get(h), totalYoga.get(k),IsPredefine.get(k),YogaSets.get(k),SessionSets.get(k),CatID.get(k));
                        scheduleList.add(objAllBackupData1);
                        Log.d("ScheduleSession", "true");
                    }
                    else {
                        // An unscheduled session is flagged false and keeps the durations stored
                        // on its own Sessions row.
                        scheduleData objAllBackupData = new scheduleData(SID.get(k), false, SessionNames.get(k), YDuration.get(k), IntervalTime.get(k), totalYoga.get(k),IsPredefine.get(k),YogaSets.get(k),SessionSets.get(k),CatID.get(k));
                        scheduleList.add(objAllBackupData);
                        Log.d("ScheduleSession", "false");
                    }
                }
                Log.d("ScheduleSession",String.valueOf(scheduleList.size()));

            } catch (Exception e) {
                Log.d("datas",e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{
                Log.d("ScheduleSession",String.valueOf(scheduleList.size()));
                // The old adapter is detached before a new one is built from the freshly loaded
                // scheduleList.
                rvSession.setAdapter(null);
                mAdapter = new SessionAdapter(scheduleList, getApplicationContext());
                rvSession.setAdapter(mAdapter);
            }catch(Exception e){e.printStackTrace();}
        }}

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // After the default back handling, MainActivity is started explicitly and this screen is
        // finished.
        Intent i = new Intent(Sessions.this.getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();

    }
}
