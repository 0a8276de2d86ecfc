// Stand-in for lottie's MiscUtils: only floorMod, which PathUtils uses.
package unnamed;

final class MiscUtils {
    private MiscUtils() {
    }

    /** x modulo y, with the sign of y (so -10 mod 100 is 90). */
    static float floorMod(float x, float y) {
        return x - y * (float) Math.floor(x / y);
    }
}
