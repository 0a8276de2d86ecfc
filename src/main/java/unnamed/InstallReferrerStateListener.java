package unnamed;

/**
 * Listener for the install referrer connection state.
 */
public interface InstallReferrerStateListener {
    /**
     * Receives the result code once the connection setup completes.
     */
    void onSetupFinished(int responseCode);

    /**
     * Called when the connection to the referrer service drops.
     */
    void onServiceDisconnected();
}
