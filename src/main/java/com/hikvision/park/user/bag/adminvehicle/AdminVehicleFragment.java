/*
 * Lists the plates bound to one bag and lets the user delete them or add more through
 * AdminVehiclePresenter. The bag id, type and park id come from the fragment arguments. Loading
 * starts in shouldLoadData, which either submits plates picked in PlateListActivity or reloads the
 * list. Every server change ends with the presenter reloading and calling showVehicles with the
 * same list instance, which the adapter built on first display keeps rendering.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.user.PlateFormatter;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdminVehicleFragment extends BaseMvpFragment<AdminVehiclePresenter> implements AdminVehicleView {

    @BindView(R.id.bag_vehicle_list_recycler_view)
    RecyclerView mBagVehicleListRecyclerView;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.add_vehicle_layout)
    LinearLayout mAddVehicleLayout;

    private String bagId;
    private int bagType;
    private long parkId;

    Unbinder unbinder;

    /**
     * Holds the plates returned by the picker in onActivityResult until the next shouldLoadData
     * call, which sends them and clears this field.
     */
    private ArrayList<PlateInfo> selectedPlates;

    @Override
    public boolean shouldLoadData() {
        // When plates were picked, a load runs first so the presenter holds the bag id, then the
        // add request is sent; the presenter reloads the list after a successful add. Clearing
        // the field keeps the same plates from being added twice on a later call.
        if (selectedPlates != null && !selectedPlates.isEmpty()) {
            presenter.loadVehicles(bagId);
            presenter.addVehicles(selectedPlates);
            selectedPlates = null;
        } else {
            presenter.loadVehicles(bagId);
        }
        return true;
    }

    @Override
    public AdminVehiclePresenter createPresenter() {
        return new AdminVehiclePresenter();
    }

    @Override
    public void showVehicles(final List<String> plateNos) {
        mRootLayout.setVisibility(View.VISIBLE);
        // The add entry is hidden once more than five plates are listed: five plates leave it
        // visible and six hide it.
        mAddVehicleLayout.setVisibility(plateNos.size() > 5 ? View.GONE : View.VISIBLE);
        // The adapter was built around the presenter's list object, which is cleared and refilled
        // in place, so a refresh only needs a change notification.
        if (mBagVehicleListRecyclerView.getAdapter() != null) {
            mBagVehicleListRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            MultiItemTypeAdapter<String> adapter = new CommonAdapter<String>(getActivity(),
                    R.layout.bag_vehicle_list_item_layout, plateNos) {
                @Override
                protected void convert(ViewHolder holder, String plateNo, int position) {
                    holder.setText(R.id.plate_no_tv, PlateFormatter.formatPlateNumber(getResources(), plateNo));
                    // The divider under the last row is hidden.
                    holder.setVisible(R.id.divider_line_view, position != plateNos.size() - 1);
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.setContent(getString(R.string.confirm_delete_bag_vehicle));
                    dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                        @Override
                        public void getChooseResult(boolean confirmChoose) {
                            if (confirmChoose) {
                                // The position is the adapter position at click time. The
                                // presenter ignores it if it falls outside its current list.
                                presenter.deleteVehicle(position);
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
            mBagVehicleListRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the bag id stays null and the type and park id stay 0.
            bagId = arguments.getString("bag_id");
            bagType = arguments.getInt("bag_type", 0);
            parkId = arguments.getLong("park_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_admin_bag_vehicle, container, false);
        // The Unbinder is released in onDestroyView, after which the bound view fields are null.
        unbinder = ButterKnife.bind(this, rootView);
        mBagVehicleListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBagVehicleListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        // The content stays hidden until the first showVehicles call.
        mRootLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.admin_bag_vehicle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // 256 matches the request code used when opening PlateListActivity. The result is
                // only stored here and is sent on the next shouldLoadData.
                case 256:
                    selectedPlates = (ArrayList<PlateInfo>) data.getSerializableExtra("plate_infos");
                    break;
            }
        }
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.showShortToast(getContext(), R.string.delete_bag_vehicle_success, true);
    }

    @Override
    public void onAddSuccess() {
        ToastUtils.showShortToast(getContext(), R.string.add_bag_vehicle_success, true);
    }

    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClick() {
        Bundle bundle = new Bundle();
        // Opens the plate list in multi-select choose mode and passes the bag type and park id on.
        // Picked plates come back as plate_infos in onActivityResult.
        bundle.putBoolean("choose_mode", true);
        bundle.putBoolean("is_support_multiple", true);
        bundle.putInt("busi_type", 1);
        bundle.putInt("bag_type", bagType);
        bundle.putLong("park_id", parkId);
        Intent intent = new Intent(getActivity(), PlateListActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 256);
    }
}
