package com.hikvision.park.user.park.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.payment.PaymentConfigBean;
import com.hikvision.park.common.payment.PlateListBean;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Shows the user's parking bills grouped by parkState: 1 is parking in progress and 2 is in
 * arrears. Arrears rows can be checked for batch payment. pendingRefresh makes onResume reload the
 * list after a successful payment.
 */
public class ParkingPayListFragment extends BaseMvpFragment<ParkingPayListPresenter> implements ParkingPayView {
    @BindView(R.id.bill_count_tv)
    TextView mBillCountTv;
    @BindView(R.id.pay_amount_tv)
    TextView mPayAmountTv;
    @BindView(R.id.batch_pay_btn)
    Button mBatchPayBtn;
    @BindView(R.id.bottom_pay_layout)
    LinearLayout mBottomPayLayout;
    @BindView(R.id.bill_list_recycler_view)
    RecyclerView mBillListRecyclerView;
    Unbinder unbinder;

    private View emptyView;

    boolean pendingRefresh = false;

    /**
     * A header is shown on the first row and on any row whose parkState differs from the row
     * above. This assumes the presenter keeps rows with the same state next to each other.
     */
    private void bindItem(ViewHolder holder, List<ModifierData<ParkRecordInfo, Boolean>> bills, final int position) {
        ParkRecordInfo bill = bills.get(position).getData();
        int parkState = bill.getParkState();
        ParkRecordInfo prev;
        if (position == 0 || (prev = bills.get(position - 1).getData()).getParkState().intValue() != parkState) {
            holder.setText(R.id.title_tv, getString(parkState == 1 ?
                    R.string.parking_unfinished : R.string.pay_parking_arrears));
            holder.setVisible(R.id.title_tv, true);
            TextView tv = holder.getView(R.id.title_tv);
            if (parkState == 2) {
                // The header's check state is read at bind time. Tapping it sets the opposite
                // state for every arrears row.
                final boolean allChecked = isAllChecked(bills);
                int selRes = allChecked ? R.drawable.chk_selected_for_batch_pay : R.drawable.chk_unselected_for_batch_pay;
                tv.setCompoundDrawablesWithIntrinsicBounds(selRes, 0, 0, 0);
                tv.setClickable(true);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.setAllChecked(!allChecked);
                    }
                });
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv.setClickable(false);
            }
        } else {
            holder.setVisible(R.id.title_tv, false);
        }
        if (parkState == 1) {
            holder.setVisible(R.id.item_check_layout, false);
            holder.setVisible(R.id.park_total_time_tv, false);
        } else {
            holder.setVisible(R.id.item_check_layout, true);
            // The listener captures the bind-time position. That stays correct only while the list
            // is fully rebound or changed at this index.
            holder.setOnClickListener(R.id.item_check_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.toggleChecked(position);
                }
            });
            holder.setChecked(R.id.item_chk, bills.get(position).getMod());
            holder.setVisible(R.id.park_total_time_tv, true);
            holder.setText(R.id.park_total_time_tv,
                    getString(R.string.park_time_colon,
                            bill.getParkPeriodTime()));
        }
        holder.setText(R.id.park_in_time_tv, bill.getParkStartTime());
        holder.setText(R.id.plate_num_tv, bill.getPlateNo());
        holder.setText(R.id.park_name_tv, bill.getParkingName());
        int statusTipRes = R.string.ing;
        if (parkState == 2) {
            // A null fee shows the arrears label with no amount, which keeps the layout filled.
            Integer fee = bill.getShouldPayLeft();
            String text = "";
            if (fee != null) {
                String money = AmountUtils.fen2yuan(fee);
                text = getString(R.string.rmb_sign_format, money);
            }
            TextView feeTv = holder.getView(R.id.fee_tv);
            feeTv.setText(buildArrearsText(text));
            holder.setVisible(R.id.fee_tv, true);
            statusTipRes = R.string.parking_arrears;
        } else {
            holder.setVisible(R.id.fee_tv, false);
        }
        holder.setText(R.id.park_state_tv, getString(statusTipRes));
    }

    private SpannableString buildArrearsText(String amount) {
        String fullText = getString(R.string.arrearage_format, amount);
        // Formatting with an empty amount gives the length of the fixed text around the amount.
        // The styling spans cover only that length, so the amount itself keeps its default style.
        String prefix = getString(R.string.arrearage_format, "");
        SpannableString text = new SpannableString(fullText);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.form_title_text_color)),
                0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(12, true),
                0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private SpannableString buildCountText(int count) {
        String fullText = getString(R.string.bill_count_format, count);
        SpannableString text = new SpannableString(fullText);
        // The colour runs from the first place the count's digits appear to the end of the string.
        // If the format's text before the count also contains those digits, the span starts too
        // early.
        int start = fullText.indexOf(String.valueOf(count));
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
                start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private SpannableString buildAmountText(int amount) {
        String fullText = getString(R.string.batch_pay_amount_format, AmountUtils.fen2yuan(amount));
        SpannableString text = new SpannableString(fullText);
        int start = fullText.indexOf(getString(R.string.rmb_sign));
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
                start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Opens the check screen for a batch payment. The screen reads its values from the "bundle"
     * extra.
     */
    final void openBillCheck(String orderNo, int amount) {
        Intent intent = new Intent(getActivity(), BillOrderCheckActivity.class);
        Bundle b = new Bundle();
        b.putString("order_no", orderNo);
        b.putInt("pay_amount", amount);
        b.putBoolean("is_batch_pay", true);
        intent.putExtra("bundle", b);
        startActivity(intent);
    }

    private boolean isAllChecked(List<ModifierData<ParkRecordInfo, Boolean>> bills) {
        for (ModifierData<ParkRecordInfo, Boolean> bill : bills) {
            // Only arrears rows count. A list with no arrears rows returns true.
            if (bill.getData().getParkState().intValue() == 2
                    && !bill.getMod()) {
                return false;
            }
        }
        return true;
    }

    private void updateEmptyView() {
        TextView tip = emptyView.findViewById(R.id.empty_tip_tv);
        Button btn = emptyView.findViewById(R.id.btn);
        // When no plates are bound, the empty view asks the user to add a vehicle. Otherwise it
        // shows a plain "no records" tip.
        if (vehicleManager.getBoundPlates() == null) {
            tip.setText(R.string.check_bill_only_after_adding_vehicle);
            btn.setVisibility(View.VISIBLE);
            btn.setText(R.string.add_vehicle);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PlateBindingActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            tip.setText(R.string.no_park_record);
            btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyBillChanged(int index) {
        mBillListRecyclerView.getAdapter().notifyItemChanged(index);
    }

    @Override
    public void showBills(final List<ModifierData<ParkRecordInfo, Boolean>> bills) {
        // A new adapter and empty view are created on every call. Later changes go through
        // refreshBills or notifyBillChanged against this adapter.
        int itemLayoutId = R.layout.park_record_list_item_with_check_layout;
        MultiItemTypeAdapter wrapped = new CommonAdapter<ModifierData<ParkRecordInfo, Boolean>>(getActivity(),
                itemLayoutId, bills) {
            @Override
            protected void convert(ViewHolder holder, ModifierData<ParkRecordInfo, Boolean> itemData, final int position) {
                bindItem(holder, bills, position);
            }
        };
        wrapped.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ParkRecordInfo record = bills.get(position).getData();
                Analytics.recordEventLabel(getActivity(),
                        record.getParkState().intValue() == 1 ?
                                "bill_details_parking" : "bill_details_parked", "\u505c\u8f66\u7f34\u8d39\uf99c\u8868\u5165\u53e3");
                openRecordDetail(record);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        EmptyWrapper empty = new EmptyWrapper<>(wrapped);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_with_button, mBillListRecyclerView, false);
        updateEmptyView();
        empty.setEmptyView(emptyView);
        mBillListRecyclerView.setAdapter(empty);
    }

    @Override
    public boolean shouldLoadData() {
        // The presenter loads the data here, and returning false tells the base class to skip its
        // own loading.
        presenter.loadBills();
        return false;
    }

    @Override
    public void showPayBar(int arrearsCount, int payAmount) {
        mBillCountTv.setText(buildCountText(arrearsCount));
        mPayAmountTv.setText(buildAmountText(payAmount));
        mBottomPayLayout.setVisibility(View.VISIBLE);
        // The button text depends on the number of checked arrears bills: one shows the
        // single-payment label and more shows the batch label.
        mBatchPayBtn.setText(arrearsCount == 1 ? R.string.payment : R.string.batch_pay);
    }

    @Override
    public void hidePayBar() {
        mBottomPayLayout.setVisibility(View.GONE);
    }

    @Override
    public ParkingPayListPresenter createPresenter() {
        return new ParkingPayListPresenter();
    }

    public void openRecordDetail(ParkRecordInfo selected) {
        Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("unique_id", selected.getUniqueId());
        b.putLong("park_id", selected.getParkId());
        b.putLong("record_id", selected.getRecordId());
        intent.putExtra("bundle", b);
        requireActivity().startActivity(intent);
    }


    public void payBills(List<String> orderNos, int totalAmount, int totalCount, String plateNo, int payType) {
        OrderCreateAndPayDialog.PayListener listener = new PayCallbackImpl(this, totalAmount, payType);
        PlateListBean request = new PlateListBean();
        request.tags = orderNos;
        request.code = totalAmount;
        request.status = totalCount;
        request.remark = plateNo;
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity());
        builder.setPayRequest(request);
        builder.setPayType(payType);
        builder.setListener(listener);
        builder.build().pay();
    }

    @Override
    public void showPayMethodDialog(final List<String> orderNos, final int totalAmount, final int totalCount, final String plateNo, PaymentConfigBean config) {
        ChoosePayMethodDialog dialog = new ChoosePayMethodDialog();
        dialog.setOnPayMethodChosenListener(new ChoosePayMethodDialog.OnPayMethodChosenListener() {
            @Override
            public void onPayMethodChosen(int payMethod) {
                payBills(orderNos, totalAmount, totalCount, plateNo, payMethod);
            }
        });
        Bundle args = new Bundle();
        args.putInt("cost", totalAmount);
        args.putSerializable("support_methods", (Serializable) config.getPaymentSeqList());
        args.putBoolean("show_confirm_btn", true);
        args.putInt("balance", config.getBalance());
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), null);
    }


    @Override
    public void showBatchPayFailed() {
        ToastUtils.showShortToast(getActivity(), R.string.check_the_batch_pay_bills, false);
    }

    @Override
    public void refreshBills() {
        mBillListRecyclerView.getAdapter().notifyDataSetChanged();
        // Clearing the flag stops onResume from reloading again after a refresh has already been
        // applied.
        pendingRefresh = false;
    }


    @OnClick(R.id.batch_pay_btn)
    public void onBatchPayBtnClicked() {
        presenter.batchPay();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_parking_pay_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        mBillListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBillListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.pay_parking_fee));
        if (emptyView != null) {
            // The bound plates may have changed on another screen, for example after adding a
            // vehicle, so the empty view text is rebuilt.
            updateEmptyView();
        }
        if (pendingRefresh) {
            presenter.loadBills();
        }
    }


}
