/*
 * Runs a timed yoga session on screen. It loads the poses and timing either from a session row in
 * a local SQLite database or from the static lists YogaList holds, and works out the total session
 * length. Then a one-second Handler tick alternates between timing a pose and timing the interval
 * before the next pose. The play button starts and pauses that tick, banking elapsed phase time in
 * timeSwap so that a resume continues where it stopped. Each tick updates a per-phase second
 * count, a session clock that counts up to the computed total, a circular progress bar and spoken
 * counts. When the session clock reaches the total, or the user confirms an exit, the Complete
 * screen opens with the session ID and "yes" or "no".
 */
package com.zenlalix.yoga4me;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity is its own TextToSpeech init listener, so the speech language is set only after
 * onInit reports success.
 */
public class AutoStart extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Raw YDuration and IntervalTime strings from the Sessions row, read as a number followed by
     * one unit letter; onCreate splits that letter off.
     */
    String intervalTime1;
    String duration1;
    /**
     * How many times the current pose has been shown in a repeated-pose pass; when it reaches ySet
     * the pose advances and the count returns to 0.
     */
    int repeatsDone = 0;
    int spareTally = 0;

    private static final String TAG = "AutoStart";
    TextView txtCount;
    TextView txtNo;
    TextView txttitle;
    TextView txtmi;

    TextToSpeech textToSpeech;
    Toolbar mToolbar;
    private ProgressDialog progressDialog;

    int Ttime = 0; //total session time in seconds
    /**
     * Pose data for the session, kept static and index-aligned: entry k of each list belongs to
     * the k-th pose. SessionYogas clears and refills these lists, and the YogaList path replaces
     * them with copies.
     */
    static ArrayList<Integer> YogaID = new ArrayList<Integer>();
    static ArrayList<String> PostionName = new ArrayList<String>();
    static ArrayList<String> PostionSName = new ArrayList<String>();
    static ArrayList<String> ImageName = new ArrayList<String>();

    // 0 while a pose is timed, 1 while the interval between poses runs
    int flag = 0;
    /**
     * Session clock label: it shows the total until the first counted tick, then the elapsed
     * mm:ss.
     */
    TextView txtCountTime;
    SharedPreferences sp;
    private Tracker mTracker;
    int counter = 0;
    int temp_count = 1;
    SharedPreferences.Editor editor;
    /**
     * 1 while play has scheduled the tick, 0 while paused; the play button decides what to do from
     * this value.
     */
    int playFlag = 0;
    int time1;
    /**
     * Copy of the total session seconds that only interval ticks decrement; interval ticks keep
     * running only while it is zero or more.
     */
    int Ttime1;
    /**
     * totmin and totsec split the session total into minutes and seconds. They are the target that
     * the elapsed clock elapsedMinutes:sec is compared with to end the session.
     */
    int totmin, totsec, remainingSeconds, elapsedMinutes;

    int Itime;
    ImageView imgPlay, imgStop;
    RelativeLayout relative;
    int time2;
    /**
     * Seconds part of the elapsed session clock. It rises by one on every counted tick in either
     * phase and rolls into elapsedMinutes at 60.
     */
    int sec;
    ImageView imgPos;
    ProgressBar progressBar;
    /**
     * Length of one pose in seconds; a pose ends on the tick where its whole phase seconds equal
     * exactly this value.
     */
    int exerciseSeconds;
    /**
     * Starts as the pose count and is multiplied by ySet in onCreate, so it becomes the number of
     * pose slots in one session set.
     */
    int TotalExcersie = 0;
    /**
     * 1-based number of the shown pose on the path with one yoga set and one session set.
     */
    int incrementalExcercise = 1;
    int min;
    Handler myHandler = new Handler();
    /**
     * Phase timing from SystemClock.uptimeMillis. startTime is when the current run began and
     * timeInMillies the time since then. timeSwap is time banked by earlier pauses in the same
     * phase, and finalTime is the sum of the last two.
     */
    long startTime = 0L;
    long timeInMillies = 0L;
    long timeSwap = 0L;
    long finalTime = 0L;
    /**
     * Zero-pads an int to two digits, so 5 is shown as 05.
     */
    String format = "%1$02d";
    /**
     * Rest between poses in seconds; 0 skips the interval phase entirely.
     */
    int intervalSeconds;


    int ysize; //number of yoga positions in the session
    int ySet; //yoga sets taken from Sessions (YogaSets)
    int sSet; //session sets taken from Sessions (SessionSets)
    int yDuration;
    /**
     * intervalSeconds less 2, or 0 when there is no interval; an interval of 10 gives 8.
     */
    int minusinterval = 0;
    int pauseLimit = 3;
    /**
     * Counts finished poses or passes on the multi-session-set paths and is compared with sSet;
     * each press of play also adds one.
     */
    int completedSets = 0;
    /**
     * 1-based index of the shown pose on the paths that repeat poses or session sets; it is reset
     * so that the list wraps back to the first pose.
     */
    int repeatYoga = 1;
    int repeatSession = 0;
    /**
     * Database ID of the session, passed on to Complete; it stays 0 on the YogaList path.
     */
    int sessionID;
    AdView adView;

    /**
     * Builds the screen, loads poses and timing, computes the session total and wires the play,
     * stop and back controls. The timer does not start until play is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_start);

        // Reports this screen to the analytics tracker held by the application object.
        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Yoga Session Starts Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitle("Yoga Session");

        // The application object also stores exercise time, interval time and unit. The database
        // path writes them below, and they are read back when the phase lengths are computed.
        GlobalClass globalVariable = (GlobalClass) getApplication().getApplicationContext();
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar arrow offers the same exit choice as the back key; the timer keeps ticking
        // while this dialog is open.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AutoStart.this);
                alertDialogBuilder.setMessage("Do you want to exit session ?");
                alertDialogBuilder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Leaving removes the pending tick and opens Complete with msg
                                // "no", which marks the session as not finished.
                                finish();
                                myHandler.removeCallbacks(updateTimerMethod);
                                Intent i = new Intent(getApplicationContext(), Complete.class);
                                i.putExtra("msg", "no");
                                i.putExtra("sids", sessionID);
                                startActivity(i);
                            }
                        });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining leaves the session paused: the phase time is banked and the
                        // tick removed, so play must be pressed to continue.
                        imgPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        timeSwap += timeInMillies;
                        timeInMillies = 0;
                        Log.d("timeSwap", "timeSwap: " + String.valueOf(timeSwap) + "timeInMillies: " + String.valueOf(timeInMillies));
                        myHandler.removeCallbacks(updateTimerMethod);
                        playFlag = 0;
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        // Keeps the display on for the whole session, because the user follows the timer without
        // touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        txtCountTime = (TextView) findViewById(R.id.txtCountTime);
        txtNo = (TextView) findViewById(R.id.txtNo);
        txtCount = (TextView) findViewById(R.id.txtCount);
        txttitle = (TextView) findViewById(R.id.txttitle);
        txtmi = (TextView) findViewById(R.id.txtmin);

        imgPos = (ImageView) findViewById(R.id.img_pos);
        progressBar = (ProgressBar) findViewById(R.id.circular_progress_bar);

        adView = (AdView) findViewById(R.id.adView);

        relative = (RelativeLayout) findViewById(R.id.relative);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);

        imgStop = (ImageView) findViewById(R.id.imgStop);
        // The engine initialises asynchronously, and speech calls rely on onInit having run.
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        Intent i = getIntent();
        // Extras mean a stored session. Its ID arrives as a string and is parsed here, so a
        // non-numeric value throws.
        if (i.getExtras() != null) {
            sessionID = Integer.parseInt(i.getStringExtra("sessionID"));
            // SessionYogas fills the pose lists and sets ySet, sSet, duration1 and intervalTime1
            // from the database, and every line below depends on those values.
            SessionYogas(sessionID);
            TotalExcersie = YogaID.size();
            ysize = YogaID.size();
            String str = duration1;
            // The last character of YDuration is the unit and the rest is the number. For example,
            // "30s" gives time "30" and unit "s"; any letter other than "s" is treated as minutes.
            String duration = str.substring(str.length() - 1);
            String time = str.substring(0, str.length() - 1);
            globalVariable.setEXTIME(time);
            String str1 = intervalTime1;
            Log.d("durationinterval", str + "-" + str1);
            // The interval string also loses its last character, but both unit branches below read
            // it as seconds whatever that letter is.
            String time1 = str1.substring(0, str1.length() - 1);
            globalVariable.setINTERVAL_TIME(time1);
            if (duration.equals("s")) {
                globalVariable.setType("Sec");
            } else {
                globalVariable.setType("Min");
            }
        } else {
            // A practice from Session_step1 or Session_step2: the poses YogaList shows, one yoga
            // set and one session set, at the times Session_step1 put into GlobalClass.
            PostionName = new ArrayList<String>(YogaList.PostionName);
            PostionSName = new ArrayList<String>(YogaList.PostionSName);
            ImageName = new ArrayList<String>(YogaList.ImageName);
            TotalExcersie = ysize = PostionName.size();
            ySet = sSet = 1;
        }
        // The first pose is shown before play. Its image is looked up by drawable name, and index
        // 0 means at least one pose must be loaded.
        imgPos.setImageResource(this.getResources().getIdentifier(ImageName.get(0), "drawable", getApplicationContext().getPackageName()));
        // The Sanskrit name is added in brackets only when it is not empty.
        if (PostionSName.get(0).equals("")) {
            txttitle.setText(PostionName.get(0));
        } else {
            txttitle.setText(PostionName.get(0) + " (" + PostionSName.get(0) + ")");
        }
        getSupportActionBar().setTitle("Yoga Session");
        Log.d("globaldata", globalVariable.getType() + " v1 " + globalVariable.getEXTIME() + " v2 " + globalVariable.getINTERVAL_TIME());
        // Minute durations are converted to seconds, so 2 minutes gives 120. If the unit is
        // neither "Min" nor "Sec", both lengths stay 0.
        if (globalVariable.getType().equals("Min")) {
            exerciseSeconds = Integer.parseInt(globalVariable.getEXTIME()) * 60;
            intervalSeconds = Integer.parseInt(globalVariable.getINTERVAL_TIME());

        }
        if (globalVariable.getType().equals("Sec")) {
            exerciseSeconds = Integer.parseInt(globalVariable.getEXTIME());
            intervalSeconds = Integer.parseInt(globalVariable.getINTERVAL_TIME());

        }

        Log.d("TTime", String.valueOf(exerciseSeconds) + " -- " + String.valueOf(intervalSeconds));
        if (intervalSeconds == 0) {
            minusinterval = 0;
        } else {
            minusinterval = intervalSeconds - 2;

        }
        counter = exerciseSeconds * ysize;

        // Every branch below comes to the same total. N is the pose count times ySet, and Ttime =
        // (exerciseSeconds × N + intervalSeconds × (N − 1)) × sSet, so no rest follows the last
        // slot of a set. For 5 poses, ySet 2, sSet 3, 30 s poses and 10 s rests: N = 10 and Ttime
        // = (300 + 90) × 3 = 1170 s. txtNo is filled before the multiplication, so it reads "1 -
        // 5".
        if (sSet == 1 || ySet == 1) {
            if (sSet != 1) {
                if (ySet == 1) {
                    Ttime = (exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1)) * sSet;
                    Ttime1 = (exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1)) * sSet;
                    txtNo.setText(incrementalExcercise + " - " + TotalExcersie);

                } else {
                    txtNo.setText(incrementalExcercise + " - " + TotalExcersie);
                    TotalExcersie = TotalExcersie * ySet;
                    Ttime = (exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1)) * sSet;
                    Ttime1 = (exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1)) * sSet;
                }
            } else if (ySet != 1) {
                if (sSet == 1) {
                    txtNo.setText(incrementalExcercise + " - " + TotalExcersie);
                    TotalExcersie = TotalExcersie * ySet;
                    Ttime = exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1);
                    Ttime1 = exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1);
                } else {
                    txtNo.setText(incrementalExcercise + " - " + TotalExcersie);

                    TotalExcersie = TotalExcersie * ySet;
                    Ttime = (exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1)) * sSet;//(exercises * time for each exercise + intervals between them) * session sets
                    Ttime1 = (exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1)) * sSet;
                }
            } else {
                Ttime = exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1);
                Ttime1 = exerciseSeconds * TotalExcersie + intervalSeconds * (TotalExcersie - 1);
                txtNo.setText(incrementalExcercise + " - " + TotalExcersie);

            }

        } else {
            txtNo.setText(incrementalExcercise + " - " + TotalExcersie);
            TotalExcersie = TotalExcersie * ySet;
            Ttime = ((exerciseSeconds * TotalExcersie) + (intervalSeconds * (TotalExcersie - 1))) * sSet;//(exercises * time for each exercise + intervals between them) * session sets
            Ttime1 = ((exerciseSeconds * TotalExcersie) + (intervalSeconds * (TotalExcersie - 1))) * sSet;

        }

        // The total becomes the end target: 1170 s gives 19 min and 30 s. Both labels show 19:30
        // until the first counted tick; txtCountTime then counts up from 00:01 while txtmi keeps
        // "/19:30".
        min = Ttime / 60;
        sec = 0;
        int hr = min / 60;
        elapsedMinutes = 0;
        remainingSeconds = Ttime % 60;
        totmin = min;
        totsec = remainingSeconds;
        Log.d("Start...", hr + "hr " + min + " min " + remainingSeconds + "sec");
        txtCountTime.setText(String.format(format, min) + ":" + String.format(format, remainingSeconds));
        txtmi.setText("/" + String.format(format, min) + ":" + String.format(format, remainingSeconds));
        // The bar starts in pose range; the tick switches its range and drawable between pose and
        // interval.
        progressBar.setMax(exerciseSeconds);

        // Toggles between running and paused according to playFlag.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playFlag == 0) {
                    try {
                        playFlag = 1;

                        // Each press of play is also counted in completedSets, which the
                        // multi-session-set paths compare with sSet.
                        completedSets++;
                        imgPlay.setImageResource(R.drawable.ic_pause_white_24dp);

                        startTime = SystemClock.uptimeMillis();
                        // The first tick comes a second after play, so a resume counts from the
                        // banked time on and adds no extra second to the session clock.
                        myHandler.postDelayed(updateTimerMethod, 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d(TAG, "else");
                    imgPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                    // Banking before removing the callback keeps the elapsed time already counted
                    // in this phase. It is banked once: a pause, stop or back before the next
                    // tick adds nothing more.
                    timeSwap += timeInMillies;
                    timeInMillies = 0;
                    myHandler.removeCallbacks(updateTimerMethod);
                    playFlag = 0;
                }

            }
        });
        // Stop removes the tick before asking, so no phase tick runs while the dialog is open;
        // playFlag stays 1 until an answer is given.
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                myHandler.removeCallbacks(updateTimerMethod);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AutoStart.this);
                alertDialogBuilder.setMessage(" Do you want to exit session ?");
                alertDialogBuilder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                                finish();
                                myHandler.removeCallbacks(updateTimerMethod);
                                Intent i = new Intent(getApplicationContext(), Complete.class);
                                i.putExtra("msg", "no");
                                i.putExtra("sids", sessionID);
                                startActivity(i);

                            }
                        });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imgPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        // On No, the time up to the last tick is banked and the play icon shows
                        // that the session is paused.
                        timeSwap += timeInMillies;
                        timeInMillies = 0;
                        myHandler.removeCallbacks(updateTimerMethod);
                        playFlag = 0;
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });


    }

    /**
     * Sets British English once the engine is ready; if initialisation fails, the language is left
     * unset.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                textToSpeech.setLanguage(Locale.UK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speaks the text at a fast rate, flushing anything still queued so that a new count replaces
     * the last one. Sound is off only when the "sound" preference is exactly "off"; "on", a
     * missing value or any other value speaks.
     */
    public void convertTextToSpeech(String no) {
        textToSpeech.setSpeechRate((float) 2.05);
        Log.d("mytimespeech", "speech:" + no);
        Log.d(TAG, "convertTextToSpeech it no...:" + no.toString());
        if (sp.getString("sound", "").equals("on")) {
            textToSpeech.speak(no, TextToSpeech.QUEUE_FLUSH, null);
        } else if (sp.getString("sound", "").equals("off")) {
            textToSpeech.stop();//sound is off
        } else {
            textToSpeech.speak(no, TextToSpeech.QUEUE_FLUSH, null);//sound is on
        }
    }

    /**
     * Releases the speech engine and removes the pending tick so that it does not run against a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        textToSpeech.shutdown();
        myHandler.removeCallbacks(updateTimerMethod);
        finish();


    }

    /**
     * One timer tick, run on the main thread's Handler once a second while playing. flag selects
     * the phase: the pose phase counts up to exerciseSeconds and then picks the next pose and
     * switches to the interval. The interval phase counts up to intervalSeconds and switches back.
     * Each counted tick also advances the session clock, and ticks stop being posted once that
     * clock equals totmin:totsec.
     */
    private Runnable updateTimerMethod = new Runnable() {
        public void run() {
            try {
                temp_count++;
                if (flag == 0) {
                    // Phase time comes from uptime rather than from counting ticks, so a late tick
                    // does not shift it. Whole seconds are truncated, so 2999 ms counts as 2.
                    timeInMillies = SystemClock.uptimeMillis() - startTime;

                    Log.d("timeSwap", " runnable timeSwap: " + String.valueOf(timeSwap) + "timeInMillies: " + String.valueOf(timeInMillies));

                    finalTime = timeSwap + timeInMillies;
                    Log.d(TAG, "run finaltime: " + finalTime);
                    int seconds = (int) (finalTime / 1000);
                    Log.d(TAG, "run sec---1: " + seconds);
                    int mins = seconds / 60;
                    Log.d(TAG, "run sec---2: " + seconds);

                    // A tick that falls under one second of phase time shows nothing and leaves
                    // the session clock unchanged.
                    if (seconds > 0) {
                        Log.d("MainAcitvity", "if 1=" + timeInMillies + " 2=" + timeSwap + " 3=" + finalTime + " 4=" + startTime);
                        txtCount.setText(String.format(format, seconds));
                        // The session clock moves by one per counted tick, not by measured time.
                        sec++;
                        if (sec < 60) {
                            Log.d("values......", "run 1 " + sec + " sec" + elapsedMinutes + " min");
                            txtCountTime.setText(String.format(format, elapsedMinutes) + ":" + String.format(format, sec));
                        } else if (sec == 60) {
                            elapsedMinutes++; // Increment elapsed minutes
                            remainingSeconds = 61;

                            Log.d("values......", "run 1 else " + sec + " sec" + elapsedMinutes + " min");

                            sec = 0;
                            // Update the elapsed time text
                            txtCountTime.setText(String.format(format, elapsedMinutes) + ":" + String.format(format, sec));

                        }else {
                            Log.d("mydelay", String.valueOf(elapsedMinutes) + " " + String.valueOf(sec) + " else");
                            myHandler.removeCallbacksAndMessages(updateTimerMethod);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent(AutoStart.this, Complete.class);

                                    i.putExtra("msg", "yes");
                                    i.putExtra("sids", sessionID);
                                    startActivity(i);
                                    finish();

                                }
                            }, 2000);
                        }
                        // The interval phase swaps in another drawable and range, so both are set
                        // again on every pose tick.
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progressbar));

                        progressBar.setMax(exerciseSeconds);
                        Log.d(TAG, "run second: " + String.valueOf(seconds));
                        // Each whole second of the pose is spoken aloud.
                        convertTextToSpeech(String.valueOf(seconds));

                        // Reaching the target ends the session: a background thread waits 2 s,
                        // then opens Complete with msg "yes" and closes this screen.
                        if (elapsedMinutes == totmin && sec == totsec) {
                            Log.d("mydelay", String.valueOf(elapsedMinutes) + " " + String.valueOf(sec) + " m == totmin && sec == totsec");
                            myHandler.removeCallbacksAndMessages(updateTimerMethod);
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        Intent i = new Intent(AutoStart.this, Complete.class);

                                        i.putExtra("msg", "yes");
                                        i.putExtra("sids", sessionID);
                                        startActivity(i);
                                        finish();

                                    } catch (InterruptedException e) {
                                    }
                                }
                            };

                            thread.start();
                        }


                        Log.d(TAG, "t1 ex=" + time1);
                        Log.d(TAG, "t1 sec=" + seconds);
                        progressBar.setProgress(seconds);
                    }
                    // Once the session clock reaches its total, no further tick is posted.
                    if (!(elapsedMinutes == totmin && sec == totsec)) myHandler.postDelayed(this, 1000);
                    // The pose ends on the tick where its whole seconds equal exerciseSeconds; the
                    // next tick, already posted above, then runs in the interval phase. Each
                    // branch clears the banked and running time and restarts startTime, so the
                    // rest is timed from zero. Most branches also put the next pose on screen, so
                    // it is previewed during the rest.
                    if (seconds == exerciseSeconds) {
                        // One pass with each pose once: incrementalExcercise advances and that
                        // pose is shown if the list has it.
                        if (sSet == 1) {
                            if (ySet == 1) {
                                incrementalExcercise++;
                                timeInMillies =0;
                                timeSwap=0;
                                finalTime=0;
                                startTime = SystemClock.uptimeMillis();
                                flag = 1;

                                if (incrementalExcercise <= TotalExcersie) {
                                    txtNo.setText(incrementalExcercise + " - " + TotalExcersie);
                                    if (PostionSName.get(incrementalExcercise - 1).equals("")) {
                                        txttitle.setText(PostionName.get(incrementalExcercise - 1));
                                    } else {
                                        txttitle.setText(PostionName.get(incrementalExcercise - 1) + " (" + PostionSName.get(incrementalExcercise - 1) + ")");
                                    }
                                    imgPos.setImageResource(getResources().getIdentifier(ImageName.get(incrementalExcercise - 1), "drawable", getApplicationContext().getPackageName()));
                                }


                            } else {
                                // One session set with each pose held ySet times in a row. With
                                // ySet 2: the first end of pose 1 makes repeatsDone 1 and shows
                                // pose 1 again. The second end makes it 2, which equals ySet, so
                                // repeatYoga moves to 2, pose 2 is shown and repeatsDone returns
                                // to 0.
                                timeInMillies =0;
                                timeSwap=0;
                                finalTime=0;
                                startTime = SystemClock.uptimeMillis();
                                flag = 1;
                                if (repeatYoga <= TotalExcersie) {
                                    Log.d("ndata", "repeat yoga4me value if:" + String.valueOf(repeatYoga));
                                    txtNo.setText(repeatYoga + " - " + ysize);
                                    if (PostionSName.get(repeatYoga - 1).equals("")) {
                                        txttitle.setText(PostionName.get(repeatYoga - 1));
                                    } else {
                                        txttitle.setText(PostionName.get(repeatYoga - 1) + " (" + PostionSName.get(repeatYoga - 1) + ")");
                                    }
                                    imgPos.setImageResource(getResources().getIdentifier(ImageName.get(repeatYoga - 1), "drawable", getApplicationContext().getPackageName()));
                                    repeatsDone++;
                                    Log.d("ndata", "n value if:" + String.valueOf(repeatsDone));
                                }


                                if (repeatsDone == ySet) {

                                    Log.d("ndata", "n value else:" + String.valueOf(repeatsDone));
                                    repeatYoga++;
                                    timeInMillies =0;
                                    timeSwap=0;
                                    finalTime=0;
                                    startTime = SystemClock.uptimeMillis();
                                    flag = 1;

                                    Log.d("ndata", "repeat yoga4me value else:" + String.valueOf(repeatYoga));
                                    if (repeatYoga <= TotalExcersie) {
                                        txtNo.setText(repeatYoga + " - " + ysize);

                                        if (PostionSName.get(repeatYoga - 1).equals("")) {
                                            txttitle.setText(PostionName.get(repeatYoga - 1));
                                        } else {
                                            txttitle.setText(PostionName.get(repeatYoga - 1) + " (" + PostionSName.get(repeatYoga - 1) + ")");
                                        }
                                        imgPos.setImageResource(getResources().getIdentifier(ImageName.get(repeatYoga - 1), "drawable", getApplicationContext().getPackageName()));

                                    }
                                    repeatsDone = 0;


                                }

                            }
                        } else {
                            // Several session sets with each pose once per set: repeatYoga steps
                            // through the list and wraps. completedSets counts finished poses when
                            // there is an interval, and finished passes when there is none.
                            if (ySet == 1) {
                                incrementalExcercise++;

                                timeInMillies =0;
                                timeSwap=0;
                                finalTime=0;
                                startTime = SystemClock.uptimeMillis();
                                flag = 1;
                                repeatYoga++;
                                Log.d("ndata", "repeat: " + String.valueOf(repeatYoga));
                                if (repeatYoga <= TotalExcersie) {

                                    txtNo.setText(repeatYoga + " - " + TotalExcersie);

                                    if (PostionSName.get(repeatYoga - 1).equals("")) {
                                        txttitle.setText(PostionName.get(repeatYoga - 1));
                                    } else {
                                        txttitle.setText(PostionName.get(repeatYoga - 1) + " (" + PostionSName.get(repeatYoga - 1) + ")");
                                    }
                                    imgPos.setImageResource(getResources().getIdentifier(ImageName.get(repeatYoga - 1), "drawable", getApplicationContext().getPackageName()));
                                }

                                // repeatYoga wraps to 0 after the last pose, so the next increment
                                // shows the first pose again. With no interval, one pass is
                                // counted in completedSets.
                                if (intervalSeconds == 0) {
                                    if (repeatYoga == ysize) {
                                        completedSets++;
                                        repeatYoga = 0;
                                        Log.d("ndata", "a value (repeatYoga==TotalExcersie" + String.valueOf(completedSets) + " repeat: " + String.valueOf(repeatYoga));
                                    }
                                } else {
                                    completedSets++;
                                    if (repeatYoga == ysize) repeatYoga = 0;
                                }

                            } else {
                                // Several session sets with each pose held ySet times: it works as
                                // in the one-set case. After the last pose, repeatYoga goes back
                                // to 1 and one finished pass is added to completedSets.
                                timeInMillies =0;
                                timeSwap=0;
                                finalTime=0;
                                startTime = SystemClock.uptimeMillis();
                                flag = 1;
                                if (repeatYoga <= TotalExcersie) {
                                    Log.d("ndata", "repeat yoga4me value if:" + String.valueOf(repeatYoga));
                                    txtNo.setText(repeatYoga + " - " + ysize);
                                    if (PostionSName.get(repeatYoga - 1).equals("")) {
                                        txttitle.setText(PostionName.get(repeatYoga - 1));
                                    } else {
                                        txttitle.setText(PostionName.get(repeatYoga - 1) + " (" + PostionSName.get(repeatYoga - 1) + ")");
                                    }
                                    imgPos.setImageResource(getResources().getIdentifier(ImageName.get(repeatYoga - 1), "drawable", getApplicationContext().getPackageName()));
                                    repeatsDone++;
                                    Log.d("ndata", "n value if:" + String.valueOf(repeatsDone));
                                }


                                if (repeatsDone == ySet) {

                                    Log.d("ndata", "n value else:" + String.valueOf(repeatsDone));
                                    repeatYoga++;

                                    timeInMillies =0;
                                    timeSwap=0;
                                    finalTime=0;
                                    startTime = SystemClock.uptimeMillis();
                                    flag = 1;

                                    Log.d("ndata", "repeat yoga4me value else:" + String.valueOf(repeatYoga));

                                    if (repeatYoga > ysize) {
                                        completedSets++;
                                        repeatYoga = 1;
                                        Log.d("ndata", "a value (repeatYoga==TotalExcersie" + String.valueOf(completedSets) + " repeat: " + String.valueOf(repeatYoga));

                                    }if (repeatYoga <= TotalExcersie) {
                                        txtNo.setText(repeatYoga + " - " + ysize);

                                        if (PostionSName.get(repeatYoga - 1).equals("")) {
                                            txttitle.setText(PostionName.get(repeatYoga - 1));
                                        } else {
                                            txttitle.setText(PostionName.get(repeatYoga - 1) + " (" + PostionSName.get(repeatYoga - 1) + ")");
                                        }
                                        imgPos.setImageResource(getResources().getIdentifier(ImageName.get(repeatYoga - 1), "drawable", getApplicationContext().getPackageName()));
                                    }
                                    repeatsDone = 0;

                                }

                            }

                            Log.d("ndata", "a value " + String.valueOf(completedSets));

                            // When completedSets reaches sSet it is reset to 0, except on the
                            // one-yoga-set path with no interval. On the repeated-pose path, the
                            // current pose is also redrawn and the phase timing restarted.
                            if (completedSets == sSet) {
                                if (ySet == 1) {

                                    if (intervalSeconds != 0) {
                                        completedSets=0;
                                        Log.d("ndata", "a value a==sSet " + String.valueOf(completedSets));
                                    }
                                } else {
                                    Log.d("ndata", "a value (repeatYoga==TotalExcersie" + String.valueOf(completedSets) + " repeat: " + String.valueOf(repeatYoga));

                                    timeInMillies =0;
                                    timeSwap=0;
                                    finalTime=0;
                                    startTime = SystemClock.uptimeMillis();
                                    flag = 1;
                                    if (repeatYoga <= TotalExcersie) {
                                        txtNo.setText(repeatYoga + " - " + ysize);

                                        if (PostionSName.get(repeatYoga - 1).equals("")) {
                                            txttitle.setText(PostionName.get(repeatYoga - 1));
                                        } else {
                                            txttitle.setText(PostionName.get(repeatYoga - 1) + " (" + PostionSName.get(repeatYoga - 1) + ")");
                                        }
                                        imgPos.setImageResource(getResources().getIdentifier(ImageName.get(repeatYoga - 1), "drawable", getApplicationContext().getPackageName()));
                                    }
                                    completedSets=0;
                                }
                            }
                        }
                    }

                } else {
                    // No rest: the pose timing restarts at once and the next tick is posted with
                    // no delay, so the next pose begins straight after the previous one.
                    if (intervalSeconds == 0) {
                        startTime = SystemClock.uptimeMillis();
                        myHandler.postDelayed(updateTimerMethod, 0);
                        flag = 0;
                    } else {
                        // No tick is posted on this path, so the timer chain ends.
                        if (elapsedMinutes == totmin && sec == totsec) {
                            // session time reached: nothing left to time

                        } else {
                            // Interval time is measured the same way as pose time, from uptime
                            // plus any banked pause time.
                            timeInMillies = SystemClock.uptimeMillis() - startTime;
                            finalTime = timeSwap + timeInMillies;
                            int seconds = (int) (finalTime / 1000);
                            Log.d(TAG, "run refresh finaltime:" + finalTime);
                            // Once this falls below zero, the interval tick shows nothing and
                            // posts nothing further.
                            Ttime1--;

                            if (Ttime1 >= 0) {
                                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_fill));

                                progressBar.setMax(intervalSeconds);
                                Log.d("mytimespeech", "v2: " + String.valueOf(intervalSeconds));
                                Log.d("mytimespeech", "interval: " + String.valueOf(minusinterval));
                                Log.d("mytimespeech", "seconds: " + String.valueOf(seconds));
                                // With a 10 s interval, "Get Ready for next" is spoken at 1 s and
                                // "start" at 10 s, the tick on which the next pose begins.
                                if (seconds == intervalSeconds) {
                                    convertTextToSpeech("start");

                                } else if (seconds == 1) {
                                    convertTextToSpeech("Get Ready for next");
                                } else if (minusinterval <= seconds) {

                                }

                                // Interval ticks advance the session clock exactly as pose ticks
                                // do, so the elapsed time includes the rests counted in Ttime.
                                sec++;
                                if (sec < 60) {
                                    Log.d("values......", "run ref " + sec + " sec" + elapsedMinutes + " min");
                                    txtCountTime.setText(String.format(format, elapsedMinutes) + ":" + String.format(format, sec));
                                } else if (sec == 60) {
                                    elapsedMinutes++; // Increment elapsed minutes
                                    remainingSeconds--; // Decrement remaining seconds

                                    Log.d("values......", "run ref else" + sec + " sec" + elapsedMinutes + " min");

                                    sec = 0;
                                    // Update the elapsed time text
                                    txtCountTime.setText(String.format(format, elapsedMinutes) + ":" + String.format(format, sec));

                                } else {
                                    Log.d("mydelay", String.valueOf(elapsedMinutes) + " " + String.valueOf(sec) + " else else");

                                    myHandler.removeCallbacksAndMessages(updateTimerMethod);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent i = new Intent(AutoStart.this, Complete.class);

                                            i.putExtra("msg", "yes");
                                            i.putExtra("sids", sessionID);
                                            startActivity(i);
                                            finish();
                                        }
                                    }, 2000);
                                }
                                // During the rest, txtCount shows the interval seconds instead of
                                // the pose seconds.
                                txtCount.setText(String.format("%02d", seconds));


                                // The next tick is posted before the end check, so the removal
                                // just below cancels it when the target is reached.
                                myHandler.postDelayed(this, 1000);
                                if (elapsedMinutes == totmin && sec == totsec) {
                                    Log.d("mydelay", String.valueOf(elapsedMinutes) + " " + String.valueOf(sec) + " else m == totmin && sec == totsec");
                                    myHandler.removeCallbacks(updateTimerMethod);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent i = new Intent(AutoStart.this, Complete.class);

                                            i.putExtra("msg", "yes");
                                            i.putExtra("sids", sessionID);
                                            startActivity(i);
                                            finish();
                                        }
                                    }, 2000);
                                }
                                // At the end of the rest the phase time is cleared and flag
                                // returns to 0, so the next tick starts timing the pose already on
                                // screen.
                                if (seconds == intervalSeconds) {
                                    Log.d("MainAcitvity", "if");
                                    timeInMillies =0;
                                    timeSwap=0;
                                    finalTime=0;
                                    startTime = SystemClock.uptimeMillis();
                                    flag = 0;


                                }


                                progressBar.setProgress(seconds);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Reads a session from the SQLite file named by resources under the external storage
     * directory. It loads the set counts and the duration and interval strings from Sessions, and
     * the pose IDs from SessionYoga in cursor order. For each pose it then reads the name,
     * Sanskrit name and image name from POSITIONS and appends them in that order. Any exception is
     * printed, and the lists keep whatever was filled so far.
     */
    public void SessionYogas(int id) {
        try {
            // The lists are static and shared, so they are emptied first to drop a previous
            // session's poses.
            YogaID.clear();
            PostionName.clear();
            PostionSName.clear();
            ImageName.clear();
            String dbDir = Environment.getExternalStorageDirectory().getPath() + "/" + this.getResources().getString(R.string.folderName);
            String dbFileName = getResources().getString(R.string.dbName) + ".db";
            File dbfile = new File(dbDir + "/" + dbFileName);

            // The existence check only logs. openOrCreateDatabase creates the file if it is
            // missing, and the queries below then throw for the absent tables and end in the outer
            // catch.
            if (dbfile.exists()) {
                Log.d("datas", "database exists");
            } else {
                Log.d("datas", "cant find database");
            }
            SQLiteDatabase db = getApplicationContext().openOrCreateDatabase(dbDir + "/" + dbFileName, MODE_PRIVATE, null);
            // ID 0 reads nothing, leaving the lists empty and the set counts and strings
            // unchanged.
            if (id != 0) {
                Cursor c3 = db.rawQuery("select * from Sessions where ID=" + id, null);
                if (c3.moveToFirst()) {
                    ySet = c3.getInt(c3.getColumnIndexOrThrow("YogaSets"));
                    sSet = c3.getInt(c3.getColumnIndexOrThrow("SessionSets"));
                    duration1 = c3.getString(c3.getColumnIndexOrThrow("YDuration"));
                    intervalTime1 = c3.getString(c3.getColumnIndexOrThrow("IntervalTime"));
                }
                c3.close();
                Log.d("datas", "yset: " + String.valueOf(ySet) + " sset: " + String.valueOf(sSet));
                Log.d("datas", "id: " + String.valueOf(id));

                Cursor c = db.rawQuery("select * from SessionYoga where SessionID=" + id, null);
                Log.d("datas", String.valueOf(c.getCount()));
                // The do-while reads the current row before moving on, so an empty result throws
                // on the first read and ends in the outer catch.
                c.moveToFirst();
                do {
                    YogaID.add(c.getInt(c.getColumnIndex("YogaID")));
                } while (c.moveToNext());
                c.close();
                for (int k = 0; k < YogaID.size(); k++) {


                    Cursor c1 = db.rawQuery("select * from POSITIONS where ID=" + String.valueOf(YogaID.get(k)), null);

                    c1.moveToFirst();
                    do {
                        // An error on one POSITIONS row is caught here, so the remaining rows and
                        // poses are still read.
                        try {
                            PostionName.add(c1.getString(c1.getColumnIndexOrThrow("NAME")));
                            PostionSName.add(c1.getString(c1.getColumnIndexOrThrow("SANSKRITNAME")));
                            ImageName.add(c1.getString(c1.getColumnIndexOrThrow("IMAGENAME")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (c1.moveToNext());
                    c1.close();
                }
                db.close();
            }
            // Reading the first name throws when no pose was loaded, and the catch below only
            // prints it.
            Log.d("YogaData", PostionName.get(0));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Replaces the default back action with an exit dialog; the timer keeps ticking until an
     * answer is given.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AutoStart.this);
        alertDialogBuilder.setMessage("Do you want to exit session ?");
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Yes opens Complete with msg "no", as the toolbar and stop exits do.
                        finish();
                        myHandler.removeCallbacks(updateTimerMethod);
                        Intent i = new Intent(getApplicationContext(), Complete.class);
                        i.putExtra("sids", sessionID);
                        i.putExtra("msg", "no");
                        startActivity(i);
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No pauses the session in the same way as the other dialogs, so play must be
                // pressed to go on.
                imgPlay.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                timeSwap += timeInMillies;
                timeInMillies = 0;
                myHandler.removeCallbacks(updateTimerMethod);
                playFlag = 0;
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
