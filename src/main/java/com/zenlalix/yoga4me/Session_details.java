/*
 * Shows one saved yoga session. onCreate reads the session's timing, name, set counts, category
 * and a pre flag from the launching intent, writes the exercise time, interval and unit into the
 * application-wide GlobalClass, and starts SesionYoga. That task reads the SessionYoga and
 * POSITIONS tables of a database file on external storage into static parallel lists, which
 * MyRecyclerViewAdapter then binds by index. The options menu offers edit and delete only when
 * isPre is non-zero. Up, back and a successful delete all start SessionTab with a tab position
 * chosen from CatID.
 */
package com.zenlalix.yoga4me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;

public class Session_details extends AppCompatActivity {
    private RecyclerView rvSYoga;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
     /**
      * Pose IDs of the current session, in the order the SessionYoga rows come back. The lists
      * below hold one entry per POSITIONS row read for those IDs, so index k refers to the same
      * pose in each. All are static, so they outlive this activity instance and are cleared at the
      * start of every load.
      */
     static ArrayList<Integer> YogaID = new ArrayList<Integer>();
     static ArrayList<String> PostionName = new ArrayList<String>();
    static ArrayList<String> PostionSName = new ArrayList<String>();
    static ArrayList<String> ImageName = new ArrayList<String>();
    static ArrayList<Integer> DifName = new ArrayList<Integer>();
    static ArrayList<String> CatName = new ArrayList<String>();
    static ArrayList<String> Discription=new ArrayList<String>();
    static ArrayList<String> Benifits=new ArrayList<String>();
     TextView txtDName,txtYDuration,txtITime,txtYSet,txtSSet,txtTotalYoga;
    /**
     * Session ID from the SID extra; SesionYoga queries nothing while it is 0. Being static, it
     * keeps the last opened session's value across instances.
     */
    static int id=0;
    /**
     * Category from the catid extra. A value of 2 sends the user back to SessionTab position 1 and
     * hides difficulty labels; any other value uses position 2.
     */
    static int CatID=0;
    /**
     * Parsed from the isPre extra; 0 hides the edit and delete menu items.
     */
    int isPre=0;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_details);

        // Obtain the shared Tracker instance.
        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();

        // Reports a screen view to Google Analytics under a fixed screen name.
        mTracker.setScreenName("Session Detail Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        final GlobalClass globalVariable = (GlobalClass) getApplication().getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Session Details");
        // Up navigation starts SessionTab instead of finishing, using the same CatID-to-position
        // rule as onBackPressed and the delete handler.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent0 = new Intent(getApplicationContext(),SessionTab.class);
                if(CatID==2)
                {
                    intent0.putExtra("yogaPos",1);
                }else
                {
                    intent0.putExtra("yogaPos",2);
                }

                startActivity(intent0);

            }
        });

        txtDName=(TextView)findViewById(R.id.txtDName);
        txtYDuration=(TextView)findViewById(R.id.txtYDuration);
        txtITime=(TextView)findViewById(R.id.txtITime);
        txtYSet=(TextView)findViewById(R.id.txtYSet);
        txtSSet=(TextView)findViewById(R.id.txtSSet);
        txtTotalYoga=(TextView)findViewById(R.id.txtTotalYoga);


        // From here the code expects YDuration, ITime and SID to be present. The other extras are
        // optional, and their labels keep the layout text when absent.
        if(getIntent().getExtras()!=null)
        {
            String res="";
            //set time and duration
            res = getIntent().getStringExtra("YDuration");
            // The last character is the unit and the rest is the number. For example, "30s" gives
            // duration "s" and time "30", shown as 30 sec with type Sec. "5m" gives time "5" and
            // type Min, because any suffix other than s counts as minutes.
            String duration=res.substring(res.length() - 1);
            String time=res.substring(0, res.length() - 1);
            Log.d("YDuration","str: "+res+" duration: "+duration+" time: "+time);
            // Session_step2 later combines EXTIME with the type set just below to compute seconds,
            // so both must be written here.
            globalVariable.setEXTIME(time.toString());
            if(duration.equals("s"))
            {
                txtYDuration.setText("Yoga Duration: "+time+" sec");
                globalVariable.setType("Sec");
            }
            else {
                txtYDuration.setText("Yoga Duration: "+time+" min");
                globalVariable.setType("Min");
            }
            // The interval uses the same suffix split, but only the label depends on its unit;
            // GlobalClass receives the bare number with no type.
            res = getIntent().getStringExtra("ITime");
            duration=res.substring(res.length() - 1);
            time=res.substring(0, res.length() - 1);
            globalVariable.setINTERVAL_TIME(time.toString());
            Log.d("YDuration","str: "+res+" duration: "+duration+" time: "+time);
            if(duration.equals("s"))
            {
                txtITime.setText("Interval Time: "+time+" sec");
            }
            else {
                txtITime.setText("Interval Time: "+time+" min");
            }

            // SID must be an integer string, since parseInt throws on anything else.
            id=Integer.parseInt(getIntent().getStringExtra("SID"));
            Log.d("SID",String.valueOf(id));
            txtDName.setText(getIntent().getStringExtra("SName"));
            //get set and sets
            if(getIntent().getStringExtra("ySets")!=null)
            {
                txtYSet.setText("Yoga Set: "+getIntent().getStringExtra("ySets"));
            }
            if(getIntent().getStringExtra("sSets")!=null)
            {
                txtSSet.setText("Session Set: "+getIntent().getStringExtra("sSets"));

            }
            if(getIntent().getStringExtra("tyoga")!=null)
            {
                txtTotalYoga.setText("Total "+getIntent().getStringExtra("tyoga")+" Yoga");
            }
            // When isPre or catid is absent, the field keeps its previous value; for the static
            // CatID, that can be the value from an earlier session.
            if(getIntent().getStringExtra("isPre")!=null)
            {
                isPre=Integer.parseInt(getIntent().getStringExtra("isPre"));
            }
            if(getIntent().getStringExtra("catid")!=null)
            {
                CatID=Integer.parseInt(getIntent().getStringExtra("catid"));
            }

        }

        rvSYoga = (RecyclerView) findViewById(R.id.rvSYoga);
        rvSYoga.setHasFixedSize(true);
        rvSYoga.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is filled only when SesionYoga completes.
        new SesionYoga().execute();
    }

    @Override
    public void onBackPressed() {
        // Clears the IDs and detaches the adapter before leaving. The activity is not finished, so
        // SessionTab is started on top of it.
        YogaID.clear();
        rvSYoga.setAdapter(null);
        Intent intent0 = new Intent(getApplicationContext(),SessionTab.class);
        if(CatID==2)
        {
            intent0.putExtra("yogaPos",1);
        }else
        {
            intent0.putExtra("yogaPos",2);
        }
        startActivity(intent0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_menu, menu);
        // Visibility is decided when the menu is inflated, which relies on onCreate having already
        // parsed isPre.
        if(isPre==0)
        {
            menu.findItem(R.id.edit).setVisible(false);
            menu.findItem(R.id.delete).setVisible(false);
        }
        else {
            Drawable Edit = menu.findItem(R.id.edit).getIcon();
            if (Edit != null) {
                // mutate gives this icon its own drawable state, so the tint does not reach other
                // users of the same icon resource.
                Edit.mutate();
                Edit.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
            }

            Drawable Delete = menu.findItem(R.id.delete).getIcon();
            if (Delete != null) {
                Delete.mutate();
                Delete.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id1=item.getItemId();

        // Edit passes the session and category IDs as strings to New_session and sets its static
        // flag before starting it.
        if (id1 == R.id.edit) {
            try {
                Intent i=new Intent(getApplicationContext(),New_session.class);
                i.putExtra("edit",String.valueOf(id));
                i.putExtra("cat",String.valueOf(CatID));
                New_session.flag=true;
                startActivity(i);

            }
            catch (Exception e)
            {
            }

        } else if (id1 == R.id.delete) {
            // Delete only opens a confirmation dialog; the removal itself happens when the user
            // answers yes.
            try {
                Log.d("delete",String.valueOf(id));
                deleteSession(id);
            }catch (Exception e)
            {
                e.printStackTrace();
            }


        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows a yes/no dialog. On yes it calls MyDb.deleteSessions with the captured ID. If that
     * returns true, it toasts, starts SessionTab with the CatID-based position and finishes this
     * activity.
     */
    public void deleteSession(final int id)
    {
        final MyDb db=new MyDb(getApplicationContext());
        final int i=id;
        Log.d("delete",String.valueOf(i));
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Session_details.this);
            alertDialogBuilder.setMessage("Do you want to delete session ?");
            alertDialogBuilder.setPositiveButton("yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            // A false result keeps the user on this screen with a "Try again"
                            // toast.
                            if(db.deleteSessions(i))
                            {
                                Toast.makeText(getApplicationContext(),"Session deleted",Toast.LENGTH_SHORT).show();
                                Intent intent1=new Intent(getApplicationContext(),SessionTab.class);
                                if(CatID==2)
                                {
                                    intent1.putExtra("yogaPos",1);
                                }else
                                {
                                    intent1.putExtra("yogaPos",2);
                                }
                                startActivity(intent1);
                                finish();
                                dialog.dismiss();
                            }else
                            {
                                Toast.makeText(getApplicationContext(),"Try again",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            // show alert
            alertDialog.show();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }




    }
    /**
     * Loads the poses of session id off the UI thread into the static lists. onPostExecute then
     * builds a fresh adapter over them.
     */
    public class SesionYoga extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptying the lists on the UI thread, with the adapter detached first, stops the list
            // from binding rows while the lists are cleared and refilled.
            YogaID.clear();
            rvSYoga.setAdapter(null);
            PostionName.clear();
            PostionSName.clear();
            ImageName.clear();
            Discription.clear();
            Benifits.clear();
            DifName.clear();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The database file is external storage / folderName / dbName.db, with both names
                // taken from string resources. The existence check only logs, because
                // openOrCreateDatabase creates the file if it is missing.
                String path = Environment.getExternalStorageDirectory().getPath();
                String folder=getResources().getString(R.string.folderName);
                String database=getResources().getString(R.string.dbName);
                database=database+".db";
                path=path+"/"+folder;
                File dbfile = new File(path+"/"+database);
                if(dbfile.exists())
                {
                    Log.d("datas","database exists");
                }else
                {
                    Log.d("datas","cant find database");
                }

                SQLiteDatabase db1 = getApplicationContext().openOrCreateDatabase(path+"/"+database, MODE_PRIVATE, null);
                // With id 0 no query runs and the lists stay empty.
                if (id != 0) {
                    Log.d("datas","id: "+String.valueOf(id));
                    Cursor c1= db1.rawQuery("select * from SessionYoga where SessionID="+id,null);
                    Log.d("datas",String.valueOf(c1.getCount()));
                    // The do-while reads the current row before testing for more. If no row
                    // matches, getInt throws, and the outer catch ends the load with whatever has
                    // been collected.
                    c1.moveToFirst();
                    do{
                        YogaID.add(c1.getInt(c1.getColumnIndex("YogaID")));
                    }while (c1.moveToNext());

                    c1.close();
                      // Runs one query per pose ID in session order, so the pose lists follow the
                      // SessionYoga row order. Each POSITIONS row found appends one entry to every
                      // list.
                      for(int k=0;k<YogaID.size();k++) {

                        Cursor c = db1.rawQuery("select * from POSITIONS where ID=" + String.valueOf(YogaID.get(k)),null);
                        c.moveToFirst();
                        do{

                            // A column failure is logged and the loop moves on to the next row.
                            try
                            {
                                PostionName.add(c.getString(c.getColumnIndexOrThrow("NAME")));
                                PostionSName.add(c.getString(c.getColumnIndexOrThrow("SANSKRITNAME")));
                                ImageName.add(c.getString(c.getColumnIndexOrThrow("IMAGENAME")));
                                DifName.add(c.getInt(c.getColumnIndexOrThrow("DIFFICULTYLEVELID")));
                                Discription.add(c.getString(c.getColumnIndex("DESCRIPTION")));
                                Benifits.add(c.getString(c.getColumnIndex("BENEFITS")));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }while (c.moveToNext());

                        c.close();

                    }
                    db1.close();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try
            {
                // Runs on the UI thread once loading ends, even after a logged failure, so the
                // list shows whatever rows were collected.
                mAdapter = new MyRecyclerViewAdapter();
                rvSYoga.setAdapter(mAdapter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Binds each row by position to the static lists. getItemCount uses PostionName, so
     * PostionSName, ImageName and DifName must have at least as many entries.
     */
    public  class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {
        private  String LOG_TAG = "YogaList";

        /**
         * Provide a reference to the type of views that you are using (custom ViewHolder)
         */
        public class DataObjectHolder extends RecyclerView.ViewHolder{
            TextView label;
            TextView dateTime,txtLevel;
            ImageView img;
            CardView cardView;
            CheckBox chk;

            public DataObjectHolder(View itemView) {
                super(itemView);

                label = (TextView) itemView.findViewById(R.id.name);
                dateTime = (TextView)itemView.findViewById(R.id.type);
                txtLevel = (TextView) itemView.findViewById(R.id.txtLevel);
                img=(ImageView)itemView.findViewById(R.id.img);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                chk=(CheckBox)itemView.findViewById(R.id.chkSelected);

                // The checkbox from the shared cardview layout is hidden because this list has no
                // selection.
                chk.setVisibility(View.GONE);

                Log.i(LOG_TAG, "Adding Listener");


            }



        }


        @Override
        public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview, parent, false);

            DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
            return dataObjectHolder;
        }

        @Override
        public void onBindViewHolder(DataObjectHolder holder, int position) {
            try {
                holder.label.setText(PostionName.get(position));
                holder.dateTime.setText(PostionSName.get(position));
                Log.d("Position",String.valueOf(position));
                // Looks up the image by drawable name at bind time; getIdentifier returns 0 when
                // no drawable has that name.
                holder.img.setImageResource(getResources().getIdentifier(ImageName.get(position), "drawable", getApplicationContext().getPackageName()));
                // For category 2 the level label is hidden. Otherwise difficulty IDs 2, 3 and 4
                // map to Beginner, Intermediate and Expert, and any other value, such as 1, shows
                // All.
                if (CatID==2)
                {
                    holder.txtLevel.setVisibility(View.GONE);
                }else {
                    String level = "";
                    if(DifName.get(position)==2) {
                        level = "Beginner";
                    }else if(DifName.get(position)==3) {
                        level = "Intermediate";
                    }else if(DifName.get(position)==4) {
                        level = "Expert";
                    }else{
                        level = "All";
                    }
                    holder.txtLevel.setText(level);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            return PostionName.size();
        }

    }
}
