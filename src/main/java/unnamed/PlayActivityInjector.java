/*
 * Sets PlayActivity's presenter field directly: one assignment, no checks.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.Activity.PlayActivity;

public final class PlayActivityInjector
{
  public static void injectPresenter(PlayActivity instance, PlayerPresenter presenter)
  {
    instance.presenter = presenter;
  }
}
