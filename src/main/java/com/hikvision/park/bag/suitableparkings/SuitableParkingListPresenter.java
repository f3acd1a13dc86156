/*
 * Requests suitable parkings for a park id and business type, then passes the response's list
 * straight to the attached view without keeping a copy.
 */
package com.hikvision.park.bag.suitableparkings;

import com.hikvision.park.common.base.BasePresenter;

public class SuitableParkingListPresenter extends BasePresenter<SuitableParkingView> {

   public void loadSuitableParkings(long parkId, int busiType) {
       requestSimple(apiClient.getRelatedParkingList(parkId, busiType), response -> {
           getAttachedView().showSuitableParkings(response.getList());
       });
   }

}
