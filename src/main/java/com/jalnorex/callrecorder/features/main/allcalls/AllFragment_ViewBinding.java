/*
 * Finds the two views AllFragment needs in an inflated layout and writes them into its fields,
 * then clears them on unbind. The constructor throws if either id is missing or names the wrong
 * view type. unbind works only once, because it clears target.
 */
package com.jalnorex.callrecorder.features.main.allcalls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.Utils;

public class AllFragment_ViewBinding implements Unbinder {
    private AllFragment target;

    public AllFragment_ViewBinding(AllFragment target, View source) {
        this.target = target;

        target.emptyRecord = Utils.findRequiredViewAsType(source, R.id.empty_record, "field 'emptyRecord'", LinearLayout.class);
        target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyRecord = null;
        target.rvAll = null;
    }
}
