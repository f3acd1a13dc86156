/*
 * Shows a non-cancelable dialog with one prompt line and closes it by itself three seconds after
 * it was constructed.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hikvision.park.datong.R;

public class SuccessDialog extends Dialog {

    private TextView promptView;
    private String prompt;
    private final Handler handler;

    public SuccessDialog(Context context) {
        super(context, R.style.BlankDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        handler = new Handler();
        // The 3000 ms timer starts in the constructor, not at show(), so any delay between
        // creating and showing the dialog shortens the time it is visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    /**
     * Must be called before the first show(), since onCreate copies prompt into the view only
     * once.
     */
    public void setPrompt(@StringRes int resId) {
        this.prompt = getContext().getResources().getString(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success);
        promptView = (TextView) findViewById(R.id.prompt_tv);
        promptView.setText(prompt);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping pending callbacks here stops the timer from dismissing a dialog whose window is
        // already gone.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
