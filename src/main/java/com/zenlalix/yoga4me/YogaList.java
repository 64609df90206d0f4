/*
 * Lists yoga poses read from an SQLite database on external storage, shown either as a grid or as
 * a card list, in one of two modes chosen by the "yoga4me" int extra. In mode 0, CategoryData
 * fills a category spinner and a level spinner, and each selection calls setList, which queries
 * POSITIONS and re-attaches both adapters. Any other mode loads a fixed sequence through SuryaData
 * and hides the spinners. Both paths fill the same static parallel lists, which
 * MyRecyclerViewAdapter and GridAdapter read by index, so index i in every list must describe the
 * same pose. The options menu swaps grid and list and reloads the data, and tapping a pose opens
 * Details with its position and names.
 */
package com.zenlalix.yoga4me;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;

public class YogaList extends AppCompatActivity {
    private static String LOG_TAG="YOGA LIST";
    private Tracker mTracker;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The category spinner's entries come from CatName, so a spinner position is also an index
     * into CatID.
     */
    Spinner appCompatSpinner,appCompatSpinnerLevel;
    LinearLayout lyspinner;
    /**
     * Text of the last selected category and level, written to the "sh" preferences by the
     * auto-play button; both stay null until the matching spinner reports a selection.
     */
    String cat,level;
    GridView gv;
    /**
     * Cursor shared by setList; it is reassigned on every query and closed before setList returns
     * normally.
     */
    Cursor c;
    /**
     * Only one of these two items is visible at a time: mgrid while the grid is shown, mlist while
     * the card list is shown.
     */
    public static MenuItem mlist, mgrid;
    /**
     * Mode flag: 0 for the filterable pose list, any other value for Surya Namaskar. Because it is
     * static and only overwritten when the intent carries extras, a launch without extras keeps
     * the previous mode.
     */
    static int yoga=0;
    /**
     * The static lists below are parallel: setList and SuryaData fill them row by row, and both
     * adapters read them by the same index.
     */
    static ArrayList<String> PostionName = new ArrayList<String>();
    static ArrayList<String> PostionSName = new ArrayList<String>();
    static ArrayList<String> ImageName = new ArrayList<String>();
    static ArrayList<Integer> DifLevel = new ArrayList<Integer>();
    static ArrayList<String> DifName = new ArrayList<String>();
    /**
     * Parallel to each other: CatName.get(i) is the display name of category CatID.get(i), in
     * query order.
     */
    ArrayList<String> CatName = new ArrayList<String>();
    ArrayList<Integer> CatID=new ArrayList<Integer>();
    static ArrayList<String> Discription = new ArrayList<String>();
    static ArrayList<String> Benifits = new ArrayList<String>();
    static ArrayList<Integer> PostionCatID = new ArrayList<Integer>();
    /**
     * Set to 1 when the grid is chosen from the menu and to 0 when the card list is chosen.
     */
    public static int pos = 0;
    Toolbar mToolbar;
    AdView adView;
    /**
     * Category and level IDs of the last spinner selection; 0 means no selection yet, and the menu
     * handlers then fall back to 1.
     */
    static int catid=0, LevelID=0;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    String iData;
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Button btnAutoPlay;

