// Stand-in for the Crashlytics kit: built and handed to Fabric, it reports nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static final class Builder {
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
