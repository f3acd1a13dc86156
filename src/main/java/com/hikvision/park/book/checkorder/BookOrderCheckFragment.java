/*
 * Shows the outcome of a booking payment. A spinning loading image stays up while the presenter
 * polls the order state, then a success, failed or still-handling state replaces it. On success it
 * fetches the order detail, parses the park coordinates for the navigation button and embeds the
 * detail fragment flagged as coming from order check. Park name, address and order number are read
 * from the arguments in onCreate, before the view is built. Failure offers a button that just
 * finishes the activity.
 */
package com.hikvision.park.book.checkorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.OrderState;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.feature.MapNavigator;
import com.hikvision.park.datong.R;

public class BookOrderCheckFragment extends BaseMvpFragment<BookOrderCheckPresenter>
        implements BookOrderCheckView {

    /**
     * Views are looked up in onCreateView and changed by the presenter callbacks, so those
     * callbacks must only arrive while the view exists.
     */
    private ImageView stateImg;
    private TextView stateTv;

    private String orderNo;
    private String parkName;
    private String parkAddr;
    /**
     * Zero until showOrderDetail parses the park position.
     */
    private double latitude;
    private double longitude;

    private ImageButton naviBtn;
    private Button bookAgainBtn;

    /**
     * Limits the initial toolbar title to the first resume, so a later resume does not overwrite a
     * success, failed or handling title.
     */
    private boolean isFirstResume = true;

    @Override
    public boolean shouldLoadData() {
        // Starts the state poll using the order number from the arguments.
        presenter.queryOrderState(orderNo);
        return false;
    }

    @Override
    public BookOrderCheckPresenter createPresenter() {
        return new BookOrderCheckPresenter();
    }

    @Override
    public void showFailed(OrderState orderState) {
        setToolbarTitle(getString(R.string.book_berth_failed));
        // The loading animation is stopped before the image is swapped, in each of the three
        // states.
        stateImg.clearAnimation();
        stateImg.setImageResource(R.drawable.ic_order_failed);
        stateTv.setText(R.string.book_failed);
        bookAgainBtn.setVisibility(View.VISIBLE);
        // Booking again just closes this screen.
        bookAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void showSuccess(OrderState orderState) {
        // 预订成功，显示预订成功状态，并调用订单详情接口获取预订订单详细信息
        setToolbarTitle(getString(R.string.book_berth_success));
        stateImg.clearAnimation();
        stateImg.setImageResource(R.drawable.ic_order_success);
        stateTv.setText(R.string.book_success);
        // The detail reply arrives in showOrderDetail.
        presenter.loadOrderDetail(orderNo);
    }

    @Override
    public void showHandling(OrderState orderState) {
        // 轮询超过一定次数，仍然在处理中，显示处理中状态
        setToolbarTitle(getString(R.string.book_berth_handler));
        stateImg.clearAnimation();
        stateImg.setImageResource(R.drawable.ic_order_handle);
        stateTv.setText(getString(R.string.handle_book_wait));
    }

    @Override
    public void showOrderDetail(BookOrderInfo orderDetail) {
        naviBtn.setVisibility(View.VISIBLE);
        // Coordinates arrive as strings and are parsed here; navigation before this uses 0,0,
        // which is why the button stays hidden until now, and stays hidden for a lot without a
        // position.
        try {
            latitude = Double.valueOf(orderDetail.getLatitude());
            longitude = Double.valueOf(orderDetail.getLongitude());
        } catch (NumberFormatException | NullPointerException e) {
            PLog.e(e);
            naviBtn.setVisibility(View.GONE);
        }
        // The arguments mark the detail fragment as coming from order check, so it shows the
        // booking hint and hides its cancel button.
        BookDetailCommonFragment fragment = new BookDetailCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orderDetail);
        bundle.putBoolean("is_from_order_check", true);
        fragment.setArguments(bundle);
        // The child fragment manager ties the detail fragment's lifetime to this fragment.
        FragmentManager childFm = getChildFragmentManager();
        FragmentTransaction transaction = childFm.beginTransaction();
        transaction.add(R.id.book_detail_common_fl, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the order number stays null when the poll starts.
        if (bundle != null) {
            parkName = bundle.getString("park_name");
            orderNo = bundle.getString("order_no");
            parkAddr = bundle.getString("park_addr");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            setToolbarTitle(getString(R.string.book_berth));
            isFirstResume = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_order_check, container, false);
        stateImg = (ImageView) view.findViewById(R.id.state_img);
        // The loading animation keeps spinning until one of the state callbacks clears it.
        stateImg.setImageResource(R.drawable.loading_after_payment);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        stateImg.startAnimation(anim);
        TextView parkNameTv = (TextView) view.findViewById(R.id.park_name_tv);
        parkNameTv.setText(parkName);
        TextView parkAddrTv = (TextView) view.findViewById(R.id.park_addr_tv);
        parkAddrTv.setText(parkAddr);
        naviBtn = view.findViewById(R.id.navi_img_btn);
        naviBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.recordEventLabel(getActivity(), "navigation", "预订支付结果导航入口");
                // The origin is passed as 0,0 with a self-location label, and the destination is
                // the parsed park position.
                MapNavigator.startNavi(getActivity(), getString(R.string.self_location), 0, 0,
                        parkName, latitude, longitude);
            }
        });
        // Hidden until the order detail has loaded.
        naviBtn.setVisibility(View.GONE);
        bookAgainBtn = view.findViewById(R.id.book_again_btn);
        stateTv = (TextView) view.findViewById(R.id.state_tv);
        stateTv.setText(getString(R.string.handle_book));

        return view;
    }
}
