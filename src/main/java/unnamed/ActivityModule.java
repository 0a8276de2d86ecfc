/*
 * Holds the activity it was built with and hands it out as a Context for providers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ActivityModule {

  private Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  Context provideActivity() {
    return activity;
  }
}
