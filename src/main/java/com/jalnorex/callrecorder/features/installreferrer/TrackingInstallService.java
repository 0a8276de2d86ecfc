/*
 * Intent service that ignores the intent's contents and starts the shared ReferrerTracker with its
 * base context, on the worker thread that IntentService provides.
 */
package com.jalnorex.callrecorder.features.installreferrer;

import android.app.IntentService;
import android.content.Intent;

import unnamed.ReferrerTracker;

public class TrackingInstallService extends IntentService{

    public TrackingInstallService() {
        super("TrackingInstallService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ReferrerTracker referrerTracker = ReferrerTracker.getInstance();

        referrerTracker.start(getBaseContext());
    }
}
