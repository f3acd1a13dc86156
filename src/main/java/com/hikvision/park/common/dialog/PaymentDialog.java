/*
 * A dialog fragment shows an amount, formatted with AmountUtils.fen2yuan, and lets the user pick
 * balance (3), Alipay (1) or WeChat (2), handing the pick to PayClickListener.onPay. The arguments
 * bundle supplies the cost, an optional balance and three enable flags. onCreate derives the
 * default pay type, and onCreateView builds the rows, registers the selectable checkboxes and
 * slides the panel in. One shared checked-change listener keeps a single registered box selected
 * and mirrors its tag into payType.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.datong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * For user choose pay type(balance, alipay, wxpay).
 *
 */
public class PaymentDialog extends BaseDialogFragment {

    private TranslateAnimation slideAnimation;
    private PayClickListener payClickListener;
    /**
     * Required; onCreate throws when it is missing.
     */
    private Integer cost;
    /**
     * May be null, and null counts as enough to pay.
     */
    private Integer balance;
    private boolean balancePayEnable;
    private boolean alipayEnable;
    private boolean wxpayEnable;
    /**
     * The value sent on pay; it starts from the onCreate default and changes only through the
     * checkbox listener.
     */
    private Integer payType;
    /**
     * Only boxes offered as choices are listed; it is cleared in onCreateView so a recreated view
     * does not keep old boxes.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * The checked box is disabled, so tapping it again cannot leave nothing selected, and its tag
     * becomes payType. The other boxes are re-enabled and unchecked; those unchecks call back in
     * with isChecked false and do nothing.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (CheckBox box : checkBoxes) {
                            if (buttonView == box) {
                                box.setEnabled(false);
                                payType = (Integer) buttonView.getTag();
                            } else {
                                box.setEnabled(true);
                                box.setChecked(false);
                            }
                        }
                    }

                }
            };

    public PaymentDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    /**
     * Slides the panel from one own height below its place up into position over 500 ms.
     */
    private void initSlideAnimation() {
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setDuration(500);
    }

    /**
     * For example, a balance of 300 against a cost of 500 gives false; a null balance always gives
     * true.
     */
    private boolean isBalanceEnough() {
        if (balance == null || balance >= cost) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException(("Bundle is null"));
        }
        // The bundle values must be stored as Integer, or these casts throw.
        cost = (Integer) bundle.get("cost");
        if (cost == null) {
            throw new IllegalArgumentException("Cost is empty");
        }
        balance = (Integer) bundle.get("balance");
        balancePayEnable = bundle.getBoolean("balance_pay_enable");
        alipayEnable = bundle.getBoolean("alipay_enable");
        wxpayEnable = bundle.getBoolean("wxpay_enable");


        // 3: balance, 1: alipay, 2: wxpay
        payType = balancePayEnable && isBalanceEnough() ? 3 :
                alipayEnable ? 1 : 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_payment, container, false);
        TextView amountTv = (TextView) view.findViewById(R.id.amount_tv);
        amountTv.setText(AmountUtils.fen2yuan(Long.valueOf(cost)));

        checkBoxes.clear();
        RelativeLayout balancePayLayout = (RelativeLayout) view.findViewById(R.id.balance_payment_rl);
        if (!balancePayEnable) {
            balancePayLayout.setVisibility(View.GONE);
        } else {
            balancePayLayout.setVisibility(View.VISIBLE);
            if (balance != null) {
                TextView balanceTv = (TextView) view.findViewById(R.id.balance_tv);
                balanceTv.setText(getString(R.string.yuan,
                        AmountUtils.fen2yuan(Long.valueOf(balance))));
            }

            TextView balancePaymentTv = (TextView) view.findViewById(R.id.balance_payment_tv);
            TextView balanceNotEnoughTv = (TextView) view.findViewById(R.id.balance_not_enough_tv);
            CheckBox balanceChk = (CheckBox) view.findViewById(R.id.balance_chk);
            // When the balance covers the cost and another method exists, the balance box starts
            // checked and disabled, matching the default 3. If balance is the only method, no box
            // is shown because nothing else can be picked.
            if (isBalanceEnough()) {
                if (alipayEnable || wxpayEnable) {
                    balanceChk.setChecked(true);
                    balanceChk.setEnabled(false);
                    balanceChk.setTag(3);
                    balanceChk.setVisibility(View.VISIBLE);
                    balanceChk.setOnCheckedChangeListener(checkedChangeListener);
                    checkBoxes.add(balanceChk);
                } else {
                    balanceChk.setVisibility(View.GONE);
                }

                balancePaymentTv.setTextColor(getResources().getColor(R.color.textColorPrimary));
                balancePaymentTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_balance_normal, 0, 0, 0);
                balanceNotEnoughTv.setVisibility(View.GONE);
            } else {
                // Without enough balance the row is greyed and has no box, so balance cannot be
                // chosen.
                balanceChk.setVisibility(View.GONE);

                balancePaymentTv.setTextColor(getResources().getColor(R.color.gray_dis));
                balancePaymentTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_balance_unusable, 0, 0, 0);
                balanceNotEnoughTv.setVisibility(View.VISIBLE);
            }
        }

        RelativeLayout alipayLayout = (RelativeLayout) view.findViewById(R.id.alipay_payment_rl);
        if (!alipayEnable) {
            alipayLayout.setVisibility(View.GONE);
        } else {
            alipayLayout.setVisibility(View.VISIBLE);

            CheckBox alipayChk = (CheckBox) view.findViewById(R.id.alipay_chk);
            // A box is offered only when another method is enabled; it starts checked and disabled
            // exactly when Alipay is the default.
            if (balancePayEnable || wxpayEnable) {
                alipayChk.setTag(1);
                alipayChk.setChecked(payType == 1);
                alipayChk.setEnabled(payType != 1);
                alipayChk.setOnCheckedChangeListener(checkedChangeListener);
                checkBoxes.add(alipayChk);
            } else {
                alipayChk.setVisibility(View.GONE);
            }
        }

        RelativeLayout wxpayLayout = (RelativeLayout) view.findViewById(R.id.wxpay_payment_rl);
        if (!wxpayEnable) {
            wxpayLayout.setVisibility(View.GONE);
        } else {
            wxpayLayout.setVisibility(View.VISIBLE);

            CheckBox wxpayChk = (CheckBox) view.findViewById(R.id.wxpay_chk);
            // Same rule as Alipay: WeChat is offered as a box only alongside another method, and
            // it starts selected only when it is the default.
            if (balancePayEnable || alipayEnable) {
                wxpayChk.setTag(2);
                wxpayChk.setChecked(payType == 2);
                wxpayChk.setEnabled(payType != 2);
                wxpayChk.setOnCheckedChangeListener(checkedChangeListener);
                checkBoxes.add(wxpayChk);
            } else {
                wxpayChk.setVisibility(View.GONE);
            }
        }


        // Sends the current payType and leaves the dialog open; closing it is up to the caller.
        Button payBtn = (Button) view.findViewById(R.id.pay_btn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payClickListener != null) {
                    payClickListener.onPay(payType);
                }
            }
        });

        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_tv_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initSlideAnimation();
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.payment_layout);
        layout.startAnimation(slideAnimation);
        layout.setVisibility(View.VISIBLE);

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

    public interface PayClickListener {
        void onPay(int payType);
    }
}
