/*
 * Reads and flips the recording switch kept in preferences, then reports the new value to the
 * attached view; "status" defaults to true when it has never been saved.
 */
package unnamed;

public class SettingPresenter extends BasePresenter<BooleanView>
{
    @Override
    public void attachView(BooleanView booleanView)
    {
        super.attachView(booleanView);
    }

    public void loadRecordingStatus()
    {
        getView().setStatus(Prefs.get("status", true));
    }

    public void toggleRecordingStatus()
    {
        boolean status = Prefs.get("status", true);
        String key;
        if(status)
        {
            Prefs.put("status", false);
            Prefs.put("key_outgoing", false);
            key = "key_incoming";
        }
        else
        {
            Prefs.put("key_outgoing", true);
            Prefs.put("key_incoming", true);
            key = "status";
        }
        // Leaves all three keys equal to the new value. From true, status and key_outgoing are set
        // false, then key_incoming is set false. From false, both direction keys are set true,
        // then status is set true.
        Prefs.put(key, !status);
        getView().setStatus(!status);
    }
}
