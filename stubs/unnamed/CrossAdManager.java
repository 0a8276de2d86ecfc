// Stand-in for the cross-promotion SDK's ad manager: no ad is ever served here. A load tells the
// listener it is loading at once, then "no fill" later on the main looper (through both failure
// callbacks, since each form of the listener overrides one).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CrossAdManager {
    private CrossAdListener listener;

    public CrossAdManager(Context context) {
    }

    public void setAdListener(CrossAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoading();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                CrossAdError error = new CrossAdError("No fill");
                listener.onAdError(error);
                listener.onAdFailed(error);
            }
        });
    }

    /** Fills an ad layout with a loaded ad; none is ever loaded here. */
    public void bindAdView(View adLayout, AdViewBinder binder) {
    }

    /** Fills an ad layout with a loaded ad; none is ever loaded here. */
    public void showAd(View adLayout, NativeAdViewBinder binder) {
    }
}
