// Stand-in for the animator-compat library's KitKat implementation: the same calls as the legacy one.
package unnamed;

final class KitKatAnimatorImpl extends LegacyAnimatorImpl {
}
