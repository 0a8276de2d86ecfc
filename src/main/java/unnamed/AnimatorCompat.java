/*
 * Routes animator start, listener and cancel calls through one implementation chosen once, when
 * the class loads, by the device's API level: 19 and up gets the KitKat variant, anything lower
 * gets the legacy one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

class AnimatorCompat {
    private static final AnimatorApi IMPL;

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new KitKatAnimatorImpl();
        } else {
            IMPL = new LegacyAnimatorImpl();
        }
    }

    static void start(Animator animator) {
        IMPL.start(animator);
    }

    static void addListener(Animator animator, AnimatorListenerAdapter listener) {
        IMPL.addListener(animator, listener);
    }

    static void cancel(Animator animator) {
        IMPL.cancel(animator);
    }
}
