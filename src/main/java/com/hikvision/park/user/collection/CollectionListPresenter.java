/*
 * Keeps the user's saved parking lots in memory and drives the view to show, page, delete and open
 * them. The first page, with start id 0, is requested as soon as a view attaches. Each later page
 * of 20 starts from the last entry's collection id, and is requested only while the last response
 * reported another page. A deletion changes the local list only after the server call succeeds.
 */
package com.hikvision.park.user.collection;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.Collection;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CollectionListPresenter extends BasePresenter<CollectionListView> {

    private static final Integer pageSize = 20;
    private List<Collection> collections = new ArrayList<>();
    private Integer hasNextPage = 0;

    @Override
    protected void attachView(CollectionListView view) {
        super.attachView(view);
        loadCollections(0);
    }

    public void deleteCollection(Integer position) {
        // The entry object is captured now and removed by identity later, so the callback still
        // removes the right entry even if the list changed while the request was in flight.
        final Collection collection = collections.get(position);
        requestSimple(apiClient.closeParkingLotCollection(collection.getParkId()), (BaseBean result) -> {
            collections.remove(collection);
            getAttachedView().notifyDataChanged();
            getAttachedView().showDeleteSuccess();
        });
    }

    public void onCollectionClicked(int position) {
        Collection collection = collections.get(position);
        // 已经删除
        if (collection.isDelete()) {
            getAttachedView().showParkingDeleted();
        } else {
            getAttachedView().openParkingDetail(collection.getParkId());
        }
    }

    public void loadCollections(Integer startId) {
        requestSimple(apiClient.getCollectionList(startId, pageSize),
            pageResult -> {
            hasNextPage = pageResult.getHasNextPage();
            // Start id 0 is a fresh load: the contents are replaced and the view rebuilds its
            // list. Any other id appends the page and only refreshes the list.
            if (startId == 0) {
                if (collections.size() != 0) {
                    collections.clear();
                }
                collections.addAll(pageResult.getList());
                getAttachedView().showCollections(collections);
            } else {
                collections.addAll(pageResult.getList());
                getAttachedView().notifyDataChanged();
            }
        });
    }

    public void loadMoreCollections() {
        // hasNextPage is 0 until a response arrives, and only 1 means more pages. For example,
        // with 20 entries whose last id is 57, the next request starts at 57.
        if (hasNextPage == 1) {
            loadCollections(collections.get(collections.size() - 1).getCollectionId());
        } else {
            getAttachedView().showNoMoreData();
        }
    }
}
