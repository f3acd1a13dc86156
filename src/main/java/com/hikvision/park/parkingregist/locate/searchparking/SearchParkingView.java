/*
 * Callbacks that SearchParkingPresenter uses to show cities, the selected city name and
 * keyword-tagged search results, or to hide the result list.
 */
package com.hikvision.park.parkingregist.locate.searchparking;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.search.CityItem;

import java.util.List;

interface SearchParkingView {

    void showCityList(List<CityItem> cityItems);

    void showLocateCity(String cityName);

    void showSearchResult(List<ParkingInfo> searchResult, String keyword);

    void hideParkingList();

}
