/*
 * Robolectric checks of a running session. start() adds a session through MyDb, opens it from the
 * Yoga tab and returns the AutoStart screen. play() then advances the paused main looper one
 * second at a time and records, for each second, the pose in the title and the last text the
 * speech engine was given. Together they check the order of poses, counts and interval prompts,
 * pausing and the three exit dialogs, what SessionHistory shows afterwards, repeated sets, and
 * silence when sound is off.
 */
package com.zenlalix.yoga4me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RunTest extends AppTest {

    /** Starts the app, adds a yoga session and presses its start button in the Yoga tab. */
    private AutoStart start(String time, String interval, int yogaSets, int sessionSets, Integer... poses) {
        startApp();
        new MyDb(RuntimeEnvironment.getApplication()).insertData("Two", time, interval, yogaSets, sessionSets,
                new ArrayList<>(Arrays.asList(poses)), 1);
        // The session is looked for in YogaSession's list and matched by name below, since that
        // list may hold other sessions too.
        RecyclerView list = sessionList(sessionTab(2), YogaSession.class);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = item(list, i);
            if (text(card, R.id.txtSession).equals("Two")) {
                card.findViewById(R.id.imgStrat).performClick();
            }
        }
        return next(AutoStart.class);
    }

    private static String title(AutoStart run) {
        return text(run.getWindow().getDecorView(), R.id.txttitle);
    }

    /** Lets the given seconds pass; for each, the pose shown and what was said then. */
    private List<String> play(AutoStart run, int seconds) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The title is cut at " (", so "Mountain Pose (Tadasana)" becomes "Mountain Pose"; the
            // regex escapes the parenthesis.
            seen.add(title(run).split(" \\(")[0] + ":" + spoken());
        }
        return seen;
    }

    private static View navigationButton(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The first ImageButton child is taken as the navigation icon.
            if (bar.getChildAt(i) instanceof ImageButton) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static String clock(AutoStart run) {
        return text(run.getWindow().getDecorView(), R.id.txtCountTime);
    }

    private static String spoken() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        return tts.getLastSpokenText();
    }

    private Complete complete() throws InterruptedException {
        Thread.sleep(2500); // AutoStart opens Complete from a thread 2 s after the last second
        return next(Complete.class);
    }

    @Test
    public void aSessionRunsToCompleteAndIsRecorded() throws Exception {
        AutoStart run = start("5s", "2s", 1, 1, 1, 2);
        assertEquals("Mountain Pose (Tadasana)", title(run));
        // Worked total: 5 s for each of 2 poses plus one 2 s interval gives 12 s.
        assertEquals("/00:12", text(run.getWindow().getDecorView(), R.id.txtmin));
        run.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title turns to Tree Pose during the fifth second while "5" is still the last word.
        // The two interval seconds speak "Get Ready for next" and "start", then Tree Pose counts 1
        // to 5, twelve entries in all.
        assertEquals(Arrays.asList("Mountain Pose:1", "Mountain Pose:2", "Mountain Pose:3", "Mountain Pose:4",
                "Tree Pose:5", "Tree Pose:Get Ready for next", "Tree Pose:start",
                "Tree Pose:1", "Tree Pose:2", "Tree Pose:3", "Tree Pose:4", "Tree Pose:5"), play(run, 12));
        assertEquals("00:12", clock(run));

        Complete done = complete();
        assertEquals("Session is Completed", text(done.getWindow().getDecorView(), R.id.txtMsg));
        done.findViewById(R.id.button).performClick();
        next(MainActivity.class);
        // StatusID 1 is the value the history test below shows as Completed.
        assertEquals(Arrays.asList("1"), rows("select StatusID from SessionHistory"));
    }

    @Test
    public void stoppingEarlyRecordsNotComplete() {
        AutoStart run = start("40s", "0s", 1, 1, 1, 2);
        run.findViewById(R.id.imgPlay).performClick();
        play(run, 2);
        run.findViewById(R.id.imgPlay).performClick(); // pause keeps the time
        play(run, 3);
        // Two seconds played and three paused: the clock stays at 2 s.
        assertEquals("00:02", clock(run));
        run.onBackPressed(); // while paused: "No" banks nothing more
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        run.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        play(run, 1);
        // One resumed second speaks 3, counting on from the 2 reached before the pause.
        assertEquals("3", spoken());

        // "No" in each exit dialog leaves the timer stopped, so one press resumes it.
        Toolbar bar = run.findViewById(R.id.toolbar);
        Runnable[] exits = {() -> run.findViewById(R.id.imgStop).performClick(), run::onBackPressed,
                () -> navigationButton(bar).performClick()};
        // The exits are the stop icon, back, and the toolbar's navigation button. After "No", two
        // played seconds must speak nothing new, and after one press of play one second must raise
        // the spoken count by one.
        for (Runnable exit : exits) {
            String spoken = spoken();
            exit.run();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            play(run, 2);
            assertEquals(spoken, spoken());
            run.findViewById(R.id.imgPlay).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            play(run, 1);
            assertEquals(Integer.parseInt(spoken) + 1, Integer.parseInt(spoken()));
        }

        // Plays until the minute digits change; the count kept across pauses and dialogs must land
        // on exactly 01:00.
        while (!clock(run).startsWith("01")) {
            play(run, 1);
        }
        assertEquals("01:00", clock(run)); // each full minute reads mm:00
        run.findViewById(R.id.imgStop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Complete done = next(Complete.class);
        assertEquals("The Session is not Complete", text(done.getWindow().getDecorView(), R.id.txtMsg));
        done.onBackPressed();
        next(MainActivity.class).findViewById(R.id.btnHistory).performClick();
        SessionHistory history = next(SessionHistory.class);
        // Position 0 is the newest record, per the order checked in the history test.
        View record = item((RecyclerView) history.findViewById(R.id.rvSessionHistory), 0);
        assertEquals("Two", text(record, R.id.txtHSessionName));
        assertEquals("InCompleted", text(record, R.id.txtStatus));
    }

    @Test
    public void historyNamesEachStatusNewestFirst() {
        startApp();
        MyDb db = new MyDb(RuntimeEnvironment.getApplication());
        // With these four rows, newest first, the list below shows first arguments 4, 3, 2 and 1
        // as Cancelled, Skipped, InCompleted and Completed, and second arguments 2 and 1 as Sun
        // Salutation and Morning Stretch.
        db.insertStatus(1, 1);
        db.insertStatus(2, 1);
        db.insertStatus(3, 2);
        db.insertStatus(4, 2);
        // Built with no intent extras; the screen reads its records itself.
        SessionHistory history = Robolectric.buildActivity(SessionHistory.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvSessionHistory);
        List<String> records = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View record = item(list, i);
            records.add(text(record, R.id.txtHSessionName) + " " + text(record, R.id.txtStatus));
        }
        assertEquals(Arrays.asList("Sun Salutation Cancelled", "Sun Salutation Skipped",
                "Morning Stretch InCompleted", "Morning Stretch Completed"), records);
    }

    @Test
    public void yogaSetsRepeatEachPoseAndSessionSetsRepeatTheRound() throws Exception {
        AutoStart run = start("2s", "0s", 2, 2, 1, 2);
        // Worked total: 2 poses, 2 yoga sets and 2 session sets give 8 runs of 2 s, 16 s.
        assertEquals("/00:16", text(run.getWindow().getDecorView(), R.id.txtmin));
        run.findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = play(run, 24);
        List<String> rounds = new ArrayList<>();
        for (int i = 0; i < seen.size(); i += 3) { // with no interval a pose takes 2 s and a tick
            rounds.add(seen.get(i).split(":")[0]);
            // With a 0 s interval the third entry of each pose never holds the ready prompt.
            assertEquals(false, seen.get(i + 2).contains("Get Ready"));
        }
        // Each pose twice in a row comes from the yoga sets; the whole pair twice comes from the
        // session sets.
        assertEquals(Arrays.asList("Mountain Pose", "Mountain Pose", "Tree Pose", "Tree Pose",
                "Mountain Pose", "Mountain Pose", "Tree Pose", "Tree Pose"), rounds);
        assertEquals("00:16", clock(run));
        assertEquals("Session is Completed", text(complete().getWindow().getDecorView(), R.id.txtMsg));
    }

    @Test
    public void sessionSetsWithAnIntervalShowThePosesAgain() {
        AutoStart run = start("2s", "1s", 1, 2, 1, 2);
        run.findViewById(R.id.imgPlay).performClick();
        List<String> poses = new ArrayList<>();
        // Consecutive repeats are collapsed, so the list keeps only changes of pose; Mountain Pose
        // after Tree Pose shows the second round started after the 1 s interval.
        for (String second : play(run, 10)) {
            String pose = second.split(":")[0];
            if (poses.isEmpty() || !poses.get(poses.size() - 1).equals(pose)) {
                poses.add(pose);
            }
        }
        assertEquals(Arrays.asList("Mountain Pose", "Tree Pose", "Mountain Pose", "Tree Pose"), poses);
    }

    @Test
    public void soundOffSpeaksNothing() {
        startApp();
        // The preference is written before start() builds AutoStart.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("sound", "off").commit();
        AutoStart run = start("5s", "2s", 1, 1, 1, 2);
        run.findViewById(R.id.imgPlay).performClick();
        play(run, 3);
        // null means the speech engine was never given any text.
        assertNull(spoken());
    }
}
