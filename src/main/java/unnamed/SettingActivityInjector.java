/*
 * Sets SettingActivity's settingPresenter field directly with the given SettingsPresenter: one
 * assignment, no checks.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.Activity.SettingActivity;

public final class SettingActivityInjector
{
  public static void injectSettingPresenter(SettingActivity instance, SettingsPresenter settingPresenter)
  {
    instance.settingPresenter = settingPresenter;
  }
}
