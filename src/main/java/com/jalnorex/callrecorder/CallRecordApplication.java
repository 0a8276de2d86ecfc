/*
 * Application subclass that enables MultiDex as soon as the base context is attached. On create it
 * sets up crash reporting, analytics, the Facebook SDK and preferences. It also builds, on first
 * request, one shared dependency component that any context can reach through from().
 */
package com.jalnorex.callrecorder;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.jalnorex.callrecorder.callrecord.R;

import io.fabric.sdk.android.Fabric;

import unnamed.AnalyticsHub;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppInitializer;
import unnamed.ApplicationModule;
import unnamed.Prefs;

public class CallRecordApplication extends Application
{

    private AppComponent component;

    /**
     * Casts the application context, so this holds only when the manifest registers this class as
     * the application; otherwise a ClassCastException follows.
     */
    public static CallRecordApplication from(Context context)
    {
        return (CallRecordApplication) context.getApplicationContext();
    }

    public AppComponent getComponent()
    {
        // Built on the first request and reused afterward, so every caller gets the same
        // component.
        if (component == null)
        {
            component = AppComponentImpl.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return component;
    }

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate runs, so classes
        // in secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(core)
                .build();

        // The Crashlytics kit is built first because Fabric receives it here.
        AppInitializer.init(this);
        Fabric.with(this, crashlyticsKit);
        AnalyticsHub.init(this);

        // The application id is set before sdkInitialize so that initialization can use it.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());

        AnalyticsHub.startFacebookLogger();
        AnalyticsHub.startFirebaseLogger();
        Prefs.getInstance(this).initialize();
    }
}
