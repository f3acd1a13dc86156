/*
 * Shows a plain list of parkings fetched for one park and business type, and opens the parking
 * detail screen for a tapped row. onCreate reads park_id and busi_type from the arguments, and
 * onCreateView binds the RecyclerView. shouldLoadData then hands both values to the presenter,
 * which calls back showSuitableParkings with the server list. Each such call builds a fresh
 * adapter over that list and installs it on the bound RecyclerView.
 */
package com.hikvision.park.bag.suitableparkings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SuitableParkingListFragment extends BaseMvpFragment<SuitableParkingListPresenter> implements SuitableParkingView {

    @BindView(R.id.suitable_parking_list_rv)
    RecyclerView mSuitableParkingListRv;
    private Unbinder unbinder;
    /**
     * Set from the arguments in onCreate and read only when the load is started.
     */
    private long parkId;
    private int busiType;

    @Override
    public boolean shouldLoadData() {
        // Starts the presenter request directly, and the method always returns false.
        presenter.loadSuitableParkings(parkId, busiType);
        return false;
    }

    @Override
    public SuitableParkingListPresenter createPresenter() {
        return new SuitableParkingListPresenter();
    }

    @Override
    public void showSuitableParkings(List<ParkingInfo> parkingInfoList) {
        MultiItemTypeAdapter<ParkingInfo> mAdapter = new CommonAdapter<ParkingInfo>(getActivity(),
                R.layout.parking_info_simple_list_item_layout, parkingInfoList) {
            @Override
            protected void convert(ViewHolder holder,
                                         ParkingInfo parkingInfo, int position) {
                holder.setVisible(R.id.title_tv, false);
                // The divider flag is true for every row but the last: with three items, positions
                // 0 and 1 give true and position 2 gives false.
                holder.setVisible(R.id.divider_line, (position + 1) < parkingInfoList.size());
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                holder.setText(R.id.parking_addr_tv, parkingInfo.getParkingAddr());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same list the adapter was built from, so the detail
                // screen receives the tapped row's park id.
                ParkingInfo parkingInfo = parkingInfoList.get(position);
                Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                intent.putExtra("park_id", parkingInfo.getParkId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mSuitableParkingListRv.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Expects the arguments that SuitableParkingListActivity sets; a missing key reads as 0.
        parkId = args.getLong("park_id");
        busiType = args.getInt("busi_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_suitable_parking_list, container, false);
        // Binding assigns mSuitableParkingListRv, so the layout manager and divider calls below
        // must come after it; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        mSuitableParkingListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSuitableParkingListRv.addItemDecoration(new RecyclerViewDivider(
                getActivity(), 0, 0, 0));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound RecyclerView reference once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume rather than once.
        setToolbarTitle(getString(R.string.suitable_parkings));
    }
}
