package com.zenlalix.yoga4me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as a device would and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private PausedExecutorService background;

    @Before
    public void device() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Splash, its 3 s, then the home screen it opens. */
    protected MainActivity startApp() {
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(MainActivity.class);
    }

    /** Runs background tasks and the main looper until both are quiet. */
    protected void settle() {
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.hasQueuedTasks());
    }

    /** The first column of each row that the query finds in the app's database. */
    protected static List<String> rows(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                Environment.getExternalStorageDirectory() + "/Yoga4Me/Yoga4Me.db", null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        db.close();
        return rows;
    }

    /** The text a view shows. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** SessionTab opened on the tab "yogaPos" names, with its lists loaded. */
    protected SessionTab sessionTab(int yogaPos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionTab.class).putExtra("yogaPos", yogaPos);
        SessionTab tab = Robolectric.buildActivity(SessionTab.class, intent).setup().get();
        settle();
        return tab;
    }

    /** The session list of one of SessionTab's tabs. */
    protected static RecyclerView sessionList(SessionTab tab, Class<? extends Fragment> type) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.rvYSession);
            }
        }
        throw new AssertionError(type);
    }

    /** The view of one list item, made and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    protected View item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The activity the app started last, which must be of the given class, created and shown. */
    protected <T extends Activity> T next(Class<T> type) {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
}
