/*
 * Holds the search screen's data and drives SearchView. It keeps the in-memory history, suggestion
 * and city lists. History is stored as one delimited string through SPUtils, and each chosen
 * destination is saved there before the view is told to return it or open results. Suggestions
 * come asynchronously from the map SDK's SuggestionSearch into onGetSuggestionResult and are kept
 * only for the current city. The city list is fetched once, tagged with pinyin initials, sorted
 * and handed to the view as CityItem rows. setCityName and setLaunchMode must be called before the
 * lists are used, since they supply the city filter and the result mode.
 */
package com.hikvision.park.search;

import android.text.TextUtils;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cloud.api.bean.CityInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.Cn2Spell;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.RouteDestination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> implements OnGetSuggestionResultListener {

    /**
     * Newest entry first, as parsed by loadSearchHistory; positions from the history panel index
     * into this list.
     */
    private List<RouteDestination> searchHistoryList = new ArrayList<>();
    /**
     * Reused in place for each result, so the adapter made by the first showSuggestions can simply
     * be notified.
     */
    private List<RouteDestination> suggestionList = new ArrayList<>();
    /**
     * Kept in the same sorted order as the CityItem rows, so selectCity can use adapter positions.
     */
    private List<CityInfo> cityList = new ArrayList<>();
    private SuggestionSearch suggestionSearch;
    /**
     * currentCity filters and scopes suggestions and changes with the picker; locateCity stays the
     * launch city, which -1 restores.
     */
    private String currentCity;
    private String locateCity;
    /**
     * Decides whether the next result must build the view's adapter or only refresh it.
     */
    private boolean isFirstSuggestion = true;
    private int launchMode;
    /**
     * Most entries kept in storage; saving an eleventh new one drops the oldest.
     */
    private int maxHistorySize = 10;


    public SearchPresenter() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }

    /**
     * Stores the element as most recent entry; an existing identical entry is moved to the end,
     * otherwise the oldest entry is dropped when the history is full.
     */
    private void saveSearchHistory(RouteDestination historyElement) {
        // Each entry is stored as "name,address,longitude,latitude", and entries are joined with
        // ';', each followed by one.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(historyElement.getDestName());
        stringBuilder.append(",");
        stringBuilder.append(historyElement.getAddress());
        stringBuilder.append(",");
        stringBuilder.append(historyElement.getLongitude());
        stringBuilder.append(",");
        stringBuilder.append(historyElement.getLatitude());
        String valueStr = (String) SPUtils.get(getContext(), "SEARCH_HISTORY", "");
        String[] strArr = valueStr.split(";");
        boolean isExit = false;
        StringBuilder newBuilder = new StringBuilder();
        for (int i = 0; i < strArr.length; i++) {
            // Moving an existing entry: stored "A;B;C;" and saving A copies B and C, then appends
            // A after the last index, giving "B;C;A;". If the match is already last, the inner
            // append never runs and the stored value stays as it is.
            if (strArr[i].equals(stringBuilder.toString())) {
                newBuilder.setLength(0);
                for (int j = 0; j < strArr.length; j++) {
                    if (j != i) {
                        newBuilder.append(strArr[j] + ";");
                        if (j == strArr.length - 1) {
                            newBuilder.append(strArr[i] + ";");
                            valueStr = newBuilder.toString();
                        }
                    }
                }
                isExit = true;
            }
        }
        if (!isExit) {
            // Full history: the first (oldest) entry is dropped before the new one is appended, so
            // "E1;…;E10;" becomes "E2;…;E10;new;".
            if (strArr.length >= maxHistorySize) {
                newBuilder.setLength(0);
                for (int j = 0; j < strArr.length - 1; j++) {
                    newBuilder.append(strArr[j + 1] + ";");
                }
                valueStr = newBuilder.toString();
            }
            StringBuilder sb = new StringBuilder(valueStr);
            sb.append(stringBuilder.toString()).append(";");
            valueStr = sb.toString();
        }
        // The full string is rewritten each time; loadSearchHistory parses the same format back.
        SPUtils.put(getContext(), "SEARCH_HISTORY", valueStr);
    }

    public void setCityName(String cityName) {
        this.locateCity = cityName;
        this.currentCity = cityName;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Results can arrive after the view has detached; they are then dropped.
        if (getAttachedView() == null) return;
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        // An empty result leaves the previous suggestions on screen unchanged.
        if (res.getAllSuggestions().size() > 0) {
            suggestionList.clear();
            for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                // Entries without coordinates cannot become a destination, and entries from
                // another city are skipped, so a result may leave the list empty.
                if (info.pt != null && TextUtils.equals(info.city, currentCity)) {
                    RouteDestination element = new RouteDestination();
                    element.setDestName(info.key);
                    element.setAddress(info.city + info.district);
                    element.setLongitude(String.valueOf(info.pt.longitude));
                    element.setLatitude(String.valueOf(info.pt.latitude));
                    suggestionList.add(element);
                }
            }
            if (isFirstSuggestion) {
                isFirstSuggestion = false;
                getAttachedView().showSuggestions(suggestionList);
            } else {
                getAttachedView().refreshSuggestions();
            }
        } else {
            PLog.w("Not get any suggestion result");
        }
    }

    @Override
    protected void attachView(SearchView view) {
        super.attachView(view);
        // The chosen city label is filled as soon as a view attaches.
        getAttachedView().showCityName(currentCity);
    }

    public void selectCity(int position) {
        // -1 restores the located city; choosing the city already in use returns early with no
        // view update.
        if (position == -1) {
            if (TextUtils.equals(currentCity, locateCity)) return;
            currentCity = locateCity;
        } else {
            String originCity = cityList.get(position).getCityName();
            if (TextUtils.equals(currentCity, originCity)) return;
            currentCity = originCity;
        }
        getAttachedView().showCityName(currentCity);
    }

    public void clearSearchHistory() {
        // Clears both storage and the in-memory list; the history adapter keeps reading that same
        // list, which is now empty.
        SPUtils.remove(getContext(), "SEARCH_HISTORY");
        searchHistoryList.clear();
        getAttachedView().refreshSearchHistory();
    }

    public void onSearchItemClicked(int type, int position) {
        // type 0 is history, anything else suggestions; position must be within the list that
        // panel shows.
        List<RouteDestination> tmpList = type == 0 ? searchHistoryList : suggestionList;
        RouteDestination destination = tmpList.get(position);
        // The entry is saved before navigating, so it is stored even though the view then
        // finishes.
        saveSearchHistory(destination);
        if (launchMode == 0) {
            getAttachedView().returnSearchResult(destination);
        } else {
            getAttachedView().openParkingResult(destination);
        }
    }

    public void requestSuggestions(String keyword) {
        // Without a city no request is sent and the suggestion panel keeps what it had.
        if (TextUtils.isEmpty(currentCity)) {
            PLog.w("Set city is empty");
            return;
        }
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword)
                .city(currentCity));
    }

    public void loadSearchHistory() {
        // A non-empty list means it was already loaded, so onResume does not add duplicate
        // entries.
        if (searchHistoryList.size() > 0) {
            PLog.i("Search history list has loaded");
            return;
        }
        String valueStr = (String) SPUtils.get(getContext(), "SEARCH_HISTORY", "");
        if (!TextUtils.isEmpty(valueStr)) {
            String[] strArr = valueStr.split(";");
            if (strArr.length > 0) {
                for (int i = 0; i < strArr.length; i++) {
                    // Reads entries from last to first so the most recently saved destination
                    // comes first in the list.
                    String[] tmpArr = strArr[strArr.length - 1 - i].split(",");
                    // Entries with fewer than four fields are skipped instead of failing.
                    if (tmpArr.length >= 4) {
                        RouteDestination historyElement = new RouteDestination();
                        historyElement.setDestName(tmpArr[0]);
                        historyElement.setAddress(tmpArr[1]);
                        historyElement.setLongitude(tmpArr[2]);
                        historyElement.setLatitude(tmpArr[3]);
                        searchHistoryList.add(historyElement);
                    }
                }
                getAttachedView().showSearchHistory(searchHistoryList);
            }
        } else {
            PLog.i("Search history is empty");
        }
    }

    public void loadCityList() {
        // Cities are fetched once per presenter; later resumes return here.
        if (cityList.size() > 0) {
            PLog.i("City list has loaded");
            return;
        }
        requestSimple(apiClient.getCityList(0), result -> {
            cityList.addAll(result.getList());
            if (cityList.size() > 0) {
                for (CityInfo item : cityList) {
                    String pinyin = Cn2Spell.getPinYinFirstLetter(item.getCityName()).toUpperCase();
                    item.setFirstLetter(pinyin);
                    // The header id is the character code of the uppercase initial, so all cities
                    // starting with 'S' share header 83.
                    item.setHeaderId((int) pinyin.charAt(0));
                }
                Collections.sort(cityList, new CityFirstLetterComparator());
            }
            List<CityItem> items = new ArrayList<>();
            for (CityInfo cityInfo : cityList) {
                CityItem item = new CityItem();
                item.cityName.set(cityInfo.getCityName());
                item.firstLetter.set(cityInfo.getFirstLetter());
                item.headerId.set(cityInfo.getHeaderId());
                items.add(item);
            }
            // CityItem rows are built after sorting, so their order matches cityList position by
            // position.
            getAttachedView().showCityList(items);
        });
    }
}
