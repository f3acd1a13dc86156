/*
 * Empty view contract that types the berth picker's presenter.
 */
package com.hikvision.park.bag.chooseberth;

interface ChooseBerthView {
}
