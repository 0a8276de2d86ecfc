/*
 * Checks the first start on empty storage. freshStorage leaves no callRecord folder, and the
 * application class, the three tabs and both empty-list placeholders must still come up once
 * loading ends.
 */
package com.jalnorex.callrecorder;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.jalnorex.callrecorder.callrecord.R;
import com.jalnorex.callrecorder.features.main.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Host.freshStorage();
    }

    @Test
    public void applicationAndMainActivityStartWithThreeTabsAndEmptyListsWithoutRecordingsFolder() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CallRecordApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        // Tabs are only checked after the loading layer hides, because MainScreenTest shows there
        // are none while loading.
        Host.idleUntil(() -> loading.getVisibility() == View.GONE);

        TabLayout tabs = activity.findViewById(R.id.tl_main);
        assertEquals(3, tabs.getTabCount());
        // Titles are compared with the string resources rather than with fixed text.
        assertEquals(activity.getString(R.string.main_tab), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.all_tab), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.important_tab), tabs.getTabAt(2).getText().toString());
        // Both empty placeholders are shown when no recording was found.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_record).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_record_important).getVisibility());
    }
}
