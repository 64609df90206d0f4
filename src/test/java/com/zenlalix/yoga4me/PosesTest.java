/*
 * Robolectric checks of pose browsing, reached through the home screen's pose button. They cover
 * filtering by the category and level spinners and by setList directly, the text of each grid
 * cell, and switching between list and grid. They also cover Surya Namaskar mode, stepping through
 * poses in Details, and the two-step practice setup that hands the filtered poses to AutoStart.
 * Results are read from the static lists YogaList.PostionName and YogaList.Discription, which
 * change with each filter.
 */
package com.zenlalix.yoga4me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PosesTest extends AppTest {

    /**
     * Going through home's button gives YogaList the same intent, with "yoga4me" 0, as a user tap.
     */
    private YogaList poses() {
        startApp().findViewById(R.id.btnYoga).performClick();
        return next(YogaList.class);
    }

    /**
     * Spinner selection is reported through the main looper, so settle() lets the list refilter
     * before the caller asserts.
     */
    private void select(YogaList list, int spinner, int position) {
        ((Spinner) list.findViewById(spinner)).setSelection(position);
        settle();
    }

    @Test
    public void categoryAndLevelFilterThePoses() {
        YogaList list = poses();
        // 11 is the full pose list, with the first entry of each spinner selected.
        assertEquals(11, YogaList.PostionName.size());
        select(list, R.id.spinnercat, 1);   // Standing
        select(list, R.id.spinnerlevel, 2); // Intermediate
        assertEquals(Arrays.asList("Tree Pose", "Warrior Two"), YogaList.PostionName);
        // Discription runs parallel to PostionName, index for index; the Details check below reads
        // description 2 for the third pose.
        assertEquals(YogaList.PostionName.size(), YogaList.Discription.size());

        Spinner categories = list.findViewById(R.id.spinnercat), levels = list.findViewById(R.id.spinnerlevel);
        // Every category and level pair must leave at least one pose; the assertion message names
        // the failing pair.
        for (int c = 0; c < categories.getCount(); c++) {
            for (int l = 0; l < levels.getCount(); l++) {
                select(list, R.id.spinnercat, c);
                select(list, R.id.spinnerlevel, l);
                assertFalse(categories.getSelectedItem() + " " + levels.getSelectedItem(), YogaList.PostionName.isEmpty());
            }
        }
    }

    @Test
    public void theFourFilterShapes() {
        YogaList list = poses();
        // The four calls cover both arguments at 1, only the second above 1, only the first above
        // 1, and both above 1; (1, 1) gives the same 11 poses as the unfiltered list.
        list.setList(1, 1);
        assertEquals(11, YogaList.PostionName.size());
        list.setList(1, 4);
        assertEquals(Arrays.asList("Boat Pose", "Wheel Pose", "Half Moon Pose"), YogaList.PostionName);
        list.setList(4, 1);
        assertEquals(Arrays.asList("Bridge Pose", "Wheel Pose", "Fish Pose"), YogaList.PostionName);
        list.setList(3, 2);
        assertEquals(Arrays.asList("Staff Pose"), YogaList.PostionName);
    }

    @Test
    public void gridCellsShowTheirOwnLevelAndCategory() {
        YogaList list = poses();
        GridView grid = list.findViewById(R.id.gridview);
        // A null convertView makes the adapter inflate a new cell each time; position 5 of the
        // unfiltered list is Boat Pose.
        View boat = grid.getAdapter().getView(5, null, grid);
        assertEquals("Boat Pose", text(boat, R.id.gridPosition));
        assertEquals("(Navasana)", text(boat, R.id.gridSPosition));
        assertEquals("Level: Expert", text(boat, R.id.gridLevel));
        assertEquals("Category: Seated", text(boat, R.id.gridCat));
        // Positions 0 and 1 show that each cell reads its own pose's level rather than one shared
        // value.
        assertEquals("Level: Beginner", text(grid.getAdapter().getView(0, null, grid), R.id.gridLevel));
        assertEquals("Level: Intermediate", text(grid.getAdapter().getView(1, null, grid), R.id.gridLevel));
        // The pose at position 8 has no second name, and its cell shows empty text.
        assertEquals("", text(grid.getAdapter().getView(8, null, grid), R.id.gridSPosition));
    }

    @Test
    public void listAndGridSwitchKeepOneCopyOfThePoses() {
        YogaList list = poses();
        shadowOf(list).clickMenuItem(R.id.displayGrid);
        settle();
        assertEquals(11, YogaList.PostionName.size());
        shadowOf(list).clickMenuItem(R.id.displayView);
        settle();
        // Still 11 after going to the grid and back, so the switch replaces the lists instead of
        // adding to them.
        assertEquals(11, YogaList.PostionName.size());
        assertEquals(11, ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount());
        shadowOf(list).clickMenuItem(R.id.sessinMenu);
        // getCurrentItem() + 1 turns the pager index back into the "yogaPos" number: 2 is the Yoga
        // tab.
        assertEquals(2, next(SessionTab.class).viewPager.getCurrentItem() + 1);
    }

    @Test
    public void suryaNamaskarHidesTheFilters() {
        startApp().findViewById(R.id.btnSurya).performClick();
        YogaList list = next(YogaList.class);
        assertEquals(View.GONE, list.findViewById(R.id.lyspinner).getVisibility());
        assertEquals(12, YogaList.PostionName.size());
        GridView grid = list.findViewById(R.id.gridview);
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.gridLevel).getVisibility());
    }

    /**
     * Feeds DOWN, MOVE and UP straight to the view's touch listener: 350 px of horizontal travel
     * in 40 ms with no vertical change, so a gesture detector sees a clear horizontal fling. All
     * three events share the down time t, so they form one gesture.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        listener.onTouch(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void detailsStepThroughThePosesAndStopAtTheEnds() {
        YogaList list = poses();
        select(list, R.id.spinnercat, 1); // Standing: Mountain, Tree, Warrior, Neck Rolls, Half Moon
        GridView grid = list.findViewById(R.id.gridview);
        // In the Standing list Warrior Two sits at index 2; clicking its cell opens Details on
        // that index.
        grid.getAdapter().getView(2, null, grid).performClick();
        Details details = next(Details.class);
        assertEquals("Warrior Two (Virabhadrasana II)", text(details.getWindow().getDecorView(), R.id.txtName));
        assertEquals(YogaList.Discription.get(2), text(details.getWindow().getDecorView(), R.id.txtDetails));

        details.findViewById(R.id.imgRight).performClick();
        assertEquals("Neck Rolls", text(details.getWindow().getDecorView(), R.id.txtName));
        swipe(details.findViewById(R.id.rlayout), 400, 50); // left: next
        // At index 4, the last of five, the right arrow is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.imgRight).getVisibility());
        swipe(details.findViewById(R.id.rlayout), 400, 50); // left: past the end, stays
        assertEquals("Half Moon Pose (Ardha Chandrasana)", text(details.getWindow().getDecorView(), R.id.txtName));

        swipe(details.findViewById(R.id.rlayout), 50, 400); // right: back one
        assertEquals("Neck Rolls", text(details.getWindow().getDecorView(), R.id.txtName));
        details.findViewById(R.id.imgLeft).performClick();
        details.findViewById(R.id.imgLeft).performClick();
        // Two left clicks go from index 3 to 1, and a right swipe on the scroll layout reaches 0,
        // so that layout takes swipes as well.
        swipe(details.findViewById(R.id.scrolllayout), 50, 400);
        assertEquals("Mountain Pose (Tadasana)", text(details.getWindow().getDecorView(), R.id.txtName));
        assertEquals(View.GONE, details.findViewById(R.id.imgLeft).getVisibility());
        details.findViewById(R.id.imgLeft).performClick();
        assertEquals("Mountain Pose (Tadasana)", text(details.getWindow().getDecorView(), R.id.txtName));
    }

    /**
     * Filters to Standing and Intermediate, which leaves two poses, presses auto-play, and fills
     * in the two times without submitting them.
     */
    private Session_step1 stepOne(String exercise, String interval) {
        YogaList list = poses();
        select(list, R.id.spinnercat, 1);
        select(list, R.id.spinnerlevel, 2); // Standing, Intermediate: 2 poses
        list.findViewById(R.id.btnAutoPlay).performClick();
        Session_step1 step1 = next(Session_step1.class);
        ((EditText) step1.findViewById(R.id.edex)).setText(exercise);
        ((EditText) step1.findViewById(R.id.edint)).setText(interval);
        return step1;
    }

    @Test
    public void practiceRunsTheBrowsedPosesAtTheEnteredTimes() {
        Session_step1 step1 = stepOne("20", "5");
        step1.findViewById(R.id.btnsecond).performClick(); // NEXT
        View screen = step1.getWindow().getDecorView();
        assertEquals("Standing", text(screen, R.id.cat));
        assertEquals("Intermediate", text(screen, R.id.level));
        assertEquals("2", text(screen, R.id.totyoga));
        // Worked total: 2 poses at 20 s plus one 5 s interval between them gives 45 s.
        assertEquals("45 Sec", text(screen, R.id.timedur));

        // The same button moves from the summary to the run, so its second press starts AutoStart.
        step1.findViewById(R.id.btnsecond).performClick(); // START
        AutoStart run = next(AutoStart.class);
        assertEquals("Tree Pose (Vrksasana)", text(run.getWindow().getDecorView(), R.id.txttitle));
        assertEquals("/00:45", text(run.getWindow().getDecorView(), R.id.txtmin));
        assertEquals(Arrays.asList("Tree Pose", "Warrior Two"), AutoStart.PostionName);
    }

    @Test
    public void stepTwoShowsTheSameSummaryAndStarts() {
        Session_step1 step1 = stepOne("2", "5");
        ((Spinner) step1.findViewById(R.id.spinner)).setSelection(1); // Min
        settle();
        step1.findViewById(R.id.btnsecond).performClick();
        // 2 poses at 2 min plus one 5 s interval gives 4 min 5 s.
        assertEquals("4 Min 5 Sec", text(step1.getWindow().getDecorView(), R.id.timedur));
        // A left swipe on the summary layout moves on to step two without pressing START.
        swipe(step1.findViewById(R.id.Layout2), 400, 50);
        Session_step2 step2 = next(Session_step2.class);
        View screen = step2.getWindow().getDecorView();
        assertEquals("4 Min 5 Sec", text(screen, R.id.timedur));
        assertEquals("Standing", text(screen, R.id.cat));
        assertEquals("2 Min", text(screen, R.id.yogaduration));
        step2.findViewById(R.id.btnsecond).performClick();
        AutoStart run = next(AutoStart.class);
        assertEquals("/04:05", text(run.getWindow().getDecorView(), R.id.txtmin));
    }

    @Test
    public void emptyOrZeroTimesAreRefused() {
        Session_step1 step1 = stepOne("", "5");
        step1.findViewById(R.id.btnsecond).performClick();
        assertEquals("Please Enter valid data", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.edex)).setText("00");
        step1.findViewById(R.id.btnsecond).performClick();
        // "00" is refused as well; here the check is that the static Session_step1.lyFlag reads 0
        // instead of a toast.
        assertEquals(0, Session_step1.lyFlag);
        step1.findViewById(R.id.btnfirst).performClick(); // CANCEL
        assertEquals(YogaList.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
