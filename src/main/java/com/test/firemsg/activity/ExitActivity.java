/*
 * Asks whether to leave. Leave calls finishAffinity, which closes this activity and those below it
 * in the task that share its affinity. Stay opens the home screen and closes this one.
 */
package com.test.firemsg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.test.firemsg.R;

/**
 * Asks whether to leave. Leave closes every screen of the app's task; stay returns to the home
 * screen.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btnLeave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes the activities under this one as well, not just this
                // screen.
                finishAffinity();
            }
        });

        findViewById(R.id.btnStay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No intent flags are set, so this starts a new MainActivity instead of returning
                // to one already in the back stack.
                startActivity(new Intent(ExitActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
