/*
 * Shows the account balance, a grid of recharge packages with an optional custom-amount tile, and
 * child fragments for choosing a pay method and paying. The presenter loads the data and calls
 * back showBalance, showPackages and showBalanceLimitTip; showPackages builds the item list and
 * creates the adapter only once. Every change of choice, whether a tile tap or a typed amount,
 * goes through updateSelection, which keeps selectedAmount (in fen), the pay button, the explain
 * text and the pay-method fragment in step. The soft-keyboard listener and the customAmountActive
 * and skipKeyboardHide flags switch the custom tile between an input field and a text display. The
 * pay button checks selectedAmount and then opens the order-and-pay dialog.
 */
package com.hikvision.park.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.RechargePackage;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.SoftKeyBoardListener;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.recyclerview.GridSpacingItemDecoration;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.payment.ExtraBean;
import com.hikvision.park.datong.R;
import com.hikvision.park.recharge.checkorder.RechargeOrderCheckActivity;
import com.hikvision.park.recharge.detail.BargainListActivity;
import com.hikvision.park.recharge.withdrawal.WithdrawalActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 账户充值界面
 */
public class RechargeFragment extends BaseMvpFragment<RechargePresenter> implements RechargeView {

    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.balance_use_limit_tip)
    TextView mBalanceUseLimitTip;
    @BindView(R.id.recharge_explain_tv)
    TextView mRechargeExplainTv;
    @BindView(R.id.recharge_package_rv)
    RecyclerView mRechargePackageRv;
    private Unbinder unbinder;
    /** 选择支付方式Fragment */
    private ChoosePayMethodFragment payMethodFragment;
    /** 付款按钮Fragment */
    private FeeAndPayBtnFragment payButtonFragment;
    /** 当前选择的金额 (单位: 分) */
    private int selectedAmount;
    /** 键盘已隐藏, 自定义金额以文本显示 */
    private boolean customAmountActive;
    /** 是否跳过键盘隐藏方法 */
    private boolean skipKeyboardHide;
    /**
     * Backing list of the grid, shared with the adapter: buildItems clears and refills this same
     * instance, so the adapter made in showPackages always sees the current contents. Each entry
     * is a package tile (1), the custom tile (2) or the more tile (3).
     */
    private List<RechargeItem> items;
    /**
     * Kept so that showPackages can make the whole layout visible once package data arrives.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // 设置GridView行列的间距
        mRechargePackageRv.addItemDecoration(new GridSpacingItemDecoration(3,
                DensityUtils.dp2px(getResources(), 10), false));
        // 初始化选择支付方式Fragment
        payMethodFragment = new ChoosePayMethodFragment();
        // The pay-method fragment gets order_type 1 as its argument; it and the pay button
        // fragment are added in one transaction, committed at the end.
        Bundle ImmediatelyBundle = new Bundle();
        ImmediatelyBundle.putInt("order_type", 1);
        payMethodFragment.setArguments(ImmediatelyBundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.choose_method_pay_layout, payMethodFragment);

        // 创建付款按钮Fragment
        payButtonFragment = new FeeAndPayBtnFragment();
        Bundle acceptBundle = new Bundle();
        acceptBundle.putString("amount_title",
                getString(R.string.recharge_amount));
        acceptBundle.putString("button_text",
                getString(R.string.recharge));
        payButtonFragment.setArguments(acceptBundle);
        // Payment starts only when isAmountValid accepts the current selectedAmount; a rejected
        // amount shows a toast and nothing else happens.
        payButtonFragment.setListener(new FeeAndPayBtnFragment.PayClickListener() {
            @Override
            public void onPay() {
                if (isAmountValid()) {
                    startPayment();
                }
            }
        });
        transaction.add(R.id.pay_layout, payButtonFragment);
        transaction.commit();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener
                .OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // A real show clears the skip flag, so the next hide is handled.
                skipKeyboardHide = false;
            }

            @Override
            public void keyBoardHide(int height) {
                // With no adapter, showPackages hasn't run yet, so there is no custom tile to
                // switch.
                if (mRechargePackageRv.getAdapter() == null) {
                    return;
                }
                // The flag is set in onResume, so one hide that arrives after resuming without a
                // show in between is ignored.
                if (skipKeyboardHide) {
                    skipKeyboardHide = false;
                    return;
                }
                // 切换自定义布局
                customAmountActive = true;
                // Rebinding every item lets the custom tile's convert read the flag: if that tile
                // is selected it shows the typed amount as text, otherwise it resets the flag.
                mRechargePackageRv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.account_balance));
        // Arms the skip so that a keyboard hide arriving after resume, with no new show, doesn't
        // flip the custom tile into text mode.
        skipKeyboardHide = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停时关闭自定义金额输入框的键盘
        if (mRechargePackageRv != null) {
            // findViewById finds the input only while the custom tile is attached to the grid,
            // hence the null check.
            AdvancedEditText inputEd =
                    (AdvancedEditText) mRechargePackageRv.findViewById(R.id.recharge_amount_input_edit);
            if (inputEd != null) {
                KeyBoardUtils.closeKeyboard(inputEd);
            }
        }
    }

    @Override
    public boolean shouldLoadData() {
        // Starts the presenter's load; the results come back through the RechargeView callbacks.
        presenter.loadRechargeInfo();
        return true;
    }

    /**
     * 显示账户余额
     *
     * @param balance 余额 (单位: 分)
     */
    @Override
    public void showBalance(Integer balance) {
        // The Integer is unboxed, so balance must be non-null.
        mBalanceTv.setText(AmountUtils.fen2yuan((long) balance));
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    /**
     * 菜单
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * 创建菜单项
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the item from the withdrawal menu resource.
        menu.clear();
        inflater.inflate(R.menu.withdrawal, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.withdrawal:
                Analytics.recordEvent(getActivity(), "balance_withdrawal");
                startActivity(new Intent(getActivity(), WithdrawalActivity.class));
                break;
        }
        return false;
    }

    /**
     * 显示充值方案界面
     *
     * @param supportCustom 支持自定义金额
     * @param packages      充值方案列表
     */
    @Override
    public void showPackages(boolean supportCustom, final List<RechargePackage> packages) {
        rootView.setVisibility(View.VISIBLE);
        // Defaults the choice to the first package, so packages must be non-empty; buildItems
        // below also marks index 0 as selected.
        updateSelection(packages.get(0).getPrice(), packages.get(0).getExplain());
        // Each call rebuilds the grid in collapsed form and drops any earlier expansion or tile
        // choice.
        buildItems(supportCustom, packages, false);
        // The adapter is created only once and later calls just refresh it. Its listeners
        // therefore keep the supportCustom value and packages reference of the first call;
        // packages is the presenter's list, refilled in place.
        if (mRechargePackageRv.getAdapter() != null) {
            mRechargePackageRv.getAdapter().notifyDataSetChanged();
            return;
        }
        MultiItemTypeAdapter<RechargeItem> adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        // Package tile: the selection drives the background, the marker and the price colour, and
        // the tag label shows only when the package has a tag name.
        adapter.addItemViewDelegate(1, new ItemViewDelegate<RechargeItem>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.recharge_package_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, RechargeItem o, int position) {
                holder.setBackgroundRes(R.id.package_item_layout, o.selected
                        ? R.drawable.package_item_selected
                        : R.drawable.package_item_unselected);
                holder.setVisible(R.id.marker_iv, o.selected);
                holder.setVisible(R.id.tag_tv, !TextUtils.isEmpty(o.pkg.getTagName()));
                holder.setText(R.id.tag_tv, o.pkg.getTagName());
                // The price in fen goes through formatAmount into the yuan string, e.g. 5000
                // becomes "50".
                holder.setText(R.id.recharge_amount_tv, getString(R.string.yuan,
                        formatAmount(o.pkg.getPrice())));
                holder.setTextColor(R.id.recharge_amount_tv, getResources().getColor(o.selected
                        ? R.color.colorAccent : com.hikvision.common.R.color.txt_black_color));
            }

            @Override
            public boolean isForViewType(RechargeItem o, int position) {
                return o.viewType == 1;
            }
        });
        // Custom-amount tile with three states. Unselected, it shows the other-amount label and
        // empties the input. Selected with customAmountActive false, it shows the input and opens
        // the keyboard. Selected with customAmountActive true, because the keyboard was just
        // hidden, it shows the typed amount as text.
        adapter.addItemViewDelegate(2, new ItemViewDelegate<RechargeItem>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.recharge_custom_amount_edit_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, RechargeItem o, int position) {
                holder.setBackgroundRes(R.id.package_item_layout, o.selected
                        ? R.drawable.package_item_selected
                        : R.drawable.package_item_unselected);
                holder.setVisible(R.id.marker_iv, o.selected);
                final AdvancedEditText inputEd = holder.getView(R.id.recharge_amount_input_edit);
                if (!o.selected) {
                    holder.setVisible(R.id.recharge_amount_layout, false);
                    holder.setVisible(R.id.other_recharge_amount_tv, true);
                    holder.setText(R.id.other_recharge_amount_tv,
                            getString(R.string.other_recharge_amount));
                    holder.setTextColor(R.id.other_recharge_amount_tv, getResources()
                            .getColor(R.color.form_title_text_color));
                    // Emptying the text fires any watcher attached earlier, but those watchers act
                    // only while the custom tile is selected, so the amount is left unchanged
                    // here.
                    inputEd.setText("");
                    // Reset so that the next selection of this tile opens in input mode.
                    customAmountActive = false;
                } else {
                    if (!customAmountActive) {
                        holder.setVisible(R.id.other_recharge_amount_tv, false);
                        holder.setVisible(R.id.recharge_amount_layout, true);
                        // Focuses and empties the input, so each entry into input mode starts from
                        // an amount of 0 until the user types.
                        inputEd.requestFocus();
                        inputEd.setText("");
                        KeyBoardUtils.openKeyboard(inputEd);
                        inputEd.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Finds whether the custom tile is selected; the flag starts true,
                                // so a list without a custom tile doesn't block updates.
                                boolean isAnyItemSelected = true;
                                for (RechargeItem item : items) {
                                    if (item.viewType == 2) {
                                        isAnyItemSelected = item.selected;
                                        break;
                                    }
                                }
                                // 已进入自定义模式, 更新金额和说明
                                if (isAnyItemSelected) {
                                    if (s.toString().length() == 0) {
                                        inputEd.setHint(getString(R.string.other_recharge_amount));
                                        updateSelection(0, "");
                                    } else {
                                        inputEd.setHint("");
                                        // Typed yuan become fen and the cast truncates them, e.g.
                                        // "12.5" gives 1250.
                                        int fen;
                                        try {
                                            fen = (int) new BigDecimal(s.toString())
                                                    .movePointRight(2).doubleValue();
                                        } catch (NumberFormatException e) {
                                            fen = 0;
                                        }
                                        // The explain text comes from the package tiles through
                                        // explainForAmount.
                                        updateSelection(fen, explainForAmount(fen));
                                    }
                                }
                            }
                        });
                    } else {
                        holder.setVisible(R.id.recharge_amount_layout, false);
                        holder.setVisible(R.id.other_recharge_amount_tv, true);
                        // Shows the amount only while the input still holds text; selectedAmount
                        // was set by the watcher, so 2000 displays as "20".
                        if (selectedAmount >= 0 && inputEd.length() > 0) {
                            holder.setText(R.id.other_recharge_amount_tv, getString(R.string.yuan,
                                    formatAmount(selectedAmount)));
                            holder.setTextColor(R.id.other_recharge_amount_tv, getResources()
                                    .getColor(R.color.colorAccent));
                        } else {
                            holder.setText(R.id.other_recharge_amount_tv,
                                    getString(R.string.other_recharge_amount));
                            holder.setTextColor(R.id.other_recharge_amount_tv, getResources()
                                    .getColor(R.color.form_title_text_color));
                        }
                        // Uses up the flag, so the next rebind, such as a tap on the label,
                        // reopens input mode.
                        customAmountActive = false;
                    }
                }
                // Tapping the label rebinds only this tile if it is already selected, which puts
                // it into input mode since customAmountActive is now false; otherwise it makes
                // this tile the only selected item. Either way the amount resets to 0 until typed.
                // The position is the one captured when the tile was bound.
                holder.setOnClickListener(R.id.other_recharge_amount_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isAnyItemSelected = false;
                        for (RechargeItem item : items) {
                            if (item.viewType == 2) {
                                isAnyItemSelected = item.selected;
                                break;
                            }
                        }
                        if (isAnyItemSelected) {
                            mRechargePackageRv.getAdapter().notifyItemChanged(position);
                        } else {
                            selectItem(items, position);
                        }
                        updateSelection(0, "");
                    }
                });
            }

            @Override
            public boolean isForViewType(RechargeItem o, int position) {
                return o.viewType == 2;
            }
        });
        // The more tile has no data to bind; taps on it are handled by the item click listener.
        adapter.addItemViewDelegate(3, new ItemViewDelegate<RechargeItem>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.recharge_package_more_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, RechargeItem o, int position) {
            }

            @Override
            public boolean isForViewType(RechargeItem o, int position) {
                return o.viewType == 3;
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // There is no case for type 2, because the custom tile reacts through its label's
                // own listener.
                switch (holder.getItemViewType()) {
                    case 1:
                        // Closing the keyboard fires keyBoardHide, which sets customAmountActive;
                        // the custom tile, now unselected, resets that flag when it is rebound.
                        AdvancedEditText inputEd =
                                (AdvancedEditText) mRechargePackageRv.findViewById(R.id
                                        .recharge_amount_input_edit);
                        // 关闭键盘
                        if (inputEd != null) {
                            KeyBoardUtils.closeKeyboard(inputEd);
                        }
                        selectItem(items, position);
                        updateSelection(items.get(position).pkg.getPrice(),
                                items.get(position).pkg.getExplain());
                        break;
                    case 3:
                        // Rebuilds with every package plus the custom tile; the selected position
                        // is carried over by index.
                        buildItems(supportCustom, packages, true);
                        mRechargePackageRv.getAdapter().notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRechargePackageRv.setAdapter(adapter);
    }

    /**
     * Records an analytics event and opens the balance transaction list; the view binding connects
     * it to the click.
     */
    @OnClick(R.id.bargain_detail_tv)
    public void onBargainDetailTvClicked() {
        Analytics.recordEvent(getActivity(), "balance_details_list");
        startActivity(new Intent(getActivity(), BargainListActivity.class));
    }

    @Override
    public void showBalanceLimitTip(String balanceUseLimitTip) {
        // An empty or null tip hides the label entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(balanceUseLimitTip)) {
            mBalanceUseLimitTip.setVisibility(View.GONE);
        } else {
            mBalanceUseLimitTip.setText(balanceUseLimitTip);
            mBalanceUseLimitTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills items from packages. When collapsed, reaching index 8 while more packages remain or
     * custom is supported adds a more tile (3) in that slot and stops the loop, so the 3-column
     * grid holds at most nine cells. For example, 12 packages give tiles 0–7 plus more, while
     * exactly 9 packages without custom show all nine. Selection goes to index 0, except when
     * expanding, where the index selected before is kept.
     */
    private void buildItems(boolean supportCustom, List<RechargePackage> packages,
                            boolean showMore) {
        int selectedIndex = 0;
        if (items == null) {
            items = new ArrayList<>();
        } else if (showMore) {
            int index = 0;
            for (RechargeItem item : items) {
                if (item.selected) {
                    selectedIndex = index;
                }
                index++;
            }
        }
        items.clear();
        for (int i = 0; i < packages.size(); i++) {
            RechargeItem item;
            if (!showMore && i == 8) {
                if (packages.size() > i + 1 || supportCustom) {
                    item = new RechargeItem();
                    item.pkg = null;
                    item.selected = false;
                    item.viewType = 3;
                    items.add(item);
                    break;
                }
            }
            item = new RechargeItem();
            item.pkg = packages.get(i);
            item.selected = i == selectedIndex;
            item.viewType = 1;
            items.add(item);
            // When the list is collapsed with more than eight packages the loop breaks earlier, so
            // the custom tile appears only after expansion.
            if (supportCustom && i == packages.size() - 1) {
                item = new RechargeItem();
                item.pkg = null;
                item.selected = false;
                item.viewType = 2;
                items.add(item);
            }
        }
    }

    /**
     * Rejects 0 and anything above 10000 yuan: 1000000 fen passes (10000.0 is not greater than
     * 10000), while 1000001 fails. Only the first rule that fails shows its toast.
     */
    private boolean isAmountValid() {
        if (selectedAmount == 0) {
            ToastUtils.showShortToast(getActivity(),
                    R.string.please_choose_or_input_recharge_amount, false);
        } else if (selectedAmount / 100f > 10000) {
            ToastUtils.showShortToast(getActivity(),
                    R.string.recharge_amount_high_than_limit, false);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Whole yuan lose their decimals, e.g. 5000 fen gives "50"; amounts with fen left over, like
     * 1250, go through AmountUtils.fen2yuan.
     */
    private String formatAmount(Integer amount) {
        return amount % 100 > 0 ? String.valueOf(AmountUtils.fen2yuan(amount))
                : String.valueOf(amount / 100);
    }

    /**
     * Returns the explain text of the first package in grid order whose price is at most fen, or
     * "" when none matches or items is null. For example, fen 8000 with tiles priced 5000 then
     * 10000 picks the 5000 package, so the result depends on the order of the packages.
     */
    private String explainForAmount(int fen) {
        String result = "";
        if (items != null) {
            for (RechargeItem item : items) {
                if (item.pkg != null) {
                    if (fen >= item.pkg.getPrice()) {
                        result = item.pkg.getExplain();
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Marks only the item at selectedIndex, clears all the others, and rebinds the whole grid so
     * every tile redraws its state.
     */
    private void selectItem(List<RechargeItem> items, int selectedIndex) {
        int index = 0;
        for (RechargeItem item : items) {
            item.selected = index == selectedIndex;
            index++;
        }
        mRechargePackageRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * The one place where the choice changes: it stores the amount, shows it on the pay button,
     * shows the explain text only when it is non-empty, and asks the pay-method fragment to
     * re-check for the new amount with 0L as the second argument. It is called with 0 and "" when
     * the custom input is empty or has just opened.
     */
    private void updateSelection(int fen, String explain) {
        selectedAmount = fen;
        payButtonFragment.setAmount(fen);
        mRechargeExplainTv.setText(explain);
        mRechargeExplainTv.setVisibility(TextUtils.isEmpty(explain) ? View.GONE : View.VISIBLE);
        payMethodFragment.requestPaymentCapacity(fen, 0L);
    }

    private void startPayment() {
        final OrderCreateAndPayDialog.Builder builder =
                new OrderCreateAndPayDialog.Builder(getActivity());
        // The amount is copied into extra now, so the order-check screen gets the amount that was
        // paid even if the selection changes later.
        final ExtraBean extra = new ExtraBean();
        extra.code = selectedAmount;
        builder.setPayRequest(extra);
        final int payType = payMethodFragment.getPayMethod();
        builder.setPayType(payType);
        builder.setListener(new OrderCreateAndPayDialog.PayListener() {
            @Override
            public void onPaySuccess(final String orderNo) {
                reportPurchase(true);
                // 延迟跳转至充值订单查询页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), RechargeOrderCheckActivity
                                .class);
                        Bundle bundle = new Bundle();
                        bundle.putString("order_no", orderNo);
                        bundle.putInt("recharge_amount", extra.code);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                }, 200);
            }

            @Override
            public void onPayFailed(int errorCode, String errorMsg) {
                reportPurchase(false);
                ToastUtils.showShortToast(hostActivity, errorMsg, false);
            }

            @Override
            public void onPayCancelled() {
                // A cancel shows a toast but records no purchase event.
                ToastUtils.showShortToast(hostActivity, R.string.payment_cancel, false);
            }

            // Sends the pay type and the current selectedAmount multiplied by 100, read when the
            // report is made.
            private void reportPurchase(boolean purchaseResult) {
                Analytics.recordEventDetail(getActivity(), "purchase_recharge",
                        "账户充值", "账户充值", payType, selectedAmount * 100,
                        null, purchaseResult);
            }
        });
        builder.build().pay();
    }

    /**
     * One grid cell: pkg is null for the custom (2) and more (3) tiles, and selected is set by
     * buildItems and selectItem.
     */
    private class RechargeItem {
        RechargePackage pkg;
        boolean selected;
        int viewType;
    }

}
