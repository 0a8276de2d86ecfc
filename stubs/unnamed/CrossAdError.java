// Stand-in for the cross-promotion SDK's error.
package unnamed;

public final class CrossAdError {
    private final String message;

    public CrossAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
