/*
 * Runs the settings screen: an injected presenter reports and flips the auto-record status, and
 * the other rows share the app, rate it, open the developer's store page or delete every
 * recording. initViews attaches the presenter, asks it for the status and starts a chain of ad
 * loads that share nativeAdLoader. With a network, a Facebook native ad is tried first, then on
 * error an AdMob medium rectangle, then on AdMob failure the CrossAdManager ad. Without a network
 * the CrossAdManager ad is loaded after one second. The rate dialog keeps the chosen star count in
 * an AtomicInteger that its star, Rate and Later handlers share.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.jalnorex.callrecorder.callrecord.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.Advertisements;
import unnamed.AnalyticsEvents;
import unnamed.ActivityInjector;
import unnamed.AdViewBinder;
import unnamed.BaseActivity;
import unnamed.CrossAdError;
import unnamed.CrossAdListener;
import unnamed.CrossAdManager;
import unnamed.AnalyticsHub;
import unnamed.Prefs;
import unnamed.RecordUtils;
import unnamed.SettingsPresenter;
import unnamed.SettingsView;

/**
 * Implements SettingsView, so the presenter pushes the stored auto-record state back through
 * setStatus after loadStatus and toggleStatus.
 */
public class SettingActivity extends BaseActivity implements SettingsView{


    /**
     * Not assigned anywhere in this class; injectComponent passes the activity to the injector. It
     * must be non-null before initViews, which attaches this view to it, and releaseResources
     * detaches it.
     */
    public SettingsPresenter settingPresenter;
    @BindView(R.id.sw_auto_record)
    SwitchCompat swAutoRecord;
    @BindView(R.id.txt_setting)
    TextView txtSetting;
    @BindView(R.id.img_back_setting)
    ImageView imgBackSetting;
    @BindView(R.id.layout_action_setting)
    RelativeLayout layoutActionSetting;
    @BindView(R.id.bg_setting)
    ImageView bgSetting;
    @BindView(R.id.native_ad_container)
    LinearLayout nativeAdContainer;
    @BindView(R.id.native_container_gg)
    LinearLayout nativeContainerGG;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    /**
     * Created in initViews and shared by every ad path: it is the last fallback after AdMob fails,
     * the offline loader, and it fills layoutNativeCross through the listener set in
     * loadCrossNativeAd.
     */
    private CrossAdManager nativeAdLoader;
    /**
     * Holds whichever view was last inflated into layoutNativeCross: first the loading
     * placeholder, then the full ad layout.
     */
    private LinearLayout adLoadingView;

    @BindView(R.id.layout_native_cross)
    LinearLayout layoutNativeCross;

    /**
     * The Facebook ad currently being loaded; onAdLoaded compares the callback's ad against this
     * field to ignore callbacks for any other ad instance.
     */
    NativeAd nativeAd;
    /**
     * Call-to-action visibility chosen for the last loaded Facebook ad: VISIBLE when the ad has a
     * call to action, otherwise INVISIBLE.
     */
    int adVisibility;

    /**
     * Placement and unit IDs passed to NativeAd in loadFacebookNativeAd and to PublisherAdView in
     * loadAdMobBanner.
     */
    String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    String adMobUnitId = "YOUR_AD_UNIT_ID";

    /**
     * Both tracker fields come from AnalyticsHub.getInstance(). onViewClicked publishes menu taps
     * through eventTracker and the switch event through analytics.
     */
    AnalyticsHub analytics = AnalyticsHub.getInstance();

    private AnalyticsHub eventTracker = AnalyticsHub.getInstance();

    //Animation for dialog rate
    Animation starBorderAnim1, starYellowAnim1, starBorderAnim4, starYellowAnim4;
    /**
     * These fields are reloaded on every showRateDialog call, and closeRateDialog cancels the five
     * border ones. The animations actually started on the dialog's stars are locals inside
     * showRateDialog.
     */
    Animation starBorderAnim2, starYellowAnim2, starBorderAnim3, starYellowAnim3;
    Animation starBorderAnim5, starYellowAnim5;

