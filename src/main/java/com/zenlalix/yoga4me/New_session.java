/*
 * Runs the screen that creates, copies or edits one session and saves it through MyDb before
 * returning to SessionTab. A session is either a yoga session built from poses the user ticks or a
 * Surya Namaskar session with a fixed pose set. Static parallel lists hold what the lists show:
 * setList, setYogaList, SesionYoga and SuryaData fill the pose lists that MyRecyclerViewAdapter2
 * reads by index, and SessionData fills the session lists that MyRecyclerViewAdapter1 shows in the
 * copy dialog. The intent extras set editID, catid, flag and flagYoga in onCreate, and these
 * decide which loaders run and which branch the floating button takes. chkID, copyChkID and YogaID
 * carry pose IDs between the dialogs, the loaders and the save.
 */
package com.zenlalix.yoga4me;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also handles clicks on the two set fields, so its onClick serves both the
 * session-sets and the yoga-sets pickers.
 */
public class New_session extends AppCompatActivity implements View.OnClickListener {

    /**
     * edtime takes the pose duration, whose unit comes from the spinner, edtItime the pause
     * between poses in seconds, and edtSSet the session sets; ysetedt on the next line holds the
     * yoga sets.
     */
    EditText edtSName, edtItime, edtime, edtSSet;
    EditText ysetedt;

    //    Controls for add yoga dialogue
    Button btnadd, btnok, btncopy;
    /**
     * The copy dialog is kept in a field because the card click listener in MyRecyclerViewAdapter1
     * dismisses it after copying a session's values into the form.
     */
    Dialog dialog1;
    /**
     * Holds the POSITIONS query of the latest setList call, which closes it at the end of its
     * loop.
     */
    Cursor cursor;


    private RecyclerView mRecyclerView, rvDSession, rvAYoga;
    private RecyclerView.Adapter mAdapter, mDAdapter;
    private RecyclerView.LayoutManager mLayoutManager, mDLayoutManager, lyAYoga;

    ImageView img, imgDCancel, imgh1, imgh2;
    Spinner spCat, spLevel, spYSet, spSSet;
    String level, cat;
    Spinner spinner;
    String spinner_value = "Sec";

    //SharePreference
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    //    Data Instanciate
    ListView lst;
    /**
     * Category names and IDs read by CategoryData in the same row order, so a category spinner
     * position indexes CatID directly.
     */
    ArrayList<String> CatName = new ArrayList<>();
    ArrayList<Integer> CatID = new ArrayList<>();
    /**
     * flag is true when the activity was started with extras; the first setList row whose ID is in
     * YogaID then copies YogaID into chkID and clears flag, so the stored poses are ticked once.
     */
    public static boolean flag;
    /**
     * flag1 does the same job as flag for the copy dialog: the copy button sets it, and setList
     * clears it after ticking the copied poses.
     */
    public static boolean flag1;
    /**
     * flagYoga is true for a yoga session and false for a Surya Namaskar one; it picks the save
     * branch of the floating button, the set picker in onClick and whether pose rows show a level.
     */
    public static boolean flagYoga;

    /**
     * Built fresh by each setList call, one yogaData per matching POSITIONS row with its tick
     * state; the add dialog's CardViewDataAdapter is given this list.
     */
    private List<yogaData> yogaList;
    private List<yogaData> selectedlst;
    /**
     * Values chosen in the set pickers; 0 means no choice has been made yet, which the Done button
     * turns into 1.
     */
    static int sessionSets = 0, yogaSets = 0;
    /**
     * Pose IDs in the order setList appends its rows, cleared by the spinner listeners before each
     * refilter.
     */
    static ArrayList<Integer> yIDs = new ArrayList<>();
    /**
     * Pose IDs ticked in the add dialog; the floating button saves them as the session's poses and
     * then clears the list.
     */
    public static ArrayList<Integer> chkID = new ArrayList<>();
    /**
     * Pose IDs of the session loaded by SesionYoga; a copy saves these when the user never
     * confirmed a new pick, which leaves chkID empty.
     */
    public static ArrayList<Integer> copyChkID = new ArrayList<>();

    /**
     * Parallel lists about poses: index i in each one describes the same pose, so every loader
     * must append to all of them in step. MyRecyclerViewAdapter2 reads them by position and takes
     * its row count from PostionName.
     */
    static ArrayList<String> PostionName = new ArrayList<>();
    static ArrayList<String> PostionSName = new ArrayList<>();
    static ArrayList<String> ImageName = new ArrayList<>();
    static ArrayList<Integer> DifLevel = new ArrayList<>();
    static ArrayList<String> DifName = new ArrayList<>();
    static ArrayList<String> Discription = new ArrayList<>();
    static ArrayList<String> Benifits = new ArrayList<>();
    static ArrayList<Integer> YogaID = new ArrayList<>();

    /**
     * editID is the ID of the session being edited and copyid the ID of the session copied from, 0
     * meaning none; catid is the category from the "cat" extra, where 2 marks a Surya Namaskar
     * session. All three are static, so onCreate resets them.
     */
    static int editID = 0, copyid = 0, catid = 0;
    /**
     * Parallel lists about stored sessions, filled by SessionData in name order; index i in each
     * list belongs to the session with ID SID.get(i), and totalYoga holds that session's pose
     * count.
     */
    static ArrayList<String> SessionNames = new ArrayList<>();
    static ArrayList<String> YDuration = new ArrayList<>();
    static ArrayList<Integer> totalYoga = new ArrayList<>();
    static ArrayList<String> IntervalTime = new ArrayList<>();
    static ArrayList<Integer> IsPredefine = new ArrayList<>();
    static ArrayList<Integer> YogaSets1 = new ArrayList<>();
    static ArrayList<Integer> SessionSets1 = new ArrayList<>();
    static ArrayList<Integer> SID = new ArrayList<>();

    //    Controls For Add yoga
    RelativeLayout rvyset;
    /**
     * Together with rvyset, ly2 holds controls that are hidden for Surya Namaskar sessions; the
     * two help layouts open explanatory popups.
     */
    LinearLayout ly2, helpyogaset, helpsset;

    /**
     * One adapter instance for the main pose list; because it reads the static lists directly,
     * each loader calls setAdapter with it again so every row rebinds after the lists change.
     */
    private RecyclerView.Adapter adpAYoga;

    // Tracker Declaration
    private Tracker mTracker;

