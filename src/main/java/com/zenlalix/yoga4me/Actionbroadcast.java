/*
 * Handles the action buttons of a session reminder notification. It reads the session and
 * notification ids from string extras, dismisses that notification, then acts on the intent's
 * action. Start opens AutoStart for the session, skip and done store a status through MyDb, and
 * snooze schedules AlarmReceiver to fire again after a number of minutes set in preferences.
 */
package com.zenlalix.yoga4me;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

public class Actionbroadcast extends BroadcastReceiver {
SharedPreferences sp;
    int snoozetime;
    SharedPreferences.Editor editor;
    /**
     * Both ids stay 0 unless the intent carries a non-empty numeric string under "sID" or "nid".
     */
    int sid=0,nid=0;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sp.edit();
        if(intent.getStringExtra("sID")!=null&&!intent.getStringExtra("sID").equals("")){
        sid=Integer.parseInt(intent.getStringExtra("sID"));}
        if(intent.getStringExtra("nid")!=null&&!intent.getStringExtra("nid").equals("")){
        nid=Integer.parseInt(intent.getStringExtra("nid"));}
Log.d("nid",String.valueOf(nid)+" sid "+String.valueOf(sid));
        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is cancelled before the action branch, so it goes away whichever button
        // was pressed, including snooze, which relies on AlarmReceiver to notify again.
        notifManager.cancel(nid);
        if(action.equals("START_ACTION")){
            Toast.makeText(context,"start",Toast.LENGTH_SHORT).show();
            Intent i = new Intent(context, AutoStart.class);
            i.putExtra("sessionID",String.valueOf(sid));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
        else if(action.equals("SKIP_ACTION")){
            Toast.makeText(context,"skip",Toast.LENGTH_SHORT).show();
            // Status 3 marks a skipped session and done stores 1; Complete uses 1 and 2 for
            // finished and unfinished sessions.
            insertStatus(context,3);
        }
        else if(action.equals("SNOOZE_ACTION")){
            Toast.makeText(context,"snooze",Toast.LENGTH_SHORT).show();
            snoozeNotification(context);
        }
        else if(action.equals("DONE_ACTION")){
            Toast.makeText(context,"done",Toast.LENGTH_SHORT).show();
            insertStatus(context,1);

        }
    }

    public void insertStatus(Context c,int status){
        MyDb db=new MyDb(c);
        long row=db.insertStatus(status, sid);
        if(row>0){

            Log.d("StatusData","Data Saved");
        }else{
            Log.d("StatusData","Data not Saved");
        }
    }

    public void snoozeNotification(Context c){
        Calendar calendar = Calendar.getInstance();


        // The preference holds minutes as a string, so "10" sets the alarm ten minutes from now;
        // when it is absent or empty the delay is 5 minutes.
        if (!sp.getString("snoozetime", "").equals("")) {
            snoozetime = Integer.parseInt(sp.getString("snoozetime", ""));
        } else {
            snoozetime = 5;
        }
        calendar.add(Calendar.MINUTE, snoozetime);
        long snoozeTime = calendar.getTimeInMillis();
        Intent myIntent = new Intent(c, AlarmReceiver.class);
        myIntent.putExtra("notifyID", nid);
        myIntent.putExtra("Sid", sid);
        // An empty end date makes AlarmReceiver skip its end-date test and go straight to the
        // weekday check.
        myIntent.putExtra("endDate", "");
        // With the fixed request code and FLAG_UPDATE_CURRENT, every snooze reuses one
        // PendingIntent and replaces its extras, so a new snooze replaces the alarm of an earlier
        // pending one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 12345, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                snoozeTime,
                pendingIntent);

    }
}
