/*
 * Robolectric tests of the per-row actions on the main screen's lists: star, rename, share, play
 * and delete, from the all list, the important list and the search dialog, plus the same actions
 * called through RecordUtils directly. Screens.twoRecordings sets up the folder, and Screens reads
 * each list back as text rows, so the assertions compare what the user would read. After each
 * action the tests check that the file on disk, the other lists and the important list stored in
 * Prefs agree. Restarting MainActivity shows that renames and stars are read back from storage.
 */
package com.jalnorex.callrecorder;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.daimajia.swipe.SwipeLayout;
import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.MainActivity;
import com.jalnorex.callrecorder.features.main.Activity.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Prefs;
import unnamed.RecordUtils;
import unnamed.Recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActionsTest {

    /**
     * Row text as Screens.rows builds it; a starred row gets " *" appended.
     */
    private static final String ALICE_ROW = "Alice 09:30 AM 00:03 s in";
    private static final String OTHER_ROW = "5559876 02:15 PM 00:04 s out";

    @Test
    public void starRenameShareDeleteAndPlayFromTheAllList() throws Exception {
        File folder = Screens.twoRecordings();
        MainActivity activity = Screens.startMain();
        RecyclerView all = activity.findViewById(R.id.rv_all);

        // Starring from the all list marks the row there and adds it to the important list under
        // its own day header.
        Screens.click(Screens.row(all, "Alice").findViewById(R.id.img_important_item));
        assertTrue(Screens.rows(all).contains(ALICE_ROW + " *"));
        assertEquals(Arrays.asList("# Tue, December 01 2026", ALICE_ROW + " *"), Screens.rows(activity.findViewById(R.id.rv_important)));

        SwipeLayout swipe = (SwipeLayout) Screens.row(all, "Alice");
        Screens.click(swipe.findViewById(R.id.img_more_item));
        // SwipeLayout settles through its scroller, which computeScroll advances, so 60 frames of
        // 16 ms give just under a second of animation before the open state is checked.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            swipe.computeScroll();
        }
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());

        // An empty name is refused with a toast and the file keeps its name, but the dialog still
        // closes.
        rename(all, "Alice", "");
        assertEquals(activity.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, Screens.ALICE).exists());
        rename(all, "Alice", "Bob");
        assertEquals(activity.getString(R.string.rename_sucess), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, Screens.ALICE).exists());
        // The rename replaces only the name part of the file name; the rest, from which the row's
        // time and call type come, stays the same.
        assertTrue(new File(folder, "d20261201093000t1p5551234nBob.wav").exists());

        // A new MainActivity reads the folder again, so the renamed row staying starred shows that
        // the important mark followed the file.
        MainActivity restarted = Screens.startMain();
        all = restarted.findViewById(R.id.rv_all);
        assertTrue(Screens.rows(all).contains("Bob 09:30 AM 00:03 s in *"));
        assertEquals(Arrays.asList("# Tue, December 01 2026", "Bob 09:30 AM 00:03 s in *"),
                Screens.rows(restarted.findViewById(R.id.rv_important)));

        Screens.click(Screens.row(all, "Bob").findViewById(R.id.item_share));
        // Sharing starts a send intent whose text is the app's store page.
        Intent share = shadowOf(restarted).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnorex.callrecorder.callrecord",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Screens.click(Screens.row(all, "Bob").findViewById(R.id.item_play));
        assertPlays(restarted, "Bob");
        Screens.click(Screens.row(all, "5559876").findViewById(R.id.layout_item));
        // The unnamed recording opens with an empty name even though its row shows the number.
        assertPlays(restarted, "");

        Screens.click(Screens.row(all, "Bob").findViewById(R.id.item_delete));
        assertEquals(restarted.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "d20261201093000t1p5551234nBob.wav").exists());
        // Only the other day's header and row remain; the empty WAV and the text file from setup
        // never show as rows.
        assertEquals(Arrays.asList("# Wed, December 02 2026", OTHER_ROW), Screens.rows(all));
        assertTrue(Screens.rows(restarted.findViewById(R.id.rv_important)).isEmpty());
    }

    @Test
    public void renameDeleteAndStarFromTheImportantList() throws Exception {
        File folder = Screens.twoRecordings();
        MainActivity activity = Screens.startMain();
        RecyclerView all = activity.findViewById(R.id.rv_all);
        RecyclerView important = activity.findViewById(R.id.rv_important);
        // Alice must be starred before the important list has a row to act on; the pager moves to
        // index 2 before that list is used.
        Screens.click(Screens.row(all, "Alice").findViewById(R.id.img_important_item));
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(2);

        Screens.click(Screens.row(important, "Alice").findViewById(R.id.img_important_item));
        assertEquals(Arrays.asList("# Tue, December 01 2026", ALICE_ROW + " *"), Screens.rows(important));

        // Renaming from the important list updates that list and the all list alike.
        rename(important, "Alice", "Bob");
        assertTrue(new File(folder, "d20261201093000t1p5551234nBob.wav").exists());
        assertEquals(Arrays.asList("# Tue, December 01 2026", "Bob 09:30 AM 00:03 s in *"), Screens.rows(important));
        assertTrue(Screens.rows(all).contains("Bob 09:30 AM 00:03 s in *"));

        // Deleting there removes the file, the important row with its day header, and the row in
        // the all list.
        Screens.click(Screens.row(important, "Bob").findViewById(R.id.item_delete));
        assertFalse(new File(folder, "d20261201093000t1p5551234nBob.wav").exists());
        assertTrue(Screens.rows(important).isEmpty());
        assertEquals(Arrays.asList("# Wed, December 02 2026", OTHER_ROW), Screens.rows(all));
    }

    @Test
    public void searchDialogFiltersAndActsOnTheTappedRow() throws Exception {
        File folder = Screens.twoRecordings();
        MainActivity activity = Screens.startMain();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        // Search is opened from pager page 1, and the dialog it opens is the latest one shown.
        Screens.click(activity.findViewById(R.id.img_search));
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView list = search.findViewById(R.id.list_search);
        EditText query = search.findViewById(R.id.edt_tool_search);
        // With no query there are four rows: two day headers and the two recordings.
        assertEquals(4, Screens.rows(list).size());

        // Matching ignores case and covers the number as well as the name, and each result keeps
        // the day header of the rows it leaves.
        query.setText("ALI");
        assertEquals(Arrays.asList("# Tue, December 01 2026", ALICE_ROW), Screens.rows(list));
        query.setText("9876");
        assertEquals(Arrays.asList("# Wed, December 02 2026", OTHER_ROW), Screens.rows(list));

        // Starring inside the search dialog reaches both main lists, not only the dialog's own
        // rows.
        Screens.click(Screens.row(list, "5559876").findViewById(R.id.img_important_item));
        assertEquals(Arrays.asList("# Wed, December 02 2026", OTHER_ROW + " *"), Screens.rows(list));
        assertTrue(Screens.rows(activity.findViewById(R.id.rv_important)).contains(OTHER_ROW + " *"));
        assertEquals(Arrays.asList("# Wed, December 02 2026", OTHER_ROW + " *", "# Tue, December 01 2026", ALICE_ROW),
                Screens.rows(activity.findViewById(R.id.rv_all)));

        // After the rename the filtered row shows Carol, and both the file on disk and the all
        // list follow.
        rename(list, "5559876", "Carol");
        assertEquals(Arrays.asList("# Wed, December 02 2026", "Carol 02:15 PM 00:04 s out *"), Screens.rows(list));
        assertTrue(new File(folder, "d20261202141500t0p5559876nCarol.wav").exists());
        assertTrue(Screens.rows(activity.findViewById(R.id.rv_all)).contains("Carol 02:15 PM 00:04 s out *"));

        // After the query changes, the list holds only the Alice row for the delete tap.
        query.setText("ali");
        Screens.click(Screens.row(list, "Alice").findViewById(R.id.item_delete));
        assertFalse(new File(folder, Screens.ALICE).exists());
        assertTrue(Screens.rows(list).isEmpty());
        assertEquals(Arrays.asList("# Wed, December 02 2026", "Carol 02:15 PM 00:04 s out *"),
                Screens.rows(activity.findViewById(R.id.rv_all)));

        // The back icon dismisses the dialog.
        Screens.click(search.findViewById(R.id.img_tool_back));
        assertFalse(search.isShowing());
    }

    @Test
    public void toggleRenameAndDeleteKeepTheStoredImportantListAndTheFilesInStep() throws Exception {
        File folder = Screens.twoRecordings();
        Screens.startMain();
        // Index 1 is the Alice recording, as the renamed path checked below confirms.
        Recording alice = RecordUtils.getRecords().get(1);

        // Each toggle flips the flag and adds or removes the path in the stored list.
        RecordUtils.toggleImportant(alice);
        assertTrue(alice.isImportant());
        assertEquals(Collections.singletonList(alice.getPath()), storedImportantPaths());

        // Rename updates the Recording in place and the stored path, so the important list never
        // points at the old file.
        RecordUtils.renameRecord(alice, "Bob");
        String bob = new File(folder, "d20261201093000t1p5551234nBob.wav").getPath();
        assertEquals(bob, alice.getPath());
        assertTrue(new File(bob).exists());
        assertEquals(Collections.singletonList(bob), storedImportantPaths());

        RecordUtils.toggleImportant(alice);
        assertFalse(alice.isImportant());
        assertTrue(storedImportantPaths().isEmpty());

        // Starring again before the delete checks that deleting also clears the stored entry.
        RecordUtils.toggleImportant(alice);
        RecordUtils.deleteRecord(alice);
        assertFalse(new File(bob).exists());
        assertTrue(storedImportantPaths().isEmpty());
        // Only the unnamed recording is still listed.
        assertEquals(1, RecordUtils.getRecords().size());
    }

    /**
     * Reads the important list stored under "list_important", which is empty when nothing has been
     * stored.
     */
    private static List<String> storedImportantPaths() {
        List<String> paths = new ArrayList<>();
        for (Recording recording : Prefs.get("list_important", new ArrayList<Recording>())) {
            paths.add(recording.getPath());
        }
        return paths;
    }

    /**
     * Opens the rename dialog of the named row, types the name and confirms; the dialog must close
     * whether or not the name was accepted.
     */
    private static void rename(RecyclerView list, String row, String newName) {
        Screens.click(Screens.row(list, row).findViewById(R.id.item_rename));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtRename)).setText(newName);
        Screens.click(dialog.findViewById(R.id.btnOK));
        assertFalse(dialog.isShowing());
    }

    /**
     * The started activity must be PlayActivity, carrying the row's Recording under "record".
     */
    private static void assertPlays(MainActivity activity, String name) {
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(name, ((Recording) play.getSerializableExtra("record")).getName());
    }
}
