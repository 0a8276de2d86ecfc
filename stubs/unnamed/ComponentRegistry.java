// Stand-in for Glide's Registry: a library remnant, no job reaches it.
package unnamed;

public final class ComponentRegistry {
}
