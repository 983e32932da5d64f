/*
 * Shows the expire layout and nothing else; it holds no state and handles no input.
 */
package com.evvavex.spc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ExpireAlertActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expire);
    }
}
