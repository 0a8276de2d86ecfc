/*
 * Wires PlayActivity's views when constructed with the activity and its root view, and undoes this
 * in unbind. Each required view is looked up by id, and a missing or wrongly typed view fails at
 * once with the quoted field or method name in the error. The four clickable views get the same
 * kind of debouncing listener, which forwards to onViewClicked, and that method tells them apart
 * by id.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnorex.callrecorder.callrecord.R;

/**
 * Binds PlayActivity's fields, and its four controls to onViewClicked.
 */
public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  private View[] clickViews;

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    target.txtTitlePlay = Utils.findRequiredViewAsType(source, R.id.txt_title_play, "field 'txtTitlePlay'", TextView.class);
    target.seekbarPlay = Utils.findRequiredViewAsType(source, R.id.seekbar_play, "field 'seekbarPlay'", SeekBar.class);
    target.txtCurrentTimePlay = Utils.findRequiredViewAsType(source, R.id.txt_current_time_play, "field 'txtCurrentTimePlay'", TextView.class);
    target.txtTotalTimePlay = Utils.findRequiredViewAsType(source, R.id.txt_total_time_play, "field 'txtTotalTimePlay'", TextView.class);
    target.layoutLoadingPlay = Utils.findRequiredViewAsType(source, R.id.layout_loading_play, "field 'layoutLoadingPlay'", RelativeLayout.class);
    // The play/pause icon is both a field and a click target, so it is looked up once and reused
    // as the first entry of clickViews.
    target.imgPlayPause = Utils.findRequiredViewAsType(source, R.id.img_play_pause, "field 'imgPlayPause' and method 'onViewClicked'", ImageView.class);
    clickViews = new View[] {
        target.imgPlayPause,
        Utils.findRequiredView(source, R.id.img_back_play, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.img_forward_play, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.img_rewind_play, "method 'onViewClicked'")
    };
    for (View view : clickViews) {
      // DebouncingOnClickListener drops a click that arrives before the previous one has been
      // handed on, so a quick double tap does not run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind fails rather than clearing twice. target is nulled first, so that rule holds
    // even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitlePlay = null;
    target.seekbarPlay = null;
    target.txtCurrentTimePlay = null;
    target.txtTotalTimePlay = null;
    target.layoutLoadingPlay = null;
    target.imgPlayPause = null;

    // Listeners are removed so the views no longer reach the activity through the click callbacks.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
