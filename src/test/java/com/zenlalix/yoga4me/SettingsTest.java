/*
 * Drives the Settings and SettingTime screens under Robolectric and checks that what they store
 * reaches the rest of the app: Google sign-in and sign-out, Drive sync, the reminder's ringtone,
 * snooze and sound, and the default session times. The screens and the tests share state through
 * the default SharedPreferences, with "Login" at 1 when signed in and 2 when signed out. Most
 * tests change a screen through its views, then build a fresh activity, service or receiver and
 * read the effect there. The helpers open a screen from the main one or fill one in before the
 * assertions.
 */
package com.zenlalix.yoga4me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SettingsTest extends AppTest {
    /**
     * The same default preferences the screens write, so a test can seed state before a screen is
     * built and read back what a click stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Opens the main screen, presses its Settings button and takes the Settings activity that the
     * press should have started.
     */
    private Settings settings() {
        startApp().findViewById(R.id.btnSettings).performClick();
        return next(Settings.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Plays the sign-in screen: it hands back the account that the stand-in picked. */
    private static void signIn(Settings settings) {
        settings.findViewById(R.id.lyLogin).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        // Request code 5 is the one Settings uses for sign-in; any other code would fail here.
        assertEquals(5, signIn.requestCode);
        // The sign-in request intent is handed back as the result data, because the sign-in intent
        // already carries the first Google account's name under KEY_ACCOUNT_NAME; with no such
        // account it carries none and the result is not a success.
        shadowOf(settings).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
    }

    @Test
    public void signInSyncAndSignOut() throws Exception {
        // Adds the account whose name the sign-in intent will carry.
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        Settings settings = settings();
        assertFalse(settings.findViewById(R.id.lySync).isEnabled());
        signIn(settings);
        assertEquals("Logout - me@example.com", text(settings, R.id.txtLogin));
        assertTrue(settings.findViewById(R.id.lySync).isEnabled());
        // The 0 default only shows if the key was never written, so this also proves sign-in
        // stored it.
        assertEquals(1, prefs.getInt("Login", 0));

        settings.findViewById(R.id.lySync).performClick();
        File uploaded = new File(app.getFilesDir(), "drive/Yoga4Me");
        File db = new File(Environment.getExternalStorageDirectory(), "Yoga4Me/Yoga4Me.db");
        // The upload must match the database on external storage byte for byte.
        assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(uploaded.toPath()));
        uploaded.delete();
        // connect() on a client that is already connected returns without calling onConnected
        // again, so this upload cannot depend on a fresh connection callback.
        settings.findViewById(R.id.lySync).performClick(); // again, with Drive still connected
        assertTrue(uploaded.exists());

        // While signed in, the same row signs out.
        settings.findViewById(R.id.lyLogin).performClick();
        assertEquals("Login to Google Drive", text(settings, R.id.txtLogin));
        assertFalse(settings.findViewById(R.id.lySync).isEnabled());
        assertEquals(2, prefs.getInt("Login", 0));
    }

    @Test
    public void aResolvedDriveFailureUploadsAndALaterOneIsResolvedToo() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        Settings settings = settings();
        signIn(settings);
        PendingIntent fix = PendingIntent.getActivity(app, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        // Called directly because the client never reports a failure itself; code 4 together with
        // a PendingIntent makes hasResolution() true.
        settings.onConnectionFailed(new ConnectionResult(4, fix)); // sign-in required
        // startResolutionForResult goes through startIntentSenderForResult, which the shadow
        // records with its request code.
        ShadowActivity.IntentSenderRequest resolving = shadowOf(settings).getLastIntentSenderRequest();
        // Answering that request with RESULT_OK should trigger the upload checked next.
        settings.onActivityResult(resolving.requestCode, Activity.RESULT_OK, null);
        assertTrue(new File(app.getFilesDir(), "drive/Yoga4Me").exists());
        settings.onConnectionFailed(new ConnectionResult(4, fix)); // a later failure is resolved too
        // A second failure must start a new resolution, not be ignored after the first one.
        assertNotSame(resolving, shadowOf(settings).getLastIntentSenderRequest());
    }

    @Test
    public void theLoginStateDecidesTheScreen() {
        startApp();
        // The state is seeded before the screen is built, because the screen reads it when it is
        // set up.
        prefs.edit().putInt("Login", 1).putString("emailStr", "me@example.com").commit();
        Settings signedIn = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Logout - me@example.com", text(signedIn, R.id.txtLogin));
        assertTrue(signedIn.findViewById(R.id.txtsync).isEnabled());

        prefs.edit().putInt("Login", 2).commit();
        Settings signedOut = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Login to Google Drive", text(signedOut, R.id.txtLogin));
        assertFalse(signedOut.findViewById(R.id.txtsync).isEnabled());
        // signed out, pressing the row signs in again; with no account on the device it fails
        signIn(signedOut);
        assertEquals("Login to Google Drive", text(signedOut, R.id.txtLogin));
        assertEquals(2, prefs.getInt("Login", 0));
    }

    @Test
    public void ringtoneAndSnoozeReachTheReminder() {
        Settings settings = settings();
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // The player needs media info for this URI to prepare it: 1000 ms long, prepared with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        settings.findViewById(R.id.lyRingtone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertTrue(text(settings, R.id.txtRingtone).startsWith("Ringtone: "));
        ((EditText) settings.findViewById(R.id.edtSnooze)).setText("10");
        ((Switch) settings.findViewById(R.id.switchSound)).performClick();
        // One press from the default switches sound off.
        assertEquals("off", prefs.getString("sound", ""));

        // Schedule id 1 is the one the service is pointed at through "schid".
        new MyDb(app).insertSchedule(1, "01-01-2030", "", "06:00 am", "05:50 am", "everyday", "30s", "10s");
        // startCommand with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class,
                new Intent(app, NotificationService.class).putExtra("notify", 1).putExtra("schid", 1)).create().startCommand(0, 1);
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The tone picked on the Settings screen must be the sound of the reminder.
        assertEquals(tone, reminder.sound);

        long before = System.currentTimeMillis();
        new Actionbroadcast().onReceive(app, new Intent("SNOOZE_ACTION").putExtra("sID", "1").putExtra("nid", "1"));
        long snoozed = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getTriggerAtMs();
        // For example, a 10 minute snooze gives about 600000 ms, so 600000 / 60000.0 = 10.0;
        // rounding absorbs the few milliseconds between taking "before" and the alarm being set.
        assertEquals(10, Math.round((snoozed - before) / 60000.0));

        // A fresh screen must show the sound and snooze values stored above.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switchSound)).isChecked());
        assertEquals("10", ((EditText) again.findViewById(R.id.edtSnooze)).getText().toString());
    }

    private SettingTime times() {
        startApp().findViewById(R.id.btnTime).performClick();
        return next(SettingTime.class);
    }

    private static void enter(SettingTime screen, String exercise, String interval) {
        ((EditText) screen.findViewById(R.id.edextime)).setText(exercise);
        ((EditText) screen.findViewById(R.id.ed_int_time)).setText(interval);
        screen.findViewById(R.id.btnsave).performClick();
    }

    @Test
    public void defaultTimesAreSavedAndLoadedBySessionStepOne() {
        SettingTime screen = times();
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        // settle() comes between choosing the item and saving, so the choice is handled before the
        // save.
        settle();
        enter(screen, "2", "15");
        // A valid save closes the screen.
        assertTrue(screen.isFinishing());

        SettingTime reopened = Robolectric.buildActivity(SettingTime.class).setup().get();
        assertEquals("2", ((EditText) reopened.findViewById(R.id.edextime)).getText().toString());
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.spinner)).getSelectedItemPosition());

        // Session step one must start from the saved defaults.
        Session_step1 step1 = Robolectric.buildActivity(Session_step1.class).setup().get();
        assertEquals("2", ((EditText) step1.findViewById(R.id.edex)).getText().toString());
        assertEquals("15", ((EditText) step1.findViewById(R.id.edint)).getText().toString());
        assertEquals(1, ((Spinner) step1.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void emptyOrZeroTimesAreNotSaved() {
        SettingTime screen = times();
        settle();
        enter(screen, "", "10");
        assertEquals("Please enter valid data.", ShadowToast.getTextOfLatestToast());
        // "000" has digits but parses to zero, so it is rejected like an empty field.
        enter(screen, "30", "000");
        assertEquals("Please enter valid data.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Neither attempt may store the "setting" key.
        assertEquals(0, prefs.getInt("setting", 0));
    }
}
