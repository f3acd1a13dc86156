/*
 * Presenter for the berth picker; it only forwards attachView to the base class.
 */
package com.hikvision.park.bag.chooseberth;

import com.hikvision.park.common.base.BasePresenter;

public class ChooseBerthPresenter extends BasePresenter<ChooseBerthView> {

    @Override
    protected void attachView(ChooseBerthView view) {
        super.attachView(view);
    }
}
