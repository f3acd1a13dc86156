/** Stand-in part for Android-PickerView 3.x: the bottom dialog that holds the caller's custom layout and the framework pickers. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

abstract class PickerDialog {
    private final Dialog dialog;

    /**
     * The custom layout goes on top and the pickers below it; if the layout has a container with the
     * id named {@code holderIdName}, the pickers go in that container instead.
     */
    PickerDialog(Context context, int layoutRes, CustomListener customListener, boolean outSideCancelable,
                 View pickers, String holderIdName) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ViewGroup holder = content;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(custom);
            int holderId = context.getResources().getIdentifier(holderIdName, "id", context.getPackageName());
            View found = holderId != 0 ? custom.findViewById(holderId) : null;
            if (found instanceof ViewGroup) {
                holder = (ViewGroup) found;
                holder.removeAllViews();
            }
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        holder.addView(pickers);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
