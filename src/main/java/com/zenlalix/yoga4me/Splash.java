/*
 * Shows the splash layout with the app's version name, reports a screen view, and makes sure the
 * bundled database file is in a Yoga4Me folder before opening MainActivity. When both storage
 * permissions are already granted, a task three seconds later compares the version stored under
 * "versionUpadte" with the current one. On a mismatch it deletes the folder's files and the
 * folder, then DatabaseCopy either opens MainActivity or creates the folder and copies the asset.
 * Otherwise a permission request is made and onRequestPermissionsResult runs the same check. sp,
 * editor and isSDPresent are shared state across these methods.
 */
package com.zenlalix.yoga4me;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Covers deprecated platform calls used here, such as PreferenceManager and getRunningServices.
 */
@SuppressWarnings("deprecation")
public class Splash extends AppCompatActivity {

    public static int i = 0;
    String action,catgory,lable;


    /**
     * Analytics tracker from the application object, used in onCreate for a single screen-view
     * hit.
     */
    Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The cast requires the application object to be a GlobalClass; getDefaultTracker supplies
        // the tracker used below.
        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Splash Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        context=this;
        txt=(TextView)findViewById(R.id.version);
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 asks for basic package info, whose versionName is shown in the version label.
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Logs Calendar.AM_PM for the current time, 0 before noon and 1 from noon on.
        Log.d("ampmval", String.valueOf(Calendar.getInstance().get (Calendar.AM_PM)));
        // sp and editor must be set before checkPermission is called below, since that method
        // writes through editor.
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sp.edit();
        String version = info.versionName;
        txt.setText("version "+version);
        // True only when both storage permissions are held; otherwise a request may start, whose
        // answer arrives in onRequestPermissionsResult, and onCreate does nothing more.
        final boolean perm = checkPermission();

        Log.d("Splash","Camera:"+perm);
        if (perm) {

            // The Handler binds to the main thread's looper, so after the 3000 ms delay the
            // version check, file deletion and asset copy all run on the UI thread while the
            // splash stays visible.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Checked again after the delay; when granted this writes the permission flag
                    // once more, but the result does not change the path taken.
                    final boolean perm = checkPermission();
                    Log.d("Splash","Camera:"+perm);
                    Log.d("Splash","permisiion:"+perm);
                    String version = "";
                    try {
                        // Any failure here is only logged and version keeps its initial value.
                        PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                        version = pInfo.versionName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                            Log.d("versionname", version  );
                        // A missing key returns the default; the copy branch runs whenever the
                        // stored name differs from the current versionName, as on a first install
                        // or after an update.
                        if (!sp.getString("versionUpadte", "").equals(version)) {
                            Log.d("versionname","sp if");
                            // External storage counts as available only in the MEDIA_MOUNTED
                            // state; otherwise the folder is the app-private directory from
                            // getDir, which that call creates if absent.
                            isSDPresent= Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED);
                            File f;
                            if (isSDPresent){
                                String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yoga4Me";
                                Log.d("versionname", "sdcard");
                                f = new File(dbDir);
                            }
                            else {
                                Log.d("versionname", "internal storage");
                                f = getApplicationContext().getDir("Yoga4Me", Context.MODE_PRIVATE);
                            }
                            boolean ab=false;
                            // The version is recorded whenever the database is copied for it.
                            // commit() writes synchronously, so the new version is stored before
                            // DatabaseCopy runs.
                            editor.putString("versionUpadte", version);
                            editor.commit();

                            // Only direct children are deleted; f.delete succeeds only once the
                            // folder is empty, so a remaining subfolder keeps it in place and
                            // DatabaseCopy then finds the folder and skips the copy.
                            if (f.exists()) {
                                // delete the folder's files and the folder itself

                            if (f.isDirectory())
                            {
                                String[] children = f.list();
                                for (int i = 0; i < children.length; i++)
                                {
                                    // ab keeps only the last child's result, so the log shows that
                                    // one deletion rather than all of them.
                                    ab= new File(f, children[i]).delete();
                                }
                                boolean b=f.delete();
                                Log.d("versionname", String.valueOf(ab)+" "+String.valueOf(b));
                            }
                            // With the folder gone, DatabaseCopy recreates it and copies the
                            // asset; if it still exists, DatabaseCopy goes straight to
                            // MainActivity.
                            DatabaseCopy();
                        }
                        else
                            {
                                Log.d("versionname", "not exists");
                                DatabaseCopy();
                            }
                        }

                    else {
                            Log.d("versionname","sp else");
                            // Same version: DatabaseCopy recreates the folder and database only
                            // when the folder is missing.
                            DatabaseCopy();
                        }
                    } catch (Exception e) {
                        // An exception here is only logged, and the splash then stays open without
                        // navigating.
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }


