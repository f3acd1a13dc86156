/*
 * Picks the confirmation layout from the lock's role. After a successful add it picks the ending
 * shown, using the business type the fragment supplies.
 */
package com.hikvision.park.adminlock.add;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

public class ConfirmAddLockPresenter extends BasePresenter<ConfirmAddLockView> {

    /**
     * Set by the fragment in onResume before any add request; the entry screen passes 1.
     */
    private int businessType;

    @Override
    protected void attachView(ConfirmAddLockView attachedView) {
        super.attachView(attachedView);
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void dispatchLockView(HikLock hikLock) {
        // Role 1 gets the editable owner view and role 2 the beneficiary view; null is only
        // logged, and any other value shows nothing.
        if (hikLock.getRoleType() == null) {
            PLog.e(" lock type is null!");
        } else if (hikLock.getRoleType() == 1) {
            getAttachedView().showLockInfo(hikLock);
        } else if (hikLock.getRoleType() == 2) {
            getAttachedView().showBeneficiaryInfo(hikLock);
        }
    }

    public void addLock(String lockCode, Integer roleType, String lockAddr, String lockAlias) {
        // Example: roleType 1 with businessType -1 (argument missing) shows the success dialog
        // instead of the share prompt.
        requestSimple(apiClient.addLock(lockCode, roleType, lockAddr, lockAlias), baseBean -> {
            // Role 1 added through business type 1 is offered to open sharing
            if (roleType == 1 && businessType == 1) {
                getAttachedView().showShareConfirm();
            } else {
                getAttachedView().showAddSuccess();
            }
        });
    }
}
