/*
 * Holds a read timeout and a connect timeout in milliseconds, both fixed at 15 seconds by the only
 * constructor.
 */
package unnamed;

public final class TimeoutConfig {

    private final int readTimeoutMs;
    private final int connectTimeoutMs;

    public TimeoutConfig() {
        readTimeoutMs = 15_000;
        connectTimeoutMs = 15_000;
    }

}
