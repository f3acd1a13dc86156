/*
 * Connects FeedbackFragment to its inflated layout. The constructor looks up the count label and
 * submit button and assigns them to the fragment's fields. It routes debounced clicks to
 * onSubmitBtnClicked and each text change of the content field to onContentEtTextChanged. unbind
 * undoes all of this and may run only once per instance.
 */
package com.hikvision.park.customerservice.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class FeedbackFragment_ViewBinding implements Unbinder {

  private FeedbackFragment target;

  private View contentView;
  private TextWatcher contentWatcher;
  private View submitView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    target.mInputLenTv = Utils.findRequiredViewAsType(source, R.id.input_len_tv,
        "field 'mInputLenTv'", TextView.class);
    View view;
    // A required lookup fails with an error naming the field and method if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and "
        + "method 'onSubmitBtnClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'",
        Button.class);
    submitView = view;
    // A debounced listener, so a quick double tap is not delivered twice to onSubmitBtnClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_et, "method 'onContentEtTextChanged'");
    contentView = view;
    // Only onTextChanged is forwarded; the other two callbacks are left empty.
    contentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentEtTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contentWatcher);
  }

  @CallSuper
  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mInputLenTv = null;
    target.mSubmitBtn = null;

    // Listeners are detached so the views no longer call back into the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    ((TextView) contentView).removeTextChangedListener(contentWatcher);
    contentWatcher = null;
    contentView = null;
  }
}
