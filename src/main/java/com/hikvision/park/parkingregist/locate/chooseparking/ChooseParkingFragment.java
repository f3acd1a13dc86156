/*
 * Shows the parkings near the user's position so one can be picked, and returns that pick to the
 * calling activity. onCreate reads the current parking and an initial position from the arguments
 * and gives the position to ChooseParkingPresenter. The presenter locates the user and then calls
 * showParkingList or one of the two toasts. Picking a row sets result code 101 with the choice and
 * finishes the activity. The search menu item opens SearchParkingActivity instead.
 */
package com.hikvision.park.parkingregist.locate.chooseparking;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.parkingregist.locate.chooseberth.ChooseBerthActivity;
import com.hikvision.park.parkingregist.locate.searchparking.SearchParkingActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class ChooseParkingFragment
        extends BaseMvpFragment<ChooseParkingPresenter>
        implements ChooseParkingView {

    private ParkingInfo parkingInfo;
    private Bundle arguments;
    private RecyclerView parkingRecyclerView;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public ChooseParkingPresenter createPresenter() {
        return new ChooseParkingPresenter();
    }

    @Override
    public void showNoParkingToast() {
        ToastUtils.showShortToast(getActivity(), R.string.parking_list_null, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a ParkingInfo under "parking_info", whose name fills the header,
        // and a LatLng under "latlng". A missing bundle throws here.
        arguments = getArguments();
        parkingInfo = (ParkingInfo) arguments.getSerializable("parking_info");

        LatLng latLng = arguments.getParcelable("latlng");
        // Stored as the fallback target that ChooseParkingPresenter.locate uses when it is given
        // no current fix.
        presenter.setInitialLatLng(latLng);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items the host already added, so only the search item shows.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Without this call, the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_choose_parking, container, false);
        TextView parkingNameTv = root.findViewById(R.id.parking_name_tv);
        parkingRecyclerView = root.findViewById(R.id.parking_list_recycler_view);
        parkingNameTv.setText(parkingInfo.getParkingName());

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false passes items other than search on to other handlers.
        if (item.getItemId() != R.id.search) {
            return false;
        }
        Intent intent = new Intent(getActivity(), SearchParkingActivity.class);
        // The bundle is empty, so SearchParkingFragment finds no "locate_city". It falls back to
        // the session city and then to the beijing string.
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.parking));
    }

    @Override
    public void showLocateFailToast() {
        ToastUtils.showShortToast(getActivity(), R.string.locate_fail, false);
    }

    @Override
    public void showParkingList(List<ParkingInfo> parkingList) {
        // The list passed in is the presenter's own parkingList, which handleResult refills before
        // each call.
        parkingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        parkingRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(),
                0,
                2,
                getResources().getColor(R.color.navigation_divider_line_color)
        ));

        MultiItemTypeAdapter<ParkingInfo> adapter = new CommonAdapter<ParkingInfo>(
                getActivity(), R.layout.choose_parking_list_item_layout, parkingList) {
            @Override
            protected void convert(ViewHolder holder, ParkingInfo parking, int
                    position) {
                ComposeTextView parkingNameCtv = (ComposeTextView) holder.getView
                        (R.id.parking_name_tv);
                parkingNameCtv.setMText(parking.getParkingName());

                // The distance text is produced by DistanceConverter.m2km with the app resources.
                holder.setText(R.id.distance_tv, DistanceConverter.m2km(getResources(),
                        parking.getDistance()));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                // This intent is never started. It only carries the chosen parking back as result
                // data with code 101, and then the activity closes.
                int resultCode = 101;
                Intent intent = new Intent(getActivity(), ChooseBerthActivity.class);
                Bundle bundle = new Bundle();

                // position indexes the same list the adapter shows, so it maps straight to the
                // tapped row.
                bundle.putSerializable("parking_info", parkingList.get(position));
                intent.putExtra("bundle", bundle);

                getActivity().setResult(resultCode, intent);
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
                return false;
            }
        });
        // The wrapper shows the empty_view layout instead of rows when the list is empty. The
        // presenter's no-parking toast appears as well.
        EmptyWrapper<ParkingInfo> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_parking_choose_list);
        parkingRecyclerView.setAdapter(emptyWrapper);
    }
}