    @Override
    public void injectComponent(ActivityInjector activityInjector) {
        // Passes the activity to the injector, the only place in this class that can supply
        // settingPresenter.
        activityInjector.inject(this);
    }

    @Override
    public void setStatus(boolean isEnable) {
        // Sets the switch from the presenter's value. setChecked does not fire the click handler,
        // so this call does not loop back into toggleStatus.
        Log.i("TESTAPP", isEnable + "");
        swAutoRecord.setChecked(isEnable);
    }

    /**
     * One handler for all six bound ids. The switch is routed here as a click, so the presenter
     * decides the new state and setStatus applies it.
     */
    @OnClick({R.id.img_back_setting, R.id.line_share, R.id.line_more_app, R.id.line_delete_all, R.id.line_rate,
                    R.id.sw_auto_record})
    public void onViewClicked(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_back_setting:
                // Reports RESULT_OK before finishing, the same result onBackPressed gives, so the
                // caller sees one outcome for both exits.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.line_share:
                eventTracker.publish(AnalyticsEvents.slideMenuShareClicked());
                // ACTION_SEND with text/plain carries a store link built from this app's package
                // name. For example, package name a.b gives the link ending in details?id=a.b.
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String shareText =
                                "https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case R.id.line_delete_all:
                eventTracker.publish(AnalyticsEvents.slideMenuDeleteAllClicked());
                // Deletes at once on tap, with no confirmation step.
                deleteAllRecordings();
                break;
            case R.id.line_rate:
                eventTracker.publish(AnalyticsEvents.slideMenuRateClicked());
                showRateDialog();
                break;
            case R.id.line_more_app:
                eventTracker.publish(AnalyticsEvents.slideMenuMoreAppClicked());
                // Opens the developer page URL with ACTION_VIEW, so whichever app handles that URL
                // receives it.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                startActivity(intent);
                break;
            case R.id.sw_auto_record:
                // The presenter flips the stored state; the new value comes back through
                // setStatus.
                settingPresenter.toggleStatus();
                // The status is read after toggleStatus, so the event carries the "status"
                // preference as it stands then. It defaults to true when unset.
                analytics.publish(AnalyticsEvents.callRecordingSettingClicked(Prefs.get("status", true)));
                break;
            default: break;
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        // The loader must exist before the ad calls below, because every fallback path and the
        // cross-ad listener use it.
        nativeAdLoader = new CrossAdManager(this);

        settingPresenter.attachView(this);
        // The switch shows its stored state only after attachView, because loadStatus reports back
        // through the attached view.
        settingPresenter.loadStatus();
        if (RecordUtils.isNetworkAvailable(this)) {
            loadFacebookNativeAd();
        } else {
            // Offline, the Facebook and AdMob steps are skipped and the cross ad loads after 1000
            // ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nativeAdLoader.loadAd();
                }
            }, 1000);
        }

        // Runs synchronously right after the delayed post, so the listener is in place before the
        // delayed loadAd runs. Online, loadAd is reached only from the AdMob failure callback,
        // which comes later still.
        loadCrossNativeAd();

    }

    @Override
    public void releaseResources() {
        // Pairs with attachView in initViews, so the presenter stops calling setStatus on this
        // activity.
        settingPresenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Same result as the back icon: RESULT_OK, then finish.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Disables a view and its view tree; at the first RecyclerView only its children are disabled
     * and the walk stops.
     */
    private void disableViewTree(View root) {
        // Only leaf views are disabled; ViewGroups themselves are walked but keep their enabled
        // state.
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // For a group with children A, RecyclerView and B: A is disabled recursively, the
                // RecyclerView's attached children are disabled without their descendants, and the
                // break leaves B untouched.
                if (child instanceof RecyclerView) {
                    RecyclerView rcv = (RecyclerView) child;
                    for (int j = 0; j < rcv.getChildCount(); j++) {
                        rcv.getChildAt(j).setEnabled(false);
                    }
                    break;
                }
                disableViewTree(child);
            }
        } else {
            root.setEnabled(false);
        }
    }


    /**
     * Hide star image
     */
    private static void hideStars(ImageView smallStar1, ImageView smallStar2,
                    ImageView smallStar3, ImageView smallStar4, ImageView smallStar5) {
        // Called from showRateDialog's delayed runnable 2200 ms after the intro starts, by which
        // point the last staggered animation has begun at its 800 ms offset.
        smallStar1.setVisibility(View.GONE);
        smallStar2.setVisibility(View.GONE);
        smallStar3.setVisibility(View.GONE);
        smallStar4.setVisibility(View.GONE);
        smallStar5.setVisibility(View.GONE);
    }

    /**
     * set rating for 5 stars
     */
    private void setRating5(ImageView star1, ImageView star2,
                    ImageView star3, ImageView star4, ImageView star5, AtomicInteger rating,
                    View view) {
        // Every star is rewritten on each tap, so a lower tap after a higher one clears the extra
        // stars. Here all five get the filled drawable and the rating becomes 5.
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star1);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star2);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star3);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star4);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star5);
        rating.set(5);
    }

    /**
     * set rating for 4 stars
     */
    private void setRating4(ImageView star1, ImageView star2,
                    ImageView star3, ImageView star4, ImageView star5, AtomicInteger rating,
                    View view) {

        // Fills stars 1 to 4 and outlines star 5. Tapping star 4 after star 5 therefore drops the
        // rating from 5 to 4.
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star1);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star2);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star3);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star4);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(star5);
        rating.set(4);
    }

    /**
     * set rating for 3 stars
     */
    private void setRating3(AtomicInteger rating, ImageView star1, ImageView star2, ImageView star3
                    , ImageView star4, ImageView star5, View view) {
        // Unlike setRating4 and setRating5, setRating1 to setRating3 take the AtomicInteger first;
        // the lambdas in showRateDialog match each order. This one fills stars 1 to 3.
        rating.set(3);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star1);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star2);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(star3);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(star4);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(star5);
    }

    /**
     * set rating for 2 stars
     */
    private void setRating2(AtomicInteger rating, ImageView smallStar1, ImageView smallStar2,
                    ImageView smallStar3, ImageView smallStar4, ImageView smallStar5,
                    View view) {
        // Stars 1 and 2 are filled and 3 to 5 outlined, giving a rating of 2, which
        // onRateSubmitted treats as a low rating.
        rating.set(2);

        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(smallStar1);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(smallStar2);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(smallStar3);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(smallStar4);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(smallStar5);

    }

    /**
     * set rating for 1 stars
     */
    private void setRating1(AtomicInteger rating, ImageView smallstar1, ImageView smallstar2,
                    ImageView smallstar3, ImageView smallstar4, ImageView smallstar5,
                    View view) {

        // Only star 1 is filled and the rating becomes 1.
        rating.set(1);

        Glide.with(getApplicationContext()).load(R.drawable.ic_star_fill_rounded).into(smallstar1);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(smallstar2);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(smallstar3);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(smallstar4);
        Glide.with(getApplicationContext()).load(R.drawable.ic_star_rounded).into(smallstar5);
    }

    private void loadCrossNativeAd() {
        // Installs the one listener for nativeAdLoader; each loadAd call, whether offline, after
        // an AdMob failure or otherwise, reports through these callbacks.
        nativeAdLoader.setAdListener(new CrossAdListener() {
            @Override
            public void onAdLoading() {
                // Clears the container first so repeated loads never stack placeholders.
                layoutNativeCross.removeAllViews();
                LayoutInflater inf = LayoutInflater.from(getBaseContext());
                adLoadingView = (LinearLayout) inf.inflate(
                                R.layout.layout_ads_loading,
                                layoutNativeCross, false);
                layoutNativeCross.addView(adLoadingView);
            }

            @Override
            public void onAdError(CrossAdError error) {
                // The cross-ad area is hidden when that ad fails to load.
                layoutNativeCross.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Advertisements adModel) {
                // Swaps the placeholder for the full layout. The binder maps the layout's view ids
                // to the ad's title, icon, AdChoices, media, call to action and body.
                layoutNativeCross.removeAllViews();
                LayoutInflater inf = LayoutInflater.from(getBaseContext());
                adLoadingView = (LinearLayout) inf.inflate(
                                R.layout.layout_ads_full,
                                layoutNativeCross, false);
                AdViewBinder clickViewBinder = new AdViewBinder.Builder().titleId(R.id.native_ad_title)
                                .iconId(R.id.native_ad_icon).adChoiceId(R.id.imvAdChoice)
                                .mediaId(R.id.native_ad_media).callToActionId(R.id.native_ad_call_to_action)
                                .bodyId(R.id.native_ad_body).build();
                layoutNativeCross.addView(adLoadingView);
                // The view is added to the container before binding, so the ad is bound to a view
                // that is already in the layout.
                nativeAdLoader.bindAdView(adLoadingView, clickViewBinder);
            }

            @Override
            public void onAdManagerReady(CrossAdManager nativeAdManager) {

            }
        });
    }


    /**
     * Shows the rate-app dialog when the user taps the rating entry
     */
    private void showRateDialog() {
        // The transparent window background lets the dialog layout's own shape show.
        // requestWindowFeature must come before setContentView, or Android throws.
        final Dialog rateDialog = new Dialog(this);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.dialog_rate_app);

        // The typeface is created from assets on every dialog open and applied to the title and
        // both buttons.
        final Typeface typeface = Typeface.createFromAsset(getAssets(),
                        "r0c0i - Linotte Regular.ttf");
        TextView txtRate = rateDialog.findViewById(R.id.btnRate);
        TextView btnCancel = rateDialog.findViewById(R.id.btnLater);
        TextView txtTitle = rateDialog.findViewById(R.id.tvTitleDialog);
        txtTitle.setTypeface(typeface);
        txtRate.setTypeface(typeface);
        btnCancel.setTypeface(typeface);
        // A mutable holder the lambdas can capture. It starts at 0, so pressing Rate without
        // tapping a star counts as a low rating.
        final AtomicInteger rating = new AtomicInteger();

        //Animation
        starBorderAnim1 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_border);
        starBorderAnim2 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_border);
        starBorderAnim3 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_border);
        starBorderAnim4 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_border);
        starBorderAnim5 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_border);

        starYellowAnim1 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_yellow);
        starYellowAnim2 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_yellow);
        starYellowAnim3 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_yellow);
        starYellowAnim4 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_yellow);
        starYellowAnim5 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scale_stars_yellow);

        final ImageView star1 = rateDialog.findViewById(R.id.img_stars1);
        final ImageView star2 = rateDialog.findViewById(R.id.img_stars2);
        final ImageView star3 = rateDialog.findViewById(R.id.img_stars3);
        final ImageView star4 = rateDialog.findViewById(R.id.img_stars4);
        final ImageView star5 = rateDialog.findViewById(R.id.img_stars5);
        // small stars, hidden once the intro animation has run
        final ImageView smallStar1 = rateDialog.findViewById(R.id.img_stars_1);
        final ImageView smallStar2 = rateDialog.findViewById(R.id.img_stars_2);
        final ImageView smallStar3 = rateDialog.findViewById(R.id.img_stars_3);
        final ImageView smallStar4 = rateDialog.findViewById(R.id.img_stars_4);
        final ImageView smallStar5 = rateDialog.findViewById(R.id.img_stars_5);
        Animation borderanim1 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_border);
        Animation borderanim2 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_border);
        Animation borderanim3 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_border);
        Animation borderanim4 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_border);
        Animation yellowanim1 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_yellow);
        Animation yellowanim2 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_yellow);
        Animation yellowanim3 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_yellow);
        Animation yellowanim4 = AnimationUtils.loadAnimation(this, R.anim.scale_stars_yellow);
        // Staggers the intro: star1 and smallStar1 start at once, and stars 2 to 5 follow at 200,
        // 400, 600 and 800 ms.
        borderanim1.setStartOffset(200);
        borderanim2.setStartOffset(400);
        borderanim3.setStartOffset(600);
        borderanim4.setStartOffset(800);
        yellowanim1.setStartOffset(200);
        yellowanim2.setStartOffset(400);
        yellowanim3.setStartOffset(600);
        yellowanim4.setStartOffset(800);

        star2.startAnimation(borderanim1);
        star3.startAnimation(borderanim2);
        star4.startAnimation(borderanim3);
        star5.startAnimation(borderanim4);
        smallStar2.startAnimation(yellowanim1);
        smallStar3.startAnimation(yellowanim2);
        smallStar4.startAnimation(yellowanim3);
        smallStar5.startAnimation(yellowanim4);
        Animation borderAnim = AnimationUtils.loadAnimation(this, R.anim.scale_stars_border);
        star1.startAnimation(borderAnim);
        Animation yellowAnim = AnimationUtils.loadAnimation(this, R.anim.scale_stars_yellow);
        smallStar1.startAnimation(yellowAnim);
        // Hides the small stars after 2200 ms. The runnable is not tied to the dialog, so it also
        // runs if the dialog has already closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideStars(smallStar1, smallStar2, smallStar3, smallStar4, smallStar5);
            }
        }, 2200);

        // Each big star sets the rating to its own position and redraws all five stars.
        star1.setOnClickListener(v -> setRating1(rating, star1, star2, star3, star4, star5, v));
        star2.setOnClickListener(v -> setRating2(rating, star1, star2, star3, star4, star5, v));
        star3.setOnClickListener(v -> setRating3(rating, star1, star2, star3, star4, star5, v));
        star4.setOnClickListener(v -> setRating4(star1, star2, star3, star4, star5, rating, v));
        star5.setOnClickListener(v -> setRating5(star1, star2, star3, star4, star5, rating, v));
        txtRate.setOnClickListener(
                        v -> onRateSubmitted(rating, rateDialog, v));
        btnCancel.setOnClickListener(v -> closeRateDialog(rateDialog, v));
        // Back and outside taps do not close the dialog, so it ends only through Rate or Later.
        rateDialog.setCancelable(false);
        rateDialog.show();
    }

    private void closeRateDialog(Dialog rateDialog, View v) {
        // Dismisses first, then cancels the border animation fields loaded in showRateDialog.
        rateDialog.dismiss();
        starBorderAnim1.cancel();
        starBorderAnim4.cancel();
        starBorderAnim2.cancel();
        starBorderAnim3.cancel();
        starBorderAnim5.cancel();
    }

    /**
     * On user submit rate
     */
    private void onRateSubmitted(AtomicInteger rating, Dialog rateDialog, View v) {
        // Only 4 or 5 stars open the store page. A rating of 3 or less, or 0 when nothing was
        // tapped, shows just a thank-you toast. Both paths then dismiss the dialog.
        if (rating.get() > 3) {
            Toast.makeText(this, getString(R.string.sms_thank_you_rate), Toast.LENGTH_SHORT)
                            .show();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.thank_you_rate),
                            Toast.LENGTH_SHORT).show();
        }
        rateDialog.dismiss();
    }

    private void deleteAllRecordings() {
        // Works on the directory path held in RecordUtils.recordDirectory.
        File folder = new File(RecordUtils.recordDirectory);
        Toast toast;
        try {
            // When the record directory does not exist, is not a directory or cannot be listed,
            // nothing is deleted and the failure toast is shown.
            String[] children = folder.list();
            if (folder.isDirectory() && children != null) {
                for (int i = 0; i < children.length; i++) {
                    // getCanonicalFile can throw IOException. The catch sits outside the loop, so
                    // one failure stops the remaining deletions, skips the list resets and shows
                    // no toast.
                    new File(folder, children[i]).getCanonicalFile().delete();
                }

                // The important list and the in-memory record list that the main screen's lists
                // read are reset only after the deletion loop has finished.
                Prefs.put("list_important", new ArrayList());
                // The success toast follows the resets whether or not each individual delete
                // returned true.
                RecordUtils.setRecords(new ArrayList<>());
                toast = Toast.makeText(getApplicationContext(), R.string.delete_successfull,
                                Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(getApplicationContext(), R.string.delete_faild,
                                Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadAdMobBanner() {
        PublisherAdView mPublisherAdView = new PublisherAdView(this);
        // Requests a medium rectangle, and every id in the google_test_device array is marked as a
        // test device on the request.
        mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        mPublisherAdView.setAdUnitId(adMobUnitId);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        String[] devices = getResources().getStringArray(R.array.google_test_device);
        for (String device : devices) {
            builder.addTestDevice(device);
        }
        PublisherAdRequest publisherAdRequest = builder.build();
        mPublisherAdView.loadAd(publisherAdRequest);
        // Replaces anything already in the AdMob container with this banner.
        nativeContainerGG.removeAllViews();
        nativeContainerGG.addView(mPublisherAdView);
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On failure both ad containers are hidden and the chain moves on to the
                // CrossAdManager ad, whose listener shows it in layoutNativeCross.
                nativeContainerGG.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.GONE);
                nativeAdLoader.loadAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A loaded banner shows its container and keeps the Facebook container hidden, so
                // only one of the two is visible.
                nativeContainerGG.setVisibility(View.VISIBLE);
                nativeAdContainer.setVisibility(View.GONE);
            }
        });

    }

    private void loadFacebookNativeAd() {
        // Inflates the ad layout into a cleared container before loading, so onAdLoaded only fills
        // views that are already attached.
        nativeAdContainer.removeAllViews();

        LayoutInflater inf = LayoutInflater.from(this);
        final LinearLayout adLayout = (LinearLayout) inf
                        .inflate(R.layout.native_ad_facebook_300, nativeAdContainer, false);
        if (adLayout != null) {
            nativeAdContainer.addView(adLayout);
        }
        nativeAd =
                        new NativeAd(this, facebookPlacementId);
        //Test Facebook Device
        String[] deviceIDs = getResources().getStringArray(R.array.facebook_test_device);
        // Test devices are registered before loadAd so they apply to this request.
        AdSettings.addTestDevices(Arrays.asList(deviceIDs));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook error hands over to AdMob, the next step in the chain.
                loadAdMobBanner();
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Ignores callbacks for an ad other than the current nativeAd; adLayout is also
                // checked because the add above was skipped if it was null.
                if (nativeAd != ad) {
                    return;
                }
                if (adLayout == null) {
                    return;
                }

                nativeAdContainer.setVisibility(View.VISIBLE);

                // Clears any earlier registration before registerViewForInteraction runs again
                // below.
                nativeAd.unregisterView();

                LinearLayout adChoicesContainer = nativeAdContainer
                                .findViewById(R.id.ad_choices_container);
                // The AdChoices view goes in at index 0 of its container, so it comes before any
                // existing children; if the layout has no such container it is not shown.
                AdChoicesView adChoicesView = new AdChoicesView(getBaseContext(), nativeAd, true);
                if (adChoicesContainer != null) {
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adLayout
                                .findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adLayout
                                .findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adLayout
                                .findViewById(R.id.native_ad_call_to_action);


                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                if (nativeAd.hasCallToAction()) {

                    // INVISIBLE keeps the button's space in the layout, so the card does not
                    // change size when there is no call to action.
                    adVisibility = View.VISIBLE;
                } else {

                    adVisibility = Button.INVISIBLE;
                }
                nativeAdCallToAction.setVisibility(adVisibility);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Disable the media view's children once it has been laid out
                new Handler().postDelayed(() -> hideMediaChildren(nativeAdMedia), 500);

                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is registered as clickable, together with the
                // media and icon views.
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(
                                adLayout,
                                nativeAdMedia,
                                nativeAdIcon,
                                clickableViews);
            }

            // Disables the view tree of every child of the media view
            private void hideMediaChildren(MediaView view) {
                // Runs disableViewTree on each direct child, so the RecyclerView stop rule applies
                // inside each child separately.
                int count = view.getChildCount();
                for (int j = 0; j < count; j++) {
                    View v = view.getChildAt(j);
                    disableViewTree(v);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });

        // Called after the listener is set, so the load result reaches these callbacks.
        nativeAd.loadAd();
    }

}
