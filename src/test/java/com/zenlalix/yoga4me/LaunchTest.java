package com.zenlalix.yoga4me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class LaunchTest extends AppTest {

    @Test
    public void splashCopiesTheDatabaseAndOpensHome() throws Exception {
        MainActivity home = startApp();

        File db = new File(Environment.getExternalStorageDirectory(), "Yoga4Me/Yoga4Me.db");
        assertTrue(db.exists());
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("Yoga4Me.db")) {
            byte[] bundled = new byte[asset.available()];
            assertEquals(bundled.length, asset.read(bundled));
            assertArrayEquals(bundled, Files.readAllBytes(db.toPath()));
        }
        assertTrue(home.getSupportActionBar().getTitle().toString().contains("Yoga4Me"));
    }

    @Test
    public void homeOpensEveryScreen() {
        MainActivity home = startApp();
        home.findViewById(R.id.btnYoga).performClick();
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
}
