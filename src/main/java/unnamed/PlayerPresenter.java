/*
 * Drives the playback screen in stages: startSaving shows loading and writes the recording on one
 * thread, while a second thread polls every 500 ms until both NativeUtil.saving() is false and the
 * writer has finished, then posts to a main-thread Handler. That handler prepares MediaPlayer from
 * the copy, sets the title and starts playback. A ProgressUpdater reposts itself every 50 ms while
 * audio plays, reporting position, duration and percent. The playing flag tracks pause state
 * across toggling, completion and playback, and detachView releases the player and deletes the
 * copy.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.SeekBar;

import com.jalnorex.callrecorder.util.NativeUtil;

import java.io.File;
import java.io.IOException;

/**
 * Presenter for the playback screen: a recording is first written to the file at
 * NativeUtil.playerFile on a background thread, then played from that file with MediaPlayer.
 */
public class PlayerPresenter extends BasePresenter<PlayerView> {
    private Context context;
    /**
     * Bound to the looper of the thread that creates the presenter, so ProgressUpdater ticks run
     * on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Null until initPlayer first runs; togglePlayPause, onSeek, startPlayback, fastForward and
     * rewind read it directly, so they need initPlayer to have run.
     */
    private MediaPlayer mediaPlayer;

    /**
     * True while playback is meant to be running; togglePlayPause flips it and the completion
     * listener clears it.
     */
    private boolean playing = true;
    /**
     * Both threads are assigned by startSaving, and stopThreads reads both, so stopThreads belongs
     * after startSaving.
     */
    private Thread savingThread;
    private Thread checkerThread;
    /**
     * Replaced by each startPlayback call; removeCallbacks cancels only the instance currently
     * held here.
     */
    private ProgressUpdater progressUpdater;

    public PlayerPresenter(Context context) {
        this.context = context;
    }

    private void log(String msg) {
        Log.d("Calll", msg);
    }

