/*
 * Finds the placeholder layout and the RecyclerView of ImportantFragment in an inflated view,
 * stores them in its fields, and sets them back to null on unbind. Either lookup throws if its id
 * is missing or names the wrong view type. A second unbind throws IllegalStateException, since
 * target has already been cleared.
 */
package com.jalnorex.callrecorder.features.main.important;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalnorex.callrecorder.callrecord.R;

import butterknife.internal.Utils;

public class ImportantFragment_ViewBinding implements Unbinder {
    private ImportantFragment target;

    public ImportantFragment_ViewBinding(ImportantFragment target, View source) {
        this.target = target;

        target.emptyRecordImportant = Utils.findRequiredViewAsType(source, R.id.empty_record_important, "field 'emptyRecordImportant'", LinearLayout.class);
        target.rvImportant = Utils.findRequiredViewAsType(source, R.id.rv_important, "field 'rvImportant'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ImportantFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyRecordImportant = null;
        target.rvImportant = null;
    }
}
