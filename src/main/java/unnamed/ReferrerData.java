/*
 * Plain record of one install's referrer: the package, the referrer string and the two times in
 * seconds. It also carries a flag that is false on creation and is set once the data has gone out.
 */
package unnamed;

/**
 * The install referrer as stored by ReferrerStorage and sent by ReferrerTracker. No field is
 * final, because the storage's Gson leaves final fields out.
 */
public class ReferrerData {
    private String packageName;
    private String installReferrer;
    private long referrerClickTimestampSeconds;
    private long installBeginTimestampSeconds;
    /**
     * Not set by the constructor, so a new instance starts unsent; setSent is the only writer.
     */
    private boolean sent;

    public ReferrerData(String packageName, String installReferrer, long referrerClickTimestampSeconds,
                        long installBeginTimestampSeconds) {
        this.packageName = packageName;
        this.installReferrer = installReferrer;
        this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginTimestampSeconds;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
