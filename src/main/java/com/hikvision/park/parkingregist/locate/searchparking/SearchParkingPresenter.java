/*
 * Holds the search state for SearchParkingFragment: the located city, the city that searches run
 * in, and a cached city list. searchParking posts each query 500 ms later on a Handler and reports
 * results tagged with their keyword. loadCityList fetches cities once, adds first-letter data and
 * hands CityItems to the view. selectCity indexes that same list, so both must keep the same
 * order.
 */
package com.hikvision.park.parkingregist.locate.searchparking;

import android.os.Handler;
import android.text.TextUtils;

import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.Cn2Spell;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.search.CityItem;

import java.util.ArrayList;
import java.util.List;

public class SearchParkingPresenter extends BasePresenter<SearchParkingView> {

    private List<CityInfo> cityList = new ArrayList<>();

    private String locateCity;
    private String selectedCity;

    private long lastSearchTime = 0L;

    /**
     * The no-argument constructor binds to the creating thread's Looper, so delayed searches run
     * on that thread.
     */
    private final Handler handler = new Handler();

    public void searchParking(String searchKeyword, String parkingTypes) {
        if (TextUtils.isEmpty(searchKeyword)) {
            getAttachedView().hideParkingList();
            return;
        }
        // Debounce: a new keyword within 500 ms cancels the pending search
        long now = System.currentTimeMillis();
        // Removing every pending message is enough because this handler only ever holds search
        // runnables. After a gap of 500 ms or more, the earlier search is left to run.
        if ((now - lastSearchTime) < 500L) {
            handler.removeCallbacksAndMessages(null);
        }
        lastSearchTime = now;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // selectedCity is read when the runnable runs, so a city change during the delay
                // applies to that search. The keyword goes back with the result so the view can
                // drop stale replies.
                requestSimple(apiClient.searchParkingList(selectedCity, searchKeyword, parkingTypes, 10, 1), pageResult -> {
                    List<ParkingInfo> searchResult = pageResult.getList();
                    getAttachedView().showSearchResult(
                            searchResult, searchKeyword
                    );
                });
            }
        }, 500L);
    }

    public void setLocateCity(String locateCity) {
        this.locateCity = locateCity;
        this.selectedCity = locateCity;
    }

    @Override
    protected void attachView(SearchParkingView searchParkingView) {
        super.attachView(searchParkingView);
        getAttachedView().showLocateCity(selectedCity);
    }

    public void selectCity(int position) {
        String selectCityName;
        // -1 selects the located city. Choosing the city that is already selected returns without
        // updating the view.
        if (position == -1) {
            if (TextUtils.equals(selectedCity, locateCity)) {
                return;
            }
            selectCityName = locateCity;
        } else {
            // position must be a valid index into cityList, in the same order in which
            // showCityList received the items.
            if (TextUtils.equals(selectedCity, cityList.get(position).getCityName())) {
                return;
            }
            selectCityName = cityList.get(position).getCityName();
        }
        selectedCity = selectCityName;
        getAttachedView().showLocateCity(selectedCity);
    }

    public void loadCityList() {
        // A non-empty list means it was already loaded, so later resumes make no request. An empty
        // reply leaves it empty, and the next call asks again.
        if (cityList.size() > 0) {
            PLog.i("City list has loaded");
            return;
        }
        requestSimple(apiClient.getCityList(0), pageResult -> {
            cityList.addAll(pageResult.getList());
            if (cityList.size() > 0) {
                for (CityInfo cityInfo : cityList) {
                    String firstLetter = Cn2Spell.getPinYinFirstLetter(cityInfo.getCityName()).toUpperCase();
                    cityInfo.setFirstLetter(firstLetter);
                    // The header id is the character code of the upper-case first letter, so "B"
                    // gives 66 and cities that share a letter share a header.
                    cityInfo.setHeaderId((int) firstLetter.charAt(0));
                }
            }
            List<CityItem> cityItems = new ArrayList<>();
            for (CityInfo cityInfo : cityList) {
                CityItem cityItem = new CityItem();
                cityItem.cityName.set(cityInfo.getCityName());
                cityItem.firstLetter.set(cityInfo.getFirstLetter());
                cityItem.headerId.set(cityInfo.getHeaderId());
                cityItems.add(cityItem);
            }
            getAttachedView().showCityList(cityItems);
        });
    }
}
