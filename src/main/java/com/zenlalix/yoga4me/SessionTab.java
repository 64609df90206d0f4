/*
 * Session screen that puts two fragment pages under a tab strip and lets the user go home or add a
 * session. The pager's adapter builds page 0 and page 1 on demand, the tab strip takes its labels
 * from the adapter's titles, and the intent extra picks the page shown first. The floating button
 * reads the current page at click time, so the session type it passes always matches the tab in
 * view.
 */
package com.zenlalix.yoga4me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Hosts the session lists in two tabs: Surya Namaskar (SuryaNamaskarSession) and Yoga
 * (YogaSession). "yogaPos" picks the tab, 1 Surya Namaskar and 2 Yoga; without it the first tab
 * shows.
 */
public class SessionTab extends AppCompatActivity {
    Toolbar mToolbar;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_tab);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Sessions");
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh MainActivity rather than finishing this screen.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new SuryaNamaskarSession() : new YogaSession();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Surya Namaskar" : "Yoga";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // Example: yogaPos 2 gives item 1, the Yoga tab, and with no extra the default 1 gives
        // item 0. ViewPager clamps any value outside 0 to 1 to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("yogaPos", 1) - 1);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New_session takes "yoga4me" 1 for a Surya Namaskar session and 2 for a yoga one,
                // the same numbers as the tabs.
                Intent i = new Intent(getApplicationContext(), New_session.class);
                // "edit" goes as the String "0", not an int, so it has to be read back as a
                // string.
                i.putExtra("edit", "0");
                i.putExtra("yoga4me", viewPager.getCurrentItem() + 1);
                startActivity(i);
            }
        });
    }
}
