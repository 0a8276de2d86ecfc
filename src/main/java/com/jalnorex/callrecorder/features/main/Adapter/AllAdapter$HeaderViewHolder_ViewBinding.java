/*
 * Binds the single header TextView of an AllAdapter.HeaderViewHolder by id when constructed, and
 * nulls it on unbind; because the stored holder is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.jalnorex.callrecorder.features.main.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.Utils;

public class AllAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AllAdapter.HeaderViewHolder target;

  public AllAdapter$HeaderViewHolder_ViewBinding(AllAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if txt_header_item is missing under source or is not a TextView.
    target.txtHeaderItem = Utils.findRequiredViewAsType(source, R.id.txt_header_item, "field 'txtHeaderItem'", TextView.class);
  }

  @Override
  public void unbind() {
    AllAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeaderItem = null;
  }
}
