/*
 * Process-wide event bus. init stores the application context and creates a PublishSubject,
 * publish pushes events into it, and each logger started afterwards subscribes through getEvents.
 * init must run before getInstance, publish or the start methods, because until then instance,
 * appContext and subject are all null.
 */
package unnamed;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AnalyticsHub {

    private static Context appContext;

    private static AnalyticsHub instance;

    private static PublishSubject<AnalyticsEvent> subject;

    private AnalyticsHub(Context context) {
        appContext = context;
        // A PublishSubject delivers only events published after a subscriber joins, and a second
        // init replaces this static subject.
        subject = PublishSubject.create();
    }

    public static AnalyticsHub getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new AnalyticsHub(context.getApplicationContext());
    }

    public static void startFacebookLogger() {
        new FacebookEventLogger(instance, appContext);
    }

    public static void startFirebaseLogger() {
        new FirebaseEventLogger(instance, appContext);
    }

    public void publish(AnalyticsEvent event) {
        subject.onNext(event);
    }

    public Observable<AnalyticsEvent> getEvents() {
        return subject;
    }
}