    /**
     * Set by DatabaseCopy and the version checks; copyAssets reads it rather than testing storage
     * state itself, so it must be set before copyAssets runs.
     */
    Boolean isSDPresent;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Context context;
    TextView txt;

    /**
     * Picks the same Yoga4Me folder as the version checks. An existing folder is taken to hold the
     * database and MainActivity opens at once; a missing one is created and filled by copyAssets,
     * whose copyFile opens MainActivity after the copy.
     */
    public void DatabaseCopy(){
        isSDPresent= Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        File f;
        if (isSDPresent){
            Log.d("IntentCall", "isSDPresent-----------");
            String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yoga4Me";
            f = new File(dbDir);
        }
        else {
            Log.d("IntentCall", "isSDPresent not -----------");
            f = getApplicationContext().getDir("Yoga4Me", Context.MODE_PRIVATE);
        }
        Log.d("IntentCall","createFolders: dbdir exists:: " + f.exists());
        if (f.exists()) {

            Log.d("IntentCall", "Data exist");
            catgory="Database";
            action="File";
            lable="File Exists";
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        } else {
            // mkdir creates only the last path element and its result is not checked; copyAssets
            // tries again before writing.
            f.mkdir();
            Log.d("vesrionanme", "file not exist: " + f.exists());
            catgory="Database";
            action="File";
            lable="File Not Exists";
            copyAssets();

        }
    }

    /**
     * Writes each listed asset into the Yoga4Me folder chosen by isSDPresent, so DatabaseCopy or a
     * version check must have set that flag. Copy errors are logged per file and leave the
     * activity on the splash, since only a completed copyFile starts MainActivity.
     */
    public void copyAssets() {
        File f;
        if (isSDPresent){
            Log.d("IntentCall", "isSDPresent");
            f=new File(Environment.getExternalStorageDirectory() + "/Yoga4Me");

        }
        else {
            Log.d("IntentCall", "isSDPresent not exist");
            f = getApplicationContext().getDir("Yoga4Me", Context.MODE_PRIVATE);

        }
        Log.d("IntentCall","createFolders: dbdir exists:: " + f.exists());
        if (!f.exists()) {
            f.mkdir();
            Log.d("IntentCall","f not exist");
        }

        Log.d("IntentCall","After dbdir exists:: " + f.exists()+"--------------------------");

        // This path is used only in the external-storage branch below.
        String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yoga4Me";
        AssetManager assetManager = getAssets();
        String[] files = null;

        // The asset list is fixed to the single database file.
        files = new String[]{"Yoga4Me.db"};

        for (String filename : files) {

            try {
                Log.d("IntentCall", "try");

                InputStream in = assetManager.open(filename);
                OutputStream out;
                if (isSDPresent){
                    Log.d("IntentCall", "SD");
                    File outFile = new File(dbDir, filename);
                    // FileOutputStream creates the file or truncates an existing one, so any
                    // earlier copy is overwritten.
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                }
                else {
                    Log.d("IntentCall", "no SD");
                    // Resolves to the same private directory that getDir gave above.
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    File directory = cw.getDir("Yoga4Me", Context.MODE_PRIVATE);
                    File myInternalFile=new File(directory, filename);
                    out = new FileOutputStream(myInternalFile);
                    copyFile(in, out);
                }
                // copyFile has already started MainActivity and called finish, but finish only
                // schedules the close, so these streams are still flushed and closed.
                in.close();
                out.flush();
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
                catgory="Database";
                action="File";
                lable="Failed to copy asset file";
                Log.e("IntentCall", "Failed to copy asset file: " + filename, e);
            }
        }

    }

