/*
 * A dialog that cannot be cancelled, showing a title and scrollable text taken from the fragment
 * arguments "title" and "content". The user closes it with its close button. It has two separate
 * hooks. closeListener fires only when that button is tapped, right after dismiss() is called.
 * dismissCallback fires from onDismiss on every dismissal, so a button tap reaches both hooks.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.park.datong.R;

public class DoubtExplainDialog extends BaseDialogFragment {
    private String title;
    private String content;
    private DismissCallback dismissCallback;
    private CloseListener closeListener;

    public interface DismissCallback {
        void onDismissed();
    }

    public interface CloseListener {
        void onClose();
    }

    public DoubtExplainDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them, title falls back to the tip string and content is
        // shown as empty text.
        Bundle argument = getArguments();
        if (null != argument) {
            title = argument.getString("title");
            content = argument.getString("content");
        }
        // Set here rather than by the caller, so every instance ignores back presses and outside
        // touches.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_doube_explain, container, false);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        // A null or empty title, for example "", is replaced by R.string.tip.
        titleTv.setText(TextUtils.isEmpty(title) ? getString(R.string.tip) : title);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText(content);
        // Lets the user scroll the content by touch when it is taller than its view.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        Button closeBtn = (Button) view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != closeListener) {
                    closeListener.onClose();
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every way the dialog closes, including the close button, so dismissCallback
        // is the hook that sees all of them.
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

}
