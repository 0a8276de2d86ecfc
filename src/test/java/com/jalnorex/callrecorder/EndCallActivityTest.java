/*
 * Drives the screen shown after a call. Each case writes a silent WAV into the recordings folder,
 * builds its Recording from the file path, and opens EndCallActivity with it as the "record"
 * extra. Play must hand the same recording to PlayActivity in a new task and close the dialog;
 * close must only close it.
 */
package com.jalnorex.callrecorder;

import android.content.Intent;
import android.widget.TextView;

import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.EndCallActivity;
import com.jalnorex.callrecorder.features.main.Activity.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.RecordUtils;
import unnamed.Recording;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndCallActivityTest {
    private File storage;

    @Before
    public void setUp() throws Exception {
        storage = Host.freshStorage();
    }

    private EndCallActivity open(String fileName, int millis) throws Exception {
        // The file name carries the call details that recordFromPath parses. millis sets the WAV
        // length, which Host reads back as the duration.
        File wav = Host.writeWav(new File(storage, "callRecord/" + fileName), millis);
        Recording recording = RecordUtils.recordFromPath(wav.getPath());
        return Robolectric.buildActivity(EndCallActivity.class, new Intent().putExtra("record", recording)).setup().get();
    }

    @Test
    public void afterCallScreenShowsTheCallAndPlaysOrCloses() throws Exception {
        EndCallActivity activity = open("d20240102103000t1p5551234nAlice.wav", 65000);
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.name_dialog)).getText().toString());
        // 65000 ms is 65 s, shown as 01:05.
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.txt_time_end_call)).getText().toString());
        activity.findViewById(R.id.layout_play_dialog).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Alice", ((Recording) started.getSerializableExtra("record")).getName());
        assertTrue(activity.isFinishing());

        // Lets the first activity's pending main-thread work finish before the second one opens.
        shadowOf(getMainLooper()).idle();
        activity = open("d20240102103000t0p5551234n.wav", 3000);
        // With nothing after the n marker, the dialog shows the number in place of a name.
        assertEquals("5551234", ((TextView) activity.findViewById(R.id.name_dialog)).getText().toString());
        activity.findViewById(R.id.ic_close_dialog).performClick();
        shadowOf(getMainLooper()).idle();
        // Close starts nothing but still finishes the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
