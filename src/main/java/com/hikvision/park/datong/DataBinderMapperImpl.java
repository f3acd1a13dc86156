/*
 * Resolves a layout id to its hand-written binding class for the data-binding runtime. LAYOUTS and
 * TAGS are parallel arrays, and the index of a match also selects the case in getDataBinder, so
 * all three must stay in the same order. getLayoutId goes the other way, from a root tag to a
 * layout id, and convertBrIdToString names binding variable ids from BR.
 */
package com.hikvision.park.datong;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.databinding.BargainListHeaderBindingImpl;
import com.hikvision.park.databinding.BargainListItemLayoutBindingImpl;
import com.hikvision.park.databinding.HeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.ItemCityBindingImpl;
import com.hikvision.park.databinding.SearchCityListHeaderCityFirstLetterBindingImpl;
import com.hikvision.park.databinding.SearchCityListItemLayoutBindingImpl;

/**
 * Maps the app's data-binding layouts to their binding classes, as the data-binding compiler
 * would generate it. A layout's root carries the tag "layout/&lt;name&gt;_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int[] LAYOUTS = {
            R.layout.bargain_list_header,
            R.layout.bargain_list_item_layout,
            R.layout.header_city_first_letter,
            R.layout.item_city,
            R.layout.search_city_list_header_city_first_letter,
            R.layout.search_city_list_item_layout
    };

    /**
     * Each entry must equal the root view tag of the layout at the same index in LAYOUTS.
     */
    private static final String[] TAGS = {
            "layout/bargain_list_header_0",
            "layout/bargain_list_item_layout_0",
            "layout/header_city_first_letter_0",
            "layout/item_city_0",
            "layout/search_city_list_header_city_first_letter_0",
            "layout/search_city_list_item_layout_0"
    };

    private static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        // BR.viewModel shares id 1 with bargainItem, and BR.info shares id 8 with offlineMapInfo,
        // so ids 1 and 8 convert to "bargainItem" and "offlineMapInfo".
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.bargainItem, "bargainItem");
        BR_NAMES.put(BR.city, "city");
        BR_NAMES.put(BR.mapName, "mapName");
        BR_NAMES.put(BR.mapPath, "mapPath");
        BR_NAMES.put(BR.offlineMapInfo, "offlineMapInfo");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) {
                continue;
            }
            Object tag = view.getTag();
            // A view whose tag is missing or names another layout fails here rather than getting
            // the wrong binding class.
            if (!TAGS[i].equals(tag)) {
                throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + tag);
            }
            switch (i) {
                case 0:
                    return new BargainListHeaderBindingImpl(component, view);
                case 1:
                    return new BargainListItemLayoutBindingImpl(component, view);
                case 2:
                    return new HeaderCityFirstLetterBindingImpl(component, view);
                case 3:
                    return new ItemCityBindingImpl(component, view);
                case 4:
                    return new SearchCityListHeaderCityFirstLetterBindingImpl(component, view);
                // Index 5, the last entry, falls to the default case.
                default:
                    return new SearchCityListItemLayoutBindingImpl(component, view);
            }
        }
        // A layout that is not in the list gives null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the app's data-binding layouts has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // An unknown tag yields 0 instead of a layout id.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids that were never put, such as 4, 6 or 7, return null.
        return BR_NAMES.get(id);
    }
}
