// Stand-in for the cross-promotion SDK's ad model; none is ever made here, no ad is served.
package unnamed;

public final class Advertisements {
    private Advertisements() {
    }
}
