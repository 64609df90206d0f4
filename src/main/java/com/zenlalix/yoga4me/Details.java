/*
 * Shows one yoga pose at a time: the starting index, name and Sanskrit name come from the
 * launching intent, and benefits, description and image name are read from the YogaList lists at
 * that index. The int field position is the shared cursor. The Next and Previous buttons, and left
 * or right swipes on either the main layout or the scroll view, each move it by one, clamp it to
 * the list bounds, and redraw the title, name line, texts and image from the new index. Button
 * visibility follows the ends of the list, and every handler relies on the views that onCreate
 * looks up.
 */
package com.zenlalix.yoga4me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Details extends AppCompatActivity {
    /**
     * Next and Previous arrows; their visibility is set in code at each end of the list and
     * recomputed by every handler after a move.
     */
    ImageButton btnNext, btnPrev;
    /**
     * Benefits, description and name line of the current pose; the name line shows either the
     * plain name or the name followed by the Sanskrit name in parentheses.
     */
    TextView txtBenifits, txtDetail,txtName;
    ImageView imgPos;



    /**
     * Main layout that receives the slide animation on every move and also listens for swipes.
     */
    RelativeLayout layout;

    /**
     * The scroll view gets its own swipe listener with the same moves as the layout, so a swipe on
     * it changes pose too.
     */
    ScrollView scroll;

    Toolbar mToolbar;
    /**
     * name and Sname are filled only from the intent and used only in onCreate; later moves read
     * names from YogaList instead.
     */
    String name,Sname="";
    private Tracker mTracker;
    /**
     * Index into every YogaList list; all handlers read and change this one field, and each move
     * clamps it back into 0 to PostionName.size() - 1.
     */
    int position;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, which look up views in this
        // layout.
        setContentView(R.layout.detail);

        // The application object is cast to GlobalClass, which hands out one shared analytics
        // tracker; a screen view named Yoga Details is sent each time this activity is created.
        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Yoga Details");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The launcher supplies the extras Name, SanskritName and Position; getInt gives 0 when
        // Position is absent.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("Name");
        Log.d("Details", bundle.getString("Name")+" pos: "+String.valueOf(bundle.getInt("Position")));
        Sname=(bundle.getString("SanskritName"));
        position = bundle.getInt("Position");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);


        layout=(RelativeLayout) findViewById(R.id.rlayout);
        scroll=(ScrollView) findViewById(R.id.scrolllayout);



        // The toolbar becomes the action bar so its title can show the pose name; each later move
        // replaces the title with PostionName at the new index.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(name);

        // The back icon simply finishes this activity.
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Details.this.finish();
            }
        });

        txtName = (TextView) findViewById(R.id.txtName);
        btnNext = (ImageButton) findViewById(R.id.imgRight);
        btnPrev = (ImageButton) findViewById(R.id.imgLeft);
        imgPos = (ImageView) findViewById(R.id.img_pos);

        txtDetail = (TextView) findViewById(R.id.txtDetails);
        txtBenifits = (TextView) findViewById(R.id.txtBenifits);
        txtName.setVisibility(View.VISIBLE);
        //Ads Start
        adView = (AdView) findViewById(R.id.adView);
        // A default ad request loads the banner once here; it is not reloaded when the pose
        // changes.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
