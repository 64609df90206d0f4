/*
 * Shows the summary step before a session starts. It reads the exercise time, interval and unit
 * saved in GlobalClass, counts the poses in YogaList.PostionName, and shows the total duration,
 * the pose count, and the category and level saved in the sh preferences. Back, the toolbar, the
 * first button and a right swipe all start Session_step1; the first button and the swipe also add
 * the session2 extra. The second button starts AutoStart, and a banner ad is requested on
 * creation.
 */
package com.zenlalix.yoga4me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Session_step2 extends AppCompatActivity {
   TextView yogaduration;
    TextView duration;
    TextView txtlevel;
    TextView catgory;
    int exerciseDuration;
    int intervalDuration;
    Toolbar mToolbar;
    TextView exerciseCountView;
    /**
     * Total session length in seconds; Ttime1 gets the same value.
     */
    int Ttime=0,Ttime1;
    Button btnfirst;
    Button btnsecond;
    SharedPreferences sharedPrefs;
    TextView txtinterval;
    ImageView btn1;
    AdView adView;
    LinearLayout rootLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sessionstep2);
        rootLayout=(LinearLayout)findViewById(R.id.linear);

        mToolbar=(Toolbar)findViewById(R.id.toolbar);
            catgory = (TextView) findViewById(R.id.cat);
            txtlevel = (TextView) findViewById(R.id.level);
            txtinterval = (TextView) findViewById(R.id.interval);

            yogaduration = (TextView) findViewById(R.id.yogaduration);
            exerciseCountView = (TextView) findViewById(R.id.totyoga);
        adView = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

            duration = (TextView) findViewById(R.id.timedur);
            btn1 = (ImageView) findViewById(R.id.btn2);
            btn1.setImageResource(R.drawable.iconcirclefull);


            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle("Yoga");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            //for back button
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), Session_step1.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                }
            });
            btnfirst = (Button) findViewById(R.id.btnfirst);
            btnsecond = (Button) findViewById(R.id.btnsecond);

            final GlobalClass globalVariable = (GlobalClass) getApplication().getApplicationContext();
            // Min multiplies the exercise time by 60, while the interval is taken as seconds for
            // both units. If the type is neither Min nor Sec, both durations stay 0.
            if(globalVariable.getType().equals("Min"))
            {
                exerciseDuration = Integer.parseInt(globalVariable.getEXTIME())*60;
                intervalDuration = Integer.parseInt(globalVariable.getINTERVAL_TIME());
            }
            if(globalVariable.getType().equals("Sec"))
            {
                exerciseDuration = Integer.parseInt(globalVariable.getEXTIME());
                intervalDuration = Integer.parseInt(globalVariable.getINTERVAL_TIME());
            }


            // The count comes from YogaList's static list, which must already be filled when this
            // screen opens.
            int exerciseCount = YogaList.PostionName.size();
            // N exercises have N-1 gaps between them. For example, with type Min, EXTIME 2,
            // interval 10 and 5 poses: 120*5 + 10*4 = 640 seconds, shown as 10 Min 40 Sec. Totals
            // under a minute show only seconds.
            Ttime= ((exerciseDuration * exerciseCount) + intervalDuration * (exerciseCount - 1));
            Ttime1= ((exerciseDuration * exerciseCount) + intervalDuration * (exerciseCount - 1));
            int min = Ttime / 60;

            int sec = Ttime % 60;
            if(min==0)
            {
                duration.setText(sec+" Sec");
            }
            else {
                duration.setText(min + " Min "+sec+" Sec");
            }
            exerciseCountView.setText(String.valueOf(exerciseCount));

            // Category and level come from keys c and l of the sh preferences and are blank when
            // unset.
            SharedPreferences preferences= getApplicationContext().getSharedPreferences("sh", MODE_WORLD_READABLE);
            String cat=preferences.getString("c","");
            catgory.setText(cat);
            String level=preferences.getString("l","");
            txtlevel.setText(level);
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            txtinterval.setText(globalVariable.getINTERVAL_TIME()+" Sec");
            // Session_step1.v1 supplies the exercise value shown, followed by the unit.
            yogaduration.setText(Session_step1.v1+" "+globalVariable.getType());

            SharedPreferences preferences1= getApplicationContext().getSharedPreferences("Session", MODE_WORLD_READABLE);
            // Restore preferences
            try{
                // When sessionvalue is 1, the duration text is replaced by Session_step1.val, the
                // unit, and Session_step1.val2 in seconds.
                int b=preferences1.getInt("sessionvalue",0);
                if(b==1)
                {
                    String ex=Session_step1.val;
                    String itvl=Session_step1.val2;

                    duration.setText(ex+globalVariable.getType()+" "+itvl+" Sec");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            btnfirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(getApplicationContext(), Session_step1.class);
                    i.putExtra("session2","yes");
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            });
            btnsecond.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), AutoStart.class);
                    startActivity(i);

                }
            });
        // OnSwipe reports a right swipe on the root layout, which is handled the same way as the
        // first button.
        rootLayout.setOnTouchListener(new OnSwipe(Session_step2.this){

            @Override
            public void onSwipeRight() {
                Intent i = new Intent(getApplicationContext(), Session_step1.class);
                i.putExtra("session2","yes");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


            }

        });
    }

    @Override
    public void onBackPressed() {
        // Starts Session_step1 without the session2 extra and without finishing this activity.
        Intent i = new Intent(getApplicationContext(), Session_step1.class);
        startActivity(i);
    }

    @Override
    protected void onStart() {
        super.onStart();

        AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.anim_in);

        System.out.println("----main activity---onStart---");
    }
}
