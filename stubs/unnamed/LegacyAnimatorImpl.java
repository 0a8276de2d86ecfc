// Stand-in for the animator-compat library's pre-KitKat implementation: calls the animator directly.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LegacyAnimatorImpl implements AnimatorApi {
    @Override
    public void start(Animator animator) {
        animator.start();
    }

    @Override
    public void addListener(Animator animator, AnimatorListenerAdapter listener) {
        animator.addListener(listener);
    }

    @Override
    public void cancel(Animator animator) {
        animator.cancel();
    }
}
