/*
 * Assigns EndCallActivity's two text fields from a view tree and sends clicks on the close icon
 * and the play layout to onViewClicked, which tells them apart by view id. Unbind sets the fields
 * to null and detaches both listeners.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EndCallActivity_ViewBinding implements Unbinder {
  private EndCallActivity target;
  private View closeView;
  private View playView;

  public EndCallActivity_ViewBinding(final EndCallActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain all four ids.
    target.nameDialog = Utils.findRequiredViewAsType(source, R.id.name_dialog, "field 'nameDialog'", TextView.class);
    target.txtTimeEndCall = Utils.findRequiredViewAsType(source, R.id.txt_time_end_call, "field 'txtTimeEndCall'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.ic_close_dialog, "method 'onViewClicked'");
    this.closeView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on play does not open
    // PlayActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_play_dialog, "method 'onViewClicked'");
    this.playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EndCallActivity target = this.target;
    if (target != null) {
      // Clearing target first makes a repeated unbind throw instead of touching views that were
      // already cleared.
      this.target = null;

      target.nameDialog = null;
      target.txtTimeEndCall = null;

      this.closeView.setOnClickListener(null);
      this.closeView = null;

      this.playView.setOnClickListener(null);
      this.playView = null;

    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
