/*
 * Shows the outcome of a bill complaint and lets the user call customer service. On load it reads
 * the bill id and park id from its arguments and asks the presenter for the complaint detail; the
 * root layout stays hidden until showComplainInfo fills it, choosing icon, title, colors and which
 * rows appear from the complaint status and type. Tapping the call row reuses a number remembered
 * from an earlier dialog or asks the presenter to fetch one. Confirming the dialog checks the
 * CALL_PHONE permission, and CallPhonePermissionCallback calls back into dialPhone to place the
 * call.
 */
package com.hikvision.park.park.complain;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.BillComplainInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.datong.R;

/**
 * 账单申诉详情
 *
 */
public class ComplainDetailFragment extends BaseMvpFragment<ComplainDetailPresenter>
        implements ComplainDetailView {

    @BindView(R.id.complain_state_title_tv)
    TextView mComplainStateTitleTv;
    @BindView(R.id.complain_state_content_tv)
    TextView mComplainStateContentTv;
    @BindView(R.id.complain_info_tv)
    TextView mComplainInfoTv;
    @BindView(R.id.complain_type_tv)
    TextView mComplainTypeTv;
    @BindView(R.id.complain_parking_start_tv)
    TextView mComplainParkingStartTv;
    @BindView(R.id.complain_parking_leave_tv)
    TextView mComplainParkingLeaveTv;
    @BindView(R.id.complain_reason_tv)
    TextView mComplainReasonTv;
    @BindView(R.id.complain_reason_layout)
    LinearLayout mComplainReasonLayout;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.complain_state_img)
    ImageView mComplainStateImg;
    @BindView(R.id.call_tip)
    TextView mCallTip;

    private Unbinder unbinder;
    
    /**
     * Set by showCallDialog; once set, taps on the call row open the dialog directly without going
     * through the presenter.
     */
    private String customerServicePhone;

    /**
     * Does nothing for a null or empty number. ACTION_CALL places the call at once instead of
     * opening the dialer and needs the CALL_PHONE permission, which is why dialing is reached only
     * through the permission callback.
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        /* 指定intent的访问地址 */
        intent.setData(Uri.parse("tel:" + phone));
        /* 开启Activity */
        startActivity(intent);
    }

    @Override
    public boolean shouldLoadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing park_id becomes 0, boxed to a Long; a missing unique_id yields null, which
            // is passed to the presenter unchanged.
            Long parkId = bundle.getLong("park_id", 0);
            //数据请求
            String biilUniqueId = bundle.getString("unique_id");
            presenter.loadComplainDetail(biilUniqueId, parkId);
        } else {
            PLog.e("bundle in null!");
        }
        
        return false;
    }

    @Override
    public void showCallDialog(String phone) {
        // 记录下电话
        this.customerServicePhone = phone;
        
        // The negative button is cancel and the positive one is call; only the positive choice
        // goes on to the permission check.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                getString(R.string.call));
        dialog.setContent(phone);
        dialog.setChooseListener(isPositive -> {
            if (isPositive) {
                // The callback carries this fragment and the number, so dialPhone runs only once
                // the permission is granted.
                new PermissionHelper(requireActivity()).checkPermission(Manifest.permission.CALL_PHONE,
                        true, new CallPhonePermissionCallback(this, phone));
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public ComplainDetailPresenter createPresenter() {
        return new ComplainDetailPresenter();
    }

    public void dialPhone(String phone) {
        callPhone(phone);
    }

    @Override
    public void showComplainInfo(BillComplainInfo info) {
        // Reveals the content that onCreateView hid while the request was running.
        mRootLayout.setVisibility(View.VISIBLE);
        mComplainStateContentTv.setText(info.getComplainDesc());
        //标题,详情
        boolean isComplaining = info.getComplainStatus() == 1;
        if (isComplaining) {
            //申诉中
            //申诉状态图片
            mComplainStateImg.setImageResource(R.drawable.ic_complaining);
            //申诉状态标题
            mComplainStateTitleTv.setTextColor(getResources().getColor(com.hikvision.common.R.color.txt_black_color));
            mComplainStateTitleTv.setText(R.string.complaining);
            //详情
            mComplainInfoTv.setTextColor(getResources().getColor(R.color.light_blue));
        } else {  //申诉完成
            // 申诉完成
            mComplainStateImg.setImageResource(R.drawable.ic_complain_finish);
            //申诉状态标题
            mComplainStateTitleTv.setTextColor(getResources().getColor(R.color.light_blue));
            // Among finished complaints, status 3 gets the denial title and any other value the
            // finished title, e.g. status 2 shows complain_finish.
            mComplainStateTitleTv.setText(info.getComplainStatus() == 3
                    ? R.string.complain_denial
                    : R.string.complain_finish);
            //详情
            mComplainInfoTv.setTextColor(getResources().getColor(com.hikvision.common.R.color.txt_black_color));
        }

        // Type 4 hides the time rows and the reason and returns early, so its type text has no
        // complain_type prefix and the reason check below is skipped.
        if (info.getComplainType() == 4) { // 平台处理的申诉
            // 申诉类型
            mComplainTypeTv.setText(R.string.handle_by_platform);
            mComplainParkingStartTv.setVisibility(View.GONE);
            mComplainParkingLeaveTv.setVisibility(View.GONE);
            //申诉理由
            mComplainReasonLayout.setVisibility(View.GONE);
            //底部提示语
            mCallTip.setText(isComplaining ? R.string.call_customer_service_number_or_continue_waiting :
                    R.string.call_customer_service_number_if_not_satisfied_with_complain_result);
            return;
        }

        // 申诉类型
        mComplainTypeTv.setText(getString(R.string.complain_type) + getString(info.getComplainType() == 1 ? R.string.time_complain :
                R.string.no_parking));

        // Only type 1 shows parking times; any other type apart from 4 was labelled no_parking
        // above and hides both rows. Each time row appears only when its own text is non-empty, so
        // a start time can show without a leave time.
        if (info.getComplainType() == 1) { //超时申诉
            if (!TextUtils.isEmpty(info.getParkStartTime())) {
                // Visibility is set on both branches because a previous call may have left the row
                // hidden.
                mComplainParkingStartTv.setVisibility(View.VISIBLE);
                mComplainParkingStartTv.setText(getString(R.string.complain_start_time, info.getParkStartTime()));
            } else {
                mComplainParkingStartTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getParkEndTime())) {
                mComplainParkingLeaveTv.setVisibility(View.VISIBLE);
                mComplainParkingLeaveTv.setText(getString(R.string.complain_leave_time, info.getParkEndTime()));
            } else {
                mComplainParkingLeaveTv.setVisibility(View.GONE);
            }
        } else { //非超时申诉
            mComplainParkingStartTv.setVisibility(View.GONE);
            mComplainParkingLeaveTv.setVisibility(View.GONE);
        }

        //申诉理由
        if (!TextUtils.isEmpty(info.getComplainContent())) {
            // The reason row is likewise shown only when the complaint text is non-empty.
            mComplainReasonLayout.setVisibility(View.VISIBLE);
            mComplainReasonTv.setText(info.getComplainContent());
        } else {
            mComplainReasonLayout.setVisibility(View.GONE);
        }

        //底部提示语
        mCallTip.setText(isComplaining ? R.string.call_customer_service_number_or_continue_waiting :
                R.string.call_customer_service_number_if_not_satisfied_with_complain_result);
    }

    @Override
    public void showContentEmpty() {
        ToastUtils.showShortToast(getContext(), R.string.complain_content_null, false);
    }

    @Override
    public void showServicePhoneMissing() {
        ToastUtils.showShortToast(getActivity(), R.string.customer_service_phone_not_config, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complain_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Hidden until the presenter delivers data, so an unfilled layout is not shown during the
        // request.
        mRootLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and removes the click listener through the generated
        // binding.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so the title is restored when returning to this screen.
        setToolbarTitle(getString(R.string.complain_detail));
    }

    @OnClick(R.id.call_customer_service_number_layout)
    public void onViewClicked() {
        // The first tap fetches the number via the presenter; later taps reuse the number stored
        // when the dialog was last shown.
        if (TextUtils.isEmpty(customerServicePhone)) {
            presenter.callCustomerService();
        } else {
            showCallDialog(customerServicePhone);
        }
    }
}
