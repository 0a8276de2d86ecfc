// Stand-in for the cross-promotion SDK's listener. The app uses two forms of it (SettingActivity:
// onAdError/onAdManagerReady, MainFragment: onAdFailed/onAdClicked), so every callback is an
// empty default here.
package unnamed;

public abstract class CrossAdListener {
    public void onAdLoading() {
    }

    public void onAdLoaded(Advertisements advertisements) {
    }

    public void onAdError(CrossAdError error) {
    }

    public void onAdFailed(CrossAdError error) {
    }

    public void onAdClicked(CrossAdManager manager) {
    }

    public void onAdManagerReady(CrossAdManager manager) {
    }
}
