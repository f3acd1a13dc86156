/*
 * Shows the user's plates either for managing them or for choosing one or several. In manage mode
 * a row can be made the default, opened for details or deleted with a long press, and a footer row
 * opens plate binding. In choose mode a single pick is returned at once, while a multiple pick
 * toggles check marks and is returned from the confirm menu item. onCreate reads the mode from the
 * arguments. shouldLoadData asks the presenter to load the list, and the presenter calls
 * showPlateList back with its own list, whose PlateInfo objects both classes change in place.
 */
package com.hikvision.park.user.vehicle.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.UserSession;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.BagPlateInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.common.user.PlateFormatter;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.binding.PlateBindingFragment;
import com.hikvision.park.user.vehicle.detail.VehicleDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class PlateListFragment extends BaseMvpFragment<PlateListPresenter> implements PlateListView {

    // 选择车牌模式
    private boolean chooseMode = false;

    // 选择模式下是否支持多选
    private boolean supportMultiple = false;

    // 已勾选车牌号集合
    private ArrayList<String> chosenPlateNos;

    // 业务类型
    private int busiType = -1;

    // 停车场月(次)票
    private int bagType;

    /**
     * Park whose plates are loaded when busiType is 1. It is read from the arguments and only
     * passed on to the presenter.
     */
    private long parkId;

    // 主体列表
    private RecyclerView plateRecyclerView;

    // 所有车牌列表数据
    private List<PlateInfo> plates;

    /**
     * When set, a single pick is reported here and the screen goes back, instead of returning an
     * activity result.
     */
    private OnPlateSelectedListener plateSelectListener;

    // 是否可查看车辆详情
    private boolean isPaymentEnabled() {
        // Details are available when the app config has both the balance and the deduction flag at
        // 1, or when ConfigStore reports auto deduction. A missing config leaves only the second
        // test.
        AppConfigInfo appConfigInfo = UserSession.getInstance(getActivity()).getAppConfigInfo();
        return (appConfigInfo != null && appConfigInfo.getBalanceEnable() == 1
                && appConfigInfo.getDeductionEnable() == 1) || ConfigStore.isAutoDeduction();
    }

    private boolean isDefaultPlate(PlateInfo plateInfo) {
        return plateInfo.getIsDefault() != null && plateInfo.getIsDefault() == 1;
    }

    /**
     * Only BagPlateInfo items can be refused. For example, with bagType 1 and getCanBagMonth() 0
     * the plate is not selectable, and with bagType 2 the time flag decides. A plain PlateInfo is
     * always selectable.
     */
    private boolean isSelectable(PlateInfo plateInfo) {
        boolean isSelectable = true;
        if (plateInfo instanceof BagPlateInfo) {
            BagPlateInfo bagPlateInfo = (BagPlateInfo) plateInfo;
            if ((bagType == 1 && bagPlateInfo.getCanBagMonth() != 1) ||
                    (bagType == 2 && bagPlateInfo.getCanBagTime() != 1)) {
                isSelectable = false;
            }
        }
        return isSelectable;
    }

    /**
     * Receives the chosen plate number and colour in single choose mode.
     */
    public interface OnPlateSelectedListener {
        void onPlateSelected(String chosenPlateNo, Integer plateColor);
    }

    /**
     * Always returns true after starting the load. busiType 1 loads the park's plates and
     * pre-checks chosenPlateNos, and anything else loads all plates.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.loadPlates(busiType, parkId, chosenPlateNos);
        return true;
    }

    @Override
    public void notifyDataChanged() {
        // Rebinds rows after the presenter changes PlateInfo objects in the shared list, for
        // example the default flags.
        plateRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public PlateListPresenter createPresenter() {
        return new PlateListPresenter();
    }

    public void setPlateSelectListener(OnPlateSelectedListener listener) {
        this.plateSelectListener = listener;
    }

    private View createFooterView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.add_vehicle_footer_view_layout, null);
        return view;
    }

    @Override
    public void showPlateList(final List<PlateInfo> plateList) {
        // Kept so the confirm menu item can collect the checked plates later.
        this.plates = plateList;
        CommonAdapter plateAdapter = new CommonAdapter<PlateInfo>(getActivity(), R.layout.plate_list_item_layout,
                plateList) {
            @Override
            protected void convert(ViewHolder holder, PlateInfo plate, int position) {
                // In choose mode, rows that cannot be picked are drawn at half opacity.
                holder.setAlpha(R.id.root_layout, chooseMode && !isSelectable(plate) ? 0.5f : 1f);
                String supportBusiDesc = "";
                if (chooseMode && busiType == 1) {
                    // Casts without a check, so when busiType is 1 every item must be a
                    // BagPlateInfo. The explanation text is shown only when the plate is refused
                    // for the current bagType.
                    BagPlateInfo bagPlateInfo = (BagPlateInfo) plate;
                    if (bagType == 1 && bagPlateInfo.getCanBagMonth() == 0) {
                        holder.setVisible(R.id.support_busi_type_tv, true);
                        supportBusiDesc = bagPlateInfo.getExplainMonth();
                        holder.setText(R.id.support_busi_type_tv, supportBusiDesc);
                    } else if (bagType == 2 && bagPlateInfo.getCanBagTime() == 0) {
                        holder.setVisible(R.id.support_busi_type_tv, true);
                        supportBusiDesc = bagPlateInfo.getExplainTime();
                        holder.setText(R.id.support_busi_type_tv, supportBusiDesc);
                    } else {
                        holder.setVisible(R.id.support_busi_type_tv, false);
                    }
                } else {
                    holder.setVisible(R.id.support_busi_type_tv, false);
                }

                if (supportMultiple && chooseMode) {
                    // The bag hint appears only above the first row, and only when picking several
                    // plates.
                    if (position == 0) {
                        holder.setVisible(R.id.bag_hint_tv, true);
                    } else {
                        holder.setVisible(R.id.bag_hint_tv, false);
                    }
                } else {
                    holder.setVisible(R.id.bag_hint_tv, false);
                }
                AutoScalingTextView plateNoTextView = (AutoScalingTextView) holder.getView(R.id.plate_num_tv);
                plateNoTextView.setTextColor(PlateFormatter.getPlateTextColor(getResources(), plate.getPlateColor()));
                plateNoTextView.setScalingText(PlateFormatter.buildPlateSpan(getResources(), plate.getPlateNo()));

                // Hidden in choose mode, and also when details are unavailable, which matches the
                // click handling below.
                holder.setVisible(R.id.detail_tv, !chooseMode && isPaymentEnabled());
                // 设置车牌底图
                plateNoTextView.setBackgroundResource(PlateFormatter.getPlateBackground(plate.getPlateColor()));

                holder.setVisible(R.id.default_set_chk_tv, !chooseMode);
                TextView defaultSetButton = holder.getView(R.id.default_set_chk_tv);
                defaultSetButton.setCompoundDrawablesWithIntrinsicBounds(isDefaultPlate(plate)
                        ? R.drawable.chk_selected_small : R.drawable.chk_unselected_small, 0, 0, 0);
                // 设置默认车牌文本
                holder.setText(R.id.default_set_chk_tv, getString(isDefaultPlate(plate)
                        ? R.string.default_plate : R.string.set_default));
                // 设置Item位置
                holder.setTag(R.id.default_set_chk_tv, position);
                // The row position is read back from the view tag on click, because the tag is
                // rewritten on every bind while holders are reused.
                holder.setOnClickListener(R.id.default_set_chk_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlateInfo clickPlate = plateList.get((Integer) view.getTag());
                        // 如果当前车牌是默认车牌，则无需再次请求设置默认
                        if (isDefaultPlate(clickPlate)) {
                            return;
                        }
                        presenter.setDefaultPlate(clickPlate);
                    }
                });
                // 多选框
                holder.setVisible(R.id.check_img, plate.isCheck());

            }
        };
        plateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against a negative position, such as one reported for a holder no longer
                // bound.
                if (position < 0 || position > plateList.size()) {
                    return;
                }
                PlateInfo plate = plateList.get(position);
                if (chooseMode) {
                    // With busiType -1 there is no business filter, so dimmed rows are still not
                    // blocked here.
                    if (busiType != -1 && !isSelectable(plate)) {
                        return;
                    }
                    if (!supportMultiple) {
                        if (plateSelectListener != null) {
                            plateSelectListener.onPlateSelected(plate.getPlateNo(), plate.getPlateColor());
                            // The listener path pops back to the previous screen and sets no
                            // activity result.
                            getActivity().onBackPressed();
                        } else {
                            Intent intent = new Intent();
                            // Returns the single plate under "plate_info" with "is_multiple" false
                            // to the caller.
                            intent.putExtra("plate_info", plate);
                            intent.putExtra("is_multiple", supportMultiple);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    } else {
                        if (chosenPlateNos != null) {
                            if (plate.isCheck()) {
                                // Keeps the number list passed in from the arguments in step with
                                // the check marks, so a later reload restores them.
                                chosenPlateNos.remove(plate.getPlateNo());
                            } else {
                                chosenPlateNos.add(plate.getPlateNo());
                            }
                        }
                        // The check state lives on the PlateInfo object, which the confirm menu
                        // item reads to build the result.
                        plate.setCheck(!plate.isCheck());
                        // 刷新列表
                        plateRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // Outside choose mode a click opens details only when the detail link is
                    // shown.
                    if (isPaymentEnabled()) {
                        Intent intent = new Intent(getActivity(), VehicleDetailActivity.class);
                        intent.putExtra("plate_id", plate.getPlateId());
                        PlateListFragment.this.startActivity(intent);
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Deletion is offered only while managing plates. The presenter then reloads the
                // full list.
                if (!chooseMode) {
                    ConfirmDialog deleteDialog = new ConfirmDialog();
                    deleteDialog.setContent(getString(R.string.confirm_to_delete_vehicle));
                    deleteDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                        @Override
                        public void getChooseResult(boolean isConfirm) {
                            if (isConfirm) {
                                presenter.deletePlate(plateList.get(position));
                            }
                        }
                    });
                    deleteDialog.show(getChildFragmentManager(), null);
                    return true;
                }
                // Returning false in choose mode leaves the long press unconsumed.
                return false;
            }
        });
        // 缺省页
        EmptyWrapper emptyWrapper = new EmptyWrapper(plateAdapter);
        // Shown in place of rows when the list is empty.
        emptyWrapper.setEmptyView(R.layout.vehicle_list_empty_view);

        // With 5 or more plates no footer is added, so adding a vehicle is not offered. For
        // example, 4 plates get the footer and 5 do not.
        if (plateList.size() < 5) {
            HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(emptyWrapper);
            View footerView = createFooterView();
            View v = footerView.findViewById(R.id.max_add_count_tip_tv);
            // With no plates the empty view already stands alone, so the footer's limit tip is
            // hidden. For example, 0 plates hide the tip and 3 plates show it.
            v.setVisibility(plateList.isEmpty() ? View.GONE : View.VISIBLE);
            headerAndFooterWrapper.addFootView(footerView);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction fragmentTransaction = getActivity()
                            .getSupportFragmentManager().beginTransaction();
                    PlateBindingFragment plateBindingFragment = new PlateBindingFragment();
                    // Replaces this list in the activity's ui_container and goes on the back
                    // stack, so pressing back returns to the list.
                    fragmentTransaction.replace(R.id.ui_container, plateBindingFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
            plateRecyclerView.setAdapter(headerAndFooterWrapper);
        } else {
            plateRecyclerView.setAdapter(emptyWrapper);
        }
    }

    @Override
    public void showSetDefaultSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.default_plate_set_success, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the confirm item can appear.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            chooseMode = bundle.getBoolean("choose_mode", false);
            supportMultiple = bundle.getBoolean("is_support_multiple", false);
            // Defaults to 0 when absent, and then isSelectable refuses nothing.
            bagType = bundle.getInt("bag_type");
            if (supportMultiple) {
                // Read only for multiple picking. In other modes it stays null and nothing is
                // pre-checked.
                chosenPlateNos = (ArrayList<String>) bundle.getSerializable("choose_plate_nos");
            }
            // -1 means no business type and leads to loading every plate.
            busiType = bundle.getInt("busi_type", -1);
            parkId = bundle.getLong("park_id");
        }
        UserSession userSession = UserSession.getInstance(getActivity());
        userSession.getAppConfigInfo();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu so only this screen's confirm item can show.
        menu.clear();
        // 多选模式下显示确认按钮
        if (supportMultiple && chooseMode) {
            inflater.inflate(R.menu.confirm, menu);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_plate_list, container, false);
        plateRecyclerView = (RecyclerView) root.findViewById(R.id.plate_list_recycler_view);
        plateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider recyclerViewDivider = new RecyclerViewDivider(getActivity(), 0, 0, 0);
        plateRecyclerView.addItemDecoration(recyclerViewDivider);
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.confirm:
                // 返回选中车牌
                if (plates == null || plates.isEmpty()) {
                    return false;
                }
                ArrayList<PlateInfo> chosenEplates = new ArrayList<>();
                for (PlateInfo plate : plates) {
                    if (plate.isCheck()) {
                        chosenEplates.add(plate);
                    }
                }
                Intent intent = new Intent();
                // The checked plates go back under "plate_infos". This list may be empty if
                // nothing was checked.
                intent.putExtra("plate_infos", chosenEplates);
                intent.putExtra("is_multiple", supportMultiple);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again after returning from the binding screen.
        setToolbarTitle(getString(chooseMode ? R.string.choose_plate : R.string.vehicle_manage));
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.vehicle_delete_success, true);
    }
}
