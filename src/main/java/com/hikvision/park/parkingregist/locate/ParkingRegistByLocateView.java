package com.hikvision.park.parkingregist.locate;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.ParkingInfo;

import java.util.List;

/**
 * <p>通过定位登记停车的界面
 *
 * </p>
 */
public interface ParkingRegistByLocateView {

  /**
   * 告知用户查询到的泊位已被登记了
   *
   * @param berthNum 重复的泊位号
   */
  void showRepeatBerthDialog(String berthNum);

  /**
   * 跳转到选择泊位界面
   * @param list 当前位置的附近停车场
   * @param latLng 用户当前定位经纬度
   */
  void showChooseBerth(List<ParkingInfo> list,LatLng latLng);

  /**
   * 如果附近没停车场,提示并跳转到搜索停车场界面
   * @param city 定位城市
   */
  void showNearbyParksNullDialog(String city);

  /**
   * 提示用户车辆已成功进场
   */
  void onRegisterSuccess();
}
