/*
 * Callback the presenter uses to hand over the flattened detail rows.
 */
package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BaseBean;

import java.util.List;

interface BagDetailView {

    void showDetails(List<BaseBean> details);

}
