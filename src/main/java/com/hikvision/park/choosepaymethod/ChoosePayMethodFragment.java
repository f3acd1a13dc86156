/*
 * Lets the user pick how to pay for an order, using a list of supported method codes that the
 * presenter loads. The host calls requestPaymentCapacity after the view exists, and the presenter
 * answers through showPayMethods. The screen then binds up to two radio buttons, or refreshes a
 * single text label once the dialog has been used. Codes 1, 2 and 3 are treated as Alipay, WeChat
 * and account balance. All handlers share payMethod and paymentCapacity. Balance is only kept as
 * the choice while the balance covers cost; otherwise another listed method is picked.
 */
package com.hikvision.park.choosepaymethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.payment.PaymentConfigBean;
import com.hikvision.park.datong.R;

import java.io.Serializable;
import java.util.List;

public class ChoosePayMethodFragment extends BaseMvpFragment<ChoosePayMethodPresenter> implements PayMethodView {

    /**
     * 支付方式
     */
    private int payMethod = -1;
    /**
     * 根的View
     */
    private View rootView;
    /**
     * 支付方式TextView
     */
    private TextView payMethodTv;
    /**
     * 支付方式RadioGroup
     */
    private RadioGroup payMethodRg;
    /**
     * 支付方式RadioButton1
     */
    private RadioButton payMethod1Rb;
    /**
     * 支付方式RadioButton2
     */
    private RadioButton payMethod2Rb;
    /**
     * 更多支付方式
     */
    private ImageButton moreMethodsBtn;
    /**
     * 是否有padding
     */
    private boolean isPadding;
    /**
     * 订单类型
     */
    private int orderType = -1;
    /**
     * 支付能力
     */
    private PaymentConfigBean paymentCapacity;
    /**
     * 金额
     */
    private int cost;

    /**
     * Shared by the text label and the more button, and does nothing until showPayMethods has
     * stored a non-empty list. After a choice in the dialog the screen stays in single-label mode,
     * hiding the radio group, which changes which branch showPayMethods takes later.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (paymentCapacity == null || paymentCapacity.getPaymentSeqList() == null || paymentCapacity.getPaymentSeqList().size() == 0) {
                return;
            }
            ChoosePayMethodDialog choosePayMethodDialog = new ChoosePayMethodDialog();
            choosePayMethodDialog.setOnPayMethodChosenListener(new ChoosePayMethodDialog.OnPayMethodChosenListener() {
                @Override
                public void onPayMethodChosen(int payMethod) {
                    payMethodTv.setVisibility(View.VISIBLE);
                    payMethodRg.setVisibility(View.GONE);
                    ChoosePayMethodFragment.this.payMethod = payMethod;
                    updatePayMethodView();
                }
            });
            Bundle dialogArgs = new Bundle();
            dialogArgs.putInt("cost", ChoosePayMethodFragment.this.cost);
            dialogArgs.putInt("pay_method", ChoosePayMethodFragment.this.payMethod);
            dialogArgs.putSerializable("support_methods", (Serializable) paymentCapacity.getPaymentSeqList());
            dialogArgs.putInt("balance", paymentCapacity.getBalance());
            choosePayMethodDialog.setArguments(dialogArgs);
            choosePayMethodDialog.show(getChildFragmentManager(), null);
        }
    };

    /**
     * Moves payMethod off balance: if balance is first in the list, the next entry is taken,
     * otherwise the first entry is taken. For [3,1,2] this gives 1 and for [1,3] it gives 1. For
     * [3] alone nothing changes. The toast only appears when the result is not balance and
     * hasChecked is set.
     */
    private void autoSwitchPayMethod(boolean hasChecked) {
        List<Integer> supportList = paymentCapacity.getPaymentSeqList();
        // 3: 账户余额支付
        int index = supportList.indexOf(3);
        if (index == 0) {
            if (index < supportList.size() - 1) {
                payMethod = supportList.get(index + 1);
            }
        } else {
            payMethod = supportList.get(0);
        }
        if (payMethod != 3 && hasChecked) {
            ToastUtils.showShortToast(requireContext(), getString(R.string.pay_method_auto_switch_for_balance_not_enough, getString(getPayMethodNameRes(payMethod))), true);
        }
    }

    /**
     * Only list positions 0 and 1 have buttons, so a method at index 2 or later, chosen through
     * the dialog, leaves the radios untouched. Checking a button fires the group listener, which
     * stores the same method again.
     */
    private void checkSelectedRadio() {
        List<Integer> supportList = paymentCapacity.getPaymentSeqList();
        int index = supportList.indexOf(payMethod);
        RadioButton choosedButton = null;
        if (index == 0) {
            choosedButton = payMethod1Rb;
        } else if (index == 1) {
            choosedButton = payMethod2Rb;
        }
        if (choosedButton != null) {
            choosedButton.setChecked(true);
        }
    }

    /**
     * Pads by the length of the label: 2 characters give 12dp on each side, 3 characters give 6dp,
     * and any other length gives 0. The value is converted to pixels.
     */
    private int getButtonPadding(int payMethod) {
        int paddingDp = 0;
        int len = getString(getPayMethodNameRes(payMethod)).length();
        if (len == 2) {
            paddingDp = 12;
        } else if (len == 3) {
            paddingDp = 6;
        }
        return DensityUtils.dp2px(getResources(), paddingDp);
    }

    /**
     * An unknown code gives 0, which sets no drawable. The balance icon turns to its unusable form
     * when the balance is below cost.
     */
    private int getPayMethodIcon(int payMethod) {
        int iconRes = 0;
        if (payMethod == 3) {
            // 账户余额支付
            iconRes = isBalanceEnough() ? R.drawable.ic_balance_normal_small : R.drawable.ic_balance_unusable_small;
        } else if (payMethod == 1) {
            // 支付宝支付
            iconRes = R.drawable.ic_alipay_small;
        } else if (payMethod == 2) {
            // 微信支付
            iconRes = R.drawable.ic_wxpay_small;
        }
        return iconRes;
    }

