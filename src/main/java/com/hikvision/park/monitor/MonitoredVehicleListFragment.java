/*
 * Shows monitored vehicles with a search box and per-row reason and cancel actions, acting as the
 * view for MonitoredVehicleListPresenter. Loading starts from shouldLoadData or from typing, both
 * of which call presenter.search. The presenter answers with showVehicles once, then with
 * refreshVehicles after later pages, searches or cancels. The adapter is built on the presenter's
 * own list instance, and the presenter mutates that list in place before asking for a refresh.
 * Search mode is tracked by the searching flag and the cancel text's visibility, and the list
 * stays hidden while the query is empty.
 */
package com.hikvision.park.monitor;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.cloud.api.bean.MonitoredVehicleInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * Description: 布控车辆列表
 */
public class MonitoredVehicleListFragment extends BaseMvpFragment<MonitoredVehicleListPresenter>
        implements MonitoredVehicleListView {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are usable only
     * between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.search_et)
    AdvancedEditText mSearchEt;
    @BindView(R.id.monitored_vehicle_list_rv)
    RecyclerView mMonitoredVehicleListRv;
    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;

    /**
     * Inflated in showVehicles. showNoMoreData writes into it, so that call is valid only after
     * the first showVehicles.
     */
    private View loadMoreView;

    /**
     * 是否正在搜索过程中
     */
    private boolean searching = false;

    /**
     * Outside search mode this requests the full list with an empty keyword; it returns true
     * either way.
     */
    @Override
    public boolean shouldLoadData() {
        if (!searching) {
            presenter.search("");
        }
        return true;
    }

    @Override
    public MonitoredVehicleListPresenter createPresenter() {
        return new MonitoredVehicleListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned root to the container.
        View rootView = inflater.inflate(R.layout.fragment_monitored_vehicle_list,
                container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mMonitoredVehicleListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMonitoredVehicleListRv.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, 0, 0));
        // Starting a drag closes the soft keyboard so it no longer covers the list being scrolled.
        mMonitoredVehicleListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyBoardUtils.closeKeyboard(mSearchEt);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.monitored_vehicle_manage));
    }

    @OnTextChanged(R.id.search_et)
    public void onSearchEtTextChanged(CharSequence s) {
        // An empty query hides the list without a request. Clearing the box therefore shows
        // nothing until some other path, such as the cancel button, reloads.
        if (TextUtils.isEmpty(s)) {
            mMonitoredVehicleListRv.setVisibility(View.INVISIBLE);
            return;
        }
        // Every text change fires a request. The presenter drops an in-flight request before
        // starting a new one, so only the latest keyword's result reaches the list.
        presenter.search(s.toString());
    }

    @Override
    public void showVehicles(final List<MonitoredVehicleInfo> vehicles) {
        // Wraps the given list itself, not a copy, so the later in-place changes made by the
        // presenter become visible through refreshVehicles. Calling this again replaces both the
        // adapter and the footer view.
        CommonAdapter<MonitoredVehicleInfo> adapter = new CommonAdapter<MonitoredVehicleInfo>(getActivity(),
                R.layout.monitored_vehicle_list_item_layout, vehicles) {
            @Override
            protected void convert(ViewHolder holder, final MonitoredVehicleInfo item, int position) {
                // 设置区域标题
                if (position == 0 && vehicles.get(0).getParkState() != 2
                        || position > 0 && vehicles.get(position - 1).getParkState().intValue()
                                != item.getParkState()) {
                    holder.setText(R.id.title_tv, getString(item.getParkState() == 1
                            ? R.string.monitored_vehicle_in_parking
                            : R.string.other_monitored_vehicle));
                    holder.setTextColor(R.id.title_tv, getResources().getColor(item.getParkState() == 1
                            ? R.color.text_orange : R.color.form_title_text_color));
                    holder.setVisible(R.id.title_tv, true);
                } else {
                    holder.setVisible(R.id.title_tv, false);
                }

                holder.setVisible(R.id.plate_pic_simple_dv, item.getParkState() == 1);
                // Only parked vehicles (state 1) use the plate picture. The image is reset to
                // resource 0 before the URL is applied, so a reused row with an empty URL does not
                // keep the previous vehicle's picture.
                if (item.getParkState() == 1) {
                    SimpleDraweeView simpleDraweeView = holder.getView(R.id.plate_pic_simple_dv);
                    simpleDraweeView.setActualImageResource(0);
                    if (!TextUtils.isEmpty(item.getPlatePicUrl())) {
                        simpleDraweeView.setImageURI(Uri.parse(item.getPlatePicUrl()));
                    }
                }
                holder.setText(R.id.plate_num_tv, item.getPlateNo());
                holder.setText(R.id.parking_name_tv, item.getParkingName());

                holder.setTag(R.id.monitored_reason_tv, position);
                holder.setOnClickListener(R.id.monitored_reason_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.recordEvent(getActivity(), "monitored_reason");
                        // The row position is read back from the view's tag when the click happens
                        // and indexes the same vehicles list the adapter shows. The dialog
                        // receives that vehicle's monitored reason.
                        int position = (int) view.getTag();
                        MonitoredVehicleInfo vehicle = vehicles.get(position);
                        DoubtExplainDialog doubtExplainDialog = new DoubtExplainDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getString(R.string.monitored_reason));
                        bundle.putString("content", vehicle.getMonitoredReason());
                        doubtExplainDialog.setArguments(bundle);
                        doubtExplainDialog.show(getChildFragmentManager(), null);
                    }
                });

                holder.setTag(R.id.cancel_monitored_tv, position);
                holder.setOnClickListener(R.id.cancel_monitored_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.recordEvent(getActivity(), "monitored_cancel_action");
                        // Kept final so the confirm listener can pass it on.
                        // presenter.cancelMonitoring uses it as an index into the same list and
                        // removes that entry once the call succeeds.
                        final int position = (int) view.getTag();
                        MonitoredVehicleInfo vehicle = vehicles.get(position);
                        ConfirmDialog confirmDialog = new ConfirmDialog();
                        confirmDialog.setContent(getString(R.string
                                .confirm_to_cancel_monitored_vehicle_format, vehicle.getPlateNo()));
                        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                            @Override
                            public void getChooseResult(boolean isOK) {
                                if (isOK) {
                                    presenter.cancelMonitoring(position);
                                }
                            }
                        });
                        confirmDialog.show(getChildFragmentManager(), null);
                    }
                });
            }
        };
        // 设置空界面
        EmptyWrapper emptyWrapper = new EmptyWrapper<MonitoredVehicleInfo>(adapter);
        // Chain order matters: the row adapter is wrapped by EmptyWrapper, that is wrapped by
        // LoadMoreWrapper, and only the outermost wrapper is set on the RecyclerView.
        emptyWrapper.setEmptyView(R.layout.empty_view_for_monitored_vehicle_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<MonitoredVehicleInfo>(emptyWrapper);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reaching the load-more footer asks the presenter for the next page. The
                // presenter either loads more rows or calls showNoMoreData.
                presenter.loadNextPage();
            }
        });
        mMonitoredVehicleListRv.setAdapter(loadMoreWrapper);
        mMonitoredVehicleListRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshVehicles() {
        // Notifies the outermost adapter of a full change, which works only because the list it
        // wraps is the same instance the presenter just changed. It also makes the list visible
        // again after a search hid it.
        mMonitoredVehicleListRv.getAdapter().notifyDataSetChanged();
        mMonitoredVehicleListRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.cancel_monitored_success, true);
    }

    @Override
    public void showNoMoreData() {
        TextView tvStatus = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
        // Only the footer text changes; the footer stays attached below the list.
        tvStatus.setText(R.string.no_more);
    }

    @OnClick(R.id.cancel_tv)
    public void onCancelTvClicked() {
        // Leaving search mode clears the text, which also triggers onSearchEtTextChanged and hides
        // the list. The full list is then reloaded with an empty keyword.
        searching = false;
        mSearchLayout.setBackgroundColor(Color.TRANSPARENT);
        mCancelTv.setVisibility(View.GONE);
        mSearchEt.setText("");
        KeyBoardUtils.closeKeyboard(mSearchEt);
        mMonitoredVehicleListRv.setVisibility(View.INVISIBLE);
        presenter.search("");
    }

    @OnClick(R.id.search_et)
    public void onSearchEtClicked() {
        // The cancel text's visibility acts as the "already searching" check, so repeated taps
        // neither re-log the event nor reset the layout.
        if (!mCancelTv.isShown()) {
            Analytics.recordEvent(getActivity(), "monitored_search");
            searching = true;
            mSearchLayout.setBackgroundColor(getResources().getColor(
                    R.color.search_layout_background_color));
            mCancelTv.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeyboard(mSearchEt);
            mMonitoredVehicleListRv.setVisibility(View.INVISIBLE);
        }
    }
}
