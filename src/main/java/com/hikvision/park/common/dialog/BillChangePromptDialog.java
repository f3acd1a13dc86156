/*
 * Full-window prompt showing a parking duration and fee from its arguments, with confirm and close
 * buttons. A 30-second countdown, started in onCreate, updates a seconds label once a second and
 * closes the dialog when it runs out; onDismiss cancels it on every close. Only the two buttons
 * report a choice to the optional listener; a timeout or other dismissal reports nothing.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.common.R;
import com.hikvision.common.util.AmountUtils;

/**
 * 账单变化提示弹窗
 */
public class BillChangePromptDialog extends BaseDialogFragment {

    private ChooseListener chooseListener;
    private TextView countDownView;
    private String totalTime;
    /**
     * Fee as an integer, formatted for display by AmountUtils.fen2yuan with the currency-sign
     * string in front.
     */
    private int fee;
    private BillCountDownTimer countDownTimer;

    public BillChangePromptDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments must be non-null; a missing park_fee reads as 0 through Bundle.getInt.
        totalTime = args.getString("park_total_time");
        fee = args.getInt("park_fee");
        // 30,000 ms total with 1,000 ms ticks, started here before the view exists.
        countDownTimer = new BillCountDownTimer(30 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.hikvision.park.datong.R.layout.dialog_bill_change_prompt, container, false);
        TextView durationTV = view.findViewById(com.hikvision.park.datong.R.id.duration_tv);
        durationTV.setText(totalTime);
        TextView feeTV = view.findViewById(com.hikvision.park.datong.R.id.fee_tv);
        feeTV.setText(getString(com.hikvision.park.datong.R.string.rmb_sign) + AmountUtils.fen2yuan(fee));
        countDownView = view.findViewById(com.hikvision.park.datong.R.id.count_down_tv);
        Button closeBtn = view.findViewById(com.hikvision.park.datong.R.id.close_btn);
        // Close reports false and confirm reports true; each then dismisses, which cancels the
        // timer.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    chooseListener.getChooseResult(false);
                }
                dismiss();
            }
        });
        Button confirmBtn = view.findViewById(com.hikvision.park.datong.R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    chooseListener.getChooseResult(true);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels on every close path, so a dialog closed by a button never fires onFinish later.
        countDownTimer.cancel();
    }

    /**
     * 设置选择结果接口
     */
    public interface ChooseListener {
        void getChooseResult(boolean confirm);
    }

    class BillCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public BillCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // State-loss variant since the timer can fire after the host has saved its state.
            BillChangePromptDialog.this.dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips updates while the fragment is not attached. Integer division floors the
            // remaining time: 29,600 ms shows 29 seconds.
            if (isAdded()) {
                countDownView.setText(getString(com.hikvision.park.datong.R.string.second_count_down_format,
                        millisUntilFinished / 1000));
            }
        }
    }
}
