/*
 * Robolectric checks of start-up. The splash copies the bundled database to external storage and
 * opens the home screen, and it copies again only when the stored version differs. The home
 * buttons open their screens with the right extras, and storage permissions are asked for before
 * any of this and end the splash when refused.
 */
package com.zenlalix.yoga4me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class LaunchTest extends AppTest {

    @Test
    public void splashCopiesTheDatabaseAndOpensHome() throws Exception {
        MainActivity home = startApp();

        File db = new File(Environment.getExternalStorageDirectory(), "Yoga4Me/Yoga4Me.db");
        assertTrue(db.exists());
        // available() gives the whole asset length here, and checking the read count catches a
        // short read before the byte-for-byte comparison.
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("Yoga4Me.db")) {
            byte[] bundled = new byte[asset.available()];
            assertEquals(bundled.length, asset.read(bundled));
            assertArrayEquals(bundled, Files.readAllBytes(db.toPath()));
        }
        assertTrue(home.getSupportActionBar().getTitle().toString().contains("Yoga4Me"));

        // One history row acts as a marker: it survives a launch that skips the copy and is gone
        // after one that overwrites the file.
        new MyDb(home).insertStatus(1, 1);
        startApp(); // the same version again keeps the user's row
        assertEquals(1, rows("SELECT ID FROM SessionHistory").size());
        // Storing "0.9" under "versionUpadte" makes the saved value differ from the "1.0" shown on
        // the splash, so the next launch takes the upgrade path.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("versionUpadte", "0.9").commit();
        startApp(); // a new version copies the bundled database again
        assertEquals(0, rows("SELECT ID FROM SessionHistory").size());
    }

    @Test
    public void homeOpensEveryScreen() {
        MainActivity home = startApp();
        home.findViewById(R.id.btnYoga).performClick();
        // -1 as the default makes a missing extra fail instead of passing as 0.
        assertEquals(0, next(YogaList.class).getIntent().getIntExtra("yoga4me", -1));
        home.findViewById(R.id.btnSurya).performClick();
        assertEquals(1, next(YogaList.class).getIntent().getIntExtra("yoga4me", -1));
        home.findViewById(R.id.btnSessionTab).performClick();
        next(SessionTab.class);
        home.findViewById(R.id.btnSessions).performClick();
        next(Sessions.class);
        home.findViewById(R.id.btnHistory).performClick();
        next(SessionHistory.class);
        home.findViewById(R.id.btnSettings).performClick();
        next(Settings.class);
        home.findViewById(R.id.btnTime).performClick();
        next(SettingTime.class);
    }

    @Test
    public void missingPermissionsAreAskedForFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The label is checked right after setup, before the 3 s delay runs.
        assertEquals("version 1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        // Robolectric records the permission request as a started activity with this action, so it
        // has to be taken off the queue before checking that home has not been started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // not home yet

        // The shadow grant and the GRANTED results agree, so the splash sees the same answer
        // whichever one it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        next(MainActivity.class);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Yoga4Me/Yoga4Me.db").exists());
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // No looper time passes here, so the request must already have been made during setup.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        assertEquals("Storage permission is needed", ShadowToast.getTextOfLatestToast());
    }
}
