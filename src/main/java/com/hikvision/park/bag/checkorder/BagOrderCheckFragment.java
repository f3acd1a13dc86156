/*
 * Shows the result screen after a bag order is placed: the plate numbers, berth details and time
 * range from the arguments, plus a status icon and text that begin in a spinning loading state.
 * shouldLoadData asks BagOrderCheckPresenter to poll the order. The presenter then calls back one
 * of the three show methods, and each stops the animation and sets the final icon, message and
 * button label. The button finishes the host activity whatever state is shown.
 */
package com.hikvision.park.bag.checkorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.bag.PlateNumAdapter;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

import java.util.ArrayList;

public class BagOrderCheckFragment extends BaseMvpFragment<BagOrderCheckPresenter> implements BagOrderCheckView {

    /**
     * All fields below are read once from the arguments in onCreate; keys missing from the bundle
     * leave them null, zero or false.
     */
    private ArrayList<String> plateNumList;

    private String berthNo;

    private int berthCount;

    private String startTime;

    private String endName;

    private String orderNo;

    private ImageView stateImg;

    private Button confirmBtn;

    private TextView stateTv;

    /**
     * 是否是续期
     */
    private boolean isRenew;


    /**
     * Starts polling as a side effect and returns false, so orderNo must already have been read
     * from the arguments.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.queryOrderState(orderNo);
        return false;
    }

    @Override
    public BagOrderCheckPresenter createPresenter() {
        return new BagOrderCheckPresenter();
    }

    /**
     * For a failure it stops the loading animation before swapping the icon, then relabels the
     * button as back, though the click still only finishes the activity.
     */
    @Override
    public void showOrderFailed(OrderState orderState) {
        stateImg.clearAnimation();
        stateImg.setImageResource(com.hikvision.park.datong.R.drawable.ic_order_failed);
        stateTv.setText(R.string.bag_failed);
        confirmBtn.setEnabled(true);
        confirmBtn.setText(com.hikvision.park.datong.R.string.back);
    }

    /**
     * For a success the message depends on isRenew, using the renewal text when the arguments
     * flagged a renewal.
     */
    @Override
    public void showOrderSuccess(OrderState orderState) {
        stateImg.clearAnimation();
        stateImg.setImageResource(com.hikvision.park.datong.R.drawable.ic_order_success);
        if (isRenew) {
            stateTv.setText(getString(com.hikvision.park.datong.R.string.renew_bag_success));
        } else {
            stateTv.setText(getString(com.hikvision.park.datong.R.string.bag_success));
        }
        confirmBtn.setEnabled(true);
        confirmBtn.setText(com.hikvision.park.datong.R.string.done);
    }

    /**
     * The presenter shows this once it stops polling while the order is still processing, so no
     * final success or failure is known.
     */
    @Override
    public void showOrderHandling(OrderState orderState) {
        stateImg.clearAnimation();
        stateImg.setImageResource(com.hikvision.park.datong.R.drawable.ic_order_handle);
        stateTv.setText(getString(com.hikvision.park.datong.R.string.handle_bag_wait));
        confirmBtn.setEnabled(true);
        confirmBtn.setText(com.hikvision.park.datong.R.string.back);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            plateNumList = bundle.getStringArrayList("plate_num_list");
            berthNo = bundle.getString("berth_no");
            berthCount = bundle.getInt("berth_count");
            startTime = bundle.getString("start_time");
            endName = bundle.getString("end_name");
            orderNo = bundle.getString("order_no");
            isRenew = bundle.getBoolean("is_renew");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =
            inflater.inflate(com.hikvision.park.datong.R.layout.fragment_bag_order_check, container, false);
        stateImg = view.findViewById(com.hikvision.park.datong.R.id.state_img);
        // The loading icon keeps animating until one of the show methods clears it.
        stateImg.setImageResource(com.hikvision.park.datong.R.drawable.loading_after_payment);
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.hikvision.park.datong.R.anim.animation);
        stateImg.startAnimation(animation);

        GridView plateNumGV = view.findViewById(com.hikvision.park.datong.R.id.plate_num_gv);
        plateNumGV.setAdapter(new PlateNumAdapter(getActivity(), plateNumList, com.hikvision.park.datong.R.layout.plate_no_bg_gray_list_item, 1, 2,
            com.hikvision.park.datong.R.drawable.bg_bag_plate_no_list_item, getResources().getColor(com.hikvision.common.R.color.txt_black_color)));  // 展示车牌号列表

        LinearLayout berthNoLayout = view.findViewById(com.hikvision.park.datong.R.id.berth_no_layout);
        berthNoLayout.setVisibility(TextUtils.isEmpty(berthNo) ? View.GONE : View.VISIBLE);  //判断是否有泊位号，若有才显示泊位信息

        TextView berthNoTv = view.findViewById(com.hikvision.park.datong.R.id.berth_no_tv);
        TextView berthNumTitleTv = view.findViewById(com.hikvision.park.datong.R.id.berth_num_title_tv);
        // A single berth shows its number, but with berthCount above 1 the title switches to a
        // count label and the value becomes the count. For example, berthCount 3 shows "3" instead
        // of berthNo.
        String berthNoText = berthNo;
        if (berthCount > 1) {
            berthNumTitleTv.setText(com.hikvision.park.datong.R.string.berth_count);
            berthNoText = String.valueOf(berthCount);
        } else {
            berthNumTitleTv.setText(com.hikvision.park.datong.R.string.berth_num);
        }
        berthNoTv.setText(berthNoText);

        TextView startTimeTv = view.findViewById(com.hikvision.park.datong.R.id.start_time_tv);
        startTimeTv.setText(startTime);

        TextView endTimeTv = view.findViewById(com.hikvision.park.datong.R.id.end_time_tv);
        endTimeTv.setText(endName);

        confirmBtn = view.findViewById(com.hikvision.park.datong.R.id.confirm_btn);
        // This is the initial label; the show methods replace it once an order state arrives.
        confirmBtn.setText(getString(com.hikvision.park.datong.R.string.done));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every outcome exits the same way; the button label only changes the wording.
                getActivity().finish();
            }
        });

        stateTv = view.findViewById(com.hikvision.park.datong.R.id.state_tv);
        // Placeholder status text, kept until the presenter reports a state.
        stateTv.setText(getString(com.hikvision.park.datong.R.string.handle_bag));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(com.hikvision.park.datong.R.string.create_bag));
    }

}
