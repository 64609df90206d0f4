/*
 * Lists past session records. getHistory copies rows from MyDb.getSessionHistory into five static
 * parallel lists, where index i in every list describes the same row, and then attaches
 * HistoryAdapter, which reads those lists by position and turns each StatusID into a label. The
 * screen also reports a screen view to the analytics tracker, loads a banner ad, and goes back to
 * MainActivity from the toolbar icon or the back key. Because the lists are static, all instances
 * share them, and each getHistory call clears them first.
 */
package com.zenlalix.yoga4me;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SessionHistory extends AppCompatActivity {

    Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * These lists are filled together, one element per history row, so they always have equal
     * lengths after getHistory.
     */
    static ArrayList<String> SName=new ArrayList<String>();
    static ArrayList<String> DateTime1=new ArrayList<String>();
    static ArrayList<Integer> HistoryIDs=new ArrayList<Integer>();
    static ArrayList<Integer> SessionIDs=new ArrayList<Integer>();

    static ArrayList<Integer> StatusIDs=new ArrayList<Integer>();
    AdView adView;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_history);
        // The application object must be a GlobalClass, or this cast throws ClassCastException.
        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Session History Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle("Session History");
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity and finishes this screen, as the back key does.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);

                startActivity(i);
                finish();
            }
        });
        mRecyclerView=(RecyclerView)findViewById(R.id.rvSessionHistory);
        // This tells RecyclerView that its own size does not change with its content, so it can
        // skip a relayout when items change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is created before the lists are filled but is only attached at the end of
        // getHistory, once the data is in place.
        mAdapter = new HistoryAdapter();
        getHistory();
    }

    public void getHistory()
    {
        SName.clear();
        HistoryIDs.clear();
        SessionIDs.clear();
        StatusIDs.clear();
        DateTime1.clear();
        MyDb db=new MyDb(getApplicationContext());
        Cursor c=db.getSessionHistory();
        // An empty cursor leaves every list empty, so the screen shows no rows.
        if(c.moveToFirst())
        {
            do {
                SName.add(c.getString(c.getColumnIndexOrThrow("SName")));
                HistoryIDs.add(c.getInt(c.getColumnIndexOrThrow("ID")));
                SessionIDs.add(c.getInt(c.getColumnIndexOrThrow("SessionID")));
                StatusIDs.add(c.getInt(c.getColumnIndexOrThrow("StatusID")));
                DateTime1.add(c.getString(c.getColumnIndexOrThrow("DateTime1")));
                Log.d("SessionHistory",c.getString(c.getColumnIndexOrThrow("SName"))+"ID--"+String.valueOf(c.getInt(c.getColumnIndexOrThrow("ID")))+"Session--"+String.valueOf(c.getInt(c.getColumnIndexOrThrow("SessionID")))+"Status--"+String.valueOf(c.getInt(c.getColumnIndexOrThrow("StatusID")))+"Date--"+c.getString(c.getColumnIndexOrThrow("DateTime1")));
            }while (c.moveToNext());
        }
        c.close();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started on top.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.DataObjectHolder>{

        public class DataObjectHolder extends RecyclerView.ViewHolder {

            TextView txtHSessionName, txtHDateTime,txtStatus;
            CardView historyCard;

            public DataObjectHolder(View itemView) {
                super(itemView);
                txtHSessionName = (TextView) itemView.findViewById(R.id.txtHSessionName);
                txtHDateTime=(TextView)itemView.findViewById(R.id.txtHDateTime);
                txtStatus=(TextView)itemView.findViewById(R.id.txtStatus);
                historyCard=(CardView)itemView.findViewById(R.id.historycard);


            }

        }

        @Override
        public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_card, parent, false);
            DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
            return dataObjectHolder;
        }

        @Override
        public void onBindViewHolder(final DataObjectHolder holder, final int position) {

            // Status 1 to 4 map to Completed, InCompleted, Skipped and Cancelled. Any other value
            // leaves txtStatus unchanged.
            int statusID=StatusIDs.get(position);
            holder.txtHSessionName.setText(SName.get(position));
            holder.txtHDateTime.setText(DateTime1.get(position));
            if(statusID==1)
            {
                holder.txtStatus.setText("Completed");
            }
            else if(statusID==2)
            {
                holder.txtStatus.setText("InCompleted");
            }
            else if(statusID==3)
            {
                holder.txtStatus.setText("Skipped");
            }
            else if(statusID==4)
            {
                holder.txtStatus.setText("Cancelled");
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from HistoryIDs, which is valid because all five lists have the
            // same length.
            return HistoryIDs.size();
        }
    }
}
