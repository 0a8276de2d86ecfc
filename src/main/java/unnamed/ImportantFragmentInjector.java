/*
 * Assigns a RecordsPresenter and an AllAdapter directly into an ImportantFragment's fields,
 * replacing any earlier values without checks.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.Adapter.AllAdapter;
import com.jalnorex.callrecorder.features.main.important.ImportantFragment;

public final class ImportantFragmentInjector {

    public static void setPresenter(ImportantFragment instance, RecordsPresenter presenter) {
        instance.presenter = presenter;

    }

    public static void setAdapter(ImportantFragment instance, AllAdapter adapter) {
        instance.adapter = adapter;

    }
}
