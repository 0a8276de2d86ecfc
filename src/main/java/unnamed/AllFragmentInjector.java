/*
 * Assigns a presenter and an adapter directly into an AllFragment's fields; each setter overwrites
 * whatever value was there, and nothing here checks for null.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.Adapter.AllAdapter;
import com.jalnorex.callrecorder.features.main.allcalls.AllFragment;

public final class AllFragmentInjector {

    public static void setPresenter(AllFragment instance, RecordingPresenter presenter) {
        instance.presenter = presenter;

    }

    public static void setAdapter(AllFragment instance, AllAdapter adapter) {
        instance.adapter = adapter;

    }
}
