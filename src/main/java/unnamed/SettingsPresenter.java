/*
 * Keeps a single on/off status preference, defaulting to true when unset, and mirrors it into the
 * settings view when loaded or toggled.
 */
package unnamed;

import android.content.Context;

public class SettingsPresenter extends BasePresenter<SettingsView> {
    private Context context;

    public SettingsPresenter(Context context) {
        this.context = context;
        // Preferences are loaded once before any get call.
        Prefs.getInstance(context).initialize();
    }

    public void loadStatus() {
        getView().setStatus(Prefs.get("status", true));
    }

    /**
     * Turning off pushes false to the view directly; turning on writes true, then rereads it
     * through loadStatus.
     */
    public void toggleStatus() {
        if (Prefs.get("status", true)) {
            Prefs.put("status", false);
            getView().setStatus(false);
        } else {
            Prefs.put("status", true);
            loadStatus();
        }
    }
}