    /**
     * Order matters here: the static state is reset before the extras are read, because the extras
     * branch starts loaders that fill that same state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_session);

//        Google Analytics
        GlobalClass application = (GlobalClass) getApplication();
        // Reports one screen view to the application's analytics tracker each time the screen is
        // created.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("New Session Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow starts SessionTab as a new activity instead of finishing this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SessionTab.class);
                startActivity(i);
            }
        });

//        assign the id's
        editID = 0;
        // The ID fields are static and outlive earlier visits to this screen, so they are reset
        // here; a leftover editID or copyid would make the floating button update or copy an old
        // session.
        copyid = 0;
        catid = 0;
        // YogaID is cleared for the same reason, so setList ticks nothing until SesionYoga loads
        // it again.
        YogaID.clear();
        edtSName = (EditText) findViewById(R.id.edtSName);
        edtItime = (EditText) findViewById(R.id.edtItime);
        edtime = (EditText) findViewById(R.id.edtime);
        spinner = (Spinner) findViewById(R.id.spinner);

        edtSSet = (EditText) findViewById(R.id.edtSSET);
        ysetedt = (EditText) findViewById(R.id.edtYSET);

        btnadd = (Button) findViewById(R.id.btnadd);

//        add yoga Controls
        rvAYoga = (RecyclerView) findViewById(R.id.rvAYoga);
        rvAYoga.setHasFixedSize(true);
        lyAYoga = new LinearLayoutManager(this);
        rvAYoga.setLayoutManager(lyAYoga);

        btncopy = (Button) findViewById(R.id.btncopy);
        imgh1 = (ImageView) findViewById(R.id.imgh1);
        imgh2 = (ImageView) findViewById(R.id.imgh2);

        // In yoga mode both set fields open a picker through this activity's onClick instead of
        // taking typed text.
        ysetedt.setOnClickListener(this);
        edtSSet.setOnClickListener(this);

        rvyset = (RelativeLayout) findViewById(R.id.rvyset);
        ly2 = (LinearLayout) findViewById(R.id.ly2);
        helpyogaset = (LinearLayout) findViewById(R.id.helpyogaset);
        helpsset = (LinearLayout) findViewById(R.id.helpsset);
        //Colouring help icon
        Drawable help_icon2 = imgh1.getDrawable();
        if (help_icon2 != null) {
            // mutate gives this drawable its own state, so the maroon tint does not spread to
            // other views that share the same image resource.
            help_icon2.mutate();
            help_icon2.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);
        }
        //Colouring help icon
        Drawable help_icon3 = imgh2.getDrawable();
        if (help_icon3 != null) {
            help_icon3.mutate();
            help_icon3.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);
        }

        //        Help Data for pop up
        helpyogaset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopup("Set yoga4me set for repeating the yoga4me");
            }
        });
        helpsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopup("Session yoga4me set for repeating the session");
            }
        });
//        Set adapter for yoga listing
        adpAYoga = new MyRecyclerViewAdapter2();
        // chkID and copyChkID are static, so ticks or a copy left from an earlier visit are
        // dropped before this form starts.
        chkID.clear();
        copyChkID.clear();

//        Shared Preference
        sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        editor = sp.edit();

        // Position 0 is seconds and 1 is minutes; the floating button and setData both rely on
        // this order to write and read the "s" or "m" suffix.
        final ArrayList<String> al = new ArrayList<>();
        al.add("Second");
        al.add("Minute");
        flag1 = false;
        final ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.spinner_item_setting, al) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);
                // The dropdown styling resets the popup's background and padding every time a row
                // is built.
                parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));
                parent.setPadding(0, 4, 0, 0);

                TextView tv = (TextView) view;
                tv.setTextSize(18);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setBackground(getResources().getDrawable(R.drawable.spinner_text_border));

                return view;
            }

        };

        // The dropdown rows use the platform single-choice layout, while the closed spinner uses
        // spinner_item_setting.
        adp.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        String styledText1 = " <font color='#FF9800'>\t\t\t\t\tSelect Time</font><p></p>";
        spinner.setPrompt(Html.fromHtml(styledText1));
        spinner.setAdapter(adp);


        Intent i = getIntent();

        // Without extras (the add button of Sessions), flag stays false, so setList never preloads
        // ticks from YogaID, and the form adds a yoga session.
        if (i.getExtras() == null) {
            flag = false;
            flagYoga = true;
            getSupportActionBar().setTitle("Add Session");
        } else {
            flag = true;
            getSupportActionBar().setTitle("Add Session");
            // Whenever extras are present they must include an "edit" string, since its value is
            // compared directly; "0" means a new session, and any other value is the ID of the
            // session to edit.
            if (!(i.getStringExtra("edit").equals("0"))) {

                editID = Integer.parseInt(i.getStringExtra("edit"));
                catid = Integer.parseInt(i.getStringExtra("cat"));
                Log.d("catid", String.valueOf(catid));
                // catid 2 is a Surya Namaskar session, which loads the fixed pose set; other
                // categories load the session's own poses.
                if (catid == 2) {
                    getSupportActionBar().setTitle("Edit Surya Namaskar Session");
                    flagYoga = false;
                    new SuryaData().execute();

                } else {
                    flagYoga = true;
                    getSupportActionBar().setTitle("Edit Yoga Session");
                    // YogaID is still empty after the clear above, so no row is ticked here and
                    // flag stays true; the add dialog's later setList call does the ticking once
                    // SesionYoga has filled YogaID.
                    setList(1, 1);
                    new SesionYoga().execute();
                }

                // setData runs now on the main thread and fills the form fields, while the pose
                // list arrives later from the task started above.
                setData(editID);
                btncopy.setVisibility(View.GONE);
            }

            // The "yoga4me" extra picks the kind of new session: 2 for yoga, 1 for Surya Namaskar,
            // and the default 0 leaves the title set above.
            if (i.getIntExtra("yoga4me", 0) == 2) {
                getSupportActionBar().setTitle("Add Yoga Session");
                flagYoga = true;

            } else if (i.getIntExtra("yoga4me", 0) == 1) {
                getSupportActionBar().setTitle("Add Surya Namaskar Session");
                flagYoga = false;
                // For Surya Namaskar the copy, add-pose and yoga-set controls are hidden, since
                // that save stores no pose list and no yoga sets.
                btncopy.setVisibility(View.GONE);
                btnadd.setVisibility(View.GONE);
                rvyset.setVisibility(View.GONE);
                ly2.setVisibility(View.GONE);
                new SuryaData().execute();
            }
        }

        // Opens a dialog listing stored sessions; picking one copies its settings into the form
        // and its poses into the main list.
        btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1 = new Dialog(New_session.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setCancelable(false);
                dialog1.setContentView(R.layout.session_dialogue);
                // The sessions load in the background; onPostExecute shows them in the copy list.
                new SessionData().execute();
                // Tells the next setList call to tick the poses held in YogaID.
                flag1 = true;
                // Copies the dialog's window attributes and widens it to the full screen width
                // with a wrapped height.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog1.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog1.getWindow().setAttributes(lp);
                dialog1.show();
                imgDCancel = (ImageView) dialog1.findViewById(R.id.imgSCancel);
                imgDCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                rvDSession = (RecyclerView) dialog1.findViewById(R.id.rvDSession);
                rvDSession.setHasFixedSize(true);

                LinearLayoutManager layoutManager = new LinearLayoutManager(dialog1.getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvDSession.setLayoutManager(layoutManager);

                // SessionData's onPostExecute calls notifyDataSetChanged on this adapter; it is
                // assigned before that callback can run, because the callback is queued on the
                // main thread, which stays busy in this click handler until it returns.
                mDAdapter = new MyRecyclerViewAdapter1();
                rvDSession.setAdapter(mDAdapter);

            }
        });


        // Opens the pose picker dialog, filtered by the category and level spinners; its OK button
        // stores the ticked pose IDs in chkID.
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CategoryData's onPostExecute sets the spinner adapters; as in the copy case, it
                // runs only after this handler has found spCat and spLevel below.
                new CategoryData().execute();
                // Fills yogaList with every pose before the adapter is built; while flag or flag1
                // is still set, the stored poses get ticked here.
                setList(1, 1);
                final Dialog dialog = new Dialog(New_session.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.yoga_dialogue);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                dialog.getWindow().setAttributes(lp);
                dialog.show();
                btnok = (Button) dialog.findViewById(R.id.btnok);
                img = (ImageView) dialog.findViewById(R.id.imgCancel);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog filled the shared lists with its poses; the main list goes
                        // back to the kept choice.
                        setYogaList();
                    }
                });
                spLevel = (Spinner) dialog.findViewById(R.id.spLevel);
                spCat = (Spinner) dialog.findViewById(R.id.spCat);
                mRecyclerView = (RecyclerView) dialog.findViewById(R.id.rvSYoga);
                mRecyclerView.setHasFixedSize(true);

                LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(layoutManager);

                // The dialog list works on yogaList; its tick boxes change the yogaData items that
                // the OK button reads back.
                mAdapter = new CardViewDataAdapter(yogaList, getApplicationContext());
                mRecyclerView.setAdapter(mAdapter);

                spCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int catPos, long id) {
                        try {
                            PostionName.clear();
                            PostionSName.clear();
                            ImageName.clear();
                            yIDs.clear();

                            // The spinner position indexes CatID, so position 2 selects the third
                            // category's ID; an ID of 1 means no category filter in setList.
                            int tempId = CatID.get(catPos);
                            int tempId1 = spLevel.getSelectedItemPosition();
                            // Level positions start at 0 and level IDs at 1, so position 0 becomes
                            // 1, which setList treats as no level filter, and position 2 becomes
                            // 3.
                            tempId1 = tempId1 + 1;
                            cat = spCat.getSelectedItem().toString();
                            Log.d("Shhhhhh", cat.toString());

                            setList(tempId, tempId1);

                            // A new adapter is needed because setList replaced yogaList with a new
                            // object.
                            mAdapter = new CardViewDataAdapter(yogaList, getApplicationContext());
                            mRecyclerView.setAdapter(mAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        try {
                            PostionName.clear();
                            PostionSName.clear();
                            ImageName.clear();
                            DifLevel.clear();
                            yIDs.clear();

                            // Same mapping as the category listener: the position plus one is the
                            // level ID, combined with the category currently selected.
                            int tempId1 = pos;
                            tempId1 = tempId1 + 1;
                            level = spLevel.getSelectedItem().toString();
                            int tempId = CatID.get(spCat.getSelectedItemPosition());

                            setList(tempId, tempId1);

                            mAdapter = new CardViewDataAdapter(yogaList, getApplicationContext());
                            mRecyclerView.setAdapter(mAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String data = "";
                        // The adapter's full list for the current filter, ticked or not.
                        List<yogaData> stList = ((CardViewDataAdapter) mAdapter).getYogaDataList();
                        Log.d("edityoga", stList.toString());
                        // An empty filter result keeps the dialog open with a toast; a non-empty
                        // list with nothing ticked closes it and leaves chkID empty.
                        if (stList.size() != 0) {
                            dialog.dismiss();
                            // chkID is rebuilt from this list only, so ticks made under another
                            // category or level that are not in the current list are not kept.
                            chkID.clear();
                            for (int i = 0; i < stList.size(); i++) {
                                yogaData singleStudent = stList.get(i);
                                if (singleStudent.isSelected() == true) {

                                    chkID.add(singleStudent.getyId());
                                    data = data + "\n" + singleStudent.getyPosition().toString();

                                }
                            }
                            Log.d("chkid", "btnok " + chkID.toString());
                            // Shows the ticked poses in the main list by reloading their details
                            // from chkID.
                            setYogaList();
                        } else
                            Toast.makeText(New_session.this, "Select Yoga", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        //Colouring fab icon
        Drawable myFabSrc = fab.getDrawable();
        if (myFabSrc != null) {
            myFabSrc.mutate();
            myFabSrc.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
        }

        // Saves the form; any exception inside, including a set count that is not a number, ends
        // in the "Try Again" toast.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int yset, sset;
                String ytime, itime;
                try {

                    // Yoga sessions take this branch and need a pose duration and an interval;
                    // Surya Namaskar sessions fall to the else branch.
                    if (flagYoga && !(catid == 2)) {
                        // The pattern matches an empty or all-zero string after trimming, so "",
                        // "0" and "000" are rejected while "05" passes; the name only has to be
                        // non-empty.
                        if (!(edtSName.getText().toString().equals("")) && !(edtime.getText().toString().trim().matches("^[0]*$")) && !(edtItime.getText().toString().trim().matches("^[0]*$"))) {
                            Log.d("sets", edtSSet.getText().toString() + " & " + ysetedt.getText().toString());
                            // An empty set field counts as 1; text that is not a number throws and
                            // reaches the catch.
                            if (!(ysetedt.getText().toString().equals("")))
                                yset = Integer.parseInt(ysetedt.getText().toString());
                            else
                                yset = 1;
                            if (!(edtSSet.getText().toString().equals("")))
                                sset = Integer.parseInt(edtSSet.getText().toString());
                            else
                                sset = 1;

                            // The duration is stored as the typed number plus a unit letter, so
                            // "30" with Minute selected becomes "30m"; setData and the copy list
                            // split that letter back off.
                            if (spinner.getSelectedItemPosition() == 0)
                                //for Seconds
                                ytime = edtime.getText() + "s";
                            else
                                //for Minutes
                                ytime = edtime.getText() + "m";

                            // The interval is always stored in seconds, so "10" becomes "10s".
                            itime = edtItime.getText() + "s";

                            MyDb db = new MyDb(getApplicationContext());
                            Log.d("chkid", "copy " + chkID.toString());

                            // Editing takes precedence over copying: editSession gets the old pose
                            // IDs in YogaID and the new pick in chkID.
                            if (editID != 0) {
                                Log.d("editdata", editID + " edit chk " + chkID.toString());
                                db.editSession(editID, YogaID, chkID, edtSName.getText().toString(), ytime, itime, yset, sset);
                                Toast.makeText(getApplicationContext(), "Data Updated", Toast.LENGTH_SHORT).show();
                            } else if (copyid != 0) {
                                Log.d("copydata", chkID.toString() + " copy chk " + copyChkID.toString());
                                // If the user copied a session but never confirmed a pose pick,
                                // chkID is empty and the copied session's own poses are saved
                                // instead.
                                if (chkID.size() == 0) {
                                    db.insertData(edtSName.getText().toString(), ytime, itime, yset, sset, copyChkID, 1);
                                } else {
                                    db.insertData(edtSName.getText().toString(), ytime, itime, yset, sset, chkID, 1);
                                }
                                Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_SHORT).show();
                                // Both static lists are cleared so the next save starts without
                                // these poses.
                                chkID.clear();
                                copyChkID.clear();
                            } else {
                                db.insertData(edtSName.getText().toString(), ytime, itime, yset, sset, chkID, 1);
                                Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_SHORT).show();
                                chkID.clear();
                            }

                            // Logs the name and ID of every stored session after the write.
                            Cursor cursor = db.getData();
                            cursor.moveToFirst();
                            do {
                                Log.d("dbdata", String.valueOf(cursor.getCount()));
                                Log.d("dbdata", "abc: " + cursor.getString(cursor.getColumnIndexOrThrow("SName")));
                                Log.d("dbdata", "abc: " + cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                            } while (cursor.moveToNext());

                            cursor.close();
                            db.close();
                            // SessionTab gets yogaPos 2 after a yoga save and 1 after a Surya
                            // Namaskar save.
                            Intent i = new Intent(getApplicationContext(), SessionTab.class);
                            i.putExtra("yogaPos", 2);
                            startActivity(i);
                        } else
                            Toast.makeText(getApplicationContext(), "Please Enter valid data", Toast.LENGTH_SHORT).show();
                    } else {
//                    surya namaskar

                        if (!(edtSName.getText().toString().equals("")) && !(edtime.getText().toString().trim().matches("^[0]*$"))) {

                            // Surya Namaskar saves need only a name and a non-zero duration; they
                            // have no interval and no pose list.
                            if (!(edtSSet.getText().toString().equals("")))
                                sset = Integer.parseInt(edtSSet.getText().toString());
                            else
                                sset = 1;

                            if (spinner.getSelectedItemPosition() == 0)
                                //for Seconds
                                ytime = edtime.getText() + "s";
                            else
                                //for Minutes
                                ytime = edtime.getText() + "m";

                            MyDb db = new MyDb(getApplicationContext());

                            if (editID != 0) {
                                Log.d("editdata", editID + " edit chk " + chkID.toString());
                                // An edit here changes only the name, duration and session sets.
                                db.editSuryaSession(editID, edtSName.getText().toString(), ytime, sset);
                                Toast.makeText(getApplicationContext(), "Data Updated", Toast.LENGTH_SHORT).show();
                            } else {
                                // A new Surya Namaskar session stores a "0s" interval, one yoga
                                // set and no pose list; the last argument is 2 here and 1 on the
                                // yoga branch.
                                db.insertData(edtSName.getText().toString(), ytime, "0s", 1, sset, null, 2);
                                Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_SHORT).show();
                            }


                            db.close();
                            Intent i = new Intent(getApplicationContext(), SessionTab.class);
                            i.putExtra("yogaPos", 1);
                            startActivity(i);

                        } else
                            Toast.makeText(getApplicationContext(), "Please Enter valid data", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.d("dbdata", e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reports every menu item as handled without acting on it; the Up arrow is served by the
     * toolbar navigation listener set in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    /**
     * Shared click handler for the two set fields; any other view passed in does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == edtSSet) {
            // Yoga sessions choose session sets from a list of 1 to 10; Surya Namaskar sessions
            // get the field turned into a focused numeric input with the keyboard shown.
            if (flagYoga && !(catid == 2)) {
                final String[] items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
                final ArrayList selectedItems = new ArrayList();
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.YourDialogStyle);

                builder.setTitle("Select Session Sets ");
                // Checked index 0 only shows "1" as ticked; it does not call this listener. If the
                // user taps Done without picking, sessionSets is still the 0 set here, which is
                // turned into 1 below.
                sessionSets = 0;
                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The list index maps to its label, so index 2 picks "3", and the field
                        // updates at once.
                        sessionSets = Integer.parseInt(items[whichButton]);
                        edtSSet.setText(String.valueOf(sessionSets));

                    }
                }).setPositiveButton("Done!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (sessionSets == 0) {
                            sessionSets = 1;
                        }
                        edtSSet.setText(String.valueOf(sessionSets));
                    }
                });

                final Dialog dsset = builder.create();
                dsset.show();
            } else {
                edtSSet.setFocusable(true);
                edtSSet.requestFocus();
                edtSSet.setFocusableInTouchMode(true);
                edtSSet.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtSSet, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        // Yoga sets use the same 1 to 10 picker; yogaSets is reset to 0 so the Done button turns
        // an untouched choice into 1.
        if (v == ysetedt) {
            final String[] items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
            final ArrayList selectedItems = new ArrayList();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.YourDialogStyle);

            builder.setTitle("Select Yoga Sets ");
            yogaSets = 0;
            builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    yogaSets = Integer.parseInt(items[whichButton]);
                    ysetedt.setText(String.valueOf(yogaSets));
                    Log.d("sets", String.valueOf(yogaSets));

                }
            }).setPositiveButton("Done!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Log.d("sets", String.valueOf(yogaSets));
                    if (yogaSets == 0) {
                        yogaSets = 1;
                    }
                    ysetedt.setText(String.valueOf(yogaSets));
                }
            });

            final Dialog dyoga = builder.create();
            dyoga.show();

        }
    }

    /**
     * Queries POSITIONS rows with CATID=1, filtered by category tempId and level tempId1, where a
     * value of 1 means no filter on that column. It builds a new yogaList but appends every row to
     * the shared pose lists without clearing them, so callers clear those lists first when they
     * want a fresh set. Each row's tick comes from flag, then flag1, then chkID. Errors are
     * printed and leave whatever was built so far.
     */
    public void setList(int tempId, int tempId1) {
        try {

            Log.d("recyclerData", "setlist");
            // The database file lives in a folder on external storage named by string resources;
            // the background tasks below open the same path.
            String DBDIR = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folderName);
            String DBFILENAME = getResources().getString(R.string.dbName) + ".db";
            SQLiteDatabase db = getApplicationContext().openOrCreateDatabase(DBDIR + "/" + DBFILENAME, Context.MODE_PRIVATE, null);

            // For example (1,1) lists all poses, (1,3) only level 3, (4,1) only category 4, and
            // (4,3) applies both filters.
            if (tempId == 1 && tempId1 == 1) {
                cursor = db.rawQuery("select * from POSITIONS where CATID=1", null);

            } else if (tempId == 1 && !(tempId1 == 1)) {
                cursor = db.rawQuery("select * from POSITIONS where DIFFICULTYLEVELID='" + tempId1 + "' and CATID=1", null);

            } else if (!(tempId == 1) && tempId1 == 1) {
                cursor = db.rawQuery("select * from POSITIONS where CATEGORYID='" + tempId + "' and CATID=1", null);

            } else {
                cursor = db.rawQuery("select * from POSITIONS where CATEGORYID='" + tempId + "' and DIFFICULTYLEVELID='" + tempId1 + "' and CATID=1", null);

            }
            yogaList = new ArrayList<>();

            // On an empty result the first getter throws, the inner catch prints it and moveToNext
            // ends the loop, so yogaList stays empty.
            cursor.moveToFirst();
            do {
                try {
                    //            get the data form cursor
                    PostionName.add(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
                    yIDs.add(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
                    PostionSName.add(cursor.getString(cursor.getColumnIndexOrThrow("SANSKRITNAME")));
                    ImageName.add(cursor.getString(cursor.getColumnIndexOrThrow("IMAGENAME")));
                    DifLevel.add(cursor.getInt(cursor.getColumnIndexOrThrow("DIFFICULTYLEVELID")));

//                to get Discription and benefits
                    Discription.add(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                    Benifits.add(cursor.getString(cursor.getColumnIndex("BENEFITS")));
                    boolean chk;
                    // Example with YogaID [5, 9]: row 3 is not in it and stays unticked; row 5
                    // adds 5 and 9 to chkID and clears flag; row 9 then reaches the chkID branch
                    // and is ticked because chkID now holds 9.
                    if (flag) {
                        Log.d("chkid", "if flag part " + chkID.toString());
                        if (YogaID.contains(cursor.getInt(cursor.getColumnIndexOrThrow("ID")))) {
                            chkID.addAll(YogaID);
                            chk = true;
                            flag = false;
                        } else {
                            chk = false;
                        }
                    } else if (flag1) {
                        // Reached only once flag is false; the copy button's flag1 ticks the
                        // copied poses in the same way.
                        Log.d("chkid", "if flag1 part " + chkID.toString());
                        if (YogaID.contains(cursor.getInt(cursor.getColumnIndexOrThrow("ID")))) {
                            chkID.addAll(YogaID);
                            chk = true;
                            flag1 = false;
                        } else {
                            chk = false;
                        }
                    } else {
                        Log.d("chkid", "else part " + chkID.toString());
                        // With no flag set the tick follows chkID, so an empty chkID leaves every
                        // row unticked.
                        if (chkID.size() == 0) {
                            chk = false;
                            Log.d("chked", "false");
                        } else {
                            Log.d("chked", chkID.toString());

                            if (chkID.contains(cursor.getInt(cursor.getColumnIndexOrThrow("ID")))) {
                                chk = true;
                            } else {
                                chk = false;
                            }
                        }
                    }

                    // Builds the list item for this position
                    yogaData st = new yogaData(cursor.getString(cursor.getColumnIndexOrThrow("NAME")),
                            cursor.getString(cursor.getColumnIndexOrThrow("SANSKRITNAME")), cursor.getString(cursor.getColumnIndexOrThrow("IMAGENAME")), cursor.getInt(cursor.getColumnIndexOrThrow("ID")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("DIFFICULTYLEVELID")), chk);
                    yogaList.add(st);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            Log.d("chkdata", "bind yids:" + yIDs.toString());
            cursor.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the main list from chkID: for each ID in order, db.getSYData gives the pose rows
     * whose name, Sanskrit name, image and level are appended, and then the adapter is set again
     * so every row rebinds. The description, benefit and yIDs lists are not touched.
     */
    public void setYogaList() {

        MyDb db = new MyDb(getApplicationContext());
        try {
            PostionName.clear();
            PostionSName.clear();
            DifLevel.clear();
            ImageName.clear();
            Log.d("chkids", "setlist: id " + chkID.toString() + " size: " + chkID.size());

            for (int i = 0; i < chkID.size(); i++) {
                Cursor chkCursor = db.getSYData(chkID.get(i));
                Log.d("chkids", "setlist: " + String.valueOf(chkCursor.getCount()));
                // An ID that returns no row adds nothing, so the list can end up shorter than
                // chkID.
                if (chkCursor.moveToFirst()) {
                    do {
                        //            get the data form cursor
                        PostionName.add(chkCursor.getString(chkCursor.getColumnIndexOrThrow("NAME")));
                        PostionSName.add(chkCursor.getString(chkCursor.getColumnIndexOrThrow("SANSKRITNAME")));
                        ImageName.add(chkCursor.getString(chkCursor.getColumnIndexOrThrow("IMAGENAME")));
                        DifLevel.add(chkCursor.getInt(chkCursor.getColumnIndexOrThrow("DIFFICULTYLEVELID")));

                    } while (chkCursor.moveToNext());

                }
                chkCursor.close();

            }
            rvAYoga.setAdapter(adpAYoga);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from the stored session with this ID, read through db.getSession; for catid 2
     * the yoga-only controls are hidden first.
     */
    public void setData(int id) {
        if (catid == 2) {
            btncopy.setVisibility(View.GONE);
            btnadd.setVisibility(View.GONE);
            rvyset.setVisibility(View.GONE);
            ly2.setVisibility(View.GONE);
        }
        MyDb db = new MyDb(getApplicationContext());
        Cursor cursor = db.getSession(id);

        if (cursor.moveToFirst()) {

            do {
                edtSName.setText(cursor.getString(cursor.getColumnIndexOrThrow("SName")));
                try {
                    String str = cursor.getString(cursor.getColumnIndexOrThrow("YDuration"));
                    // The last character is the unit and the rest is the number, so "45s" shows 45
                    // with Second selected; any other letter selects Minute.
                    String duration = str.substring(str.length() - 1);
                    String time = str.substring(0, str.length() - 1);
                    Log.d("YDuration", "str: " + str + " duration: " + duration + " time: " + time);
                    if (duration.equals("s")) {
                        edtime.setText(time);
                        spinner.setSelection(0);
                    } else {
                        edtime.setText(time);
                        spinner.setSelection(1);
                    }

                    String str1 = cursor.getString(cursor.getColumnIndexOrThrow("IntervalTime"));
                    // The interval drops its unit letter, so "10s" shows 10.
                    time = str1.substring(0, str1.length() - 1);
                    edtItime.setText(time);
                    int sss = cursor.getInt(cursor.getColumnIndexOrThrow("YogaSets"));
                    if (sss == 0)
                        ysetedt.setText("0");
                    else {
                        Log.d("ysduration", String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("YogaSets"))));
                        ysetedt.setText(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("YogaSets"))));
                    }

                    int sss1 = cursor.getInt(cursor.getColumnIndexOrThrow("SessionSets"));
                    if (sss1 == 0)
                        edtSSet.setText("0");
                    else {
                        Log.d("ysduration", String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("SessionSets"))));
                        edtSSet.setText(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("SessionSets"))));
                    }

                } catch (Exception e) {
                    // A null or empty duration or interval makes substring throw, which skips the
                    // remaining fields for this row and shows this toast.
                    Toast.makeText(getApplicationContext(), "No any defaults data..", Toast.LENGTH_SHORT).show();
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * super finishes this screen, and SessionTab is then started as a new activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), SessionTab.class);
        startActivity(i);
    }

    /**
     * Shows txt in a popup dialog 500 pixels wide, closed by its maroon-tinted close icon.
     */
    public void createPopup(String txt) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup);
        dialog.setTitle("Select Preferred Language");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = 500;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        TextView txt1 = (TextView) dialog.findViewById(R.id.txt);
        ImageView imgclose = (ImageView) dialog.findViewById(R.id.imgclose);
        Drawable myExpSrc1 = imgclose.getDrawable();
        if (myExpSrc1 != null) {
            myExpSrc1.mutate();
            myExpSrc1.setColorFilter(getResources().getColor(R.color.maroon), PorterDuff.Mode.SRC_ATOP);
        }

