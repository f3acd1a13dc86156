/*
 * Shows parkings near a searched destination and routes taps by business type. onCreate reads the
 * destination, city and business type from the arguments, and onCreateView builds the search bar
 * and the list. onResume asks the presenter to load, and the presenter calls back showParkingList,
 * which binds a new adapter. The business type decides each row's extra text, what a tap opens and
 * which empty-list tip appears. Tapping the search bar reopens SearchActivity with the same city
 * and type and closes this screen.
 */
package com.hikvision.park.search.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.bean.RouteDestination;
import com.hikvision.park.common.dialog.BagPlateSelector;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.search.SearchActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class SearchParkingResultFragment extends BaseMvpFragment<SearchParkingResultPresenter> implements
		SearchParkingResultView {

	private RouteDestination searchElement;
	private String locateCity;
	/**
	 * Read from the "business_type" argument, defaulting to 0; values 1 and 2 each get their own
	 * click action, row text and empty tip, and any other value takes the default path.
	 */
	private int businessType;
	private RecyclerView parkingListRecyclerView;

	@Override
	public boolean shouldLoadData() {
		// Returns false; the list request for this screen is made from onResume instead.
		return false;
	}

	@Override
	public SearchParkingResultPresenter createPresenter() {
		return new SearchParkingResultPresenter();
	}

	@Override
	public void showParkingList(final List<ParkingInfo> parkings) {
		// A new adapter is built on each load and replaces the previous one; it closes over
		// parkings, so rows and clicks index that same list.
		MultiItemTypeAdapter<ParkingInfo> adapter = new CommonAdapter<ParkingInfo>(getActivity(), R.layout
				.search_parking_result_list_item_layout, parkings) {

			@Override
			protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, ParkingInfo parking,
					int position) {
				holder.setText(R.id.parking_name_tv, parking.getParkingName());
				// The row divider is hidden only for the last item: with 3 parkings, position 2
				// equals size minus 1 and hides it.
				holder.setVisible(R.id.divider_line_view, position != parkings.size() - 1);
				// Distance may be null, and then the text view is hidden; otherwise m2km formats
				// the value.
				if (parking.getDistance() != null) {
					holder.setVisible(R.id.distance_tv, true);
					holder.setText(R.id.distance_tv,
							DistanceConverter.m2km(getResources(), parking.getDistance()));
				} else {
					holder.setVisible(R.id.distance_tv, false);
				}
				holder.setText(R.id.parking_address_tv, parking.getParkingAddr());
				// The remaining bookable count appears only for business type 2, and only when the
				// parking carries a value.
				if (businessType == 2 && parking.getLeftBookSpaceNum()
						!= null) {
					String bookNumText = getString(R.string.can_book_berth_num, parking.getLeftBookSpaceNum());
					holder.setText(R.id.can_book_berth_number, bookNumText);
					holder.setVisible(R.id.can_book_berth_number, true);
				} else {
					holder.setVisible(R.id.can_book_berth_number, false);
				}
			}
		};
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				ParkingInfo parking = parkings.get(position);
				if (businessType == 1) {
					ParkingInfo parkingInfo = parkings.get(position);
					Bundle bundle = new Bundle();
					// Type 1 hands the id, name, address and multiple-support flag to
					// BagPlateSelector rather than starting an activity from here.
					bundle.putLong("park_id", parkingInfo.getParkId());
					bundle.putString("park_name", parkingInfo.getParkingName());
					bundle.putString("park_addr", parkingInfo.getParkingAddr());
					bundle.putBoolean("is_support_multiple",
							parkingInfo.isSupportMultiple());
					BagPlateSelector bagPlateSelector = new BagPlateSelector(getActivity(), bundle);
					bagPlateSelector.start();
				} else if (businessType == 2) {
					/* 预约 */
					Analytics.recordEventLabel(getActivity(), "book_book_action", "首页车位预订（搜索）\uF99C表入口");
					startBookOrderActivity(parking);
				} else {
					startParkingDetailActivity(parking.getParkId());
				}
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		// EmptyWrapper shows the empty view in place of rows when the list is empty; the view is
		// inflated against the recycler without attaching, so it gets the recycler's layout
		// params.
		EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,
				parkingListRecyclerView, false);
		TextView emptyTipTv = (TextView) emptyView.findViewById(R.id.empty_tip_tv);
		// Puts the no-parking image above the tip text.
		emptyTipTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_parking, 0, 0);
		emptyTipTv.setText(getEmptyTipResId());
		emptyWrapper.setEmptyView(emptyView);
		parkingListRecyclerView.setAdapter(emptyWrapper);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		searchElement = (RouteDestination) bundle.getSerializable("location_search");
		// A missing destination finishes the activity; onCreateView and onResume skip their work
		// while searchElement is null.
		if (searchElement == null) {
			PLog.e("SearchElement is null");
			ToastUtils.showShortToast(getActivity(), R.string.location_search_error, false);
			getActivity().finish();
		}
		// The city comes from the "locate_city" argument, else the cached location's city name,
		// else the R.string.beijing resource; the result is passed on when the search bar reopens
		// SearchActivity.
		String searchCity = (String) bundle.get("locate_city");
		if (TextUtils.isEmpty(searchCity)) {
			String cityName = com.cloud.api.LocationCache
					.getInstance(getActivity()).getCityName();
			/* 获取不到定位城市就用北京 */
			searchCity = TextUtils.isEmpty(cityName) ? getString(R.string.beijing) : cityName;
		}
		locateCity = searchCity;
		businessType = bundle.getInt("business_type", 0);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (searchElement == null) {
			return null;
		}
		View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
		TextView searchHintTv = (TextView) rootView.findViewById(R.id.search_input_hint_tv);
		searchHintTv.setText(searchElement.getDestName());
		FrameLayout searchFl = (FrameLayout) rootView.findViewById(R.id.search_input_hint_fl);
		// Finishing after starting SearchActivity keeps this stale result screen off the back
		// stack.
		searchFl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("locate_city", locateCity);
				intent.putExtra("business_type", businessType);
				startActivity(intent);
				getActivity().finish();
			}
		});
		// showParkingList uses this field, so it must be assigned before the first load; onResume
		// starts that load only after the view exists.
		parkingListRecyclerView = (RecyclerView) rootView.findViewById(R.id.parking_list_recycler_view);
		parkingListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		parkingListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
				LinearLayoutManager.HORIZONTAL, 0,
				getResources().getColor(R.color.navigation_divider_line_color)));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setupToolbar();
		if (searchElement != null) {
			// The list is requested on every resume, so each return to this screen reloads it.
			presenter.loadParkingList(searchElement, businessType);
		}
	}

	/**
	 * Maps the business type to the empty tip: 1 and 2 have their own messages, and any other
	 * value gets the general one.
	 */
	private int getEmptyTipResId() {
		if (businessType == 1) {
			return R.string.no_bagable_parking_nearby;
		} else if (businessType == 2) {
			return R.string.no_bookable_parking_nearby;
		}
		return R.string.no_relative_parking_nearby;
	}

	/**
	 * Booking details go nested under a "bundle" extra, unlike the detail screen, which takes
	 * park_id as a top-level extra.
	 */
	private void startBookOrderActivity(ParkingInfo parking) {
		Intent intent = new Intent(getActivity(), BookOrderCreateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("park_id", parking.getParkId());
		bundle.putString("park_name", parking.getParkingName());
		bundle.putString("park_addr", parking.getParkingAddr());
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	/**
	 * Since parkId is a boxed Long, putExtra resolves to its Serializable overload.
	 */
	private void startParkingDetailActivity(Long parkId) {
		Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
		intent.putExtra("park_id", parkId);
		startActivity(intent);
	}

}
