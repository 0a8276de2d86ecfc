/*
 * View contract receiving the current on/off status to display.
 */
package unnamed;

public interface SettingsView extends BaseView {
    void setStatus(boolean status);
}
