/*
 * Callback the detail presenter uses to hand a fetched feedback record to the screen.
 */
package com.hikvision.park.customerservice.reply.detail;

import com.cloud.api.bean.Feedback;

interface FeedbackRecordDetailView {

  void showFeedback(Feedback feedback);
}
