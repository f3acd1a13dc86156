/*
 * Asks the user to confirm cancelling an order. It shows the refundable deposit and an explanation
 * from the arguments, plus a countdown, and closes itself after 30 seconds. The timer starts in
 * onCreate, before the view exists, writes the remaining seconds into countDownTv on each tick,
 * and is cancelled in onDismiss. Each button reports true or false to an optional listener and
 * then dismisses. The timeout dismisses the dialog without calling the listener.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.park.datong.R;

public class OrderCancelPreviewDialog extends BaseDialogFragment {

    public interface OrderCancelChooseListener {
        void getChooseResult(boolean isSure);
    }

    private TextView countDownTv;
    private OrderCancelChooseListener chooseListener;
    private RefundCountDownTimer countDownTimer;
    /**
     * The deposit amount in fen, converted to yuan only for display.
     */
    private int refundableDeposit;
    private String explain;

    /**
     * An inner class, so its callbacks can call the enclosing fragment's methods and update its
     * view.
     */
    class RefundCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RefundCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A timeout closes the dialog without calling chooseListener, so the caller gets
            // neither result.
            dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are shown only while the fragment is attached. Division by 1000 drops the
            // remainder, so 29,400 ms remaining shows as 29.
            if (isAdded())
                countDownTv.setText(getString(R.string.second_count_down_format, millisUntilFinished / 1000));
        }
    }

    public OrderCancelPreviewDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    /**
     * Bolds the first five characters of the formatted description. A null or empty explain is
     * passed as "", so the format never inserts the text "null".
     */
    private SpannableString buildRefundDescription() {
        return SpanStringUtils.getBoldSpanStr(getString(R.string.refund_description_format,
                TextUtils.isEmpty(explain) ? "" : explain), 0, 5);
    }

    public void setChooseListener(OrderCancelChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // The arguments must exist. A missing key gives 0 for the deposit and null for explain.
        refundableDeposit = args.getInt("refundable_deposit");
        explain = args.getString("explain");

        // 30秒后自动关闭dialog
        countDownTimer = new RefundCountDownTimer(30000, 1000);
        // The timer ticks every 1000 ms, so the label counts down from about 30.
        countDownTimer.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_book_order_cancel_preview, container, false);
        TextView confirmToCancelTv = (TextView) view.findViewById(R.id.confirm_to_cancel_tv);
        // The int deposit is widened to a Long before the fen-to-yuan conversion.
        confirmToCancelTv.setText(getString(R.string.confirm_to_cancel_order_format,
                AmountUtils.fen2yuan(Long.valueOf(refundableDeposit))));

        TextView refundDescriptionTv = (TextView) view.findViewById(R.id.refund_description_tv);
        refundDescriptionTv.setText(buildRefundDescription());

        // Kept in a field so the timer's onTick can update it.
        countDownTv = (TextView) view.findViewById(R.id.count_down_tv);

        Button negativeBtn = (Button) view.findViewById(R.id.negative_btn);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != chooseListener) {
                    chooseListener.getChooseResult(false);
                }
                dismiss();
            }
        });
        Button positiveBtn = (Button) view.findViewById(R.id.positive_btn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != chooseListener) {
                    chooseListener.getChooseResult(true);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops further ticks and the timeout's dismiss once the dialog has already closed through
        // a button or any other path.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
