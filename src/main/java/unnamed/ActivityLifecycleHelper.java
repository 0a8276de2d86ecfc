/*
 * Lets callers receive activity lifecycle events through a plain abstract class that works on any
 * API level. The helper takes the Application from the given context and builds a registry only on
 * API 14 or newer. On older devices, register returns false and unregisterAll does nothing. Each
 * registration wraps the caller's ActivityCallbacks in a platform ActivityLifecycleCallbacks that
 * forwards every event to it. The wrapper is attached to the Application and kept in a set, so
 * unregisterAll can detach it later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleHelper {

    private final Application application;
    /**
     * Stays null below API 14, so every public method checks it before use.
     */
    private CallbackRegistry callbackRegistry;

    public ActivityLifecycleHelper(Context context) {
        application = (Application) context.getApplicationContext();

        // Application.ActivityLifecycleCallbacks exists only from API 14, so no registry is built
        // on older platforms.
        if (Build.VERSION.SDK_INT >= 14) {
            callbackRegistry = new CallbackRegistry(application);
        }
    }

    public void unregisterAll() {
        if (callbackRegistry != null) {
            callbackRegistry.unregisterAll();
        }
    }

    /**
     * Returns true only when a wrapper was attached; false means no events will arrive for this
     * callback.
     */
    public boolean register(final ActivityCallbacks callback) {
        return callbackRegistry != null && callbackRegistry.register(callback);
    }

    static class CallbackRegistry {
        private final Application application;
        /**
         * Holds the platform wrappers, not the caller's objects. Each register call makes a new
         * wrapper, so registering one ActivityCallbacks twice delivers every event to it twice.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks =
                new HashSet<Application.ActivityLifecycleCallbacks>();

        CallbackRegistry(Application application) {
            this.application = application;
        }

        @TargetApi(14)
        private void unregisterAll() {
            // The set is not cleared afterwards, so a later call unregisters the same wrappers
            // again.
            for (Application.ActivityLifecycleCallbacks callbackItem : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callbackItem);
            }
        }

        @TargetApi(14)
        private boolean register(final ActivityCallbacks callback) {
            // With no Application nothing is attached and false is returned.
            if (application != null) {
                Application.ActivityLifecycleCallbacks internalCallback =
                        new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                                callback.onActivityCreated(activity, savedInstanceState);
                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {
                                callback.onActivityDestroyed(activity);
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                callback.onActivityPaused(activity);
                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                callback.onActivityResumed(activity);
                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity,
                                                                    Bundle outState) {
                                callback.onActivitySaveInstanceState(activity, outState);
                            }

                            @Override
                            public void onActivityStarted(Activity activity) {
                                callback.onActivityStarted(activity);
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {
                                callback.onActivityStopped(activity);
                            }
                        };

                // The wrapper is attached before it is stored, so the set only ever holds wrappers
                // that were passed to the Application.
                application.registerActivityLifecycleCallbacks(internalCallback);
                callbacks.add(internalCallback);

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Every method is an empty default, so a subclass overrides only the events it needs.
     */
    public static abstract class ActivityCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }
}
