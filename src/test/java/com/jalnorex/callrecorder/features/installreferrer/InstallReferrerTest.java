/*
 * Robolectric tests of the install-referrer flow. An INSTALL_REFERRER broadcast makes the app
 * store a ReferrerData: it takes the referrer and times from the Play Store's referrer service
 * when both times are nonzero, and otherwise keeps the broadcast's referrer with zero times. When
 * a Play Store is present, TrackingInstallService is started and posts the stored record to a
 * local ReferrerApiServer. setUp clears the ReferrerStorage and ApiClient singletons and starts
 * that server on a free port, published through the "referrer.api.url" property; tearDown stops
 * the server and clears the property.
 */
package com.jalnorex.callrecorder.features.installreferrer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnorex.callrecorder.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ReferrerApiServer;
import unnamed.ApiClient;
import unnamed.ReferrerData;
import unnamed.ReferrerStorage;
import unnamed.ReferrerTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    /**
     * The storage key holding the record as JSON; sendStored writes it directly and waits on its
     * contents.
     */
    private static final String KEY = "KEY_REFERRER_DATA";
    private Application app;
    private ReferrerApiServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both singletons are cleared so nothing cached by an earlier test, such as stored data or
        // a client, carries over.
        ReferrerStorage.instance = null;
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
        // Port 0 binds any free port; getPort reports the one actually chosen.
        server = ReferrerApiServer.start(0);
        System.setProperty("referrer.api.url", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("referrer.api.url");
    }

    @Test
    public void withoutPlayStoreTheBroadcastReferrerIsStoredAndNothingSent() {
        broadcast("utm_source=ads");

        ReferrerData data = stored();
        assertEquals(app.getPackageName(), data.getPackageName());
        assertEquals("utm_source=ads", data.getInstallReferrer());
        assertEquals(0, data.getReferrerClickTimestampSeconds());
        assertEquals(0, data.getInstallBeginTimestampSeconds());
        assertFalse(data.isSent());
        // No Play Store is installed, so the tracking service is never started.
        assertNull(startedTracking());
    }

    @Test
    public void playStoreReferrerIsStoredAndSentOnce() throws Exception {
        // The Play Store has to be set up before the broadcast, because the receiver binds its
        // service while handling it.
        playStoreAnswers("utm_source=play", 1700000000L, 1700000100L);
        broadcast("utm_source=ads");

        ReferrerData data = stored();
        assertEquals("utm_source=play", data.getInstallReferrer());
        assertEquals(1700000000L, data.getReferrerClickTimestampSeconds());
        assertEquals(1700000100L, data.getInstallBeginTimestampSeconds());
        // One unbound connection shows the app released its binding after reading the answer.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        Intent started = startedTracking();
        assertNotNull(started);

        runService(started);
        // Sending runs asynchronously, so the test waits for the stored record to be marked sent
        // before reading the server's bodies.
        Host.idleUntil(() -> stored().isSent());
        assertEquals(1, server.getBodies().size());
        JsonObject body = JsonParser.parseString(server.getBodies().get(0)).getAsJsonObject();
        assertEquals(app.getPackageName(), body.get("package_name").getAsString());
        assertEquals("utm_source=play", body.get("install_referrer").getAsString());
        // Timestamps arrive as JSON strings, not numbers, so they are compared as text.
        assertEquals("1700000000", body.get("referrer_click_timestamp_seconds").getAsString());
        assertEquals("1700000100", body.get("install_begin_timestamp_seconds").getAsString());

        // A second run on an already sent record must post nothing; the 300 ms wait gives any
        // stray request time to arrive.
        runService(started);
        Thread.sleep(300);
        assertEquals(1, server.getBodies().size());
    }

    @Test
    public void zeroClickOrBeginTimeFallsBackToTheBroadcastReferrer() {
        // Each pair has one zero time: first a zero click time, then a zero install-begin time.
        // Either zero makes the app keep the broadcast's referrer, e.g. "utm_source=ads0" on the
        // first pass.
        long[][] times = {{0, 1700000100L}, {1700000000L, 0}};
        for (int i = 0; i < times.length; i++) {
            playStoreAnswers("utm_source=play", times[i][0], times[i][1]);
            broadcast("utm_source=ads" + i);

            ReferrerData data = stored();
            assertEquals("utm_source=ads" + i, data.getInstallReferrer());
            assertEquals(0, data.getReferrerClickTimestampSeconds());
            assertEquals(0, data.getInstallBeginTimestampSeconds());
            // The service is still started even though the Play Store's values were rejected.
            assertNotNull(startedTracking());
        }
    }

    @Test
    public void sentOnlyOn200AndServerDownStopsTheTracker() throws Exception {
        // A 500 answer leaves the record unsent, a 200 marks it sent, and with the server stopped
        // the record stays unsent and the tracker reports itself no longer started.
        server.setStatus(500);
        assertFalse(sendStored().isSent());
        server.setStatus(200);
        assertTrue(sendStored().isSent());
        server.stop();
        assertFalse(sendStored().isSent());
        assertFalse(ReferrerTracker.getInstance().isStarted());
    }

    private void broadcast(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Draining the looper runs the registered receiver before the test reads storage.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands in for a Play Store (8.3.73) whose referrer service answers with these values. */
    private void playStoreAnswers(String referrer, long click, long begin) {
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(vending);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        // The service component and its bind action are registered with the package manager, and
        // the bind intent is tied to the in-process binder below, so the app's bind connects to
        // it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
        Intent bind = new Intent(action).setComponent(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle getInstallReferrer(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        answer.putLong("referrer_click_timestamp_seconds", click);
                        answer.putLong("install_begin_timestamp_seconds", begin);
                        return answer;
                    }
                });
    }

    /** The next start of TrackingInstallService, passing over the binding to the Play Store's service. */
    private Intent startedTracking() {
        Intent intent;
        do {
            // Each call consumes one queued start; services other than TrackingInstallService are
            // skipped, and null comes back once the queue is empty.
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !new ComponentName(app, TrackingInstallService.class).equals(intent.getComponent()));
        return intent;
    }

    private void runService(Intent intent) {
        // onHandleIntent is called directly on the test thread after create(), not through the
        // service's own worker.
        Robolectric.buildIntentService(TrackingInstallService.class, intent).create().get().onHandleIntent(intent);
    }

    private ReferrerData stored() {
        return ReferrerStorage.getInstance(app).loadReferrerData();
    }

    /** Stores an unsent record without a "sent" field, starts the tracker and waits for it to store the outcome. */
    private ReferrerData sendStored() {
        // The instance is created with the application before the static putString and getString
        // are used.
        ReferrerStorage.getInstance(app);
        // The JSON has no "sent" field, so the wait below ends only once the tracker has written
        // its outcome, success or not.
        ReferrerStorage.putString(KEY, "{\"packageName\":\"p\",\"installReferrer\":\"r\","
                + "\"referrerClickTimestampSeconds\":1,\"installBeginTimestampSeconds\":2}");
        ReferrerTracker.getInstance().start(app);
        Host.idleUntil(() -> ReferrerStorage.getString(KEY).contains("\"sent\""));
        return stored();
    }
}
