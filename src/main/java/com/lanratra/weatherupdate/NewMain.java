/*
 * Activity whose creation only triggers a widget update through CommonFunctions.buildWidgetUpdate
 * with arguments 1 and 10; it sets no layout.
 */
package com.lanratra.weatherupdate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NewMain extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonFunctions.buildWidgetUpdate(this, 1, 10);
    }
}
