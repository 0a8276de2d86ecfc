/*
 * Declares one inject overload per fragment type; the implementation fills that fragment's
 * presenter and, where it has one, its adapter.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.allcalls.AllFragment;
import com.jalnorex.callrecorder.features.main.important.ImportantFragment;
import com.jalnorex.callrecorder.features.main.main.MainFragment;

public interface FragmentInjector {
    void inject(AllFragment instance);

    void inject(ImportantFragment instance);

    void inject(MainFragment instance);
}
