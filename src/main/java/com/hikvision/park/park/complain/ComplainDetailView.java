/*
 * Callbacks through which the detail presenter drives the fragment: complaint display, empty
 * result, call dialog and missing phone number.
 */
package com.hikvision.park.park.complain;

import com.cloud.api.bean.BillComplainInfo;

/**
 * 账单申报结果
 *
 */
interface ComplainDetailView {

    void showCallDialog(String phone);

    void showComplainInfo(BillComplainInfo complainInfo);

    void showContentEmpty();

    void showServicePhoneMissing();
}
