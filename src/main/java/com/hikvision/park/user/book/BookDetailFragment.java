/*
 * Shows one booking order. The order number comes from the fragment arguments, the presenter is
 * asked to load it, and showOrder turns the order's numeric state into which views are visible and
 * what they say. In state 1 a BookDetailCommonFragment child with a countdown fills the middle
 * container, and when the countdown ends it asks the presenter to reload, so the screen can redraw
 * in a later state. The last order shown is kept in bookOrder, and the navigation, parking detail
 * and book-again handlers read it, so those taps depend on showOrder having run.
 */
package com.hikvision.park.user.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.book.checkorder.BookDetailCommonFragment;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.feature.MapNavigator;
import com.hikvision.park.common.user.PlateFormatter;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;

public class BookDetailFragment extends BaseMvpFragment<BookOrderDetailPresenter> implements BookOrderDetailView {

    @BindView(R.id.detail_img)
    ImageView mDetailImg;

    @BindView(R.id.book_state_tv)
    TextView mBookStateTv;

    @BindView(R.id.book_hint_tv)
    TextView mBookHintTv;

    @BindView(R.id.navi_img_btn)
    ImageButton mNaviImgBtn;

    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;

    @BindView(R.id.park_addr_tv)
    TextView mParkAddrTv;

    @BindView(R.id.book_detail_layout)
    LinearLayout mBookDetailLayout;

    @BindView(R.id.book_detail_common_fl)
    FrameLayout mBookDetailCommonFl;

    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;

    @BindView(R.id.berth_no_tv)
    TextView mBerthNoTv;

    @BindView(R.id.package_tv)
    TextView mPackageTv;

    @BindView(R.id.order_time_tv)
    TextView mOrderTimeTv;

    @BindView(R.id.payment_tv)
    TextView mPaymentTv;

    @BindView(R.id.order_no_tv)
    TextView mOrderNoTv;

    @BindView(R.id.book_again_btn)
    Button mBookAgainBtn;

    @BindView(R.id.parking_info_layout)
    RelativeLayout mParkingInfoLayout;

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Last order passed to showOrder with a non-null state; stays null until then.
     */
    private BookOrderInfo bookOrder;
    private String orderNo;

    @Override
    public BookOrderDetailPresenter createPresenter() {
        return new BookOrderDetailPresenter();
    }

