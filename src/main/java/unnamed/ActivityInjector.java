/*
 * Declares one inject overload per activity type, so a caller passes its own activity and the
 * matching presenter field is filled.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.Activity.MainActivity;
import com.jalnorex.callrecorder.features.main.Activity.PlayActivity;
import com.jalnorex.callrecorder.features.main.Activity.SettingActivity;

public interface ActivityInjector {
    void inject(MainActivity mainActivity);

    void inject(PlayActivity playActivity);

    void inject(SettingActivity settingActivity);
}
