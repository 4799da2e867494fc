/*
 * Shows the splash layout, then a background thread waits half a second, starts the Main activity
 * and finishes this one so Back does not return to it. If the sleep is interrupted, the stack
 * trace is printed and neither step runs.
 */
package com.lanratra.weatherupdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh);
        Thread thread = new Thread() {
            public void run() {
                try {
                    sleep(500);
                    Intent it = new Intent(getApplicationContext(), Main.class);
                    startActivity(it);

                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }
}
