/*
 * Shows a bottom sheet for choosing how to pay a given cost, offering the methods listed in the
 * arguments, balance among them. onCreate checks the cost, settles a default method and builds one
 * row per method, each paired with whether it is selected. The balance row shows the amount and
 * cannot be picked when the balance is below the cost. Without the confirm button a tap reports
 * the method and closes. With show_confirm_btn set, taps only move the selection and the confirm
 * button reports it.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChoosePayMethodDialog extends BaseDialogFragment {
    /**
     * Chosen pay method code; the codes handled are 1 for Alipay, 2 for WeChat Pay and 3 for
     * balance, as the icons and strings they map to show.
     */
    private int selectedMethod = -1;
    /**
     * cost and balance are amounts in fen, compared directly to decide whether the balance can
     * pay.
     */
    private int cost;
    private int balance;
    /**
     * True means taps only select and the confirm button reports; false means a tap reports and
     * closes.
     */
    private boolean showConfirmBtn;
    private List<Integer> supportMethods;
    private TranslateAnimation animation;
    private OnPayMethodChosenListener listener;
    /**
     * One row per supported method: the code and whether it is selected. Pairs are immutable, so a
     * selection change replaces entries.
     */
    private List<Pair<Integer, Boolean>> payMethodItems;
    private RecyclerView payMethodRv;

    public ChoosePayMethodDialog() {
        setStyle(0, com.hikvision.common.R.style.FullWindowDialog);
    }

    private void buildPayMethodItems() {
        payMethodItems = new ArrayList<>();
        for (Integer method : supportMethods) {
            // The Integer is unboxed for this comparison, so equal codes match by value.
            Pair<Integer, Boolean> payMethod = new Pair<>(method, method == selectedMethod);
            payMethodItems.add(payMethod);
        }
    }

    private void initAnimation() {
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
    }

    public void setOnPayMethodChosenListener(OnPayMethodChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("Bundle is null");
        }
        // Cost must be present and positive; a missing value defaults to -1 and fails here.
        cost = bundle.getInt("cost", -1);
        if (cost <= 0) {
            throw new IllegalArgumentException("Cost is illegal");
        }
        balance = bundle.getInt("balance", 0);

        // When no pay_method is given, support_methods must hold at least one code, since its
        // first entry becomes the default.
        supportMethods = (List<Integer>)bundle.getSerializable("support_methods");
        selectedMethod = bundle.getInt("pay_method", -1);

        if (selectedMethod == -1) { //用户未指定默认支付方式时
            //默认第一个支付方式
            selectedMethod = supportMethods.get(0);
            // 余额不足时改用第二个支付方式
            if (selectedMethod == 3) {
                // E.g. methods [3, 1], balance 500, cost 800 picks 1; with only [3] the balance
                // stays selected even though it cannot cover the cost.
                if (balance < cost && supportMethods.size() > 1) {
                    selectedMethod = supportMethods.get(1);
                }
            }
        }

        // Rows are built after the default is settled so the selected flags match it.
        buildPayMethodItems();

        showConfirmBtn = bundle.getBoolean("show_confirm_btn");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_choose_pay_method, container, false);

        payMethodRv = (RecyclerView) rootView.findViewById(R.id.rv_pay_method_list);
        payMethodRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        payMethodRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        payMethodRv.setNestedScrollingEnabled(false);
        payMethodRv.setHasFixedSize(true);
        CommonAdapter<Pair<Integer, Boolean>> adapter = new CommonAdapter<Pair<Integer, Boolean>>(getActivity(), R.layout.pay_method_list_item_layout, payMethodItems) {

            private int getPayMethodIcon(int payMethod) {
                switch (payMethod) {
                    case 3:

                        // Balance gets a normal or unusable icon depending on whether it covers
                        // the cost; unknown codes get 0, which sets no icon.
                        return balance >= cost ? R.drawable.ic_balance_normal : R.drawable.ic_balance_unusable;
                    case 1:
                        return R.drawable.ic_alipay;
                    case 2:
                        return R.drawable.ic_wxpay;
                    default:
                }
                return 0;
            }

            private String getPayMethodName(int payMethod) {
                int name = 0;
                switch (payMethod) {
                    case 1:
                        name = R.string.alipay_payment;
                        break;
                    case 2:
                        name = R.string.wxpay_payment;
                        break;
                    default:
                }
                return getString(name);
            }

            @Override
            protected void convert(ViewHolder holder, Pair<Integer, Boolean> payMethodInfo, int position) {
                int payMethod = payMethodInfo.first;

                TextView nameTv = holder.getView(R.id.tv_pay_method_name);
                String payMethodName;
                if (payMethod == 3) {
                    // The balance row shows its amount, converted from fen to yuan, in place of a
                    // fixed name.
                    payMethodName = getString(R.string.pay_method_balance_number, AmountUtils.fen2yuan((long) balance));
                } else {
                    payMethodName = getPayMethodName(payMethod);
                }
                nameTv.setText(payMethodName);
                nameTv.setCompoundDrawablesWithIntrinsicBounds(getPayMethodIcon(payMethod), 0, 0, 0);
                nameTv.setCompoundDrawablePadding(DensityUtils.dp2px(getResources(), 12));

                CheckBox checkBox = holder.getView(R.id.cb_pay_method);
                // A balance row that cannot cover the cost swaps its checkbox for a text notice
                // and is never given a checked state.
                if (payMethod == 3 && (balance < cost)) {
                    checkBox.setText(R.string.balance_not_enough);
                    checkBox.setBackground(null);
                } else {
                    checkBox.setText("");
                    checkBox.setBackgroundResource(R.drawable.choose_pay_method_checkbox_selector);
                    // The checked state comes from selectedMethod, not from the pair's flag.
                    checkBox.setChecked(selectedMethod == payMethod);
                }
            }

        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Pair<Integer, Boolean> payMethodInfo = payMethodItems.get(position);
                // Taps on a balance row that cannot cover the cost are ignored.
                if (payMethodInfo.first == 3 && balance < cost) {
                    return;
                }
                selectedMethod = payMethodInfo.first;

                if (showConfirmBtn) {
                    selectItem(position);
                } else {
                    if (listener != null) {
                        listener.onPayMethodChosen(selectedMethod);
                    }
                    // Without the confirm button the dialog closes even when no listener is set.
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            // Rewrites the flags so only pos is marked: the tapped row becomes true if it was
            // false and any other true row becomes false, each by replacing the Pair at the same
            // index, so list size and order stay unchanged.
            private void selectItem(int pos){
                for (int i = 0, size = payMethodItems.size(); i < size; i++) {
                    Pair<Integer, Boolean> payMethodInfo = payMethodItems.get(i);
                    if ( i == pos && !payMethodInfo.second) {
                        payMethodItems.remove(i);
                        payMethodItems.add(i, Pair.create(payMethodInfo.first, true));
                        selectedMethod = payMethodInfo.first;
                    } else if (i != pos && payMethodInfo.second) {
                        payMethodItems.remove(i);
                        payMethodItems.add(i, Pair.create(payMethodInfo.first, false));
                    }
                }
                // Redraw every row to show the new selection.
                Objects.requireNonNull(payMethodRv.getAdapter()).notifyDataSetChanged();
            }
        });
        payMethodRv.setAdapter(adapter);

        TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv_btn);
        cancelTv.setOnClickListener((view) -> dismiss());

        Button confirmBtn = rootView.findViewById(R.id.confirm_btn);
        confirmBtn.setVisibility(showConfirmBtn ? View.VISIBLE : View.GONE);
        if (showConfirmBtn) {
            // Reports whatever selectedMethod holds, which is the default from onCreate if nothing
            // was tapped.
            confirmBtn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPayMethodChosen(selectedMethod);
                }
                dismiss();
            });
        }

        initAnimation();
        // Slides the payment layout up from one full height of itself below to its resting place,
        // over 500 ms.
        LinearLayout rootLayout = rootView.findViewById(R.id.payment_layout);
        rootLayout.startAnimation(animation);
        rootLayout.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Receives the chosen pay method code.
     */
    public interface OnPayMethodChosenListener {
        void onPayMethodChosen(int payMethod);
    }
}
