/*
 * Sends feedback text to the server through apiClient and notifies the attached view on success.
 */
package com.hikvision.park.customerservice.feedback;

import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

  public void submitFeedback(String feedback) {
    // Empty text is only logged, and no request is sent.
    if (TextUtils.isEmpty(feedback)) {
      PLog.w("feedback content is empty");
      return;
    }
    Long userId = accountManager.getUserId();
    // If there is no user id, 0L is sent instead of aborting the request.
    if (userId == null) {
      userId = 0L;
    }
    requestSimple(apiClient.feedback(feedback, 1, userId),
        baseBean -> getAttachedView().onSubmitSuccess());
  }
}
