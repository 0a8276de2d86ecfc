/*
 * Exercises the main screen over recordings written into the test storage folder. It covers the
 * background scan and what the All tab shows after it, sorting from the filter popup and how that
 * choice survives a restart, and the two-step back exit. It also covers the adapter's day headers,
 * the date and duration formatters, and the name order. Screens writes the files, starts
 * MainActivity and reads rows; Host supplies storage and durations and runs the main looper.
 */
package com.jalnorex.callrecorder;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.ExitActivity;
import com.jalnorex.callrecorder.features.main.Activity.MainActivity;
import com.jalnorex.callrecorder.features.main.Adapter.AllAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.RecordUtils;
import unnamed.Recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void recordingsLoadIntoTheAllTabNewestFirstUnderDayHeaders() throws Exception {
        File folder = Screens.twoRecordings();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the end of the test can check that
        // each one was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ArrayDeque<Runnable> scans = new ArrayDeque<>();
        // AsyncTask work is queued instead of run, which freezes the activity before its scan:
        // loading is shown and there are no tabs yet.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_loading).getVisibility());
            assertEquals(0, ((TabLayout) activity.findViewById(R.id.tl_main)).getTabCount());
            // Runs the one queued scan on the test thread. idleUntil with an always-true condition
            // then runs the main looper once, which delivers the result to the screen.
            scans.poll().run();
            Host.idleUntil(() -> true);
        } finally {
            // Restores normal AsyncTask execution even when an assertion above fails, so later
            // tests do not inherit the queueing executor.
            ShadowPausedAsyncTask.reset();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tl_main);
        assertEquals(Arrays.asList("Recording", "All", "Important"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(),
                tabs.getTabAt(2).getText().toString()));

        // Date order puts each day under a "#" header row, with the newest day and newest call
        // first, giving four rows for two recordings.
        assertEquals(Arrays.asList("# Wed, December 02 2026", "5559876 02:15 PM 00:04 s out",
                "# Tue, December 01 2026", "Alice 09:30 AM 00:03 s in"),
                Screens.rows(activity.findViewById(R.id.rv_all)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_record_important).getVisibility());
        // empty_record hides once any recording exists. The Important tab has none marked, so it
        // keeps its placeholder.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_record).getVisibility());

        // Each player that read a duration, in the scan or in recordFromPath, is released.
        RecordUtils.recordFromPath(new File(folder, Screens.ALICE).getPath());
        assertEquals(4, players.size());
        // END is the state a MediaPlayer reaches after release.
        players.forEach(p -> assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState()));
    }

    @Test
    public void sortByNameFromTheFilterPopupIsFlatAndKeptForTheNextStart() throws Exception {
        Screens.twoRecordings();
        MainActivity activity = Screens.startMain();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        ImageView filter = activity.findViewById(R.id.img_filter);

        Screens.click(filter);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.sort_by_date).isChecked());
        // The red filter icon goes with the default date order.
        assertEquals(R.drawable.ic_filter_red, shadowOf(filter.getDrawable()).getCreatedFromResId());
        // The popup's listener is called directly, as a tap on the name item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.sort_by_name));
        popup.dismiss();
        RecyclerView all = activity.findViewById(R.id.rv_all);
        // The re-sort shows up later, so the test waits until the list has shrunk to the two rows
        // of the flat order, which has no headers.
        Host.idleUntil(() -> Screens.rows(all).size() == 2);
        assertEquals(Arrays.asList("5559876 02:15 PM 00:04 s out", "Alice 09:30 AM 00:03 s in"), Screens.rows(all));
        // Choosing name order switches back to the plain filter icon.
        assertEquals(R.drawable.ic_filter, shadowOf(filter.getDrawable()).getCreatedFromResId());

        // A second activity starts with name order already set: two rows, and sort_by_name checked
        // in its popup.
        MainActivity restarted = Screens.startMain();
        assertEquals(2, Screens.rows(restarted.findViewById(R.id.rv_all)).size());
        Screens.click(restarted.findViewById(R.id.img_filter));
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.sort_by_name).isChecked());
    }

    @Test
    public void backOnceWarnsAndBackAgainExits() throws Exception {
        Screens.twoRecordings();
        MainActivity activity = Screens.startMain();

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.reclick_to_exit), ShadowToast.getTextOfLatestToast());
        // The first back press only shows the toast, and the activity stays open.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The second press starts ExitActivity, which ends the task, and finishes this activity.
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adapterPutsOneHeaderBeforeEachDayAndTellsTheViewTypesApart() throws Exception {
        Host.freshStorage();
        AllAdapter adapter = new AllAdapter(RuntimeEnvironment.getApplication());
        List<Recording> records = new ArrayList<>();
        for (String date : new String[]{"20261203120000", "20261203080000", "20261202230000", "20261130100000"}) {
            Recording recording = new Recording();
            recording.setDate(date);
            records.add(recording);
        }
        // List type 0, given four timestamps that span three days.
        adapter.setRecordsAndListType(records, 0);

        List<String> dates = new ArrayList<>();
        for (Recording recording : adapter.getRecords()) {
            dates.add(recording.getDate());
        }
        // A header is inserted before the first record of each new day and carries the day part,
        // the first eight digits. Four records therefore become seven items, with headers at
        // positions 0, 3 and 5.
        assertEquals(Arrays.asList("20261203", "20261203120000", "20261203080000", "20261202",
                "20261202230000", "20261130", "20261130100000"), dates);
        // 101 marks a header item and 100 a recording row.
        assertEquals(101, adapter.getItemViewType(0));
        assertEquals(100, adapter.getItemViewType(1));
    }

    @Test
    public void dateTimeAndDurationFormats() throws Exception {
        // reformatDate rewrites a yyyyMMdd date into the EEE-MM-dd-yyyy form that
        // formatDisplayDate takes.
        assertEquals("Wed, December 02 2026", RecordUtils.formatDisplayDate(
                RecordUtils.reformatDate("20261202", "yyyyMMdd", "EEE-MM-dd-yyyy")));
        assertEquals("09:30 AM", RecordUtils.formatTimeOfDay("20261201093000"));
        // Noon counts as PM in the 12-hour form.
        assertEquals("12:05 PM", RecordUtils.formatTimeOfDay("20261201120500"));
        assertEquals("01:05", RecordUtils.formatDuration(65000));
        // Durations are in milliseconds. An hour or more adds an unpadded hour field, so 3725000
        // ms is 1 h 2 min 5 s.
        assertEquals("1:02:05", RecordUtils.formatDuration(3725000));
        // formatSeconds takes milliseconds as well: 125000 gives 02:05.
        assertEquals("02:05", RecordUtils.formatSeconds(125000));
    }

    @Test
    public void nameSortPutsEmptyNamesFirstAndOrdersThemByNumber() throws Exception {
        File folder = new File(Host.freshStorage(), "callRecord");
        // Two files have no name after n and two have names, with numbers chosen so that number
        // order and name order disagree.
        for (String name : new String[]{"d20261201093000t1p5551234nAlice.wav", "d20261202093000t1p5550002n.wav",
                "d20261203093000t0p5550001n.wav", "d20261204093000t0p5550003nBob.wav"}) {
            Host.writeWav(new File(folder, name), 1000);
        }
        MainActivity activity = Screens.startMain();
        // Calls the presenter directly, skipping the popup.
        activity.presenter.sortRecordings("sort_by_name");
        // Waits until the shared record list has been re-sorted, which shows when 5550001 comes
        // first.
        Host.idleUntil(() -> RecordUtils.getRecords().get(0).getNumber().equals("5550001"));

        List<String> order = new ArrayList<>();
        for (Recording recording : RecordUtils.getRecords()) {
            order.add(recording.getName() + "/" + recording.getNumber());
        }
        // Empty names sort first and, among themselves, by number. Named records sort by name
        // alone, so Bob with 5550003 still follows Alice with 5551234.
        assertEquals(Arrays.asList("/5550001", "/5550002", "Alice/5551234", "Bob/5550003"), order);
    }
}