    /**
     * Records a screen view, loads the banner ad, wires the toolbar and the auto-play button, then
     * chooses between the filterable mode and Surya Namaskar before registering the spinner
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yoga_list);
        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Yoga List Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        //Banner AD
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sp.edit();


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        lyspinner= (LinearLayout) findViewById(R.id.lyspinner);
        appCompatSpinner = (Spinner) findViewById(R.id.spinnercat);
        appCompatSpinnerLevel = (Spinner) findViewById(R.id.spinnerlevel);
        btnAutoPlay = (Button) findViewById(R.id.btnAutoPlay);
        // commit() writes synchronously, so the category and level are stored before Session_step1
        // starts. With the SharedPreferences API, putting a null string removes the key, which
        // happens if no spinner selection has been made yet.
        btnAutoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Session_step1 and Session_step2 show the chosen category and level from "sh".
                getSharedPreferences("sh", MODE_PRIVATE).edit().putString("c", cat).putString("l", level).commit();
                startActivity(new Intent(getApplicationContext(), Session_step1.class));
            }
        });

        // yoga is only overwritten when extras exist; otherwise the static value from an earlier
        // launch is reused.
        if (getIntent().getExtras() != null) {
            yoga = getIntent().getIntExtra("yoga4me", 0);
        }

        if(yoga==0)
            mToolbar.setTitle("Yoga");
        else
            mToolbar.setTitle("Surya Namaskar");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // The navigation icon starts MainActivity rather than finishing this activity, the same as
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter is created now but attached only by setList or SuryaData; until then the
        // grid is the visible view and the recycler is hidden.
        mAdapter = new MyRecyclerViewAdapter();
        mRecyclerView.setVisibility(View.GONE);

        gv = (GridView) findViewById(R.id.gridview);
        gv.setVisibility(View.VISIBLE);


        // Mode 0 shows the spinner row; the recycler gets a top margin of 80 pixels and a bottom
        // margin of 100, while the grid gets no margins.
        if(yoga==0)
        {
            Log.d("YogaListExp","IF");
            lyspinner.setVisibility(View.VISIBLE);
            appCompatSpinner.setVisibility(View.VISIBLE);
            appCompatSpinnerLevel.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            marginParams.setMargins(0, 80, 0, 100);
            ViewGroup.MarginLayoutParams marginParams1 = (ViewGroup.MarginLayoutParams) gv.getLayoutParams();
            marginParams1.setMargins(0, 0, 0, 0);
            gv.setLayoutParams(marginParams1);
            mRecyclerView.setLayoutParams(marginParams);

            // CategoryData finishes asynchronously, after onCreate has registered the spinner
            // listeners below, so the selection the spinners report when their adapters are set
            // already triggers setList.
            new CategoryData().execute();
        }
        else
        {
            Log.d("YogaListExp","ELSE");
            lyspinner.setVisibility(View.GONE);
            appCompatSpinner.setVisibility(View.GONE);
            appCompatSpinnerLevel.setVisibility(View.GONE);

            // Surya mode uses a 10 pixel top margin for both views because the spinner row is
            // gone.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            marginParams.setMargins(0, 10, 0, 100);
            mRecyclerView.setLayoutParams(marginParams);
            ViewGroup.MarginLayoutParams marginParams1 = (ViewGroup.MarginLayoutParams) gv.getLayoutParams();
            marginParams1.setMargins(0, 10, 0, 0);
            gv.setLayoutParams(marginParams1);

            // SuryaData refills the lists in the background and re-attaches both adapters when it
            // succeeds.
            new SuryaData().execute();
        }

        appCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Log.d(LOG_TAG, "appcompactSpinner");
                    // setList clears the shared lists as well before it appends, so each selection
                    // replaces the previous rows.
                    PostionName.clear();
                    PostionSName.clear();
                    ImageName.clear();
                    DifLevel.clear();
                    // Maps the spinner position to a category ID, e.g. position 2 with CatID [1,
                    // 5, 7] gives 7.
                    int tempId=CatID.get(position);
                    // Level IDs are one-based spinner positions: position 0 gives 1, which setList
                    // treats as no level filter.
                    int tempId1=appCompatSpinnerLevel.getSelectedItemPosition()+1;
                    cat = appCompatSpinner.getSelectedItem().toString();
                    Log.d("Shhhhhh",cat.toString());
                    catid=tempId;
                    LevelID=tempId1;
                    setList(tempId,tempId1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        appCompatSpinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Log.d(LOG_TAG, "appcompactSpinnerLevel");
                    PostionName.clear();
                    PostionSName.clear();
                    ImageName.clear();
                    DifLevel.clear();
                    // Same one-based mapping as above: position 2 in the level spinner gives level
                    // ID 3.
                    int tempId1=position + 1;
                    level = appCompatSpinnerLevel.getSelectedItem().toString();
                    // The category still comes from the other spinner's current position, so both
                    // filters stay applied after a level change.
                    catid=CatID.get(appCompatSpinner.getSelectedItemPosition());
                    LevelID=tempId1;
                    setList(CatID.get(appCompatSpinner.getSelectedItemPosition()), tempId1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    protected void setActionBarIcon(int iconRes) {
        mToolbar.setNavigationIcon(iconRes);
    }

    /**
     * a is a category ID and b a difficulty level ID; a value of 1 in either drops that filter.
     * Every branch also requires CATID=1. For example, a=1, b=3 gives DIFFICULTYLEVELID='3' and
     * CATID=1; a=5, b=1 gives CATEGORYID='5' and CATID=1; a=5, b=3 applies both filters.
     */
    public void setList(int a,int b)
    {
        try {

            Log.d(LOG_TAG, "a=" + a+" b-"+b);
            // All seven lists are cleared together so they stay the same length after refilling.
            PostionName.clear(); PostionSName.clear(); ImageName.clear(); DifLevel.clear(); Discription.clear(); Benifits.clear(); PostionCatID.clear();
            String dbDir, dbFileName;
            // The database file sits on external storage in a folder named by a string resource;
            // it is opened by absolute path, read-write.
            dbDir = Environment.getExternalStorageDirectory() + "/" +getResources().getString(R.string.folderName);
            dbFileName = getResources().getString(R.string.dbName) + ".db";
            SQLiteDatabase db = getApplicationContext().openOrCreateDatabase(dbDir + "/" + dbFileName, SQLiteDatabase.OPEN_READWRITE,
                    null);
            if (a == 1 && b == 1) {
                Log.d(LOG_TAG, "true true a=" + a+" b-"+b);
                c = db.rawQuery("select * from POSITIONS where CATID=1", null);
            }
            else if (a == 1 && b != 1) {
                Log.d(LOG_TAG, "false true a=" + a+" b-"+b);
                c = db.rawQuery("select * from POSITIONS where DIFFICULTYLEVELID='" + b + "' and CATID=1", null);
            }
            else if (a != 1 && b == 1) {
                Log.d(LOG_TAG, "true false a=" + a+" b-"+b);
                c = db.rawQuery("select * from POSITIONS where CATEGORYID='" + a + "' and CATID=1", null);
            }
            else {
                c = db.rawQuery("select * from POSITIONS where CATEGORYID='" + a + "' and DIFFICULTYLEVELID='" + b + "' and CATID=1", null);
            }
            Log.d(LOG_TAG, "count final=" + c.getCount());
            // moveToFirst plus do-while reads the first row unconditionally. On an empty result,
            // the first getString throws inside the inner try, the exception is printed,
            // moveToNext returns false, and the lists stay empty.
            c.moveToFirst();
            do {
                try {
                    PostionName.add(c.getString(c.getColumnIndexOrThrow("NAME")));
                    PostionSName.add(c.getString(c.getColumnIndexOrThrow("SANSKRITNAME")));
                    ImageName.add(c.getString(c.getColumnIndexOrThrow("IMAGENAME")));
                    DifLevel.add(c.getInt(c.getColumnIndexOrThrow("DIFFICULTYLEVELID")));
                    PostionCatID.add(c.getInt(c.getColumnIndexOrThrow("CATEGORYID")));
                    // getColumnIndex returns -1 for a missing column, and getString(-1) then
                    // throws; like the OrThrow lookups above, that ends in the inner catch.
                    Discription.add(c.getString(c.getColumnIndex("DESCRIPTION")));
                    Benifits.add(c.getString(c.getColumnIndex("BENEFITS")));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (c.moveToNext());
            c.close();
            db.close();
            // Attaching the adapter makes the recycler re-read the static lists, which now hold
            // the new rows.
            mRecyclerView.setAdapter(mAdapter);

            // The grid adapter keeps references to these same list objects, so a later refill
            // changes what it shows once it redraws.
            GridAdapter gvAdapter = new GridAdapter(PostionName, PostionSName, ImageName, DifLevel, CatName);
            gv.setAdapter(gvAdapter);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Back returns to MainActivity by starting it, not by finishing this activity.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }


    /**
     * Card-list adapter that reads the static lists directly by position; it has no copies of its
     * own.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {

        private String LOG_TAG = "YogaList";

        public class DataObjectHolder extends RecyclerView.ViewHolder
        {
            TextView label;
            TextView dateTime,txtLevel;
            ImageView img;
            CardView cardView;
            CheckBox chk;

            public DataObjectHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(R.id.name);
                dateTime = (TextView) itemView.findViewById(R.id.type);
                txtLevel=(TextView)itemView.findViewById(R.id.txtLevel);
                img = (ImageView) itemView.findViewById(R.id.img);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                chk=(CheckBox)itemView.findViewById(R.id.chkSelected);
                // The selection checkbox in the shared card layout is always hidden here.
                chk.setVisibility(View.GONE);

                // Surya entries have no difficulty level, so the level text is hidden in that
                // mode.
                if(yoga!=0)
                {
                    txtLevel.setVisibility(View.GONE);
                }

                Log.i(LOG_TAG, "Adding Listener");
            }
        }

        @Override
        public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview, parent, false);

            DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
            return dataObjectHolder;
        }


        @Override
        public void onBindViewHolder(final DataObjectHolder holder, final int position) {

            try {
                holder.label.setText(PostionName.get(position));
                holder.dateTime.setText(PostionSName.get(position));
                // Maps the level ID to a label: 2 gives Beginner, 3 Intermediate, 4 Expert, and
                // anything else, including 1, gives All. DifLevel 3 therefore shows
                // "Intermediate".
                if (yoga == 0) {
                    String temp;
                    if (DifLevel.get(position) == 2)
                        temp = "Beginner";
                    else if (DifLevel.get(position) == 3)
                        temp = "Intermediate";
                    else if (DifLevel.get(position) == 4)
                        temp = "Expert";
                    else
                        temp = "All";
                    holder.txtLevel.setText(temp);
                }
                // The image is looked up by name among the app's drawables; getIdentifier returns
                // 0 when no drawable has that name.
                holder.img.setImageResource(getResources().getIdentifier(ImageName.get(position), "drawable", getApplicationContext().getPackageName()));
                // The listener captures the position at bind time and passes it to Details, with
                // "yes" or "no" for the mode and both names of the pose.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Intent intent = new Intent(getApplicationContext(), Details.class);
                            intent.putExtra("Position", position);

                            if (yoga == 0)
                                intent.putExtra("yoga4me", "yes");
                            else
                                intent.putExtra("yoga4me", "no");
                            intent.putExtra("Name", PostionName.get(position));
                            intent.putExtra("SanskritName", PostionSName.get(position));

                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from PostionName alone, so every other list read by index must be at
            // least as long.
            return PostionName.size();

        }

    }



    /**
     * Loads the category and level names in the background and builds both spinner adapters on the
     * UI thread. The Integer result is always null and is not used.
     */
    public class CategoryData extends AsyncTask<String,Void,Integer> {
        SQLiteDatabase db;


        @Override
        protected Integer doInBackground(String... params) {
            try {
                DifName.clear();
                CatName.clear();
                String dbDir, dbFileName;
                dbDir = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.folderName);
                dbFileName = getResources().getString(R.string.dbName) + ".db";

                // The existence check only logs; openOrCreateDatabase runs either way.
                File dbfile = new File(dbDir + "/" + dbFileName);
                if (dbfile.exists()) {
                    Log.d("datas", "database exists");
                } else {
                    Log.d("datas", "cant find database");
                }

                db = openOrCreateDatabase(dbDir + "/" + dbFileName, SQLiteDatabase.OPEN_READWRITE,
                        null);
                Cursor c = db.rawQuery("select * from Categories", null);
                Log.d("datas", "count=" + c.getCount());
                // The do-while assumes at least one row; an empty table makes the read throw,
                // which jumps to the outer catch and skips the DifficultyLevels query.
                c.moveToFirst();
                do {
                    CatName.add(c.getString(c.getColumnIndex("NAME")));
                    CatID.add(c.getInt(c.getColumnIndex("ID")));
                    Log.d(LOG_TAG,"name="+c.getString(c.getColumnIndex("NAME")));
                    Log.d("datas", "name=" + c.getString(c.getColumnIndex("NAME")));
                } while (c.moveToNext());
                Log.d("datas", CatName.toString() +" size: "+CatName.size());
                c.close();

                Cursor c1 = db.rawQuery("select * from DifficultyLevels", null);
                Log.d(LOG_TAG, "count=" + c1.getCount());
                c1.moveToFirst();
                do {
                    DifName.add(c1.getString(c1.getColumnIndex("NAME")));
                    Log.d(LOG_TAG,"name="+c1.getString(c1.getColumnIndex("NAME")));
                    Log.d("datas", "name=" + c1.getString(c1.getColumnIndex("NAME")));
                } while (c1.moveToNext());
                Log.d("datas", DifName.toString() +" size: "+DifName.size());
                c1.close();

                db.close();

            } catch (Exception e) {
                Log.d("datas", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }



        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            try {

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        YogaList.this, R.layout.spinner_item, CatName) {
                    // Styles each drop-down row and the popup's parent view each time a row is
                    // built.
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));
                        parent.setPadding(0, 4, 0, 0);
                        ((TextView) v).setTextSize(18);
                        ((TextView) v).setTextColor(Color.parseColor("#000000"));
                        ((TextView) v).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        ((TextView) v).setBackground(getResources().getDrawable(R.drawable.spinner_text_border));
                        return v;
                    }
                };

                // Drop down layout style - list view with radio button
                dataAdapter
                        .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

                // attaching data adapter to spinner
                appCompatSpinner.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                String styledText = " <font color='#FF9800' align='center'>\t\t\t\t\t\tSelect Category<br>  <p></p></font>";
                // Setting the adapter makes the spinner select position 0 and report it to the
                // listener registered in onCreate, which loads the first list.
                appCompatSpinner.setAdapter(dataAdapter);
                // The prompt text is HTML, rendered into styled text through Html.fromHtml.
                appCompatSpinner.setPrompt(Html.fromHtml(styledText));

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
                        YogaList.this, R.layout.spinner_item, DifName) {
                    @TargetApi(16)
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));

