/*
 * Runs the settings screen, keeping its choices in the default SharedPreferences: the sound switch
 * ("sound" as "on"/"off"), the snooze text ("snoozetime"), the notification tone URI ("tone"), and
 * the Google login flag and email ("Login", "emailStr"). It uses two Google API clients.
 * googleLogin handles sign-in; its result sets Login to 1 and enables the sync controls, and
 * signing out sets it to 2. mGoogleApiClient is the Drive client; tapping the sync row connects
 * it, and onConnected uploads the local database file as a new Drive file. Activity results are
 * routed by request code: 3 for the ringtone picker, 5 for sign-in and DIALOG_ERROR_CODE for
 * connection resolution.
 */
package com.zenlalix.yoga4me;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Settings extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    Toolbar mToolbar;
    Switch switchSound, switchWifi, switchAutoSync;
    EditText edtSnooze;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Ringtone ringTone;
    boolean switchChecked;
    String tonePath;
    final int RQS_RINGTONEPICKER = 1;
    String snooze = "";

    LinearLayout lyRingtone, lyAutoSync, lyWifi, lySync, lyLogin;
    TextView txtRingtone, txtSync, txtLogin, txtAutoSync, txtWifi;
    private static final String DATABASE_NAME = "Yoga4Me.db";
    Boolean isSDPresent;
    /**
     * Guards against opening a second resolution UI while one is pending. onConnectionFailed sets
     * it and the DIALOG_ERROR_CODE result clears it.
     */
    private boolean mResolvingError = false;
    String emailStr;

    GoogleApiClient googleLogin;
    private static final int DIALOG_ERROR_CODE = 100;
    GoogleApiClient mGoogleApiClient;
    /**
     * Set by contentsCallback to the Drive file created by the last successful upload.
     */
    private DriveFile mfile;
    private boolean fileOperation = false;
    private DriveId mFileId;
    private static final String GOOGLE_DRIVE_FILE_NAME = "Yoga4Me";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle("Settings");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sp.edit();

        mToolbar.setNavigationIcon(R.drawable.ic_back);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        switchSound = (Switch) findViewById(R.id.switchSound);
        switchWifi = (Switch) findViewById(R.id.switchWifi);
        switchAutoSync = (Switch) findViewById(R.id.switchAutoSync);
        edtSnooze = (EditText) findViewById(R.id.edtSnooze);

        lyRingtone = (LinearLayout) findViewById(R.id.lyRingtone);
        txtRingtone = (TextView) findViewById(R.id.txtRingtone);
        txtSync = (TextView) findViewById(R.id.txtsync);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        txtAutoSync = (TextView) findViewById(R.id.txtautosync);
        txtWifi = (TextView) findViewById(R.id.txtWifi);

        lyAutoSync = (LinearLayout) findViewById(R.id.lyAutoSync);
        lyWifi = (LinearLayout) findViewById(R.id.lyWifi);
        lySync = (LinearLayout) findViewById(R.id.lySync);
        lyLogin = (LinearLayout) findViewById(R.id.lyLogin);

        // Sync-related controls start disabled and are enabled only when the stored login flag
        // says a user is signed in.
        txtWifi.setEnabled(false);
        txtAutoSync.setEnabled(false);
        switchAutoSync.setEnabled(false);
        switchWifi.setEnabled(false);
        txtSync.setEnabled(false);
        lySync.setEnabled(false);

        // Login is read as an int where only 1 means signed in. The default 0 (never signed in)
        // and 2 (signed out) are both treated as logged out.
        if (sp.getInt("Login", 0) == 1) {
            txtLogin.setText("Logout - " + sp.getString("emailStr", ""));
            txtWifi.setEnabled(true);
            txtAutoSync.setEnabled(true);
            switchAutoSync.setEnabled(true);
            switchWifi.setEnabled(true);
            txtSync.setEnabled(true);
            lySync.setEnabled(true);
        }

        // If building either client throws, the exception is only printed, and the field that was
        // not assigned stays null for the click handlers below.
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            // enableAutoManage ties this sign-in client to the activity lifecycle, connecting and
            // disconnecting it automatically. It sends failures to this activity's
            // onConnectionFailed, so both clients share that handler.
            googleLogin = new GoogleApiClient.Builder(getApplicationContext())
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            // The Drive client is not auto-managed. It is connected on a sync tap or after a
            // successful resolution, and disconnected in onDestroy. Only this client registers
            // this activity's connection callbacks, so onConnected is triggered by Drive
            // connections or by the direct call from the sync handler.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        lyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-in tap signs out, stores Login as 2 and disables the sync controls.
                // Otherwise a new sign-in is started.
                if (sp.getInt("Login", 0) == 1) {
                    Log.d("Login", "if 1");
                    Auth.GoogleSignInApi.signOut(googleLogin);
                    txtLogin.setText("Login to Google Drive");
                    editor.putInt("Login", 2).commit();
                    txtWifi.setEnabled(false);
                    txtAutoSync.setEnabled(false);
                    switchAutoSync.setEnabled(false);
                    switchWifi.setEnabled(false);
                    txtSync.setEnabled(false);
                    lySync.setEnabled(false);
                } else {
                    Log.d("Login", "else 1");
                    // When the sign-in API is already connected, the default account is cleared so
                    // the sign-in intent asks for an account again instead of reusing the previous
                    // one.
                    if (googleLogin.hasConnectedApi(Auth.GOOGLE_SIGN_IN_API)) {
                        Log.d("Login", "else if");
                        googleLogin.clearDefaultAccountAndReconnect();
                    }
                    signIn();
                }
            }
        });

        lySync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A client still connected from an earlier sync gets no new onConnected, so the
                // upload is started directly.
                if (mGoogleApiClient.isConnected()) onConnected(null);
                else mGoogleApiClient.connect();
                fileOperation = true;
            }
        });

        edtSnooze.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each text change commits the whole current text, so the preference always holds
            // exactly what the field shows. Clearing the field stores "", which the restore step
            // below treats as unset.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("SettingsPage", "textchange: " + s.toString());
                snooze = s.toString();
                editor.putString("snoozetime", snooze).commit();
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher is already registered at this point, so restoring the saved text fires
        // onTextChanged and commits the same value again.
        if (!sp.getString("snoozetime", "").equals("")) {
            edtSnooze.setText(sp.getString("snoozetime", ""));
        }

        // The tone is stored as a URI string. It is turned back into a Ringtone only to display
        // its title.
        if (!sp.getString("tone", "").equals("")) {
            Log.d("SettingsPage", "tone: " + sp.getString("tone", ""));

            Uri sound = Uri.parse(sp.getString("tone", ""));
            ringTone = RingtoneManager.getRingtone(getApplicationContext(), sound);
            txtRingtone.setText("Ringtone: " + ringTone.getTitle(getApplicationContext()));
        }
        else {
            Log.d("SettingsPage", "no");
            txtRingtone.setText("Select Ringtone");
        }

        lyRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker for notification sounds with nothing preselected. The
                // chosen URI comes back in onActivityResult under request code 3.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
                        "CHOOSE NOTIFICATION SOUND");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        (Uri) null);
                startActivityForResult(intent, 3);
            }
        });

        // The switch defaults to on and is switched off only when "off" is stored. A missing or
        // other value leaves it on. The listener is attached afterwards, so restoring the state
        // does not write back to preferences.
        switchSound.setChecked(true);
        if (sp.getString("sound", "").equals("on")) {
            switchSound.setChecked(true);
        } else if (sp.getString("sound", "").equals("off")) {
            switchSound.setChecked(false);
        }

        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.d("SettingsPage", "true");
                    switchChecked = true;
                    editor.putString("sound", "on").commit();
                } else {
                    Log.d("SettingsPage", "false");
                    switchChecked = false;
                    editor.putString("sound", "off").commit();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 3 is the ringtone picker, DIALOG_ERROR_CODE is a Drive resolution, which
        // ends the resolving and reconnects Drive when it succeeded, 5 is sign-in. A cancelled
        // picker leaves the stored tone unchanged.
        if (resultCode == RESULT_OK && requestCode == 3) {

            // The picked URI is saved as a string with String.valueOf and reloaded with Uri.parse
            // in onCreate.
            Uri toneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            ringTone = RingtoneManager.getRingtone(getApplicationContext(), toneUri);
            txtRingtone.setText("Ringtone: " + ringTone.getTitle(getApplicationContext()));
            editor.putString("tone", String.valueOf(toneUri)).commit();
            if (toneUri != null) {
                tonePath = toneUri.toString();
                Log.d("SettingsPage", tonePath);
            }
        } else if (requestCode == DIALOG_ERROR_CODE) {
            mResolvingError = false;
            if (resultCode == RESULT_OK) {
                Log.d("Googledrive", "activityresult");
                mGoogleApiClient.connect();
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }
        }
    }


    /**
     * super.onBackPressed finishes this activity; MainActivity is then started explicitly,
     * matching the toolbar's back navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Receives the result of createFile in saveToDrive. A failed status is only logged; on success
     * the created file handle is kept in mfile.
     */
    final private ResultCallback<DriveFolder.DriveFileResult> contentsCallback = new ResultCallback<DriveFolder.DriveFileResult>() {
        @Override
        public void onResult(DriveFolder.DriveFileResult result) {
            if (!result.getStatus().isSuccess()) {
                Log.d("Googledrive", "Error while trying to create the file");
                return;
            }
            else {
                Log.d("Googledrive", "create the file");

                mfile = result.getDriveFile();
                Log.d("Googledrive", result.getDriveFile() + "--" + result.getDriveFile().getDriveId());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the Drive client needs an explicit disconnect; googleLogin is managed by
        // enableAutoManage.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_LONG).show();
        Log.d("Googledrive", "Connected");
        // Each call creates another root folder titled "New folder" and uploads the database as
        // another new file. Repeated syncs therefore add new Drive entries rather than replacing
        // earlier ones.
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                .setTitle("New folder")
                .build();
        Drive.DriveApi.getRootFolder(mGoogleApiClient)
                .createFolder(mGoogleApiClient, changeSet)
                .setResultCallback(folderCreatedCallback);
        saveToDrive(getDbPath());

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("Googledrive", "Connection Suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The flag is set before the resolution is launched, so further failures while it is true
        // do not open a second resolution UI. The resolution result comes back under request code
        // DIALOG_ERROR_CODE, which clears the flag.
        if (!mResolvingError) {
            if (connectionResult.hasResolution()) {
                mResolvingError = true;
                try {
                    connectionResult.startResolutionForResult(this, DIALOG_ERROR_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                // Without a resolution, the error code is passed to an ErrorDialogFragment under
                // the argument key "error".
                ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                Bundle args = new Bundle();
                args.putInt("error", connectionResult.getErrorCode());
                errorDialogFragment.setArguments(args);
                errorDialogFragment.show(getFragmentManager(), "errordialog");
            }
        }
    }

    /**
     * Checks only the status of the folder creation in onConnected. The upload in saveToDrive goes
     * to the root folder, not to this one.
     */
    ResultCallback<DriveFolder.DriveFolderResult> folderCreatedCallback = new ResultCallback<DriveFolder.DriveFolderResult>() {
        @Override
        public void onResult(DriveFolder.DriveFolderResult result) {
            if (!result.getStatus().isSuccess()) {
                return;
            }
        }
    };


    /**
     * Picks where the local database file is expected. With external storage mounted, that is
     * <external storage>/Yoga4Me/Yoga4Me.db. Otherwise it is Yoga4Me.db inside the app-private
     * directory that getDir creates from the name "Yoga4Me". The file itself is not checked for
     * existence here; a missing file surfaces as an exception when a caller opens it.
     */
    private File getDbPath() {
        String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yoga4Me";
        String filename = "Yoga4Me.db";
        File file = null;
        isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        try {
            Log.d("Googledrive", "try");
            if (isSDPresent) {
                Log.d("Googledrive", "SD");

                file = new File(dbDir, filename);
            } else {
                Log.d("Googledrive", "no SD");
                ContextWrapper cw = new ContextWrapper(getApplicationContext());

                File directory = cw.getDir("Yoga4Me", Context.MODE_PRIVATE);
                file = new File(directory, filename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Uploads in two asynchronous steps: first obtain empty Drive contents, then, in the callback,
     * fill them with the file's bytes and create a root-folder file from them. With a null client
     * nothing happens.
     */
    public void saveToDrive(final File file) {
        // Start by creating a new contents, and setting a callback.
        if (mGoogleApiClient != null) {
            try {
                Drive.DriveApi.newDriveContents(mGoogleApiClient)
                        .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                            @Override
                            public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
                                DriveContents cont = null;
                                // A null result or a failed status leaves cont null, so the upload
                                // is dropped without any message.
                                if (driveContentsResult != null && driveContentsResult.getStatus().isSuccess()) {
                                    cont = driveContentsResult.getDriveContents();
                                }
                                if (cont != null) {
                                    try {
                                        // Copy the database file into the new contents.
                                        OutputStream oos = cont.getOutputStream();
                                        if (oos != null) {
                                            try {
                                                InputStream is = new FileInputStream(file);
                                                byte[] buf = new byte[4096];
                                                int c;
                                                // The loop copies until read returns -1 at end of
                                                // file. For example, a 10,000-byte file is written
                                                // as chunks of 4096, 4096 and 1808 bytes. If the
                                                // file is missing, FileInputStream throws, the
                                                // finally block still closes the Drive stream, and
                                                // the outer catch prints the error.
                                                while ((c = is.read(buf, 0, buf.length)) > 0) {
                                                    oos.write(buf, 0, c);
                                                    oos.flush();
                                                }
                                                is.close();
                                            } finally {
                                                oos.close();
                                            }

                                        }

                                        // Create the file in Google Drive with its title and MIME type.
                                        MetadataChangeSet meta = new MetadataChangeSet.Builder().setTitle("Yoga4Me").setMimeType("application/x-sqlite3").build();

                                        // The contents passed here already hold the copied bytes.
                                        // The outcome is reported to contentsCallback, which
                                        // records the new DriveFile.
                                        Drive.DriveApi.getRootFolder(mGoogleApiClient)
                                                .createFile(mGoogleApiClient, meta, driveContentsResult.getDriveContents())
                                                .setResultCallback(contentsCallback);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Overwrites an existing Drive file with the current database, blocking at each await. It must
     * run off the main thread and with mGoogleApiClient already connected. The contents are opened
     * write-only, filled through 8192-byte buffered reads, and then committed with no metadata
     * change. Any failure, including a failed commit, ends up only in the printed stack trace or
     * the unused status.
     */
    public void editToDrive(DriveFile mFile) {
        try {
            DriveFile file = mFile;
            DriveApi.DriveContentsResult driveContentsResult =
                    file.open(mGoogleApiClient, DriveFile.MODE_WRITE_ONLY, null).await();
            if (driveContentsResult.getStatus().isSuccess()) {
                DriveContents driveContents = driveContentsResult.getDriveContents();

                File f = getDbPath();
                FileInputStream is = new FileInputStream(f);
                BufferedInputStream in = new BufferedInputStream(is);

                byte[] buffer = new byte[8192];
                int n;
                BufferedOutputStream out = new BufferedOutputStream(
                        driveContents.getOutputStream());
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();

                com.google.android.gms.common.api.Status status = (Status) driveContents.commit(mGoogleApiClient, null).await();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signIn() {
        Log.d("Login", "SignIn");
        // Request code 5 is what onActivityResult matches to forward the result to
        // handleSignInResult.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleLogin);
        startActivityForResult(signInIntent, 5);
    }

    /**
     * Only reached for RESULT_OK results, so a cancelled sign-in changes nothing. On success it
     * mirrors the signed-in restore in onCreate: it shows the email, enables the sync controls,
     * and commits Login as 1 with the email so the next onCreate shows the same state.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        try {
            Log.d("Login", "handleSignInResult:" + result.isSuccess());
            if (result.isSuccess()) {
                // Signed in successfully, show authenticated UI.
                GoogleSignInAccount acct = result.getSignInAccount();
                emailStr = acct.getEmail().toString();
                txtLogin.setText("Logout - " + emailStr);
                txtWifi.setEnabled(true);
                txtAutoSync.setEnabled(true);
                switchAutoSync.setEnabled(true);
                switchWifi.setEnabled(true);
                txtSync.setEnabled(true);
                lySync.setEnabled(true);
                editor.putInt("Login", 1).commit();
                editor.putString("emailStr", emailStr).commit();
            } else {
                Log.d("Login", "else");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
