package com.jalnorex.callrecorder.features.main.Activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by MainActivity to leave the app: it shows nothing and closes its task at once.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the task too, so the app also leaves the recent-apps list.
        finishAndRemoveTask();
    }
}
