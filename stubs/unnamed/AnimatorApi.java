// Stand-in for the animator-compat library's interface that AnimatorCompat picks an implementation of.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

interface AnimatorApi {
    void start(Animator animator);

    void addListener(Animator animator, AnimatorListenerAdapter listener);

    void cancel(Animator animator);
}
