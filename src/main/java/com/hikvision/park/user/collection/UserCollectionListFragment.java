/*
 * Shows the user's saved parking lots in a RecyclerView and acts as the view for
 * CollectionListPresenter, which starts loading when it is attached. Each showCollections call
 * builds a row adapter over the presenter's list and wraps it in an empty-state wrapper and then a
 * load-more footer wrapper. Reaching the footer asks the presenter for the next page. Rows show
 * name, address, free spaces, charging rule and attribute tags, in gray when the lot is offline or
 * deleted. Taps go back to the presenter by position, and results come back as toasts, a detail
 * screen or a refresh of the outer adapter.
 */
package com.hikvision.park.user.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Collection;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class UserCollectionListFragment extends BaseMvpFragment<CollectionListPresenter>
        implements CollectionListView {

    private RecyclerView recyclerView;
    private View loadMoreView;

    /**
     * Returns false; the first page is requested by the presenter from attachView.
     */
    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public CollectionListPresenter createPresenter() {
        return new CollectionListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_collection_list, container, false);
        // Kept for showCollections and notifyDataChanged, which both depend on the view having
        // been created.
        recyclerView = (RecyclerView) view.findViewById(R.id.collection_list_recycler_view);
        return view;
    }

    @Override
    public void onResume() {
        // The title is set on every resume, before the base class runs its own resume handling.
        UserCollectionListFragment.this.setToolbarTitle(getString(R.string.collection));
        super.onResume();
    }

    @Override
    public void showParkingDeleted() {
        ToastUtils.showShortToast(getActivity(), R.string.parking_delete, false);
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.delete_success, true);
    }

    @Override
    public void openParkingDetail(Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        // The detail screen reads the lot id from the "park_id" extra.
        intent.putExtra("park_id", parkId);
        startActivity(intent);
    }

    /**
     * Called for each fresh load, so the layout manager and the whole adapter chain are replaced
     * each time over the presenter's list.
     */
    @Override
    public void showCollections(List<Collection> collections) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        // The adapter holds the presenter's own list object, so pages appended later appear after
        // notifyDataChanged without building a new adapter.
        MultiItemTypeAdapter adapter =
                new CommonAdapter<Collection>(getActivity(),
                        R.layout.parking_collection_list_item_layout, collections) {
                    @Override
                    protected void convert(ViewHolder holder, final Collection collection,
                                         final int position) {
                        holder.setText(R.id.parking_name_tv, collection.getParkingName());
                        holder.setText(R.id.parking_addr_tv, collection.getParkingAddr());
                        // 剩余车位和计费标准,停车场未被删除
                        if (collection.isDelete()) {
                            holder.setVisible(R.id.left_parking_space_charging_rule_layout,
                                false);
                        } else {
                            holder.setVisible(R.id.left_parking_space_charging_rule_layout,
                                true);
                            // getIsOnline of 1 shows the formatted free-space count; any other
                            // value shows the offline text.
                            holder.setText(R.id.left_parking_space_num_tv,
                                collection.getIsOnline() == 1 ?
                                    getString(R.string.left_parking_space_num_format,
                                        collection.getLeftParkingSpaceNum()) :
                                    getString(R.string.offline_state));
                            String chargingRule = collection.getChargingRule();
                            // An empty or null rule leaves the text blank; otherwise a middle dot
                            // separates it from the space count.
                            holder.setText(R.id.charging_rule_tv,
                                TextUtils.isEmpty(chargingRule) ? "" : "·" + chargingRule);
                        }
                        // spaceAttr标签
                        if (collection.getIsOnline() == 1 && !collection.isDelete()) {
                            StringBuilder parkingSpaceAttrsBuilder = new StringBuilder();
                            if (collection.getCanBeBooked() == 1) {
                                parkingSpaceAttrsBuilder
                                    .append(getString(R.string.attr_bookable));
                            }
                            if (collection.canBeBaged()) {
                                // A separator is added only when an earlier tag is already
                                // present, so the text never starts with a dot.
                                if (parkingSpaceAttrsBuilder.length() > 0) {
                                    parkingSpaceAttrsBuilder.append("·");
                                }
                                parkingSpaceAttrsBuilder.append(getString(R.string.attr_bagable));
                            }
                            if (collection.getCanBeCharge() == 1) {
                                if (parkingSpaceAttrsBuilder.length() > 0) {
                                    parkingSpaceAttrsBuilder.append("·");
                                }
                                parkingSpaceAttrsBuilder
                                    .append(getString(R.string.attr_rechargeable));
                            }
                            // With no tags the view is hidden, not left blank.
                            if (parkingSpaceAttrsBuilder.length() <= 0) {
                                holder.setVisible(R.id.parking_attrs_tv,
                                    false);
                            } else {
                                holder.setText(R.id.parking_attrs_tv,
                                    parkingSpaceAttrsBuilder.toString());
                                holder.setVisible(R.id.parking_attrs_tv,
                                    true);
                            }
                        } else {
                            // A deleted lot shows the deletion notice in the tag slot; an offline
                            // lot that still exists shows no tags.
                            if (collection.isDelete()) {
                                holder.setText(R.id.parking_attrs_tv,
                                    getString(R.string.parking_delete));
                                holder.setVisible(R.id.parking_attrs_tv,
                                    true);
                            } else {
                                holder.setVisible(R.id.parking_attrs_tv,
                                    false);
                            }
                        }
                        // 离线或者删除停车场字体置灰需求
                        holder.setTextColor(R.id.parking_name_tv, getResources()
                            .getColor((collection.getIsOnline() == 1 && !collection
                                .isDelete()) ? android.R.color.black :
                                R.color.form_light_gray));
                        holder.setTextColor(R.id.parking_addr_tv, getResources()
                            .getColor((collection.getIsOnline() == 1 && !collection
                                .isDelete()) ? android.R.color.black :
                                R.color.form_light_gray));
                        holder.setTextColor(R.id.left_parking_space_num_tv, getResources()
                            .getColor((collection.getIsOnline() == 1 && !collection
                                .isDelete()) ? R.color.form_title_text_color :
                                R.color.form_light_gray));
                        holder.setTextColor(R.id.charging_rule_tv, getResources()
                            .getColor((collection.getIsOnline() == 1 && !collection
                                .isDelete()) ? R.color.form_title_text_color :
                                R.color.form_light_gray));
                        // 取消收藏
                        holder.setVisible(R.id.cancel_btn, collection.isDelete());
                        // The captured bind position is handed to the presenter, which looks the
                        // entry up by that index in its list.
                        holder.setOnClickListener(R.id.cancel_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.deleteCollection(position);
                            }
                        });
                        // 分割线
                        holder.getView(R.id.divider_line_view).setVisibility(
                        position == collections.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                    }
                };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The analytics event is recorded before the presenter decides between the deleted
                // notice and the detail screen.
                Analytics.recordEventLabel(getActivity(), "park_details", "收藏停车场详情入口");
                presenter.onCollectionClicked(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses, which do nothing else.
                return true;
            }
        });
        // empty view
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        // Shown in place of rows when the list is empty.
        emptyWrapper.setEmptyView(R.layout.empty_view_for_collection_list);
        // load more
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Kept in a field so showNoMoreData can change the footer text later.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more,
            null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The presenter either requests the next page or answers with showNoMoreData.
                presenter.loadMoreCollections();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showNoMoreData() {
        // Depends on showCollections having run, since that is where loadMoreView is created.
        TextView loadMoreTv = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void notifyDataChanged() {
        // Refreshes through the outermost wrapper, which sizes its rows from the presenter's list,
        // so appends and deletions both show.
        recyclerView.getAdapter().notifyDataSetChanged();
    }


}
