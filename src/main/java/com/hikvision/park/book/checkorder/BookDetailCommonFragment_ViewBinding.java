/*
 * Binds the fragment's view fields to views found by id in the inflated layout and routes cancel
 * and back clicks to its handlers, while unbind undoes all of it. Each lookup throws if the id is
 * missing or has the wrong view type, so layout and fields must match. It keeps the two clickable
 * views so their listeners can be removed later. A second unbind throws because the target is
 * cleared first.
 */
package com.hikvision.park.book.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class BookDetailCommonFragment_ViewBinding implements Unbinder {
  private BookDetailCommonFragment target;

  private View cancelBtnView;

  private View backBtnView;

  @UiThread
  public BookDetailCommonFragment_ViewBinding(final BookDetailCommonFragment target, View source) {
    this.target = target;

    View view;
    target.mBerthNoTv = Utils.findRequiredViewAsType(source, R.id.berth_no_tv, "field 'mBerthNoTv'", TextView.class);
    target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
    target.mBookHintTv = Utils.findRequiredViewAsType(source, R.id.book_hint_tv, "field 'mBookHintTv'", TextView.class);
    target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'mCountDownTv'", TextView.class);
    // The description string names both the field and the click method, so a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onCancelBtnClicked'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    // The debouncing listener lets a rapid burst of taps trigger onCancelBtnClicked once instead
    // of sending several cancel checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onBackClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailCommonFragment target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBerthNoTv = null;
    target.mPlateNoTv = null;
    target.mBookHintTv = null;
    target.mCountDownTv = null;
    target.mCancelBtn = null;
    target.mBackBtn = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
