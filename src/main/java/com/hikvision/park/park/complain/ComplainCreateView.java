/*
 * Callbacks the creation presenter uses to report eligibility and a finished submission.
 */
package com.hikvision.park.park.complain;

import com.cloud.api.bean.BillComplainInfo;

/**
 * 账单申诉
 *
 */
interface ComplainCreateView {

    void onCanComplain(BillComplainInfo info);

    void onCannotComplain();

    void onComplainSubmitted();

}
