/*
 * Decides, when a scheduled or snoozed alarm fires, whether to start NotificationService for it.
 * onReceive takes the notification id, an optional end date and the session id from the intent,
 * cuts today down to a calendar day and drops the alarm from the end day on. Otherwise getWeekDay
 * reads the session's Schedule row from a database on external storage and checks whether today is
 * one of its days. Only when both pass does the service get the notification id as "notify" and
 * the session id as "schid"; exceptions raised after the extras are read are printed and no
 * service is started.
 */
package com.zenlalix.yoga4me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives scheduled and snoozed alarms. NotificationService starts only when today is before the
 * end date and the schedule row allows today.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static String title=null;
    public static String msg=null;
    Context c;
    Date edate;
    Date today;
    /**
     * id, endate and sids are instance fields, set in onReceive and read by getWeekDay; sids is
     * left unchanged when "Sid" is 0 or missing.
     */
    int id;
    String endate="";
    int sids;
    public AlarmReceiver() {
        today=new Date();
        edate=new Date();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        c=context;
        Log.d("extraintent","recive: ");
        if(intent.getExtras()!=null){
            Log.d("extraintent","recive: "+String.valueOf(intent.getIntExtra("notifyID",0)));
            id=intent.getIntExtra("notifyID",0);
            // An empty "endDate", as Actionbroadcast sends on snooze, leaves endate empty, so the
            // end-date test below is skipped.
            if(!intent.getStringExtra("endDate").equals("")){
                Log.d("extraintent","recive: "+intent.getStringExtra("endDate"));
                endate=intent.getStringExtra("endDate");
            }
            if(intent.getIntExtra("Sid",0)!=0){
                sids=intent.getIntExtra("Sid",0);
            }
        }
        try {
            Date dt = new Date();
            SimpleDateFormat mdformat1;
            mdformat1 = new SimpleDateFormat("dd-MM-yyyy");
            String strDate = mdformat1.format(dt);
            // Formatting and re-parsing with a day-only pattern drops the time of day, so today
            // and edate are both midnight and compare by calendar day.
            today=mdformat1.parse(strDate);
            Log.d("extraintent","today: "+today.getTime());
            if (!endate.equals("")) {
                String endTime = endate;
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                edate = dateFormat1.parse(endTime);
                // From the end day on the notification is suppressed. An earlier day goes on to
                // the weekday check.
                if(!today.before(edate)){
                    Log.d("extraintent", "recive: over alaram from today");
                }
                else {
                    if (getWeekDay()) {
                        Log.d("notifiactiondata", "recive: " + String.valueOf(id));
                        Intent myIntent = new Intent(context, NotificationService.class);
                        myIntent.putExtra("notify", id);
                        myIntent.putExtra("schid", sids);
                        context.startService(myIntent);
                    }
                }
            }else{
                if(getWeekDay()) {
                    Log.d("notifiactiondata", "recive");
                    Intent myIntent = new Intent(context, NotificationService.class);
                    myIntent.putExtra("notify", id);
                    myIntent.putExtra("schid", sids);
                    context.startService(myIntent);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        
    }

    public boolean getWeekDay(){
        boolean val=false;
        String day="",nid="",sdate="";
        Date dt,dt1,sdt,edt;
        dt=new Date();
        dt1=new Date();
        Log.d("extraintent","getdata "+String.valueOf(id));
        String dbDir,dbFileName;
        // The database path is built from string resources in a folder on external storage; the
        // existence check only logs, and openOrCreateDatabase creates an empty file when none
        // exists.
        dbDir= Environment.getExternalStorageDirectory().getPath()+"/"+c.getResources().getString(R.string.folderName);
        dbFileName = c.getResources().getString(R.string.dbName) + ".db";

        File dbfile = new File(dbDir + "/" + dbFileName);
        if (dbfile.exists()) {
            Log.d("extraintent","database exists");
        } else {
            Log.d("extraintent","cant find database");
        }
        SQLiteDatabase db1 = c.openOrCreateDatabase(dbDir + "/" + dbFileName, Context.MODE_PRIVATE, null);
        // With no matching row, day, nid and sdate stay empty, and parsing the empty start date
        // below throws, so the method returns false.
        Cursor cs = db1.rawQuery("select * from Schedule where SessionID=" + sids,null);
        // only the first matching schedule row is used
        if (cs.moveToFirst()){
            day= cs.getString(cs.getColumnIndexOrThrow("Days"));
            nid=cs.getString(cs.getColumnIndexOrThrow("notifyID"));
            sdate=cs.getString(cs.getColumnIndexOrThrow("StartDate"));
            Log.d("weekdata",day+"--"+nid);
        }
        cs.close();
        db1.close();
        try {
            dt = new Date();
            SimpleDateFormat mdformat1;
            // "EE" gives today's short weekday name in the default locale, which is compared to
            // the Days entries ignoring case.
            mdformat1 = new SimpleDateFormat("EE");
            String todayday=mdformat1.format(dt);
            mdformat1=new SimpleDateFormat("dd-MM-yyyy");
            dt1=new Date();
            String strDate=mdformat1.format(dt1);
            edt=mdformat1.parse(strDate);
            sdt=mdformat1.parse(strDate);

            // Days holds weekday names split by colons and notifyID holds notification ids split
            // by commas, paired by position; Days "Mon:Wed" with notifyID "11,12" on a Wednesday
            // returns true only when id is 12.
            String[] d = day.split(":");
            String[] n=nid.split(",");
            Log.d("weekdata","d: "+d.toString()+" n: "+n.toString());




            String startTime = sdate;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            sdt = dateFormat.parse(startTime);

            // "everyday" and an all-digit Days value, an interval, pass without looking at the id
            // lists.
            if(day.equals("everyday")){
                Log.d("weekdata","everyday true");
                val=true;
            }
            else if(day.matches("[0-9]+")){

                Log.d("weekdata","interval day true");
                val=true;
            }
            else {
                Log.d("weekdata","days true");
                // The loop returns on the first listed day whose paired id equals id; any other
                // outcome leaves val false, and a notifyID list shorter than Days throws at n[a],
                // which the catch turns into false.
                for (int a = 0; a < d.length; a++) {
                    if(d[a].equalsIgnoreCase(todayday)) {
                        Log.d("weekdata","d[a].equals(todayday) true: "+d[a]+"---"+todayday);
                        if(n[a].equals(String.valueOf(id))) {
                            Log.d("weekdata","n[a].equals(String.valueOf(id) true: "+ n[a]+"---"+String.valueOf(id));
                            return true;
                        }else{
                            Log.d("weekdata","n[a].equals(String.valueOf(id) false: "+n[a]+"---"+String.valueOf(id));
                            val = false;
                        }

                    }
                    else{
                        Log.d("weekdata","d[a].equals(todayday) false: "+d[a]+"---"+todayday);
                        val = false;
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            val=false;
        }
        return val;
    }
}
