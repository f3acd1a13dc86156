/*
 * Shows a progress dialog with a title text and an image animation, optionally pinned to the top
 * or bottom of its layout. showLoadingWithStyle writes message, style and layout into static
 * fields and then calls show(). onCreate reads those fields to build the view, so the values
 * belong to whichever dialog was configured last. The animation restarts whenever window focus
 * changes.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.park.datong.R;

/**
 * Description: 自定义加载动画框
 */

public class LoadingDialog extends Dialog {

    /**
     * These statics are shared by every instance: showLoadingWithStyle sets them right before
     * show(), and onCreate reads them.
     */
    private static String message;
    private static int loadingStyle = RelativeLayout.CENTER_IN_PARENT;
    private static int layoutRes;
    private TextView titleView;
    private Context context;

    public LoadingDialog(Context context) {
        // context is assigned only on this constructor path; onWindowFocusChanged uses it to load
        // the animation.
        this(context, R.style.LoadingDialog);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM replace the params of loading_rl;
     * CENTER_IN_PARENT or any other value keeps the layout file's placement. The chosen rule is
     * added with TRUE, and the block is also centred horizontally.
     */
    private void adjustLayout() {
        if (loadingStyle == RelativeLayout.ALIGN_PARENT_TOP || loadingStyle == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.loading_rl);
            if (relativeLayout != null) {
                RelativeLayout.LayoutParams params =
                         new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(loadingStyle);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeLayout.setLayoutParams(params);
            }
        }
    }

    public static LoadingDialog showLoading(Context context, CharSequence message, boolean cancelable) {
        return showLoadingWithStyle(context, message, cancelable, RelativeLayout.CENTER_IN_PARENT);
    }

    public static LoadingDialog showLoadingWithStyle(Context context, CharSequence message,
                                                     boolean cancelable, int loadingStyle) {
        LoadingDialog dialog = new LoadingDialog(context);
        // message must not be null, since toString() is called on it. These statics must be
        // written before show(), which is what triggers onCreate.
        LoadingDialog.message = message.toString();
        LoadingDialog.loadingStyle = loadingStyle;
        layoutRes = R.layout.progress_anim_dialog;
        dialog.setCancelable(cancelable);
        // Outside touches never close the dialog; cancelable only decides whether the back key
        // can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(layoutRes);
        titleView = (TextView) findViewById(R.id.loading_title);
        titleView.setText(message);
        adjustLayout();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageView imageView = (ImageView) findViewById(R.id.anim_carrier);
        // Runs on every focus gain and loss, and starts the animation anew each time.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation);
        imageView.startAnimation(animation);
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is only assigned in onCreate, so this works once the dialog has been shown.
        titleView.setText(title);
    }
}
