/*
 * Callbacks the presenter uses to drive the search screen: show methods build a panel from a list,
 * refresh methods redraw it, and the last two finish with a chosen destination.
 */
package com.hikvision.park.search;

import com.hikvision.park.common.bean.RouteDestination;

import java.util.List;

interface SearchView {

    void showSearchHistory(List<RouteDestination> searchHistoryList);

    void showCityList(List<CityItem> cities);

    void showSuggestions(List<RouteDestination> suggestionList);

    void refreshSearchHistory();

    void refreshSuggestions();

    void showCityName(String cityName);

    void returnSearchResult(RouteDestination searchElement);

    void openParkingResult(RouteDestination destination);

}
