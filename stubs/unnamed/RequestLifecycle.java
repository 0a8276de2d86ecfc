// Stand-in for Glide's Lifecycle: a library remnant, no job reaches it.
package unnamed;

interface RequestLifecycle {
}