    private int getPayMethodNameRes(int payMethod) {
        if (payMethod == 2) {
            return R.string.wxchat;
        } else if (payMethod == 3) {
            return R.string.pay_method_balance;
        } else if (payMethod == 1) {
            return R.string.alipay;
        }
        return 0;
    }

    /**
     * A balance equal to the cost counts as enough; for example, a balance of 500 against a cost
     * of 500 passes. cost comes from requestPaymentCapacity.
     */
    private boolean isBalanceEnough() {
        return this.paymentCapacity.getBalance() >= cost;
    }

    private void bindPayMethodButton(RadioButton payMethodRb, int payMethod) {
        payMethodRb.setText(getPayMethodNameRes(payMethod));
        payMethodRb.setCompoundDrawablesWithIntrinsicBounds(getPayMethodIcon(payMethod), 0, 0, 0);
        int paddingDp = getButtonPadding(payMethod);
        payMethodRb.setPadding(paddingDp, 0, paddingDp, 0);
    }

    private void updatePayMethodView() {
        payMethodTv.setCompoundDrawablesWithIntrinsicBounds(getPayMethodIcon(payMethod), 0, 0, 0);
        payMethodTv.setText(getPayMethodNameRes(payMethod));
    }

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public ChoosePayMethodPresenter createPresenter() {
        return new ChoosePayMethodPresenter();
    }

    public int getPayMethod() {
        return payMethod;
    }

    /**
     * Stores cost before the request so that the balance checks in showPayMethods compare against
     * it. orderType stays -1 only if the fragment had no arguments.
     */
    public void requestPaymentCapacity(int cost, long orderId) {
        this.cost = cost;
        presenter.loadPaymentCapacity(orderId, orderType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when "order_type" is absent from a non-null bundle, so -1
        // remains only when there are no arguments.
        Bundle args = getArguments();
        if (args != null) {
            orderType = args.getInt("order_type");
            isPadding = args.getBoolean("is_padding", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_choose_pay_method_layout, container, false);
        payMethodTv = rootView.findViewById(R.id.pay_method_tv);
        payMethodTv.setClickable(true);
        payMethodTv.setOnClickListener(clickListener);
        payMethodRg = rootView.findViewById(R.id.choose_pay_method_rg);
        payMethod1Rb = rootView.findViewById(R.id.pay_method_1_rb);
        // Both radio buttons and the more button stay hidden until showPayMethods has a list to
        // bind.
        payMethod1Rb.setVisibility(View.GONE);
        payMethod2Rb = rootView.findViewById(R.id.pay_method_2_rb);
        payMethod2Rb.setVisibility(View.GONE);
        moreMethodsBtn = rootView.findViewById(R.id.choose_more_pay_method_btn);
        moreMethodsBtn.setVisibility(View.GONE);
        moreMethodsBtn.setOnClickListener(clickListener);
        // Maps the checked button to list index 0 or 1. When balance is picked but cannot cover
        // cost, another method is chosen with a toast and the matching button is checked. The
        // buttons are only visible after paymentCapacity has been set.
        payMethodRg.setOnCheckedChangeListener((group, checkedId) -> {
            List<Integer> supportList = paymentCapacity.getPaymentSeqList();
            int curSelectPayMethod = supportList.get(checkedId == R.id.pay_method_1_rb ? 0 : 1);
            if (curSelectPayMethod == 3 && !isBalanceEnough()) {
                autoSwitchPayMethod(true);
                checkSelectedRadio();
            } else {
                payMethod = curSelectPayMethod;
            }
        });
        return rootView;
    }

    @Override
    public void showPayMethods(PaymentConfigBean capacityBean) {
        paymentCapacity = capacityBean;
        List<Integer> supportList = capacityBean.getPaymentSeqList();
        // With an empty list a warning is logged and the views are left as they were.
        if (supportList.size() == 0) {
            // no pay methods
            PLog.w("No pay method!");
            return;
        }
        if (payMethodTv.getVisibility() == View.VISIBLE) {
            // 单按钮
            if (payMethod == 3) {
                if (!isBalanceEnough()) {
                    // 账户余额不可用
                    autoSwitchPayMethod(true);
                }
                updatePayMethodView();
            }
        } else {
            int curPayMethod1 = supportList.get(0);
            payMethod1Rb.setVisibility(View.VISIBLE);
            bindPayMethodButton(payMethod1Rb, curPayMethod1);
            if (supportList.size() > 1) {
                int curPayMethod2 = supportList.get(1);
                payMethod2Rb.setVisibility(View.VISIBLE);
                bindPayMethodButton(payMethod2Rb, curPayMethod2);
            }
            int curPayMethod = payMethod != -1 ? payMethod : supportList.get(0);
            if (curPayMethod == 3 && !isBalanceEnough()) {
                autoSwitchPayMethod(payMethod > 0);
            }
            if (payMethod == -1) {
                payMethod = curPayMethod;
            }
            checkSelectedRadio();
            moreMethodsBtn.setVisibility(supportList.size() > 2 ? View.VISIBLE : View.GONE);
            // The left padding is always 15dp; the right padding grows to 33dp when the more
            // button is hidden.
            if (isPadding) {
                rootView.setPadding(DensityUtils.dp2px(getResources(), 15), 0,
                        DensityUtils.dp2px(getResources(), moreMethodsBtn.getVisibility() != View.VISIBLE ? 33 : 15), 0);
            }
        }
    }
}
