/*
 * Drives the bill complaint creation screen: setting the target bill asks the server whether it
 * can be complained about and tells the view which way, and submitting sends the form for that
 * same bill.
 */
package com.hikvision.park.park.complain;

import com.hikvision.park.common.base.BasePresenter;

/**
 * 账单申诉
 *
 */
public class ComplainCreatePresenter extends BasePresenter<ComplainCreateView> {

    private String uniqueId;

    private Long parkId;

    private void checkComplainable() {
        requestSimple(apiClient.getBillComplainInfo(uniqueId, parkId), info -> {
            if (info.canBeComplain()) {
                getAttachedView().onCanComplain(info);
            } else {
                getAttachedView().onCannotComplain();
            }
        });
    }

    public void setComplainTarget(String uniqueId, Long parkId) {
        this.uniqueId = uniqueId;
        this.parkId = parkId;
        checkComplainable();
    }

    /**
     * Reuses the uniqueId and parkId stored by setComplainTarget, so that must be called first;
     * before it both are null in the request.
     */
    public void submitComplain(int complainType, String parkTime, String leaveTime, String complainContent) {
        requestSimple(apiClient.submitComplain(uniqueId, parkId, complainType, parkTime, leaveTime,
                complainContent), complainResp -> getAttachedView().onComplainSubmitted());
    }
}
