/*
 * Lets the user create, edit or delete the repeat schedule of one session, then sets the
 * AlarmManager alarms that deliver reminders to AlarmReceiver. onCreate reads the intent to choose
 * new or edit mode. In edit mode it loads the stored row through scheduleData, and the floating
 * button saves through MyDb and then calls setNotification. Static nested date and time dialog
 * fragments write their results straight into the static EditText fields, and the radio group
 * encodes the repeat choice into the shared days string. The order on each save is fixed: the
 * database write comes first, then the single-entry lists are refilled, then setNotification runs,
 * because it reads the stored notifyID column for SID.
 */
package com.zenlalix.yoga4me;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The static fields below are shared with the static nested dialog fragments and the static
 * populate methods, which have no reference to the activity and write into whichever views the
 * most recent onCreate bound.
 */
public class Schedule extends AppCompatActivity implements View.OnClickListener{

    int id = 100;

    /**
     * Static so that SelectDateFragment, SelectDateFragment1, TimePickerFragment and
     * TimePickerFragment1 can read the current text when they open and write the picked value
     * back.
     */
    static EditText edtSDate,edtEDate,edtSTime,edtATime,edtytime,edtintertime;
    RadioGroup rdGroup;
    RadioButton rdEvery,rdDays,rdDInterval;
    public static List<scheduleData> sList;
    static Spinner schedulesp;
    /**
     * 2 when the intent extra catid is "2": the ly2 section stays hidden, the interval time is
     * stored as "0s", and SessionTab is reopened with yogaPos 1; any other value gives 1 and
     * yogaPos 2.
     */
    static int catid = 0;
    LinearLayout ly2;
    TextView txtSelected;
    /**
     * Used only in edit mode: false means the inputs are locked and the next fab press unlocks
     * them, true means the next press saves.
     */
    static boolean editdata = false;
    static int edit = 0;
    static int t = 0;
    /**
     * Last date picked by either date dialog, as unpadded day/month/year text, for example day 5
     * and month 3 give "5/3/" followed by the year.
     */
    public static String  dateTimeFormate = null;

    /**
     * Weekday names ticked in the multi-choice dialog, kept in tap order; the Done button joins
     * them with ":" into days.
     */
    final ArrayList itemsSelected = new ArrayList();
    /**
     * Request code of the single alarm in everyday and interval mode, parsed from notifyIDs just
     * before makeNotifiaction runs, which also sends it as the notifyID extra.
     */
    public static int lastID=0;
    /**
     * Raw notifyID column of the stored row for SID: one integer in everyday or interval mode, or
     * a comma-separated list with one id per chosen weekday, matched to the weekdays by position.
     */
    public static String notifyIDs="";

    /**
     * Interval in days picked in the interval dialog (2 to 7); 0 means nothing was tapped since
     * the dialog opened.
     */
    int rdItem = 0;
    /**
     * Repeat rule shared by the radio listener, scheduleData and the save code: "everyday", a
     * digit string such as "3" for every third day, or weekday names joined by ":" such as
     * "MON:WED". An empty value makes the fab refuse to save.
     */
    String days ="";
    /**
     * 0 when the intent extra editSchedule is "0" or there are no extras (new schedule); 1
     * otherwise (editing the schedule stored for SID).
     */
    int ID =0;
    /**
     * These five lists hold exactly one entry each after a save and are read only at index 0 by
     * setNotification and the alarm helpers.
     */
    ArrayList<String> days1 = new ArrayList<>();
    ArrayList<String> sDate = new ArrayList<>();
    ArrayList<String> eDate = new ArrayList<>();
    ArrayList<String> sTime = new ArrayList<>();
    ArrayList<String> aTime = new ArrayList<>();

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    LinearLayout helpSdate,helpatime,helpedate,helpstime;
    ImageView imgh3,imgh4,imgh5,imgh6;
    private Tracker mTracker;


