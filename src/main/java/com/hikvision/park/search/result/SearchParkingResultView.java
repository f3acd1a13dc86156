/*
 * Callback through which the presenter delivers a loaded parking list.
 */
package com.hikvision.park.search.result;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface SearchParkingResultView {

	void showParkingList(List<ParkingInfo> parkingInfos);

}