//Ads End
        Log.d("sname",Sname);
        // The name line reads Name (SanskritName) when a Sanskrit name was passed, and just the
        // name when that string is empty; for example, Name X with SanskritName Y shows X (Y).
        try {
            if(Sname.equals(""))
            {
                Log.d("Details","Gone start");
                txtName.setText(name);
            }
            else
            {
                txtName.setText(name + " (" + Sname.toString() + ")");

            }

        }
       catch (Exception e)
        {
            e.printStackTrace();
        }
        // Text colors are fixed in code: benefits in black and the description in a dark red.
        // Every move sets them again.
        txtBenifits.setTextColor(Color.parseColor("#000000"));
        txtDetail.setTextColor(Color.parseColor("#990012"));


        // Benefits, Discription and ImageName are all read at the same index, so these lists must
        // stay in step, entry for entry, with PostionName and PostionSName.
        txtBenifits.setText(YogaList.Benifits.get(position));
        txtDetail.setText(YogaList.Discription.get(position));

        // getIdentifier turns the stored image name into a drawable resource id, looked up by name
        // in this package; it returns 0 when no drawable of that name exists.
        imgPos.setImageResource(getResources().getIdentifier(YogaList.ImageName.get(position), "drawable", getApplicationContext().getPackageName()));
        Log.d("Details","position: "+String.valueOf(position));
        // At index 0 only Next shows, and at the last index only Previous shows; in between, both
        // buttons keep the layout's visibility. With a one-item list both tests pass and the
        // second wins, leaving only Previous.
        if(position==0)
        {   btnNext.setVisibility(View.VISIBLE);
            btnPrev.setVisibility(View.GONE);  }
        if (position == YogaList.PostionName.size()-1) {
            btnNext.setVisibility(View.GONE);
            btnPrev.setVisibility(View.VISIBLE);
        }

        // Next slides the layout in from the right, then raises position by one and redraws. The
        // animation starts before the content changes and its listener does nothing, so the new
        // pose appears at once rather than after the slide.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                    layout.startAnimation(an);
                    an.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {}
                    });
                    Log.d("Details", "before ++ next pos="+position);
                    // Example with ten poses: from 3 the index becomes 4 and pose 4 is drawn. From
                    // 9 it becomes 10, which exceeds 9, so it is set back to 9 and only the
                    // buttons change, with nothing redrawn.
                    position++;
                    if (position > (YogaList.PostionName.size() - 1)) {
                        Log.d("Details", "position > YogaList.PostionName.size() - 1" + ": " +String.valueOf(position));
                        position = (YogaList.PostionName.size() - 1);
                        btnNext.setVisibility(View.GONE);
                        btnPrev.setVisibility(View.VISIBLE);

                    } else {
                        // Both buttons are shown first, then hidden again below if this move
                        // landed on an end, so their visibility matches the new index.
                        getSupportActionBar().setTitle(YogaList.PostionName.get(position));
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.VISIBLE);
                        Log.d("Details", "next pos="+String.valueOf(position));
                        // Same name-line rule as in onCreate, but both names now come from
                        // YogaList at the new index, not from the intent extras.
                        if(YogaList.PostionSName.get(position).equals("") )
                        {
                            Log.d("Details","Gone next");
                            txtName.setText(YogaList.PostionName.get(position));
                        }
                        else
                        {
                           txtName.setVisibility(View.VISIBLE);
                            txtName.setText(YogaList.PostionName.get(position)+" ("+ YogaList.PostionSName.get(position)+")");
                        }
                        txtBenifits.setTextColor(Color.parseColor("#000000"));
                        txtDetail.setTextColor(Color.parseColor("#990012"));


                        txtBenifits.setText(YogaList.Benifits.get(position));
                        txtDetail.setText(YogaList.Discription.get(position));

                        imgPos.setImageResource(getResources().getIdentifier(YogaList.ImageName.get(position), "drawable", getApplicationContext().getPackageName()));

                        // Landing on the last index hides Next so the button cannot push past the
                        // end; with ten poses this happens on reaching 9.
                        if(position==(YogaList.PostionName.size()-1))
                        {
                            btnNext.setVisibility(View.GONE);
                            btnPrev.setVisibility(View.VISIBLE);

                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        // Previous mirrors Next: it slides in from the left, lowers position by one and redraws,
        // treating index 0 as the end instead of the last index.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                    layout.startAnimation(an);
                    an.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {}
                    });
                    position--;
                    // Only 0 can step down to -1, so this test alone catches going below the
                    // start; the index is restored to 0 and nothing is redrawn.
                    if (position == -1) {
                        position=0;
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.GONE);

                    } else {
                        getSupportActionBar().setTitle(YogaList.PostionName.get(position));
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.VISIBLE);
                        Log.d("Details", "prev pos="+String.valueOf(position));
                        if(YogaList.PostionSName.get(position).equals("") )
                        {
                            Log.d("Details","Gone");
                            txtName.setText(YogaList.PostionName.get(position));
                        }
                        else
                        {
                            txtName.setVisibility(View.VISIBLE);
                            txtName.setText(YogaList.PostionName.get(position)+" ("+ YogaList.PostionSName.get(position)+")");

                        }
                        txtBenifits.setTextColor(Color.parseColor("#000000"));
                        txtDetail.setTextColor(Color.parseColor("#990012"));


                        txtBenifits.setText(YogaList.Benifits.get(position));
                        txtDetail.setText(YogaList.Discription.get(position));

                        imgPos.setImageResource(getResources().getIdentifier(YogaList.ImageName.get(position), "drawable", getApplicationContext().getPackageName()));

                        // Reaching index 0 hides Previous; for example, from 1 the index becomes
                        // 0, pose 0 is drawn and only Next stays visible.
                        if(position==0)
                        {
                            btnNext.setVisibility(View.VISIBLE);
                            btnPrev.setVisibility(View.GONE);

                        }

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


            }
        });
        // OnSwipe is attached as the layout's touch listener. Swiping right acts as Previous and
        // swiping left as Next, each repeating the button code inline, so a change to how a pose
        // is drawn has to be made in every handler here as well as in onCreate.
        layout.setOnTouchListener(new OnSwipe(Details.this) {
            @Override
            public void onSwipeRight() {
                try {

                    // A right swipe uses the slide-in-left animation, matching the direction of
                    // the Previous button.
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                    layout.startAnimation(an);
                    an.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {}
                    });
                    Log.d("Details", "before -- prev pos="+position);

                    position--;
                    // A hidden button cannot be pressed, but a swipe is always possible, so a
                    // right swipe at index 0 is the usual way this clamp is reached; it only
                    // resets the index and the buttons.
                    if (position == -1) {
                        position=0;
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.GONE);

                    } else {
                        getSupportActionBar().setTitle(YogaList.PostionName.get(position));
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.VISIBLE);
                        Log.d("Details", "prev pos="+String.valueOf(position));
                        if(YogaList.PostionSName.get(position).equals("") )
                        {
                            Log.d("Details","Gone");
                            txtName.setText(YogaList.PostionName.get(position));

                        }
                        else
                        {
                            txtName.setVisibility(View.VISIBLE);
                            txtName.setText(YogaList.PostionName.get(position)+" ("+ YogaList.PostionSName.get(position)+")");

                        }
                        txtBenifits.setTextColor(Color.parseColor("#000000"));
                        txtDetail.setTextColor(Color.parseColor("#990012"));


                        txtBenifits.setText(YogaList.Benifits.get(position));
                        txtDetail.setText(YogaList.Discription.get(position));

                        imgPos.setImageResource(getResources().getIdentifier(YogaList.ImageName.get(position), "drawable", getApplicationContext().getPackageName()));

                        if(position==0)
                        {
                            btnNext.setVisibility(View.VISIBLE);
                            btnPrev.setVisibility(View.GONE);

                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            // A left swipe advances the same way as Next, using the slide-in-right animation.
            @Override
            public void onSwipeLeft() {
                try {
                    Log.d("Details", "swipeleft: "+String.valueOf(position));
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                    layout.startAnimation(an);
                    an.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {}
                    });
                    Log.d("Details", "before ++ next pos="+position);
                    position++;
                    // Swiping left on the last pose reaches this clamp even while Next is hidden;
                    // with ten poses, 9 becomes 10 and is pulled back to 9.
                    if (position > (YogaList.PostionName.size() - 1)) {
                        Log.d("Details", "position > YogaList.PostionName.size() - 1" + ": " +String.valueOf(position));
                        position = (YogaList.PostionName.size() - 1);
                        btnNext.setVisibility(View.GONE);
                        btnPrev.setVisibility(View.VISIBLE);

                    } else {
                        getSupportActionBar().setTitle(YogaList.PostionName.get(position));
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.VISIBLE);
                        Log.d("Details", "next pos="+String.valueOf(position));
                        if(YogaList.PostionSName.get(position).equals("") )
                        {
                            Log.d("Details","Gone next");
                            txtName.setText(YogaList.PostionName.get(position));
                        }
                        else
                        {
                            txtName.setVisibility(View.VISIBLE);
                            txtName.setText(YogaList.PostionName.get(position)+" ("+ YogaList.PostionSName.get(position)+")");

                        }
                        txtBenifits.setTextColor(Color.parseColor("#000000"));
                        txtDetail.setTextColor(Color.parseColor("#990012"));


                        txtBenifits.setText(YogaList.Benifits.get(position));
                        txtDetail.setText(YogaList.Discription.get(position));

                        imgPos.setImageResource(getResources().getIdentifier(YogaList.ImageName.get(position), "drawable", getApplicationContext().getPackageName()));

                        if(position==(YogaList.PostionName.size()-1))
                        {
                            btnNext.setVisibility(View.GONE);
                            btnPrev.setVisibility(View.VISIBLE);

                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        // The scroll view gets a second OnSwipe with the same right and left actions; it still
        // animates layout rather than the scroll view itself.
        scroll.setOnTouchListener(new OnSwipe(Details.this) {
            @Override
            public void onSwipeRight() {
                try {

                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                    layout.startAnimation(an);
                    an.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {}
                    });
                    Log.d("Details", "before -- prev pos="+position);

                    position--;
                    // Same start clamp as the layout's right swipe: -1 is turned back into 0 and
                    // no pose is redrawn.
                    if (position == -1) {
                        position=0;
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.GONE);

                    } else {
                        getSupportActionBar().setTitle(YogaList.PostionName.get(position));
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.VISIBLE);
                        Log.d("Details", "prev pos="+String.valueOf(position));
                        if(YogaList.PostionSName.get(position).equals("") )
                        {
                            Log.d("Details","Gone");
                            txtName.setText(YogaList.PostionName.get(position));

                        }
                        else
                        {
                            txtName.setVisibility(View.VISIBLE);
                            txtName.setText(YogaList.PostionName.get(position)+" ("+ YogaList.PostionSName.get(position)+")");

                        }
                        txtBenifits.setTextColor(Color.parseColor("#000000"));
                        txtDetail.setTextColor(Color.parseColor("#990012"));


                        txtBenifits.setText(YogaList.Benifits.get(position));
                        txtDetail.setText(YogaList.Discription.get(position));

                        // Image, texts, colors and title are all redrawn from the new index,
                        // exactly as in the other handlers.
                        imgPos.setImageResource(getResources().getIdentifier(YogaList.ImageName.get(position), "drawable", getApplicationContext().getPackageName()));

                        if(position==0)
                        {
                            btnNext.setVisibility(View.VISIBLE);
                            btnPrev.setVisibility(View.GONE);

                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSwipeLeft() {
                try {

                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                    layout.startAnimation(an);
                    an.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {}
                    });
                    Log.d("Details", "before ++ next pos="+position);
                    position++;
                    // Same end clamp: an index past PostionName.size() - 1 is pulled back to the
                    // last index, with only Previous shown.
                    if (position > (YogaList.PostionName.size() - 1)) {
                        Log.d("Details", "position > YogaList.PostionName.size() - 1" + ": " +String.valueOf(position));
                        position = (YogaList.PostionName.size() - 1);
                        btnNext.setVisibility(View.GONE);
                        btnPrev.setVisibility(View.VISIBLE);

                    } else {
                        getSupportActionBar().setTitle(YogaList.PostionName.get(position));
                        btnNext.setVisibility(View.VISIBLE);
                        btnPrev.setVisibility(View.VISIBLE);
                        Log.d("Details", "next pos="+String.valueOf(position));
                        if(YogaList.PostionSName.get(position).equals("") )
                        {
                            Log.d("Details","Gone next");
                            txtName.setText(YogaList.PostionName.get(position));
                        }
                        else
                        {
                            txtName.setVisibility(View.VISIBLE);
                            txtName.setText(YogaList.PostionName.get(position)+" ("+ YogaList.PostionSName.get(position)+")");

                        }
                        txtBenifits.setTextColor(Color.parseColor("#000000"));
                        txtDetail.setTextColor(Color.parseColor("#990012"));


                        txtBenifits.setText(YogaList.Benifits.get(position));
                        txtDetail.setText(YogaList.Discription.get(position));

                        imgPos.setImageResource(getResources().getIdentifier(YogaList.ImageName.get(position), "drawable", getApplicationContext().getPackageName()));

                        // Arriving at the last pose by swipe hides Next, just as the button path
                        // does.
                        if(position==(YogaList.PostionName.size()-1))
                        {
                            btnNext.setVisibility(View.GONE);
                            btnPrev.setVisibility(View.VISIBLE);

                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });


    }

}
