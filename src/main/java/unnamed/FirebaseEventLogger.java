/*
 * Forwards hub events to Firebase Analytics. The constructor takes the FirebaseAnalytics instance
 * for the context and subscribes to the hub's stream, and each event then passes through accepts
 * and transform before logEvent sends it. Building the object is enough to start logging, so
 * AnalyticsHub.init must already have run.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventLogger extends EventLogger {

    private FirebaseAnalytics firebaseAnalytics;
    Context context;
    AnalyticsHub hub;
    private DisposableObserver<AnalyticsEvent> disposable;

    public FirebaseEventLogger(AnalyticsHub analyticsHub, Context appContext) {
        context = appContext;
        hub = analyticsHub;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        if (isEnabled()) {
            subscribe();
        }
    }

    private boolean isEnabled() {
        return true;
    }

    private void subscribe() {
        // The hub's stream is a PublishSubject, so events published before this subscription are
        // never seen here.
        disposable = hub.getEvents()
                .filter(e -> accepts(e))
                .map(e -> transform(e))
                .subscribeWith(new DisposableObserver<AnalyticsEvent>() {
                    @Override
                    public void onNext(AnalyticsEvent event) {
                        logEvent(event);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    @Override
    protected void logEvent(AnalyticsEvent event) {
        firebaseAnalytics.logEvent(event.name, event.params);
        // Every sent event is also written to Logcat at error level under the "Firebase Analyst"
        // tag.
        Log.e("Firebase Analyst", "postEvent:" + event.toString());
    }

    public boolean accepts(AnalyticsEvent event) {
        // Returning true means the filter stage lets every event through.
        return true;
    }

    protected AnalyticsEvent transform(AnalyticsEvent event) {
        // Returns the same instance, so the map stage passes events on unchanged.
        return event;
    }
}
