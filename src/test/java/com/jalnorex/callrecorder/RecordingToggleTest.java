/*
 * Robolectric tests of the main screen's recording switch, its ad slots and its analytics. Tapping
 * the record image or its status text flips recording, and the test checks the drawables and text
 * on screen, the three stored flags in Prefs, the settings switch and the events published through
 * AnalyticsHub. The ad test checks that every ad view ends hidden or empty, both with and without
 * an active network. The last test follows a single click to both the Firebase log and the
 * Facebook analytics log tag.
 */
package com.jalnorex.callrecorder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.MainActivity;
import com.jalnorex.callrecorder.features.main.Activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsHub;
import unnamed.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingToggleTest {

    @Test
    public void tappingTheRecordImageOrTextTurnsRecordingOffAndOn() throws Exception {
        Host.freshStorage();
        MainActivity activity = Screens.startMain();
        List<AnalyticsEvent> events = new ArrayList<>();
        // Subscribing after start collects only the events from the taps that follow.
        AnalyticsHub.getInstance().getEvents().subscribe(events::add);
        assertShows(activity, true);

        Screens.click(activity.findViewById(R.id.img_record));
        ShadowLooper.idleMainLooper();
        assertShows(activity, false);
        // Prefs.get defaults to true, so a false here was written by the tap: the recording state
        // and both call directions turn off together.
        assertEquals(Arrays.asList(false, false, false), Arrays.asList(Prefs.get("status", true),
                Prefs.get("key_outgoing", true), Prefs.get("key_incoming", true)));
        assertSwitch(false);

        Screens.click(activity.findViewById(R.id.txt_record_status));
        ShadowLooper.idleMainLooper();
        assertShows(activity, true);
        assertEquals(Arrays.asList(true, true, true), Arrays.asList(Prefs.get("status", true),
                Prefs.get("key_outgoing", true), Prefs.get("key_incoming", true)));
        assertSwitch(true);

        // One event per tap, each with an "enable" parameter that holds the new state.
        assertEquals(2, events.size());
        assertEquals("MainScreen_RecordingEnabled_Clicked", events.get(0).name);
        assertEquals(false, events.get(0).params.getBoolean("enable"));
        assertEquals(true, events.get(1).params.getBoolean("enable"));

        // A second tap while the first tap's ad is still pending toggles nothing more: the first
        // queued task re-enables the taps, the ad answers after it.
        activity.findViewById(R.id.img_record).performClick();
        // Runs only the first queued task, so the second click lands before the rest of the queue
        // runs.
        ShadowLooper.shadowMainLooper().runOneTask();
        activity.findViewById(R.id.img_record).performClick();
        ShadowLooper.idleMainLooper();
        assertShows(activity, false);
        // Three events in all: the two earlier taps plus only the first tap of this pair.
        assertEquals(3, events.size());
    }

    @Test
    public void everyAdSlotEndsHiddenWithAndWithoutNetwork() throws Exception {
        Host.freshStorage();
        MainActivity activity = Screens.startMain();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_container_fb).getVisibility());
        // The Google ad container holds no child views.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container_gg)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_cross).getVisibility());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The three ad slots on the settings screen are hidden too.
        for (int id : new int[]{R.id.native_ad_container, R.id.native_container_gg, R.id.layout_native_cross}) {
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network for activities started from here on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Screens.startMain();
        SettingActivity offlineSettings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Offline, the cross ad slot shows at first and is hidden after one second of looper time.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.native_ad_cross).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, offline.findViewById(R.id.native_ad_cross).getVisibility());
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.native_ad_container_fb)).getChildCount());
        assertEquals(View.GONE, offlineSettings.findViewById(R.id.layout_native_cross).getVisibility());
    }

    @Test
    public void aUiEventReachesTheFirebaseAndFacebookLoggers() throws Exception {
        Host.freshStorage();
        MainActivity activity = Screens.startMain();
        // The size is taken before the click, so exactly one new event is expected after it.
        List<Pair<String, Bundle>> firebase = FirebaseAnalytics.getInstance(activity).getLoggedEvents();

        Screens.click(activity.findViewById(R.id.btn_setting));

        List<Pair<String, Bundle>> logged = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        assertEquals(firebase.size() + 1, logged.size());
        // The expected name includes its trailing space and must match exactly.
        assertEquals("SlideMenu_IconSetting_Clicked ", logged.get(logged.size() - 1).first);
        List<ShadowLog.LogItem> facebook = ShadowLog.getLogsForTag("Facebook Analyst");
        // The Facebook side is checked through the last log line under its tag, which names the
        // same event.
        assertTrue(facebook.get(facebook.size() - 1).msg.startsWith("postEvent:Event{name='SlideMenu_IconSetting_Clicked '"));
    }

    /**
     * All five views must agree with the state: the record and wave images, the status text and
     * its background, and the extra content shown only while recording is on.
     */
    private static void assertShows(MainActivity activity, boolean on) {
        assertEquals(on ? R.drawable.record_on : R.drawable.record_off, resource(activity.findViewById(R.id.img_record)));
        assertEquals(on ? R.drawable.wave_on : R.drawable.wave_off, resource(activity.findViewById(R.id.img_wave)));
        TextView status = activity.findViewById(R.id.txt_record_status);
        assertEquals(activity.getString(on ? R.string.record_enable : R.string.record_disable), status.getText().toString());
        assertEquals(on ? R.drawable.bg_record_text_on : R.drawable.bg_record_text_off,
                shadowOf(status.getBackground()).getCreatedFromResId());
        assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(R.id.txt_content_on).getVisibility());
    }

    private static int resource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertSwitch(boolean on) {
        // A new settings screen is built each time, so the switch state is read when it is
        // created.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(on, ((SwitchCompat) settings.findViewById(R.id.sw_auto_record)).isChecked());
    }
}
