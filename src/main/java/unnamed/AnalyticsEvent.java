/*
 * Holds an event name and its Bundle of parameters as final fields; AnalyticsHub passes these to
 * the loggers.
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsEvent {

    public final String name;
    public final Bundle params;

    public AnalyticsEvent(String eventName, Bundle eventParams) {
        name = eventName;
        params = eventParams;
    }

    @Override
    public String toString() {
        // params must not be null here, or this throws NullPointerException.
        return "Event{" +
                "name='" + name + '\'' +
                ", params=" + params.toString() +
                '}';
    }

}