        txt1.setText(txt);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Main pose list: binds PostionName, PostionSName, DifLevel and ImageName by position, so it
     * depends on those lists being in step and on a setAdapter call after they change.
     */
    public class MyRecyclerViewAdapter2 extends RecyclerView.Adapter<MyRecyclerViewAdapter2.DataObjectHolder2> {
        private String LOG_TAG = "YogaList";

        public class DataObjectHolder2 extends RecyclerView.ViewHolder {

            TextView label;
            TextView dateTime;
            TextView txtLevel;
            ImageView img;
            CardView cardView;
            CheckBox chk;

            public DataObjectHolder2(View itemView) {
                super(itemView);
                Log.d("recyclerData", "dataobject");

                label = (TextView) itemView.findViewById(R.id.name);
                dateTime = (TextView) itemView.findViewById(R.id.type);
                txtLevel = (TextView) itemView.findViewById(R.id.txtLevel);
                img = (ImageView) itemView.findViewById(R.id.img);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                chk = (CheckBox) itemView.findViewById(R.id.chkSelected);

                // Surya Namaskar poses have no level to show.
                if (!flagYoga)
                    txtLevel.setVisibility(View.GONE);

                Log.i(LOG_TAG, "Adding Listener");

            }
        }


        @Override
        public DataObjectHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(LOG_TAG, "createview");
            if (parent.toString().equals(null)) {
                Log.d(LOG_TAG, "null");
            } else {
                Log.d(LOG_TAG, "not null");
            }

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview, parent, false);
            Log.d(LOG_TAG, "createview");

