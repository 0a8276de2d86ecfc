/*
 * Base type whose subclasses send each AnalyticsEvent to one analytics backend.
 */
package unnamed;

public abstract class EventLogger {

    protected abstract void logEvent(AnalyticsEvent e);
}
