package unnamed;

import com.jalnorex.callrecorder.features.main.main.MainFragment;

/**
 * Sets MainFragment's presenter by direct field assignment.
 */
public final class MainFragmentInjector {

    public static void setPresenter(MainFragment instance, SettingPresenter presenter) {
        instance.presenter = presenter;

    }
}
