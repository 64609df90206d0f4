/*
 * Launches Splash as a device would and then builds the screen it hands over to. Robolectric
 * records a started intent instead of opening it, so the test reads that intent and builds the
 * named activity itself before drawing it.
 */
package com.zenlalix.yoga4me;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as a device would (mvn -B test -Dtest=StartApp): storage
 * mounted, the storage permissions granted, Splash launched and its 3 s let pass. Prints the
 * screen that is open then and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Splash.class).setup();
        // Advances the main looper's clock by 3 s, so Splash's delayed work runs without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // If Splash started nothing, this is null and the next line throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity open = Robolectric.buildActivity(type, started).setup().get();
        System.out.println("Open activity: " + open.getClass().getSimpleName());

        View decor = open.getWindow().getDecorView();
        // The configured qualifiers give 360×640 dp at xhdpi, a factor of 2, so the bitmap is
        // 720×1280 pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels.
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
