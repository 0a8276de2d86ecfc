package unnamed;

public abstract class EventLogger<E> {

    /**
     * Subclasses forward each accepted event to one analytics backend.
     */
    protected abstract void logEvent(AnalyticsEvent e);
}
