/*
 * Runs a two-page session setup screen: the first page (Layout1) takes an exercise time, a rest
 * interval and a Sec/Min unit, and the second page (Layout2) shows a summary with total duration,
 * exercise count, category and level. The NEXT/BACK buttons and left/right swipes move between the
 * pages, and the static lyFlag records which page is current (0 for entry, 1 for summary). On
 * advancing, the entered values are copied into the application's GlobalClass object and, the
 * first time, saved to the default SharedPreferences, which onCreate reads back to prefill the
 * fields. START on the summary page opens AutoStart.
 */
package com.zenlalix.yoga4me;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Session_step1 extends AppCompatActivity {
    Toolbar mToolbar;



    /**
     * Read only on the summary page, and only when the "Session" preference "sessionvalue" is 1;
     * in that case they replace the computed duration text.
     */
    public static String val, val2;
    /**
     * Page state shared by every button and swipe handler: 0 means the entry page is shown and 1
     * means the summary page is shown. Because it is static it outlives an activity instance, so
     * onCreate resets it to 0.
     */
    public static int lyFlag = 0;
    Button btnfirst, btnsecond, btndefault;
    ImageView btn1, btn2;
    /**
     * Unit label taken from the spinner. The save and conversion code compares it exactly with
     * "Sec" or "Min", so any other text skips both branches.
     */
    String spinner_value = "Sec";
    String f_extime, f_inttime;
    EditText edintt, edext;
    TextView catgory, txtlevel, txtinterval, yogaduration, exerciseCountView, duration;
    RelativeLayout rootLayout;
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;
    LinearLayout Layout1, Layout2;
    /**
     * Total session length in seconds, computed on advancing; Ttime1 holds the same value.
     */
    int Ttime = 0;
    int Ttime1;
    /**
     * Raw, untrimmed text of the exercise and interval fields, captured on advancing; v1 is shown
     * as the per-pose duration.
     */
    public static String v1;
    public static String v2;
    private static final String TAG = "Set Time---";
    /**
     * These are fields, so if the unit matches neither "Min" nor "Sec" they keep their earlier
     * values, which start at 0.
     */
    int exerciseSeconds, intervalSeconds;
    AdView adView;
    Spinner sptime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sessionstep1);
        adView = (AdView) findViewById(R.id.adView);
        // The static flag may still hold 1 from an earlier instance, so it is reset to match the
        // visible entry page.
        lyFlag = 0;
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        rootLayout = (RelativeLayout) findViewById(R.id.linerlayout);
        Layout1 = (LinearLayout) findViewById(R.id.Layout1);
        Layout2 = (LinearLayout) findViewById(R.id.Layout2);
        btn1 = (ImageView) findViewById(R.id.btn1);
        btn2 = (ImageView) findViewById(R.id.btn2);
        // btn1 and btn2 act as page indicators; a full circle marks the current page.
        btn1.setImageResource(R.drawable.iconcirclefull);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Yoga");
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Layout1.setVisibility(View.VISIBLE);

        catgory = (TextView) findViewById(R.id.cat);
        txtlevel = (TextView) findViewById(R.id.level);
        txtinterval = (TextView) findViewById(R.id.interval);
        yogaduration = (TextView) findViewById(R.id.yogaduration);
        exerciseCountView = (TextView) findViewById(R.id.totyoga);
        duration = (TextView) findViewById(R.id.timedur);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // Back in the toolbar starts YogaList as a new activity instead of finishing this one.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), YogaList.class);
                startActivity(i);
            }
        });


        // The cast only succeeds if the manifest declares GlobalClass as the application class;
        // otherwise a ClassCastException ends onCreate.
        final GlobalClass globalVariable = (GlobalClass) getApplication().getApplicationContext();

        // Fallback values of 10 and 5 in seconds, set on every create; advancing or pressing the
        // default button overwrites them.
        globalVariable.setEXTIME("10");
        globalVariable.setINTERVAL_TIME("5");
        globalVariable.setType("Sec");


        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A single editor is kept as a field and shared by every save path; commit() writes
        // synchronously.
        editor = sharedPrefs.edit();


        btndefault = (Button) findViewById(R.id.btndefault);
        edintt = (EditText) findViewById(R.id.edint);
        edext = (EditText) findViewById(R.id.edex);


        sptime = (Spinner) findViewById(R.id.spinner);

        // Item order matters: index 0 is "Sec" and index 1 is "Min", which the prefill step relies
        // on when it calls setSelection.
        ArrayList<String> al = new ArrayList<String>();
        al.add("Sec");
        al.add("Min");
        // Styles each drop-down row and its popup container when the list opens; the closed
        // spinner uses spinner_item_setting.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(Session_step1.this, R.layout.spinner_item_setting, al) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));

                parent.setPadding(0, 4, 0, 0);

                tv.setTextSize(18);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setBackground(getResources().getDrawable(R.drawable.spinner_text_border));
                return view;
            }
        };
        adp.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sptime.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);

        // The HTML prompt colours the dialog title and adds a paragraph gap below it.
        String styledText = " <font color='#FF9800'>\t\t\t\t\tSelect Time</font><p></p>";
        sptime.setPrompt(Html.fromHtml(styledText));
        sptime.setAdapter(adp);

        // The fields are prefilled only after a save has set "setting" to 1. getInt throws
        // ClassCastException if a key holds another type, and the catch turns that into a toast.
        try {
            if (sharedPrefs.getInt("setting", 0) == 1) {

                int Exc, Refsec;
                Exc = sharedPrefs.getInt("Time1", 0);
                Refsec = sharedPrefs.getInt("Time2", 0);
                Log.d("session step 1 data", "onClick " + String.valueOf(Exc));
                Log.d("session step 1 data", "onClick " + String.valueOf(Refsec));

                String spval = sharedPrefs.getString("type", "");

                Log.d("session step 1 data", "onClick values" + spval);

                // Time2 is the interval and goes into edintt; Time1 is the exercise time and goes
                // into edext.
                edintt.setText(String.valueOf(Refsec));
                edext.setText(String.valueOf(Exc));
                // A stored unit other than "Min" or "Sec" leaves the spinner on its default index
                // 0.
                if (spval.equals("Min")) {
                    sptime.setSelection(1);
                }  //sec//common for all
                if (spval.equals("Sec")) {
                    sptime.setSelection(0);
                }

            }
        } catch (Exception e1) {
            Toast.makeText(getApplicationContext(), "No any defaults data..", Toast.LENGTH_SHORT).show();
        }


        btnfirst = (Button) findViewById(R.id.btnfirst);

        btnsecond = (Button) findViewById(R.id.btnsecond);


        // On the entry page this leaves for YogaList. On the summary page it slides Layout2 out to
        // the right, and only when the animation ends does it swap the pages, restore the labels
        // and dots and set lyFlag back to 0.
        btnfirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lyFlag == 0) {
                    Intent i = new Intent(getApplicationContext(), YogaList.class);
                    startActivity(i);
                } else if (lyFlag == 1) {
                    try {
                        Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
                        Layout2.startAnimation(an);
                        an.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {


                                Layout2.setVisibility(View.GONE);
                                Layout1.setVisibility(View.VISIBLE);

                                Log.d("Visibility: ", "layout2 after " + String.valueOf(Layout1.getVisibility()) + " layout2: " + String.valueOf(Layout2.getVisibility()));
                                btnfirst.setText("CANCEL");

                                btnsecond.setText("NEXT");
                                btn2.setImageResource(R.drawable.iconcircleempty);
                                btn1.setImageResource(R.drawable.iconcirclefull);
                                lyFlag = 0;
                            }

                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });


        // On the entry page this validates the input, saves it and builds the summary. On the
        // summary page it acts as START.
        btnsecond.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                try {
                    if (lyFlag == 0) {
                        // Both fields must be non-empty and must not be all zeros after trimming.
                        // For example "0" and "000" fail, and "   " also fails because its trimmed
                        // empty text matches ^[0]*$. Text that is not a number passes this check
                        // but later fails in parseInt.
                        if (!edext.getText().toString().equals("") && !edintt.getText().toString().equals("") && !edext.getText().toString().trim().matches("^[0]*$") && !edintt.getText().toString().trim().matches("^[0]*$")) {
                            try {
                                Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                                Layout1.startAnimation(an);
                                an.setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    public void onAnimationEnd(Animation animation) {

                                        Layout1.setVisibility(View.GONE);
                                        Layout2.setVisibility(View.VISIBLE);
                                        btn2.setImageResource(R.drawable.iconcirclefull);
                                        btnfirst.setText("BACK");
                                        btnsecond.setText("START");

                                    }

                                });


                                // Values are saved only while "setting" is still 0, so only the
                                // first advance stores them; later changes are saved only by the
                                // default button. Both units store the number as entered, not
                                // converted, and record the unit under "type".
                                if (sharedPrefs.getInt("setting", 0) == 0) {


                                    if (spinner_value.equals("Sec"))//sec//common for all
                                    {

                                        editor.putInt("setting", 1);

                                        // The Sec branch also writes "Time1min", while the Min
                                        // branch writes "Timemin"; the prefill step reads neither.
                                        editor.putInt("Time1", Integer.parseInt(edext.getText().toString().trim()));
                                        editor.putInt("Time1min", Integer.parseInt(edext.getText().toString().trim()));
                                        editor.putInt("Time2", Integer.parseInt(edintt.getText().toString().trim()));
                                        editor.putString("type", spinner_value.trim());
                                        editor.commit();
                                    } else if (spinner_value.equals("Min")) {    //min
                                        int Exc = Integer.parseInt(edext.getText().toString().trim());
                                        int Excmin = Integer.parseInt(edext.getText().toString().trim());

                                        int Refmin = Integer.parseInt(edintt.getText().toString().trim());

                                        editor.putInt("setting", 1);
                                        editor.putInt("Time1", Exc);
                                        editor.putInt("Timemin", Excmin);
                                        editor.putInt("Time2", Refmin);
                                        editor.putString("type", spinner_value.trim());
                                        editor.commit();


                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select Min or sec", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } catch (Exception e) {
                                // A parse failure here is shown as the exception text, but the
                                // code below still runs and parses the same text again.
                                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            // The field text is stored trimmed, as the later parseInt calls need.
                            globalVariable.setEXTIME(edext.getText().toString().trim());
                            globalVariable.setINTERVAL_TIME(edintt.getText().toString().trim());
                            globalVariable.setType(spinner_value.toString());


                            // The untrimmed text is kept here, while GlobalClass received the
                            // trimmed text above.
                            v1 = edext.getText().toString();
                            v2 = edintt.getText().toString();
                            Log.d("(session step )", "onSwipeLeft " + v1 + " " + v2);

                            // The flag changes at once, before the slide animation ends, so a
                            // second NEXT tap during the slide is treated as START.
                            lyFlag = 1;
                            btn1.setImageResource(R.drawable.iconcircleempty);

                            // Only the exercise time is converted for Min, so 2 becomes 120
                            // seconds. The interval stays in seconds in both units, which matches
                            // the " Sec" label on txtinterval.
                            if (globalVariable.getType().equals("Min")) {
                                exerciseSeconds = (Integer.parseInt(globalVariable.getEXTIME()) * 60);
                                intervalSeconds = Integer.parseInt(globalVariable.getINTERVAL_TIME());

                            }
                            if (globalVariable.getType().equals("Sec")) {
                                exerciseSeconds = Integer.parseInt(globalVariable.getEXTIME());
                                intervalSeconds = Integer.parseInt(globalVariable.getINTERVAL_TIME());

                            }

                            // There are e poses with e - 1 rests between them. For example, with 3
                            // poses, 2 Min and an interval of 5: 120*3 + 5*2 = 370 seconds.
                            int e = YogaList.PostionName.size();
                            Ttime = ((exerciseSeconds) * (e)) + ((intervalSeconds) * (e - 1));
                            Ttime1 = ((exerciseSeconds) * (e)) + ((intervalSeconds) * (e - 1));

                            // 370 seconds gives 6 min and 10 s, shown as "6 Min 10 Sec". A total
                            // under 60, such as 45, shows only "45 Sec".
                            int min = Ttime / 60;
                            int s = Ttime % 60;

                            if (min == 0) {
                                duration.setText(s + " Sec");
                            } else {
                                duration.setText(min + " Min " + s + " Sec");
                            }
                            exerciseCountView.setText(String.valueOf(e));

                            // Category and level come from the "sh" file under keys "c" and "l",
                            // and are empty strings when absent.
                            SharedPreferences c = getApplicationContext().getSharedPreferences("sh", Context.MODE_WORLD_READABLE);
                            String cat = c.getString("c", "");
                            catgory.setText(cat);
                            String level = c.getString("l", "");
                            txtlevel.setText(level);
                            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                            txtinterval.setText(globalVariable.getINTERVAL_TIME() + " Sec");
                            yogaduration.setText(v1 + " " + globalVariable.getType());


                            // When "sessionvalue" is 1, the duration line is rebuilt from val and
                            // val2 with no space before the unit. For example, val "3", type "Min"
                            // and val2 "10" give "3Min 10 Sec".
                            SharedPreferences sv = getApplicationContext().getSharedPreferences("Session", Context.MODE_WORLD_READABLE);
                            Log.d("DataOfNext", "cat: " + cat + " level: " + level + " duration: " + min + " Min " + s + " Sec");
                            try {
                                if (sv.getInt("sessionvalue", 0) == 1) {
                                    String ex = val;
                                    String itvl = val2;
                                    duration.setText(ex + globalVariable.getType() + " " + itvl + " Sec");

                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Enter valid data", Toast.LENGTH_SHORT).show();
                        }


                    } else if (lyFlag == 1) {

                        // START: from here AutoStart runs the session; this activity stays on the
                        // back stack.
                        Intent i = new Intent(getApplicationContext(), AutoStart.class);
                        startActivity(i);

                    }
                } catch (Exception e1) {

                    // Catches anything the entry-page path throws, such as a NumberFormatException
                    // for text like "5a" or for numbers beyond int range, and shows one generic
                    // message.
                    Toast.makeText(getApplicationContext(), "Please Enter valid data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Keeps spinner_value in step with the selection. The spinner also reports its current
        // selection after the first layout, so a unit restored in the prefill step reaches
        // spinner_value as well.
        sptime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_value = sptime.getSelectedItem().toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                spinner_value = "Sec";

            }


        });

        // Saves the current fields as the stored defaults whether or not "setting" is already 1,
        // so it overwrites earlier values. It does not change pages.
        btndefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!edext.getText().toString().equals("") && !edintt.getText().toString().equals("") && !edext.getText().toString().trim().matches("^[0]*$") && !edintt.getText().toString().trim().matches("^[0]*$")) {
                        if (spinner_value.equals("Sec")) {    //sec//common for all
                            editor.putInt("setting", 1);
                            editor.putInt("Time1", Integer.parseInt(edext.getText().toString().trim()));
                            editor.putInt("Time1min", Integer.parseInt(edext.getText().toString().trim()));
                            editor.putInt("Time2", Integer.parseInt(edintt.getText().toString().trim()));
                            editor.putString("type", spinner_value.trim());
                            editor.commit();
                        } else if (spinner_value.equals("Min"))     //min
                        {
                            int Exc = Integer.parseInt(edext.getText().toString().trim());
                            int Excmin = Integer.parseInt(edext.getText().toString().trim());
                            int Refmin = Integer.parseInt(edintt.getText().toString().trim());
                            editor.putInt("setting", 1);
                            editor.putInt("Time1", Exc);
                            editor.putInt("Timemin", Excmin);
                            editor.putInt("Time2", Refmin);
                            editor.putString("type", spinner_value.trim());
                            editor.commit();


                        } else {
                            Toast.makeText(getApplicationContext(), "Please select Min or sec", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter valid data.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // These run after the try block, so GlobalClass gets the untrimmed text and unit
                // even when validation failed or saving threw.
                globalVariable.setEXTIME(edext.getText().toString());
                globalVariable.setINTERVAL_TIME(edintt.getText().toString());
                globalVariable.setType(spinner_value.toString());


            }
        });
        // Mirrors the field text into f_extime after every edit.
        edext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                f_extime = edext.getText().toString();

            }
        });


        // Mirrors the interval text into f_inttime after every edit.
        edintt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                f_inttime = edintt.getText().toString();
            }
        });

        Log.d("Visibility: ", String.valueOf(Layout1.getVisibility()) + " layout2: " + String.valueOf(Layout2.getVisibility()));

        ObjectAnimator.ofFloat(Layout1, "translationY", Layout1.getWidth(), 0);
        ObjectAnimator.ofFloat(Layout2, "translationY", Layout2.getHeight());


        // A left swipe on the entry page repeats NEXT: the same validation, first-time save,
        // GlobalClass update and summary build.
        Layout1.setOnTouchListener(new OnSwipe(this) {

            @Override
            public void onSwipeLeft() {
                try {

                    if (!edext.getText().toString().equals("") && !edintt.getText().toString().equals("") && !edext.getText().toString().trim().matches("^[0]*$") && !edintt.getText().toString().trim().matches("^[0]*$")) {
                        Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_left);
                        Layout1.startAnimation(an);
                        an.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            public void onAnimationEnd(Animation animation) {

                                Layout1.setVisibility(View.GONE);
                                Layout2.setVisibility(View.VISIBLE);
                                btn2.setImageResource(R.drawable.iconcirclefull);
                                // Unlike the NEXT button, this path updates the btn1 indicator
                                // only when the slide ends.
                                btn1.setImageResource(R.drawable.iconcircleempty);
                                btnfirst.setText("BACK");
                                btnsecond.setText("START");

                            }

                        });

                        try {
                            // Saves only on the first advance, with the same keys and per-unit
                            // split as the NEXT handler.
                            if (sharedPrefs.getInt("setting", 0) == 0) {
                                if (spinner_value.equals("Sec"))//sec//common for all
                                {

                                    editor.putInt("setting", 1);
                                    editor.putInt("Time1", Integer.parseInt(edext.getText().toString().trim()));
                                    editor.putInt("Time1min", Integer.parseInt(edext.getText().toString().trim()));
                                    editor.putInt("Time2", Integer.parseInt(edintt.getText().toString().trim()));
                                    editor.putString("type", spinner_value.trim());
                                    editor.commit();
                                } else if (spinner_value.equals("Min")) {    //min
                                    int Exc = Integer.parseInt(edext.getText().toString().trim());
                                    int Excmin = Integer.parseInt(edext.getText().toString().trim());
                                    int Refmin = Integer.parseInt(edintt.getText().toString().trim());
                                    editor.putInt("setting", 1);
                                    editor.putInt("Time1", Exc);
                                    editor.putInt("Timemin", Excmin);
                                    editor.putInt("Time2", Refmin);
                                    editor.putString("type", spinner_value.trim());
                                    editor.commit();


                                } else {
                                    Toast.makeText(getApplicationContext(), "Please select Min or sec", Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                        // Set before GlobalClass is updated, so a parse failure below still leaves
                        // the flag at 1 while the summary stays partly filled.
                        lyFlag = 1;
                        globalVariable.setEXTIME(edext.getText().toString().trim());
                        globalVariable.setINTERVAL_TIME(edintt.getText().toString().trim());
                        globalVariable.setType(spinner_value.toString());


                        v1 = edext.getText().toString();
                        v2 = edintt.getText().toString();
                        Log.d("(session step )", "onSwipeLeft " + v1 + " " + v2);


                        if (globalVariable.getType().equals("Min")) {
                            exerciseSeconds = (Integer.parseInt(globalVariable.getEXTIME()) * 60);
                            intervalSeconds = Integer.parseInt(globalVariable.getINTERVAL_TIME());

                        }
                        if (globalVariable.getType().equals("Sec")) {
                            exerciseSeconds = Integer.parseInt(globalVariable.getEXTIME());
                            intervalSeconds = Integer.parseInt(globalVariable.getINTERVAL_TIME());

                        }

                        // Same total as NEXT: e times the exercise seconds plus e - 1 times the
                        // interval.
                        int e = YogaList.PostionName.size();
                        Ttime = ((exerciseSeconds) * (e)) + ((intervalSeconds) * (e - 1));
                        Ttime1 = ((exerciseSeconds) * (e)) + ((intervalSeconds) * (e - 1));
                        int min = Ttime / 60;
                        int s = Ttime % 60;

                        if (min == 0) {
                            duration.setText(s + " Sec");
                        } else {
                            duration.setText(min + " Min " + s + " Sec");
                        }
                        exerciseCountView.setText(String.valueOf(e));

                        SharedPreferences c = getApplicationContext().getSharedPreferences("sh", Context.MODE_WORLD_READABLE);
                        String cat = c.getString("c", "");
                        catgory.setText(cat);
                        String level = c.getString("l", "");
                        txtlevel.setText(level);
                        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                        txtinterval.setText(globalVariable.getINTERVAL_TIME() + " Sec");
                        yogaduration.setText(v1 + " " + globalVariable.getType());


                        SharedPreferences sv = getApplicationContext().getSharedPreferences("Session", Context.MODE_WORLD_READABLE);
                        Log.d("DataOfNext", "cat: " + cat + " level: " + level + " duration: " + min + " Min " + s + " Sec");
                        try {
                            // The stored-session override of the duration text is the same as in
                            // the NEXT handler.
                            if (sv.getInt("sessionvalue", 0) == 1) {
                                String ex = val;
                                String itvl = val2;
                                duration.setText(ex + globalVariable.getType() + " " + itvl + " Sec");

                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Enter valid data", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Please Enter valid data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Layout2.setOnTouchListener(new OnSwipe(this) {
            @Override
            public void onSwipeLeft() {
                // Swiping on from the summary opens it as its own screen, whose START also opens
                // AutoStart.
                startActivity(new Intent(getApplicationContext(), Session_step2.class));
            }

            // A right swipe on the summary page repeats the BACK button: slide out, then swap
            // pages and reset state when the slide ends.
            @Override
            public void onSwipeRight() {

                try {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
                    Layout2.startAnimation(an);
                    an.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {


                            Layout2.setVisibility(View.GONE);
                            Layout1.setVisibility(View.VISIBLE);

                            Log.d("Visibility: ", "layout2 after " + String.valueOf(Layout1.getVisibility()) + " layout2: " + String.valueOf(Layout2.getVisibility()));
                            btnfirst.setText("CANCEL");

                            btnsecond.setText("NEXT");
                            btn2.setImageResource(R.drawable.iconcircleempty);
                            btn1.setImageResource(R.drawable.iconcirclefull);
                            lyFlag = 0;
                        }

                    });


                    // Runs right after the slide starts, so it logs the visibilities from before
                    // the swap.
                    Log.d("Visibility: ", "layout2 before " + String.valueOf(Layout1.getVisibility()) + " layout2: " + String.valueOf(Layout2.getVisibility()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Does not call super; back starts YogaList rather than finishing this activity.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getApplicationContext(), YogaList.class);
        startActivity(i);
    }


    /**
     * Logs each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        System.out.println("----main activity---onStart---");

    }


    /**
     * Animates horizontal translation back to 0 over 1000 ms at a constant speed; a
     * ViewPropertyAnimator starts on its own.
     */
    private void slideFromRightToLeft(View v) {
        // Start the animation
        v.animate()
                .translationX(0)
                .setDuration(1000)
                .setInterpolator(new LinearInterpolator());
    }

    /**
     * Animates vertical translation, not horizontal, back to 0 over 1000 ms at a constant speed.
     */
    private void slideFromLeftToRight(View v) {
        // Start the animation
        v.animate()
                .translationY(0)
                .setDuration(1000)
                .setInterpolator(new LinearInterpolator());
    }

}