                        parent.setPadding(0, 4, 0, 0);
                        ((TextView) v).setTextSize(18);
                        ((TextView) v).setTextColor(Color.parseColor("#000000"));
                        ((TextView) v).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        ((TextView) v).setBackground(getResources().getDrawable(R.drawable.spinner_text_border));
                        return v;
                    }
                };
                appCompatSpinnerLevel.getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                // Drop down layout style - list view with radio button
                dataAdapter1
                        .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

                // attaching data adapter to spinner
                String level = " <font color='#FF9800' align='center'>\t\t\t\t\t\t\tSelect Level<br><p></p></font>";
                // As with the category spinner, attaching this adapter can also report an initial
                // selection, so setList may run once per spinner at start-up.
                appCompatSpinnerLevel.setAdapter(dataAdapter1);
                appCompatSpinnerLevel.setPrompt(Html.fromHtml(level));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }




    /**
     * The grid is the initial view, so only mgrid is visible at first. Both icons are mutated
     * before tinting so the tint does not reach other users of the same drawable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        mlist = menu.findItem(R.id.displayView);
        mgrid = menu.findItem(R.id.displayGrid);

        mgrid.setVisible(true);
        mlist.setVisible(false);
        Drawable drawable = mgrid.getIcon();
        if (drawable != null) {
            // If we don't mutate the drawable, then all drawable's with this id will have a color
            // filter applied to it.
            drawable.mutate();
            drawable.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
        }
        Drawable drawable1 = mlist.getIcon();
        if (drawable1 != null) {
            // If we don't mutate the drawable, then all drawable's with this id will have a color
            // filter applied to it.
            drawable1.mutate();
            drawable1.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
        }
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * displayView switches to the grid and displayGrid to the card list; each reloads the data and
     * flips which menu item is visible. sessinMenu opens SessionTab.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle action bar item clicks here.
            int id = item.getItemId();
            if (id == R.id.displayView) {
                pos = 1;
                mgrid.setVisible(true);
                mlist.setVisible(false);
                mRecyclerView.setVisibility(View.GONE);
                gv.setVisibility(View.VISIBLE);
                if (yoga == 0) {
                    // Falls back to 1 for any ID that is still 0: catid=0 with LevelID=3 gives
                    // setList(1, 3), and catid=4 with LevelID=0 gives setList(4, 1).
                    if (catid!=0 && LevelID!=0)
                        setList(catid,LevelID);
                    else
                    {
                        if(catid==0)
                        {
                            if(LevelID==0)
                                setList(1,1);
                            else
                                setList(1, LevelID);
                        }
                        else
                        {
                            if(LevelID==0)
                            {
                                if(catid==0)
                                    setList(1,1);
                                else
                                    setList(catid,1);
                            }
                            else
                                setList(1,1);

                        }
                    }
                } else {
                    // In Surya mode the lists are reloaded asynchronously; SuryaData detaches both
                    // adapters until the reload finishes.
                    new SuryaData().execute();
                }
                // Rebuilds the grid adapter over the same static lists after the reload has been
                // started.
                GridAdapter gvAdapter = new GridAdapter(PostionName, PostionSName, ImageName, DifLevel, CatName);
                gv.setAdapter(gvAdapter);
            } else if (id == R.id.displayGrid) {
                pos = 0;
                mlist.setVisible(true);
                mgrid.setVisible(false);
                mRecyclerView.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
                if (yoga == 0) {
                    // A fresh adapter is created before setList so that setList attaches this
                    // instance to the recycler.
                    mAdapter = new MyRecyclerViewAdapter();
                    if (catid!=0 && LevelID!=0)
                        setList(catid,LevelID);
                    else
                    {
                        if(catid==0)
                        {
                            if(LevelID==0)
                                setList(1,1);
                            else
                                setList(1, LevelID);
                        }
                        else
                        {
                            if(LevelID==0)
                            {
                                if(catid==0)
                                    setList(1,1);
                                else
                                    setList(catid,1);
                            }
                            else
                                setList(1,1);

                        }
                    }
                } else {
                    new SuryaData().execute();
                    // onPostExecute runs later on the UI thread, so it attaches this new adapter
                    // rather than the previous one.
                    mAdapter = new MyRecyclerViewAdapter();
                }

            } else if (id == R.id.sessinMenu) {

                Intent i = new Intent(getApplicationContext(), SessionTab.class);
                // SessionTab receives 2 for the pose mode and 1 for Surya mode.
                if(yoga==0)
                    i.putExtra("yogaPos", 2);
                else
                    i.putExtra("yogaPos", 1);
                startActivity(i);

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The super call's result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Grid adapter over the lists passed to its constructor. Since callers pass the shared static
     * lists, it sees every refill; the Sanskrit check, the level log, the category lookup and the
     * image read some shared lists directly.
     */
    class GridAdapter extends BaseAdapter
    {
        ArrayList<String> PostionName1 = new ArrayList<String>();
        ArrayList<String> PostionSName1 = new ArrayList<String>();
        ArrayList<String> ImageName1 = new ArrayList<String>();
        ArrayList<Integer> DifLevel1 = new ArrayList<Integer>();
        ArrayList<String> CatName1 = new ArrayList<String>();

        public GridAdapter(ArrayList<String> postionName1, ArrayList<String> postionSName1, ArrayList<String> imageName1, ArrayList<Integer> difLevel1, ArrayList<String> catName1) {
            PostionName1 = postionName1;
            PostionSName1 = postionSName1;
            ImageName1 = imageName1;
            DifLevel1 = difLevel1;
            CatName1 = catName1;
        }

        @Override
        public int getCount() {
            return PostionName1.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself and getItemId returns 0 for every row; the click
            // handling below does not use either.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder1 myHolder;
            try {
                // A row is inflated only when no recycled view is offered; its holder is kept in
                // the view's tag so recycled rows skip the findViewById calls.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.griditem, parent, false);
                    myHolder = new ViewHolder1();
                    myHolder.linearItem=(LinearLayout)convertView.findViewById(R.id.linearItem);
                    myHolder.gridPosition = (TextView) convertView.findViewById(R.id.gridPosition);
                    myHolder.gridImg = (ImageView) convertView.findViewById(R.id.gridImg);
                    myHolder.gridSPosition=(TextView)convertView.findViewById(R.id.gridSPosition);
                    myHolder.gridLevel=(TextView)convertView.findViewById(R.id.gridLevel);
                    myHolder.gridCat=(TextView)convertView.findViewById(R.id.gridCat);
                    // The category and level labels are hidden once, at inflation, in Surya mode.
                    if(yoga!=0){
                        myHolder.gridCat.setVisibility(View.GONE);
                        myHolder.gridLevel.setVisibility(View.GONE);
                    }
                    convertView.setTag(myHolder);
                } else
                    myHolder = (ViewHolder1) convertView.getTag();
                myHolder.gridPosition.setText(PostionName1.get(i));
                Log.d("SPosition",PostionSName.get(i));

                // An empty Sanskrit name leaves the line blank; otherwise it is wrapped in
                // parentheses, so "X" becomes "(X)".
                if (PostionSName.get(i).equals(""))
                    myHolder.gridSPosition.setText("");
                else
                    myHolder.gridSPosition.setText("(" + PostionSName1.get(i) + ")");

                if(yoga==0) {
                    Log.d("AutoStart","level="+String.valueOf(DifLevel.get(i)));
                    String temp;
                    // Same label mapping as the card list: 2, 3 and 4 give Beginner, Intermediate
                    // and Expert, and any other value gives All.
                    if (DifLevel1.get(i) == 2)
                        temp = "Beginner";
                    else if (DifLevel1.get(i) == 3)
                        temp = "Intermediate";
                    else if (DifLevel1.get(i) == 4)
                        temp = "Expert";
                    else
                        temp = "All";
                    myHolder.gridLevel.setText("Level: " + temp);
                    // Looks up where the pose's CATEGORYID sits in CatID and uses that index in
                    // CatName: category 7 with CatID [1, 5, 7] gives CatName.get(2). If the ID is
                    // not found, indexOf returns -1, get throws, and the catch below leaves the
                    // row partly filled.
                    myHolder.gridCat.setText("Category: " + CatName1.get(CatID.indexOf(PostionCatID.get(i))));
                }
                myHolder.gridImg.setImageResource(getResources().getIdentifier(ImageName.get(i), "drawable", getApplicationContext().getPackageName()));
                // The click listener is replaced on each bind so it always carries the current
                // index i.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getApplicationContext(), Details.class);
                            intent.putExtra("Position", i);
                            if (yoga == 0)
                                intent.putExtra("yoga4me", "yes");
                            else
                                intent.putExtra("yoga4me", "no");
                            intent.putExtra("Name", PostionName.get(i));
                            intent.putExtra("SanskritName", PostionSName.get(i));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip the lookups.
         */
        private class ViewHolder1 {
            TextView gridPosition,gridSPosition,gridLevel,gridCat;
            ImageView gridImg;
            LinearLayout linearItem;
        }
    }


    /**
     * Loads the Surya Namaskar sequence: onPreExecute hides the spinners and detaches both
     * adapters, doInBackground refills the shared lists, and onPostExecute attaches the adapters
     * again only when rows were read.
     */
    public class SuryaData extends AsyncTask<String,Void,Integer>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            appCompatSpinner.setVisibility(View.GONE);
            appCompatSpinnerLevel.setVisibility(View.GONE);
            // The lists are refilled in the background, so nothing may read them until
            // onPostExecute attaches the adapters again.
            mRecyclerView.setAdapter(null);
            gv.setAdapter(null);
        }

        @Override
        protected Integer doInBackground(String... params) {

            Integer i = 0;
            try {
                // Every list is emptied, including CatName and CatID, and DifLevel is not refilled
                // here; the adapters skip the level and category labels in this mode.
                PostionSName.clear();
                PostionName.clear();
                Benifits.clear();
                Discription.clear();
                ImageName.clear();
                DifName.clear();
                DifLevel.clear();
                CatName.clear();
                CatID.clear();

                MyDb db = new MyDb(YogaList.this);
                Cursor c = db.getSuryaNamskar();
                // If the cursor has no rows, i stays 0 and the adapters stay detached.
                if (c.moveToFirst()) {
                    do {
                        PostionName.add(c.getString(c.getColumnIndexOrThrow("NAME")));
                        PostionSName.add(c.getString(c.getColumnIndexOrThrow("SANSKRITNAME")));
                        ImageName.add(c.getString(c.getColumnIndexOrThrow("IMAGENAME")));
                        Discription.add(c.getString(c.getColumnIndex("DESCRIPTION")));
                        Benifits.add(c.getString(c.getColumnIndex("BENEFITS")));
                    } while (c.moveToNext());
                    c.close();
                    db.close();
                    Log.d("SuryaNamaskar", "Image: " + ImageName.toString());
                    // 1 tells onPostExecute that at least one row was read.
                    i = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return i;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            // On success both views are given adapters again; the grid gets a new GridAdapter over
            // the refilled lists.
            if(i==1){
                mRecyclerView.setAdapter(mAdapter);
                GridAdapter gvAdapter = new GridAdapter(PostionName, PostionSName, ImageName, DifLevel, CatName);
                gv.setAdapter(gvAdapter);
            }
        }
    }

}
