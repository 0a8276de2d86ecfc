/*
 * Layout that passes a reload button click to an optional listener; a click with no listener set
 * does nothing.
 */
package com.jalnorex.callrecorder.features.common;

import android.widget.LinearLayout;

import butterknife.OnClick;

public class ErrorView extends LinearLayout
{

    private ErrorListener listener;

    @OnClick
    public void onReloadButtonClick()
    {
        if (listener != null)
        {
            listener.onReload();
        }
    }

    public void setErrorListener(ErrorListener listener)
    {
        this.listener = listener;
    }

    protected ErrorView()
    {
        super(null);
    }

    public interface ErrorListener
    {

        void onReload();
    }
}
