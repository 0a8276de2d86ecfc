/*
 * Binds the seven row views of a SearchAdapter.SearchviewHolder by id and clears them again on
 * unbind. Unlike the AllAdapter row binding, it looks up no swipe, layout or menu views, even
 * though both adapters inflate the same record_item layout. unbind nulls the stored holder first,
 * so it can run only once.
 */
package com.jalnorex.callrecorder.features.main.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.Utils;

public class SearchAdapter$SearchviewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SearchviewHolder target;

  public SearchAdapter$SearchviewHolder_ViewBinding(SearchAdapter.SearchviewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view has
    // another type.
    target.imgAvatarItem = Utils.findRequiredViewAsType(source, R.id.img_avatar_item, "field 'imgAvatarItem'", ImageView.class);
    target.tvNameItem = Utils.findRequiredViewAsType(source, R.id.tv_name_item, "field 'tvNameItem'", TextView.class);
    target.imgTypeCallItem = Utils.findRequiredViewAsType(source, R.id.img_type_call_item, "field 'imgTypeCallItem'", ImageView.class);
    target.tvTimeItem = Utils.findRequiredViewAsType(source, R.id.tv_time_item, "field 'tvTimeItem'", TextView.class);
    target.durationItem = Utils.findRequiredViewAsType(source, R.id.duration_item, "field 'durationItem'", TextView.class);
    target.imgImportantItem = Utils.findRequiredViewAsType(source, R.id.img_important_item, "field 'imgImportantItem'", ImageView.class);
    target.imgMoreItem = Utils.findRequiredViewAsType(source, R.id.img_more_item, "field 'imgMoreItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.SearchviewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's view fields are null until it is bound again.
    target.imgAvatarItem = null;
    target.tvNameItem = null;
    target.imgTypeCallItem = null;
    target.tvTimeItem = null;
    target.durationItem = null;
    target.imgImportantItem = null;
    target.imgMoreItem = null;
  }
}
