/*
 * Shows whether call recording is on and fills the screen with ads from three sources tried in
 * turn. When the view is created, a Facebook native ad is loaded if the network is up; if it
 * fails, a Google banner is tried, and if that fails, the cross-ad manager is asked to load. When
 * offline, only the cross-ad load runs, one second later. A tap on the record image or status text
 * first shows an interstitial, and only when that closes or fails does the presenter toggle
 * recording and an analytics event go out. The presenter is attached in initViews, detached in
 * releaseResources, refreshed on each resume, and its status is drawn through setStatus.
 */
package com.jalnorex.callrecorder.features.main.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.jalnorex.callrecorder.callrecord.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CrossAdManager;
import unnamed.NativeAdViewBinder;
import unnamed.CrossAdError;
import unnamed.CrossAdListener;
import unnamed.Advertisements;
import unnamed.Prefs;
import unnamed.AnalyticsEvents;
import unnamed.BaseFragment;
import unnamed.SettingPresenter;
import unnamed.BooleanView;
import unnamed.ViewLifecycle;
import unnamed.FragmentInjector;
import unnamed.RecordUtils;
import unnamed.AnalyticsHub;

public class MainFragment extends BaseFragment implements BooleanView {

    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.img_wave)
    ImageView imgWave;
    @BindView(R.id.txt_record_status)
    TextView txtRecordStatus;
    @BindView(R.id.txt_content_on)
    TextView txtContentOn;
    /**
     * Used without a null check by initViews, releaseResources, onResume and the toggle, so it
     * must be set before any of them runs; injectComponent hands this fragment to the injector.
     */
    public SettingPresenter presenter;

    Unbinder unbinder;
    NativeAd nativeAd;

    /**
     * Shared by the cross-ad and Facebook listeners, so whichever of them inflates last holds it.
     */
    private LinearLayout adLayout;
    private LinearLayout fbAdContainer;
    private LinearLayout crossAdContainer;
    private View rootView;
    private CrossAdManager adManager;
    /**
     * May be null; onStop is called before each interstitial and onStart after it closes or fails.
     */
    private ViewLifecycle listener;
    AnalyticsHub analytics;
    /**
     * Created at most once, and only when the view is built offline, so the delayed cross-ad
     * refresh is scheduled no more than once per fragment instance.
     */
    Handler handler;
    /**
     * True from a tap on the record control until its interstitial is closed or fails; taps in
     * between are ignored, so one tap toggles the status once.
     */
    private boolean interstitialPending;
    String fbPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public MainFragment() {
        this.analytics = AnalyticsHub.getInstance();
    }

    // Disables the given view, or recursively its children; only the items of the first RecyclerView found are disabled
    private void disableViews(View rootView) {
        // Containers recurse into their children; only views that are not ViewGroups are disabled,
        // so the containers stay enabled.
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) child;
                    for (int rvChildIndex = 0; rvChildIndex < rv.getChildCount(); rvChildIndex++) {
                        rv.getChildAt(rvChildIndex).setEnabled(false);
                    }
                    // Returning here also skips any siblings after the RecyclerView, and the
                    // recycler's items are disabled without recursing into their children.
                    return;
                }
                disableViews(child);
            }
        } else {
            rootView.setEnabled(false);
        }
    }

    private void loadCrossAd() {
        // Only installs the listener; the load itself starts later through adManager.loadAd, from
        // the Google banner failure or the delayed offline refresh.
        adManager.setAdListener(new CrossAdListener() {

            @Override
            public void onAdLoading() {
                // Clearing first keeps the loading placeholder and a later ad from stacking in the
                // container.
                crossAdContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                if (inflater != null) {
                    adLayout = (LinearLayout) inflater.inflate(R.layout.layout_ads_loading, crossAdContainer, false);
                }
                if (adLayout != null) {
                    crossAdContainer.addView(adLayout);
                }
            }

            @Override
            public void onAdClicked(CrossAdManager manager) {

            }

            @Override
            public void onAdFailed(CrossAdError error) {
                crossAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Advertisements advertisement) {
                crossAdContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                if (inflater != null) {
                    adLayout = (LinearLayout) inflater.inflate(R.layout.layout_ads_full, crossAdContainer, false);
                }
                // Maps view ids in layout_ads_full to the ad's title, icon, choices mark, media,
                // button and body, so showAd can fill each part.
                NativeAdViewBinder adConfig = new NativeAdViewBinder.Builder()
                        .titleId(R.id.native_ad_title)
                        .iconId(R.id.native_ad_icon)
                        .adChoicesId(R.id.imvAdChoice)
                        .mediaId(R.id.native_ad_media)
                        .callToActionId(R.id.native_ad_call_to_action)
                        .bodyId(R.id.native_ad_body)
                        .build();

                // The layout is attached to the container before showAd fills it.
                if (adLayout != null) {
                    crossAdContainer.addView(adLayout);
                }
                if (adLayout != null && adConfig != null) {
                    adManager.showAd(adLayout, adConfig);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main;
    }

    public void setListener(ViewLifecycle listener) {
        this.listener = listener;
    }

    @Override
    public void injectComponent(FragmentInjector injector) {
        injector.inject(this);
    }

    private void loadFacebookAd() {
        // Each call makes a new NativeAd, and onAdLoaded compares against this field, so callbacks
        // from a replaced ad are dropped.
        nativeAd = new NativeAd(getContext(), fbPlacementId);
        List<String> listTestDevices = new ArrayList<>();
        listTestDevices.add("YOUR_FACEBOOK_TEST_DEVICE_ID");
        // Test devices are registered through AdSettings before the load starts.
        AdSettings.addTestDevices(listTestDevices);

        nativeAd.setAdListener(new NativeAdListener() {

            private void disableMediaChildren(MediaView mediaView) {
                int childCount = mediaView.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = mediaView.getChildAt(i);
                    disableViews(child);
                }
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the Google banner when the Facebook ad fails
                loadGoogleBanner();
                fbAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Stops if the fragment is detached, the ad is not the current one, or the view
                // was never created.
                if (getContext() == null) {
                    return;
                }
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (rootView == null) {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(getContext());
                if (inflater != null) {
                    adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_facebook_splash, fbAdContainer, false);
                }
                if (adLayout == null) {
                    return;
                }
                fbAdContainer.addView(adLayout);
                // Clears any earlier registration before the new layout is registered at the end
                // of this method.
                nativeAd.unregisterView();
                // The choices container is found in rootView rather than the inflated ad layout,
                // and index 0 puts the mark first in it.
                LinearLayout adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                if (adChoicesContainer != null) {
                    adChoicesContainer.addView(adChoicesView, 0);
                }
                AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when the ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction()
                        ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction
                        .setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Media children are disabled once the media view has populated them
                new Handler().postDelayed(() -> disableMediaChildren(nativeAdMedia), 500);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // Only the call-to-action button is listed as clickable; the media and icon views
                // are passed to the SDK as separate arguments.
                nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Everything after this happens in the listener callbacks above.
        nativeAd.loadAd();
    }

    private void loadGoogleBanner() {
        // Returns silently when detached or before the view exists, so a late Facebook error
        // cannot add a banner.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        PublisherAdView adView = new PublisherAdView(context);
        // MEDIUM_RECTANGLE is the standard 300 by 250 dp size.
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(bannerAdUnitId);
        LinearLayout googleAdContainer = rootView.findViewById(R.id.native_ad_container_gg);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_4");
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_5");
        // Clearing first means a repeat call replaces the banner instead of adding a second one.
        googleAdContainer.removeAllViews();
        googleAdContainer.addView(adView);
        adView.loadAd(builder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Falls back to the cross-ad manager, whose result arrives through the listener
                // set in loadCrossAd.
                googleAdContainer.removeAllViews();
                adManager.loadAd();
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    @Override
    public void setStatus(boolean status) {
        // true shows the "on" drawables and makes the explanation text visible; false uses the
        // "off" drawables and GONE removes that text from the layout. getContext must be non-null,
        // so this must run while attached.
        if (status) {
            imgRecord.setImageResource(R.drawable.record_on);
            imgWave.setImageResource(R.drawable.wave_on);
            txtRecordStatus.setBackgroundResource(R.drawable.bg_record_text_on);
            txtContentOn.setVisibility(View.VISIBLE);
            txtRecordStatus.setText(getContext().getString(R.string.record_enable));
        } else {
            imgRecord.setImageResource(R.drawable.record_off);
            imgWave.setImageResource(R.drawable.wave_off);
            txtRecordStatus.setBackgroundResource(R.drawable.bg_record_text_off);
            txtContentOn.setVisibility(View.GONE);
            txtRecordStatus.setText(getContext().getString(R.string.record_disable));
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        presenter.detachView();
    }

    @OnClick({R.id.img_record, R.id.txt_record_status})
    public void onViewClicked(View view) {
        // Both bound ids take the same path; any other id does nothing.
        switch (view.getId()) {
            case R.id.img_record:
            case R.id.txt_record_status:
                showInterstitial();
                break;
        }
    }

    // Shows an interstitial; the recording status is toggled once it is closed or fails to load
    private void showInterstitial() {
        // Drops taps while an interstitial is still loading or on screen.
        if (interstitialPending) {
            return;
        }
        interstitialPending = true;
        if (listener != null) {
            listener.onStop();
        }
        // A new interstitial is built for each accepted tap and tied to the hosting activity.
        PublisherInterstitialAd interstitial = new PublisherInterstitialAd(getActivity());
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID_6");

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialPending = false;
                if (listener != null) {
                    listener.onStart();
                }
                // The status is toggled only after the interstitial ends, so every tap that is not
                // ignored costs one ad request before the switch flips.
                saveRecordStatus();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialPending = false;
                if (listener != null) {
                    listener.onStart();
                }
                saveRecordStatus();
            }

            @Override
            public void onAdLoaded() {
                // Shows only when the SDK confirms the ad is ready.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
        // Loading starts here; showing, closing and failure all arrive through the listener above.
        interstitial.loadAd(builder.build());
    }

    private void saveRecordStatus() {
        // The pref is read after the toggle, so the event reports the "status" value in place
        // after it, defaulting to true when the key is absent.
        presenter.toggleRecordingStatus();
        if (Prefs.get("status", true)) {
            analytics.publish(AnalyticsEvents.recordingEnabledClicked(true));
        } else {
            analytics.publish(AnalyticsEvents.recordingEnabledClicked(false));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the ad code, whose callbacks check it before looking up containers.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before anything touches the bound views; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        fbAdContainer = rootView.findViewById(R.id.native_ad_container_fb);
        crossAdContainer = rootView.findViewById(R.id.native_ad_cross);

        adManager = new CrossAdManager(getContext());

        // Online starts the Facebook, Google banner and cross-ad chain; offline skips straight to
        // a cross-ad load one second later.
        if (RecordUtils.isNetworkAvailable(getContext())) {
            loadFacebookAd();
        } else {
            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(() -> refreshCrossAd(), 1000);
            }
        }
        // Installing the cross-ad listener right away is enough, because every adManager.loadAd
        // call in this class comes from a later callback or delayed post.
        loadCrossAd();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so setStatus must not be called until the view is
        // bound again.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // The status is reloaded on every resume, before super.onResume runs.
        presenter.loadRecordingStatus();
        super.onResume();
    }

    private void refreshCrossAd() {
        // The one-second delayed post can fire after the fragment has left its activity, so it
        // checks first.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        adManager.loadAd();
    }
}
