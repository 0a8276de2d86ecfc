/*
 * Binds MainActivity's views from a source view: each required id is looked up, cast and stored in
 * the activity's fields. The image buttons, the overlay and the settings button get debouncing
 * click listeners that call onViewClicked or dimLayoutClick. The clickable views are kept here so
 * unbind can remove their listeners and null the activity's fields; unbind works once and then
 * throws.
 */
package com.jalnorex.callrecorder.features.main.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * Held only so unbind can clear this view's click listener, as are the three fields below.
   */
  private View viewImgSearch;

  private View viewImgFilter;

  private View viewDimLayout;

  private View viewBtnSetting;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the described field or method when the id is
    // absent or the view has another type.
    target.tvTitleMain = Utils.findRequiredViewAsType(source, R.id.tv_title_main, "field 'tvTitleMain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    viewImgSearch = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_filter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = Utils.castView(view, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    viewImgFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutActionBarmenu = Utils.findRequiredViewAsType(source, R.id.layout_actionBarmenu, "field 'layoutActionBarmenu'", RelativeLayout.class);
    target.tlMain = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tlMain'", TabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dim_layout, "field 'dimLayout' and method 'dimLayoutClick'");
    target.dimLayout = Utils.castView(view, R.id.dim_layout, "field 'dimLayout'", LinearLayout.class);
    viewDimLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dimLayoutClick();
      }
    });
    // The settings button has no field on the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleMain = null;
    target.imgSearch = null;
    target.imgFilter = null;
    target.layoutActionBarmenu = null;
    target.tlMain = null;
    target.vpMain = null;
    target.layoutLoading = null;
    target.dimLayout = null;

    // Listeners are removed so the views no longer call back into the cleared activity.
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewImgFilter.setOnClickListener(null);
    viewImgFilter = null;
    viewDimLayout.setOnClickListener(null);
    viewDimLayout = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
  }
}
