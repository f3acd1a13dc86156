/*
 * Callback through which the presenter hands the parsed method list to the screen.
 */
package com.hikvision.park.choosepaymethod;

import com.hikvision.park.common.payment.PaymentConfigBean;

interface PayMethodView {

    /**
     * 显示pay方法
     *
     * @param config
     */
    void showPayMethods(PaymentConfigBean config);
}
