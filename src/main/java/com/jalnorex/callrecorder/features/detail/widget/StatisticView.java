/*
 * Relative layout whose name text and progress bar are filled in by StatisticView_ViewBinding from
 * the text_name and progress_stat ids.
 */
package com.jalnorex.callrecorder.features.detail.widget;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnorex.callrecorder.callrecord.R;

public class StatisticView extends RelativeLayout
{
    @BindView(R.id.text_name)
    TextView nameText;
    @BindView(R.id.progress_stat)
    ProgressBar statProgress;

    protected StatisticView()
    {
        super(null);
    }
}
