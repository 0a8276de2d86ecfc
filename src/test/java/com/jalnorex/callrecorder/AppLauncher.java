/*
 * The launcher activity is found through the package manager's launch intent, so whichever
 * activity the manifest marks as launcher is the one started. The run lets the main looper run,
 * with background tasks still going, until the loading layer is gone. It then walks the tab titles
 * and three views for visible text. Finally it draws the whole window into a bitmap, and native
 * graphics mode is what makes that drawing produce real pixels.
 */
package com.jalnorex.callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnorex.callrecorder.callrecord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host would, not a test (it asserts nothing):
 * mvn -q test -Dtest=AppLauncher -Dstorage=/path/to/folder
 * External storage is the given folder (recordings in its callRecord/ subfolder); the manifest's
 * application and launcher activity start; once the recordings are loaded, the texts of the
 * screen are printed and a screenshot is written to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Without -Dstorage the folder is the temp directory's storage folder, the same one
        // Host.freshStorage uses in the tests.
        Host.useStorage(new File(System.getProperty("storage", System.getProperty("java.io.tmpdir") + "/storage")));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass turns a launcher class that is not an Activity into a ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        // idleUntil gives up with an AssertionError after about ten seconds.
        Host.idleUntil(() -> loading.getVisibility() == View.GONE);

        TabLayout tabs = activity.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        print("Recording tab", activity.findViewById(R.id.txt_record_status));
        print("All tab", activity.findViewById(R.id.rv_all));
        print("Important tab", activity.findViewById(R.id.rv_important));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(String title, View view) {
        System.out.println(title + ":");
        // For a list, only rows attached as child views are printed, not every adapter item, so a
        // long list shows only what was laid out. When no rows are attached, it prints (empty).
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getChildCount() == 0) {
                System.out.println("  (empty)");
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                // Each row is its texts joined by " | ", and trim removes only the final space. A
                // row holding Alice and 09:30 AM therefore prints as "Alice | 09:30 AM |".
                System.out.println("  " + row.toString().trim());
            }
        } else {
            StringBuilder row = new StringBuilder();
            texts(view, row);
            System.out.println("  " + row.toString().trim());
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so hidden
        // placeholders do not show up.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing, so they leave no empty separator.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
