/*
 * Connects FeedbackRecordDetailFragment to its inflated layout by looking up eleven required views
 * and assigning each to the matching fragment field; no listeners are attached. unbind nulls the
 * target and every field it set, so the fragment drops its view references. A second call to
 * unbind throws IllegalStateException.
 */
package com.hikvision.park.customerservice.reply.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.datong.R;

public class FeedbackRecordDetailFragment_ViewBinding implements Unbinder {

  private FeedbackRecordDetailFragment target;

  @UiThread
  public FeedbackRecordDetailFragment_ViewBinding(FeedbackRecordDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at bind time with a
    // message naming the field.
    target.mFeedbackContentTv = Utils
        .findRequiredViewAsType(source, R.id.feedback_content_tv, "field 'mFeedbackContentTv'",
            TextView.class);
    target.mParkInTimeTv = Utils
        .findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'",
            TextView.class);
    target.mParkStateTv = Utils
        .findRequiredViewAsType(source, R.id.park_state_tv, "field 'mParkStateTv'",
            TextView.class);
    // The plate number view must be a PlateNumTextView, not just a TextView.
    target.mPlateNumTv = Utils
        .findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'",
            PlateNumTextView.class);
    target.mParkNameTv = Utils
        .findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'",
            TextView.class);
    target.mParkTotalTimeTv = Utils
        .findRequiredViewAsType(source, R.id.park_total_time_tv, "field 'mParkTotalTimeTv'",
            TextView.class);
    target.mFeeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'mFeeTv'",
        TextView.class);
    target.mAssociatedBillLayout = Utils
        .findRequiredViewAsType(source, R.id.associated_bill_layout, "field 'mAssociatedBillLayout'",
            LinearLayout.class);
    target.mReplyContentTv = Utils
        .findRequiredViewAsType(source, R.id.reply_content_tv, "field 'mReplyContentTv'",
            TextView.class);
    target.mReplyTitleTv = Utils
        .findRequiredViewAsType(source, R.id.reply_title_tv, "field 'mReplyTitleTv'",
            TextView.class);
    // mRootSv must be bound here, because onCreateView hides it right after binding.
    target.mRootSv = Utils
        .findRequiredViewAsType(source, R.id.root_sv, "field 'mRootSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackRecordDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields, so a repeat call sees null and throws.
    this.target = null;

    // Fields are nulled so the fragment does not keep the destroyed layout's views.
    target.mFeedbackContentTv = null;
    target.mParkInTimeTv = null;
    target.mParkStateTv = null;
    target.mPlateNumTv = null;
    target.mParkNameTv = null;
    target.mParkTotalTimeTv = null;
    target.mFeeTv = null;
    target.mAssociatedBillLayout = null;
    target.mReplyContentTv = null;
    target.mReplyTitleTv = null;
    target.mRootSv = null;
  }
}
