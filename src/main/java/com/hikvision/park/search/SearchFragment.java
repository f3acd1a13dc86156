/*
 * Runs the search screen. Three panels share one area: search history, place suggestions and the
 * city picker, and searchState records which of them the user last asked for. User actions set
 * searchState and visibility first and then call the presenter. The presenter's showX and refreshX
 * callbacks build or update adapters, but they reveal a panel only if searchState still matches,
 * so a late result cannot cover the panel the user moved to. Choosing a history or suggestion item
 * makes the presenter either hand the destination back to the caller or open the parking result
 * screen.
 */
package com.hikvision.park.search;

import android.app.Activity;
import android.content.Context;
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

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.common.widget.MyTrackView;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.bean.RouteDestination;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.search.result.SearchParkingResultActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

public class SearchFragment extends BaseMvpFragment<SearchPresenter> implements SearchView {

    private RecyclerView searchHistoryRecyclerView;
    private RecyclerView suggestionRecyclerView;
    private RecyclerView cityRecyclerView;
    private FrameLayout cityListLayout;
    private AdvancedEditText searchEditText;
    private TextView citySetTextView;
    /**
     * City from the launcher, or the default city when none was given; it is shown in the header
     * and passed on to the parking result screen.
     */
    private String locateCity;
    /**
     * Passed to the presenter to choose between returning a result and opening the parking result
     * screen, and forwarded unchanged to that screen.
     */
    private int businessType;
    // 0: history cleared, 1: history shown, 2: suggestions shown, 3: city list shown
    private int searchState = 1;


    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SearchActivity always puts both keys; a missing business_type would give null, and
        // casting that to int throws.
        Bundle bundle = getArguments();
        locateCity = (String) bundle.get("locate_city");
        businessType = (int) bundle.get("business_type");
        if (TextUtils.isEmpty(locateCity)) {
            locateCity = getString(R.string.beijing);
        }
        // The presenter is used right after super.onCreate, so the base class must have created it
        // by then.
        presenter.setCityName(locateCity);
        presenter.setLaunchMode(businessType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchHistoryRecyclerView = view.findViewById(R.id.search_history_recycler_view);
        suggestionRecyclerView = view.findViewById(R.id.suggestion_recycler_view);
        cityRecyclerView = view.findViewById(R.id.city_recycler_view);
        cityListLayout = view.findViewById(R.id.city_list_layout);

        MyTrackView trackView = view.findViewById(R.id.track_view);
        trackView.setTrackListener(new MyTrackView.OnTrackListener() {

            @Override
            public void getTrackLetter(String letter) {
                // The adapter is null until showCityList has run, so touching the letter index
                // before the city list arrives does nothing.
                CityListStickyAdapter adapter = (CityListStickyAdapter) cityRecyclerView.getAdapter();
                if (adapter != null) {
                    int position = adapter.findPositionOfLetter(letter);
                    // -1 means no city starts with that letter, and the list is not scrolled.
                    if (position >= 0) {
                        cityRecyclerView.scrollToPosition(position);
                    }
                }
            }
        });

        TextView locateCityTextView = view.findViewById(R.id.locate_city_tv);
        locateCityTextView.setText(getString(R.string.locate_city_format, locateCity));
        locateCityTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // -1 is the presenter's code for going back to the located city instead of a list
                // entry.
                selectCity(-1);
            }
        });

        citySetTextView = view.findViewById(R.id.city_set_tv);
        citySetTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the city picker in place of both search panels and hides the keyboard so
                // the whole list is visible.
                searchState = 3;
                cityListLayout.setVisibility(View.VISIBLE);
                suggestionRecyclerView.setVisibility(View.GONE);
                searchHistoryRecyclerView.setVisibility(View.GONE);
                KeyBoardUtils.closeKeyboard(searchEditText);
            }
        });

        TextView cancelTxt = view.findViewById(R.id.cancel_tv);
        cancelTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        searchEditText = view.findViewById(R.id.search_et);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box always closes the city picker and chooses the panel from the
                // current text, but sends no suggestion request.
                cityListLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    searchHistoryRecyclerView.setVisibility(View.GONE);
                    suggestionRecyclerView.setVisibility(View.VISIBLE);
                    searchState = 2;
                } else {
                    suggestionRecyclerView.setVisibility(View.GONE);
                    searchHistoryRecyclerView.setVisibility(View.VISIBLE);
                    searchState = 1;
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit; each non-empty text sends a new suggestion request for the
                // current city, and clearing the box goes back to history.
                if (TextUtils.isEmpty(s.toString())) {
                    suggestionRecyclerView.setVisibility(View.GONE);
                    searchHistoryRecyclerView.setVisibility(View.VISIBLE);
                    searchState = 1;
                } else {
                    suggestionRecyclerView.setVisibility(View.VISIBLE);
                    searchHistoryRecyclerView.setVisibility(View.GONE);
                    searchState = 2;
                    presenter.requestSuggestions(s.toString());
                }
            }
        });
        return view;
    }

    /**
     * Shared by the located city label (-1) and city list rows (their adapter position).
     */
    private void selectCity(int position) {
        presenter.selectCity(position);
        cityListLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            searchHistoryRecyclerView.setVisibility(View.VISIBLE);
            searchState = 1;
        } else {
            suggestionRecyclerView.setVisibility(View.VISIBLE);
            searchState = 2;
            presenter.requestSuggestions(searchEditText.getText().toString());
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, but the presenter returns early once its lists are loaded, so the
        // adapters and decorations below are normally built once.
        super.onResume();
        setupToolbar();
        presenter.loadCityList();
        presenter.loadSearchHistory();
    }

    @Override
    public void showSearchHistory(@NonNull List<RouteDestination> searchHistoryList) {
        // Called once with the presenter's list; later changes go through refreshSearchHistory,
        // which only notifies the adapter set here.
        searchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchHistoryRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 2,
                        getResources().getColor(R.color.navigation_divider_line_color)));
        MultiItemTypeAdapter searchHistoryRecyclerViewAdapter =
                new CommonAdapter<RouteDestination>(getActivity(),
                        R.layout.search_history_suggestion_list_item_layout, searchHistoryList) {
                    @Override
                    protected void convert(ViewHolder holder, RouteDestination item,
                                         int position) {
                        holder.setText(R.id.dest_name, item.getDestName());
                        holder.setText(R.id.address, item.getAddress());
                    }
                };
        searchHistoryRecyclerViewAdapter.setOnItemClickListener(
                new MultiItemTypeAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                          int position) {
                        // 0 tells the presenter to look up the position in its history list rather
                        // than the suggestion list.
                        presenter.onSearchItemClicked(0, position);
                    }

                    @Override
                    public boolean onItemLongClick(View view,
                                                RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer holds the delete-all button and sits after the last history row through the
        // wrapper.
        View footer = layoutInflater.inflate(R.layout.search_history_list_footer, null);
        footer.findViewById(R.id.delete_tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setContent(getString(R.string.confirm_delete_search_history_or_not));
                confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                    @Override
                    public void getChooseResult(boolean isCheck) {
                        if (isCheck) {
                            // The state changes before the clear, so the following
                            // refreshSearchHistory sees a value other than 1 and hides the now
                            // empty panel.
                            searchState = 0;
                            presenter.clearSearchHistory();
                        }
                    }
                });
                confirmDialog.show(getChildFragmentManager(), null);
            }
        });
        HeaderAndFooterWrapper searchHistoryRecyclerViewAdapterWrapper =
                new HeaderAndFooterWrapper(searchHistoryRecyclerViewAdapter);
        searchHistoryRecyclerViewAdapterWrapper.addFootView(footer);
        searchHistoryRecyclerView.setAdapter(searchHistoryRecyclerViewAdapterWrapper);
        // History is revealed only if it has entries and the user is still on the history panel;
        // otherwise it stays hidden.
        if (searchHistoryList.size() > 0 && searchState == 1) {
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            searchHistoryRecyclerView.setVisibility(View.VISIBLE);
        } else {
            searchHistoryRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCityList(@NonNull List<CityItem> cityList) {
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both layouts bind the CityItem to the same variable id; see CityListStickyAdapter.
        CityListStickyAdapter adapter = new CityListStickyAdapter(cityList,
                R.layout.search_city_list_item_layout,
                R.layout.search_city_list_header_city_first_letter, 2);
        cityRecyclerView.setAdapter(adapter);
        // The decoration draws section headers from the adapter's header ids and header view
        // holders.
        cityRecyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        adapter.setItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ViewDataBinding binding, int position) {
                // Adapter positions match the presenter's city list because both lists are built
                // in the same sorted order.
                selectCity(position);
            }

            @Override
            public void onLongItemClick(ViewDataBinding binding, int position) {

            }
        });
        // The list is revealed here only if the user opened the picker before the cities arrived.
        if (cityList.size() > 0 && searchState == 3) {
            searchHistoryRecyclerView.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.VISIBLE);
        } else {
            cityListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestions(@NonNull List<RouteDestination> suggestionList) {
        // The presenter calls this only for its first suggestion result; later results reuse this
        // adapter through refreshSuggestions.
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 2,
                        getResources().getColor(R.color.navigation_divider_line_color)));
        MultiItemTypeAdapter suggestionRecyclerViewAdapter =
                new CommonAdapter<RouteDestination>(getActivity(),
                        R.layout.search_history_suggestion_list_item_layout, suggestionList) {
                    @Override
                    protected void convert(ViewHolder holder, RouteDestination item,
                                         int position) {
                        holder.setText(R.id.dest_name, item.getDestName());
                        holder.setText(R.id.address, item.getAddress());
                    }
                };
        suggestionRecyclerViewAdapter.setOnItemClickListener(
                new MultiItemTypeAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                          int position) {
                        // 1 selects the presenter's suggestion list.
                        presenter.onSearchItemClicked(1, position);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                                int position) {
                        return false;
                    }
                });
        suggestionRecyclerView.setAdapter(suggestionRecyclerViewAdapter);
        // A late or empty result does not replace history or the city picker the user is looking
        // at.
        if (suggestionList.size() > 0 && searchState == 2) {
            searchHistoryRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            suggestionRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSuggestions() {
        // Depends on showSuggestions having set the adapter; clearing the text before a result
        // arrives leaves searchState at 1, so the result is kept hidden.
        suggestionRecyclerView.getAdapter().notifyDataSetChanged();
        suggestionRecyclerView.setVisibility(searchState == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCityName(String cityName) {
        citySetTextView.setText(cityName);
    }

    @Override
    public void returnSearchResult(RouteDestination searchElement) {
        // Used when the business type is 0: the destination goes back to the caller under
        // "search_element" and the screen closes.
        Intent intent = new Intent();
        intent.putExtra("search_element", searchElement);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void refreshSearchHistory() {
        // After a clear searchState is 0, so the panel ends up hidden.
        searchHistoryRecyclerView.getAdapter().notifyDataSetChanged();
        searchHistoryRecyclerView.setVisibility(searchState == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openParkingResult(RouteDestination destination) {
        // The parking result screen gets the destination, city and business type in a nested
        // Bundle under "bundle"; this screen then finishes so Back skips it.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location_search", destination);
        bundle.putString("locate_city", locateCity);
        bundle.putInt("business_type", businessType);
        intent.putExtra("bundle", bundle);
        intent.setClass(getActivity(), SearchParkingResultActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }
}
