/*
 * A confirmation dialog that shows a main message, an optional second message and two buttons, and
 * reports which button was tapped to one listener. Callers set the text and the listener through
 * setters before showing it. onCreateView reads those fields once while building the view, so
 * later setter calls do not change a dialog that is already shown. Either button dismisses the
 * dialog first and then calls the listener, with false for the negative button and true for the
 * positive one.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.park.datong.R;

public class ConfirmDialog extends BaseDialogFragment {

    /**
     * Receives true when the positive button is tapped and false when the negative button is
     * tapped.
     */
    public interface ConfirmChooseListener {
        void getChooseResult(boolean isSure);
    }

    private ConfirmChooseListener chooseListener;
    private String negativeText;
    private String positiveText;
    private String content;
    private String secondaryContent;
    private TextView contentTv;
    private TextView secondaryContentTv;

    /**
     * Back presses and outside touches are then ignored, so the user can close the dialog only
     * with one of its two buttons.
     */
    public void makeNotCancelable() {
        setCancelable(false);
    }

    public void setChooseListener(ConfirmChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Same as setChooseListener; both write one field, so whichever is called last wins.
     */
    public void setConfirmChooseListener(ConfirmChooseListener chooseListener) {
        setChooseListener(chooseListener);
    }

    /**
     * The style is set in the constructor because setStyle only takes effect if it is called
     * before the dialog is created.
     */
    public ConfirmDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The text fields set through the setters are read only here, when the view is built.
        View view = inflater.inflate(R.layout.dialog_fragment_confirm, container, false);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setText(content);
        secondaryContentTv = (TextView) view.findViewById(R.id.secondary_content_tv);
        // A null or empty second message hides its view with GONE, so the view takes no space in
        // the layout.
        if (TextUtils.isEmpty(secondaryContent)) {
            secondaryContentTv.setVisibility(View.GONE);
        } else {
            secondaryContentTv.setText(secondaryContent);
        }

        Button negativeBtn = (Button) view.findViewById(R.id.negative_btn);
        // Null or empty text keeps the label that the layout defines. The positive button below
        // follows the same rule.
        if (!TextUtils.isEmpty(negativeText)) {
            negativeBtn.setText(negativeText);
        }
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. Allowing state loss avoids the
                // exception a plain dismiss throws after the host's state has been saved.
                dismissAllowingStateLoss();
                if (null != chooseListener) {
                    chooseListener.getChooseResult(false);
                }
            }
        });
        Button positiveBtn = (Button) view.findViewById(R.id.positive_btn);
        if (!TextUtils.isEmpty(positiveText)) {
            positiveBtn.setText(positiveText);
        }
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (null != chooseListener) {
                    chooseListener.getChooseResult(true);
                }
            }
        });
        // While the dialog is showing, the navigation bar is white with dark icons.
        ImmersionBar.with(this).navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true).init();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both labels are set together. For example, setButtonText("", "OK") keeps the layout's
     * negative label, because empty text is skipped in onCreateView.
     */
    public void setButtonText(@NonNull String negativeText, @NonNull String positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A null or empty value hides the second message view.
     */
    public void setSecondaryContent(String content) {
        this.secondaryContent = content;
    }
}
