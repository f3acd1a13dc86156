/*
 * Runs the renewal screen for an existing parking bag. onCreate reads the BagOrderInfo, and
 * onCreateView builds the parking, berth and plate views and adds two child fragments: a
 * pay-method picker and a fee-and-pay button. onResume asks RenewPresenter for packages, which
 * calls back showPackages, or showNotConfiguredTip when none exist. The chosen package lives in
 * selectedPackage, and each change is pushed to the summary text, the amount and the
 * payment-capacity query. Tapping pay goes back through the presenter, which calls
 * payAndCreateOrder to run the payment dialog and, on success, open the order check screen.
 */
package com.hikvision.park.bag.renew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.base.BaseListAdapter;
import com.hikvision.common.base.ViewHolder;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.PlateNumAdapter;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.payment.PlateQueryBean;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.bag.adminvehicle.AdminBagVehicleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月续费Fragment
 *
 */
public class RenewFragment extends BaseMvpFragment<RenewPresenter> implements RenewView {

    /**
     * 车位包信息
     */
    private BagOrderInfo bagOrderInfo;
    /**
     * 包月套餐列表
     */
    private GridView packageGridView;
    /**
     * 当前选择的套餐
     */
    private BagPackage selectedPackage;
    /**
     * 车牌显示区域
     */
    private PlateNoGridView plateNoGridView;
    /**
     * Shows the selected package on a single line, separated from its price by spaces.
     */
    private TextView packageTextView;
    /**
     * Child fragment added in onCreateView; it supplies the chosen pay method and is asked for
     * payment capacity whenever the selection changes.
     */
    private ChoosePayMethodFragment payMethodFragment;
    /**
     * Child fragment that shows the amount and owns the pay button whose click is routed in
     * onCreateView.
     */
    private FeeAndPayBtnFragment feeAndPayFragment;
    /**
     * Kept GONE until showPackages runs, so nothing is interactive before packages arrive.
     */
    private LinearLayout rootLayout;
    /**
     * Arrow shown only when getCanEditPlate() is 1, matching the clickable plate area.
     */
    private ImageView nextImageView;

    /**
     * 更新显示选中的套餐信息
     */
    private void updateSelectedPackage() {
        // Requires a non-null selectedPackage and at least one parking entry, because price and
        // the first parking's id are read directly.
        String item = buildPackageText(selectedPackage, false);
        packageTextView.setText(item);
        feeAndPayFragment.setAmount(selectedPackage.getPrice());
        // Payment capacity is queried for the package price at the first listed parking, the same
        // park id later sent with the order.
        payMethodFragment.requestPaymentCapacity(selectedPackage.getPrice(), ((ParkingInfo) bagOrderInfo
                .getParkingInfos().get(0)).getParkId());
    }

    /**
     * 构建套餐文本
     *
     * @param bagPackage    车位包套餐
     * @param useLineSplit 是否使用换行符分隔
     * @return 套餐文本
     */
    private String buildPackageText(BagPackage bagPackage, boolean useLineSplit) {
        // Stays null for a pkgType other than 1, 2 or 3, and the concatenation below then adds the
        // price to it.
        String item = null;
        int pkgType = bagPackage.getPkgType();
        int duration = bagPackage.getDuration();
        int price = bagPackage.getPrice();
        // Type 1 counts months, rolled up into years: duration 14 gives year 1, month 2
        // (year-month format), 24 gives 2 years, and 5 stays "5 months".
        if (pkgType == 1) {
            if (duration < 12) {
                String value = getString(R.string.month_count_format, duration);
                item = value;
            } else {
                int year = duration / 12;
                int month = duration % 12;
                if (month == 0) {
                    item = getString(R.string.year_count_format, year);
                } else {
                    item = getString(R.string.year_month_count_format, year, month);
                }
            }
        } else if (pkgType == 2) {
            // Type 2 formats duration with the time-count string and type 3 with the day-count
            // string, without any unit conversion.
            item = getString(R.string.time_count_format, duration);
        } else if (pkgType == 3) {
            item = getString(R.string.day_count_format, duration);
        }
        // Grid cells pass true to put the price on its own line, and the summary text passes false
        // to use three spaces. The price goes through AmountUtils.fen2yuan before being formatted
        // with the yuan string.
        item = item + (useLineSplit ? "\n" : "   ") + getString(R.string.yuan,
                AmountUtils.fen2yuan((long) price));
        return item;
    }

    /**
     * Starts the plate request on every call as a side effect; the return value is the bag's
     * isSupportMultiple flag.
     */
    @Override
    public boolean shouldLoadData() {
        // 加载车牌列表
        presenter.loadPlates(bagOrderInfo.getBagId());
        return bagOrderInfo.isSupportMultiple();
    }

