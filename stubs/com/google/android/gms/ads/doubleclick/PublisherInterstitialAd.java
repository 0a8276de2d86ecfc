// Stand-in for the AdMob SDK's PublisherInterstitialAd: it is never loaded; a load answers
// "no fill" later on the main looper, to the listener set by then.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    private AdListener listener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Fixed false here; the SDK's is true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Like the SDK's, showing an ad that is not loaded does nothing. */
    public void show() {
    }
}
