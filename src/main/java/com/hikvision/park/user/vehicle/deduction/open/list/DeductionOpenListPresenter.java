/*
 * Keeps the channel type and WeChat credentials for the plate list screen, loads that user's
 * plates, and turns an open request into a WeChat mini program launch or an Alipay URI. All
 * results go back through the attached DeductionOpenListView.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import com.cloud.api.bean.PlateDeductionInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DeductionOpenListPresenter extends BasePresenter<DeductionOpenListView> {

    private final int openType;
    private final String openId;
    private final String accessToken;
    /**
     * The same list is reused across loads, so the adapter created in showPlates keeps seeing
     * current data.
     */
    private List<PlateDeductionInfo> plates;

    DeductionOpenListPresenter(int openType, String openId, String accessToken) {
        this.openType = openType;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public void addPlate(final String plateNo) {
        if (openType == 1) {
            // WeChat: the server returns a path for this token, openid and plate, and the mini
            // program opens at that path.
            requestSimple(apiClient.getWXCarServiceMiniProgramReqParams(accessToken, openId, plateNo), miniProgramReqParam -> {
                        getAttachedView().launchMiniProgram("WX_MINI_PROGRAM_ID", miniProgramReqParam.getPath());
                    }
            );
        } else if (openType == 2) {
            // Alipay: the plate number is appended at the end of the query, so "A12345" ends the
            // link with isvNoPayCarNumber=A12345.
            String url = "alipays://platformapi/startapp?appId=ALIPAY_APP_ID&page=pages/addCarIsv/addCarIsv&query=isvNoPayCarNumber=" + plateNo;
            getAttachedView().openUri(url);
        }
    }

    public void loadPlates() {
        // openId is null for Alipay, so that request sends only the type.
        requestSimple(apiClient.getPlateDeductionInfo(openId, openType), plateDeductionInfoPageResult -> {
            List<PlateDeductionInfo> data = plateDeductionInfoPageResult.getList();
            // Created on the first load, then cleared and refilled, so the view always receives
            // the same list instance.
            if (plates == null) {
                plates = new ArrayList<>();
            } else {
                plates.clear();
            }
            plates.addAll(data);
            getAttachedView().showPlates(plates);
        });
    }
}
