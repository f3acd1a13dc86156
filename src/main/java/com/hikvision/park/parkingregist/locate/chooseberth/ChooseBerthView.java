package com.hikvision.park.parkingregist.locate.chooseberth;

import com.baidu.mapapi.model.LatLng;

/**
 * <p>
 *   选择泊位界面
 * </p>
 */
interface ChooseBerthView {

  /**
   * 保存用户定位城市
   * @param city 定位城市
   */
  void saveLocateCity(String city);

  /**
   * Stores the current coordinates in the arguments bundle.
   */
  void saveLatLng(LatLng latLng);

}
