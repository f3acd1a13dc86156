package com.hikvision.park.main.home.nearby;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

/**
 * 首页周边推荐模块 View 接口
 */
public interface NearbyParksView extends BaseView {

    /**
     * 展示附近停车场
     */
    void showParks(List<ParkingInfo> parkingInfos);

    /**
     * 没有找到附近的停车场
     */
    void showNoParkingFound();
}
