/*
 * Stores and reads yoga sessions, their pose links, alarm schedules and run history in the SQLite
 * file Yoga4Me/Yoga4Me.db under external storage. Each public method opens that file itself
 * through context.openOrCreateDatabase. It either closes the file after writing or hands an open
 * Cursor back to the caller. Sessions rows link to POSITIONS rows through SessionYoga pairs of
 * SessionID and YogaID. Schedule rows keep a comma-separated notifyID string; each number is a
 * request code for an AlarmReceiver broadcast, which editSchedule and deleteSchedule use to cancel
 * alarms. insertSchedule and editSchedule both call highestNotifyID to pick new numbers above
 * every stored one.
 */
package com.zenlalix.yoga4me;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The helper's own onCreate creates no tables, so Sessions, SessionYoga, POSITIONS, Schedule and
 * SessionHistory have to exist in the external file before any method runs; otherwise rawQuery
 * throws and most methods return 0, false or null.
 */
public class MyDb extends SQLiteOpenHelper{

    //database file name
    public static final String DATABASE_NAME = "Yoga4Me.db";
    /**
     * Used to open the external database file, to build the PendingIntents that cancel alarms and
     * to reach the alarm service.
     */
    Context context;

    public MyDb(Context context) {
        // The name and version 1 given here belong to the helper's app-private database, while
        // every method below opens the file under external storage by path instead.
        super(context, DATABASE_NAME, null, 1);
        this.context=context;
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Calls only the empty onCreate, so raising the version changes no schema.
        onCreate(db);
    }

    //save session into table
    public long insertData(String edtSName, String ytime, String itime, int yset, int sset, ArrayList<Integer> chkdata, int catid){
        // Returns 1 when every step succeeds and 0 when anything throws; the new Sessions row ID
        // is not returned but is used as the SessionID of each link row. IsPredefine is always
        // written as 1.
        try {
            //open db on external storage
            String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
            SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);

            //insert data into Sessions
            ContentValues c1 = new ContentValues();
            c1.put("SName", edtSName.toString());
            c1.put("YDuration", ytime.toString());
            c1.put("IntervalTime", itime.toString());
            c1.put("IsPredefine", 1);
            c1.put("YogaSets", yset);
            c1.put("SessionSets", sset);
            c1.put("CatID", catid);
            // insert gives back the new row ID, which ties the SessionYoga rows below to this
            // session.
            long session_pk = mydb.insert("Sessions", null, c1);

            //insert data into SessionYoga
            if (catid == 1) {
                // Category 1 links exactly the pose IDs in chkdata, in list order; an empty list
                // leaves a session with no links, and a repeated ID gives repeated link rows.
                for (int x = 0; x < chkdata.size(); x++){
                    ContentValues c2 = new ContentValues();
                    c2.put("SessionID", session_pk);
                    c2.put("YogaID", chkdata.get(x));
                    mydb.insert("SessionYoga", null, c2);
                }
            } else {//for suryanamskar
                // Any other category ignores chkdata and links every POSITIONS row with CATID 2,
                // which is the same set getSuryaNamskar reads.
                Cursor cs = mydb.rawQuery("select ID from POSITIONS where CATID=2", null);
                ArrayList<Integer> chkdata2 = new ArrayList<Integer>();
                if (cs.moveToFirst()) {
                    do {
                        chkdata2.add(cs.getInt(cs.getColumnIndexOrThrow("ID")));
                    } while (cs.moveToNext());
                }
                // The cursor is closed before the inserts so only the ID list is needed for the
                // loop.
                cs.close();
                for (int x = 0; x < chkdata2.size(); x++){
                    ContentValues c2 = new ContentValues();
                    c2.put("SessionID", session_pk);
                    c2.put("YogaID", chkdata2.get(x));
                    mydb.insert("SessionYoga", null, c2);
                }
            }
            mydb.close();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //get Sessions data
    public Cursor getData() {
        // The database stays open because the returned cursor reads from it; the caller has to
        // close the cursor when done.
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        Cursor cs = mydb.rawQuery("select * from Sessions",null);
        return cs;
    }

    //delete session
    public boolean deleteSessions(int id) {
        boolean value;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            // The session row and then its pose links are removed. The delete counts are not
            // checked, so the result is true even when no row has this id.
            mydb.delete("Sessions", "ID = ?", new String[] { String.valueOf(id) });
            mydb.delete("SessionYoga", "SessionID = ?", new String[] { String.valueOf(id) });
            mydb.close();
            value = true;
        } catch (Exception e) {
            mydb.close();
            value = false;
        }
        return value;
    }

