/*
 * Robolectric tests of the settings screen, reached from the main screen or opened on its own,
 * plus the presenter behind its recording switch. setUp gives each test fresh storage through Host
 * and subscribes to the AnalyticsHub event stream, so every event a click reports is seen as it
 * happens. The tests click views through click, which drains the main looper, and then check
 * prefs, files, toasts, started intents, the result code and the events recorded. The first test
 * then hands the settings result back to the main screen and checks that it reloads into its
 * empty, recording-disabled state.
 */
package com.jalnorex.callrecorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.MainActivity;
import com.jalnorex.callrecorder.features.main.Activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsHub;
import unnamed.Prefs;
import unnamed.RecordUtils;
import unnamed.Recording;
import unnamed.SettingsPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Trimmed names of every event seen since setUp, in arrival order; JUnit 4 builds a new test
     * instance per method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The whole latest event, untrimmed, so a test can check its exact name and its params bundle.
     */
    private AnalyticsEvent lastEvent;

    @Before
    public void setUp() throws Exception {
        Host.freshStorage();
        AnalyticsHub.getInstance().getEvents().subscribe(e -> {
            events.add(e.name.trim());
            lastEvent = e;
        });
    }

    /**
     * The click only queues some of its work (dialogs, toasts, posted handlers) on the main
     * looper; idling runs that work so the asserts that follow see its effects.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A single pixel is enough to tell the filled and empty star images apart; integer division
     * picks the middle, e.g. a 48x48 bitmap is sampled at (24, 24).
     */
    private static int centrePixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void settingsFromMainScreenToggleShareDeleteAllAndBack() throws Exception {
        File dir = new File(RecordUtils.recordDirectory);
        Host.writeWav(new File(dir, "d20240101101010t1p5551234nAnn.wav"), 1000);
        Host.writeWav(new File(dir, "d20240102101010t0p5559876nBob.wav"), 1000);
        // The Recording is built from Ann's path by RecordUtils itself, so the entry stored in
        // "list_important" matches one of the files just written.
        Recording ann = RecordUtils.recordFromPath(dir + "/d20240101101010t1p5551234nAnn.wav");
        Prefs.put("list_important", new ArrayList<>(Collections.singletonList(ann)));
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The main screen loads its lists off the main thread; the loading layout turning GONE
        // marks both adapters as filled.
        Host.idleUntil(() -> main.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        RecyclerView all = main.findViewById(R.id.rv_all);
        RecyclerView important = main.findViewById(R.id.rv_important);
        assertTrue(all.getAdapter().getItemCount() >= 2);
        assertTrue(important.getAdapter().getItemCount() >= 1);

        // The settings button starts SettingActivity for a result with request code 3; that same
        // intent is reused to build the settings screen, and later to hand the result back.
        click(main, R.id.btn_setting);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        // Pausing and stopping the main screen mirrors it being covered by settings, so the
        // restart and resume later on follow the real lifecycle.
        mainController.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();

        SwitchCompat sw = settings.findViewById(R.id.sw_auto_record);
        assertTrue(sw.isChecked());
        click(settings, R.id.sw_auto_record);
        assertFalse(sw.isChecked());
        // The default passed to Prefs.get is the opposite of the expected value, so the check
        // fails if the click stored nothing.
        assertFalse(Prefs.get("status", true));
        assertEquals("Setting_IconEnableCallRecording_Clicked", lastEvent.name);
        // The default of true makes this fail when the SettingEnableRecord param is missing, not
        // only when it is true.
        assertFalse(lastEvent.params.getBoolean("SettingEnableRecord", true));

        click(settings, R.id.line_share);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        click(settings, R.id.line_more_app);
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789", more.getDataString());

        // Delete all empties the record folder and the important list together, and confirms with
        // the success toast.
        click(settings, R.id.line_delete_all);
        assertEquals(0, dir.list().length);
        assertTrue(Prefs.get("list_important", new ArrayList<Recording>()).isEmpty());
        assertEquals(settings.getString(R.string.delete_successfull), ShadowToast.getTextOfLatestToast());

        click(settings, R.id.img_back_setting);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // receiveResult delivers the result to the main screen as onActivityResult would; the main
        // screen is then restarted and the looper drained, so its reload runs before the lists,
        // empty views and status text are checked.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        mainController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, all.getAdapter().getItemCount());
        assertEquals(0, important.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_record).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_record_important).getVisibility());
        assertEquals(main.getString(R.string.record_disable),
                ((TextView) main.findViewById(R.id.txt_record_status)).getText().toString());
        // The rate and share clicks were recorded with trimmed names, so trailing spaces in the
        // logged names don't matter here; containsAll ignores order and any other events.
        assertTrue(events.containsAll(Arrays.asList("SlideMenu_IconSetting_Clicked",
                "SlideMenu_IconShare_Clicked", "SlideMenu_IconMoreApp_Clicked", "SlideMenu_IconDeleteAll_Clicked")));
    }

    /**
     * Each run opens the rate dialog, checks its font and that it survives a back press and an
     * outside touch, taps a star, waits for the star images to update, then presses a button. With
     * Later nothing is shown or started; Rate with four or five stars thanks the user and opens
     * the store page; Rate with three or fewer, none included, only shows the other thank-you
     * toast.
     */
    @Test
    public void rateDialogStarsAndBranches() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The index is one less than the star count, so tapping n stars clicks stars[n - 1].
        int[] stars = {R.id.img_stars1, R.id.img_stars2, R.id.img_stars3, R.id.img_stars4, R.id.img_stars5};
        // {star tapped (0: none), button pressed}
        int[][] runs = {{4, R.id.btnRate}, {5, R.id.btnRate}, {3, R.id.btnRate}, {0, R.id.btnRate}, {2, R.id.btnLater}, {1, R.id.btnLater}};
        for (int[] run : runs) {
            click(settings, R.id.line_rate);
            assertEquals("SlideMenu_IconRate_Clicked", events.get(events.size() - 1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            for (int id : new int[] {R.id.tvTitleDialog, R.id.btnRate, R.id.btnLater}) {
                ShadowTypeface font = Shadow.extract(((TextView) dialog.findViewById(id)).getTypeface());
                assertTrue(font.getFontDescription().getFamilyName().endsWith("r0c0i - Linotte Regular.ttf"));
            }
            dialog.onBackPressed();
            // A touch at (-100, -100) lies outside the dialog; together with the back press it
            // must leave the dialog showing.
            dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -100, -100, 0));
            assertTrue(dialog.isShowing());
            if (run[0] > 0) {
                dialog.findViewById(stars[run[0] - 1]).performClick();
            }
            // Glide sets the tapped stars' images once its background load is delivered on the main looper.
            int[] expected = new int[5];
            for (int i = 0; i < 5; i++) {
                expected[i] = centrePixel(BitmapFactory.decodeResource(settings.getResources(),
                        i < run[0] ? R.drawable.ic_star_fill_rounded : R.drawable.ic_star_rounded));
            }
            // shown starts as null so the first comparison fails and the loop runs at least once;
            // it polls up to 100 times at 50 ms, about five seconds, draining the looper each time
            // so Glide's delivery can run.
            int[] shown = null;
            for (int wait = 0; wait < 100 && !Arrays.equals(shown, expected); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                shown = new int[5];
                for (int i = 0; i < 5; i++) {
                    ImageView star = dialog.findViewById(stars[i]);
                    // Glide clears the image while its load runs.
                    shown[i] = star.getDrawable() == null ? -1 : centrePixel(((BitmapDrawable) star.getDrawable()).getBitmap());
                }
            }
            assertTrue(Arrays.equals(shown, expected));
            // Clearing toasts keeps a toast from the previous run from being read as this run's,
            // which the Later branch relies on when it expects null.
            ShadowToast.reset();
            dialog.findViewById(run[1]).performClick();
            assertFalse(dialog.isShowing());
            // Null when nothing was started since the last call, which the Later and low-rating
            // branches expect.
            Intent store = shadowOf(settings).getNextStartedActivity();
            if (run[1] == R.id.btnLater) {
                assertNull(ShadowToast.getTextOfLatestToast());
                assertNull(store);
            } else if (run[0] > 3) {
                assertEquals(settings.getString(R.string.sms_thank_you_rate), ShadowToast.getTextOfLatestToast());
                assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                        store.getDataString());
            } else {
                assertEquals(settings.getString(R.string.thank_you_rate), ShadowToast.getTextOfLatestToast());
                assertNull(store);
            }
        }
    }

    @Test
    public void deleteAllWithoutFolderFailsAndBackKeyReturnsOk() {
        // Fresh storage leaves no record folder, so delete all takes its failure branch.
        assertFalse(new File(RecordUtils.recordDirectory).exists());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.line_delete_all);
        assertEquals(settings.getString(R.string.delete_faild), ShadowToast.getTextOfLatestToast());
        // The system back key, not only the back image, must finish the screen with RESULT_OK.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void presenterTogglesStatusBothWays() {
        List<Boolean> shown = new ArrayList<>();
        SettingsPresenter presenter = new SettingsPresenter(RuntimeEnvironment.getApplication());
        // The view is a lambda that collects every status the presenter shows, so both toggles can
        // be checked in order.
        presenter.attachView(shown::add);
        presenter.toggleStatus();
        // Each assert passes the opposite value as the default, so it cannot pass on a missing
        // pref.
        assertFalse(Prefs.get("status", true));
        presenter.toggleStatus();
        assertTrue(Prefs.get("status", false));
        assertEquals(Arrays.asList(false, true), shown);
    }
}
