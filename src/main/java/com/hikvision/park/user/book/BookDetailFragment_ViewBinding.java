/*
 * Connects BookDetailFragment's view fields and click handlers to an inflated layout. The
 * constructor looks up each view by id in the given root, stores it on the fragment, and gives the
 * three clickable views debouncing listeners that call the fragment's handler methods. unbind
 * clears those fields and listeners again. The two calls pair up: the constructor once, then
 * unbind once.
 */
package com.hikvision.park.user.book;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class BookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private BookDetailFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View naviButtonView;
  private View bookAgainView;
  private View parkingInfoView;

  @UiThread
  public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and the field types must agree.
    target.mBookStateTv = Utils.findRequiredViewAsType(source, R.id.book_state_tv, "field 'mBookStateTv'", TextView.class);
    target.mBookHintTv = Utils.findRequiredViewAsType(source, R.id.book_hint_tv, "field 'mBookHintTv'", TextView.class);
    View view;
    // A view that also has a click handler is fetched once, cast separately, stored for unbind,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.navi_img_btn, "field 'mNaviImgBtn' and method 'onNaviImgBtnClicked'");
    target.mNaviImgBtn = Utils.castView(view, R.id.navi_img_btn, "field 'mNaviImgBtn'", ImageButton.class);
    naviButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a rapid double tap
    // starts navigation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNaviImgBtnClicked();
      }
    });
    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    target.mParkAddrTv = Utils.findRequiredViewAsType(source, R.id.park_addr_tv, "field 'mParkAddrTv'", TextView.class);
    target.mBookDetailCommonFl = Utils.findRequiredViewAsType(source, R.id.book_detail_common_fl, "field 'mBookDetailCommonFl'", FrameLayout.class);
    target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
    target.mBerthNoTv = Utils.findRequiredViewAsType(source, R.id.berth_no_tv, "field 'mBerthNoTv'", TextView.class);
    target.mPackageTv = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'mPackageTv'", TextView.class);
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'mOrderTimeTv'", TextView.class);
    target.mPaymentTv = Utils.findRequiredViewAsType(source, R.id.payment_tv, "field 'mPaymentTv'", TextView.class);
    target.mOrderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_again_btn, "field 'mBookAgainBtn' and method 'onBookAgainBtnClicked'");
    target.mBookAgainBtn = Utils.castView(view, R.id.book_again_btn, "field 'mBookAgainBtn'", Button.class);
    bookAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookAgainBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.parking_info_layout, "field 'mParkingInfoLayout' and method 'onParkingInfoClicked'");
    target.mParkingInfoLayout = Utils.castView(view, R.id.parking_info_layout, "field 'mParkingInfoLayout'", RelativeLayout.class);
    parkingInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The parking info row calls onParkingInfoClicked, which itself ignores taps in state 1 or
        // before any order is shown.
        target.onParkingInfoClicked();
      }
    });
    target.mDetailImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'mDetailImg'", ImageView.class);
    target.mBookDetailLayout = Utils.findRequiredViewAsType(source, R.id.book_detail_layout, "field 'mBookDetailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null stops the fragment holding on to the destroyed view tree.
    target.mBookStateTv = null;
    target.mBookHintTv = null;
    target.mNaviImgBtn = null;
    target.mParkNameTv = null;
    target.mParkAddrTv = null;
    target.mBookDetailCommonFl = null;
    target.mPlateNoTv = null;
    target.mBerthNoTv = null;
    target.mPackageTv = null;
    target.mOrderTimeTv = null;
    target.mPaymentTv = null;
    target.mOrderNoTv = null;
    target.mBookAgainBtn = null;
    target.mParkingInfoLayout = null;
    target.mDetailImg = null;
    target.mBookDetailLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the fragment.
    naviButtonView.setOnClickListener(null);
    naviButtonView = null;
    bookAgainView.setOnClickListener(null);
    bookAgainView = null;
    parkingInfoView.setOnClickListener(null);
    parkingInfoView = null;
  }
}
