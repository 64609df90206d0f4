/*
 * Loads the category-1 yoga sessions from a SQLite file on external storage and shows them in a
 * RecyclerView through SessionAdapter. onCreateView reports a screen view to the analytics
 * tracker, sets up the list and starts the SessionData task. Its doInBackground fills static
 * parallel lists from the Sessions, SessionYoga and Schedule tables and merges them into
 * scheduleList. onPostExecute then hands that list to a fresh adapter on the UI thread. The lists,
 * adapter and RecyclerView are static, so every instance and every task run shares and overwrites
 * them.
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

public class YogaSession extends Fragment
{
    public static Context context;
    public static RecyclerView rvYSession;
    public static int pos;
    public static SessionAdapter mAdapter;
    private static List<scheduleData> scheduleList;
    FloatingActionButton fabAdd;
    /**
     * Parallel lists: index k in SessionNames, YDuration, totalYoga, IntervalTime, IsPredefine,
     * YogaSets, SessionSets, SID and CatID all describe the same Sessions row, in SName order.
     */
    static ArrayList<String> SessionNames= new ArrayList<>();
    static ArrayList<String> YDuration= new ArrayList<>();
    static ArrayList<Integer> totalYoga= new ArrayList<>();
    static ArrayList<String> IntervalTime= new ArrayList<>();
    static ArrayList<Integer> IsPredefine= new ArrayList<>();
    static ArrayList<Integer> YogaSets= new ArrayList<>();
    static ArrayList<Integer> SessionSets= new ArrayList<>();
    static ArrayList<Integer>SID= new ArrayList<>();
    static ArrayList<Integer>CatID= new ArrayList<>();

    /**
     * Parallel to ScheduleSession: the scheduled durations for the session ID at the same index,
     * one entry per Schedule row.
     */
    static  ArrayList<String > SYDuration= new ArrayList<>();
    static  ArrayList<String > SIntervalTime= new ArrayList<>();
    static ArrayList<Integer> ScheduleSession=new ArrayList<>();
    static  ArrayList<Integer>ScheduleID=new ArrayList<>();


    AdView adView;
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view =  inflater.inflate(R.layout.sessionrecyclerview, container, false);



        GlobalClass application = (GlobalClass)  getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Session Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());




        context=getActivity();
        rvYSession = (RecyclerView) view.findViewById(R.id.rvYSession);
        rvYSession.setHasFixedSize(true);
        rvYSession.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvYSession.setItemAnimator(new DefaultItemAnimator());
        // The task reads the database off the UI thread, and the adapter is attached only in
        // onPostExecute, so the list shows nothing until the task finishes.
        new SessionData().execute();

        return view;
    }

    public class SessionData extends AsyncTask<String,Void,String>
    {
        SQLiteDatabase db;
        @Override
        protected String doInBackground(String... params)
        {
            try{
                // The lists are static and only appended to below, so clearing them first keeps
                // them aligned when the task runs again.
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

                // The path is the external storage root, then the folder-name string resource,
                // then the database-name resource plus .db.
                String dbDir=Environment.getExternalStorageDirectory().getPath() +"/"+ getResources().getString(R.string.folderName);
                String dbFileName = getResources().getString(R.string.dbName)+".db";
                File dir=new File(dbDir+ "/" +dbFileName);
                // The existence check only logs; the open below runs either way.
                if(dir.exists())
                    Log.d("datas", "database exists");
                else
                    Log.d("datas", "cant find database");


                db  = getActivity().openOrCreateDatabase(dbDir+ "/" +dbFileName, SQLiteDatabase.OPEN_READWRITE, null);

                // Sorting by SName fixes the index order that every parallel list and the adapter
                // positions follow.
                Cursor c = db.rawQuery("select * from "+"Sessions where CatID=1 order by SName", null);

                Log.d("datas","count="+c.getCount());
                // With no rows the loop is skipped and scheduleList is rebuilt empty.
                if (c.moveToFirst())
                do
                {
                    SessionNames.add(c.getString(c.getColumnIndex("SName")));
                    SID.add(c.getInt(c.getColumnIndex("ID")));
                    IsPredefine.add(c.getInt(c.getColumnIndex("IsPredefine")));
                    YDuration.add(c.getString(c.getColumnIndex("YDuration")));
                    IntervalTime.add(c.getString(c.getColumnIndex("IntervalTime")));
                    YogaSets.add(c.getInt(c.getColumnIndex("YogaSets")));
                    SessionSets.add(c.getInt(c.getColumnIndex("SessionSets")));
                    CatID.add(c.getInt(c.getColumnIndexOrThrow("CatID")));

                    Log.d("datas", "name=" + c.getString(c.getColumnIndex("SName")));
                }while(c.moveToNext());
                Log.d("datas",SessionNames.toString() + " size: "+SID.size());
                Log.d("ysets",YogaSets.toString() +" interval: "+IntervalTime.toString());
                c.close();

                for(int k=0;k<SID.size();k++)
                {


                    // count(*) always yields exactly one row, so reading it after moveToFirst
                    // appends one count per session and keeps totalYoga aligned with SID.
                    Cursor c1 = db.rawQuery("select count(*) as cnt from "+"SessionYoga where SessionID="+String.valueOf(SID.get(k)), null);
                    c1.moveToFirst();
                    do
                    {
                        try{
                            totalYoga.add(c1.getInt(c1.getColumnIndexOrThrow("cnt")));
                        }catch (Exception e){e.printStackTrace();}
                    }while(c1.moveToNext());
                    c1.close();
                }

                // Every Schedule row is read, not only those of category-1 sessions; IDs that
                // match no loaded session drop out at the intersection below.
                Cursor c3=db.rawQuery("select * from Schedule",null);
                if(c3.moveToFirst()==true)
                {
                    do {
                            ScheduleSession.add(c3.getInt(c3.getColumnIndexOrThrow("SessionID")));
                            SYDuration.add(c3.getString(c3.getColumnIndexOrThrow("YTime")));
                            SIntervalTime.add(c3.getString(c3.getColumnIndexOrThrow("ITime")));
                    }while (c3.moveToNext());
                }
                Log.d("ScheduleSession",ScheduleSession.toString());
                c3.close();





                db.close();

                scheduleList=new ArrayList<>();
                ArrayList<Integer> common = new ArrayList<Integer>();
                  common.addAll(SID);
                Log.d("ScheduleSession",common.toString());

                // Retains only the elements in this list that are contained in the specified collection
                common.retainAll(ScheduleSession);

                // Common elements in both lists
                Log.d("ScheduleSession",common.toString());

                for(int k=0;k<SID.size();k++)
                {
                    // Example: SID [3,5,7] and ScheduleSession [5,9] give common [5]. The entry at
                    // k=1 gets isSchedule true and the Schedule times at index 0, while k=0 and
                    // k=2 keep their own YDuration and IntervalTime with isSchedule false.
                    if(common.contains(SID.get(k))){

                        // SYDuration and SIntervalTime run parallel to ScheduleSession
                        int h=ScheduleSession.indexOf(SID.get(k));
                        // If a session appears in several Schedule rows, indexOf returns the
                        // first, so only that row's times are used.
                        Log.d("ScheduleSession","index:"+String.valueOf(h)+ "yduration: "+SYDuration.get(h)+" itime: "+SIntervalTime.get(h));
                        scheduleData scheduleData1=new scheduleData(SID.get(k),true, SessionNames.get(k),SYDuration.get(h), SIntervalTime.get(h), totalYoga.get(k), IsPredefine.get(k), YogaSets.get(k), SessionSets.get(k), CatID.get(k));
                        scheduleList.add(scheduleData1);
                        Log.d("ScheduleSession","true");
                    }else {
                        scheduleData scheduleData2=new scheduleData(SID.get(k),false, SessionNames.get(k), YDuration.get(k), IntervalTime.get(k), totalYoga.get(k), IsPredefine.get(k), YogaSets.get(k), SessionSets.get(k), CatID.get(k));
                        scheduleList.add(scheduleData2);
                        Log.d("ScheduleSession","false");
                    }
                }
               Log.d("ScheduleSession", String.valueOf(scheduleList.size()));

            }catch (Exception e)
            {Log.d("datas",e.getMessage());
                // Any failure here (open, query, missing column) is only logged. onPostExecute
                // still runs with whatever scheduleList holds: the previous run's list, or null on
                // the first run, whose size() call then lands in that method's own catch.
                e.printStackTrace();}

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try
            {

                Log.d("ScheduleSession", String.valueOf(scheduleList.size()));
                rvYSession.setAdapter(null);
                // A new adapter is built over the freshly created scheduleList on every run
                // instead of updating the old one.
                mAdapter = new SessionAdapter(scheduleList, getActivity());
                rvYSession.setAdapter(mAdapter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }




    /**
     * Replaces the layout manager and adds a scroll listener that only calls the default
     * behaviour, then logs.
     */
    private void initializeData()
    {

        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        rvYSession.setLayoutManager(mLayoutManager);
        rvYSession.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {

                super.onScrollStateChanged(recyclerView, newState);


            }
        });


        Log.d("FavData","initialize called....");

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast requires the host to be a SessionTab; any other host throws ClassCastException
        // here. onCreateView later sets the same field to getActivity().
        YogaSession.context=(SessionTab)context;
    }

}
