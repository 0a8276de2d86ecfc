/*
 * Creates activity and fragment injectors, each bound to the module passed in.
 */
package unnamed;

public interface ComponentFactory {
    ActivityInjector activityInjector(ActivityModule activityModule);

    FragmentInjector fragmentInjector(FragmentModule fragmentModule);
}
