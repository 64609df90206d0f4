/*
 * Exercises the session screens through Robolectric: the tabbed lists, the add and edit form,
 * copying a session, the details screen and deletion. tab opens the session tab once from the main
 * screen, then reopens it on a given page. cards turns each list into "name | duration | pose
 * count" strings, and tick sets the add-yoga dialog's checkboxes to a named set. poseIds reads a
 * session's poses from SessionYoga. The tests compare these strings and rows after each action, so
 * an edit or save must reach SessionTab before the lists are read.
 */
package com.zenlalix.yoga4me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessionsTest extends AppTest {

    private SessionTab tab(int yogaPos) {
        // Opened from the main screen and finished before sessionTab is asked for the wanted page.
        startApp().findViewById(R.id.btnSessionTab).performClick();
        next(SessionTab.class).finish();
        return sessionTab(yogaPos);
    }

    /** Name, duration and pose count of each card, in list order. */
    private List<String> cards(RecyclerView list) {
        List<String> cards = new ArrayList<>();
        // One string per adapter position, read through item, so every card in the list is
        // covered.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = item(list, i);
            cards.add(text(card, R.id.txtSession) + " | " + text(card, R.id.txtPre) + " | " + text(card, R.id.txtTotal));
        }
        return cards;
    }

    private static void set(android.app.Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Picks item index in the app's latest single-choice dialog and presses Done. */
    private void choose(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positions are zero-based, so choose(1) picks the second entry.
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Ticks the poses of the add-yoga dialog whose names are given, then presses OK. */
    private void tick(New_session form, String... names) {
        form.findViewById(R.id.btnadd).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView poses = dialog.findViewById(R.id.rvSYoga);
        for (int i = 0; i < poses.getAdapter().getItemCount(); i++) {
            View card = item(poses, i);
            // Names are compared exactly with each card's name text. Only mismatched boxes are
            // clicked, so the call both adds and removes poses.
            boolean wanted = Arrays.asList(names).contains(text(card, R.id.name));
            if (((CheckBox) card.findViewById(R.id.chkSelected)).isChecked() != wanted) {
                card.findViewById(R.id.chkSelected).performClick();
            }
        }
        dialog.findViewById(R.id.btnok).performClick();
        settle();
    }

    private static List<String> poseIds(String session) {
        // Bound by session name and ordered by YogaID, so results compare as fixed lists.
        return rows("select YogaID from SessionYoga Y, Sessions S where S.ID = Y.SessionID and S.SName = ? order by YogaID", session);
    }

    @Test
    public void tabsListTheSessionsOfTheirKind() {
        SessionTab tab = tab(2);
        // tab(2) lands on page 1, the yoga list. Page 0 holds the Surya Namaskar sessions.
        assertEquals(1, tab.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Morning Stretch | Session Duration 3:10 | 5 Yogas"), cards(sessionList(tab, YogaSession.class)));
        assertEquals(Arrays.asList("Sun Salutation | Session Duration 4:00 | 12 Yogas"), cards(sessionList(tab, SuryaNamaskarSession.class)));

        tab.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The fab starts New_session with edit "0". yoga4me is 2 from page 1 and 1 from page 0.
        assertEquals("0", add.getStringExtra("edit"));
        assertEquals(2, add.getIntExtra("yoga4me", 0));
        tab.viewPager.setCurrentItem(0);
        tab.findViewById(R.id.fab).performClick();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("yoga4me", 0));
    }

    private New_session addForm(SessionTab tab) {
        tab.findViewById(R.id.fab).performClick();
        return next(New_session.class);
    }

    @Test
    public void aYogaSessionIsSavedAndListedWithItsDuration() {
        New_session form = addForm(tab(2));
        set(form, R.id.edtSName, "Evening");
        set(form, R.id.edtime, "20");
        set(form, R.id.edtItime, "5");
        form.findViewById(R.id.edtYSET).performClick();
        choose(1); // 2 yoga sets
        tick(form, "Tree Pose", "Boat Pose", "Neck Rolls");
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.rvAYoga)).getAdapter().getItemCount());
        // Reopening the dialog and cancelling it must keep the three poses already added.
        form.findViewById(R.id.btnadd).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgCancel).performClick();
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.rvAYoga)).getAdapter().getItemCount());
        form.findViewById(R.id.fab).performClick();

        SessionTab tab = next(SessionTab.class);
        assertEquals(1, tab.viewPager.getCurrentItem());
        // Three 20s poses with two 5s gaps take 70s per set. Two sets plus a 5s gap between them
        // give 145s, shown as 2:25.
        assertTrue(cards(sessionList(tab, YogaSession.class)).contains("Evening | Session Duration 2:25 | 3 Yogas"));
        assertEquals(Arrays.asList("2", "6", "9"), poseIds("Evening"));
    }

    /** Opens the copy dialog and picks the session in the given row. */
    private void copy(New_session form, int row) {
        form.findViewById(R.id.btncopy).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is drawn before the sessions load
        settle();
        RecyclerView sessions = ShadowDialog.getLatestDialog().findViewById(R.id.rvDSession);
        // Both predefined sessions must be listed when the dialog first opens.
        assertEquals(2, sessions.getChildCount()); // shown on the first opening
        sessions.getChildAt(row).performClick();
        settle();
    }

    @Test
    public void aPredefinedSessionIsCopied() {
        New_session form = addForm(tab(2));
        // The second pick replaces the first, so the form ends up holding Morning Stretch's name,
        // time and poses.
        copy(form, 1); // Sun Salutation, then the choice changed to
        copy(form, 0); // Morning Stretch
        assertEquals("Morning Stretch Copy", ((EditText) form.findViewById(R.id.edtSName)).getText().toString());
        assertEquals("30", ((EditText) form.findViewById(R.id.edtime)).getText().toString());
        form.findViewById(R.id.fab).performClick();

        SessionTab tab = next(SessionTab.class);
        assertTrue(cards(sessionList(tab, YogaSession.class)).contains("Morning Stretch Copy | Session Duration 3:10 | 5 Yogas"));
        assertEquals(Arrays.asList("1", "2", "4", "5", "7"), poseIds("Morning Stretch Copy"));
    }

    @Test
    public void aSuryaNamaskarSessionTakesEveryStep() {
        SessionTab start = tab(1);
        New_session form = addForm(start);
        // A Surya Namaskar session has no pose picker; its twelve steps are fixed.
        assertEquals(View.GONE, form.findViewById(R.id.btnadd).getVisibility());
        set(form, R.id.edtSName, "Quick Sun");
        set(form, R.id.edtime, "15");
        form.findViewById(R.id.edtSSET).performClick(); // typed, not picked, for Surya Namaskar
        set(form, R.id.edtSSET, "3");
        form.findViewById(R.id.fab).performClick();

        SessionTab tab = next(SessionTab.class);
        assertEquals(0, tab.viewPager.getCurrentItem());
        // Twelve steps of 15s, three times over, give 540s = 9:00 with no interval added.
        assertTrue(cards(sessionList(tab, SuryaNamaskarSession.class)).contains("Quick Sun | Session Duration 9:00 | 12 Yogas"));
    }

    /**
     * The details of the named session of catid 1 (yoga) or 2 (Surya Namaskar), added first when
     * poses are given (a Surya Namaskar session takes every step whatever is given).
     */
    private Session_details details(int catid, String name, Integer... poses) {
        tab(2);
        if (poses.length > 0) {
            new MyDb(RuntimeEnvironment.getApplication()).insertData(name, "40s", "10s", 1, 1,
                    new ArrayList<>(Arrays.asList(poses)), catid);
        }
        // Surya Namaskar sessions (catid 2) are listed on page 1 of sessionTab, and yoga sessions
        // on page 2.
        SessionTab tab = sessionTab(catid == 2 ? 1 : 2);
        RecyclerView yoga = sessionList(tab, catid == 2 ? SuryaNamaskarSession.class : YogaSession.class);
        for (int i = 0; i < yoga.getAdapter().getItemCount(); i++) {
            View card = item(yoga, i);
            if (text(card, R.id.txtSession).equals(name)) {
                card.performClick();
            }
        }
        return next(Session_details.class);
    }

    @Test
    public void anEditRemovesOnePoseAndAddsAnother() {
        Session_details details = details(1, "Mine", 2, 6, 8);
        RecyclerView poses = details.findViewById(R.id.rvSYoga);
        // Poses are shown with their level, and the same level carries into the edit form's list.
        assertEquals("Expert", text(item(poses, 1), R.id.txtLevel));
        shadowOf(details).clickMenuItem(R.id.edit);
        New_session form = next(New_session.class);
        assertEquals("Mine", ((EditText) form.findViewById(R.id.edtSName)).getText().toString());
        assertEquals("40", ((EditText) form.findViewById(R.id.edtime)).getText().toString());
        assertEquals("Intermediate", text(item((RecyclerView) form.findViewById(R.id.rvAYoga), 0), R.id.txtLevel));

        // Unticks pose 8 and ticks pose 1, so the saved session holds 1, 2, 6.
        tick(form, "Mountain Pose", "Tree Pose", "Boat Pose");
        set(form, R.id.edtSName, "Mine too");
        form.findViewById(R.id.fab).performClick();
        assertEquals(Arrays.asList("1", "2", "6"), poseIds("Mine too"));

        // Then a Surya Namaskar edit, and an add that must start from an empty yoga form.
        shadowOf(details(2, "My Sun", 0)).clickMenuItem(R.id.edit);
        next(New_session.class).findViewById(R.id.fab).performClick();
        SessionTab tab = next(SessionTab.class);
        tab.viewPager.setCurrentItem(1);
        // After a Surya Namaskar edit, the add form opened from the yoga page must offer every
        // pose unticked, with none carried over.
        form = addForm(tab);
        form.findViewById(R.id.btnadd).performClick();
        settle();
        RecyclerView offered = ShadowDialog.getLatestDialog().findViewById(R.id.rvSYoga);
        for (int i = 0; i < offered.getAdapter().getItemCount(); i++) {
            assertFalse(((CheckBox) item(offered, i).findViewById(R.id.chkSelected)).isChecked());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.imgCancel).performClick();
        set(form, R.id.edtSName, "After");
        set(form, R.id.edtime, "20");
        set(form, R.id.edtItime, "5");
        tick(form, "Staff Pose", "Bridge Pose");
        form.findViewById(R.id.fab).performClick();
        // The new session is saved as a yoga session, CatID 1, not as a Surya Namaskar session.
        assertEquals(Arrays.asList("1"), rows("select CatID from Sessions where SName = ?", "After"));
        assertEquals(Arrays.asList("4", "7"), poseIds("After"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAddDialogFiltersCanBeRead() {
        addForm(tab(2)).findViewById(R.id.btnadd).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        // NATIVE graphics mode draws real pixels, so the dialog can be rendered to a bitmap and
        // sampled.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        for (int id : new int[]{R.id.spCat, R.id.spLevel}) {
            Spinner filter = dialog.findViewById(id);
            int[] at = new int[2];
            filter.getLocationInWindow(at);
            int text = ((TextView) filter.getSelectedView()).getCurrentTextColor();
            // The pixel sampled 2px inside the spinner's left edge, at mid-height, must differ
            // from the text colour by more than 255 summed over red, green and blue. Black on
            // white, for example, differs by 765.
            int behind = screen.getPixel(at[0] + 2, at[1] + filter.getHeight() / 2); // left of the text
            assertTrue(Math.abs(Color.red(text) - Color.red(behind)) + Math.abs(Color.green(text) - Color.green(behind))
                    + Math.abs(Color.blue(text) - Color.blue(behind)) > 255);
        }
    }

    @Test
    public void aTabWithNoSessionsListsNone() {
        tab(2);
        // Deleting catid 1 leaves the yoga list empty, and the adapter must then show no cards.
        new MyDb(RuntimeEnvironment.getApplication()).deleteSessions(1); // no yoga session left
        assertEquals(Arrays.asList(), cards(sessionList(sessionTab(2), YogaSession.class)));
    }

    @Test
    public void aUserSessionIsDeletedAfterYes() {
        Session_details details = details(1, "Gone", 1, 2);
        shadowOf(details).clickMenuItem(R.id.delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SessionTab tab = next(SessionTab.class);
        assertEquals(Arrays.asList("Morning Stretch | Session Duration 3:10 | 5 Yogas"), cards(sessionList(tab, YogaSession.class)));
        assertEquals(Arrays.asList(), poseIds("Gone"));
    }

    @Test
    public void predefinedSessionsCannotBeEditedOrDeleted() {
        Session_details details = details(1, "Morning Stretch");
        // Predefined sessions hide both menu items but still list their five poses.
        assertFalse(shadowOf(details).getOptionsMenu().findItem(R.id.edit).isVisible());
        assertFalse(shadowOf(details).getOptionsMenu().findItem(R.id.delete).isVisible());
        assertEquals(5, ((RecyclerView) details.findViewById(R.id.rvSYoga)).getAdapter().getItemCount());
        details.onBackPressed();
        // Back from details returns to SessionTab on page 1, where the session came from.
        assertEquals(1, next(SessionTab.class).viewPager.getCurrentItem()); // the Yoga tab
    }

    @Test
    public void theEntryCheckRefusesANamelessOrTimelessSession() {
        New_session form = addForm(tab(2));
        set(form, R.id.edtime, "20");
        set(form, R.id.edtItime, "5");
        // A missing name is refused first. With a name set, an interval of "0" is also refused,
        // and no activity is started either time.
        form.findViewById(R.id.fab).performClick();
        assertEquals("Please Enter valid data", ShadowToast.getTextOfLatestToast());
        set(form, R.id.edtSName, "Named");
        set(form, R.id.edtItime, "0");
        form.findViewById(R.id.fab).performClick();
        assertEquals("Please Enter valid data", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void durationCountsTheSetsAndTheIntervalsBetweenPoses() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<scheduleData> sessions = Arrays.asList(
                new scheduleData(1, false, "a", "30s", "10s", 5, 0, 1, 1, 1),
                new scheduleData(2, false, "b", "30s", "10s", 5, 0, 2, 1, 1),
                new scheduleData(3, false, "c", "30s", "10s", 5, 0, 1, 3, 1),
                new scheduleData(4, false, "d", "30s", "10s", 5, 0, 2, 3, 1),
                new scheduleData(5, true, "e", "45s", "0s", 4, 0, 1, 1, 1),
                new scheduleData(6, false, "f", "2m", "10s", 3, 1, 1, 1, 1));
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(screen));
        list.setAdapter(new SessionAdapter(sessions, screen));
        // Worked from the arguments: a has 5 poses of 30s and 4 gaps of 10s, 190s = 3:10. b takes
        // 2 sets with one 10s gap, 390s = 6:30. c takes 3 rounds of a, 570s. d takes 3 rounds of
        // b, 1170s = 19:30. e has 4 poses of 45s = 3:00, and f has 3 poses of 2m plus 2 gaps,
        // 380s.
        assertEquals(Arrays.asList("a | Session Duration 3:10 | 5 Yogas", "b | Session Duration 6:30 | 5 Yogas",
                "c | Session Duration 9:30 | 5 Yogas", "d | Session Duration 19:30 | 5 Yogas",
                "e | Session Duration 3:00 | 4 Yogas", "f | Session Duration 6:20 | 3 Yogas"), cards(list));
        // The card built with true shows "View Schedule", and the one built with false shows
        // "Schedule".
        assertEquals("View Schedule", text(item(list, 4), R.id.imgSchedule));
        assertEquals("Schedule", text(item(list, 0), R.id.imgSchedule));
    }

    @Test
    public void allSessionsListsEverySessionAndAddsOne() {
        New_session.flagYoga = false; // as in a new process
        startApp().findViewById(R.id.btnSessions).performClick();
        Sessions all = next(Sessions.class);
        // The Sessions screen lists both kinds of session in one list.
        assertEquals(Arrays.asList("Morning Stretch | Session Duration 3:10 | 5 Yogas",
                "Sun Salutation | Session Duration 4:00 | 12 Yogas"), cards((RecyclerView) all.findViewById(R.id.rvSession)));

        all.findViewById(R.id.fab).performClick();
        New_session form = next(New_session.class);
        set(form, R.id.edtSName, "From all");
        set(form, R.id.edtime, "1");
        set(form, R.id.edtItime, "5");
        tick(form, "Staff Pose", "Bridge Pose");
        form.findViewById(R.id.fab).performClick();
        SessionTab tab = next(SessionTab.class);
        // Two poses of 1s plus a 5s gap make 7s, shown as 0:07.
        assertTrue(cards(sessionList(tab, YogaSession.class)).contains("From all | Session Duration 0:07 | 2 Yogas"));
        assertEquals(Arrays.asList("4", "7"), poseIds("From all"));

        // Back from Sessions starts MainActivity.
        all.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
