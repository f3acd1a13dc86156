/*
 * Shows the user's bags in two tabs, month cards (type 1) and time cards (type 2), each with its
 * own RecyclerView. Selecting a tab shows its list and asks BagListPresenter to load that type.
 * The presenter answers through showMonthCardList or showTimeCardList, and bindBagItem fills each
 * card from the selected tab and the order's state flags. Card buttons lead to vehicle admin,
 * detail, renewal, rebagging or a cancel preview, and a confirmed preview calls cancelBag. Loading
 * starts in shouldLoadData and is repeated in onResume after markNeedRefresh.
 */
package com.hikvision.park.user.bag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.PlateNumAdapter;
import com.hikvision.park.bag.renew.RenewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BagPlateSelector;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.bag.adminvehicle.AdminBagVehicleActivity;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class UserBagListFragment extends BaseMvpFragment<BagListPresenter> implements BagListView {

    /**
     * Each list is set up once in onCreateView and gets its adapter on the first show call for its
     * type.
     */
    private RecyclerView monthCardRecyclerView;
    private RecyclerView timeCardRecyclerView;
    private TabLayout tabLayout;

    /**
     * 标记是否需要刷新套餐列表
     */
    private boolean needRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_bag_list, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        // Tabs are added before the listener is registered, so the automatic selection of the
        // first tab triggers no load; the first load comes from shouldLoadData instead.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bag_month_card));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bag_time_card));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to bag type 1 and position 1 to type 2, matching
                // getCurrentBagType.
                if (tab.getPosition() == 0) {
                    monthCardRecyclerView.setVisibility(View.VISIBLE);
                    timeCardRecyclerView.setVisibility(View.GONE);
                    presenter.loadBags(1);
                } else if (tab.getPosition() == 1) {
                    monthCardRecyclerView.setVisibility(View.GONE);
                    timeCardRecyclerView.setVisibility(View.VISIBLE);
                    presenter.loadBags(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The RecyclerViews are looked up after the listener is registered, which works because
        // tab callbacks only arrive after this method has returned the view.
        monthCardRecyclerView = view.findViewById(R.id.bag_month_list_recycler_view);
        monthCardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        monthCardRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, 0, 0));
        timeCardRecyclerView = view.findViewById(R.id.bag_time_list_recycler_view);
        timeCardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        timeCardRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, 0, 0));
        return view;
    }

    /**
     * Binds one card. The selected tab, not the order's own type, decides which controls appear,
     * so the list being bound must belong to the selected tab.
     */
    private void bindBagItem(ViewHolder holder, final BagOrderInfo bagInfo) {
        int currentBagType = getCurrentBagType();
        // Bag states 1 and 2 count as in use and get the usable background, plate style, text
        // colour and detail button style; any other state is styled as expired.
        boolean isUsing = bagInfo.getBagState() == 1 || bagInfo.getBagState() == 2;
        holder.setBackgroundRes(R.id.root_layout,
                isUsing ? R.drawable.bg_bag_list_usable : R.drawable.bg_bag_list_expire);
        PlateNoGridView plateNoGv = holder.getView(R.id.plate_num_gv);
        ArrayList<String> plates = new ArrayList<>();
        // Only the plate numbers are passed to the grid adapter.
        for (PlateInfo plateInfo : bagInfo.getPlateInfos()) {
            plates.add(plateInfo.getPlateNo());
        }
        PlateNumAdapter plateNumAdapter = new PlateNumAdapter(getActivity(),
                plates, R.layout.plate_no_bg_white_list_item, 0,
                3,
                isUsing ? R.drawable.bg_bag_useful_list_plate_no_list_item :
                        R.drawable.bg_bag_expire_list_plate_no_list_item, -1);
        plateNoGv.setAdapter(plateNumAdapter);

        // The remaining-package line is visible only on the time-card tab, though its text is
        // always set.
        holder.setVisible(R.id.package_remaining_tv, currentBagType == 2);
        holder.setText(R.id.package_remaining_tv, bagInfo.getBagDescribe());

        // When plates can be edited, both the plate area and the arrow open vehicle admin.
        // Otherwise the click listener is cleared and the arrow hidden, which matters because
        // holders are reused.
        if (bagInfo.getCanEditPlate() == 1) {
            holder.setOnClickListener(R.id.plate_info_layout, v -> openVehicleAdmin(bagInfo));
            holder.setVisible(R.id.next_img, true);
            holder.setOnClickListener(R.id.next_img, v -> openVehicleAdmin(bagInfo));
        } else {
            holder.setOnClickListener(R.id.plate_info_layout, null);
            holder.setVisible(R.id.next_img, false);
        }

        String parkingName;
        // More than one parking shows a hint to see the detail; otherwise the first entry's name
        // is shown, so the list must hold at least one parking.
        if (bagInfo.getParkingInfos().size() > 1) {
            parkingName = getString(R.string.see_parkings_in_detail);
        } else {
            parkingName = bagInfo.getParkingInfos().get(0).getParkingName();
        }
        holder.setText(R.id.parking_name_tv, parkingName);

        // Several berths show a count; for example, 3 gives the berth_count_format text with 3.
        // One berth or none shows the berth number, hidden when it is empty.
        if (bagInfo.getBerthCount() > 1) {
            holder.setVisible(R.id.berth_no_tv, true);
            holder.setText(R.id.berth_no_tv, getString(R.string.berth_count_format, bagInfo.getBerthCount()));
        } else {
            holder.setVisible(R.id.berth_no_tv, !TextUtils.isEmpty(bagInfo.getBerthNo()));
            holder.setText(R.id.berth_no_tv, getString(R.string.berth_number, bagInfo.getBerthNo()));
        }

        holder.setText(R.id.effective_date_tv, getString(R.string.effective_date, bagInfo.getValidDate()));

        holder.setText(R.id.bag_describe_tv, buildDescribeText(bagInfo));
        holder.setTextColor(R.id.bag_describe_tv,
                getResources().getColor(isUsing ? R.color.bag_state_describe : R.color.shallow_black));
        // Cancel is possible only for month cards in state 1 and is shown only when cancelBagState
        // is 1. Tapping it asks the presenter for a cancel preview first.
        if (currentBagType == 1 && bagInfo.getBagState() == 1) {
            holder.setVisible(R.id.cancel_btn, bagInfo.getCancelBagState() == 1);
            holder.setTextColor(R.id.cancel_btn, Color.WHITE);
            holder.setOnClickListener(R.id.cancel_btn, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.previewCancel(bagInfo);
                }
            });
        } else {
            holder.setVisible(R.id.cancel_btn, false);
        }
        // Renew appears only for renewable month cards and passes the whole order to RenewActivity
        // under "bag_order_info" inside the "bundle" extra.
        if (currentBagType == 1 && bagInfo.getIsRenewable() == 1) {
            holder.setVisible(R.id.renew_btn, true);
            holder.setTextColor(R.id.renew_btn, Color.WHITE);
            holder.setOnClickListener(R.id.renew_btn, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(hostActivity, RenewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bag_order_info", bagInfo);
                    intent.putExtra("bundle", bundle);
                    hostActivity.startActivity(intent);
                }
            });
        } else {
            holder.setVisible(R.id.renew_btn, false);
        }

        // The detail button is always shown, with styling that follows the in-use state.
        holder.setVisible(R.id.detail_btn, true);
        holder.setBackgroundRes(R.id.detail_btn, isUsing ? R.drawable.white_hollow_button_for_useful_bag_list :
                R.drawable.white_hollow_button_for_expire_bag_list);
        holder.setTextColor(R.id.detail_btn, isUsing ? Color.WHITE : getResources().getColor(R.color.renew_color));
        holder.setOnClickListener(R.id.detail_btn, new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBagDetail(bagInfo);
            }
        });

        // Rebagging starts a BagPlateSelector prefilled with the first parking's id, name and
        // address plus the order's multi-plate flag and type.
        if (bagInfo.canReBag()) {
            holder.setVisible(R.id.rebag_btn, true);
            holder.setBackgroundRes(R.id.rebag_btn, R.drawable.white_hollow_button_for_expire_bag_list);
            holder.setTextColor(R.id.rebag_btn, getResources().getColor(R.color.renew_color));
            holder.setOnClickListener(R.id.rebag_btn, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    ParkingInfo parkingInfo = bagInfo.getParkingInfos().get(0);
                    bundle.putLong("park_id", parkingInfo.getParkId());
                    bundle.putString("park_name", parkingInfo.getParkingName());
                    bundle.putString("park_addr", parkingInfo.getParkingAddr());
                    bundle.putBoolean("is_support_multiple", bagInfo.isSupportMultiple());
                    bundle.putInt("rebag_type", bagInfo.getBagType());
                    BagPlateSelector bagPlateSelector = new BagPlateSelector(getActivity(), bundle);
                    bagPlateSelector.start();
                }
            });
        } else {
            holder.setVisible(R.id.rebag_btn, false);
        }
    }

    /**
     * Month cards join the describe text and the coming-due label with " · ". For example,
     * describe "A" on a due card gives "A · " plus coming_due, and no describe gives just the
     * label. Time cards show only the label or nothing.
     */
    private String buildDescribeText(BagOrderInfo bagInfo) {
        int currentBagType = getCurrentBagType();
        String describe;
        if (currentBagType == 1) {
            describe = TextUtils.isEmpty(bagInfo.getBagDescribe()) ? "" : bagInfo.getBagDescribe();
            if (!TextUtils.isEmpty(describe) && bagInfo.getIsComingDue() == 1) {
                describe += " · ";
            }
            describe += bagInfo.getIsComingDue() == 1 ? getString(R.string.coming_due) : "";
        } else {
            describe = bagInfo.getIsComingDue() == 1 ? getString(R.string.coming_due) : "";
        }
        return describe;
    }

    /**
     * Position 0 is type 1; any other position, including -1 when nothing is selected, is type 2.
     */
    private int getCurrentBagType() {
        return tabLayout.getSelectedTabPosition() == 0 ? 1 : 2;
    }

    /**
     * The order's type and its first parking id are passed along with the bag id.
     */
    private void openVehicleAdmin(BagOrderInfo bagInfo) {
        Intent intent = new Intent(getActivity(), AdminBagVehicleActivity.class);
        intent.putExtra("bag_id", bagInfo.getBagId());
        intent.putExtra("bag_type", bagInfo.getBagType());
        intent.putExtra("park_id", bagInfo.getParkingInfos().get(0).getParkId());
        startActivity(intent);
    }

    /**
     * The detail page takes the order under "bagOrderInfo" inside the "bundle" extra.
     */
    private void openBagDetail(BagOrderInfo bagOrderInfo) {
        Intent intent = new Intent(getActivity(), BagDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bagOrderInfo", bagOrderInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * The first call wraps the given list in a new adapter, and later calls only notify it. This
     * relies on the presenter passing the same list object each time and refilling it in place.
     */
    @Override
    public void showMonthCardList(final List<BagOrderInfo> bags) {
        if (monthCardRecyclerView.getAdapter() != null) {
            monthCardRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            CommonAdapter<BagOrderInfo> commonAdapter = new CommonAdapter<BagOrderInfo>
                    (getActivity(), R.layout.parking_bag_list_item_layout, bags) {

                @Override
                protected void convert(ViewHolder holder, BagOrderInfo bagInfo, int position) {
                    bindBagItem(holder, bagInfo);
                }
            };
            // Item clicks open the detail page for the order at that position in the captured
            // list; long clicks are not consumed.
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    openBagDetail(bags.get(position));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // The empty wrapper shows the month-card empty layout when the list has no items.
            EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
            emptyWrapper.setEmptyView(R.layout.empty_view_for_bag_month_card_list);
            monthCardRecyclerView.setAdapter(emptyWrapper);
        }
    }

    /**
     * Same scheme as showMonthCardList, applied to the time-card list with its own empty layout.
     */
    @Override
    public void showTimeCardList(final List<BagOrderInfo> bags) {
        if (timeCardRecyclerView.getAdapter() != null) {
            timeCardRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            CommonAdapter<BagOrderInfo> commonAdapter = new CommonAdapter<BagOrderInfo>
                    (getActivity(), R.layout.parking_bag_list_item_layout, bags) {

                @Override
                protected void convert(ViewHolder holder, BagOrderInfo bagInfo, int position) {
                    bindBagItem(holder, bagInfo);
                }
            };
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    openBagDetail(bags.get(position));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
            emptyWrapper.setEmptyView(R.layout.empty_view_for_bag_time_card_list);
            timeCardRecyclerView.setAdapter(emptyWrapper);
        }
    }

    @Override
    public void showCancelSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.request_cancel_bag_order_success, true);
    }

    @Override
    public void showCancelFailed() {
        ToastUtils.showShortToast(getActivity(), R.string.order_can_not_be_canceled, false);
    }

    /**
     * Passes the refundable deposit and the explanation to the dialog. On confirm, cancelBag
     * receives the bag id, the first parking id and the cancel time from this preview.
     */
    @Override
    public void showCancelPreview(BagOrderCancelPreviewInfo previewInfo, final BagOrderInfo bagOrderInfo) {
        OrderCancelPreviewDialog previewDialog = new OrderCancelPreviewDialog();
        Bundle data = new Bundle();
        data.putInt("refundable_deposit", previewInfo.getRefundableDeposit());
        data.putString("explain", previewInfo.getExplain());
        previewDialog.setArguments(data);
        final BagOrderCancelPreviewInfo finalPreviewInfo = previewInfo;
        previewDialog.setChooseListener(new OrderCancelPreviewDialog.OrderCancelChooseListener() {
            @Override
            public void getChooseResult(boolean isCancel) {
                if (isCancel) {
                    presenter.cancelBag(bagOrderInfo.getBagId(),
                            bagOrderInfo.getParkingInfos().get(0).getParkId(),
                            finalPreviewInfo.getCancelTime());
                }
            }
        });
        previewDialog.show(getChildFragmentManager(), null);
    }


    @Override
    public BagListPresenter createPresenter() {
        return new BagListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.bag_manage));
        // A reload requested by markNeedRefresh runs once, for the tab selected now.
        if (needRefresh) {
            needRefresh = false;
            presenter.loadBags(getCurrentBagType());
        }
    }

    @Override
    public boolean shouldLoadData() {
        // Starts the first load for the selected tab itself and returns false.
        presenter.loadBags(getCurrentBagType());
        return false;
    }

    /**
     * 标记需要刷新套餐列表
     */
    public void markNeedRefresh() {
        // Read and cleared in onResume.
        needRefresh = true;
    }

}