    /**
     * Copies in 1024-byte chunks, writing only the count each read returned: a 2500-byte asset
     * goes out as 1024, 1024 and 452 bytes, then read returns -1 and the loop ends. It then opens
     * MainActivity and finishes the splash, leaving stream closing to the caller.
     */
    public void copyFile(InputStream in, OutputStream out) throws IOException {
        Log.d("IntentCall","copyFile");

        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }

        Log.d("IntentCall","Data not exist");

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();

    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled; other codes do nothing.
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                String version = "";
                // Only the first result, WRITE_EXTERNAL_STORAGE in the requested order, decides;
                // READ is not checked separately.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Creates the folder named by the folderName resource, the same resource
                    // SuryaNamaskarSession uses to locate the database.
                    File fz = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folderName));
                    fz.mkdir();
                    Log.d("Permission", "-----------------------Granted: " + fz.exists());

                    try {
                        PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                        version = pInfo.versionName;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        Log.d("Permission", "Version: " + version);
                        // Same version check as the delayed task in onCreate, run here because
                        // that task is not scheduled when permission was missing.
                        if (!sp.getString("versionUpadte", "").equals(version)) {
                            Log.d("Permission", "not same version");
                            isSDPresent = Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED);
                            File f;
                            if (isSDPresent) {
                                String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yoga4Me";
                                Log.d("Permission", "sdcard");
                                f = new File(dbDir);
                            } else {
                                Log.d("Permission", "internal storage");
                                f = getApplicationContext().getDir("Yoga4Me", Context.MODE_PRIVATE);
                            }
                            boolean ab = false;

                            if (f.exists()) {
                                // delete the folder's files and the folder itself

                                if (f.isDirectory()) {
                                    String[] children = f.list();
                                    for (int i = 0; i < children.length; i++) {
                                        ab = new File(f, children[i]).delete();
                                    }
                                    boolean b = f.delete();
                                    Log.d("Permission", String.valueOf(ab) + " " + String.valueOf(b));
                                }
                                // Unlike the delayed path, the version is stored only when the
                                // folder existed; in the not-exists branch the key is left
                                // unchanged.
                                editor.putString("versionUpadte", version);
                                editor.commit();
                                DatabaseCopy();
                            } else {
                                Log.d("Permission", "not exists");
                                DatabaseCopy();
                            }
                        } else {
                            Log.d("Permission", "Version same");
                            DatabaseCopy();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without storage the app has no database to open, so the splash closes
                    // instead of waiting.
                    Toast.makeText(getApplicationContext(), "Storage permission is needed", Toast.LENGTH_LONG).show();
                    finish();
                }


            }
        }
    }


    /**
     * Returns true only when both WRITE and READ storage permissions are granted, also storing
     * "permiossion" as 1 and committing. Otherwise, on API 23 and above, both are requested with
     * REQUEST_WRITE_STORAGE and false is returned at once; below API 23 no request is made. editor
     * must already be initialized.
     */
    public  boolean checkPermission(){

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
            Log.d("version", "done");
            editor.putInt("permiossion",1);
            editor.commit();
            return true;
        } else if (android.os.Build.VERSION.SDK_INT >= 23) {
            requestPermissions(
new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
            Log.d("version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        }

        Log.d("version", "not done");
        // This 0 is not committed here; it stays pending in editor and is written by the next
        // commit, such as the one after a version mismatch.
        editor.putInt("permiossion",0);
        return false;

    }


    /**
     * Matches running services by fully qualified class name and returns true on the first match;
     * Integer.MAX_VALUE asks for the whole list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.d("serviceClass", " if "+serviceClass.getName());
                return true;
            }
        }
        return false;
    }


}
