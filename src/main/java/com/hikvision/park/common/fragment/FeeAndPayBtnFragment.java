/*
 * Shows a payable amount line and a pay button. The title and button text come from the
 * "amount_title" and "button_text" arguments, or from string resources by default. onCreate
 * settles both texts before onCreateView binds the views with ButterKnife, sets the button text
 * and shows an amount of 0. setAmount can be called again afterwards, and clicks go to the
 * registered PayClickListener.
 */
package com.hikvision.park.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.datong.R;

public class FeeAndPayBtnFragment extends BaseFragment {

    @BindView(R.id.should_pay_tv)
    TextView mShouldPayTv;
    @BindView(R.id.pay_btn)
    Button mPayBtn;
    Unbinder unbinder;
    /**
     * May stay null, in which case onClick does nothing.
     */
    private PayClickListener listener;
    private String amountTitle;
    private String buttonText;

    public FeeAndPayBtnFragment() {
    }

    public void setListener(PayClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.pay_btn)
    public void onClick() {
        if (listener != null) {
            listener.onPay();
        }
    }

    /**
     * amount is in fen, as fen2yuan expects. Call this only between onCreateView and
     * onDestroyView, when the views are bound and amountTitle is set.
     */
    public void setAmount(int amount) {
        // The colored span starts one character past the title length, so it relies on
        // pay_amount_format putting the title first followed by a single separator character.
        String payAmount = getString(R.string.pay_amount_format, amountTitle,
                AmountUtils.fen2yuan(amount));
        // 将文字修改一部分的颜色
        mShouldPayTv.setText(
                SpanStringUtils.getColorSpanStr(payAmount, getResources().getColor(
                        R.color.park_record_hint_color),
                        amountTitle.length() + 1, payAmount.length()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            amountTitle = bundle.getString("amount_title");
            buttonText = bundle.getString("button_text");
        }
        // An empty argument counts the same as a missing one and falls back to the default text.
        if (TextUtils.isEmpty(amountTitle)) {
            amountTitle = getString(R.string.pay_fee);
        }
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = getString(R.string.payment);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fee_and_pay_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mPayBtn.setText(buttonText);
        setAmount(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so setAmount must not be called after this.
        unbinder.unbind();
    }

    public interface PayClickListener {
        void onPay();
    }
}
