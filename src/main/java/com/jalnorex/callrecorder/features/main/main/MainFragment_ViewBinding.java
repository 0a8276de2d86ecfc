/*
 * Wires MainFragment's view fields and its click handler to an inflated layout, and undoes that in
 * unbind. The constructor finds each required view by id and casts it to the field's type, then
 * gives the record image and status text click listeners that forward to onViewClicked. unbind
 * nulls those fields and removes the listeners, and may run only once per binding.
 */
package com.jalnorex.callrecorder.features.main.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View imgRecordView;
  private View txtRecordStatusView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.imgWave = Utils.findRequiredViewAsType(source, R.id.img_wave, "field 'imgWave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord' and method 'onViewClicked'");
    target.imgRecord = Utils.castView(view, R.id.img_record, "field 'imgRecord'", ImageView.class);
    imgRecordView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_record_status, "field 'txtRecordStatus' and method 'onViewClicked'");
    target.txtRecordStatus = Utils.castView(view, R.id.txt_record_status, "field 'txtRecordStatus'", TextView.class);
    txtRecordStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtContentOn = Utils.findRequiredViewAsType(source, R.id.txt_content_on, "field 'txtContentOn'", TextView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // The target is nulled right after this check, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWave = null;
    target.imgRecord = null;
    target.txtRecordStatus = null;
    target.txtContentOn = null;

    imgRecordView.setOnClickListener(null);
    imgRecordView = null;
    txtRecordStatusView.setOnClickListener(null);
    txtRecordStatusView = null;
  }
}
