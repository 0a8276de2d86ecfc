package unnamed;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

/**
 * Generated module that lists excluded module classes and an optional request manager factory.
 */
abstract class ModuleRegistry extends AppGlideModule {

    abstract Set<Class<?>> getExcludedModuleClasses();

    /**
     * Null by default, meaning no custom request manager factory.
     */
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }

}
