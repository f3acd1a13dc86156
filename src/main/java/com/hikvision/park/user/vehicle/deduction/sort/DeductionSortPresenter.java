/*
 * Holds one plate's deduction list and active flag, reorders the list on drag, and decides on exit
 * whether to send the new settings to the server. originalTypes records the comma-joined deduction
 * types at load time, so saveDeductionSort can tell whether the order changed. The load must
 * finish before swapDeductions or saveDeductionSort run, since both read the loaded list.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

import android.text.TextUtils;

import com.cloud.api.bean.Deduction;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

import java.util.Collections;
import java.util.List;

public class DeductionSortPresenter extends BasePresenter<DeductionSortView> {

    private List<Deduction> deductions;
    private String originalTypes;
    /**
     * 1 means active; it stays 0 until a load succeeds.
     */
    private Integer isActive = 0;

    public void loadDeductions(Integer plateId) {
        requestSimple(apiClient.getDeductionSortInfo(plateId), deductionSortInfo -> {
            isActive = deductionSortInfo.getIsActive();
            deductions = deductionSortInfo.getList();
            // Snapshot taken before any swap; saveDeductionSort compares it with the current
            // order.
            originalTypes = buildTypeString();
            getAttachedView().showDeductions(isActive == 1, deductions);
        });
    }

    private String buildTypeString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: types 3, 1 and 2 in that order give "3,1,2", with no comma before the first
        // entry.
        for (Deduction deduction : deductions) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(deduction.getDeductionType());
        }
        return stringBuilder.toString();
    }

    public void swapDeductions(int fromIndex, int toIndex) {
        // Drops positions outside the list, such as -1, which getAdapterPosition returns when a
        // holder has no position.
        if (fromIndex >= 0 && fromIndex < deductions.size() && toIndex >= 0 && toIndex < deductions.size()) {
            Collections.swap(deductions, fromIndex, toIndex);
            getAttachedView().notifyItemMoved(fromIndex, toIndex);
        }
    }

    public void saveDeductionSort(int cpid, boolean isActive) {
        // nothing changed: close without saving
        if ((this.isActive == 0 && !isActive) || (this.isActive == 1 && isActive && TextUtils.equals(originalTypes,
                buildTypeString()))) {
            getAttachedView().closeView();
        } else {
            // Example: loaded active with "1,2" and the switch still on gives no request; turning
            // the switch off, or reordering to "2,1", sends the flag and the current order. The
            // screen closes after success and also after failure.
            requestWithErrorHandler(apiClient.updateDeductionSort(cpid, isActive ? 1 : 0, buildTypeString()), baseBean -> {
                getAttachedView().closeView();
            }, throwable -> {
                handleError(throwable);
                PLog.e(throwable);
                getAttachedView().closeView();
            });
        }
    }


}
