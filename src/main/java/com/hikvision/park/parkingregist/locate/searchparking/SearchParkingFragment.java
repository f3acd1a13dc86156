/*
 * Lets the user search parkings by name within a chosen city and open one in ChooseBerthActivity.
 * Each text change goes to SearchParkingPresenter.searchParking, which answers through
 * showSearchResult. The city label opens a lettered city list that the presenter fills on resume.
 * Picking a city, or the located-city label, calls selectCity, which updates the presenter and
 * runs the current keyword again. searchState records whether the user opened the city list, and
 * the fragment shows the parking list or the city list, one at a time.
 */
package com.hikvision.park.parkingregist.locate.searchparking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.UserSession;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.common.widget.MyTrackView;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.parkingregist.locate.chooseberth.ChooseBerthActivity;
import com.hikvision.park.search.CityItem;
import com.hikvision.park.search.CityListStickyAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchParkingFragment
        extends BaseMvpFragment<SearchParkingPresenter>
        implements SearchParkingView {

    /**
     * STATE_NULL is the start state and STATE_CITY follows a city pick. STATE_CITY_SET means the
     * user opened the city list, and it is the only state in which showCityList makes the list
     * visible.
     */
    private static final int STATE_NULL = 0;
    private static final int STATE_CITY = 2;
    private static final int STATE_CITY_SET = 3;

    private RecyclerView parkingRecyclerView;
    private RecyclerView cityRecyclerView;
    private FrameLayout cityListLayout;
    private AdvancedEditText searchEditText;
    private TextView citySetTextView;

    private String locateCity;

    private int searchState = STATE_NULL;

    /**
     * Backs the parking adapter. showSearchResult refills it in place and then notifies the
     * adapter.
     */
    private List<ParkingInfo> parkingList = new ArrayList<>();

    /**
     * position -1 stands for the located city. Any other value indexes the presenter's city list.
     */
    private void selectCity(int position) {
        presenter.selectCity(position);
        cityListLayout.setVisibility(View.GONE);
        searchState = STATE_CITY;
        // The keyword is searched again so the results match the new city. An empty box starts no
        // search.
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            presenter.searchParking(searchEditText.getText().toString(), "0,1");
        }
    }

    @Override
    public void showSearchResult(List<ParkingInfo> searchResult, String keyword) {
        // Drops any reply whose keyword no longer matches the trimmed text. For example, a late
        // result for "ab" is ignored once the box reads "abc".
        if (!TextUtils.equals(searchEditText.getText().toString().trim(), keyword)) {
            return;
        }
        if (parkingRecyclerView.getVisibility() == View.GONE) {
            parkingRecyclerView.setVisibility(View.VISIBLE);
        }
        parkingList.clear();
        parkingList.addAll(searchResult);
        parkingRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLocateCity(String locateCity) {
        citySetTextView.setText(locateCity);
    }

    @Override
    public void hideParkingList() {
        parkingRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public void showCityList(@NonNull List<CityItem> cityItems) {
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Headers are keyed by first letter, and the track view also asks this adapter for letter
        // positions.
        CityListStickyAdapter adapter = new CityListStickyAdapter(
                cityItems,
                R.layout.search_city_list_item_layout,
                R.layout.search_city_list_header_city_first_letter,
                2
        );
        cityRecyclerView.setAdapter(adapter);
        cityRecyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        adapter.setItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewDataBinding binding, int position) {
                selectCity(position);
            }

            @Override
            public void onLongItemClick(ViewDataBinding binding, int position) {

            }
        });

        // The list shows only when it has cities and the user opened it. If the user taps the city
        // label before the first load finishes, the state is STATE_CITY_SET, so the list stays
        // open when the load arrives. In any other state it is hidden.
        cityListLayout.setVisibility(
                cityItems.size() > 0
                        && searchState == STATE_CITY_SET ? View.VISIBLE : View.GONE
        );
        // Only one of the two lists is visible at a time here.
        if (cityListLayout.getVisibility() == View.VISIBLE) {
            parkingRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public SearchParkingPresenter createPresenter() {
        return new SearchParkingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The city comes from the argument, then from the session's located city, then from the
        // beijing string. The result also becomes the presenter's starting selected city.
        locateCity = bundle.getString("locate_city");
        if (TextUtils.isEmpty(locateCity)) {
            locateCity = UserSession.getInstance(getActivity()).getLocateCity();
            if (TextUtils.isEmpty(locateCity)) {
                locateCity = getString(R.string.beijing);
            }
        }
        presenter.setLocateCity(locateCity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_search_parking, container, false
        );

        parkingRecyclerView = view.findViewById(R.id.search_parking_recycler_view);
        // The layout manager and adapter over parkingList are set up only once here, so new
        // results need only a data-set change.
        parkingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        parkingRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(),
                0,
                2,
                getResources().getColor(R.color.navigation_divider_line_color))
        );
        MultiItemTypeAdapter<ParkingInfo> adapter = new CommonAdapter<ParkingInfo>(
                getActivity(),
                R.layout.search_parking_list_item_layout,
                parkingList
        ) {
            @Override
            protected void convert(ViewHolder holder, ParkingInfo parking, int position) {
                ComposeTextView parkingNameCtv = (ComposeTextView) holder.getView(R.id.parking_name_tv);
                parkingNameCtv.setMText(parking.getParkingName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Unlike the nearby list, a tap here starts ChooseBerthActivity directly with the
                // parking under "parking_info" and leaves this screen open.
                Intent intent = new Intent(getActivity(), ChooseBerthActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("parking_info", parkingList.get(position));
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        parkingRecyclerView.setAdapter(adapter);

        cityRecyclerView = view.findViewById(R.id.city_recycler_view);
        cityListLayout = view.findViewById(R.id.city_list_layout);
        MyTrackView trackView = view.findViewById(R.id.track_view);
        trackView.setTrackListener(new MyTrackView.OnTrackListener() {
            @Override
            public void getTrackLetter(String letter) {
                CityListStickyAdapter adapter = (CityListStickyAdapter)
                        cityRecyclerView.getAdapter();
                if (adapter != null) {
                    // Scrolls only when the adapter reports a non-negative position for the
                    // letter. Otherwise the list stays where it is.
                    int pos = adapter.findPositionOfLetter(letter);
                    if (pos >= 0) {
                        cityRecyclerView.scrollToPosition(pos);
                    }
                }
            }
        });

        TextView locateCityTv = view.findViewById(R.id.locate_city_tv);
        // The label always names the located city, even after another city is chosen. Tapping it
        // selects that city again.
        locateCityTv.setText(getString(R.string.locate_city_format, locateCity));
        locateCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 asks the presenter to switch back to the located city.
                selectCity(-1);
            }
        });

        citySetTextView = view.findViewById(R.id.city_set_tv);
        citySetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the list as opened by the user, so a later showCityList keeps it visible,
                // and hides the results in the meantime.
                searchState = STATE_CITY_SET;
                cityListLayout.setVisibility(View.VISIBLE);
                parkingRecyclerView.setVisibility(View.GONE);
            }
        });

        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without opening a parking.
                getActivity().finish();
            }
        });

        searchEditText = view.findViewById(R.id.search_et);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. The presenter debounces the searches, and an empty box hides
                // the result list instead of searching.
                presenter.searchParking(s.toString(), "0,1");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
        // Called on each resume, but the presenter fetches cities only while its list is empty.
        presenter.loadCityList();
    }
}
