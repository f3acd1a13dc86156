/*
 * Shows invoice records in a paged RecyclerView and opens the detail screen for a tapped record.
 * The arguments choose a mode and whether merchant coupon records or the user's records are
 * loaded. shouldLoadData asks the presenter for the first page. The presenter answers with
 * showInvoiceRecords, passing its own record list, and this builds the adapter chain. After the
 * presenter appends later pages it calls refreshList, and it calls showNoMoreHint once no page
 * remains. A tapped row goes to openInvoiceDetail, which holds back failed or in-progress records
 * in modes 2 and 3.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class InvoiceRecordListFragment extends BaseMvpFragment<InvoiceRecordListPresenter>
        implements InvoiceRecordListView {

    private RecyclerView recyclerView;
    /**
     * The footer row is created in showInvoiceRecords, so it stays null until the first page has
     * been shown, and showNoMoreHint relies on it.
     */
    private View loadMoreView;
    /**
     * Passed on to the detail screen. It also decides whether failed or in-progress records may be
     * opened.
     */
    private int invoiceMode;
    private boolean isMerchantCoupon;

    @Override
    public InvoiceRecordListPresenter createPresenter() {
        return new InvoiceRecordListPresenter();
    }

    @Override
    public boolean shouldLoadData() {
        // A record id of 0 is what the presenter treats as the first page. The same flag picks the
        // merchant query or the user query, and the presenter keeps using that query for later
        // pages.
        if (isMerchantCoupon) {
            presenter.loadCouponRecords(0);
        } else {
            presenter.loadRecords(0);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives mode 2 and false. If there are no arguments at all, the fields
            // keep 0 and false, and mode 0 skips the status check in openInvoiceDetail.
            invoiceMode = bundle.getInt("invoice_mode", 2);
            isMerchantCoupon = bundle.getBoolean("is_merchant_coupon", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_record_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.invoice_list_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0,
                0,
                getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void showInvoiceRecords(List<InvoiceInfo> invoiceList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built around the list the presenter passes in. Later pages do not rebuild
        // it; the presenter appends to that list and then calls refreshList.
        CommonAdapter adapter = new CommonAdapter<InvoiceInfo>(getActivity(),
                R.layout.invoice_record_list_item_layout, invoiceList) {
            @Override
            protected void convert(ViewHolder holder, final InvoiceInfo invoiceInfo, int position) {
                holder.setText(R.id.invoice_record_time_tv, invoiceInfo.getInvoiceRequestTime());
                int status = invoiceInfo.getInvoiceStatus();
                // Status 0 shows the failure text, 1 shows the in-progress text and 2 shows the
                // success text. Any other value sets no state text.
                switch (status) {
                    case 0:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_fail));
                        break;
                    case 1:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_process));
                        break;
                    case 2:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_success));
                        break;
                }
                // The amount is in fen and is converted to yuan for the yuan string. For example,
                // 1250 fen stands for 12.5 yuan.
                holder.setText(R.id.invoice_record_amount_tv,
                        getString(R.string.yuan, AmountUtils.fen2yuan((long) invoiceInfo.getInvoiceAmount().intValue())));
                holder.setText(R.id.invoice_record_content_tv, invoiceInfo.getInvoiceContent());
                // Title type 1 shows the company label and 2 shows the personal label, each with
                // its divider. A null or any other value hides both. Every branch sets visibility
                // explicitly because row views are reused for other records.
                if (invoiceInfo.getInvoiceTitleType() != null) {
                    if (invoiceInfo.getInvoiceTitleType() == 1) {
                        holder.setVisible(R.id.invoice_record_type_tv, true);
                        holder.setVisible(R.id.divider_line, true);
                        holder.setText(R.id.invoice_record_type_tv, getString(R.string.company));
                    } else if (invoiceInfo.getInvoiceTitleType() == 2) {
                        holder.setVisible(R.id.invoice_record_type_tv, true);
                        holder.setVisible(R.id.divider_line, true);
                        holder.setText(R.id.invoice_record_type_tv, getString(R.string.personal));

                    } else {
                        holder.setVisible(R.id.invoice_record_type_tv, false);
                        holder.setVisible(R.id.divider_line, false);
                    }
                } else {
                    holder.setVisible(R.id.invoice_record_type_tv, false);
                    holder.setVisible(R.id.divider_line, false);
                }
                // The fragment's current mode is passed along, so the status check in
                // openInvoiceDetail uses the mode from the arguments.
                holder.setOnClickListener(R.id.invoice_item_layout, v -> {
                    openInvoiceDetail(invoiceMode, invoiceInfo);
                });
            }
        };
        // The empty wrapper shows the empty layout when the list has no records. The load-more
        // wrapper sits outermost, adds the footer view and becomes the RecyclerView's adapter,
        // which is the one refreshList notifies.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_invoice_record_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter either fetches the page after the last record or, when the last
                // response reported no next page, calls showNoMoreHint.
                presenter.loadNextPage();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    public void openInvoiceDetail(int invoiceMode, InvoiceInfo invoiceInfo) {
        // In modes 2 and 3, status 0 and status 1 only show a toast and return. Other statuses,
        // and every status in other modes, open the detail screen.
        if (invoiceMode == 2 || invoiceMode == 3) {
            if (invoiceInfo.getInvoiceStatus() == 0) {
                ToastUtils.showShortToast(getActivity(), R.string.invoice_status_failed_hint, false);
                return;
            } else if (invoiceInfo.getInvoiceStatus() == 1) {
                ToastUtils.showShortToast(getActivity(), R.string.invoice_status_process_hint, false);
                return;
            }
        }
        Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets the record and the mode inside a "bundle" extra, the same key
        // this list's activity reads.
        bundle.putSerializable("invoiceInfo", invoiceInfo);
        bundle.putInt("invoice_mode", invoiceMode);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void showNoMoreHint() {
        // Only the footer text changes; the footer row itself stays in the list.
        TextView tv = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
        tv.setText(R.string.no_more);
    }

    @Override
    public void refreshList() {
        // This is reached only after a first page has been shown, so the adapter chain already
        // exists.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored when the user comes back from the
        // detail screen.
        setToolbarTitle(getString(R.string.invoice_record));
    }
}
