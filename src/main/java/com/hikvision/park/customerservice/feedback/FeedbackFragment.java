/*
 * Lets the user type feedback and submit it. Each text change arrives through the view binding; it
 * stores the text, refreshes the character counter, and enables the submit button only while the
 * text is non-empty. The button passes the stored text to FeedbackPresenter, which calls
 * onSubmitSuccess to show a toast and leave the screen. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.hikvision.park.customerservice.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

public class FeedbackFragment extends BaseMvpFragment<FeedbackPresenter> implements FeedbackView {

  @BindView(R.id.input_len_tv)
  TextView mInputLenTv;
  @BindView(R.id.submit_btn)
  Button mSubmitBtn;

  private Unbinder unbinder;
  /**
   * Latest text of the content field, kept for submission; it stays null until the first text
   * change.
   */
  private String feedbackContent;

  @Override
  public boolean shouldLoadData() {
    return false;
  }

  @Override
  public FeedbackPresenter createPresenter() {
    return new FeedbackPresenter();
  }

  @OnTextChanged(R.id.content_et)
  public void onContentEtTextChanged(CharSequence s) {
    feedbackContent = s.toString();
    String numStr = getString(R.string.input_count_format, s.length());
    CharSequence charSequence = numStr;
    // Below 100 the count shows plainly; from 100 up (for example a length of 100) the first three
    // characters of the formatted count are drawn in the warning color.
    if (s.length() < 100) {
      mInputLenTv.setText(charSequence);
    } else {
      charSequence = SpanStringUtils
          .getColorSpanStr(numStr, getResources().getColor(R.color.red_warning), 0, 3);
      mInputLenTv.setText(charSequence);
    }
    // Clearing the field disables the button again, so an empty string is never offered for
    // submission from here.
    mSubmitBtn.setEnabled(!TextUtils.isEmpty(s));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_feedback, container, false);
    unbinder = ButterKnife.bind(this, root);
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
    setToolbarTitle(getString(R.string.feedback));
  }

  @OnClick(R.id.submit_btn)
  public void onSubmitBtnClicked() {
    presenter.submitFeedback(feedbackContent);
  }

  @Override
  public void onSubmitSuccess() {
    ToastUtils.showShortToast(getActivity(), R.string.feedback_success, true);
    getActivity().onBackPressed();
  }
}
