/*
 * Plays one saved call through its presenter. The view fields must be bound and the presenter set
 * before initViews runs, because initViews uses both. initViews attaches this activity as the
 * presenter's view before asking it to start saving. From then on the presenter drives the screen
 * through the PlayerView callbacks: progress, title, play or pause icon, and the loading layer.
 * Button taps and the end of a seek-bar drag go back to the presenter.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnorex.callrecorder.callrecord.R;

import unnamed.ActivityInjector;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsHub;
import unnamed.BaseActivity;
import unnamed.PlayerPresenter;
import unnamed.PlayerView;
import unnamed.RecordUtils;
import unnamed.Recording;

/**
 * Player for the Recording in the "record" extra: the presenter first copies it, while the loading
 * view shows, then plays the copy.
 */
public class PlayActivity extends BaseActivity implements PlayerView {

    @BindView(R.id.txt_title_play)
    TextView txtTitlePlay;
    @BindView(R.id.seekbar_play)
    SeekBar seekbarPlay;
    @BindView(R.id.txt_current_time_play)
    TextView txtCurrentTimePlay;
    @BindView(R.id.txt_total_time_play)
    TextView txtTotalTimePlay;
    @BindView(R.id.img_play_pause)
    ImageView imgPlayPause;
    @BindView(R.id.layout_loading_play)
    RelativeLayout layoutLoadingPlay;

    /**
     * Never assigned in this class, yet initViews and every click dereference it, so it has to be
     * filled in before initViews runs.
     */
    public PlayerPresenter presenter;

    AnalyticsHub analytics = AnalyticsHub.getInstance();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_play;
    }

    @Override
    public void injectComponent(ActivityInjector activityInjector) {
        activityInjector.inject(this);
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
        // Only the end of a drag is reported. Seeking on every progress change would also fire for
        // the presenter's own setProgress calls in updateProgress.
        seekbarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.onSeek(seekBar);
            }
        });
        // The record is read as a Serializable extra and cast. A missing extra reaches startSaving
        // as null, and an extra of another type throws ClassCastException here.
        presenter.startSaving((Recording) getIntent().getSerializableExtra("record"));
    }

    @Override
    public void releaseResources() {
        // Releases the player and deletes the copy.
        presenter.detachView();
    }

    @OnClick({R.id.img_back_play, R.id.img_play_pause, R.id.img_forward_play, R.id.img_rewind_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon goes through onBackPressed, so it logs the same back event as the
            // system back key.
            case R.id.img_back_play:
                onBackPressed();
                break;
            case R.id.img_play_pause:
                // Only play/pause is logged; forward and rewind publish no event.
                analytics.publish(AnalyticsEvents.playPauseClicked());
                presenter.togglePlayPause();
                break;
            case R.id.img_forward_play:
                presenter.fastForward();
                break;
            case R.id.img_rewind_play:
                presenter.rewind();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        analytics.publish(AnalyticsEvents.playBackClicked());
        super.onBackPressed();
    }

    @Override
    public void updateProgress(int cur, int total, int percent) {
        // percent goes to the bar as it is. cur and total go through formatSeconds, which takes
        // milliseconds, as MainScreenTest shows with 125000 becoming 02:05.
        seekbarPlay.setProgress(percent);
        txtCurrentTimePlay.setText(RecordUtils.formatSeconds(cur));
        txtTotalTimePlay.setText(RecordUtils.formatSeconds(total));
    }

    @Override
    public void showTitle(String txt) {
        txtTitlePlay.setText(txt);
    }

    @Override
    public void showPlayIcon() {
        // Framework icons from android.R, not app resources.
        imgPlayPause.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void showPauseIcon() {
        imgPlayPause.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void showLoading() {
        layoutLoadingPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        layoutLoadingPlay.setVisibility(View.GONE);
    }
}
