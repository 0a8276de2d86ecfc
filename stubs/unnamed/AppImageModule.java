// Stand-in for Glide's AppGlideModule: a library remnant, no job reaches it.
package unnamed;

import android.content.Context;

public abstract class AppImageModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void registerComponents(Context context, ImageLoader imageLoader, ComponentRegistry registry) {
    }

    public void applyOptions(Context context, ImageLoaderBuilder builder) {
    }
}
