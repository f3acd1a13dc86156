/*
 * Callback the feedback presenter uses once a submission succeeds.
 */
package com.hikvision.park.customerservice.feedback;

interface FeedbackView {

  void onSubmitSuccess();
}
