/*
 * Fetches a feedback record's detail and passes it to the attached view, remembering the requested
 * id and the last result.
 */
package com.hikvision.park.customerservice.reply.detail;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.common.base.BasePresenter;

public class FeedbackRecordDetailPresenter extends BasePresenter<FeedbackRecordDetailView> {

  private Long recordId;
  private Feedback feedback;

  @Override
  protected void attachView(FeedbackRecordDetailView view) {
    super.attachView(view);
    // Reload when the view attaches before any detail has been received
    if (recordId != null && feedback == null) {
      loadFeedback(recordId);
    }
  }

  public void loadFeedback(Long recordId) {
    this.recordId = recordId;
    // The result is stored before it is shown, so a later attachView knows no refetch is needed.
    requestSimple(apiClient.getFeedbackDetail(recordId), result -> {
      this.feedback = result;
      getAttachedView().showFeedback(result);
    });
  }
}
