/*
 * Callbacks the collection list presenter uses to render, refresh, report deletions and open a
 * lot's detail screen.
 */
package com.hikvision.park.user.collection;

import com.cloud.api.bean.Collection;

import java.util.List;

interface CollectionListView {

    void openParkingDetail(Long parkId);

    void notifyDataChanged();

    void showParkingDeleted();

    void showDeleteSuccess();

    void showCollections(List<Collection> collections);

    void showNoMoreData();
}
