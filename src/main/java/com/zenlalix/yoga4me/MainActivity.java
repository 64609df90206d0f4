/*
 * Home screen that, on creation, sends one screen-view hit through the tracker held by the
 * application object, titles the toolbar, and registers itself as the click listener of seven
 * buttons. A single onClick picks the target screen from the clicked view's id, adds the extra
 * YogaList needs, and starts that screen, while this one stays underneath.
 */
package com.zenlalix.yoga4me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Home screen: one button for each feature screen, with the extras those screens read.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar mToolbar;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The cast holds only while the running Application is a GlobalClass; any other class
        // throws ClassCastException here.
        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is set on the tracker before the hit is built, so the hit sent next
        // carries it.
        mTracker.setScreenName("Home Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar has run, so
        // these two lines must stay in this order.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        findViewById(R.id.btnYoga).setOnClickListener(this);
        findViewById(R.id.btnSurya).setOnClickListener(this);
        findViewById(R.id.btnSessionTab).setOnClickListener(this);
        findViewById(R.id.btnSessions).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.btnTime).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        int id = v.getId();
        if (id == R.id.btnYoga || id == R.id.btnSurya) {
            // YogaList reads "yoga4me": 0 lists the poses, 1 the Surya Namaskar steps.
            i = new Intent(getApplicationContext(), YogaList.class);
            i.putExtra("yoga4me", id == R.id.btnYoga ? 0 : 1);
        } else if (id == R.id.btnSessionTab) {
            i = new Intent(getApplicationContext(), SessionTab.class);
        } else if (id == R.id.btnSessions) {
            i = new Intent(getApplicationContext(), Sessions.class);
        } else if (id == R.id.btnHistory) {
            i = new Intent(getApplicationContext(), SessionHistory.class);
        } else if (id == R.id.btnSettings) {
            i = new Intent(getApplicationContext(), Settings.class);
        } else {
            // The else covers btnTime and any other view this listener is ever attached to.
            i = new Intent(getApplicationContext(), SettingTime.class);
        }
        startActivity(i);
    }
}
