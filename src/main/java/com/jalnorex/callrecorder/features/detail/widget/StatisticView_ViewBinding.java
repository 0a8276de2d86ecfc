/*
 * Looks up the name text and progress bar in a view tree, assigns them to a StatisticView's
 * fields, and sets them back to null on unbind.
 */
package com.jalnorex.callrecorder.features.detail.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.Utils;

public class StatisticView_ViewBinding implements Unbinder {
  private StatisticView target;

  public StatisticView_ViewBinding(StatisticView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
    target.statProgress = Utils.findRequiredViewAsType(source, R.id.progress_stat, "field 'statProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StatisticView target = this.target;
    if (target != null) {
      this.target = null;

      target.nameText = null;
      target.statProgress = null;
    } else {
      // Reached on a second unbind, because the first one sets target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
