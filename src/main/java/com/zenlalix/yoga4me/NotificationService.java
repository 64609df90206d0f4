/*
 * Shows a session reminder notification each time the service is started. onStartCommand reads a
 * notification id from the "notify" extra and a session id from "schid", and getData looks up that
 * session's start time in the Schedule table of a database file on external storage to fill title
 * and msg. It then builds a custom RemoteViews notification with four broadcast buttons that carry
 * sID and nid, a tap target that opens MainActivity, and a sound taken from the "tone" preference.
 * The notification is posted under the notification id. The fields id, sids, title and msg are
 * shared between the two methods, so getData must run only after id and sids are set.
 */
package com.zenlalix.yoga4me;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;

public class NotificationService extends Service {

    private NotificationManager mManager;
    public static int notifyID=1;
    String title,msg;
     /**
      * id is both the notification id and the request code of every PendingIntent, and sids is the
      * SessionID looked up in Schedule. Both are fields, so they keep their values across later
      * starts of the same service instance.
      */
     int id=0,sids=0;
    SharedPreferences sp;
    SharedPreferences.Editor editor;//editor of prefs
    @Override
    public IBinder onBind(Intent arg0)
    {
        // Returning null means no client can bind, so the service runs only through startService
        // and onStartCommand.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d("serviceClass","service start");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        // The preferences are read on each start, so a newly chosen "tone" takes effect at the
        // next reminder.
        sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=sp.edit();
        Log.d("serviceClass","onStartCommand");
        // With extras present but "notify" missing or 0, the general text is used. With a non-null
        // intent that has no extras, title and msg keep whatever the previous start left, which is
        // null on the first start.
        if(intent != null)
        {
            Log.d("serviceClass","has intent");
            if(intent.getExtras() != null)
            {

                if(intent.getIntExtra("notify", 0) != 0)
                {

                    id=intent.getIntExtra("notify", 0);
                    Log.d("serviceClass","id: "+String.valueOf(id));
                    // When "schid" is missing or 0, sids keeps the value from an earlier start,
                    // which starts at 0.
                    if(intent.getIntExtra("schid", 0) != 0)
                    {

                        sids=intent.getIntExtra("schid", 0);
                    }
                    Log.d("serviceClass",String.valueOf(id) +"-"+String.valueOf(sids));

                    // This must come after id and sids are assigned, since getData reads sids in
                    // its query.
                    getData();
                }
                else
                {
                    title="Yor Next Session";
                    msg="Your next session starts in few time";
                }
            }
        }
        else
        {
            title="Yor Next Session";
            msg="Your next session starts in few time";
        }
       try {

            Intent i=new Intent(this,MainActivity.class);
           i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                   Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Uri sound;
            // An empty "tone" preference selects the system default notification sound. Any other
            // value is parsed as a ringtone URI.
            if(sp.getString("tone","").equals("")||sp.getString("tone","").equals(null))
            {
                Log.d("extraintent","no");
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            else
            {

                Log.d("extraintent",sp.getString("tone",""));
                sound = Uri.parse(sp.getString("tone",""));
            }
           Log.d("packgaeName",getPackageName());
           RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notificationlayout);
           NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
           Intent push = new Intent();
           push.putExtra("sID", String.valueOf(sids));
           push.putExtra("nid", String.valueOf(id));
           push.setAction("START_ACTION");
           // The four broadcasts take the notification id as request code and differ by action,
           // so each notification's buttons keep their own sID and nid.
           PendingIntent pendingIntentStart = PendingIntent.getBroadcast(this, id, push, PendingIntent.FLAG_UPDATE_CURRENT);

           Intent intent1 = new Intent();
           intent1.putExtra("sID", String.valueOf(sids));
           intent1.putExtra("nid", String.valueOf(id));
           intent1.setAction("SKIP_ACTION");
           PendingIntent pendingIntentSkip = PendingIntent.getBroadcast(this, id, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

           Intent intent2 = new Intent();
           intent2.putExtra("sID", String.valueOf(sids));
           intent2.putExtra("nid", String.valueOf(id));
           intent2.setAction("SNOOZE_ACTION");
           PendingIntent pendingIntentSnooze = PendingIntent.getBroadcast(this, id, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

           Intent intent3 = new Intent();
           intent3.putExtra("sID", String.valueOf(sids));
           intent3.putExtra("nid", String.valueOf(id));
           intent3.setAction("DONE_ACTION");
           PendingIntent pendingIntentDone = PendingIntent.getBroadcast(this, id, intent3, PendingIntent.FLAG_UPDATE_CURRENT);

           notificationView.setTextViewText(R.id.txtNotTitle, title);
           notificationView.setTextViewText(R.id.txtNotMsg, msg);
           notificationView.setOnClickPendingIntent(R.id.lyStart, pendingIntentStart);
           notificationView.setOnClickPendingIntent(R.id.lySkip, pendingIntentSkip);
           notificationView.setOnClickPendingIntent(R.id.lySnooze, pendingIntentSnooze);
           notificationView.setOnClickPendingIntent(R.id.lyDone, pendingIntentDone);


            // The content intent uses the same request code as the buttons but a different
            // PendingIntent type, so it does not replace them. With CLEAR_TOP and SINGLE_TOP, an
            // existing MainActivity is brought forward instead of stacking a new one.
            PendingIntent pendingIntent=PendingIntent.getActivity(this,id,i,PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.newlogo);

            builder.setContent(notificationView);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.newlogo));
            builder.setSound(sound);
            // Tapping the notification body dismisses it.
            builder.setAutoCancel(true);
            NotificationManager manager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under id replaces any notification already shown with that id, so one
            // reminder is kept per notification id.
            manager.notify(id,builder.build());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // START_STICKY lets the system restart the service after it is killed. A restart can
        // deliver a null intent, which takes the general-text branch.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }



    /**
     * The database path is external storage plus the folderName string plus dbName with ".db"
     * added. The existence check only logs. openOrCreateDatabase with a full path opens that file,
     * and a missing file or table makes the query throw, which leads to the catch.
     */
    public void getData()
    {
        try{
            Log.d("extraintent","getdata "+String.valueOf(id));
            String dbDir = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folderName);
            String dbFileName=getResources().getString(R.string.dbName)+".db";
            File dbfile = new File(dbDir + "/" + dbFileName);
            if (dbfile.exists()) {
                Log.d("extraintent","database exists");
            }
            else
            {
                Log.d("extraintent","cant find database");
            }

            SQLiteDatabase db = openOrCreateDatabase(dbDir + "/" + dbFileName, MODE_PRIVATE, null);

            Cursor c;
            // sids is concatenated into the SQL, so it is always an int literal. Only the first
            // matching row is read, and when no row matches, title and msg keep their earlier
            // values.
            c=db.rawQuery("select * from Schedule where SessionID="+sids,null);
            if(c.moveToFirst())
            {
                c.getString(c.getColumnIndexOrThrow("notifyID"));
                title="Your Next Session";
                msg="Your next session at "+c.getString(c.getColumnIndexOrThrow("StartTime"));

            }
            Log.d("extraintent",title+"  "+msg);
            c.close();
            db.close();
        }
        catch (Exception e)
        {
            // Errors are printed, and the reminder takes the general text.
            e.printStackTrace();
            title="Yor Next Session";
            msg="Your next session starts in few time";
        }
    }

}
