/*
 * Finds the reload button in a view tree and routes its clicks to ErrorView.onReloadButtonClick
 * through a debouncing listener, then detaches that listener on unbind.
 */
package com.jalnorex.callrecorder.features.common;

import android.view.View;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ErrorView_ViewBinding implements Unbinder {
  private ErrorView target;
  private View reloadView;

  public ErrorView_ViewBinding(final ErrorView target, View source) {
    this.target = target;

    View view;
    // Throws if button_reload is missing from source, naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.button_reload, "method 'onReloadButtonClick'");
    this.reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReloadButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorView target = this.target;
    if (target != null) {
      // Clearing target first makes a second unbind take the else branch and throw.
      this.target = null;

      this.reloadView.setOnClickListener(null);
      this.reloadView = null;

    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