    /**
     * Builds the form, reads the intent to pick new or edit mode, and wires the help rows,
     * spinner, fab, field clicks and repeat radio group; in edit mode the stored row is loaded
     * before the radio listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        // Every opening starts locked: the first fab press unlocks, whatever an earlier screen
        // left in the static.
        editdata = false;

        //Google Analytics
        GlobalClass application = (GlobalClass) getApplication();
        // Reports one screen view to Google Analytics on every creation of this activity,
        // including recreation after rotation.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Schedule Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar up arrow starts SessionTab as a new activity and does not finish this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(),SessionTab.class);
                startActivity(i);

            }
        });

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sp.edit();

        txtSelected = (TextView) findViewById(R.id.txtSelected);
        edtSDate = (EditText) findViewById(R.id.edtSDate);
        edtEDate = (EditText) findViewById(R.id.edtEDate);
        edtSTime = (EditText) findViewById(R.id.edtSTime);
        edtATime = (EditText) findViewById(R.id.edtATime);
        edtytime = (EditText) findViewById(R.id.edtytime);
        edtintertime = (EditText) findViewById(R.id.edtintertime);
        rdGroup = (RadioGroup) findViewById(R.id.rdGroup);
        rdEvery = (RadioButton) findViewById(R.id.rdEvery);
        rdDays = (RadioButton) findViewById(R.id.rdDays);
        rdDInterval = (RadioButton) findViewById(R.id.rdDInterval);
        schedulesp = (Spinner) findViewById(R.id.schedulesp);
        ly2 = (LinearLayout)findViewById(R.id.ly2);


        helpSdate = (LinearLayout)findViewById(R.id.helpsdate);
        helpedate = (LinearLayout)findViewById(R.id.helpedate);
        helpstime = (LinearLayout)findViewById(R.id.helpstime);
        helpatime = (LinearLayout)findViewById(R.id.helpatime);
        imgh3 = (ImageView) findViewById(R.id.imgh3);
        imgh4 = (ImageView) findViewById(R.id.imgh4);
        imgh5 = (ImageView) findViewById(R.id.imgh5);
        imgh6 = (ImageView) findViewById(R.id.imgh6);

        // Each help icon is mutated before tinting, so the maroon filter stays on this view's
        // drawable and does not spread to other users of the same resource.
        Drawable drawable11 = imgh3.getDrawable();
        if (drawable11 != null){
            drawable11.mutate();
            drawable11.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);

        }

        Drawable drawable12 = imgh4.getDrawable();
        if (drawable12 != null){
            drawable12.mutate();
            drawable12.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);

        }

        Drawable drawable13 = imgh5.getDrawable();
        if (drawable13 != null){
            drawable13.mutate();
            drawable13.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);

        }

        Drawable drawable14 = imgh6.getDrawable();
        if (drawable14 != null){
            drawable14.mutate();
            drawable14.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);

        }



        // Each help row opens createPopup with the explanation for its field; the four rows differ
        // only in the text.
        helpSdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopup("Session start from start date.");
            }
        });

        helpedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopup("Session end at end date.");
            }
        });

        helpstime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopup("Start time for start your session.");
            }
        });

        helpatime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopup("Alert time for remind the user that session will start at start time.");
            }
        });




        // Spinner positions map to the unit suffix added on save: 0 ("Second") gives "s" and 1
        // ("Minute") gives "m"; scheduleData maps the stored suffix back to a position.
        ArrayList<String> al = new ArrayList<String>();
        al.add("Second");
        al.add("Minute");

        // Styles each drop-down row as black text on a white bordered background, and sets the
        // popup's header background and top padding from the parent on each call.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.spinner_item_setting,al){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));
                parent.setPadding(0,4,0,0);
                TextView tv = (TextView) view;
                tv.setTextSize(18);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setBackground(getResources().getDrawable(R.drawable.spinner_text_border));

                return view;
            }
        };
        adp.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

        schedulesp.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);


        // The prompt is HTML, so the orange colour and the leading tabs come through Html.fromHtml
        // as styled text.
        String styledText = " <font color='#FF9800'>"
                + "\t\t\t\t\tSelect Time</font><p></p>";
        schedulesp. setPrompt (Html. fromHtml(styledText));

        schedulesp.setAdapter(adp);

        final FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
        // When any extras are present, this block expects sessionID as a digit string (parseInt
        // throws otherwise), plus sessionName, editSchedule and catid; calling equals on a missing
        // editSchedule or catid throws.
        if(getIntent().getExtras()!=null) {
            SID = Integer.parseInt(getIntent().getStringExtra("sessionID"));
            txtSelected.setText(getIntent().getStringExtra("sessionName"));
            Log.d("editSchedule",getIntent().getStringExtra("editSchedule")+" sid "+SID);
            if(getIntent().getStringExtra("editSchedule").equals("0")){
                ID=0;
            }else{
                ID=1;
            }

            if(getIntent().getStringExtra("catid").equals("2")){
                catid = 2;
                ly2.setVisibility(View.GONE);
            }else{
                catid = 1;
            }

        }

        // Edit mode starts read-only: every input is disabled, the stored values are loaded, and
        // the fab shows the edit icon until it is pressed.
        if (ID != 0){
            edtSTime.setEnabled(false);
            edtSDate.setEnabled(false);
            edtEDate.setEnabled(false);
            edtATime.setEnabled(false);
            edtytime.setEnabled(false);
            edtintertime.setEnabled(false);
            schedulesp.setEnabled(false);
            // Disabling a RadioGroup does not disable its children, so each radio button is
            // disabled on its own.
            rdGroup.setEnabled(false);
            rdDays.setEnabled(false);
            rdDInterval.setEnabled(false);
            rdEvery.setEnabled(false);
            if(catid==2){
                ly2.setVisibility(View.GONE);
            }
            fab.setVisibility(View.VISIBLE);
            scheduleData();
            fab.setImageResource(R.drawable.edit);

        }


        // Tints the fab icon with the window background colour; mutate keeps the tint on this
        // drawable only.
        Drawable drawable1 = fab.getDrawable();
        if (drawable1 != null) {
            drawable1.mutate();
            drawable1.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
        }

        // In new mode one press validates and saves. In edit mode the first press unlocks the
        // fields and the second validates and saves through editSchedule.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(ID==0){
                    // Only the session name, start date, start time and repeat rule are required;
                    // end date, alert time and the two durations may be blank.
                    if(!txtSelected.getText().toString().equals("") && !edtSDate.getText().toString().equals("") && !edtSTime.getText().toString().equals("") && !days.equals("")){
                        String ytime,itime,ATime,EDate;
                        // Builds the stored duration from the number and the unit, for example
                        // "30" with Second gives "30s" and "5" with Minute gives "5m"; a blank
                        // field gives just the suffix.
                        if(schedulesp.getSelectedItemPosition()==0){
                            ytime = edtytime.getText()+"s";
                        }else{
                            ytime = edtytime.getText()+"m";
                        }
                        // With catid 2 the interval section is hidden, so a fixed "0s" is stored
                        // instead of reading its field.
                        if(catid==2){
                            itime = "0s";
                        }else{
                            itime = edtintertime.getText()+"s";
                        }
                        // A blank alert time falls back to the start time, so setNotification
                        // always has a time to parse.
                        if(edtATime.getText().toString().equals("")){
                            ATime = edtSTime.getText().toString();
                        }else{
                            ATime = edtATime.getText().toString();
                        }

                        if (edtEDate.equals("")){
                            EDate = "everyday";
                        }else {
                            EDate = edtEDate.getText().toString();
                        }


                        MyDb db = new MyDb(getApplicationContext());
                        // insertSchedule's result is only checked against 0 to choose the toast;
                        // the lists are refilled and alarms set either way.
                        long l = db.insertSchedule(SID,edtSDate.getText().toString(),EDate,edtSTime.getText().toString(),ATime,days,ytime,itime);
                        if(l!=0){
                            Toast.makeText(getApplicationContext(),"Data Saved",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getApplicationContext(),"Try Again",Toast.LENGTH_SHORT).show();
                        }
                        // Clearing before adding keeps each list at exactly one entry, the values
                        // of this save, which setNotification reads at index 0.
                        days1.clear();
                        sDate.clear();
                        eDate.clear();
                        sTime.clear();
                        aTime.clear();

                        days1.add(days);
                        sDate.add(edtSDate.getText().toString());
                        eDate.add(EDate);
                        sTime.add(edtSTime.getText().toString());
                        aTime.add(ATime);

                        // Must run after insertSchedule, because setNotification reads the
                        // notifyID of the row just stored for SID.
                        setNotification();

                        // Returns to SessionTab on the tab matching the category and finishes, so
                        // back navigation does not come back to this form.
                        Intent i = new Intent(getApplicationContext(),SessionTab.class);
                        if(catid==2){
                            i.putExtra("yogaPos",1);
                        }else {
                            i.putExtra("yogaPos",2);
                        }

                        startActivity(i);
                        finish();

                    }else {
                        Toast.makeText(getApplicationContext(),"Please Enter valid data",Toast.LENGTH_SHORT).show();
                    }
                }else if(ID!=0) {

                    // First press in edit mode: swaps the icon to save and enables every input
                    // that onCreate disabled.
                    if(editdata==false){
                        editdata=true;
                        fab.setImageResource(R.drawable.save);
                        // setImageResource loads a fresh drawable without the filter, so the tint
                        // is applied again.
                        Drawable drawable1 = fab.getDrawable();
                        if (drawable1 != null) {
                            drawable1.mutate();
                            drawable1.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
                        }

                        if(catid==2){
                            ly2.setVisibility(View.GONE);
                        }
                        edtSTime.setEnabled(true);
                        edtSDate.setEnabled(true);
                        edtEDate.setEnabled(true);
                        edtATime.setEnabled(true);
                        edtytime.setEnabled(true);
                        edtintertime.setEnabled(true);
                        schedulesp.setEnabled(true);
                        rdGroup.setEnabled(true);
                        rdDays.setEnabled(true);
                        rdDInterval.setEnabled(true);
                        rdEvery.setEnabled(true);

                    }else if(editdata==true) {
                        Log.d("ScheduleData",txtSelected.getText().toString()+", "+edtSDate.getText().toString()+", "+edtSTime.getText().toString()+", "+days);
                        // editdata is reset before validation, so a rejected save leaves it false;
                        // the next press only re-runs the unlock branch, and the press after that
                        // saves.
                        editdata = false;
                        if (!txtSelected.getText().toString().equals("") && !edtSDate.getText().toString().equals("") && !edtSTime.getText().toString().equals("") && !days.equals("")) {
                            String ytime, itime, ATime, EDate;
                            if (schedulesp.getSelectedItemPosition() == 0) {
                                ytime = edtytime.getText() + "s";
                            } else {
                                ytime = edtytime.getText() + "m";
                            }
                            if (catid == 2) {
                                itime = "0s";
                            } else {
                                itime = edtintertime.getText() + "s";
                            }
                            if (edtATime.getText().toString().equals("")) {
                                ATime = edtSTime.getText().toString();
                            } else {
                                ATime = edtATime.getText().toString();
                            }

                            if (edtEDate.equals("")){
                                EDate = "everyday";
                            }else {
                                EDate = edtEDate.getText().toString();
                            }


                            MyDb db = new MyDb(getApplicationContext());
                            // Updates the stored schedule for SID; a result of 0 gives the "Try
                            // Again" toast, but the alarms are still set from the form values.
                            int l = db.editSchedule(SID,edtSDate.getText().toString(), EDate, edtSTime.getText().toString(), ATime, days, ytime, itime);
                            Log.d("editSchedule",String.valueOf(l));
                            if (l != 0) {
                                Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                            }

                            days1.clear();
                            sDate.clear();
                            eDate.clear();
                            sTime.clear();
                            aTime.clear();

                            days1.add(days);
                            sDate.add(edtSDate.getText().toString());
                            eDate.add(EDate);
                            sTime.add(edtSTime.getText().toString());
                            aTime.add(ATime);

                            setNotification();

                            Intent i = new Intent(getApplicationContext(), SessionTab.class);
                            if(catid==2){
                                i.putExtra("yogaPos",1);
                            }else {
                                i.putExtra("yogaPos",2);
                            }

                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter valid data", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

        edtSDate.setOnClickListener(this);
        edtEDate.setOnClickListener(this);
        edtSTime.setOnClickListener(this);
        edtATime.setOnClickListener(this);

        // Every change of the checked radio button rewrites days. The weekday and interval choices
        // open a dialog that fills days on Done and clears it on Cancel.
        rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Schedule.this,R.style.YourDialogStyle);
                if(checkedId==R.id.rdEvery){
                    // Everyday needs no dialog; days becomes "everyday" at once.
                    days="";
                    days = "everyday";
                    Log.d("days",days);
                }else if(checkedId==R.id.rdDays){
                    // days stays empty while the weekday dialog is open, so closing it without
                    // Done or Cancel (for example with back) leaves it empty and the fab refuses
                    // to save.
                    days = "";
                    final String[] items = {
                            "MON","TUE","WED","THU","FRI","SAT","SUN"
                    };
                    builder.setTitle("Select Days of Week ");
                    // The dialog starts with nothing checked, so earlier picks are dropped too.
                    itemsSelected.clear();
                    // Passing null as the checked array opens the list with nothing ticked,
                    // matching the cleared itemsSelected.
                    builder.setMultiChoiceItems(items, null,
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedItemId,
                                                    boolean isSelected) {
                                    // Ticking adds the name and unticking removes it; the contains
                                    // check skips unticks of names that are not in the list.
                                    if (isSelected) {
                                        itemsSelected.add(items[selectedItemId]);
                                        Log.d("itemSeleted", itemsSelected.toString());
                                    } else if (itemsSelected.contains(items[selectedItemId])) {
                                        Log.d("itemSeleted", itemsSelected.toString());
                                        itemsSelected.remove(items[selectedItemId]);
                                    }
                                }
                            })
                            .setPositiveButton("Done!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Joins the names in tap order, not week order: ticking TUE
                                    // then MON gives "TUE:MON", and setNotification pairs each
                                    // name with the id at the same position in notifyIDs.
                                    days="";
                                    String week = "";
                                    for(int i=0;i<itemsSelected.size();i++){
                                        if(week.equals("")){
                                            week+=itemsSelected.get(i);
                                        }else {
                                            week = week+":"+itemsSelected.get(i);
                                        }
                                    }
                                    days =week;
                                    Log.d("days",days);

                                    // With nothing ticked the label still reads "MON", but days
                                    // stays empty, so saving is refused until a day is chosen.
                                    if(days.equals("")){
                                        rdDays.setText("MON");
                                    }else {
                                        rdDays.setText(days);
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancel leaves no rule chosen, so saving is refused until
                                    // another choice is made.
                                    days="";
                                    dialog.dismiss();
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                }else if(checkedId==R.id.rdDInterval){
                    days="";
                    final String[] items = {
                            "2","3","4","5","6","7"
                    };
                    final ArrayList itemsSelected = new ArrayList();
                    builder.setTitle("Select Intervals between Days ");
                    // Index 0 ("2") shows as preselected, but onClick fires only on a tap, so rdItem
                    // starts at 0 (untouched) on each opening.
                    rdItem = 0;
                    // A tap stores the number shown, not its index: tapping "4" sets rdItem to 4.
                    builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            rdItem = Integer.parseInt(items[whichButton]);
                        }
                    }).setPositiveButton("Done!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            days="";
                            // Done without a tap uses 2, the first item that the dialog shows as
                            // selected.
                            if(rdItem==0){
                                rdItem=2;
                            }
                            // For example rdItem 4 gives days "4", and the radio label changes to
                            // "4".
                            days = String.valueOf(rdItem);
                            Log.d("days",days);
                            rdDInterval.setText(days);
                        }
                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    days="";
                                    dialog.dismiss();
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();

                }
            }
        });

    }


    /**
     * Loads the stored schedule for SID into the form and sets days. If the cursor holds several
     * rows, each pass overwrites the fields, so the last row wins.
     */
    public void scheduleData(){
        MyDb db = new MyDb(getApplicationContext());
        Cursor c = db.getSchedule(SID);
        Log.d("editSchedule","c count "+String.valueOf(c.getCount()));

        if (c.moveToFirst()) {
            do {

                // YTime holds a number followed by a one-character unit: "5m" gives time "5" and
                // duration "m", which selects Minute. Any suffix other than "s" selects Minute,
                // and an empty value makes substring throw.
                String str = c.getString(c.getColumnIndexOrThrow("YTime"));
                String duration = str.substring(str.length() - 1);
                String time = str.substring(0, str.length() - 1);
                Log.d("YDuration", "str: "+ str +" duration: "+ duration + " time: " + time);
                if(duration.equals("s")){
                    edtytime.setText(time);
                    schedulesp.setSelection(0);
                }else {
                    edtytime.setText(time);
                    schedulesp.setSelection(1);
                }


                String s = c.getString(c.getColumnIndexOrThrow("ITime"));
                // Drops the trailing unit, so "10s" shows as "10" in the interval field.
                edtintertime.setText(s.substring(0,s.length()-1));
                edtSDate.setText(c.getString(c.getColumnIndexOrThrow("StartDate")));
                edtEDate.setText(c.getString(c.getColumnIndexOrThrow("EndDate")));
                edtSTime.setText(c.getString(c.getColumnIndexOrThrow("StartTime")));
                edtATime.setText(c.getString(c.getColumnIndexOrThrow("AlertTime")));
                String days2 = c.getString(c.getColumnIndexOrThrow("Days"));


                // Classifies the stored rule the same way setNotification does. Only rdEvery is
                // checked here; for the other two only the label changes. When called from
                // onCreate, the radio listener is not attached yet, so setChecked opens no dialog.
                if (days2.equals("everyday")){
                    days = "everyday";
                    rdEvery.setChecked(true);
                }else if (days2.matches("[0-9]+")){
                    days = days2;
                    rdDInterval.setText(days2);
                }else {
                    days = days2;
                    rdDays.setText(days2);
                }



            } while (c.moveToNext());

            Log.d("editSchedule",getIntent().getStringExtra("editSchedule")+" sid "+SID);
        }
        c.close();

    }

