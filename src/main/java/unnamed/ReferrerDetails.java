package unnamed;

import android.os.Bundle;

/**
 * Class that contains details for currently available install referrers.
 */
public class ReferrerDetails {
    private final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * @return referrer string stored in the bundle.
     */
    public String getInstallReferrer() {
        // Null if the bundle has no such key.
        return bundle.getString("install_referrer");
    }

    /**
     * @return epoch timestamp of the referrer click, in seconds.
     */
    public long getReferrerClickTimestampSeconds() {
        // Zero if the bundle lacks this key.
        return bundle.getLong("referrer_click_timestamp_seconds");
    }

    /**
     * @return epoch timestamp of the start of the app installation, in seconds.
     */
    public long getInstallBeginTimestampSeconds() {
        // Zero if the bundle lacks this key.
        return bundle.getLong("install_begin_timestamp_seconds");
    }
}
