/*
 * Edits two whole-number durations and a unit label, "Sec" or "Min", kept in the app's default
 * SharedPreferences under Time1, Time2 and type. onCreate builds the unit spinner and fills the
 * fields and spinner from the stored values. The save button validates the text, writes the values
 * with the current unit and closes the screen. spinner_value links the two: the spinner listener
 * writes it and the save handler reads it.
 */
package com.zenlalix.yoga4me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SettingTime extends AppCompatActivity {

    private final static String TAG="Set Time---";
    EditText edtTime1,edtTime2;
    Toolbar mToolbar;
    TextView edex;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    Button btnSubmit;
    Spinner sptime;
    String rval="";
    /**
     * Set by the spinner's listener and read on save. If it is still null, the save handler's
     * catch turns the resulting exception into a toast.
     */
    String spinner_value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_time);
        mToolbar =(Toolbar)findViewById(R.id.toolbar);
        sp= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=sp.edit();
        edtTime1=(EditText)findViewById(R.id.edextime);
        edtTime2=(EditText)findViewById(R.id.ed_int_time);
        btnSubmit=(Button)findViewById(R.id.btnsave);
        mToolbar.setTitle("Settings");
        sptime=(Spinner)findViewById(R.id.spinner);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
            }
        });
        ArrayList<String> al=new ArrayList<>();
        al.add("Sec");
        al.add("Min");


        // Styles only the dropdown rows: each row gets a white background, black 18sp text and a
        // border drawable, and the popup container gets a header background.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.spinner_item_setting, al){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                parent.setBackground(getResources().getDrawable(R.drawable.spinner_text_header));
                parent.setPadding(0, 4, 0, 0);
                TextView tv = ((TextView) view);
                tv.setTextSize(18);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setBackgroundColor((Color.parseColor("#FFFFFF")));
                tv.setBackground(getResources().getDrawable(R.drawable.spinner_text_border));
                return view;
            }
        };

        adp.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sptime.getBackground().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);

        String styledText = " <font color='#FF9800'>\t\t\t\t\tSelect Time</font><p></p>";
        sptime.setPrompt(Html.fromHtml(styledText));
        sptime.setAdapter(adp);
        sptime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_value=sptime.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinner_value="Sec";
            }
        });
        try {
            // Missing keys read as 0, so on a first visit both fields show "0", which the save
            // check rejects.
            int time1=sp.getInt("Time1", 0);
            int time2=sp.getInt("Time2",0);
            Log.d("session step 1 data", "onClick " + String.valueOf(time1));
            Log.d("session step 1 data", "onClick " + String.valueOf(time2));
            // The default "" matches neither label, so the spinner stays on its first item.
            String spval=sp.getString("type", "");
            Log.d("session step 1 data", "onClick values"+spval);
            edtTime2.setText(String.valueOf(time2));
            edtTime1.setText(String.valueOf(time1));
            // Indices follow the order the labels were added: 0 is "Sec" and 1 is "Min".
            if (spval.equals("Min")){
                sptime.setSelection(1);
            }
            if (spval.equals("Sec")){
                sptime.setSelection(0);
            }

        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "No any defaults data..", Toast.LENGTH_SHORT).show();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Log.d(TAG, "onClick1 time1  " + edtTime1.getText().toString());
                    Log.d(TAG, "onClick1 time2  " + edtTime2.getText().toString());
                    Log.d(TAG, "onClick1 time2 my "+ spinner_value.toString());
                    // Each field must be non-empty and not only zeros, so "", "0" and "000" fail,
                    // while "05" passes and parses to 5. Text that Integer.parseInt cannot read,
                    // or a value past int range, throws and reaches the catch at the end.
                    if (!edtTime1.getText().toString().equals("") && !edtTime2.getText().toString().equals("")&& !edtTime1.getText().toString().trim().matches("^[0]*$") && !edtTime2.getText().toString().trim().matches("^[0]*$")) {
                        // Numbers are stored exactly as entered, in both branches. For example, 2
                        // with "Min" stores Time1=2 and type "Min"; only the type string records
                        // the unit.
                        if (spinner_value.equals("Sec")){
                            Log.d(TAG, "onClick1  " + spinner_value.toString());

                            editor.putInt("setting",1);
                            Log.d(TAG, "onClick1 time1  " + edtTime1.getText().toString());
                            Log.d(TAG, "onClick1 time2  " + edtTime2.getText().toString());
                            Log.d(TAG, "onClick1 time2 my "+ spinner_value.toString());
                            editor.putInt("Time1",Integer.parseInt(edtTime1.getText().toString().trim()));
                            // In this branch the first field is also copied to Time1min, while the
                            // "Min" branch below writes the same value under Timemin.
                            editor.putInt("Time1min",Integer.parseInt(edtTime1.getText().toString().trim()));
                            editor.putInt("Time2",Integer.parseInt(edtTime2.getText().toString().trim()));
                            editor.putString("type",spinner_value.trim());
                            // commit writes synchronously, so the values are saved before finish
                            // closes the screen.
                            editor.commit();
                            finish();
                        }
                        else if (spinner_value.equals("Min")){
                            Log.d(TAG, "onClick2 " +" " +spinner_value.toString());
                            int Exc=Integer.parseInt(edtTime1.getText().toString().trim());
                            int Excmin=Integer.parseInt(edtTime1.getText().toString().trim());
                            int Refmin=Integer.parseInt(edtTime2.getText().toString().trim());
                            Log.d(TAG," id 2 sec exc: "+Excmin);
                            Log.d(TAG," id 2 sec ref: "+Refmin);
                            editor.putInt("setting",1);
                            editor.putInt("Time1",Exc);
                            editor.putInt("Timemin",Excmin);
                            editor.putInt("Time2",Refmin);
                            editor.putString("type",spinner_value.trim());
                            editor.commit();
                            finish();
                        }
                        else {
                            Toast.makeText(SettingTime.this, "Please select Min or sec", Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(SettingTime.this, "Please enter valid data.", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    // Any exception during validation or saving is shown to the user as its raw
                    // toString text.
                    Toast.makeText(SettingTime.this, ex.toString(), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }
        });


    }
}
