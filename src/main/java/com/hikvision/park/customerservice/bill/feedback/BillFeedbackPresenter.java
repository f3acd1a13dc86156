/*
 * Sends bill feedback. Empty content is logged and dropped. Otherwise submitBusinessFeedback gets
 * type 1, the bill's unique id and park id, and the text, and a successful response calls the
 * view's onFeedbackSuccess.
 */
package com.hikvision.park.customerservice.bill.feedback;

import android.text.TextUtils;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.customerservice.bill.chooselist.ResultListener;

public class BillFeedbackPresenter extends BasePresenter<BillFeedbackView> {

    public void submitFeedback(String content, ParkRecordInfo bill) {
        if (TextUtils.isEmpty(content)) {
            PLog.w("feedback content is empty");
            return;
        }
        // bill is dereferenced here without a check; the fragment enables submit only once a bill
        // is chosen.
        requestSimple(apiClient.submitBusinessFeedback(1,
                bill.getUniqueId(), bill.getParkId(), content), new ResultListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                getAttachedView().onFeedbackSuccess();
            }
        });
    }
}
