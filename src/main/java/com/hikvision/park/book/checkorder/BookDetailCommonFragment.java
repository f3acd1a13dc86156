/*
 * Shows one booking order's berth, plate and end-time hint with a live countdown, and lets the
 * user cancel it through a server preview dialog. The order passed in the arguments fills the
 * views at once; each server reload then goes through showOrderDetail. That method replaces the
 * order and either starts a fresh per-second timer or ends the countdown. The timer's ticks switch
 * the cancel button on the remaining time. The flag for coming from the order check page hides the
 * cancel button and is the only case in which the finished state changes the views.
 */
package com.hikvision.park.book.checkorder;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.BookOrderCancelPreviewInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.datong.R;

public class BookDetailCommonFragment extends BaseMvpFragment<BookDetailCommonPresenter>
        implements BookDetailCommonView {
    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.berth_no_tv)
    TextView mBerthNoTv;
    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.book_hint_tv)
    TextView mBookHintTv;
    @BindView(R.id.count_down_tv)
    TextView mCountDownTv;
    @BindView(R.id.cancel_btn)
    TextView mCancelBtn;

    /**
     * Set from the arguments in onCreate and replaced by each loaded detail, so the timer and the
     * cancel request use the newest copy.
     */
    private BookOrderInfo orderInfo;
    private boolean fromOrderCheck;

    /**
     * At most one timer is live; each new detail or onPause cancels the previous one.
     */
    private OrderCountDownTimer countDownTimer;
    private OnCountDownFinishListener listener;

    Unbinder unbinder;

    /**
     * True while more than getCancelTimeLimit() seconds remain, e.g. a limit of 600 with 700000 ms
     * left gives 700000 > 600000, true.
     */
    private boolean isCancelTimeExpired(BookOrderInfo orderDetail, long millisUntilFinished) {
        int cancelTime = orderDetail.getCancelTimeLimit();
        return millisUntilFinished > cancelTime * 1000L;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_detail_common, container, false);
        unbinder = ButterKnife.bind(this, view);

        // An order with no lock shows the no-lock-berth text instead of a berth number.
        mBerthNoTv.setText(getString(R.string.berth_number,
                orderInfo.getLock() == null ? getString(R.string.no_lock_berth) : orderInfo.getLock().getBerthNo()));
        mPlateNoTv.setText(orderInfo.getPlateNo());

        mBookHintTv.setVisibility(fromOrderCheck ? View.VISIBLE : View.GONE);
        // The end time arrives as a numeric string of a timestamp and is parsed before formatting;
        // a non-numeric value would throw here.
        mBookHintTv.setText(getString(R.string.book_success_hint,
                DateUtils.timeStampToTime(Long.valueOf(orderInfo.getEndTime()))));
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mCancelBtn.setVisibility(fromOrderCheck ? View.INVISIBLE : View.VISIBLE);

        return view;
    }

    @Override
    public boolean shouldLoadData() {
        // Refreshes the order from the server; the reply reaches showOrderDetail.
        presenter.loadOrderDetail(orderInfo.getOrderNo());
        return true;
    }

    @Override
    public BookDetailCommonPresenter createPresenter() {
        return new BookDetailCommonPresenter();
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.back_btn)
    public void onBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.cancel_btn)
    public void onCancelBtnClicked() {
        // The event is recorded first, then the server is asked whether the order can be
        // cancelled; a dialog only follows a positive preview.
        Analytics.recordEvent(getActivity(), "book_cancel_action");
        presenter.checkCancelable(orderInfo.getOrderNo());
    }

    @Override
    public void showCanceled() {
        ToastUtils.showShortToast(getActivity(), R.string.book_order_canceled, true);
    }

    @Override
    public void showCancelForbidden() {
        ToastUtils.showShortToast(getActivity(), R.string.order_can_not_be_canceled, false);
    }

    @Override
    public void showOrderDetail(BookOrderInfo orderDetail) {
        this.orderInfo = orderDetail;
        if (orderDetail.getOrderState() == 1) {
            // The gap uses the server's current time from the reply rather than the device clock,
            // e.g. end 1000000 and server time 940000 give 60000 ms, so the timer below runs 61000
            // ms in 1000 ms steps.
            int remainTime = (int) (Long.valueOf(orderInfo.getEndTime()) -
                    Long.valueOf(orderInfo.getCurrSystemTime()));
            // The old timer is stopped so two timers never both write the countdown text.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new OrderCountDownTimer(remainTime + 1000, 1000);
            countDownTimer.start();
        } else {
            // Any state other than 1 ends the countdown immediately, notifying the listener just
            // as the timer's onFinish does.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (listener != null) {
                listener.onCountDownFinish();
            }
            showFinishedState();
        }
    }

    private void showFinishedState() {
        // Outside the order check flow, finishing leaves the views as they are.
        if (fromOrderCheck) {
            mCountDownTv.setVisibility(View.GONE);
            mBookHintTv.setText(getString(R.string.book_finish_hint,
                    DateUtils.timeStampToTime(Long.valueOf(orderInfo.getEndTime()))));
            mBackBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must exist and hold "order", since onCreateView reads orderInfo before any
        // server load.
        orderInfo = (BookOrderInfo) bundle.getSerializable("order");
        fromOrderCheck = bundle.getBoolean("is_from_order_check");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is not restarted on resume; only a later showOrderDetail creates a new one,
        // and onResume hides the stale countdown text until then.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCountDownTv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * An inner (non-static) class so its callbacks can read the fragment's order, flag, listener
     * and views.
     */
    class OrderCountDownTimer extends CountDownTimer {

        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onCountDownFinish();
            }
            showFinishedState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are cut to whole seconds before formatting, e.g. 61000 becomes 61.
            mCountDownTv.setText(TimeTransUtils.transSecondsToHourColonMin((int) millisUntilFinished / 1000));
            mCountDownTv.setVisibility(View.VISIBLE);
            // Cancel shows only outside the order check flow and while isCancelTimeExpired is
            // true; once the remaining time falls to the limit or below, the button hides.
            mCancelBtn.setVisibility(fromOrderCheck || !isCancelTimeExpired(orderInfo,
                    millisUntilFinished) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void showCancelPreview(BookOrderCancelPreviewInfo cancelPreviewInfo) {
        // The dialog gets the refundable deposit and explanation as arguments; only a confirming
        // choice sends the cancel request.
        OrderCancelPreviewDialog dialog = new OrderCancelPreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("refundable_deposit", cancelPreviewInfo.getRefundableDeposit());
        bundle.putString("explain", cancelPreviewInfo.getExplain());
        dialog.setArguments(bundle);
        dialog.setChooseListener(new OrderCancelPreviewDialog.OrderCancelChooseListener() {
            @Override
            public void getChooseResult(boolean isCancel) {
                if (isCancel) {
                    // The preview's cancel time is sent with the cancel request.
                    presenter.cancelOrder(orderInfo.getOrderNo(), cancelPreviewInfo.getCancelTime());
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Fired when the countdown ends, or at once when a loaded order is no longer in state 1.
     */
    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }
}
