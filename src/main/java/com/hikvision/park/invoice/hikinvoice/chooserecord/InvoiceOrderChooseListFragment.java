/*
 * Shows the user's invoiceable orders in a paged list with sticky month headers, lets the user
 * toggle rows, and shows a running count and amount before submitting. It is the passive view for
 * ChooseRecordPresenter: row clicks, paging and the next button go to the presenter, which calls
 * back showRecords, showEmptyView, updateSummary, refreshList and one of the two open methods. The
 * arguments must hold "invoice_busi" and "invoice_mode", which reach the presenter in onCreate
 * before any page loads. The list reloads from page 0 on return from the web invoice page, or when
 * the native invoice view returns RESULT_OK.
 */
package com.hikvision.park.invoice.hikinvoice.chooserecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceOrder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.InvoiceWebViewActivity;
import com.hikvision.park.invoice.nativeinvoice.invoiceview.NativeInvoiceViewActivity;

import java.util.List;

public class InvoiceOrderChooseListFragment
        extends BaseMvpFragment<ChooseRecordPresenter>
        implements InvoiceOrderChooseView {
    private RecyclerView recordList;       // 停车记录列表
    /**
     * The clicked order object is ignored; only its position reaches the presenter, which holds
     * the selection state.
     */
    private RecordListStickyAdapter.OrderClickListener itemClickListener =
            (order, pos) -> presenter.toggleOrderChoose(pos);

    private Button nextButton;             // 下一步按钮
    private TextView amountTextView;       // 总金额文本框
    private TextView countTextView;        // 总条数文本框
    private RelativeLayout nextLayout;//下一步整个布局
    private FrameLayout emptyView;         // 空界面
    private int busiType;                  // 发票类型
    private int invoiceMode;               // 发票模式
    /**
     * Set when the web invoice page is launched and cleared in onResume, so that return triggers
     * exactly one reload.
     */
    private boolean needRefresh;           // 是否需要刷新当前页面的停车记录

    // 从传入的invoiceBundle中获取发票类型信息，然后再设置presenter
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys read as 0, which matches no title case in onResume.
        busiType = getArguments().getInt("invoice_busi");
        invoiceMode = getArguments().getInt("invoice_mode");
        // The presenter must know the business type and mode before shouldLoadData asks it for the
        // first page.
        presenter.setSourceType(busiType);
        presenter.setMode(invoiceMode);
    }

    @Override
    public boolean shouldLoadData() {
        // Page index 0 is the first page. onActivityResult calls this method again to restart the
        // list from the top.
        presenter.loadPage(0);
        return false;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.explain_invoice, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 0 means no title. The codes 5, 2, 4 and 6 are the same values getItemViewType
        // returns for park bill, bag, book and coupon orders.
        int titleId = 0;
        switch (busiType) {
            case 5:
                titleId = R.string.choose_park_fee_record_for_invoice;
                break;
            case 2:
                titleId = R.string.choose_bag_record_for_invoice;
                break;
            case 4:
                titleId = R.string.choose_book_record_for_invoice;
                break;
            case 6:
                titleId = R.string.invoice_for_coupon;
                break;
        }


        // 其他业务类型不设置标题
        if (titleId != 0) {
            setToolbarTitle(getString(titleId));
        }

        // The flag is cleared before the load, so later resumes do not reload again.
        if (needRefresh) {
            needRefresh = false;
            presenter.loadPage(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_park_record,
                container, false);

        recordList = view.findViewById(R.id.park_record_list_rv);
        // 创建默认的线性LayoutManager, 设置recyclerview的layoutManager
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordList.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.navigation_divider_line_color)));

        emptyView = view.findViewById(R.id.empty_view_fl);
        TextView tipTextView = emptyView.findViewById(R.id.empty_tip_tv);
        tipTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.list_empty_no_order, 0, 0);
        tipTextView.setText(R.string.no_park_record_for_invoice);

        nextLayout = view.findViewById(R.id.next_layout);
        countTextView = view.findViewById(R.id.count_tv);
        amountTextView = view.findViewById(R.id.amount_tv);

        // The bar starts at a zero amount and a zero count, formatted the same way as in
        // updateSummary. The highlight runs from character index 5 to the end of each formatted
        // string.
        String amountStr = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(0));
        amountTextView.setText(buildHighlightSpan(5, amountStr.length(), amountStr));
        String countStr = getString(R.string.choose_record_count_total, 0);
        countTextView.setText(buildHighlightSpan(5, countStr.length(), countStr));

        // The bottom bar stays hidden until showRecords has data. The next button stays disabled
        // until updateSummary reports a non-zero count.
        nextLayout.setVisibility(View.GONE);
        nextButton = view.findViewById(R.id.next_btn);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(v -> presenter.submitSelectedInvoices());
        return view;
    }

    @Override
    public void updateSummary(int count, int amount) {
        // The amount is passed through AmountUtils.fen2yuan before formatting, the same way the
        // adapter formats each row amount.
        String amountStr = getString(R.string.choose_record_amount_total,
                AmountUtils.fen2yuan(amount));
        amountTextView.setText(buildHighlightSpan(5, amountStr.length(), amountStr));

        String countStr = getString(R.string.choose_record_count_total, count);
        countTextView.setText(buildHighlightSpan(5, countStr.length(), countStr));
        // For example, a count of 0 after deselecting the last row disables submitting again.
        nextButton.setEnabled(count != 0);
    }

    @Override
    public void showCannotChooseToast() {
        ToastUtils.showShortToast(getActivity(), R.string.record_cannot_choose, false);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public ChooseRecordPresenter createPresenter() {
        return new ChooseRecordPresenter();
    }

    // 显示停车消费记录列表，底部总数和总金额显示栏可见
    @Override
    public void showRecords(List<InvoiceOrder> orders) {
        recordList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);
        // Each call builds a new adapter and layout manager over the given list, replacing
        // whatever was shown before.
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecordListStickyAdapter adapter = new RecordListStickyAdapter(orders, getActivity());
        adapter.setOrderClickListener(itemClickListener);

        // The sticky decoration reads header ids and header views from the same adapter that
        // renders the rows.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recordList.addItemDecoration(decoration);
        recordList.setAdapter(adapter);
        // 监听RecyclerView的滚动状态，加入底部加载更多
        recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastCompletelyVisibleItemPosition() >=
                        layoutManager.getItemCount() - 5 && scrolledDown) {
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This keeps only the direction of the most recent scroll step. A final upward
                // step leaves it false, so stopping near the bottom after scrolling up loads
                // nothing.
                scrolledDown = dy > 0;
            }
        });
    }

    // 显示空列表View
    @Override
    public void showEmptyView() {
        recordList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void openInvoiceView(int totalAmount, String billNo, int invoiceType, String merchantTypeId, String groupIdStr) {
        Intent invoiceViewIntent = new Intent(getActivity(), NativeInvoiceViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("total_invoice_amount", totalAmount);
        bundle.putString("bill_no", billNo);
        bundle.putInt("order_type", invoiceType);
        // merchantTypeId must be a decimal long string; Long.parseLong throws
        // NumberFormatException otherwise.
        bundle.putLong("merchant_id", Long.parseLong(merchantTypeId));
        bundle.putString("group_id_str", groupIdStr);
        invoiceViewIntent.putExtras(bundle);
        // Request code 1280 is the value onActivityResult checks before reloading.
        startActivityForResult(invoiceViewIntent, 1280);
    }

    // 打开开票网页
    @Override
    public void openInvoiceWebPage(String url) {
        Intent invoiceIntent = new Intent(getActivity(), InvoiceWebViewActivity.class);
        invoiceIntent.putExtra("title", getString(R.string.invoice));
        invoiceIntent.putExtra("invoice_url", url);
        startActivity(invoiceIntent);
        // 启动之后设置需要刷新标志，返回后重新加载记录列表
        needRefresh = true;
    }

    @Override
    public void refreshList() {
        // Rebinds every row from the adapter's current list, which picks up changed choose flags.
        // showRecords must have set an adapter first, otherwise getAdapter() returns null.
        recordList.getAdapter().notifyDataSetChanged();
    }

    // 将总金额和总条数文本框部分区域高亮显示
    private SpannableString buildHighlightSpan(int start, int end, String text) {
        return SpanStringUtils.getColorSpanStr(text,
                getResources().getColor(R.color.invoice_statistics), start, end);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the native invoice view reloads here. The web page path
        // relies on needRefresh instead.
        if (requestCode == 1280 && resultCode == Activity.RESULT_OK) {
            shouldLoadData();
        }

    }

}