    //get position by ID
    public Cursor getSYData(int ID) {
        Cursor cs = null;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            // Only category 1 positions match, so a CATID 2 ID gives an empty cursor. The result
            // is null if the query throws.
            cs = mydb.rawQuery("select * from POSITIONS where CATID=1 and ID=" + ID, null);
        } catch (Exception e) {
        }
        return cs;
    }

    //get session
    public Cursor getSession(int ID) {
        Cursor cs = null;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            // The cursor is empty when no session has this ID, and null if the query throws.
            cs = mydb.rawQuery("select * from Sessions where ID=" + ID, null);
        } catch (Exception e) {
        }
        return cs;
    }

    //edit session table
    public boolean editSession(int id, ArrayList<Integer> sessionID, ArrayList<Integer> editchk, String edtSName, String ytime, String itime, int yset, int sset) {
        boolean value;
        ArrayList<Integer> commondata = new ArrayList<Integer>();
        ArrayList<Integer> insertlst = new ArrayList<Integer>();
        ArrayList<Integer> deletelst = new ArrayList<Integer>();

        Log.d("commondata", "1 "+commondata.toString());
        Log.d("commondata", "1 "+editchk.toString());
        Log.d("commondata", "1 "+sessionID.toString());

        // sessionID holds the stored pose IDs and editchk the newly chosen ones; both lists belong
        // to the caller and are changed in place. For stored [1,2,3] and chosen [2,3,4],
        // commondata becomes [2,3], editchk becomes [4] to insert and sessionID becomes [1] to
        // delete.
        commondata.addAll(sessionID);
        commondata.retainAll(editchk);
        editchk.removeAll(commondata);
        insertlst.addAll(editchk);
        sessionID.removeAll(commondata);
        deletelst.addAll(sessionID);

        Log.d("commondata", commondata.toString());
        Log.d("commondata", editchk.toString());
        Log.d("commondata", sessionID.toString());

        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            ContentValues c1 = new ContentValues();
            c1.put("SName", edtSName.toString());
            c1.put("YDuration", ytime.toString());
            c1.put("IntervalTime", itime.toString());
            c1.put("IsPredefine", 1);
            c1.put("YogaSets", yset);
            c1.put("SessionSets", sset);
            // CatID is not in the update, so the session keeps its category. The update count is
            // not checked, so the result is true even if no row has this id.
            long numupdate = mydb.update("Sessions", c1, "ID = ? ", new String[]{String.valueOf(id)});

            // Only links for dropped poses are deleted, so poses kept in both lists keep their
            // existing rows.
            for (int x = 0; x < sessionID.size(); x++) {
                mydb.delete("SessionYoga", "SessionID = ? and YogaID = ?", new String[]{String.valueOf(id), String.valueOf(sessionID.get(x))});
            }
            for (int x = 0; x < editchk.size(); x++) {
                ContentValues c2 = new ContentValues();
                c2.put("SessionID", id);
                c2.put("YogaID", editchk.get(x));
                mydb.insert("SessionYoga", null, c2);
            }
            mydb.close();
            value = true;
        } catch (Exception e) {
            e.printStackTrace();
            mydb.close();
            value = false;
        }
        return value;
    }

    //insert schedule
    public long insertSchedule(int SID, String StartDate, String EndDate, String StartTime, String AlertTime, String Days, String ytime, String itime) {
        // A session can get at most one schedule here. The result is the new Schedule row ID from
        // insert, or 0 when the session already has a schedule or anything throws.
        ArrayList<Integer> sessiondata = new ArrayList<Integer>();
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            int value = 0;
            //check session ID is already in table
            Cursor cs = mydb.rawQuery("select * from Schedule", null);
            if (cs.moveToFirst()) {
                do {
                    sessiondata.add(cs.getInt(cs.getColumnIndexOrThrow("SessionID")));
                } while (cs.moveToNext());
            }
            cs.close();
            if (!sessiondata.contains(SID)) {
                String notifyID = "", data2 = "";
                // New notify IDs continue after the highest one that any schedule holds, from 1
                // when there is none. For highest 6 and Days "1:3" this gives "7,8"; for
                // "everyday" or a single number it gives "7".
                value = highestNotifyID(mydb);
                if (Days.equals("everyday"))
                    notifyID = String.valueOf(++value);
                else if (Days.matches("[0-9]+"))//to check only numbers
                    notifyID = String.valueOf(++value);
                else {
                    // Each colon-separated day gets its own ID, so "1:3" has two parts and two
                    // IDs.
                    String[] out2 = Days.split(":");
                    for (int a = 1; a <= out2.length; a++) {
                        if (data2.equals("")) {
                            data2 += String.valueOf(++value);
                        } else {
                            data2 = data2 + "," + String.valueOf(++value);
                        }
                    }
                    notifyID = data2;
                }
                ContentValues c2 = new ContentValues();
                c2.put("SessionID", SID);
                c2.put("StartDate", StartDate);
                c2.put("EndDate", EndDate);
                c2.put("StartTime", StartTime);
                c2.put("AlertTime", AlertTime);
                c2.put("Days", Days);
                c2.put("YTime", ytime);
                c2.put("ITime", itime);
                c2.put("notifyID", notifyID);
                try {

                    long data = mydb.insert("Schedule", null, c2);
                    mydb.close();
                    Log.d("insertdata", String.valueOf(data));
                    return data;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Reached only when SID already has a schedule, so nothing is inserted.
        return 0;
    }

    //update Schedule
    public int editSchedule(int SID, String StartDate, String EndDate, String StartTime, String AlertTime, String Days, String ytime, String itime) {
        // Returns the number of Schedule rows updated for SID. When the session has no schedule,
        // c2 gets no notifyID and the update matches nothing, giving 0.
        int value1;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            ContentValues c2 = new ContentValues();
            Cursor cs2 = mydb.rawQuery("select * from Schedule where SessionID=" + SID, null);
            if (cs2.moveToFirst()) {
                String data1 = cs2.getString(cs2.getColumnIndexOrThrow("notifyID"));
                String ch[] = data1.split(",");
                // The highest ID includes this row's own old IDs, so the new IDs never reuse a
                // number that was just cancelled.
                int value = highestNotifyID(mydb);

                // For "everyday" or a single numeric day that had a single notify ID, the notifyID
                // column is not in the update and keeps its stored value. A weekday list, before
                // or after, has its old alarms cancelled and gets new IDs, one per day.
                if (Days.equals("everyday") && ch.length == 1) {
                    //single notify id: keep it as it is
                } else {
                    // The lone semicolon makes this branch do nothing. Every other case falls to
                    // the else: a switch from "1:3" to "everyday" cancels two alarms and gets one
                    // new ID, and a switch from one ID to "2:4" cancels one and gets two.
                    if (Days.matches("[0-9]+") && ch.length == 1);//single notify id: keep it as it is
                    else {
                        for (int h = 0; h < ch.length; h++) {
                            //cancel each alarm of the old weekdays
                            Intent myIntent = new Intent(context, AlarmReceiver.class);
                            myIntent.putExtra("deleteSchedule", SID);
                            // Each old number is used as the broadcast request code with an
                            // AlarmReceiver intent. Intent matching ignores extras, so cancel
                            // finds the pending alarm by request code and target.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(ch[h]), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            alarmManager.cancel(pendingIntent);
                        }
                        //after cancelling the alarms build new notify ids
                        String data2 = "";
                        String[] out1 = Days.split(":");
                        // The new IDs continue after the highest ID that any schedule holds.
                        // Highest 8 with Days "2:4:6" gives "9,10,11".
                        for (int a = 1; a <= out1.length; a++) {
                            if (data2.equals("")) {
                                data2 += String.valueOf(++value);
                            } else {
                                data2 = data2 + "," + String.valueOf(++value);
                            }
                        }
                        String notifyID = data2;//now add set data into notifyID
                        c2.put("notifyID", notifyID);
                    }
                }
            }
            cs2.close();

            // SessionID is written with the value used in the WHERE clause, so it stays the same.
            c2.put("SessionID", SID);
            c2.put("StartDate", StartDate);
            c2.put("EndDate", EndDate);
            c2.put("StartTime", StartTime);
            c2.put("AlertTime", AlertTime);
            c2.put("Days", Days);
            c2.put("YTime", ytime);
            c2.put("ITime", itime);
            try {
                // Returns the number of rows updated.
                value1 = mydb.update("Schedule", c2, "SessionID = ? ", new String[]{String.valueOf(SID)});
                Log.d("editSchedule", String.valueOf(value1));
                mydb.close();
            } catch (Exception e) {
                e.printStackTrace();
                value1 = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            value1 = 0;
        }
        return value1;
    }

    /** The highest notify ID that any schedule holds, 0 when there is none. */
    private int highestNotifyID(SQLiteDatabase mydb) {
        // For stored notifyIDs "3" and "4,5,6" the loop reaches 6. A part that is not an integer
        // makes parseInt throw, and the callers' catch blocks turn that into a 0 result.
        int value = 0;
        Cursor cs = mydb.rawQuery("select notifyID from Schedule", null);
        while (cs.moveToNext()) {
            for (String id : cs.getString(0).split(",")) {
                value = Math.max(value, Integer.parseInt(id));
            }
        }
        cs.close();
        return value;
    }

    //delete from Schedule
    public int deleteSchedule(int SID) {
        // Returns the last notify ID of the session's schedule, or 0 when there is no schedule or
        // anything throws.
        int value1 = 0;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            //cancel the all notification
            Cursor cs2 = mydb.rawQuery("select * from Schedule where SessionID=" + SID, null);
            if (cs2.moveToFirst()) {
                String data1 = cs2.getString(cs2.getColumnIndexOrThrow("notifyID"));
                String ch[] = data1.split(",");
                // The last notify ID is returned; this fails on a malformed notifyID.
                value1 = Integer.parseInt(ch[ch.length - 1]);

                if (data1.equals("everyday")) {
                    Intent myIntent = new Intent(context, AlarmReceiver.class);
                    myIntent.putExtra("deleteSchedule", SID);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(data1), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                } else if (data1.matches("[0-9]+")) {//to check only numbers
                    Intent myIntent = new Intent(context, AlarmReceiver.class);
                    myIntent.putExtra("deleteSchedule", SID);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(data1), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                } else {
                    // A list such as "7,8" cancels the alarms with request codes 7 and 8, one
                    // PendingIntent each.
                    for (int h = 0; h < ch.length; h++) {
                        Intent myIntent = new Intent(context, AlarmReceiver.class);
                        myIntent.putExtra("deleteSchedule", SID);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(ch[h]), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(pendingIntent);
                    }
                }
            }
            cs2.close();

            // Reads the row ID before deleting. If there is no row, getInt throws and the method
            // returns 0.
            Cursor cs = mydb.rawQuery("select * from Schedule where SessionID=" + SID, null);
            cs.moveToFirst();
            int data = cs.getInt(cs.getColumnIndexOrThrow("ID"));
            cs.close();
            Log.d("deleteSchedule", String.valueOf(data));
            //delete schedule
            mydb.delete("Schedule", "SessionID = ?", new String[]{String.valueOf(SID)});
            mydb.close();
        } catch (Exception e) {
            // Any failure, including a missing row, closes the file and reports 0.
            mydb.close();
            value1 = 0;
        }
        return value1;
    }

    //get schedule data
    public Cursor getSchedule(int id) {
        Cursor cs = null;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            // An id of 0 selects every schedule; any other value filters by SessionID, not by the
            // Schedule row ID.
            if (id == 0) {
                cs = mydb.rawQuery("select * from Schedule", null);
            } else {
                cs = mydb.rawQuery("select * from Schedule where SessionID=" + id, null);
            }
        } catch (Exception e) {
        }
        return cs;
    }

    //fetch single schedule row by ID
    public Cursor getScheduleID(int S_ID) {
        Cursor cs = null;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        // This looks up by the Schedule row ID. An S_ID of 0 skips the query and returns null, and
        // the unbraced if covers the whole try.
        if (S_ID != 0)
            try {

            Log.d("extraintent", "db " + String.valueOf(S_ID));
            cs = mydb.rawQuery("select * from Schedule where ID=" + S_ID, null);
            // getCount makes the query run here, so an error surfaces inside the try and yields
            // null.
            Log.d("extraintent", "db " + String.valueOf(cs.getCount()));
            } catch (Exception e) {
            e.printStackTrace();
            cs = null;
            }
        return cs;
    }

    //get Surya namskar
    public Cursor getSuryaNamskar() {
        Cursor cs = null;
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try {
            // Returns the CATID 2 positions, or null if the query throws.
            cs = mydb.rawQuery("select * from POSITIONS where CATID=2",null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cs;
    }

    /**
     * Only name, duration, IsPredefine and SessionSets change. IntervalTime, YogaSets, CatID and
     * the SessionYoga links are left as stored.
     */
    public boolean editSuryaSession(int id, String edtSName, String ytime, int sset) {
        boolean value;
        try {
            String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
            SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
            ContentValues c1 = new ContentValues();
            c1.put("SName", edtSName.toString());
            c1.put("YDuration", ytime.toString());
            c1.put("IsPredefine", 1);
            c1.put("SessionSets", sset);
            long numupdate = mydb.update("Sessions", c1, "ID = ? ", new String[]{String.valueOf(id)});
            mydb.close();
            value = numupdate > 0 ? true : false;//true if at least one row was updated
        } catch (Exception e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    //save session history and status
    public long insertStatus(int status, int S_id){
        // Returns the SessionHistory row ID from insert, or 0 when anything throws.
        try{
            Date dt = new Date();
            // The timestamp is text in day-month-year order with 24-hour time, and the same string
            // goes to DateTime1 and CreatedDate.
            SimpleDateFormat mdformat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String crtdate = mdformat1.format(dt);

            //open db
            String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
            SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);

            ContentValues c2 = new ContentValues();
            c2.put("SessionID", S_id);
            c2.put("StatusID", status);
            c2.put("DateTime1", crtdate);
            c2.put("CreatedDate", crtdate);
            // modifiedDate starts as an empty string, not NULL.
            c2.put("modifiedDate", "");
            long data=mydb.insert("SessionHistory", null, c2);
            mydb.close();
            Log.d("StatusData", String.valueOf(data));
            return data;
        }catch (Exception e){
            e.printStackTrace();
            Log.d("StatusData", e.getMessage());
        }
        return 0;
    }

    //get status history
    public Cursor getSessionHistory(){
        //open db
        String path=Environment.getExternalStorageDirectory()+"/Yoga4Me";
        SQLiteDatabase mydb=context.openOrCreateDatabase(path+"/Yoga4Me.db",SQLiteDatabase.OPEN_READWRITE,null);
        try{
            // The inner join drops history rows whose session no longer exists, and each row
            // carries the session name as SName next to the SessionHistory columns.
            Cursor cs = mydb.rawQuery("select S.SName, H.* from Sessions S, SessionHistory H where S.ID=H.SessionID order by ID desc", null);
            Log.d("SessionHistory", "Count: "+cs.getCount());
            // The logging loop leaves the cursor past the last row, so a caller must move it to
            // the first row again before reading.
            if (cs.moveToFirst()) {//log each history row
                do {
                    Log.d("SessionHistory", cs.getString(cs.getColumnIndexOrThrow("SName"))+"--"+
                    cs.getInt(cs.getColumnIndexOrThrow("ID"))+"--"+
                    cs.getInt(cs.getColumnIndexOrThrow("SessionID"))+"--"+
                    cs.getInt(cs.getColumnIndexOrThrow("StatusID"))+"--"+
                    cs.getString(cs.getColumnIndexOrThrow("DateTime1")));
                } while (cs.moveToNext());
            }
            return cs;
        }catch (Exception e){
            e.printStackTrace();
        }
        // null means the query or the logging threw, and a caller has to check for it before using
        // the result.
        return null;
    }
}
