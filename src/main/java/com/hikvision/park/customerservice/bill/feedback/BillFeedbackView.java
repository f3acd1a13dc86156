/*
 * Callback the presenter calls once the server accepts the feedback.
 */
package com.hikvision.park.customerservice.bill.feedback;

interface BillFeedbackView {

    void onFeedbackSuccess();
}
