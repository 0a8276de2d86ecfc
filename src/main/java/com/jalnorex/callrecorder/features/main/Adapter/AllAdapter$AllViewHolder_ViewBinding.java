/*
 * Connects each view field of an AllAdapter.AllViewHolder to its view in a record row and later
 * clears those fields. The constructor looks up fourteen views by id under the given root and
 * checks that each has the expected type. unbind nulls the same fields and the stored holder, so
 * it can run only once.
 */
package com.jalnorex.callrecorder.features.main.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.Utils;

public class AllAdapter$AllViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that is how a second unbind is detected.
   */
  private AllAdapter.AllViewHolder target;

  public AllAdapter$AllViewHolder_ViewBinding(AllAdapter.AllViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is of another type, so the row layout must contain every one of these ids.
    target.imgAvatarItem = Utils.findRequiredViewAsType(source, R.id.img_avatar_item, "field 'imgAvatarItem'", ImageView.class);
    target.tvNameItem = Utils.findRequiredViewAsType(source, R.id.tv_name_item, "field 'tvNameItem'", TextView.class);
    target.imgTypeCallItem = Utils.findRequiredViewAsType(source, R.id.img_type_call_item, "field 'imgTypeCallItem'", ImageView.class);
    target.tvTimeItem = Utils.findRequiredViewAsType(source, R.id.tv_time_item, "field 'tvTimeItem'", TextView.class);
    target.durationItem = Utils.findRequiredViewAsType(source, R.id.duration_item, "field 'durationItem'", TextView.class);
    target.imgImportantItem = Utils.findRequiredViewAsType(source, R.id.img_important_item, "field 'imgImportantItem'", ImageView.class);
    target.imgMoreItem = Utils.findRequiredViewAsType(source, R.id.img_more_item, "field 'imgMoreItem'", ImageView.class);
    target.swipeItem = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeItem'", SwipeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
    // The four menu entries use the ids item_play, item_rename, item_delete and item_share, which
    // do not match their field names.
    target.itemMenuPlay = Utils.findRequiredViewAsType(source, R.id.item_play, "field 'itemMenuPlay'", LinearLayout.class);
    target.itemMenuRename = Utils.findRequiredViewAsType(source, R.id.item_rename, "field 'itemMenuRename'", LinearLayout.class);
    target.itemMenuDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemMenuDelete'", LinearLayout.class);
    target.itemMenuShare = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'itemMenuShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllAdapter.AllViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind fail at the check above.
    this.target = null;

    // After this, any use of these fields by the holder throws NullPointerException until it is
    // bound again.
    target.imgAvatarItem = null;
    target.tvNameItem = null;
    target.imgTypeCallItem = null;
    target.tvTimeItem = null;
    target.durationItem = null;
    target.imgImportantItem = null;
    target.imgMoreItem = null;
    target.swipeItem = null;
    target.bottomLayout = null;
    target.layoutItem = null;
    target.itemMenuPlay = null;
    target.itemMenuRename = null;
    target.itemMenuDelete = null;
    target.itemMenuShare = null;
  }
}
