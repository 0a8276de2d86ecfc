// Stand-in for Fabric's entry point (Fabric.with): the kits it is given start nothing here.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
    }
}
