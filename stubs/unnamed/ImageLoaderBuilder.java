// Stand-in for Glide's GlideBuilder: a library remnant, no job reaches it.
package unnamed;

public final class ImageLoaderBuilder {
}
