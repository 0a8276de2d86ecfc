package unnamed;

import java.util.Set;

/**
 * Generated module that lists excluded module classes and an optional request manager factory.
 */
abstract class ModuleRegistry extends AppImageModule {

    abstract Set<Class<?>> getExcludedModuleClasses();

    /**
     * Null by default, meaning no custom request manager factory.
     */
    RequestManagerProvider.Factory getRequestManagerFactory() {
        return null;
    }

}
