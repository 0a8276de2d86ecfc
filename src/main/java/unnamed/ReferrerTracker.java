/*
 * Sends the stored install-referrer data to the server until it has been delivered. start marks
 * the tracker as started and loads the saved data. If data exists and is not yet sent, its fields
 * go into a map that is posted through ReferrerApi. The reply callback records whether the send
 * worked and saves the data back, so a later start tries again until a 200 reply marks it sent.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferrerTracker
{

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final ReferrerTracker INSTANCE = new ReferrerTracker();

    public static ReferrerTracker getInstance()
    {
        return INSTANCE;
    }

    private boolean started = false;
    private final String keyPackageName = "package_name";
    private final String keyInstallReferrer = "install_referrer";
    private final String keyReferrerClickTimestamp = "referrer_click_timestamp_seconds";
    private final String keyInstallBeginTimestamp = "install_begin_timestamp_seconds";

    private ReferrerData referrerData;

    private ReferrerTracker()
    {
    }

    private void sendReferrerToServer(final Context context, final ReferrerData referrerData)
    {
        HashMap<String, String> referrerBundle = new HashMap<>();

        referrerBundle.put(keyPackageName, referrerData.getPackageName());
        referrerBundle.put(keyInstallReferrer, referrerData.getInstallReferrer());
        // Timestamps are sent as decimal strings because the body is a string map; for example, 12
        // becomes "12".
        referrerBundle.put(keyReferrerClickTimestamp, String.valueOf(referrerData.getReferrerClickTimestampSeconds()));
        referrerBundle.put(keyInstallBeginTimestamp, String.valueOf(referrerData.getInstallBeginTimestampSeconds()));
        ApiClient.getInstance(context).getApi().saveInstallReferrerLogs(referrerBundle)
                .enqueue(new Callback<ResponsePayload>()
                {
                    @Override
                    public void onResponse(Call<ResponsePayload> call, Response<ResponsePayload> response)
                    {
                        // Only status 200 counts as sent; any other code, including other 2xx
                        // codes, leaves the data unsent.
                        if(response.code() == 200)
                        {
                            referrerData.setSent(true);
                        }
                        else
                        {
                            referrerData.setSent(false);
                        }
                        ReferrerStorage.getInstance(context).saveReferrerData(referrerData);
                    }

                    @Override
                    public void onFailure(Call<ResponsePayload> call, Throwable throwable)
                    {
                        // A failed call also clears started, so isStarted reports false after a
                        // network failure; any reply, whether 200 or not, leaves it true.
                        started = false;
                        referrerData.setSent(false);
                        ReferrerStorage.getInstance(context).saveReferrerData(referrerData);

                    }


                });
    }

    private void loadAndSendReferrer(Context context)
    {
        this.referrerData = ReferrerStorage.getInstance(context).loadReferrerData();
        // Null means nothing has been saved yet, and then nothing is sent.
        if(this.referrerData != null && !this.referrerData.isSent())
        {
            sendReferrerToServer(context, this.referrerData);
        }
    }

    public void start(Context context)
    {
        started = true;
        loadAndSendReferrer(context);
    }

    public boolean isStarted()
    {
        return started;
    }
}
