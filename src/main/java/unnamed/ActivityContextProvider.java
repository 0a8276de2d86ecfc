/*
 * Supplies a Context for activity-scoped objects by asking an ActivityModule for it, passing the
 * result through a null check.
 */
package unnamed;

import android.content.Context;

public final class ActivityContextProvider {
    public static Context provideContext(ActivityModule activityModule) {
        return Preconditions.requireNonNull(activityModule.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
