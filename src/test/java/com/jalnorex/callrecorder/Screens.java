/*
 * Shared test helpers for the main screen: a recordings folder with known files, starting
 * MainActivity and waiting until its loading layout is gone, and reading a RecyclerView back as
 * text rows. rows() lays the list out at a fixed size before reading it, so row() and every
 * assertion see bound children rather than an empty view. click() follows each tap with
 * Host.idleUntil so that posted work can run before the checks.
 */
package com.jalnorex.callrecorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.MainActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The recordings of the main-screen issues, and how a test reads the lists on the screen.
 */
final class Screens {
    /**
     * File names the tests check on disk; UNNAMED's row shows the number 5559876 as its name and
     * plays with an empty name.
     */
    static final String ALICE = "d20261201093000t1p5551234nAlice.wav";
    static final String UNNAMED = "d20261202141500t0p5559876n.wav";

    private Screens() {
    }

    /**
     * Alice (incoming, 1 Dec, 3 s) and 5559876 (outgoing, 2 Dec, 4 s), beside an empty WAV file and
     * a text file; returns the recordings folder.
     */
    static File twoRecordings() throws IOException {
        File folder = new File(Host.freshStorage(), "callRecord");
        Host.writeWav(new File(folder, ALICE), 3000);
        Host.writeWav(new File(folder, UNNAMED), 4000);
        // A zero-length WAV and a non-WAV file; the list tests show that neither becomes a row.
        new File(folder, "d20261203100000t1p5550000nEmpty.wav").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        return folder;
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        // Waits through Host.idleUntil for the loading layout to be GONE before any list is read.
        Host.idleUntil(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Each row of the list as the user reads it: a day header, or name, time, duration and call
     * type ("in" or "out"), with "*" for an important recording.
     */
    static List<String> rows(RecyclerView list) {
        // Without measure and layout the RecyclerView makes no children; only rows that fit in 480
        // by 2000 pixels are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.txt_header_item);
            // A child with a header text view is a day header, not a recording.
            if (header != null) {
                rows.add("# " + header.getText());
                continue;
            }
            // Any call icon other than ic_coming_call reads as "out", and only ic_star_filled adds
            // the star.
            rows.add(text(row, R.id.tv_name_item) + " " + text(row, R.id.tv_time_item) + " "
                    + text(row, R.id.duration_item)
                    + (drawable(row, R.id.img_type_call_item) == R.drawable.ic_coming_call ? " in" : " out")
                    + (drawable(row, R.id.img_important_item) == R.drawable.ic_star_filled ? " *" : ""));
        }
        return rows;
    }

    static View row(RecyclerView list, String name) {
        // Lays the list out first so that its children exist to be searched.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows have no name view and are skipped.
            if (row.findViewById(R.id.tv_name_item) != null && text(row, R.id.tv_name_item).equals(name)) {
                return row;
            }
        }
        // The message lists the rows that are shown, so a failure reports what was found instead.
        throw new AssertionError("no row " + name + " in " + rows(list));
    }

    static void click(View view) {
        view.performClick();
        Host.idleUntil(() -> true);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int drawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
