/*
 * Shows the category-2 sessions from the app's SQLite database in a RecyclerView. onCreateView
 * sets up the list and starts SessionData, whose background step reads Sessions, per-session
 * SessionYoga counts and Schedule into static parallel lists. It then joins these into
 * scheduleList, using a session's Schedule times when it has a row there. onPostExecute wraps that
 * list in a new SessionAdapter on the UI thread. The static lists are shared by every instance and
 * emptied at the start of each load, and entry k in each per-session list belongs to the same
 * session.
 */
package com.zenlalix.yoga4me;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class
        SuryaNamaskarSession extends Fragment {

    private RecyclerView rvYSession;
    /**
     * Replaced with a new adapter on every load; being static, it refers to the most recently
     * shown list.
     */
    public static SessionAdapter mAdapter;
    /**
     * Rebuilt from scratch by each SessionData run and read by onPostExecute; null until a first
     * run gets past the queries.
     */
    private static List<scheduleData> scheduleList;
    public static int pos;
    AdView adView;
    FloatingActionButton fabAdd;
    private Tracker mTracker;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sessionrecyclerview, container, false);
        GlobalClass application = (GlobalClass) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Session Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        context = getActivity();
        rvYSession = (RecyclerView) view.findViewById(R.id.rvYSession);
        rvYSession.setHasFixedSize(true);

        rvYSession.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvYSession.setItemAnimator(new DefaultItemAnimator());
        // Each creation of the view starts a new load, so returning to this fragment rereads the
        // database.
        new SessionData().execute();

        return view;
    }

    /**
     * onAttach stores the host here and onCreateView overwrites it with getActivity(); being
     * static, it holds the most recent host across instances.
     */
    public static Context context;
    /**
     * Parallel per-session lists filled from Sessions rows; index k in each refers to the same
     * session, in SName order.
     */
    static ArrayList<String> SessionNames = new ArrayList<String>();
    static ArrayList<String> YDuration = new ArrayList<String>();
    static ArrayList<Integer> totalYoga = new ArrayList<Integer>();
    static ArrayList<String> IntervalTime = new ArrayList<>();
    static ArrayList<Integer> IsPredefine = new ArrayList<>();
    static ArrayList<Integer> YogaSets = new ArrayList<>();
    static ArrayList<Integer> SessionSets = new ArrayList<>();
    static ArrayList<Integer> SID = new ArrayList<>();
    static ArrayList<Integer> CatID = new ArrayList<>();

    /**
     * Per-Schedule-row lists, indexed together with ScheduleSession rather than with SID.
     */
    static ArrayList<String> SYDuration = new ArrayList<String>();
    static ArrayList<String> SIntervalTime = new ArrayList<>();

    static ArrayList<Integer> ScheduleSession = new ArrayList<>();
    static ArrayList<Integer> ScheduleID = new ArrayList<>();

    public class SessionData extends AsyncTask<String, Void, String> {
        SQLiteDatabase db;

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Emptied first because the lists are static and would otherwise keep rows from
                // earlier loads, breaking the index alignment.
                SID.clear();
                IsPredefine.clear();
                SessionNames.clear();
                YDuration.clear();
                IntervalTime.clear();
                YogaSets.clear();
                SessionSets.clear();
                CatID.clear();
                totalYoga.clear();
                ScheduleSession.clear();
                SYDuration.clear();
                SIntervalTime.clear();
                // The database path is always on external storage, built from the folderName and
                // dbName resources.
                String dbDir = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folderName);
                String dbFileName = getResources().getString(R.string.dbName) + ".db";
                File dbFile = new File(dbDir + "/" + dbFileName);

                if (dbFile.exists()) {
                    Log.d("datas", "database exists");
                } else {
                    Log.d("datas", "cant find database");
                }
                // openOrCreateDatabase creates an empty file when none exists, so a missing
                // database shows up as a failing query that the outer catch logs, not as an error
                // at this call.
                db = getActivity().openOrCreateDatabase(dbDir + "/" + dbFileName, Context.MODE_PRIVATE, null);

                // Sorting by SName fixes the order of every list below and therefore of the rows
                // shown.
                Cursor c = db.rawQuery("select * from Sessions where CatID=2 order by SName", null);
                Log.d("datas", "count=" + c.getCount());
                // With no matching sessions the loop is skipped and the list is built empty.
                if (c.moveToFirst())
                do {
                    String get = c.getString(c.getColumnIndex("SName"));
                    SessionNames.add(get);
                    SID.add(c.getInt(c.getColumnIndex("ID")));
                    IsPredefine.add(c.getInt(c.getColumnIndex("IsPredefine")));
                    YDuration.add(c.getString(c.getColumnIndex("YDuration")));
                    IntervalTime.add(c.getString(c.getColumnIndex("IntervalTime")));
                    YogaSets.add(c.getInt(c.getColumnIndex("YogaSets")));
                    SessionSets.add(c.getInt(c.getColumnIndex("SessionSets")));
                    // getColumnIndexOrThrow throws on a missing column, whereas getColumnIndex
                    // above returns -1.
                    CatID.add(c.getInt(c.getColumnIndexOrThrow("CatID")));
                    Log.d("datas", "name=" + c.getString(c.getColumnIndex("SName")));
                } while (c.moveToNext());
                Log.d("datas", SessionNames.toString() + " size: " + SID.size());
                Log.d("ysets", YogaSets.toString() + " interval: " + IntervalTime.toString());
                c.close();


                for (int k = 0; k < SID.size(); k++) {

                    // count(*) always yields exactly one row, so each session adds one value and
                    // totalYoga stays aligned with SID; a session with no SessionYoga rows gets 0.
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

                // Each Schedule row supplies a session ID with its own YTime and ITime, used in
                // place of that session's defaults.
                Cursor c3 = db.rawQuery("select * from Schedule", null);
                if (c3.moveToFirst()) {
                    do {
                        ScheduleSession.add(c3.getInt(c3.getColumnIndexOrThrow("SessionID")));
                        SYDuration.add(c3.getString(c3.getColumnIndexOrThrow("YTime")));
                        SIntervalTime.add(c3.getString(c3.getColumnIndexOrThrow("ITime")));

                    } while (c3.moveToNext());
                }
                Log.d("ScheduleSession", ScheduleSession.toString());

                c3.close();
                // Closed before the join, which only uses the in-memory lists.
                db.close();

                scheduleList = new ArrayList<scheduleData>();
                scheduleData demo;

                // common holds the SID values that also appear in Schedule: SID [3, 5, 8] with
                // ScheduleSession [5, 9] gives [5], so session 5 uses its Schedule times and 3 and
                // 8 keep their own.
                ArrayList<Integer> common = new ArrayList<Integer>();
                common.addAll(SID);
                Log.d("ScheduleSession", common.toString());
                common.retainAll(ScheduleSession);
                Log.d("ScheduleSession", common.toString());
                int h;
                for (int k = 0; k < SID.size(); k++) {

                    if (common.contains(SID.get(k))) {
                        // position of this session's row in the Schedule lists
                        h = ScheduleSession.indexOf(SID.get(k));
                        Log.d("ScheduleSession", "index:" + String.valueOf(h) + "yduration: " + SYDuration.get(h) + " itime: " + SIntervalTime.get(h));
                        // true marks a scheduled session; when a session has several Schedule
                        // rows, indexOf returns the first, so only that row's times are used.
                        demo = new scheduleData(SID.get(k), true, SessionNames.get(k)
                                , SYDuration.get(h), SIntervalTime.get(h),
                                totalYoga.get(k), IsPredefine.get(k), YogaSets.get(k), SessionSets.get(k), CatID.get(k));
                        scheduleList.add(demo);
                        Log.d("ScheduleSession", "true");
                    } else {
                        // Unscheduled sessions use YDuration and IntervalTime from their Sessions
                        // row.
                        demo = new scheduleData(SID.get(k), false, SessionNames.get(k),
                                YDuration.get(k), IntervalTime.get(k), totalYoga.get(k),
                                IsPredefine.get(k), YogaSets.get(k), SessionSets.get(k),
                                CatID.get(k));
                        scheduleList.add(demo);
                        Log.d("ScheduleSession", "false");
                    }

                }
                Log.d("ScheduleSession",String.valueOf(scheduleList.size()));

            } catch (Exception e) {
                // A failure leaves scheduleList as far as it was built; on the first load it can
                // still be null, which the catch in onPostExecute absorbs.
                Log.d("datas", e.getMessage());
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                Log.d("ScheduleSession",String.valueOf(scheduleList.size()));
                // Detaching first drops the old adapter before the new list is attached.
                rvYSession.setAdapter(null);
                mAdapter = new SessionAdapter(scheduleList, getActivity());
                rvYSession.setAdapter(mAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sets a fresh vertical LinearLayoutManager and adds a scroll listener that only calls the
     * superclass.
     */
    private void initializeData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvYSession.setLayoutManager(mLayoutManager);
        rvYSession.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        Log.d("FavData", "initialize called....");

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity is a SessionTab.
        this.context = (SessionTab) context;
    }


}
