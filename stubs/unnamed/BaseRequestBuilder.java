// Stand-in for Glide's RequestBuilder and its options base: a library remnant, no job reaches it.
package unnamed;

public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, T>, T> {
}
