/*
 * Shows the result of a merchant coupon purchase while its presenter polls the order state. The
 * order number comes from the arguments read in onCreate, and shouldLoadData passes it to the
 * presenter. The presenter then calls back onOrderSucceeded, onOrderFailed or onOrderHandling.
 * Each callback stops the loading animation started in onCreateView and swaps in a result icon,
 * text and buttons. The coupon name, type name and batch id are kept only so they can be forwarded
 * to the give-coupon screen.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;

public class MerchantCouponOrderCheckFragment extends BaseMvpFragment<MerchantCouponOrderCheckPresenter>
        implements MerchantCouponOrderCheckView {

    @BindView(R.id.state_img)
    ImageView mStateImg;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    /**
     * Holds the finish and give buttons, which are shown together only after a successful
     * purchase.
     */
    @BindView(R.id.double_btn_layout)
    LinearLayout mDoubleBtnLayout;
    
    private String orderNo;

    private String couponName;

    private String typeName;

    private Unbinder unbinder;
    /**
     * Read with Bundle.getInt, so it is 0 when the arguments carry no batch_id.
     */
    private int batchId;

    @Override
    public boolean shouldLoadData() {
        // Starts the first query, and further polling then runs inside the presenter. It relies on
        // orderNo having been read in onCreate; without arguments it is null.
        presenter.queryOrder(orderNo);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: null for the strings and 0 for batchId.
        if (bundle != null){
            orderNo = bundle.getString("order_no");
            couponName = bundle.getString("coupon_name");
            typeName = bundle.getString("type_name");
            batchId = bundle.getInt("batch_id");
        }
    }

    @Override
    public MerchantCouponOrderCheckPresenter createPresenter() {
        return new MerchantCouponOrderCheckPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_order_check, container, false);
        // Binding must happen before the views below are touched. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mStateImg.setImageResource(R.drawable.loading_after_payment);
        // The loading image keeps animating until one of the three result callbacks clears it.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        mStateImg.startAnimation(animation);
        mStateTv.setText(getString(R.string.biz_handling));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and button click listeners set up by the binding in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.purchase_coupon));
    }

    /**
     * 订单失败，开始退款
     */
    @Override
    public void onOrderFailed(OrderState orderState) {
        // The animation is cleared before the image is replaced; otherwise the result icon would
        // keep playing the loading animation.
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.purchase_failed_and_refunding);
        // Only the single back button is shown on failure, and the success button pair stays
        // hidden.
        mBackBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 订单轮询到成功时，调用
     */
    @Override
    public void onOrderSucceeded(OrderState orderState) {
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.purchase_success);
        // Reveals the finish and give buttons instead of the single back button.
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 3次轮询都未成功或失败时，提示订单处理中，同时显示“返回”按钮。
     */
    @Override
    public void onOrderHandling(OrderState orderState) {
        // Reached once the presenter has queried three times and still sees the pending state.
        mStateImg.clearAnimation();
        mStateImg.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.biz_handling_and_wait));
        mBackBtn.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.back_btn, R.id.finish_btn,R.id.to_give_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and finish share the same action: closing the hosting activity.
            case R.id.back_btn:
            case R.id.finish_btn:
                getActivity().finish();
                break;
            case R.id.to_give_btn:
                Intent intent = new Intent(getActivity(), MerchantCouponGiveActivity.class);
                // Packs batch_id, coupon_name and type_name under the "bundle" extra. This is the
                // same layout this screen's own activity uses to pass its arguments.
                Bundle bundle = new Bundle();
                bundle.putInt("batch_id", batchId);
                bundle.putString("coupon_name", couponName);
                bundle.putString("type_name", typeName);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
        }
    }

}