    @Override
    public RenewPresenter createPresenter() {
        return new RenewPresenter();
    }

    @Override
    public void showPlateNos(ArrayList<String> plateNos) {
        // The layout and the two drawables give the plate cells their style; the numeric arguments
        // are passed through to PlateNumAdapter as they stand.
        PlateNumAdapter adapter = new PlateNumAdapter(getActivity(), plateNos,
                R.layout.plate_no_bg_white_list_item, 0, 3,
                R.drawable.bg_bag_useful_list_plate_no_list_item, -1);
        plateNoGridView.setAdapter(adapter);
    }

    @Override
    public void showPackages(final List<BagPackage> packages) {
        // The presenter calls this only with a non-empty list, since it routes an empty result to
        // checkPackageConfig, so get(0) below has an element.
        rootLayout.setVisibility(View.VISIBLE);
        // 默认选择第一个套餐
        selectedPackage = packages.get(0);
        updateSelectedPackage();

        packageGridView.setVisibility(View.VISIBLE);
        List<PackageItem> items = new ArrayList<>();
        // The grid holds at most six cells, indices 0 to 5. With eight packages, cells 0 to 4 show
        // packages and cell 5 becomes the "more" cell. With exactly six, all six show packages.
        for (int i = 0; i < packages.size() && i <= 5; i++) {
            PackageItem item = new PackageItem();
            item.setPkg(packages.get(i));
            boolean selected = i == 0;
            item.setSelected(selected);
            boolean more = i == 5 && packages.size() > (5 + 1);
            item.setMore(more);
            items.add(item);
        }
        PackageAdapter adapter = new PackageAdapter(getActivity(), items, R.layout
                .bag_renew_package_item_layout);
        packageGridView.setAdapter(adapter);

        packageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Index of the highlighted grid cell, local to this listener and starting at 0 to
            // match the default selection.
            private int selectedPos = 0;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A re-tap on the highlighted cell is ignored. When there are more than six
                // packages, cell 5 is the "more" cell and is left unguarded, so it reopens the
                // dialog even while highlighted.
                if (packages.size() <= 6) {
                    if (selectedPos == position) {
                        return;
                    }
                } else if (position < 5) {
                    if (selectedPos == position) {
                        return;
                    }
                }
                if (items.get(position).isMore()) {
                    // The dialog gets the full list, business type 2 and the index of the current
                    // package so it can mark it.
                    ChoosePackageDialog dialog = new ChoosePackageDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("package_list", (ArrayList) packages);
                    bundle.putInt("busi_type", 2);
                    bundle.putInt("select_pos", packages.indexOf(selectedPackage));
                    dialog.setArguments(bundle);
                    dialog.setOnPackageChosenListener((bagPackage, chosenPosition) -> {
                        selectedPackage = packages.get(chosenPosition);
                        // Any package past the visible range highlights the "more" cell. Choosing
                        // index 7 selects packages[7] but highlights cell 5, while choosing index
                        // 2 highlights cell 2.
                        int pos = chosenPosition > 5 ? 5 : chosenPosition;
                        // The old highlight is cleared before the new one is set, so when pos
                        // equals selectedPos the cell still ends up selected.
                        items.get(selectedPos).setSelected(false);
                        items.get(pos).setSelected(true);
                        selectedPos = pos;
                        adapter.notifyDataSetChanged();
                        updateSelectedPackage();
                    });
                    dialog.show(getChildFragmentManager(), null);
                } else {
                    // Reached only for a cell other than the highlighted one, so setting the new
                    // flag before clearing the old never clears what was just set.
                    selectedPackage = items.get(position).getPkg();
                    items.get(position).setSelected(true);
                    items.get(selectedPos).setSelected(false);
                    selectedPos = position;
                    adapter.notifyDataSetChanged();
                    updateSelectedPackage();
                }
            }
        });
    }

    @Override
    public void showNotConfiguredTip(boolean containNewEnergy) {
        TipDialog tipDialog = new TipDialog();
        // Non-cancelable so the dialog can only be dismissed through its close listener, which
        // finishes the whole activity.
        tipDialog.makeNonCancelable();
        Bundle bundle = new Bundle();
        // The new-energy wording is used only when the presenter reports that every plate has the
        // new-energy colour code.
        int resId = containNewEnergy ? R.string.renew_package_not_config_new_energy : R.string
                .renew_package_not_config_general;
        bundle.putString("tip_content", getString(resId));
        tipDialog.setArguments(bundle);
        tipDialog.setCloseListener(new TipDialog.OnCloseListener() {
            @Override
            public void onClose() {
                getActivity().finish();
            }
        });
        tipDialog.show(getChildFragmentManager(), null);
        // The amount is reset and the selection cleared so that a later pay click goes to
        // checkPackageConfig instead of createOrder.
        feeAndPayFragment.setAmount(0);
        selectedPackage = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // RenewActivity forwards its intent's "bundle" extra as these arguments, and every
            // later step dereferences bagOrderInfo.
            bagOrderInfo = (BagOrderInfo) arguments.getSerializable("bag_order_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_renew_bag, container, false);
        // 默认隐藏需要加载的内容
        rootLayout = rootView.findViewById(R.id.root_layout);
        // Hidden until showPackages reveals it.
        rootLayout.setVisibility(View.GONE);
        // 初始化支付方式和支付按钮Fragment
        payMethodFragment = new ChoosePayMethodFragment();
        Bundle bundle = new Bundle();
        // Order type 2 is passed to the pay-method fragment as-is.
        bundle.putInt("order_type", 2);
        payMethodFragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        // Both child fragments are added in one transaction committed below, so they attach
        // together.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.choose_method_pay_layout, payMethodFragment);
        feeAndPayFragment = new FeeAndPayBtnFragment();
        feeAndPayFragment.setListener(new FeeAndPayBtnFragment.PayClickListener() {

            @Override
            public void onPay() {
                // No package selected means the list was empty, so the tip is shown again instead
                // of creating an order.
                if (selectedPackage == null) {
                    presenter.checkPackageConfig(bagOrderInfo);
                } else {
                    presenter.createOrder(payMethodFragment.getPayMethod());
                }
            }
        });
        transaction.add(R.id.pay_layout, feeAndPayFragment);

        transaction.commit();


        nextImageView = rootView.findViewById(R.id.next_img);
        nextImageView.setVisibility(bagOrderInfo.getCanEditPlate() == 1 ? View.VISIBLE : View
                .GONE);
        plateNoGridView = rootView.findViewById(R.id.plate_num_gv);
        // Only an editable bag gets a click handler on the plate area. The handler opens vehicle
        // management with the bag id, bag type and first park id.
        if (bagOrderInfo.getCanEditPlate() == 1) {
            LinearLayout plateInfoLayout = rootView.findViewById(R.id.plate_info_layout);
            plateInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),
                            AdminBagVehicleActivity.class);
                    intent.putExtra("bag_id", bagOrderInfo.getBagId());
                    intent.putExtra("bag_type", bagOrderInfo.getBagType());
                    intent.putExtra("park_id", ((ParkingInfo) bagOrderInfo.getParkingInfos().get(0))
                            .getParkId());
                    startActivity(intent);
                }
            });
        }
        // 设置停车场名称文本
        TextView parkNameTv = rootView.findViewById(R.id.park_name_tv);
        // With more than one parking, the row shows a "see suitable parkings" link with an arrow
        // instead of a parking name.
        boolean susParking = bagOrderInfo.getParkingInfos().size() > 1;
        parkNameTv.setText(susParking ? getString(R.string.see_suitable_parkings) : ((ParkingInfo) bagOrderInfo
                .getParkingInfos().get(0)).getParkingName());
        parkNameTv.setClickable(susParking);
        // The listener opens the suitable-parking list for the first park id with business type 1.
        parkNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        SuitableParkingListActivity.class);
                intent.putExtra("park_id", ((ParkingInfo) bagOrderInfo.getParkingInfos().get(0)).getParkId());
                intent.putExtra("busi_type", 1);
                startActivity(intent);
            }
        });
        parkNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, susParking ? R.drawable
                .btn_next_arrow_white : 0, 0);

        // 显示编号
        String berthText;
        TextView berthCountTv = rootView.findViewById(R.id.berth_num_tv);
        // A multi-berth bag shows the berth count. Otherwise the single berth number is shown, and
        // the row is hidden when that number is empty.
        if (bagOrderInfo.getBerthCount() > 1) {
            berthCountTv.setVisibility(View.VISIBLE);
            berthText = getString(R.string.berth_count_format, bagOrderInfo.getBerthCount());
        } else {
            berthCountTv.setVisibility(TextUtils.isEmpty(bagOrderInfo.getBerthNo()) ? View.GONE :
                    View.VISIBLE);
            berthText = getString(R.string.berth_number, bagOrderInfo.getBerthNo());
        }
        berthCountTv.setText(berthText);

        packageGridView = rootView.findViewById(R.id.grid_view);
        packageTextView = rootView.findViewById(R.id.bag_package_tv);
        return rootView;
    }

    /**
     * Runs on every return to the screen. The presenter refreshes its order info each time but
     * reuses the package list it already loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.bag_renew));
        presenter.loadPackages(bagOrderInfo);
    }

    @Override
    public void payAndCreateOrder(int payType, Long parkId, final List<PlateInfo> plates,
                                  String berthNo, Integer berType, String bagId) {
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity
                ());
        // PlateQueryBean's generic fields carry the order: code is the price, pageNo the duration,
        // type the package type, pageSize the berth type, keyword the berth number and sortBy the
        // bag id.
        PlateQueryBean prePay = new PlateQueryBean();
        prePay.code = selectedPackage.getPrice();
        prePay.pageNo = selectedPackage.getDuration();
        prePay.type = selectedPackage.getPkgType();
        prePay.parkId = parkId;
        prePay.plates = plates;
        prePay.pageSize = berType;
        prePay.keyword = berthNo;
        prePay.sortBy = bagId;
        builder.setPayRequest(prePay);
        builder.setPayType(payType);
        builder.setListener(new OrderCreateAndPayDialog.PayListener() {
            // Records the purchase event with pay type, price, duration and whether payment
            // succeeded.
            private void trackPurchase(boolean result) {
                Analytics.recordEventDetail(getActivity(), "purchase_bag", "包月续费",
                        "包月", payType, selectedPackage.getPrice(),
                        selectedPackage.getDuration(), result);
            }

            @Override
            public void onPayFailed(int errorCode, String msg) {
                trackPurchase(false);
                ToastUtils.showShortToast(hostActivity, msg, false);
            }

            @Override
            public void onPaySuccess(final String orderNo) {
                trackPurchase(true);
                // Navigation runs 200 ms after success on a Handler bound to the current thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(),
                                BagOrderCheckActivity.class);
                        Bundle bundle = new Bundle();
                        // Plate numbers come from the plate list the presenter passed in, not from
                        // the grid adapter.
                        ArrayList<String> plateNos = new ArrayList<>();
                        for (PlateInfo plate : plates) {
                            plateNos.add(plate.getPlateNo());
                        }
                        bundle.putStringArrayList("plate_num_list", plateNos);
                        bundle.putString("berth_no", bagOrderInfo.getBerthNo());
                        bundle.putInt("berth_count", bagOrderInfo.getBerthCount());
                        bundle.putString("start_time", selectedPackage.getDefaultStartTime());
                        // The end time is stored under the key "end_name" as it stands.
                        bundle.putString("end_name", selectedPackage.getDefaultEndTime());
                        bundle.putString("order_no", orderNo);
                        bundle.putBoolean("is_renew", true);
                        intent.putExtra("bundle", bundle);
                        getActivity().startActivity(intent);
                        // The renewal screen is closed after the check screen opens, so back
                        // navigation skips it.
                        getActivity().finish();
                    }
                }, 200);
            }

            @Override
            public void onPayCancelled() {
                ToastUtils.showShortToast(hostActivity, R.string.payment_cancel, false);
            }
        });
        builder.build().pay();
    }

    /**
     * Model for one package grid cell; "more" marks cell 5 as the opener for the full list instead
     * of a package.
     */
    private class PackageItem {
        /**
         * 车位包套餐
         */
        private BagPackage pkg;
        /**
         * 是否选中状态
         */
        private boolean selected;
        /**
         * 是否需要显示更多
         */
        private boolean more;

        public BagPackage getPkg() {
            return pkg;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isMore() {
            return more;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setPkg(BagPackage pkg) {
            this.pkg = pkg;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }

    private class PackageAdapter extends BaseListAdapter<PackageItem> {

        public PackageAdapter(Context context, List<PackageItem> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        protected void convert(ViewHolder holder, PackageItem packageItem) {
            // A "more" cell shows fixed text, and other cells show the two-line package text. The
            // selected flag swaps both background and text colour.
            TextView itemView = (TextView) holder.getView(R.id.bag_package_tv);
            String text = packageItem.isMore() ? getString(R.string.more_package) :
                    buildPackageText(packageItem.getPkg(), true);
            itemView.setText(text);
            if (packageItem.isSelected()) {
                itemView.setBackgroundResource(R.drawable.bg_package_selected);
                itemView.setTextColor(getResources().getColor(R.color.light_blue));
            } else {
                itemView.setBackgroundResource(R.drawable.white_button_with_stroke_r5);
                itemView.setTextColor(getResources().getColor(R.color.text_color_shallow_black));
            }
        }
    }
}