    @Override
    public boolean shouldLoadData() {
        // Starts loading the order for the orderNo that onCreate read from the arguments.
        presenter.loadOrder(orderNo);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BookDetailActivity and the list fragment's item click both set this argument under
        // order_no.
        orderNo = getArguments().getString("order_no");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_order_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showOrder(BookOrderInfo bookOrder) {
        // A null state leaves every view and bookOrder untouched, so a click handler still sees
        // the previous order if one was shown.
        if (bookOrder.getOrderState() == null) {
            return;
        }
        // State 1 is the active booking: navigation is offered, and the detail block is replaced
        // by the common child fragment.
        if (bookOrder.getOrderState().intValue() == 1) {
            mBookStateTv.setText(R.string.book_state_success);
            // The end time arrives as a numeric string and is parsed to a long before DateUtils
            // formats it into the hint.
            mBookHintTv.setText(getString(R.string.book_success_hint,
                    DateUtils.timeStampToTime(Long.valueOf(bookOrder.getEndTime()))));
            mNaviImgBtn.setVisibility(View.VISIBLE);
            mDetailImg.setVisibility(View.GONE);
            mBookDetailLayout.setVisibility(View.GONE);
            mBookAgainBtn.setVisibility(View.GONE);
            mBookDetailCommonFl.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putSerializable("order", bookOrder);
            bundle.putBoolean("is_from_order_check", false);
            BookDetailCommonFragment bookDetailCommonFragment = new BookDetailCommonFragment();
            bookDetailCommonFragment.setOnCountDownFinishListener(new BookDetailCommonFragment.OnCountDownFinishListener() {
                @Override
                public void onCountDownFinish() {
                    // When the child's countdown ends, the order is fetched again, so the screen
                    // can move to a later state without user action.
                    presenter.reloadOrder();
                }
            });
            bookDetailCommonFragment.setArguments(bundle);

            // Each call to showOrder in state 1 replaces the child fragment in the same container,
            // so a reload while still active keeps only one.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.book_detail_common_fl, bookDetailCommonFragment);
            transaction.commit();
        } else {
            // States 2 to 6 each pick a title and hint, then fall through to the shared detail
            // block below; for example, state 5 shows cancel_refunding with
            // system_error_refunding_hint.
            if (bookOrder.getOrderState().intValue() == 2) {
                mBookStateTv.setText(R.string.finished);
                mBookHintTv.setText(R.string.book_order_finished);
                mNaviImgBtn.setVisibility(View.GONE);
                mDetailImg.setVisibility(View.VISIBLE);
                mBookDetailLayout.setVisibility(View.VISIBLE);
                // Only a finished order (state 2) offers booking again, which is why
                // onBookAgainBtnClicked can rely on bookOrder being set.
                mBookAgainBtn.setVisibility(View.VISIBLE);
            } else if (bookOrder.getOrderState().intValue() == 3
                    || bookOrder.getOrderState().intValue() == 5) {
                mBookStateTv.setText(R.string.cancel_refunding);
                mBookHintTv.setText(bookOrder.getOrderState().intValue() == 3 ?
                        R.string.cancel_refunding_hint : R.string.system_error_refunding_hint);
                mNaviImgBtn.setVisibility(View.GONE);
                mDetailImg.setVisibility(View.VISIBLE);
                mBookDetailLayout.setVisibility(View.VISIBLE);
                mBookAgainBtn.setVisibility(View.GONE);
            } else if (bookOrder.getOrderState().intValue() == 4
                    || bookOrder.getOrderState().intValue() == 6) {
                mBookStateTv.setText(R.string.cancel_refunded);
                mBookHintTv.setText(bookOrder.getOrderState().intValue() == 4 ?
                        R.string.cancel_refunded_hint : R.string.system_error_refunded_hint);
                mNaviImgBtn.setVisibility(View.GONE);
                mDetailImg.setVisibility(View.VISIBLE);
                mBookDetailLayout.setVisibility(View.VISIBLE);
                mBookAgainBtn.setVisibility(View.GONE);
            } else {
                // 其他状态只显示停车场信息
                this.bookOrder = bookOrder;
                // Any other state, such as 0 or 7, changes only the name and address; visibility
                // and detail texts keep whatever an earlier call set.
                mParkNameTv.setText(bookOrder.getParkingName());
                mParkAddrTv.setText(bookOrder.getParkingAddr());
                return;
            }

            // Hides the child container that a previous state 1 call may have shown.
            mBookDetailCommonFl.setVisibility(View.GONE);

            mPlateNoTv.setText(getString(R.string.book_plate, PlateFormatter.formatPlateNumber(getResources(), bookOrder.getPlateNo())));
            // An order with no lock shows the no_lock_berth text as its berth number.
            mBerthNoTv.setText(getString(R.string.berth_number, bookOrder.getLock() == null ?
                    getString(R.string.no_lock_berth) : bookOrder.getLock().getBerthNo()));
            int price = bookOrder.getPrice();
            // Duration is the millisecond difference of two numeric strings: start 1000000 and end
            // 8200000 give 7200000, which formatDurationAndPrice shows as 7200 seconds.
            int duration = (int) (Long.valueOf(bookOrder.getEndTime()) - Long.valueOf(bookOrder.getStartTime()));
            mPackageTv.setText(getString(R.string.book_package_info, formatDurationAndPrice(duration, price)));
            mOrderTimeTv.setText(getString(R.string.order_time, DateUtils.timeStampToMinuteStr(Long.valueOf(bookOrder.getCreateTime()))));
            mPaymentTv.setText(getString(R.string.pay_type_colon, bookOrder.getPayType()));
            mOrderNoTv.setText(getString(R.string.order_no_format, bookOrder.getOrderNo()));
        }
        // Shared tail for states 1 to 6: remembers the order for the click handlers and shows the
        // parking name and address.
        this.bookOrder = bookOrder;
        mParkNameTv.setText(bookOrder.getParkingName());
        mParkAddrTv.setText(bookOrder.getParkingAddr());
    }

    private String formatDurationAndPrice(int duration, int price) {
        // 获取总时长
        String totalTimeStr = TimeTransUtils.transSecondsToHm(getResources(), duration / 1000);
        // Milliseconds are divided by 1000 before TimeTransUtils formats them; the price goes as a
        // long through AmountUtils.fen2yuan into the yuan string, joined to the time by one space.
        return totalTimeStr + " " + getString(R.string.yuan, AmountUtils.fen2yuan(Long.valueOf(price)));
    }

    @Override
    public void showLocationError() {
        ToastUtils.showShortToast(getContext(), R.string.parking_latlng_error, false);
    }

    @Override
    public void showRoute(double fromLongitude, double fromLatitude, double toLongitude, double toLatitude) {
        // MapNavigator takes latitude before longitude, the reverse of this callback's parameters,
        // so the arguments are swapped here; the destination name comes from bookOrder.
        MapNavigator.startNavi(getActivity(), getString(R.string.self_location), fromLatitude, fromLongitude,
                bookOrder.getParkingName(), toLatitude, toLongitude);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, so no view may be touched after this until
        // onCreateView binds again.
        unbinder.unbind();
    }

    @OnClick(R.id.navi_img_btn)
    public void onNaviImgBtnClicked() {
        Analytics.recordEventLabel(getActivity(), "navigation", "预订订单详情导航入口");
        // The navigation button is visible only in state 1, so bookOrder is set by the time this
        // runs.
        presenter.navigateToOrderLocation();
    }

    @OnClick(R.id.parking_info_layout)
    public void onParkingInfoClicked() {
        // bookOrder is stored only after the null-state check, so getOrderState is non-null here;
        // before any order is shown, the tap does nothing.
        if (bookOrder != null && bookOrder.getOrderState().intValue() != 1) {
            // 如果预约有效，则不响应点击跳转停车场详情
            Analytics.recordEventLabel(getActivity(), "park_details", "预订订单详情入口");
            Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
            intent.putExtra("park_id", bookOrder.getParkId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.book_again_btn)
    public void onBookAgainBtnClicked() {
        Analytics.recordEventLabel(getActivity(), "book_repeat_book", "详情入口");
        // 以相同停车场和车牌重新预订
        Intent intent = new Intent(getActivity(), BookOrderCreateActivity.class);
        Bundle bundle = new Bundle();
        // The booking screen receives its data as a Bundle nested under the bundle extra, not as
        // direct intent extras; park and plate come from the order shown.
        bundle.putLong("park_id", bookOrder.getParkId());
        bundle.putString("park_name", bookOrder.getParkingName());
        bundle.putString("park_addr", bookOrder.getParkingAddr());
        PlateInfo plateInfo = new PlateInfo();
        plateInfo.setPlateNo(bookOrder.getPlateNo());
        plateInfo.setPlateColor(bookOrder.getPlateColor());
        bundle.putSerializable("plate_info", plateInfo);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // The title is set on every resume, so it is restored when this fragment comes back to the
        // front.
        setToolbarTitle(getString(R.string.book_order_detail));
        super.onResume();
    }
}
