/*
 * Handles the install referrer broadcast by keeping its referrer string, then connecting a
 * referrer client to ask for stored referrer details. When setup reports code 0 and both
 * timestamps are nonzero, the client's referrer and timestamps are saved; otherwise the broadcast
 * referrer is saved with zero timestamps. TrackingInstallService starts only after a code 0 read
 * that throws no RemoteException. The fields carry state from onReceive to the callbacks, so
 * onReceive has to run first.
 */
package com.jalnorex.callrecorder.features.installreferrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import unnamed.ReferrerClient;
import unnamed.ReferrerDetails;
import unnamed.ReferrerData;
import unnamed.InstallReferrerStateListener;
import unnamed.ReferrerStorage;

public class InstallReferrerReceiver extends BroadcastReceiver implements InstallReferrerStateListener {

    private String installReferrer;
    private long referrerClickTime;
    private long installBeginTime;

    private String intentReferrer;
    private String chosenReferrer;

    private Context context;
    private ReferrerClient referrerClient;

    private Intent serviceIntent;

    /**
     * Record passed to ReferrerStorage; prepareDefaultReferrer or prepareStoreReferrer rebuilds it
     * before each save.
     */
    private ReferrerData trackingRequest;

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public void onSetupFinished(int i) {
        // Code 0 reads the client's details, codes 1 and 2 fall back to the broadcast referrer,
        // and any other code saves nothing.
        switch (i) {
            case 0:
                try {
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    this.installReferrer = response.getInstallReferrer();
                    this.referrerClickTime = response.getReferrerClickTimestampSeconds();
                    this.installBeginTime = response.getInstallBeginTimestampSeconds();

                    // Both timestamps must be nonzero. For example, a click time of 120 with an
                    // install begin time of 0 takes the default path and saves the broadcast
                    // referrer with both timestamps reset to 0.
                    if (referrerClickTime != 0 && installBeginTime != 0) {
                        prepareStoreReferrer();
                    } else {
                        prepareDefaultReferrer();
                    }
                    ReferrerStorage.getInstance(context).saveReferrerData(trackingRequest);
                    context.startService(serviceIntent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // The broadcast referrer is kept, as when the service is unavailable.
                    prepareDefaultReferrer();
                    ReferrerStorage.getInstance(context).saveReferrerData(trackingRequest);
                }
                // Runs after both the normal path and the RemoteException path.
                referrerClient.endConnection();
                break;
            // Fall back to the referrer delivered with the broadcast
            case 1:
                fallbackToDefault();
                break;
            case 2:
                fallbackToDefault();
                break;
        }

    }

    /**
     * Uses the broadcast's referrer extra, which is null if the extra was absent, and zeroes both
     * timestamps, so the saved record holds no values from the client.
     */
    public void prepareDefaultReferrer() {
        this.chosenReferrer = this.intentReferrer;
        this.referrerClickTime = 0L;
        this.installBeginTime = 0L;

        trackingRequest = new ReferrerData(context.getPackageName(),
                chosenReferrer,
                referrerClickTime,
                installBeginTime);
    }

    /**
     * Expects installReferrer and both timestamps to have been read from the client in
     * onSetupFinished already.
     */
    public void prepareStoreReferrer() {
        this.chosenReferrer = this.installReferrer;
        this.trackingRequest = new ReferrerData(context.getPackageName(),
                chosenReferrer,
                referrerClickTime,
                installBeginTime);
    }

    /**
     * Unlike case 0, this path does not start TrackingInstallService.
     */
    public void fallbackToDefault() {
        prepareDefaultReferrer();
        ReferrerStorage.getInstance(context).saveReferrerData(trackingRequest);
        referrerClient.endConnection();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Built before the null checks, so it is set even when no connection follows.
        serviceIntent = new Intent(context, TrackingInstallService.class);

        this.context = context;

        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        // Any other action is ignored, and no client is created.
        if (TextUtils.equals("com.android.vending.INSTALL_REFERRER", action)) {
            Bundle extras = intent.getExtras();

            if (extras == null) {
                return;
            }

            // Assigned before the connection starts, since onSetupFinished may run within
            // startConnection and relies on intentReferrer.
            this.intentReferrer = intent.getStringExtra("referrer");

            referrerClient = ReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(this);

        }
    }

}
