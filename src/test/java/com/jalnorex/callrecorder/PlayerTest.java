/*
 * Robolectric tests of the playback screen. Each test writes a WAV of a set length into fresh
 * storage, opens PlayActivity with a Recording built from that path, and drives the screen through
 * its views while reading the presenter's private player by reflection. play() must follow open():
 * it checks that the loading layout is shown, runs the lifecycle to visible, and waits for loading
 * to end. Time moves only as the main looper is advanced, so positions and times can be asserted
 * to the millisecond.
 */
package com.jalnorex.callrecorder;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.PlayActivity;
import com.jalnorex.callrecorder.util.NativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.RecordUtils;
import unnamed.Recording;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Recreated for each test by setUp; open() writes recordings under its callRecord folder.
     */
    private File storage;
    private ActivityController<PlayActivity> controller;
    private PlayActivity activity;

    @Before
    public void setUp() throws Exception {
        storage = Host.freshStorage();
    }

    /**
     * Builds the activity only up to create() and leaves start, resume and visible to play(), so a
     * test can act while the recording is still loading, as the back-while-loading test does.
     */
    private void open(String fileName, int millis) throws Exception {
        File wav = Host.writeWav(new File(storage, "callRecord/" + fileName), millis);
        Recording recording = RecordUtils.recordFromPath(wav.getPath());
        controller = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("record", recording)).create();
        activity = controller.get();
    }

    private void play() {
        View loading = activity.findViewById(R.id.layout_loading_play);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Loading must still be visible before the lifecycle moves on, so this check fails if
        // loading already finished during create().
        controller.start().resume().visible();
        Host.idleUntil(() -> loading.getVisibility() == View.GONE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.img_play_pause)).getDrawable()).getCreatedFromResId();
    }

    private MediaPlayer player() {
        // The field is private in the presenter and is null until a player is made; the last test
        // relies on that null.
        return ReflectionHelpers.getField(activity.presenter, "mediaPlayer");
    }

    /**
     * Given a size taken before some actions, it returns just the event names logged since then,
     * in order.
     */
    private List<String> eventsSince(int from) {
        List<String> names = new ArrayList<>();
        FirebaseAnalytics.getInstance(activity).getLoggedEvents().subList(from, FirebaseAnalytics.getInstance(activity)
                .getLoggedEvents().size()).forEach(e -> names.add(e.first));
        return names;
    }

    @Test
    public void playerLoadsPlaysPausesAndLeaves() throws Exception {
        open("d20240102103000t1p5551234nAlice.wav", 12000);
        int events = FirebaseAnalytics.getInstance(activity).getLoggedEvents().size();
        play();
        // The file at NativeUtil.playerFile exists once loading is done and is gone after destroy,
        // as checked below.
        assertTrue(new File(NativeUtil.playerFile).exists());
        assertEquals("Alice", text(R.id.txt_title_play));
        // On this screen ic_media_play is the icon shown while playing and ic_media_pause the one
        // shown while paused, as the pause click below shows.
        assertEquals(android.R.drawable.ic_media_play, icon());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("00:12", text(R.id.txt_total_time_play));
        assertNotEquals("00:00", text(R.id.txt_current_time_play));
        // 3000 ms of a 12000 ms recording is a quarter, so a 0–100 bar sits near 25; the range
        // allows for timer steps.
        int progress = ((SeekBar) activity.findViewById(R.id.seekbar_play)).getProgress();
        assertTrue(progress > 20 && progress < 30);

        click(R.id.img_play_pause);
        assertEquals(android.R.drawable.ic_media_pause, icon());
        // With playback paused, two more seconds of looper time must leave the position unchanged.
        int position = player().getCurrentPosition();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(position, player().getCurrentPosition());

        MediaPlayer player = player();
        click(R.id.img_back_play);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // END is the state a MediaPlayer reaches after release, so destroying the activity
        // released the player it held.
        assertEquals(State.END, shadowOf(player).getState());
        assertFalse(new File(NativeUtil.playerFile).exists());
        // Only the two clicks are logged after loading; the play/pause tap logs under the pause
        // name.
        assertEquals(List.of("Play_IconPause_Clicked", "Play_IconBack_Clicked"), eventsSince(events));
    }

    @Test
    public void presenterSeeksWithinBoundsAndRestartsAfterTheEnd() throws Exception {
        // There is no name after the number, so the title shows the number, as asserted below.
        open("d20240102103000t0p5551234n.wav", 12000);
        play();
        assertEquals("5551234", text(R.id.txt_title_play));
        // Pausing first keeps the position fixed while the seeks are checked.
        click(R.id.img_play_pause);
        SeekBar bar = activity.findViewById(R.id.seekbar_play);
        bar.setProgress(50);
        // The test calls the end-of-drag callback itself, where the seek happens; 50 of 100 on
        // 12000 ms gives 6000.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(getMainLooper()).idle();
        assertEquals(6000, player().getCurrentPosition());
        click(R.id.img_forward_play);
        // Forward adds 5000, taking 6000 to 11000; a second step stops at 11900, 100 ms short of
        // the end, and rewind then subtracts 5000 to reach 6900.
        assertEquals(11000, player().getCurrentPosition());
        click(R.id.img_forward_play);
        assertEquals(11900, player().getCurrentPosition());
        click(R.id.img_rewind_play);
        assertEquals(6900, player().getCurrentPosition());
        click(R.id.img_rewind_play);
        click(R.id.img_rewind_play);
        // Two more rewinds go from 6900 to 1900 and then clamp at 0 rather than going negative.
        assertEquals(0, player().getCurrentPosition());

        click(R.id.img_forward_play);
        click(R.id.img_forward_play);
        click(R.id.img_forward_play);
        // Three forwards go 0, 5000, 10000, 11900; resuming there leaves 100 ms, so within 500 ms
        // playback ends and the icon returns to pause.
        click(R.id.img_play_pause);
        assertEquals(android.R.drawable.ic_media_play, icon());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(android.R.drawable.ic_media_pause, icon());
        assertFalse(player().isPlaying());
        click(R.id.img_play_pause);
        // Play after the end starts again from 0, so one second later the position is 1000.
        assertTrue(player().isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1000, player().getCurrentPosition());
    }

    @Test
    public void aRecordingThatCannotBeOpenedIsNotStarted() throws Exception {
        // As on a device, a player that is not prepared throws when it is asked to start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT));
        // Setting NativeUtil.playerFile as the data source throws, so the player is never
        // prepared, and with ASSERT behaviour any attempt to start it would fail the test.
        ShadowMediaPlayer.addException(DataSource.toDataSource(NativeUtil.playerFile), new IOException("unreadable"));
        open("d20240102103000t1p5551234nAlice.wav", 12000);
        play();
        assertEquals("Alice", text(R.id.txt_title_play));
        // The title is still set from the recording even though playback never began.
        assertFalse(player().isPlaying());
    }

    @Test
    public void backWhileLoadingLeavesWithoutAPlayer() throws Exception {
        open("d20240102103000t1p5551234nAlice.wav", 12000);
        // Back is pressed before start and resume, while loading is still running.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Joining the presenter's checker thread lets its work finish, and idling then runs
        // anything it posted; after that no player may exist.
        ReflectionHelpers.<Thread>getField(activity.presenter, "checkerThread").join();
        shadowOf(getMainLooper()).idle();
        assertNull(player());
    }
}
