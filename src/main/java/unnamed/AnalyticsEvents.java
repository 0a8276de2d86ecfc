/*
 * Builds the analytics events that the screens report when a user taps a control. Each static
 * factory returns a fresh AnalyticsEvent that pairs a fixed event name with a Bundle of
 * parameters. The names are grouped by a screen prefix: all-calls list, important list, slide
 * menu, player, settings and main screen. Nearly every event carries an empty Bundle, and only the
 * two toggle events put a value in theirs, a boolean for the state the user chose. Nothing is
 * cached, so each call yields a new event and a new Bundle.
 */
package unnamed;

import android.os.Bundle;

/**
 * Holds no state and each factory stands alone, so adding an event means adding one more method
 * with its own name string.
 */
public class AnalyticsEvents
{
    /**
     * Events without parameters still get their own empty Bundle rather than null.
     */
    public static AnalyticsEvent allCallsFilterClicked()
    {
        return new AnalyticsEvent("AllCalls_IconFilter_Clicked", new Bundle());
    }

    /**
     * The Bundle carries the new switch state under the key "enable"; for example, turning
     * recording on gives enable=true.
     */
    public static AnalyticsEvent recordingEnabledClicked(boolean isEnabled)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", isEnabled);
        return new AnalyticsEvent("MainScreen_RecordingEnabled_Clicked", bundle);
    }

    public static AnalyticsEvent allCallsSearchClicked()
    {
        return new AnalyticsEvent("AllCalls_IconSeach_Clicked", new Bundle());
    }

    /**
     * Same shape as the main-screen toggle but with the key "SettingEnableRecord", so the two
     * toggles report their state under different keys.
     */
    public static AnalyticsEvent callRecordingSettingClicked(boolean isEnabled)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SettingEnableRecord", isEnabled);
        return new AnalyticsEvent("Setting_IconEnableCallRecording_Clicked", bundle);
    }

    public static AnalyticsEvent allCallsFileRecordClicked()
    {
        return new AnalyticsEvent("AllCalls_FileRecord_Clicked", new Bundle());
    }

    public static AnalyticsEvent allCallsImportantClicked()
    {
        return new AnalyticsEvent("AllCalls_Important_Clicked", new Bundle());
    }

    public static AnalyticsEvent allCallsMenuClicked()
    {
        return new AnalyticsEvent("AllCalls_IconMuiTen_Clicked", new Bundle());
    }

    public static AnalyticsEvent allCallsPlayClicked()
    {
        return new AnalyticsEvent("AllCalls_IconPlay_Clicked", new Bundle());
    }

    public static AnalyticsEvent allCallsRenameClicked()
    {
        return new AnalyticsEvent("AllCalls_IconRename_Clicked", new Bundle());
    }

    public static AnalyticsEvent allCallsShareClicked()
    {
        return new AnalyticsEvent("AllCalls_IconShare_Clicked", new Bundle());
    }

    public static AnalyticsEvent allCallsDeleteClicked()
    {
        return new AnalyticsEvent("AllCalls_IconDelete_Clicked", new Bundle());
    }

    public static AnalyticsEvent importantFilterClicked()
    {
        return new AnalyticsEvent("Important_IconFilter_Clicked", new Bundle());
    }

    public static AnalyticsEvent importantSearchClicked()
    {
        return new AnalyticsEvent("Important_IconSeach_Clicked", new Bundle());
    }

    public static AnalyticsEvent importantFileRecordClicked()
    {
        return new AnalyticsEvent("Important_FileRecord_Clicked", new Bundle());
    }

    public static AnalyticsEvent importantImportantClicked()
    {
        return new AnalyticsEvent("Important_Important_Clicked", new Bundle());
    }

    public static AnalyticsEvent importantMenuClicked()
    {
        return new AnalyticsEvent("Important_IconMuiTen_Clicked", new Bundle());
    }

    public static AnalyticsEvent slideMenuSettingClicked()
    {
        return new AnalyticsEvent("SlideMenu_IconSetting_Clicked ", new Bundle());
    }

    public static AnalyticsEvent slideMenuRateClicked()
    {
        return new AnalyticsEvent("SlideMenu_IconRate_Clicked ", new Bundle());
    }

    public static AnalyticsEvent slideMenuShareClicked()
    {
        return new AnalyticsEvent("SlideMenu_IconShare_Clicked ", new Bundle());
    }

    public static AnalyticsEvent slideMenuMoreAppClicked()
    {
        return new AnalyticsEvent("SlideMenu_IconMoreApp_Clicked ", new Bundle());
    }

    public static AnalyticsEvent slideMenuDeleteAllClicked()
    {
        return new AnalyticsEvent("SlideMenu_IconDeleteAll_Clicked ", new Bundle());
    }

    public static AnalyticsEvent playBackClicked()
    {
        return new AnalyticsEvent("Play_IconBack_Clicked", new Bundle());
    }

    public static AnalyticsEvent playPauseClicked()
    {
        return new AnalyticsEvent("Play_IconPause_Clicked", new Bundle());
    }
}
