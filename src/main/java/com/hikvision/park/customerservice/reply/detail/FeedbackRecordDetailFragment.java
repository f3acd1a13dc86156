/*
 * Displays one feedback record with its reply and any linked parking bill. onCreate reads
 * record_id from the arguments, shouldLoadData asks the presenter to fetch that record, and
 * showFeedback fills the views. showFeedback then reveals the scroll view that onCreateView hid,
 * so the empty layout never shows before data arrives. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.hikvision.park.customerservice.reply.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

public class FeedbackRecordDetailFragment extends BaseMvpFragment<FeedbackRecordDetailPresenter>
    implements FeedbackRecordDetailView {

  @BindView(R.id.feedback_content_tv)
  TextView mFeedbackContentTv;
  @BindView(R.id.park_in_time_tv)
  TextView mParkInTimeTv;
  @BindView(R.id.park_state_tv)
  TextView mParkStateTv;
  @BindView(R.id.plate_num_tv)
  PlateNumTextView mPlateNumTv;
  @BindView(R.id.park_name_tv)
  TextView mParkNameTv;
  @BindView(R.id.park_total_time_tv)
  TextView mParkTotalTimeTv;
  @BindView(R.id.fee_tv)
  TextView mFeeTv;
  @BindView(R.id.associated_bill_layout)
  LinearLayout mAssociatedBillLayout;
  @BindView(R.id.reply_content_tv)
  TextView mReplyContentTv;
  @BindView(R.id.reply_title_tv)
  TextView mReplyTitleTv;
  @BindView(R.id.root_sv)
  ScrollView mRootSv;

  /**
   * Stays 0 when the fragment has no arguments.
   */
  private long recordId;
  private Unbinder unbinder;

  @Override
  public boolean shouldLoadData() {
    // Starts the fetch as a side effect and returns false.
    presenter.loadFeedback(recordId);
    return false;
  }

  @Override
  public FeedbackRecordDetailPresenter createPresenter() {
    return new FeedbackRecordDetailPresenter();
  }

  @Override
  public void showFeedback(Feedback feedback) {
    mFeedbackContentTv.setText(feedback.getFeedback());
    // Without a reply, both the reply title and the reply text are hidden; otherwise both are
    // shown along with the text.
    if (TextUtils.isEmpty(feedback.getReply())) {
      mReplyTitleTv.setVisibility(View.GONE);
      mReplyContentTv.setVisibility(View.GONE);
    } else {
      mReplyContentTv.setText(feedback.getReply());
      mReplyTitleTv.setVisibility(View.VISIBLE);
      mReplyContentTv.setVisibility(View.VISIBLE);
    }
    ParkRecordInfo billInfo = feedback.getBillInfo();
    // A null bill hides the whole bill section.
    if (billInfo != null) {
      mParkInTimeTv.setText(billInfo.getParkStartTime());
      mPlateNumTv.setText(billInfo.getPlateNo());
      mParkNameTv.setText(billInfo.getParkingName());
      String parkTimeStr = getString(R.string.park_time_colon, billInfo.getParkPeriodTime());
      mParkTotalTimeTv.setText(parkTimeStr);
      // The state label is hidden in both branches, whatever the state.
      mParkStateTv.setVisibility(View.GONE);
      // State 1 hides duration and fee; any other state shows both.
      if (billInfo.getParkState() == 1) {
        mParkTotalTimeTv.setVisibility(View.GONE);
        mFeeTv.setVisibility(View.GONE);
      } else {
        Integer shouldPayTotal = billInfo.getShouldPayTotal();
        String feeStr = "";
        // Fee text is empty when the total is null and the free string when it is 0; otherwise it
        // is rmb_sign followed by fen2yuan of the total, e.g. a total of 150 gives rmb_sign plus
        // fen2yuan(150).
        if (shouldPayTotal != null) {
          if (shouldPayTotal == 0) {
            feeStr = getString(R.string.free);
          } else {
            feeStr = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
          }
        }
        mFeeTv.setText(feeStr);
        parkTimeStr = getString(R.string.park_time_colon, billInfo.getParkPeriodTime());
        mParkTotalTimeTv.setText(parkTimeStr);
        // Duration and fee are made visible explicitly, because an earlier call with state 1 may
        // have hidden them.
        mParkTotalTimeTv.setVisibility(View.VISIBLE);
        mFeeTv.setVisibility(View.VISIBLE);
      }
      mAssociatedBillLayout.setVisibility(View.VISIBLE);
    } else {
      mAssociatedBillLayout.setVisibility(View.GONE);
    }
    mRootSv.setVisibility(View.VISIBLE);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      recordId = bundle.getLong("record_id");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_feedback_record_detail, container, false);
    unbinder = ButterKnife.bind(this, root);
    mRootSv.setVisibility(View.GONE);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    setToolbarTitle(getString(R.string.feedback_detail));
  }
}
