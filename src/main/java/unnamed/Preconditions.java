/*
 * Null checks that return their argument, so they can be used inline in assignments. They throw
 * NullPointerException, with the given message in the second form.
 */
package unnamed;

public final class Preconditions {

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

}
