package unnamed;

import android.content.Context;
import android.os.RemoteException;

/**
 * Client used to access the install referrer.
 */
public abstract class ReferrerClient {

    /**
     * Builder class for {@link ReferrerClient}.
     */
    public static final class Builder {

        private final Context context;

        /**
         * Private so instances come only from newBuilder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public ReferrerClient build() {
            // A null context is rejected here rather than in newBuilder.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

            // The only concrete client this builder returns.
            return new ReferrerClientImpl(context);
        }
    }

    /**
     * Returns a new {@link ReferrerClient.Builder} for the given context.
     */
    public static Builder newBuilder(Context context) {
        // Accepts null; the check is deferred to build.
        return new Builder(context);
    }

    /**
     * Starts setup of the Install Referrer client.
     */
    public abstract void startConnection(InstallReferrerStateListener listener);

    /**
     * End connection to Install Referrer client.
     */
    public abstract void endConnection();

    /**
     * Returns details for current install referrer.
     */
    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;
}
