/*
 * Sets MainActivity's presenter field directly: one assignment, no checks.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.Activity.MainActivity;

public final class MainActivityInjector
{
  public static void injectPresenter(MainActivity instance, MainPresenter presenter)
  {
    instance.presenter = presenter;
  }
}
