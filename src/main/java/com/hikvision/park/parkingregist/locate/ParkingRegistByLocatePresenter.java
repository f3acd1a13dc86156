/*
 * Gets the user's location once each time the view attaches and keeps the last city and
 * coordinates that were reported together. chooseParkingAddress uses those coordinates to query
 * nearby lots, then sends the view to berth choice or to the search dialog. registParking asks the
 * server for the berth state and reports either success or a repeat berth.
 */
package com.hikvision.park.parkingregist.locate;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.map.baidumap.BDLocationProvider;
import com.hikvision.park.common.user.BusinessTypeMapper;

import java.util.List;

public class ParkingRegistByLocatePresenter extends BasePresenter<ParkingRegistByLocateView> {

  private BDLocationProvider locationProvider;
  private String city;
  private LatLng latLng;

  @Override
  protected void destroy() {
    super.destroy();
    locationProvider.stopLocation();
  }

  @Override
  protected void attachView(ParkingRegistByLocateView view) {
    super.attachView(view);
    if (locationProvider == null) {
      locationProvider = new BDLocationProvider();
      // Stores city and latLng only when address, city and coordinates are all present, so a
      // partial fix keeps the earlier values.
      locationProvider.init(getContext(), (latLng, address) -> {
        if (address != null && !TextUtils.isEmpty(address.city) && latLng != null) {
          city = address.city;
          this.latLng = latLng;
        }
      });
    }
    locationProvider.requestLocationOnce();
  }

  /**
   * 判断当前位置有没有停车场,有弹选择泊位界面,没有弹搜索停车场框
   */
  public void chooseParkingAddress(){
    // With no stored fix, no query is made and the dialog gets city, which is then still null.
    if (latLng==null){
      getAttachedView().showNearbyParksNullDialog(city);
    }else {
      requestSimple(apiClient.getNearbyParkingList(String.valueOf(latLng.latitude),
          String.valueOf(latLng.longitude), 0, BusinessTypeMapper.getParkingQueryParams(3), 1, 1), pageResult -> {
        List<ParkingInfo> list = pageResult.getList();
        if (list!=null && list.size()>0){
          getAttachedView().showChooseBerth(list,latLng);
        }else {
          getAttachedView().showNearbyParksNullDialog(city);
        }
      });
    }
  }

  /**
   * 在指定泊位登记车辆
   *
   * @param parkingId  停车场的id
   * @param type  是否重复登记
   */
  public void registParking( String berthNo,
      String plateNo, int plateColor, long parkingId, int type) {

    requestSimple(apiClient.getBerthState(berthNo, plateNo, plateColor, parkingId,type),
        state -> {
          // Only hasOccupy 1 counts as success; any other value, even on a type-1 retry, shows the
          // repeat dialog again.
          if (state.getHasOccupy() == 1) {
            getAttachedView().onRegisterSuccess();
          } else {
            getAttachedView().showRepeatBerthDialog(berthNo);
          }
        });
  }
}
