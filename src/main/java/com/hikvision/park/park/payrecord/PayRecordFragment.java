/*
 * Shows the bill payment records passed in the fragment arguments under "pay_records". onCreate
 * reads the list, and onCreateView binds the views with ButterKnife and builds the adapter only
 * when that list exists. Every row fills in pay time, paid amount and pay method. The trade
 * number, discount and refund sections are shown only when their data is present. An empty list
 * shows a dedicated empty view instead of rows.
 */
package com.hikvision.park.park.payrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.BillPayRecordInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

/**
 * Function: 支付记录列表Fragment
 */
public class PayRecordFragment extends BaseFragment {

    @BindView(R.id.pay_record_list_recycler_view)
    RecyclerView mPayRecordListRecyclerView;
    Unbinder unbinder;

    /**
     * Read from the arguments in onCreate and handed straight to the adapter. A null value means
     * the screen is being closed.
     */
    private List<BillPayRecordInfo> payRecords;

    private void setupRecyclerView() {
        mPayRecordListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter<BillPayRecordInfo> adapter = new CommonAdapter<BillPayRecordInfo>(getActivity(), R.layout
                .bill_pay_record_list_item_layout, payRecords) {
            @Override protected void convert(ViewHolder holder, BillPayRecordInfo payRecord, int position) {
                holder.setText(R.id.pay_time_tv, payRecord.getPayTime());
                // Each optional section sets its visibility on every bind, whether it is shown or
                // hidden. Row holders are reused, so a row would otherwise keep a section that was
                // visible for an earlier record.
                boolean shouldShowTradeNo = false;
                if (!TextUtils.isEmpty(payRecord.getTradeNo())) {
                    holder.setText(R.id.trade_no_tv, payRecord.getTradeNo());
                    shouldShowTradeNo = true;
                }
                holder.setVisible(R.id.trade_no_title_tv, shouldShowTradeNo);
                holder.setVisible(R.id.trade_no_tv, shouldShowTradeNo);
                boolean shouldShowDiscount = false;
                // A discount is shown only when the deducted amount is non-null and non-zero.
                // Amounts pass through AmountUtils.fen2yuan and get the rmb_sign prefix.
                if (payRecord.getDeductMoney() != null && payRecord.getDeductMoney() != 0) {
                    holder.setText(R.id.discount_tv, getString(R.string.rmb_sign) + AmountUtils.fen2yuan(payRecord
                            .getDeductMoney()));
                    shouldShowDiscount = true;
                }
                holder.setVisible(R.id.discount_title_tv, shouldShowDiscount);
                holder.setVisible(R.id.discount_tv, shouldShowDiscount);
                holder.setText(R.id.real_pay_amount_tv, getString(R.string.rmb_sign) + AmountUtils.fen2yuan(payRecord
                        .getPayMoney()));
                holder.setText(R.id.pay_method_tv, payRecord.getPayTypeValue());
                boolean shouldShowRefund = false;
                // The refund block depends on the refund number alone. A non-empty number fills in
                // the refund time, number, amount and method and shows refund_record_layout.
                if (!TextUtils.isEmpty(payRecord.getRefundNo())) {
                    holder.setText(R.id.refund_time_tv, payRecord.getRefundTime());
                    holder.setText(R.id.refund_no_tv, payRecord.getRefundNo());
                    holder.setText(R.id.refund_money_tv, getString(R.string.rmb_sign) + AmountUtils.fen2yuan(payRecord
                            .getRefundMoney()));
                    holder.setText(R.id.refund_method_tv, payRecord.getRefundTypeValue());
                    shouldShowRefund = true;
                }
                holder.setVisible(R.id.refund_record_layout, shouldShowRefund);
            }
        };
        // Wrapping the adapter makes an empty payRecords list show empty_view_for_pay_record_list
        // in place of rows. That is why the wrapper, not the inner adapter, is set on the
        // RecyclerView.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_pay_record_list);
        mPayRecordListRecyclerView.setAdapter(emptyWrapper);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payRecords = (List<BillPayRecordInfo>) getArguments().getSerializable("pay_records");
        // A missing list closes the screen; onCreateView still runs but skips the adapter.
        if (payRecords == null) {
            getActivity().onBackPressed();
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_record, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound RecyclerView field when
        // the view is torn down.
        unbinder = ButterKnife.bind(this, view);
        if (payRecords != null) {
            setupRecyclerView();
        }
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onResume() {
        super.onResume();
        // The toolbar title is set on each resume.
        setToolbarTitle(getString(R.string.record_pay));
    }
}
