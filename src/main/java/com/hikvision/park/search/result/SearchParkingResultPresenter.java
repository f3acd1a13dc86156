/*
 * Requests parkings near a destination's latitude and longitude, with query parameters that
 * BusinessTypeMapper derives from the business type.
 */
package com.hikvision.park.search.result;

import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.RouteDestination;
import com.hikvision.park.common.user.BusinessTypeMapper;

public class SearchParkingResultPresenter extends BasePresenter<SearchParkingResultView> {

	@Override
	protected void attachView(SearchParkingResultView view) {
		super.attachView(view);
	}

	public void loadParkingList(RouteDestination searchElement, Integer businessType) {
		Integer page = 0;
		Integer size = 0;
		// On success, requestSimple's callback passes only the result's list to the attached
		// view's showParkingList.
		requestSimple(apiClient.getNearbyParkingList(searchElement.getLatitude(), searchElement.getLongitude(),
						0, BusinessTypeMapper.getParkingQueryParams(businessType), page, size),
				result -> getAttachedView().showParkingList(result.getList()));
	}

}
