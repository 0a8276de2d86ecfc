// Stand-in for the Audience Network SDK's AdSettings: test devices change nothing here.
package com.facebook.ads;

import java.util.Collection;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevices(Collection<String> deviceIds) {
    }
}
