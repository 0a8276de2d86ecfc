package com.jalnorex.callrecorder.features.installreferrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import unnamed.ReferrerClient;
import unnamed.ReferrerDetails;
import unnamed.ReferrerInfo;
import unnamed.ReferrerStateListener;
import unnamed.ReferrerStorage;

/**
 * Prefers the referrer reported by the referrer service and falls back to the one in the broadcast
 * extras.
 */
public class InstallReferrerReceiver extends BroadcastReceiver implements ReferrerStateListener {

    private String installReferrer;
    private long referrerClickTime;
    private long installBeginTime;

    private String intentReferrer;
    private String chosenReferrer;

    private Context context;
    private ReferrerClient referrerClient;

    private Intent serviceIntent;

    private ReferrerInfo trackingRequest;

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public void onSetupFinished(int i) {
        switch (i) {
            case 0:
                try {
                    ReferrerDetails response = referrerClient.getDetails();
                    this.installReferrer = response.getReferrer();
                    this.referrerClickTime = response.getClickTime();
                    this.installBeginTime = response.getInstallBeginTime();

                    // A click time or begin time of zero means the service details are treated as
                    // unusable, so the broadcast referrer is stored instead.
                    if (referrerClickTime != 0 && installBeginTime != 0) {
                        prepareStoreReferrer();
                    } else {
                        prepareDefaultReferrer();
                    }
                    ReferrerStorage.getInstance(context).saveReferrerData(trackingRequest);
                    // The tracking service is started only on the success path, after the data has
                    // been saved.
                    context.startService(serviceIntent);
                } catch (RemoteException e) {
                    e.printStackTrace();

                }
                // Runs even after a RemoteException, so the connection is always closed in case 0.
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

    public void prepareDefaultReferrer() {
        // Both times are reset to zero so the stored record holds only the broadcast referrer.
        this.chosenReferrer = this.intentReferrer;
        this.referrerClickTime = 0L;
        this.installBeginTime = 0L;

        trackingRequest = new ReferrerInfo(context.getPackageName(),
                chosenReferrer,
                referrerClickTime,
                installBeginTime);
    }

    public void prepareStoreReferrer() {
        this.chosenReferrer = this.installReferrer;
        this.trackingRequest = new ReferrerInfo(context.getPackageName(),
                chosenReferrer,
                referrerClickTime,
                installBeginTime);
    }

    public void fallbackToDefault() {
        prepareDefaultReferrer();
        ReferrerStorage.getInstance(context).saveReferrerData(trackingRequest);
        referrerClient.endConnection();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created before the null check so that it is set whenever onReceive runs.
        serviceIntent = new Intent(context, TrackingInstallService.class);

        this.context = context;

        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        if (TextUtils.equals("com.android.vending.INSTALL_REFERRER", action)) {
            Bundle extras = intent.getExtras();

            if (extras == null) {
                return;
            }

            referrerClient = ReferrerClient.newBuilder(context).build();
            // The result arrives later in onSetupFinished, which relies on intentReferrer having
            // been assigned below by then.
            referrerClient.startConnection(this);

            this.intentReferrer = intent.getStringExtra("referrer");

        }
    }

}
