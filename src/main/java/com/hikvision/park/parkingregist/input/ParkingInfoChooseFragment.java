/*
 * Lets the user pick one parking lot from the list passed in the "parking_info_list" argument and
 * returns it to the caller. onCreate throws when the list is absent or empty, so the adapter
 * always has rows to show. Each row shows a name and an address. Tapping a row puts that
 * ParkingInfo into the result intent as "parking_info", sets RESULT_OK and finishes the host
 * activity.
 */
package com.hikvision.park.parkingregist.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 车场选择Fragment
 */
public class ParkingInfoChooseFragment extends BaseFragment {
    /**
     * Read once in onCreate. Adapter positions in the click listener index straight into this
     * list.
     */
    private List<ParkingInfo> parkingInfoList;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            parkingInfoList = (List<ParkingInfo>) bundle.getSerializable("parking_info_list");
        }
        if (parkingInfoList == null || parkingInfoList.size() == 0) {
            throw new RuntimeException("Parking info list is empty");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_info_choose, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.parking_info_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by a divider drawn in the navigation divider line color.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                1, getResources().getColor(R.color.navigation_divider_line_color)));
        MultiItemTypeAdapter<ParkingInfo> adapter = new CommonAdapter<ParkingInfo>(getActivity(), R
                .layout.parking_info_choose_list_item_layout, parkingInfoList) {
            @Override protected void convert(ViewHolder holder, ParkingInfo parkingInfo, int position) {
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                holder.setText(R.id.parking_addr_tv, parkingInfo.getParkingAddr());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The cast is needed because putExtra takes a Serializable. The registration
                // screen reads this extra under request code 1001.
                intent.putExtra("parking_info", (Serializable) parkingInfoList.get(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true marks a long press as handled, so it does nothing else.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override public void onResume() {
        // The toolbar title is set on each resume, here before super.onResume runs.
        setToolbarTitle(getString(R.string.choose_parking));
        super.onResume();
    }
}
