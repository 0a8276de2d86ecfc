// Stand-in for the AdMob SDK's PublisherAdRequest: a request that no server ever fills here.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    /** The AdMob error code for "no ad to show". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
