/*
 * Shows a selectable list of parking records and returns the chosen one to the calling activity.
 * The request type comes from the fragment arguments and is passed to the presenter. The presenter
 * owns the records list and calls showBills once, then refreshList for later pages and reloads.
 * showBills stacks CommonAdapter, EmptyWrapper, a constraint footer for type 2, and
 * LoadMoreWrapper, whose load-more callback goes back to the presenter. Tapping a row opens a
 * confirm dialog; on yes the record becomes the activity's OK result under "bill_info" and the
 * activity finishes.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.io.Serializable;
import java.util.List;

public class BillChooseListFragment extends BaseMvpFragment<BillChooseListPresenter> implements
        BillChooseListView {

    Unbinder unbinder;
    @BindView(R.id.bill_list_rv)
    RecyclerView mBillListRv;

    /**
     * Inflated only in showBills' non-footer branch; showNoMoreData reads it only for request type
     * 1.
     */
    private View loadMoreView;
    /**
     * Read from the arguments in onCreate, 0 when there are none; 2 selects the footer layout in
     * showBills and 1 lets showNoMoreData relabel the load-more view.
     */
    private int requestType;

    @Override
    public BillChooseListPresenter createPresenter() {
        return new BillChooseListPresenter();
    }

    @Override
    public void showBills(final List<ParkRecordInfo> records, String constraintDesc) {
        // records is the presenter's own list, so the presenter's in-place clear, add and append
        // show up here after refreshList without building a new adapter.
        MultiItemTypeAdapter mAdapter = new CommonAdapter<ParkRecordInfo>(getActivity(), R.layout.park_record_list_item_layout, records) {
            @Override
            protected void convert(ViewHolder holder, ParkRecordInfo record, int position) {
                bindItem(holder, record);
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A false choice does nothing, leaving the list open for another pick.
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setContent(getString(R.string.confirm_to_choose_the_bill));
                dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                    @Override
                    public void getChooseResult(boolean chooseResult) {
                        if (chooseResult) {
                            Intent data = new Intent();
                            // bill_info is the key BillFeedbackFragment reads in onActivityResult;
                            // the cast makes the record travel as a Serializable extra.
                            data.putExtra("bill_info", (Serializable) records.get(position));
                            getActivity().setResult(Activity.RESULT_OK, data);
                            getActivity().finish();
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), null);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        EmptyWrapper<ParkRecordInfo> emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_park_record_list);
        LoadMoreWrapper loadMoreWrapper;
        // Bills chosen for feedback get a footer with the constraint description instead of a load-more view
        if (requestType == 2) {
            HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<>(emptyWrapper);
            View footerView = getLayoutInflater().inflate(R.layout.bill_choose_list_footer_view_layout, null);
            TextView constraintDescTv = footerView.findViewById(R.id.constraint_desc_tv);
            constraintDescTv.setText(constraintDesc);
            headerAndFooterWrapper.addFootView(footerView);
            // The footer wrapper goes inside the load-more wrapper, and no load-more view is set
            // in this branch, so loadMoreView stays unset.
            loadMoreWrapper = new LoadMoreWrapper<>(headerAndFooterWrapper);
        } else {
            loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
            loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
            loadMoreWrapper.setLoadMoreView(loadMoreView);
        }
        // Both branches forward load-more requests to the presenter, which fetches the page after
        // the last record or calls showNoMoreData.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreBills();
            }
        });
        mBillListRv.setAdapter(loadMoreWrapper);
    }

    @Override
    public void refreshList() {
        // The outermost adapter is notified so every row is rebound from the shared records list
        // the presenter has just changed.
        mBillListRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNoMoreData() {
        if (requestType == 1) {
            TextView loadMoreTv = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
            loadMoreTv.setText(R.string.no_more);
        }
    }

    /**
     * State 1 hides duration and fee; any other state shows them. The fee is empty when
     * shouldPayTotal is null and the free label at 0. Otherwise it is the rmb sign plus
     * AmountUtils.fen2yuan of the value, e.g. 1250 gives the sign followed by fen2yuan(1250).
     */
    private void bindItem(ViewHolder holder, ParkRecordInfo record) {
        holder.setVisible(R.id.title_tv, false);
        holder.setText(R.id.park_in_time_tv, record.getParkStartTime());
        holder.setText(R.id.plate_num_tv, record.getPlateNo());
        holder.setText(R.id.park_name_tv, record.getParkingName());
        int state = record.getParkState();
        if (state == 1) {
            holder.setVisible(R.id.park_total_time_tv, false);
            holder.setVisible(R.id.fee_tv, false);
        } else {
            Integer shouldPayTotal = record.getShouldPayTotal();
            String fee = "";
            if (shouldPayTotal != null) {
                if (shouldPayTotal == 0) {
                    fee = getString(R.string.free);
                } else {
                    fee = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
                }
            }

            holder.setText(R.id.fee_tv, fee);
            holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon, record.getParkPeriodTime()));
            holder.setVisible(R.id.park_total_time_tv, true);
            holder.setVisible(R.id.fee_tv, true);
        }

        TextView stateTextView = holder.getView(R.id.park_state_tv);
        // Drawable and color are reset on every bind because row holders are reused between
        // records.
        stateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        stateTextView.setTextColor(getResources().getColor(R.color.orange_red));
        if (state == 1) {
            holder.setText(R.id.park_state_tv, getString(R.string.ing));
        } else if (state == 2) {
            int stringId;
            // In state 2, isFinished of 1 shows the finished label and any other value shows the
            // arrears label.
            if (record.getIsFinished() == 1) {
                stringId = R.string.finished;
            } else {
                stringId = R.string.parking_arrears;
            }
            holder.setText(R.id.park_state_tv, getString(stringId));
        }
    }

    @Override
    public boolean shouldLoadData() {
        // Triggers the first-page request with this screen's request type; the list appears later
        // when the presenter calls showBills.
        presenter.reloadBills(requestType);
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            requestType = bundle.getInt("request_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback_bill_choose_list, container, false);
        // Binds mBillListRv; the returned Unbinder is released in onDestroyView, after which the
        // field is null.
        unbinder = ButterKnife.bind(this, v);
        mBillListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBillListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume of this fragment.
        setToolbarTitle(getString(R.string.choose_bill));
    }
}
