/*
 * Drives the schedule form of a session card through Robolectric and checks what a save leaves
 * behind: rows in the Schedule table, alarms held by the shadow AlarmManager, and the reminders
 * those alarms post. Helpers open the form from a card, fill its date and time pickers and the
 * weekday dialog, and press the fab. The tests then compare the table's rows with the alarms'
 * request codes, which equal the notifyID values stored per schedule. A second group fires an
 * alarm by request code, runs the NotificationService it started, and presses the reminder's
 * actions as broadcasts. A schedule must be saved before fire can find its alarm.
 */
package com.zenlalix.yoga4me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ScheduleTest extends AppTest {
    /**
     * Monday-first, so it lines up with today(): WEEK[today()] is the abbreviation the app stores
     * in Days for the current day.
     */
    private static final String[] WEEK = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so adding 5 mod 7 gives a
     * Monday-first index: MONDAY 2 -> 7 % 7 = 0, WEDNESDAY 4 -> 9 % 7 = 2, SUNDAY 1 -> 6 % 7 = 6.
     */
    private static int today() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // MON is 0
    }

    private View morningStretchCard() {
        // The first YogaSession card on session tab 2, which these tests treat as Morning Stretch.
        return item(sessionList(sessionTab(2), YogaSession.class), 0);
    }

    private Schedule openSchedule(View card) {
        // The same button opens a blank form for an unscheduled session and the saved schedule for
        // a scheduled one, as the editSchedule extra checked later shows.
        card.findViewById(R.id.imgSchedule).performClick();
        return next(Schedule.class);
    }

    private View sunSalutationCard() {
        return item(sessionList(sessionTab(1), SuryaNamaskarSession.class), 0);
    }

    private void pickDate(Schedule form, int field, Calendar day) {
        // settle after the click lets the picker appear before getLatestDialog reads it, and
        // settle after OK lets the field take the new text.
        form.findViewById(field).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is what updateDate expects, so the day passes
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void pickTime(Schedule form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        settle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is on a 24-hour clock; the form shows 12-hour text, so 18, 5 appears as "06:05
        // pm".
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private List<Integer> alarmCodes() {
        List<Integer> codes = new ArrayList<>();
        // Each scheduled alarm's PendingIntent carries the request code the app gave it, which
        // these tests match against notifyID.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        // Sorting makes the list independent of the order in which the alarms were set.
        java.util.Collections.sort(codes);
        return codes;
    }

    /** A schedule for Morning Stretch on today's weekday and the next one, saved through the form. */
    private Schedule createWeekdaySchedule() {
        startApp();
        return saveSchedule(morningStretchCard(), true);
    }

    /** A schedule from today, alert 05:55 pm, on today's weekday and the next one or every day. */
    private Schedule saveSchedule(View card, boolean weekdays) {
        Schedule form = openSchedule(card);
        Calendar day = Calendar.getInstance();
        pickDate(form, R.id.edtSDate, day);
        // The end date is 30 days after the start, so every alarm these tests expect falls inside
        // the range.
        day.add(Calendar.DAY_OF_MONTH, 30);
        pickDate(form, R.id.edtEDate, day);
        // Start 18:05 and alert 17:55, stored as "06:05 pm" and "05:55 pm".
        pickTime(form, R.id.edtSTime, 18, 5);
        pickTime(form, R.id.edtATime, 17, 55);
        // Only rdDays opens the weekday dialog. rdEvery saves without one.
        form.findViewById(weekdays ? R.id.rdDays : R.id.rdEvery).performClick();
        settle();
        if (weekdays) {
            AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
            // Item positions follow WEEK order, so today() and (today() + 1) % 7 tick today and
            // the next weekday, wrapping SUN to MON.
            days.getListView().performItemClick(null, today(), today());
            days.getListView().performItemClick(null, (today() + 1) % 7, (today() + 1) % 7);
            days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        ((EditText) form.findViewById(R.id.edtytime)).setText("30");
        ((EditText) form.findViewById(R.id.edtintertime)).setText("10");
        // The form is returned after the save so callers can keep acting on it, although a save
        // moves on to SessionTab.
        form.findViewById(R.id.fab).performClick();
        return form;
    }

    @Test
    public void aWeekdayScheduleIsSavedShownEditedAndDeleted() {
        createWeekdaySchedule();
        String start = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        // Fields are joined with '|'. On a Wednesday the Days part reads "WED:THU", and notifyID
        // holds one ID per chosen weekday, "1,2".
        assertEquals(Arrays.asList(start + "|06:05 pm|05:55 pm|" + WEEK[today()] + ":" + WEEK[(today() + 1) % 7] + "|30s|10s|1,2"),
                rows("select StartDate||'|'||StartTime||'|'||AlertTime||'|'||Days||'|'||YTime||'|'||ITime||'|'||notifyID from Schedule"));
        assertEquals(Arrays.asList(1, 2), alarmCodes());
        // After a save the app shows SessionTab on page 1, and the card's schedule button changes
        // its label to "View Schedule".
        SessionTab tab = next(SessionTab.class);
        assertEquals(1, tab.viewPager.getCurrentItem());
        assertEquals("View Schedule", text(morningStretchCard(), R.id.imgSchedule));

        Schedule shown = openSchedule(morningStretchCard());
        assertEquals("1", shown.getIntent().getStringExtra("editSchedule"));
        assertEquals("06:05 pm", ((EditText) shown.findViewById(R.id.edtSTime)).getText().toString());
        // A saved schedule reopens read-only. The first fab click unlocks the fields and the
        // second saves.
        assertFalse(shown.findViewById(R.id.edtytime).isEnabled());
        shown.findViewById(R.id.fab).performClick(); // unlock
        assertTrue(shown.findViewById(R.id.edtytime).isEnabled());
        ((EditText) shown.findViewById(R.id.edtytime)).setText("45");
        shown.findViewById(R.id.fab).performClick(); // save
        // An edit replaces the schedule's notify IDs with new ones, 1,2 -> 3,4, and the alarms
        // follow: the old codes are gone.
        assertEquals(Arrays.asList("45s|3,4"), rows("select YTime||'|'||notifyID from Schedule"));
        assertEquals(Arrays.asList(3, 4), alarmCodes());
        next(SessionTab.class);

        Schedule again = openSchedule(morningStretchCard());
        // Deletion asks for confirmation. Pressing the positive button removes the row and cancels
        // both alarms.
        shadowOf(again).clickMenuItem(R.id.delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(SessionTab.class);
        assertEquals(Arrays.asList(), rows("select ID from Schedule"));
        assertEquals(Arrays.asList(), alarmCodes());
    }

    @Test
    public void schedulesKeepTheirOwnAlarmsThroughAnEditAndADelete() {
        createWeekdaySchedule(); // Morning Stretch: 1,2
        // Inserted directly so that the yoga list holds a second card, "Third", at index 1 for the
        // next save.
        new MyDb(app).insertData("Third", "30s", "10s", 1, 1, new ArrayList<>(Arrays.asList(1)), 1);
        saveSchedule(sunSalutationCard(), false); // 3
        saveSchedule(item(sessionList(sessionTab(2), YogaSession.class), 1), false); // Third: 4
        assertEquals(Arrays.asList(1, 2, 3, 4), alarmCodes());

        Schedule sun = openSchedule(sunSalutationCard());
        shadowOf(sun).clickMenuItem(R.id.delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(SessionTab.class);
        // Deleting Sun Salutation cancels only its own alarm 3 and leaves the other schedules'
        // codes.
        assertEquals(Arrays.asList(1, 2, 4), alarmCodes());

        Schedule shown = openSchedule(morningStretchCard());
        shown.findViewById(R.id.fab).performClick(); // unlock
        pickTime(shown, R.id.edtATime, 12, 30);
        assertEquals("12:30 pm", ((EditText) shown.findViewById(R.id.edtATime)).getText().toString());
        shown.findViewById(R.id.fab).performClick(); // save
        // The edited schedule takes 5,6, which follow the highest code still held (4) rather than
        // reuse the freed 3.
        assertEquals(Arrays.asList("5,6", "4"), rows("select notifyID from Schedule order by ID"));
        assertEquals(Arrays.asList(4, 5, 6), alarmCodes());
        Calendar alert = Calendar.getInstance();
        // Reads the trigger time of alarm 5, the one for today's weekday, to check that the new
        // alert time was applied to today's date.
        alert.setTimeInMillis(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getRequestCode() == 5).findFirst().get().getTriggerAtMs());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + " 12:30",
                alert.get(Calendar.DAY_OF_YEAR) + " " + new SimpleDateFormat("HH:mm").format(alert.getTime()));

        saveSchedule(sunSalutationCard(), false); // a new schedule numbers after the highest, 6
        assertEquals(Arrays.asList(4, 5, 6, 7), alarmCodes());
    }

    @Test
    public void aWeekdayScheduleEditedToEveryDayHasOneAlarm() {
        createWeekdaySchedule(); // 1,2
        Schedule shown = openSchedule(morningStretchCard());
        shown.findViewById(R.id.fab).performClick(); // unlock
        shown.findViewById(R.id.rdEvery).performClick();
        shown.findViewById(R.id.fab).performClick(); // save
        // Switching to every day stores the literal "everyday" with a single notify ID, so one
        // alarm replaces the two weekday alarms.
        assertEquals(Arrays.asList("everyday|3"), rows("select Days||'|'||notifyID from Schedule"));
        assertEquals(Arrays.asList(3), alarmCodes());
    }

    @Test
    public void aScheduleEditedAfterItsStartDateRingsFromToday() {
        createWeekdaySchedule(); // 1,2
        Schedule shown = openSchedule(morningStretchCard());
        shown.findViewById(R.id.fab).performClick(); // unlock
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A start date in the past must not leave an alarm in the past. peekNextScheduledAlarm
        // gives the earliest one, which must fall today at 07:45.
        pickDate(shown, R.id.edtSDate, yesterday);
        pickTime(shown, R.id.edtATime, 7, 45);
        shown.findViewById(R.id.fab).performClick(); // save
        assertEquals(Arrays.asList(3, 4), alarmCodes());
        Calendar alert = Calendar.getInstance();
        alert.setTimeInMillis(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + " 07:45",
                alert.get(Calendar.DAY_OF_YEAR) + " " + new SimpleDateFormat("HH:mm").format(alert.getTime()));
    }

    @Test
    public void theWeekdayDialogKeepsOnlyTheLastChoice() {
        startApp();
        Schedule form = openSchedule(morningStretchCard());
        RadioButton days = form.findViewById(R.id.rdDays);
        // Each pass picks a day, then switches to rdEvery, so the second opening of the dialog
        // starts from a fresh choice. The rdDays button then shows only "THU".
        for (int day : new int[]{0, 3}) { // MON, then reopened for THU
            days.performClick();
            settle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(null, day, day);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            form.findViewById(R.id.rdEvery).performClick();
        }
        assertEquals("THU", days.getText().toString());
    }

    @Test
    public void theHelpPopUpsOpenAndClose() {
        startApp();
        Schedule form = openSchedule(morningStretchCard());
        form.findViewById(R.id.helpatime).performClick();
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        // The help dialog is a plain Dialog whose text is read from its decor view. imgclose must
        // dismiss it.
        assertTrue(text(help.getWindow().getDecorView(), R.id.txt).startsWith("Alert time"));
        help.findViewById(R.id.imgclose).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void anIncompleteFormIsRefused() {
        startApp();
        Schedule form = openSchedule(morningStretchCard());
        // Only a start time is set, so the save is refused with a toast and no row is written.
        pickTime(form, R.id.edtSTime, 7, 0);
        form.findViewById(R.id.fab).performClick();
        assertEquals("Please Enter valid data", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), rows("select ID from Schedule"));
    }

    /** Fires the alarm with the given request code; returns the notification it posted, if any. */
    private Notification fire(int code) {
        // Sends the PendingIntent of each alarm that matches the code. Idling the main looper lets
        // AlarmReceiver run and start the service.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == code) {
                try {
                    alarm.operation.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No started service means the receiver found nothing to remind about today. In that case
        // no notification can exist and null is returned.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null) {
            return null;
        }
        // Runs NotificationService with the receiver's intent, then returns the first notification
        // that the shadow NotificationManager holds.
        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static String message(Notification n) {
        // The reminder uses a custom RemoteViews layout, so it is inflated into a FrameLayout to
        // read its title and message views.
        View view = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return text(view, R.id.txtNotTitle) + " / " + text(view, R.id.txtNotMsg);
    }

    /** Presses a button of the reminder with notify ID 1. */
    private void press(String action) throws PendingIntent.CanceledException {
        // FLAG_NO_CREATE returns the PendingIntent that the reminder already holds for request
        // code 1 and this action, and sending it delivers the button's broadcast.
        PendingIntent.getBroadcast(app, 1, new Intent(action), PendingIntent.FLAG_NO_CREATE).send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int notificationsShown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void aDueAlarmOnAScheduledDayPostsTheReminder() throws Exception {
        createWeekdaySchedule();
        // Alarm 2 belongs to the next weekday, so firing it today starts no service and posts
        // nothing.
        assertNull(fire(2)); // tomorrow's alarm: not today
        Notification reminder = fire(1);
        assertEquals("Your Next Session / Your next session at 06:05 pm", message(reminder));

        // START dismisses the reminder and opens AutoStart for session 1 at its first pose.
        press("START_ACTION");
        assertEquals(0, notificationsShown());
        AutoStart run = next(AutoStart.class);
        assertEquals("1", run.getIntent().getStringExtra("sessionID"));
        assertEquals("Mountain Pose (Tadasana)", text(run.getWindow().getDecorView(), R.id.txttitle));
    }

    @Test
    public void eachReminderActsOnItsOwnSession() throws Exception {
        createWeekdaySchedule(); // Morning Stretch: 1,2
        saveSchedule(sunSalutationCard(), false); // 3
        fire(1);
        fire(3);
        // Both reminders are showing. START on notify ID 1 must clear only that one and open
        // session 1, leaving Sun Salutation's reminder.
        assertEquals(2, notificationsShown());
        press("START_ACTION");
        assertEquals("1", next(AutoStart.class).getIntent().getStringExtra("sessionID"));
        assertEquals(1, notificationsShown());
    }

    @Test
    public void skipAndDoneRecordTheirStatus() throws Exception {
        createWeekdaySchedule();
        fire(1);
        press("SKIP_ACTION");
        assertEquals(0, notificationsShown());
        fire(1);
        press("DONE_ACTION");
        // Each action writes a SessionHistory row in press order: status 3 after SKIP, then 1
        // after DONE.
        assertEquals(Arrays.asList("1|3", "1|1"), rows("select SessionID||'|'||StatusID from SessionHistory order by ID"));
    }

    @Test
    public void snoozeSetsAnAlarmAfterTheSnoozeMinutes() throws Exception {
        createWeekdaySchedule();
        fire(1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long before = System.currentTimeMillis();
        press("SNOOZE_ACTION");
        ShadowAlarmManager.ScheduledAlarm snooze = shadowOf(alarms).peekNextScheduledAlarm();
        // The snooze alarm uses request code 12345. The minutes are rounded from milliseconds, so
        // with no preference set, (trigger - before) / 60000 rounds to 5.
        assertEquals(12345, shadowOf(snooze.operation).getRequestCode());
        assertEquals(5, Math.round((snooze.getTriggerAtMs() - before) / 60000.0));

        // A "snoozetime" of "10" in the default preferences changes the delay to 10 minutes, still
        // measured from the same before.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("snoozetime", "10").commit();
        fire(1);
        press("SNOOZE_ACTION");
        assertEquals(10, Math.round((shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - before) / 60000.0));
    }

    @Test
    public void notifyIdsContinueAfterTheHighestHeld() {
        startApp();
        MyDb db = new MyDb(app);
        // Each schedule gets one notify ID for "everyday" or "3" and one per listed day for
        // "MON:TUE:WED", numbered from 1: 1, then 2,3,4, then 5.
        db.insertSchedule(1, "01-01-2030", "", "06:00 am", "06:00 am", "everyday", "30s", "10s");
        db.insertSchedule(2, "01-01-2030", "", "06:00 am", "06:00 am", "MON:TUE:WED", "10s", "0s");
        db.insertSchedule(3, "01-01-2030", "", "06:00 am", "06:00 am", "3", "30s", "10s");
        // A second schedule for session 1 returns 0, and the table still holds only the three rows
        // with their IDs.
        assertEquals(0, db.insertSchedule(1, "02-01-2030", "", "07:00 am", "07:00 am", "everyday", "30s", "10s"));
        assertEquals(Arrays.asList("1", "2,3,4", "5"), rows("select notifyID from Schedule order by ID"));
    }

    private boolean reminds(int session, int notifyId, String endDate) {
        // Calls the receiver directly with the extras an alarm carries. getNextStartedService also
        // consumes the started intent, so each call sees only its own.
        Intent alarm = new Intent(app, AlarmReceiver.class).putExtra("notifyID", notifyId)
                .putExtra("Sid", session).putExtra("endDate", endDate);
        new AlarmReceiver().onReceive(app, alarm);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null;
    }

    @Test
    public void theReceiverSkipsTheEndDateAndDaysNotHeld() {
        startApp();
        MyDb db = new MyDb(app);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = format.format(day.getTime());
        db.insertSchedule(1, today, today, "06:00 am", "06:00 am", "everyday", "30s", "10s");
        // The order "tomorrow:today" gives session 2 notify IDs 2 and 3 in that order, since
        // session 1 already holds ID 1.
        db.insertSchedule(2, today, "", "06:00 am", "06:00 am", WEEK[(today() + 1) % 7] + ":" + WEEK[today()], "10s", "0s");

        // An end date of today is refused, as is yesterday's, while tomorrow's end date lets the
        // reminder through.
        assertFalse(reminds(1, 1, today));
        day.add(Calendar.DAY_OF_MONTH, -2);
        assertFalse(reminds(1, 1, format.format(day.getTime()))); // ended yesterday
        assertTrue(reminds(1, 1, tomorrow));
        // ID 2 stands for tomorrow and is refused, while ID 3 stands for today and starts the
        // service.
        assertFalse(reminds(2, 2, ""));
        assertTrue(reminds(2, 3, ""));
    }

    @Test
    public void timesAreStoredOnATwelveHourClockAndReopenAtThem() {
        startApp();
        Schedule form = openSchedule(morningStretchCard());
        // Picks at the edges of the 12-hour clock: midnight 0:15 shows as "12:15 am", noon as
        // "12:00 pm", and 23:59 as "11:59 pm".
        int[][] times = {{0, 15}, {9, 30}, {12, 0}, {23, 59}};
        for (int field : new int[]{R.id.edtSTime, R.id.edtATime}) {
            List<String> shown = new ArrayList<>();
            for (int[] t : times) {
                pickTime(form, field, t[0], t[1]);
                String picked = ((EditText) form.findViewById(field)).getText().toString();
                // The picker reopens from the field's own text. Pressing OK unchanged must give
                // back the same text, so the stored 12-hour string parses back to the picked time.
                form.findViewById(field).performClick(); // reopened, then OK unchanged
                settle();
                ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                assertEquals(picked, ((EditText) form.findViewById(field)).getText().toString());
                shown.add(picked);
            }
            assertEquals(Arrays.asList("12:15 am", "09:30 am", "12:00 pm", "11:59 pm"), shown);
        }
    }
}
