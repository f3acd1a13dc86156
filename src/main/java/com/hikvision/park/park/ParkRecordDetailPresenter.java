/*
 * Loads one parking record's fee details for the attached screen, keeps them current, and drives
 * coupon choice, payment order creation and advert display. Attaching the view starts a Timer that
 * fires immediately and then every 120 seconds. Each tick posts to a Handler, which calls
 * loadRecord(false). loadRecord sends the plate, record, park and current coupon state and code,
 * then stores the returned record and coupon for later requests, showPayDialog and createOrder.
 * init must run before attach, because the first tick loads at once.
 */
package com.hikvision.park.park;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.UserSession;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.datong.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ParkRecordDetailPresenter extends BasePresenter<RecordDetailView> {
  private String plateNo;
  private Long parkId;
  private Long recordId;

  // 优惠券状态：1.使用优惠券 2.不使用
  private Integer couponState;
  private String couponCode;

  private ParkRecordInfo recordInfo;

  private Timer refreshTimer;
  private TimerTask refreshTask;
  /**
   * Messages from the Timer thread are handled on the looper of the thread that created this
   * presenter. loadRecord and the view calls therefore run there, not on the Timer thread.
   */
  private Handler refreshHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      loadRecord(false);
    }
  };

  private List<AdvertisingInfo> adverts = null;

  /**
   * Seconds between refreshes. Scheduling multiplies this by 1000, giving 120000 ms.
   */
  private static final int REFRESH_INTERVAL = 120;

  public void loadRecord(final boolean compareFee) {
    // 如果已经detach，不刷新了
    if (isDisposed())
      return;

    // The request carries couponState and couponCode as last stored. A coupon that was applied, or
    // returned by the server, therefore stays in effect across timer refreshes.
    requestSimple(apiClient.getParkRecordDetailInfo(plateNo, recordId, parkId, couponState, couponCode), info -> {
      if (isInvalidRecord(info)) {
        getAttachedView().showFeeError(info.getFeeErrorText());
        return;
      }
      getAttachedView().hideRefreshView();
      getAttachedView().showRecord(info);
      getAttachedView().showPayButton(info.isSupportPayment() && calcPayLeft(info) > 0, calcPayLeft(info));
      getAttachedView().showPaymentState(info.isSupportPayment(), calcPayLeft(info));
      // compareFee is true only when refresh found a valid earlier record. recordInfo still holds
      // that earlier record here, because it is overwritten only at the end of this callback.
      if (compareFee && info.isSupportPayment()) {
        if (calcPayLeft(info) == calcPayLeft(recordInfo)) {
          if (calcPayLeft(info) == 0) {
            getAttachedView().showPaidAll(info);
          } else {
            getAttachedView().showSameFee(info, calcPayLeft(info));
          }
        } else {
          getAttachedView().showFeeChanged(info, calcPayLeft(info));
        }
      }
      // busiType为1时不需要再刷新了
      if (isBusiTypeOne(info)) {
        stopRefreshTimer();
      }
      recordInfo = info;
      couponState = info.getCouponState();
      couponCode = getCouponCodeOrEmpty(info);
    });
  }

  public void init(String plateNo, Long parkId, Long recordId) {
    this.plateNo = plateNo;
    this.parkId = parkId;
    this.recordId = recordId;
    this.couponState = ConfigStore.isCoupon() ? 1 : 2;
    this.couponCode = "";
  }

  public void refresh() {
    loadRecord(!isInvalidRecord(recordInfo));
  }

  @Override
  protected void detachView() {
    super.detachView();
  }

  @Override
  protected void destroy() {
    super.destroy();
    stopRefreshTimer();
  }

  @Override
  protected void attachView(RecordDetailView view) {
    super.attachView(view);
    startRefreshTimer();
    // Adverts load only while the list is still null. A response with a null list leaves it null,
    // so the next attach asks again.
    if (adverts == null)
      loadAdverts();
  }

  private int calcPayLeft(ParkRecordInfo info) {
    // Returns -1 when the amount left is missing, and returns 0 or less unchanged. Example: 500
    // left, 200 prepaid and a 400 discount gives -100, which is clamped to 0.
    int payLeft = (info.getShouldPayLeft() == null ? -1 : info.getShouldPayLeft());
    if (payLeft > 0) {
      // 减掉已经缴费后的金额
      if (info.getPreCharge() != null) {
        payLeft = payLeft - info.getPreCharge();
      }
      if (info.getDiscount() != null) {
        payLeft = payLeft - info.getDiscount();
      }
      payLeft = payLeft < 0 ? 0 : payLeft;
    }
    return payLeft;
  }

  public void applyCoupon(String couponCode) {
    // An empty or null code switches coupons off (state 2). The code is stored as given, and the
    // record is reloaded without a fee comparison.
    couponState = 1;
    if (TextUtils.isEmpty(couponCode)) {
      couponState = 2;
    }
    this.couponCode = couponCode;
    loadRecord(false);
  }

  public void showPayDialog() {
    // Unlike calcPayLeft, this subtracts only the prepayment: 500 left and 200 prepaid passes 300.
    // The chooser opens only for coupon state 1 or 2.
    int couponState = recordInfo.getCouponState();
    if (couponState == 1 || couponState == 2) {
      // 只减掉预缴金额，不减优惠金额
      int payLeft = (recordInfo.getShouldPayLeft() == null ? -1 : recordInfo.getShouldPayLeft());
      if (payLeft > 0) {
        if (recordInfo.getPreCharge() != null) {
          payLeft = payLeft - recordInfo.getPreCharge();
        }
        payLeft = payLeft < 0 ? 0 : payLeft;
      }
      getAttachedView().openCouponChooser(plateNo, ParkRecordDetailPresenter.this.parkId, recordInfo.getBusiType(), getCouponCodeOrEmpty(recordInfo), recordInfo.getParkTime(), payLeft);
    }
  }

  public void createOrder(final ParkRecordInfo info) {
    // Pay type is 3 without a coupon code and 99 with one. The busiType comes from the last stored
    // record, not from info.
    int payType = 3;
    if (!TextUtils.isEmpty(couponCode)) {
      payType = 99;
    }
    requestSimple(apiClient.createSingleBillPayOrder(plateNo, parkId,
            payType, couponCode, recordInfo.getBusiType()), bean -> getAttachedView().onOrderCreated(info, bean.getOrderNo()));
  }

  private boolean isInvalidRecord(ParkRecordInfo info) {
    return null == info
            || info.getShouldPayLeft() == null
            || info.getShouldPayLeft() < 0
            || info.getShouldPayTotal() == null
            || info.getShouldPayTotal() < 0;
  }


  private boolean isBusiTypeOne(ParkRecordInfo info) {
    return info != null && info.getBusiType() == 1;
  }

  private void startRefreshTimer() {
    // Cancels any earlier timer first, so a repeated attach does not leave two schedules running.
    stopRefreshTimer();
    refreshTimer = new Timer();
    refreshTask = new TimerTask() {
      @Override
      public void run() {
        refreshHandler.sendEmptyMessage(0);
      }
    };
    refreshTimer.schedule(refreshTask, 0L, REFRESH_INTERVAL * 1000L);
  }

  private void stopRefreshTimer() {
    if (refreshTimer != null) {
      refreshTimer.cancel();
      if (refreshTask != null) {
        refreshTask.cancel();
      }
    }
  }

  private String getCouponCodeOrEmpty(ParkRecordInfo info) {
    return info.getCouponInfo() != null && !TextUtils.isEmpty(info.getCouponInfo().getCouponCode()) ?
            info.getCouponInfo().getCouponCode() : "";
  }

  public void clickAdvert(int position) {
    // Positions at or beyond the list size are ignored, and so are adverts without a URL.
    if (adverts != null && adverts.size() > position) {
      AdvertisingInfo advertisingInfo = adverts.get(position);
      if (!TextUtils.isEmpty(advertisingInfo.getAdvertUrl()))
        getAttachedView().openAdvert(advertisingInfo);
    }
  }

  /**
   * 获取广告信息（未定位时取全国）
   */
  private void loadAdverts() {
    String cityName = UserSession.getInstance(getContext()).getLocateCity();
    requestSimple(apiClient.getAdvertisingList(TextUtils.isEmpty(cityName) ? getContext().getString(R.string.whole_nation) : cityName), result -> {
      adverts = result.getList();
      if (adverts != null && adverts.size() > 0)
        getAttachedView().showAdverts(adverts);
    });
  }
}
