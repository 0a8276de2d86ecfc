/*
 * Declares paired start and stop callbacks for lifecycle-aware components.
 */
package unnamed;

public interface ViewLifecycle {
    void onStart();

    void onStop();
}
