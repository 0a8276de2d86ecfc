/*
 * Adapts the Play install-referrer client to the app's ReferrerClient. Callers start a connection
 * with their own listener, read the referrer once setup reports success, then end the connection.
 * The library's listener and details types are translated to the app's own, the details by way of
 * a Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;

/**
 * Hands every call on to the Play install-referrer library, whose response codes (0 OK,
 * 1 service unavailable, 2 feature not supported) reach the listener unchanged.
 */
class ReferrerClientImpl extends ReferrerClient {
    private final InstallReferrerClient client;

    ReferrerClientImpl(Context context) {
        client = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public void startConnection(final InstallReferrerStateListener listener) {
        // getInstallReferrer is only usable after this listener has reported OK.
        client.startConnection(new com.android.installreferrer.api.InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                listener.onSetupFinished(responseCode);
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                listener.onServiceDisconnected();
            }
        });
    }

    @Override
    public void endConnection() {
        client.endConnection();
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        // A RemoteException from the service passes to the caller. The three values are copied
        // under fixed keys into the Bundle handed to ReferrerDetails.
        com.android.installreferrer.api.ReferrerDetails details = client.getInstallReferrer();
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", details.getInstallReferrer());
        bundle.putLong("referrer_click_timestamp_seconds", details.getReferrerClickTimestampSeconds());
        bundle.putLong("install_begin_timestamp_seconds", details.getInstallBeginTimestampSeconds());
        return new ReferrerDetails(bundle);
    }
}
