/*
 * Full-window tip dialog showing an optional title, a content text and one button, all built from
 * fragment arguments. onCreate copies tip_title, tip_content and button_text and makes the dialog
 * non-cancelable; onCreateView lays them out. Pressing the button dismisses the dialog and then
 * calls the close listener. Every dismissal also calls the dismiss callback.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.common.R;

public class TipDialog extends BaseDialogFragment {

    private String title;
    private String content;
    private String buttonText;
    private OnDismissCallback dismissCallback;
    private OnCloseListener closeListener;

    public TipDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. Missing keys yield null strings,
        // which the view code handles.
        Bundle arguments = getArguments();
        title = arguments.getString("tip_title");
        content = arguments.getString("tip_content");
        buttonText = arguments.getString("button_text");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.hikvision.park.datong.R.layout.dialog_tip, container, false);
        TextView titleTv = (TextView) view.findViewById(com.hikvision.park.datong.R.id.title_tv);
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        TextView contentTv = (TextView) view.findViewById(com.hikvision.park.datong.R.id.content_tv);
        contentTv.setText(content);

        Button cancelBtn = (Button) view.findViewById(com.hikvision.park.datong.R.id.close_btn);
        // Falls back to the close string when button_text is null or empty.
        cancelBtn.setText(TextUtils.isEmpty(buttonText)
                ? getString(com.hikvision.park.datong.R.string.close) : buttonText);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        return view;
    }

    /**
     * Runs for every dismissal, including the button one, so dismissCallback is told about each
     * close.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    public void makeNonCancelable() {
        setCancelable(false);
    }

    /**
     * This method and the two aliases below all set the same single listener; the last call wins.
     */
    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        setOnCloseListener(closeListener);
    }

    public void setOnButtonClickListener(OnCloseListener closeListener) {
        setOnCloseListener(closeListener);
    }

    public void setOnDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface OnDismissCallback {
        void onDismissed();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
