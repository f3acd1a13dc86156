/**
 * Stand-in for the Baidu search SDK's SuggestionSearch: suggests, on the main thread, the places of
 * the places file (see Places) whose name holds the keyword, those in the asked city first.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK asks its server. This stub does a case-sensitive substring match on Places.load()
     * names and lists matches in the asked city first, then the rest in file order. A null or
     * empty keyword gives an empty list.
     */
    public void requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        if (option.keyword != null && !option.keyword.isEmpty()) {
            for (Places.Place place : Places.load()) {
                if (!place.name.contains(option.keyword)) {
                    continue;
                }
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo(
                        place.name, place.city, place.district, place.location);
                (place.city.equals(option.city) ? inCity : elsewhere).add(info);
            }
        }
        inCity.addAll(elsewhere);
        final SuggestionResult result = new SuggestionResult(inCity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
    }
}
