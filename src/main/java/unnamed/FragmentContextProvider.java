/*
 * Supplies a Context for fragment-scoped objects from the module's host activity, passing it
 * through a null check.
 */
package unnamed;

import android.content.Context;

public final class FragmentContextProvider {
    public static Context provideContext(FragmentModule fragmentModule) {
        return Preconditions.requireNonNull(fragmentModule.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