    /**
     * Runs once the copy has been handed to the player; interrupting a thread that has already
     * finished has no effect.
     */
    private void stopThreads() {
        checkerThread.interrupt();
        savingThread.interrupt();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mediaPlayer != null) {
            // Progress ticks are cancelled before release so ProgressUpdater does not query a
            // released player.
            handler.removeCallbacks(progressUpdater);
            mediaPlayer.release();
        }
        // The file written by startSaving is removed on detachView, so every screen visit writes it
        // again.
        File f = new File(NativeUtil.playerFile);
        if (f.exists()) {
            f.delete();
        }
    }

    class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            // Stops rescheduling itself once playback is not running, so pausing or completion
            // ends the loop.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int currentPos = mediaPlayer.getCurrentPosition();
                // Example: at 30000 ms of a 120000 ms recording, 30000 / 120000 * 100 gives 25;
                // the float cast keeps integer division from yielding 0.
                int percent = (int) (((float) currentPos / mediaPlayer.getDuration()) * 100);
                int total = mediaPlayer.getDuration();
                getView().updateProgress(currentPos, total, percent);
                handler.postDelayed(this, 50);
            }
        }
    }

    /**
     * Progress ticks pause, the seek bar's progress is converted to a position against the
     * duration through RecordUtils.percentOf, and ticks resume 50 ms later.
     */
    public void onSeek(SeekBar seekBar) {
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
        int total = mediaPlayer.getDuration();
        final int seek = RecordUtils.percentOf(seekBar.getProgress(), total);
        mediaPlayer.seekTo(seek);
        // Reposts the existing updater; its run does nothing unless the player is currently
        // playing.
        handler.postDelayed(progressUpdater, 50);
    }

    public void showTitle(Recording recording) {
        // Falls back to the phone number when the name is null or empty.
        if (recording.getName() == null || recording.getName().equals("")) {
            getView().showTitle(recording.getNumber());
        } else {
            getView().showTitle(recording.getName());
        }
    }

    @Override
    public void attachView(PlayerView view) {
        super.attachView(view);
        // The play icon is shown whenever a view attaches, before any recording has been loaded.
        getView().showPlayIcon();
    }

    public void startSaving(final Recording recording) {
        // A null recording leaves the screen as it is, without showing loading.
        if (recording == null) return;

        // One-element array so the anonymous writer thread can set a flag that the checker thread
        // reads; completion needs both this flag and NativeUtil.saving() to agree.
        final boolean[] done = {false};
        File outputFolder = new File(NativeUtil.playerDirectory);
        // mkdir creates only the last directory level, so the parent of playerDirectory must
        // already exist.
        if (!outputFolder.exists())
            outputFolder.mkdir();
        getView().showLoading();
        log("showLoading");
        // start saving and checking threads
        savingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                NativeUtil.save(recording.getPath(), NativeUtil.playerFile);
                done[0] = true;
            }
        });
        savingThread.start();
        // Created on the calling thread, so handleMessage runs there even though the checker
        // thread sends the message.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The screen may have been left (detachView) while the copy was being made.
                if (getView() == null) return;
                // initPlayer also starts playback when a view is attached, so the loading
                // indicator hides after playback begins.
                initPlayer();
                showTitle(recording);
                getView().hideLoading();
                stopThreads();
            }
        };
        // Polls every 500 ms; the copy counts as finished only when NativeUtil reports no save in
        // progress and the writer has set done.
        checkerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (true) {
                    if (!NativeUtil.saving() && done[0]) {
                        log("saving complete");
                        Message msg = handler.obtainMessage();
                        handler.sendMessage(msg);
                        break;
                    }
                    SystemClock.sleep(500);
                    if (i == 9) i = 0;
                    i++;
                }
            }
        });
        checkerThread.start();
    }

    /**
     * Does nothing once the position has reached the duration; otherwise a playing state pauses
     * and shows the pause icon, and a paused state resumes and shows the play icon.
     */
    public void togglePlayPause() {
        if (mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
            if (playing) {
                if (handler != null) {
                    handler.removeCallbacks(progressUpdater);
                }
                getView().showPauseIcon();
                playing = false;
                mediaPlayer.pause();
            } else {
                getView().showPlayIcon();
                startPlayback();
                playing = true;
            }
        }
    }

    /**
     * Each call creates a new ProgressUpdater and posts its first tick 50 ms ahead, just before
     * start.
     */
    public void startPlayback() {
        int total = mediaPlayer.getDuration();
        // At the very end the player is rewound before start is called.
        if (mediaPlayer.getCurrentPosition() == total) {
            mediaPlayer.seekTo(0);
        }
        progressUpdater = new ProgressUpdater();
        handler.postDelayed(progressUpdater, 50);
        mediaPlayer.start();
    }

    public void releasePlayer() {
        // Pending progress ticks are cancelled before the player is released.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    public void stopProgressUpdates() {
        if (handler != null)
            handler.removeCallbacks(progressUpdater);
    }

    /**
     * Reuses an existing player through reset, since a MediaPlayer must be reset before a new data
     * source can be set; otherwise it creates one. prepare runs synchronously on the calling
     * thread.
     */
    public void initPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(NativeUtil.playerFile);
            mediaPlayer.prepare();
            log("init media " + mediaPlayer.getDuration());
            // On completion the position returns to 0 and playing becomes false, so the next
            // toggle resumes from the start.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    getView().showPauseIcon();
                    log("media complete");
                    handler.removeCallbacks(progressUpdater);
                    playing = false;
                    mediaPlayer.seekTo(0);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            // A copy that cannot be opened is not played.
            return;
        }
        // Playback starts automatically only if a view is still attached.
        if (getView() != null) {
            getView().showPlayIcon();
            startPlayback();
        }
    }

    /**
     * Jumps 5000 ms ahead; past the end it lands 100 ms before the end instead, so at 118000 of
     * 120000 it seeks to 119900.
     */
    public void fastForward() {
        int pos = mediaPlayer.getCurrentPosition() + 5000;
        if (pos <= mediaPlayer.getDuration()) {
            mediaPlayer.seekTo(pos);
        } else {
            mediaPlayer.seekTo(mediaPlayer.getDuration() - 100);
        }
    }

    /**
     * Jumps 5000 ms back, clamped to 0, so from 3000 it seeks to 0.
     */
    public void rewind() {
        int pos = mediaPlayer.getCurrentPosition() - 5000;
        if (pos >= 0) {
            mediaPlayer.seekTo(pos);
        } else {
            mediaPlayer.seekTo(0);
        }
    }
}
