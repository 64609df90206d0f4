/*
 * Shows the outcome of a yoga session and records it. The caller passes "msg" as "yes" or "no" and
 * the session id as "sids". onCreate sends an analytics screen view, picks the message and face
 * image, and sets status 1 for a finished or 2 for an unfinished session. The button and the back
 * key both store that status through MyDb and then open MainActivity.
 */
package com.zenlalix.yoga4me;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Complete extends AppCompatActivity {
    Toolbar mToolbar;
    TextView txtMsg;
    String msg;
    ImageView img;
    Button btn;
    /**
     * status stays 0 when msg is neither "yes" nor "no", and that 0 is what insertStatus then
     * stores.
     */
    int status,SID;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete);

        GlobalClass application = (GlobalClass) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Session Complete Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());



        txtMsg=(TextView)findViewById(R.id.txtMsg);
        img=(ImageView)findViewById(R.id.imgView);
        getIntent();
        if(getIntent().getExtras()!=null){
            msg=getIntent().getStringExtra("msg");
            SID=getIntent().getIntExtra("sids",0);
        }

        if(msg.equals("yes")){
            txtMsg.setText("Session is Completed");
            img.setImageResource(R.drawable.smileface);
            status=1;
            final Drawable drawable = img.getDrawable();
            if (drawable != null) {  //if drawable is null, mutate() would raise a NullPointerException
                // mutate gives this ImageView its own drawable state, so the tint does not change
                // other uses of the same face resource.
                drawable.mutate();

                drawable.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
            }
        }
        else if(msg.equals("no")){
            txtMsg.setText("The Session is not Complete");
            img.setImageResource(R.drawable.sadface);
            status=2;
            final Drawable drawable = img.getDrawable();


            if (drawable != null) {  //if drawable is null, mutate() would raise a NullPointerException
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.windowBackground), PorterDuff.Mode.SRC_ATOP);
            }
        }
        btn=(Button)findViewById(R.id.button);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertStatus();
                Intent i=new Intent(Complete.this,MainActivity.class);
                startActivity(i);
            }
        });
    }

    public void insertStatus(){
        MyDb db=new MyDb(this);
        long row=db.insertStatus(status,SID);
        if(row>0){

            Log.d("StatusData","Data Saved");
        }else{
            Log.d("StatusData","Data not Saved");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first; the status is then stored and
        // MainActivity started, so leaving by back records the same status as the button.
        super.onBackPressed();
        insertStatus();
        Intent i=new Intent(this,MainActivity.class);
        startActivity(i);
    }
}
