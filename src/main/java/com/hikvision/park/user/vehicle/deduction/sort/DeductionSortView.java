/*
 * Callbacks DeductionSortPresenter uses to show data, redraw a moved row, and close the screen.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

import com.cloud.api.bean.Deduction;

import java.util.List;

interface DeductionSortView {

    void showDeductions(boolean isActive, List<Deduction> deductions);

    void notifyItemMoved(int fromIndex, int toIndex);

    void closeView();

}