    /**
     * super finishes this activity, then SessionTab is started fresh without the yogaPos extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(),SessionTab.class);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_menu, menu);

        // The edit menu item is always hidden. Delete shows only for an existing schedule, with
        // its icon tinted to match the fab.
        if(ID!=0){

            Drawable drawable1 = menu.findItem(R.id.delete).getIcon();
            if (drawable1 != null) {
                drawable1.mutate();
                drawable1.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
            }

            menu.findItem(R.id.edit).setVisible(false);
        }else {
            menu.findItem(R.id.edit).setVisible(false);
            menu.findItem(R.id.delete).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Delete only opens a confirmation dialog; the row and its alarm are removed when yes is
        // pressed in deleteSchedule.
        if(id==R.id.delete){
            try{
                Log.d("delete",String.valueOf(id));
                deleteSchedule(SID);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation, then deletes the schedule of the given session through MyDb. The
     * value returned is treated as the alarm request code, and 0 is treated as failure.
     */
    public void deleteSchedule(int id){

        final MyDb db = new MyDb(getApplicationContext());
        // Final copy of the parameter so the anonymous listener below can use it.
        final int i = id;
        Log.d("deleteSchedule",String.valueOf(i));
        try {

            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to delete schedule ?");
            alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d("deleteSchedule","delete: ");
                    int notify = db.deleteSchedule(i);
                    Log.d("deleteSchedule","notifyid: "+String.valueOf(notify));
                    if(notify!=0){
                        // This PendingIntent matches the one made in makeNotifiaction or
                        // daysNotification when the request code is the same: PendingIntent
                        // matching ignores extras, so the deleteSchedule extra does not prevent
                        // the cancel.
                        Intent myIntent = new Intent(Schedule.this , AlarmReceiver.class);
                        myIntent.putExtra("deleteSchedule",notify);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(Schedule.this, notify, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        alarmManager.cancel(pendingIntent);

                        Toast.makeText(getApplicationContext(),"Schedule deleted",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(getApplicationContext(),SessionTab.class);
                        if(catid==2){
                            i.putExtra("yogaPos",1);
                        }else {
                            i.putExtra("yogaPos",2);
                        }

                        startActivity(i);
                        finish();
                        dialog.dismiss();
                    }else {
                        Toast.makeText(getApplicationContext(),"Try again",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes taps on the four date and time fields to their pickers. Start date goes to
     * SelectDateFragment1 and end date to SelectDateFragment; start time goes to
     * TimePickerFragment1 and alert time to TimePickerFragment.
     */
    @Override
    public void onClick(View v) {

        if(v==edtSDate){
            selectDate1(v);
        }

        if(v==edtEDate){
            edit = 1;
            selectDate(v);
        }
        if(v==edtSTime){
            showTimePickerDialog1(v);
        }
        if(v==edtATime){
            t=1;
            showTimePickerDialog(v);
        }

    }

    /**
     * Opens the end-date picker, whose result lands in edtEDate through populateSetDate.
     */
    public void selectDate(View view){
        DialogFragment newFragment = new SelectDateFragment();
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Opens the alert-time picker, whose result lands in edtATime.
     */
    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * End-date picker. It is a static nested class so the framework can recreate it, and it
     * reaches the form only through the static fields.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {


            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            DatePickerDialog dp;

            // Reopens on the date already in the field, stored as dd-MM-yyyy: "07-03-" plus a year
            // gives day 7 and month 3. The month is passed as 2 because DatePickerDialog counts
            // months from 0; the else branch's Calendar.MONTH already counts from 0.
            if(!edtEDate.getText().toString().equals("") ){
                Log.d("dateTime","edate true "+edtEDate.getText().toString());
                String[] arr = edtEDate.getText().toString().split("-");
                dd = Integer.parseInt(arr[0]);
                mm = Integer.parseInt(arr[1]);
                yy = Integer.parseInt(arr[2]);
                Log.d("dateTime","if dd-mm-yyyy: "+String.valueOf(dd)+"-"+String.valueOf(mm)+"-"+String.valueOf(yy));
                dp = new DatePickerDialog(getActivity(), this, yy, mm-1, dd);
            }  else{
                Log.d("dateTime","else dd-mm-yyyy: "+String.valueOf(dd)+"-"+String.valueOf(mm)+"-"+String.valueOf(yy));
                dp = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            }


            return dp;
        }


        /**
         * The picker's month counts from 0, so 1 is added before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Log.d("dateTime","ondateset: "+String.valueOf(year+".."+month+".."+day));
            populateSetDate(year, month+1, day);
        }
    }


    /**
     * Writes the picked end date into edtEDate in zero-padded dd-MM-yyyy form by building unpadded
     * text, parsing it, and formatting it again; for example day 5 and month 3 become "05-03-"
     * followed by the year.
     */
    public static void populateSetDate(int year, int month, int day) {
        dateTimeFormate = day+"/"+month+"/"+year;
        Log.d("Testing",String.valueOf(day+"/"+month+"/"+year));
        String date = day+"-"+month+"-"+year ;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date testDate = null;
        try {
            testDate = sdf.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String newFormat = formatter.format(testDate);
        Log.d("dateTime","new format: "+ newFormat);
        edtEDate.setText(String.valueOf(newFormat));
    }

    /**
     * Alert-time picker. It opens on the time already in edtATime, or on the current time when the
     * field is blank, and writes the 12-hour text back.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            TimePickerDialog dialog;
            // Reads the stored "hh:mm am" or "hh:mm pm" text. "02:30 pm" gives h 14 and mm 30, the
            // hour of day that the picker receives.
            if(!edtATime.getText().toString().equals("")){

                String[] t = edtATime.getText().toString().split(":");
                int h = Integer.parseInt(t[0]);
                String b = t[1];
                String[] pm = b.trim().split("\\s++");
                int mm = Integer.parseInt(pm[0]);
                String m = pm[1];
                // 12 is folded to 0 before the afternoon offset: "12:10 am" gives hour 0 and
                // "12:10 pm" gives hour 12.
                if(m.equals("am")){
                    h = h % 12;
                } else {
                    h = h % 12 + 12;
                }
                dialog = new TimePickerDialog(getActivity(), this, h, mm, DateFormat.is24HourFormat(getActivity()));

            }else{
                dialog = new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
            }

            return dialog;
        }

        /**
         * Converts the picker's 24-hour value to the "hh:mm am|pm" text that onCreateDialog and
         * setNotification parse: 13:05 gives "01:05 pm", 12:40 gives "12:40 pm", 0:15 gives "12:15
         * am", and 9:30 gives "09:30 am".
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String ampm ="";
            int h=0,m=0;
            if (hourOfDay > 12) {
                hourOfDay -= 12;
                h=hourOfDay;
                m=minute;
                ampm="pm";
            }
            else if(hourOfDay==12){
                h=12;
                m=minute;
                ampm="pm";
            }
            else if (hourOfDay < 12) {
                if(hourOfDay==0){
                    h=12;
                    m=minute;
                    ampm="am";
                }else {
                    h=hourOfDay;
                    m=minute;
                    ampm="am";
                }
            }
            edtATime.setText(String.format("%02d:%02d %s",h, m, ampm));
        }
    }

    /**
     * Session id from the sessionID extra. It keys every MyDb query, insert, edit and delete here,
     * and it travels to AlarmReceiver as the Sid extra.
     */
    public static int SID=0;

    /**
     * Opens the start-date picker, whose result lands in edtSDate through populateSetDate1.
     */
    public void selectDate1(View view){
        DialogFragment newFragment = new SelectDateFragment1();
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Opens the start-time picker, whose result lands in edtSTime.
     */
    public void showTimePickerDialog1(View v) {
        DialogFragment newFragment = new TimePickerFragment1();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Start-date picker. It works like SelectDateFragment, but it reads and writes edtSDate.
     */
    public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {


            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            DatePickerDialog dp;
            if(!edtSDate.getText().toString().equals("") ){
                Log.d("dateTime","edate true "+edtSDate.getText().toString());
                String[] arr = edtSDate.getText().toString().split("-");
                dd = Integer.parseInt(arr[0]);
                mm = Integer.parseInt(arr[1]);
                yy = Integer.parseInt(arr[2]);
                Log.d("dateTime","if dd-mm-yyyy: "+String.valueOf(dd)+"-"+String.valueOf(mm)+"-"+String.valueOf(yy));
                dp = new DatePickerDialog(getActivity(), this, yy, mm-1, dd);
            }  else{
                Log.d("dateTime","else dd-mm-yyyy: "+String.valueOf(dd)+"-"+String.valueOf(mm)+"-"+String.valueOf(yy));
                dp = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            }

            return dp;
        }


        public void onDateSet(DatePicker view, int year, int month, int day) {
            Log.d("Testing",String.valueOf(year+".."+month+".."+day));
            populateSetDate1(year, month+1, day);
        }
    }


    /**
     * Same parse-and-format round trip as populateSetDate, but it writes the zero-padded
     * dd-MM-yyyy result into edtSDate.
     */
    public static void populateSetDate1(int year, int month, int day) {
        dateTimeFormate = day+"/"+month+"/"+year;
        Log.d("Testing",String.valueOf(day+"/"+month+"1/"+year));
        String date = day+"-"+month+"-"+year ;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date testDate = null;
        try {
            testDate = sdf.parse(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String newFormat = formatter.format(testDate);
        edtSDate.setText(String.valueOf(newFormat));
    }

    /**
     * Start-time picker. It works like TimePickerFragment, but it reads and writes edtSTime.
     */
    public static class TimePickerFragment1 extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            TimePickerDialog dialog;
            // Reopens on the stored start time: "06:45 pm" gives hour 18 and minute 45, and "12:00
            // am" gives hour 0.
            if(!edtSTime.getText().toString().equals("")){

                String[] t = edtSTime.getText().toString().split(":");
                int h = Integer.parseInt(t[0]);
                String b = t[1];
                String[] pm = b.trim().split("\\s++");
                int mm = Integer.parseInt(pm[0]);
                String m = pm[1];
                if(m.equals("am")){
                    h = h % 12;
                } else {
                    h = h % 12 + 12;
                }
                dialog = new TimePickerDialog(getActivity(), this, h, mm, DateFormat.is24HourFormat(getActivity()));

            }else{
                dialog = new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
            }

            return dialog;
        }

        /**
         * Same 24-hour to "hh:mm am|pm" conversion as TimePickerFragment.onTimeSet, written into
         * edtSTime.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String ampm ="";
            int h=0,m=0;
            if (hourOfDay > 12) {
                hourOfDay -= 12;
                h=hourOfDay;
                m=minute;
                ampm="pm";
            }
            else if(hourOfDay==12){
                h=12;
                m=minute;
                ampm="pm";
            }
            else if (hourOfDay < 12) {
                if(hourOfDay==0){
                    h=12;
                    m=minute;
                    ampm="am";
                }else {
                    h=hourOfDay;
                    m=minute;
                    ampm="am";
                }
            }
            edtSTime.setText(String.format("%02d:%02d %s",h, m, ampm));
        }
    }

    /**
     * Sets the reminder alarms for the schedule just saved, using the stored notifyID of SID
     * together with the single-entry date, time and days lists. It expects the row to exist,
     * because getString on an empty cursor throws.
     */
    public void setNotification(){

        MyDb db = new MyDb(getApplicationContext());
        Cursor c = db.getSchedule(SID);
        c.moveToFirst();

        notifyIDs = c.getString(c.getColumnIndexOrThrow("notifyID"));
        Log.d("extraintent",String.valueOf(lastID));

        c.close();
        // The lists hold one entry only after a save, so a call before any save sets no alarm.
        if(sDate.size()!=0){
            // Splits the dd-MM-yyyy start date into day, month counted from 1, and year;
            // makeNotifiaction subtracts 1 from the month for Calendar.
            String dat[]= sDate.get(0).split("-");
            int d1 = Integer.parseInt(dat[0]);
            int mn = Integer.parseInt(dat[1]);
            int y = Integer.parseInt(dat[2]);
            Log.d("notifiactiondata","split mn: "+String.valueOf(mn)+" y: "+y+" d: "+d1);
            // Alert time is "hh:mm am|pm", for example "06:05 pm" gives h 6, mm 5 and Calendar.PM.
            // Calendar.HOUR takes 0-11, so 12 (noon or midnight) is set as 0.
            String t[]= aTime.get(0).split(":");
            int h = Integer.parseInt(t[0]) % 12;
            String pm[] = t[1].trim().split("\\s++");
            int mm = Integer.parseInt(pm[0]);
            String am= pm[1];
            int val;
            try {
                // Maps the am or pm suffix to the Calendar.AM_PM value that the alarm helpers set.
                if (am.equals("am")){
                    val = Calendar.AM;
                }else{
                    val = Calendar.PM;
                }

                Date startDate;
                Date today;

                // Today is formatted to dd-MM-yyyy and parsed back, which drops the time of day,
                // so the comparisons with startDate (also midnight) work by whole days and are
                // equal on the start day.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                startDate = dateFormat.parse(sDate.get(0));
                today = new Date();
                SimpleDateFormat mdformat1 = new SimpleDateFormat("dd-MM-yyyy");
                String strDate= mdformat1.format(today);
                today = mdformat1.parse(strDate);

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");


                String formattedDate = sdf.format(today.getTime());



                Log.d("notifiactiondata","today date "+today.getTime()+ " sdate: "+startDate.getTime());
                // A start date already past starts the alarms today, so a schedule saved or edited
                // after its start still gets them.
                if (today.after(startDate)) {
                    // The day, month and year are taken from today's text, so the alarms below
                    // start today at the alert time.
                    String now[] = strDate.split("-");
                    d1 = Integer.parseInt(now[0]);
                    mn = Integer.parseInt(now[1]);
                    y = Integer.parseInt(now[2]);
                    startDate = today;
                }
                // After the adjustment above, startDate is never before today, so this branch
                // always runs.
                if (today.before(startDate) || today.equals(startDate)) {
                    Log.d("notifiactiondata","true today date "+today.getTime()+ " sdate: "+startDate.getTime());
                    if(!eDate.get(0).equals("")) {
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
                        Date endDate = dateFormat1.parse(eDate.get(0));
                        if (today.getTime()>=endDate.getTime()) {


                        }
                    }

                    // Everyday: one alarm whose request code is the whole notifyIDs value, passed
                    // with interval 0 so makeNotifiaction repeats it daily.
                    if (days1.get(0).equals("everyday")){

                        lastID = Integer.parseInt(notifyIDs);
                        makeNotifiaction(mn, y, d1, h, mm, 0, val,0);

                    } else if (days1.get(0).matches("[0-9]+")){

                        // Interval: days "3" gives one alarm that repeats every 3 days, under the
                        // single id in notifyIDs.
                        lastID = Integer.parseInt(notifyIDs);
                        int interval = Integer.parseInt(days1.get(0));
                        makeNotifiaction(mn,y,d1,h,mm,0,val,interval);

                    }else{

                        // Weekdays: "MON:WED" with notifyIDs "11,12" sets one alarm for MON under
                        // id 11 and one for WED under id 12. Fewer ids than names throws an index
                        // error, which is caught below like parse errors, and no further alarms
                        // are set.
                        String[] data = days1.get(0).split(":");
                        String[] idss = notifyIDs.split(",");

                        for (int a=0;a<data.length;a++){

                            daysNotification(data[a],mn,y,d1,h,mm,0,val,Integer.parseInt(idss[a]));

                        }


                    }





                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds the first trigger from the date, the 12-hour time and the AM_PM value, then sets a
     * repeating RTC alarm to AlarmReceiver under request code lastID. A non-zero interval repeats
     * every interval days (3 gives 259,200,000 ms); otherwise the alarm repeats daily.
     */
    public void makeNotifiaction(int mn,int y,int d,int h,int mm,int ss,int am,int interval){
        Log.d("notifiactiondata","mn: "+String.valueOf(mn)+" y: "+y+" d: "+d+" h: "+h+" mm: "+mm+" ss: "+ss+" am: "+am);

        Calendar Calendar_Object = Calendar.getInstance();


        if (mn==0 && d==0 && y==0 && interval==0){
        }else if(interval!=0){
            Log.d("extraintent",String.valueOf(interval));
            // Calendar months count from 0, so mn-1 is set. HOUR together with AM_PM gives the
            // time of day: h 6 with PM is 18:00. Milliseconds keep the value from getInstance.
            Calendar_Object.set(Calendar.MONTH, mn-1);
            Calendar_Object.set(Calendar.YEAR, y);
            Calendar_Object.set(Calendar.DAY_OF_MONTH, d);
            Calendar_Object.set(Calendar.HOUR, h);
            Calendar_Object.set(Calendar.MINUTE, mm);
            Calendar_Object.set(Calendar.SECOND, ss);
            Calendar_Object.set(Calendar.AM_PM, am);


            Intent myIntent = new Intent(this , AlarmReceiver.class);
            // The extras AlarmReceiver gets: the alarm id, the session id, and the end date text.
            myIntent.putExtra("notifyID",lastID);
            myIntent.putExtra("Sid",SID);
            myIntent.putExtra("endDate",eDate.get(0));
            Log.d("notifiactiondata",Calendar_Object.toString()+" id:"+ lastID +" edate:"+eDate.get(0));

            // With FLAG_UPDATE_CURRENT and the same request code, a later save replaces the extras
            // of the earlier PendingIntent, and AlarmManager replaces the alarm that used it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, lastID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The interval is multiplied in long from the 1000L step on; RTC alarms use wall-clock
            // time.
            alarmManager.setRepeating(AlarmManager.RTC, Calendar_Object.getTimeInMillis(),interval*24*60*60*1000L,pendingIntent);
            Log.d("extraintent",String.valueOf(lastID));
        }else{
            Calendar_Object.set(Calendar.MONTH, mn-1);
            Calendar_Object.set(Calendar.YEAR, y);
            Calendar_Object.set(Calendar.DAY_OF_MONTH, d);
            Calendar_Object.set(Calendar.HOUR, h);
            Calendar_Object.set(Calendar.MINUTE, mm);
            Calendar_Object.set(Calendar.SECOND, ss);
            Calendar_Object.set(Calendar.AM_PM, am);


            Intent myIntent = new Intent(this , AlarmReceiver.class);
            myIntent.putExtra("notifyID",lastID);
            myIntent.putExtra("Sid",SID);
            myIntent.putExtra("endDate",eDate.get(0));
            Log.d("notifiactiondata",Calendar_Object.toString()+" id:"+ lastID +" edate:"+eDate.get(0));

            try {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, lastID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Daily repeat: 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms. Any exception from
                // setting the alarm is only logged.
                alarmManager.setRepeating(AlarmManager.RTC, Calendar_Object.getTimeInMillis(), 1L * 24 * 60 * 60 * 1000, pendingIntent);
                Log.d("extraintent",String.valueOf(lastID));
            }catch (Exception e){
                Log.d("extraintent",e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets one daily repeating RTC alarm for a weekday entry at the given date and time, under
     * request code ids. Each weekday uses its own id, so the alarms do not replace one another.
     */
    public void daysNotification(String data,int mn,int y,int d,int h,int mm,int ss,int am,int ids){
        Calendar Calendar_Object = Calendar.getInstance();

        Log.d("notifiactiondata","cal object"+Calendar_Object.getTime());
        Log.d("notifiactiondata",data);
        if(data.equals("MON")){

        }else if(data.equals("TUE")){

        }else if(data.equals("WED")){

        }else if(data.equals("THU")){

        }else if(data.equals("FRI")){

        }else if(data.equals("SAT")){

        }else if(data.equals("SUN")){
        }
            // Same field setup as makeNotifiaction: the month is shifted to count from 0, and HOUR
            // with AM_PM sets the time of day.
            Calendar_Object.set(Calendar.MONTH, mn-1);
            Calendar_Object.set(Calendar.YEAR, y);
            Calendar_Object.set(Calendar.DAY_OF_MONTH, d);
            Calendar_Object.set(Calendar.HOUR, h);
            Calendar_Object.set(Calendar.MINUTE, mm);
            Calendar_Object.set(Calendar.SECOND, ss);
            Calendar_Object.set(Calendar.AM_PM, am);


            Intent myIntent = new Intent(this , AlarmReceiver.class);
            myIntent.putExtra("notifyID",ids);
            myIntent.putExtra("Sid",SID);
            myIntent.putExtra("endDate",eDate.get(0));
            Log.d("notifiactiondata",Calendar_Object.toString()+" id:"+ids+" edate:"+eDate.get(0));

            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ids, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // INTERVAL_DAY is 86,400,000 ms, so this alarm repeats every day from its first
            // trigger.
            alarmManager.setRepeating(AlarmManager.RTC, Calendar_Object.getTimeInMillis(), AlarmManager.INTERVAL_DAY,pendingIntent);
            Log.d("extraintent",String.valueOf(ids));
        }

    /**
     * Shows the given help text in a popup dialog 500 pixels wide, whose close icon dismisses it.
     * The views are looked up after show(), from the content view set above.
     */
    public void createPopup(String txt){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup);
        dialog.setTitle("Select Preferred Language");

        android.view.WindowManager.LayoutParams
                lp = new android.view.WindowManager.LayoutParams();
        // Copies the window's current attributes first, so only the width and height are changed
        // when they are set back.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = 500;
        lp.height =  LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();


        TextView txt1 = (TextView)dialog.findViewById(R.id.txt);
        final ImageView imgclose = (ImageView)dialog.findViewById(R.id.imgclose);

        Drawable drawableclose = imgclose.getDrawable();
        if (drawableclose != null){
            drawableclose.mutate();
            drawableclose.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);
        }

        txt1.setText(txt);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               dialog.dismiss();

            }
        });

    }
}
