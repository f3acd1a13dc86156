/*
 * Requests one location fix each time the view attaches and gives the view the city and
 * coordinates, which it stores in its arguments bundle. The provider is created once and stopped
 * in destroy.
 */
package com.hikvision.park.parkingregist.locate.chooseberth;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.map.baidumap.BDLocationProvider;

public class ChooseBerthPresenter extends BasePresenter<ChooseBerthView> {

  private BDLocationProvider locationProvider;
  private String city;
  private LatLng latLng;

  @Override
  protected void destroy() {
    super.destroy();
    // Assumes attachView has run, since that is where locationProvider is created.
    locationProvider.stopLocation();
  }

  @Override
  protected void attachView(ChooseBerthView view) {
    super.attachView(view);
    if (locationProvider == null) {
      locationProvider = new BDLocationProvider();
      locationProvider.init(getContext(), (latLng, address) -> {
        if (address != null && !TextUtils.isEmpty(address.city) && latLng != null) {
          city = address.city;
          this.latLng = latLng;
          // The outer check already guarantees a non-empty city and non-null coordinates, so both
          // save calls run together on every accepted fix.
          if (!TextUtils.isEmpty(city)) {
            getAttachedView().saveLocateCity(city);
          }
          if (this.latLng != null){
            getAttachedView().saveLatLng(this.latLng);
          }
        }
      });
    }
    locationProvider.requestLocationOnce();
  }

}
