// Stand-in for Fabric's entry point (Fabric.with): the kits it is given start nothing here.
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class KitInitializer {
    private KitInitializer() {
    }

    public static void with(Context context, Crashlytics... kits) {
    }
}