            DataObjectHolder2 dataObjectHolder = new DataObjectHolder2(view);
            return dataObjectHolder;
        }

        @Override
        public void onBindViewHolder(DataObjectHolder2 holder, final int position) {
            try {
                Log.d(LOG_TAG, "onbind");
                holder.label.setText(PostionName.get(position));
                holder.dateTime.setText(PostionSName.get(position));

                // Level IDs map to text: 2 is Beginner, 3 Intermediate, 4 Expert, and 1 or any
                // other value shows "All".
                if (flagYoga && !(catid == 2)) {
                    String temp = "";

                    if (DifLevel.get(position) == 2) {
                        temp = "Beginner";

                    } else if (DifLevel.get(position) == 3) {
                        temp = "Intermediate";
                    } else if (DifLevel.get(position) == 4) {
                        temp = "Expert";
                    } else {
                        temp = "All";
                    }

                    holder.txtLevel.setText(temp);
                } else
                    holder.txtLevel.setVisibility(View.GONE);

                // ImageName holds a drawable resource name, which is looked up in this package
                // when the row binds.
                holder.img.setImageResource(getResources().getIdentifier(ImageName.get(position), "drawable", getApplicationContext().getPackageName()));
            } catch (Exception e) {
                // If a parallel list is shorter than PostionName, the get throws and the row keeps
                // whatever was bound before.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return PostionName.size();
        }
    }

    /**
     * Copy-dialog list of stored sessions built from SessionData's lists, with the edit, delete,
     * start and schedule controls hidden; tapping a user session's card copies its values into the
     * form.
     */
    public class MyRecyclerViewAdapter1 extends RecyclerView.Adapter<MyRecyclerViewAdapter1.DataObjectHolder1> {
        private String LOG_TAG = "YogaList";

        public class DataObjectHolder1 extends RecyclerView.ViewHolder {

            TextView txtSession;
            TextView txtPre;
            CardView cardView;
            TextView txtTotal;

            ImageView imgEdit;
            ImageView imgDelete;
            ImageView imgStart;
            Button imgSchedule;


            public DataObjectHolder1(View itemView) {
                super(itemView);

                txtSession = (TextView) itemView.findViewById(R.id.txtSession);
                txtPre = (TextView) itemView.findViewById(R.id.txtPre);
                cardView = (CardView) itemView.findViewById(R.id.sessioncard);
                txtTotal = (TextView) itemView.findViewById(R.id.txtTotal);

                imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);
                imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
                imgStart = (ImageView) itemView.findViewById(R.id.imgStrat);
                imgSchedule = (Button) itemView.findViewById(R.id.imgSchedule);
                imgSchedule.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                imgEdit.setVisibility(View.GONE);
                imgStart.setVisibility(View.GONE);

                Log.i(LOG_TAG, "Adding Listener");

            }
        }

        @Override
        public DataObjectHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.session_card, parent, false);
            DataObjectHolder1 dataObjectHolder = new DataObjectHolder1(view);
            return dataObjectHolder;
        }

        @Override
        public void onBindViewHolder(DataObjectHolder1 holder, final int position) {
            try {
                Log.d("ispredefine", IsPredefine.toString());
                // Only sessions with IsPredefine 0 are filled and clickable; any other row keeps
                // an unfilled card.
                if (IsPredefine.get(position).equals(0)) {
                    Log.d("ispredefine", "visible " + String.valueOf(IsPredefine.get(position)));
                    holder.txtSession.setText(SessionNames.get(position));
                    String str = YDuration.get(position);
                    // "30m" splits into "30" and "m" and is shown as "Yoga Duration: 30 minute".
                    String duration = str.substring(str.length() - 1);
                    String time = str.substring(0, str.length() - 1);

                    Log.d("YDuration", "str: " + str + " duration: " + duration + " time: " + time);


                    if (duration.equals("s")) {
                        holder.txtPre.setText("Yoga Duration: " + time + " seconds");

                    } else {
                        holder.txtPre.setText("Yoga Duration: " + time + " minute");

                    }
                    holder.txtTotal.setText("Total Yoga: " + String.valueOf(totalYoga.get(position)));

                    holder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The copy gets its own name, so "Morning" becomes "Morning Copy".
                                edtSName.setText(SessionNames.get(position) + " Copy");
                                try {
                                    String str = YDuration.get(position);
                                    String duration = str.substring(str.length() - 1);
                                    String time = str.substring(0, str.length() - 1);
                                    Log.d("YDuration", "str: " + str + " duration: " + duration + " time: " + time);


                                    if (duration.equals("s")) {
                                        edtime.setText(time);
                                        spinner.setSelection(0);
                                    } else {
                                        edtime.setText(time);
                                        spinner.setSelection(1);
                                    }
                                    String str1 = IntervalTime.get(position);
                                    time = str1.substring(0, str1.length() - 1);
                                    edtItime.setText(time);
                                    ysetedt.setText(String.valueOf(YogaSets1.get(position)));
                                    edtSSet.setText(String.valueOf(SessionSets1.get(position)));
                                    // A non-zero copyid makes the floating button take the copy
                                    // branch and makes SesionYoga load this session's poses.
                                    copyid = SID.get(position);
                                    Log.d("copyid", copyid + " sid " + SID.get(position));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                Log.d("cardview", e.getMessage());
                                e.printStackTrace();
                            }
                            // SesionYoga refills YogaID, copyChkID and the pose lists from copyid
                            // and then rebinds the main list.
                            dialog1.dismiss();
                            new SesionYoga().execute();
                        }
                    });
                }
            } catch (Exception e) {
                Log.d("cardview", e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return SID.size();
        }

        /**
         * Each position has its own view type, so a holder is reused only at its own position, and
         * an unfilled predefined row never shows another session's text.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Loads every Sessions row, sorted by name, into the session lists, then counts the
     * SessionYoga rows of each session into totalYoga; onPostExecute refreshes the copy-dialog
     * adapter.
     */
    public class SessionData extends AsyncTask<String, Void, String> {
        SQLiteDatabase db;

        @Override
        protected String doInBackground(String... params) {
            try {
                SID.clear();
                IsPredefine.clear();
                SessionNames.clear();
                YDuration.clear();
                IntervalTime.clear();
                YogaSets1.clear();
                SessionSets1.clear();
                totalYoga.clear();

                String DBDIR = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folderName);
                String DBFILENAME = getResources().getString(R.string.dbName) + ".db";
                File dbfile = new File(DBDIR + "/" + DBFILENAME);
                // The check only logs; openOrCreateDatabase creates an empty file if none exists,
                // and the query then fails into the catch.
                if (dbfile.exists()) {
                    Log.d("datas", "database exists");
                } else {
                    Log.d("datas", "cant find database");
                }

                db = getApplicationContext().openOrCreateDatabase(DBDIR + "/" + DBFILENAME, Context.MODE_PRIVATE, null);
                Cursor cursor = db.rawQuery("select * from Sessions order by SName", null);
                Log.d("datas", "count=" + cursor.getCount());


                // An empty Sessions table makes the first getter throw, which ends the load in the
                // catch with all lists empty.
                cursor.moveToFirst();
                do {
                    SessionNames.add(cursor.getString((cursor.getColumnIndex("SName"))));
                    SID.add(cursor.getInt((cursor.getColumnIndex("ID"))));
                    IsPredefine.add(cursor.getInt((cursor.getColumnIndex("IsPredefine"))));
                    YDuration.add(cursor.getString((cursor.getColumnIndex("YDuration"))));
                    IntervalTime.add(cursor.getString((cursor.getColumnIndex("IntervalTime"))));
                    YogaSets1.add(cursor.getInt((cursor.getColumnIndex("YogaSets"))));
                    SessionSets1.add(cursor.getInt((cursor.getColumnIndex("SessionSets"))));

                    Log.d("datas", "name=" + cursor.getString((cursor.getColumnIndex("SName"))));
                } while (cursor.moveToNext());

                Log.d("datas", YogaSets1.toString() + " size: " + SessionSets1.toString());

                cursor.close();

                for (int k = 0; k < SID.size(); k++) {
                    // count(*) returns exactly one row per session, so totalYoga stays aligned
                    // with SID.
                    Cursor cursor1 = db.rawQuery("select count(*) as cnt from SessionYoga where SessionID=" + String.valueOf(SID.get(k)), null);
                    cursor1.moveToFirst();
                    do {
                        try {
                            totalYoga.add(cursor1.getInt(cursor1.getColumnIndexOrThrow("cnt")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor1.moveToNext());
                    cursor1.close();
                }

                db.close();
            } catch (Exception e) {
                Log.d("datas", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread once the lists are filled.
            mDAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads Categories into CatName and CatID and DifficultyLevels into DifName; onPostExecute
     * then gives both dialog spinners adapters over those lists.
     */
    public class CategoryData extends AsyncTask<String, Void, Integer> {
        SQLiteDatabase db;

        @Override
        protected Integer doInBackground(String... params) {

            try {
                Log.d("recyclerData", "xcategorydata");
                DifName.clear();
                CatName.clear();
                String DBDIR = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folderName);
                String DBFILENAME = getResources().getString(R.string.dbName) + ".db";
                File dbfile = new File(DBDIR + "/" + DBFILENAME);
                if (dbfile.exists()) {
                    Log.d("datas", "database exists");
                } else {
                    Log.d("datas", "cant find database");
                }

                db = getApplicationContext().openOrCreateDatabase(DBDIR + "/" + DBFILENAME, Context.MODE_PRIVATE, null);
                Cursor cursor = db.rawQuery("select * from Categories", null);
                Log.d("datas", "count=" + cursor.getCount());


                cursor.moveToFirst();
                do {
                    CatName.add(cursor.getString((cursor.getColumnIndex("NAME"))));
                    CatID.add(cursor.getInt((cursor.getColumnIndex("ID"))));
                    Log.d("datas", "name=" + cursor.getString((cursor.getColumnIndex("NAME"))));
                } while (cursor.moveToNext());

                Log.d("datas", CatName.toString() + " size: " + CatName.size());

                cursor.close();
                // Level spinner positions follow this row order, and the listener uses the
                // position plus one as the level ID, so the rows are expected in ID order starting
                // at 1.
                Cursor cursor1 = db.rawQuery("select * from DifficultyLevels", null);
                cursor1.moveToFirst();
                do {
                    DifName.add(cursor1.getString((cursor1.getColumnIndex("NAME"))));
                    Log.d("datas", "name=" + cursor1.getString((cursor1.getColumnIndex("NAME"))));
                } while (cursor1.moveToNext());

                Log.d("datas", DifName.toString() + " size: " + DifName.size());

                cursor1.close();
                db.close();
            } catch (Exception e) {
                Log.d("datas", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Builds both spinner adapters on the main thread over CatName and DifName, so the
         * spinners show those lists as the background step filled them.
         */
        @Override
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            try {
//            Spinner Category
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(New_session.this, R.layout.spinner_item, CatName) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));
                        parent.setPadding(0, 4, 0, 0);

                        TextView tv = (TextView) view;
                        tv.setTextSize(18);
                        tv.setTextColor(Color.parseColor("#000000"));
                        tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tv.setBackground(getResources().getDrawable(R.drawable.spinner_text_border));
                        return view;
                    }
                };
                dataAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);


                // Tints the spinner backgrounds white.
                spCat.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                String styledText1 = " <font color='#FF9800' align='center'>\t\t\t\t\t\tSelect Category<br>  <p></p></font>";
                spCat.setAdapter(dataAdapter);
                spCat.setPrompt(Html.fromHtml(styledText1));
//            Spinner Difficulty level

                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(New_session.this, R.layout.spinner_item, DifName) {
                    @Override
                    @TargetApi(16)
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {

                        View view = super.getDropDownView(position, convertView, parent);
                        parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));
                        parent.setPadding(0, 4, 0, 0);

                        TextView tv = (TextView) view;
                        tv.setTextSize(18);
                        tv.setTextColor(Color.parseColor("#000000"));
                        tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tv.setBackground(getResources().getDrawable(R.drawable.spinner_text_border));


                        return view;
                    }

                };
                spLevel.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                dataAdapter1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                String styledText = " <font color='#FF9800' align='center'>\t\t\t\t\t\t\tSelect Level<br><p></p></font>";

                spLevel.setAdapter(dataAdapter1);
                spLevel.setPrompt(Html.fromHtml(styledText));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the poses of the session being edited, or else of the one being copied: SessionYoga
     * gives the pose IDs in YogaID, then each pose's details are appended to the shared lists and
     * its ID to copyChkID; onPostExecute rebinds the main list.
     */
    public class SesionYoga extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These clears run on the main thread when execute() is called. Anything setList put
            // into these lists just before is discarded, and so is an earlier copy's choice.
            YogaID.clear();
            copyChkID.clear();
            PostionName.clear();
            PostionSName.clear();
            ImageName.clear();
            Discription.clear();
            Benifits.clear();
            DifLevel.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String DBDIR = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folderName);
                String DBFILENAME = getResources().getString(R.string.dbName) + ".db";
                File dbfile = new File(DBDIR + "/" + DBFILENAME);
                if (dbfile.exists()) {
                    Log.d("datas", "database exists");
                } else {
                    Log.d("datas", "cant find database");
                }

                SQLiteDatabase db = getApplicationContext().openOrCreateDatabase(DBDIR + "/" + DBFILENAME, Context.MODE_PRIVATE, null);

                // editID takes precedence over copyid; with both at 0 nothing is loaded and the
                // lists stay as cleared.
                if (!(editID == 0) || !(copyid == 0)) {
                    Log.d("datas", "id: " + String.valueOf(editID));
                    Cursor cursor = null;
                    if (!(editID == 0)) {
                        cursor = db.rawQuery("select * from SessionYoga where SessionID=" + editID, null);
                    } else if (!(copyid == 0)) {
                        cursor = db.rawQuery("select * from SessionYoga where SessionID=" + copyid, null);
                    }

                    Log.d("datas", String.valueOf(cursor.getCount()));
                    // A session with no pose rows makes the first getInt throw and ends the load
                    // in the outer catch.
                    cursor.moveToFirst();
                    do {
                        YogaID.add(cursor.getInt(cursor.getColumnIndex("YogaID")));
                    } while (cursor.moveToNext());
                    cursor.close();

                    for (int k = 0; k < YogaID.size(); k++) {
                        // The join returns a pose only when its DIFFICULTYLEVELID matches a
                        // DifficultyLevels row; otherwise the cursor is empty, its getters throw
                        // into the inner catch, and nothing is added.
                        Cursor cursor1 = db.rawQuery("select P.* from POSITIONS P, DifficultyLevels D  where P.ID=" + String.valueOf(YogaID.get(k)) + " and D.ID = DIFFICULTYLEVELID; ", null);

                        cursor1.moveToFirst();
                        do {
                            try {
                                // copyChkID gets only the IDs of poses the join found, so it can
                                // be shorter than YogaID.
                                copyChkID.add(cursor1.getInt(cursor1.getColumnIndexOrThrow("ID")));
                                PostionName.add(cursor1.getString(cursor1.getColumnIndexOrThrow("NAME")));
                                PostionSName.add(cursor1.getString(cursor1.getColumnIndexOrThrow("SANSKRITNAME")));
                                ImageName.add(cursor1.getString(cursor1.getColumnIndexOrThrow("IMAGENAME")));
                                DifLevel.add(cursor1.getInt(cursor1.getColumnIndexOrThrow("DIFFICULTYLEVELID")));
                                Discription.add(cursor1.getString(cursor1.getColumnIndex("DESCRIPTION")));
                                Benifits.add(cursor1.getString(cursor1.getColumnIndex("BENEFITS")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (cursor1.moveToNext());
                        cursor1.close();
                    }

                    db.close();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                rvAYoga.setAdapter(adpAYoga);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the fixed Surya Namaskar poses through db.getSuryaNamskar into the shared pose lists
     * and returns 1 if any row was read, or 0 on no rows or an error; the main list is rebound
     * only on 1.
     */
    public class SuryaData extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The category and level lists are cleared too; DifLevel stays empty, and the main
            // list reads it only for yoga sessions.
            PostionSName.clear();
            PostionName.clear();
            Benifits.clear();
            Discription.clear();
            ImageName.clear();
            DifName.clear();
            DifLevel.clear();
            CatName.clear();
            CatID.clear();

            try {
                MyDb db = new MyDb(New_session.this);
                Cursor cursor = db.getSuryaNamskar();

                if (cursor.moveToFirst()) {

                    do {
                        PostionName.add(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
                        PostionSName.add(cursor.getString(cursor.getColumnIndexOrThrow("SANSKRITNAME")));
                        ImageName.add(cursor.getString(cursor.getColumnIndexOrThrow("IMAGENAME")));
                        Discription.add(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                        Benifits.add(cursor.getString(cursor.getColumnIndex("BENEFITS")));
                    } while (cursor.moveToNext());

                    cursor.close();
                    db.close();
                    Log.d("SuryaNamaskar", "Image: " + ImageName.toString());
                    return 1;
                } else
                    return 0;

            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                rvAYoga.setAdapter(adpAYoga);

            }
        }
    }

}
