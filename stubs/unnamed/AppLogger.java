// Stand-in for Fabric's Logger interface, which PrintLogger implements.
package unnamed;

public interface AppLogger {
    boolean isLoggable(String tag, int level);

    void log(int level, String tag, String message);

    void logIf(int level, String tag, String message, boolean force);

    void verbose(String tag, String message);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable throwable);

    void info(String tag, String message);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable throwable);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
