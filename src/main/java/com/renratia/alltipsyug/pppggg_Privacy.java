/*
 * Shows the privacy text layout only, with no ads, buttons or back handling of its own.
 */
package com.renratia.alltipsyug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class pppggg_Privacy extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_privacy);
    }
}
