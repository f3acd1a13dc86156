/*
 * Shows centered toasts with a custom layout and a success or failure icon, from a resource id or
 * plain text. One static toast is kept, so each new message cancels the one before it.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.common.R;

public class ToastUtils {
    private static Toast toast;

    public static void showLongToast(Context context, int resId, boolean success) {
        // Resolves the string resource before delegating; an unknown id throws from getString.
        String text = context.getResources().getString(resId);
        showToast(context, text, Toast.LENGTH_LONG, success);
    }

    public static void showLongToast(Context context, String text, boolean success) {
        showToast(context, text, Toast.LENGTH_LONG, success);
    }

    public static void showShortToast(Context context, int resId, boolean success) {
        String text = context.getResources().getString(resId);
        showToast(context, text, Toast.LENGTH_SHORT, success);
    }

    public static void showShortToast(Context context, String text, boolean success) {
        showToast(context, text, Toast.LENGTH_SHORT, success);
    }

    private static void showToast(Context context, String text, int duration, boolean success) {
        // The application context keeps the static toast from holding an activity.
        context = context.getApplicationContext();
        if (toast != null) {
            toast.cancel();
        }
        // A new Toast is built each time; the cancelled one is not reused.
        toast = new Toast(context);
        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View layout = inflater.inflate(R.layout.custom_toast, null);
        TextView tv = (TextView) layout.findViewById(R.id.toast_tv);
        tv.setText(text);
        // The icon goes in the top slot, above the text, and is picked by the success flag.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, success ? R.drawable.icon_toast_positive : R.drawable.icon_toast_negative, 0, 0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.show();
    }

}
