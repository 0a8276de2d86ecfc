/*
 * View contract for playback: progress in milliseconds and percent, title text, play and pause
 * icons, and loading state.
 */
package unnamed;

public interface PlayerView extends BaseView {
    void updateProgress(int cur, int total, int percent);

    void showTitle(String txt);

    void showPlayIcon();

    void showPauseIcon();

    void showLoading();

    void hideLoading();
}
