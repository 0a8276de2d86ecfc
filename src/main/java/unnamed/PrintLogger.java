/*
 * Logger that writes to Android's Log, dropping messages below a minimum priority. The default
 * minimum is INFO, so debug and verbose output is dropped unless a lower level is passed in. Every
 * two-argument method delegates to its three-argument form with a null throwable. logIf with force
 * set writes regardless of the level.
 */
package unnamed;

public class PrintLogger implements AppLogger {
    /**
     * Minimum Android Log priority that is written; Log constants rise from VERBOSE to ERROR.
     */
    private int level;

    public PrintLogger() {
        level = android.util.Log.INFO;
    }

    public PrintLogger(int level) {
        this.level = level;
    }

    @Override
    public void log(int level, String tag, String message) {
        logIf(level, tag, message, false);
    }

    @Override
    public void logIf(int level, String tag, String message, boolean force) {
        // force bypasses the level filter entirely.
        if (force || isLoggable(tag, level)) {
            android.util.Log.println(level, tag, message);
        }
    }

    @Override
    public void debug(String tag, String message) {
        debug(tag, message, null);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, android.util.Log.DEBUG)) {
            android.util.Log.d(tag, message, throwable);
        }
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return this.level <= level;
    }

    @Override
    public void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    public void verbose(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, android.util.Log.VERBOSE)) {
            android.util.Log.v(tag, message, throwable);
        }
    }

    @Override
    public void info(String tag, String message) {
        info(tag, message, null);
    }

    public void info(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, android.util.Log.INFO)) {
            android.util.Log.i(tag, message, throwable);
        }
    }

    @Override
    public void warn(String tag, String message) {
        warn(tag, message, null);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, android.util.Log.WARN)) {
            android.util.Log.w(tag, message, throwable);
        }
    }

    @Override
    public void error(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, android.util.Log.ERROR)) {
            android.util.Log.e(tag, message, throwable);
        }
    }
}
