// Stand-in for Crashlytics' core kit: it reports nothing, enabled or not.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    private CrashlyticsCore() {
    }

    public static final class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
