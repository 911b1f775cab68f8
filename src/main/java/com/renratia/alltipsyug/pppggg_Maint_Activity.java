/*
 * Launch screen that sets its layout and immediately starts the connect screen on top of itself.
 * Back runs the default handling and then closes every activity in the task.
 */
package com.renratia.alltipsyug;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

public class pppggg_Maint_Activity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Called after super so that all remaining activities in the task close, not just this
        // one.
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_main);
        startActivity(new Intent(this, pppggg_Connect.class));
    }
}
