// Stand-in for a library's one-time init(Context) call at application start: nothing to set up.
package unnamed;

import android.content.Context;

public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
    }
}
