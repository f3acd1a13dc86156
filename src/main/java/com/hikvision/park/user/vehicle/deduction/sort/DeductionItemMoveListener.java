/*
 * Receives drag moves from TouchCallback as from and to adapter positions.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

/**
 * Description
 * Deduction项滑动监听
 */
interface DeductionItemMoveListener {

    boolean onItemMove(int fromIndex, int index);
}
