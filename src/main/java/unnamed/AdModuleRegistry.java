/*
 * Plugs one Module into Glide's setup: the constructor creates the Module once, and the
 * manifest-parsing flag, component registration and builder options are all forwarded to it. No
 * other module classes are excluded, and Glide is handed a RequestManagerFactory so it builds
 * AppRequestManager instances.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.example.crosspromotesdk.ad.Module;

import java.util.Collections;
import java.util.Set;

final class AdModuleRegistry extends ModuleRegistry {

    private final Module module;

    AdModuleRegistry() {
        module = new Module();
        // The debug message is written only when the "Glide" log tag is enabled at DEBUG level.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d(
                    "Glide",
                    "Discovered AppGlideModule from annotation: "
                            + "com.example.crosspromotesdk.ad.Module");
        }
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return module.isManifestParsingEnabled();
    }

    @Override
    public void registerComponents(
            Context context, Glide glide, Registry registry) {
        module.registerComponents(context, glide, registry);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        module.applyOptions(context, builder);
    }


    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory is created on each call rather than cached in a field.
        return createRequestManagerFactory();
    }

    RequestManagerFactory createRequestManagerFactory() {
        return new RequestManagerFactory();
    }

}
