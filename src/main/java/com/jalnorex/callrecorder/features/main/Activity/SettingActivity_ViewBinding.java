/*
 * Wires SettingActivity's nine view fields and six click targets in the same way as the player's
 * binding. Lookups fail at construction when an id is missing or of the wrong type, and unbind
 * clears everything once. The switch and the back icon are both fields and click targets. The
 * share, more-app, delete-all and rate rows are click targets only and are held nowhere but
 * clickViews.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnorex.callrecorder.callrecord.R;

/**
 * Binds SettingActivity's fields and routes the back icon, the switch and the four rows to
 * onViewClicked, which switches on the view id.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View[] clickViews;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both field and click target is found with findRequiredView and then cast with
    // castView. A missing view and a wrong type therefore each get their own error naming the
    // field.
    view = Utils.findRequiredView(source, R.id.sw_auto_record, "field 'swAutoRecord' and method 'onViewClicked'");
    target.swAutoRecord = Utils.castView(view, R.id.sw_auto_record, "field 'swAutoRecord'", SwitchCompat.class);
    target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'txtSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back_setting, "field 'imgBackSetting' and method 'onViewClicked'");
    target.imgBackSetting = Utils.castView(view, R.id.img_back_setting, "field 'imgBackSetting'", ImageView.class);
    target.layoutActionSetting = Utils.findRequiredViewAsType(source, R.id.layout_action_setting, "field 'layoutActionSetting'", RelativeLayout.class);
    target.bgSetting = Utils.findRequiredViewAsType(source, R.id.bg_setting, "field 'bgSetting'", ImageView.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", LinearLayout.class);
    target.nativeContainerGG = Utils.findRequiredViewAsType(source, R.id.native_container_gg, "field 'nativeContainerGG'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.layoutNativeCross = Utils.findRequiredViewAsType(source, R.id.layout_native_cross, "field 'layoutNativeCross'", LinearLayout.class);
    // Order here does not matter, because onViewClicked switches on the clicked view's id, not its
    // position.
    clickViews = new View[] {
        target.swAutoRecord,
        target.imgBackSetting,
        Utils.findRequiredView(source, R.id.line_share, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.line_more_app, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.line_delete_all, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.line_rate, "method 'onViewClicked'")
    };
    for (View clickView : clickViews) {
      // A SwitchCompat changes its checked state inside performClick before the click listener
      // runs, so onViewClicked reads the new value of swAutoRecord.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAutoRecord = null;
    target.txtSetting = null;
    target.imgBackSetting = null;
    target.layoutActionSetting = null;
    target.bgSetting = null;
    target.nativeAdContainer = null;
    target.nativeContainerGG = null;
    target.mainLayout = null;
    target.layoutNativeCross = null;

    // The four rows have no field to null, so clearing their listeners here is the only step that
    // lets go of them; clickViews is then dropped.
    for (View clickView : clickViews) {
      clickView.setOnClickListener(null);
    }
    clickViews = null;
  }
}
