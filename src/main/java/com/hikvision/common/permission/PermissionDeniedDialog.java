/*
 * Shows a non-cancelable dialog fragment that explains a denied permission, with an optional
 * image, main text, optional secondary text and two buttons. Callers set the content, image,
 * button texts and callback through the setters before show. onCreateView and onViewCreated then
 * read those fields, so a setter called after the view exists does not change it. Either button
 * dismisses the dialog and reports the choice to the listener: false for the negative button, true
 * for the positive one.
 */
package com.hikvision.common.permission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.R;

/**
 * 总是拒绝询问弹窗。<br/>
 * 在申请权限未授予时，调用setImage、setContent函数再show使用
 */
public class PermissionDeniedDialog extends AppCompatDialogFragment {


    /**
     * 图片id，默认不显示图片
     */
    private int mImgId;

    /**
     * 对话框显示内容
     */
    private String mContent;

    /**
     * 次要内容，默认为null
     */
    private String mSecondaryContent;

    /**
     * 不再询问按钮文字，为空时使用布局中的文字
     */
    private String mNegativeBtnText;

    /**
     * 查看按钮文字，为空时使用布局中的文字
     */
    private String mPositiveBtnText;

    /**
     * Optional; when it is null, a button tap only dismisses the dialog.
     */
    private OnChooseResultListener mOnChooseResultListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_permission_request, container, false);
        TextView contentTv = (TextView) rootView.findViewById(R.id.content_tv);
        contentTv.setText(mContent);

        TextView secondaryContentTv = (TextView) rootView.findViewById(R.id.secondary_content_tv);
        // A null or empty secondary text hides its view entirely, so the layout collapses instead
        // of showing a blank line.
        if (TextUtils.isEmpty(mSecondaryContent)) {
            secondaryContentTv.setVisibility(View.GONE);
        } else {
            secondaryContentTv.setText(mSecondaryContent);
        }

        Button negativeBtn = (Button) rootView.findViewById(R.id.negative_btn);
        // Button texts replace the layout defaults only when non-empty, so passing an empty string
        // to setButtonText keeps the layout's text.
        if (!TextUtils.isEmpty(mNegativeBtnText)) {
            negativeBtn.setText(mNegativeBtnText);
        }
        negativeBtn.setOnClickListener(v -> {
            // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved
            // its state, where plain dismiss would throw. The dialog closes before the listener
            // runs.
            dismissAllowingStateLoss();
            if (mOnChooseResultListener != null) {
                mOnChooseResultListener.getChooseResult(false);
            }
        });

        Button positiveBtn = (Button) rootView.findViewById(R.id.positive_btn);
        if (!TextUtils.isEmpty(mPositiveBtnText)) {
            positiveBtn.setText(mPositiveBtnText);
        }
        positiveBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mOnChooseResultListener != null) {
                mOnChooseResultListener.getChooseResult(true);
            }
        });
        // Sets a white navigation bar with dark icons for this fragment each time the view is
        // created.
        ImmersionBar.with(this).navigationBarColor(android.R.color.white).navigationBarDarkIcon(true).init();
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
        // Zero is the default of mImgId, so when no image is set the drawee keeps whatever the
        // layout gives it.
        if (mImgId != 0) {
            simpleDraweeView.setImageResource(mImgId);
        }
        // With cancel disabled, back presses and outside taps do nothing, and the two buttons are
        // the user's only way to close the dialog.
        setCancelable(false);
    }


    public void setButtonText(@NonNull String negativeButtonText, @NonNull String positiveButtonText) {
        mNegativeBtnText = negativeButtonText;
        mPositiveBtnText = positiveButtonText;
    }


    public void setChooseResultCallBack(OnChooseResultListener onChooseResultListener) {
        mOnChooseResultListener = onChooseResultListener;
    }

    /**
     * @param content 内容与mImgId对应
     */
    public void setContent(String content) {
        mContent = content;
    }

    /**
     * @param imgId 可以不设置图片
     */
    public void setImage(@DrawableRes int imgId) {
        mImgId = imgId;
    }

    /**
     * @param secondaryContent 次要内容
     */
    public void setSecondaryContent(String secondaryContent) {
        mSecondaryContent = secondaryContent;
    }

    /**
     * 用户选择回调接口
     */
    public interface OnChooseResultListener {

        /**
         * 返回用户是否选择查看
         *
         * @param result 用户选择查看为true，不查看为false
         */
        void getChooseResult(boolean result);

    }
}
