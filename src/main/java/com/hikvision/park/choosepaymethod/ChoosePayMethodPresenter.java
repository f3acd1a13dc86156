/*
 * Fetches the supported payment methods for an order and turns the API's comma-separated capacity
 * string into a PaymentConfigBean for the view. The parsed bean is cached: once a bean exists
 * whose isSeqThreeEnabled is false, later calls return without asking the server again.
 */
package com.hikvision.park.choosepaymethod;

import android.text.TextUtils;

import com.cloud.api.bean.PaymentCapacity;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.payment.PaymentConfigBean;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayMethodPresenter extends BasePresenter<PayMethodView> {

    private PaymentConfigBean paymentCapacity;

    /**
     * For "1,3,2" the list becomes [1,3,2], and the balance is copied because 3 is present. Empty
     * tokens, as in "1,,2", are skipped. An empty string leaves the bean's list unset.
     */
    private PaymentConfigBean parseCapacity(PaymentCapacity paymentCapacity) {
        PaymentConfigBean configBean = new PaymentConfigBean();
        String capacity = paymentCapacity.getCapacity();
        if (!TextUtils.isEmpty(capacity)) {
            String[] methods = capacity.split(",");
            List<Integer> supportList = new ArrayList<>();
            for (String method : methods) {
                if (!TextUtils.isEmpty(method)) {
                    int mMethod = Integer.parseInt(method);
                    supportList.add(mMethod);
                    // 3: 账户余额支付
                    if (mMethod == 3) {
                        configBean.setBalance(paymentCapacity.getBalance());
                    }
                }
            }
            configBean.setPaymentSeqList(supportList);
        }
        return configBean;
    }

    public void loadPaymentCapacity(long resourceCode, int orderType) {
        if (this.paymentCapacity != null && !this.paymentCapacity.isSeqThreeEnabled()) {
            return;
        }
        requestSimple(apiClient.getPaymentCapacity(resourceCode, orderType), paymentCapacity -> {
            this.paymentCapacity = parseCapacity(paymentCapacity);
            PayMethodView view = getAttachedView();
            view.showPayMethods(this.paymentCapacity);
        });
    }

}
