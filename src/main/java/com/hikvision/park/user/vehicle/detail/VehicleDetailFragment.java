/*
 * Shows one vehicle's plate and its balance auto-deduction switch, and lets the user delete the
 * vehicle or open the third-party deduction sort screen. shouldLoadData asks the presenter to load
 * the plate, and showVehicleInfo draws it and sets vehicleLoaded. That flag gates the delete menu
 * item and the switch, so neither reaches the presenter before it holds vehicle data. The switch
 * state lives in the image view's tag (1 on, 0 off). Clicks go through the presenter, which
 * reports back through showBalanceDeductionOn, showBalanceDeductionOff or showTip.
 */
package com.hikvision.park.user.vehicle.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.UserSession;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.common.user.PlateFormatter;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.deduction.sort.DeductionSortActivity;

/**
 * Description
 * 车辆详情界面
 */
public class VehicleDetailFragment extends BaseMvpFragment<VehicleDetailPresenter> implements VehicleDetailView {

    @BindView(R.id.balance_auto_deduction_layout)
    RelativeLayout mBalanceAutoDeductionLayout;

    @BindView(R.id.balance_deduction_chk_img)
    ImageView mBalanceDeductionChkImg;

    @BindView(R.id.balance_deduction_notice_img)
    ImageView mBalanceDeductionNoticeIv;

    @BindView(R.id.plate_num_tv)
    AutoScalingTextView mPlateNumTv;

    @BindView(R.id.third_auto_deduction_sort_layout)
    LinearLayout mThirdAutoDeductionSortLayout;

    Unbinder unbinder;

    private int plateId;

    /**
     * Set only in showVehicleInfo; the presenter's delete and switch calls need the loaded
     * vehicle, so their entry points check this first.
     */
    private boolean vehicleLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the delete item never appears.
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            plateId = arguments.getInt("plate_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The sort entry is hidden by the app-wide auto-deduction setting; the balance row is
        // decided later, in showVehicleInfo.
        if (!ConfigStore.isAutoDeduction()) {
            mThirdAutoDeductionSortLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing items so only the delete action is shown.
        menu.clear();
        inflater.inflate(R.menu.delete_vehicle, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.vehicle_info));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_vehicle:
                // A click before loading is consumed but does nothing.
                if (vehicleLoaded) {
                    confirmDeleteVehicle();
                }
                return true;
        }
        // Other items return false and fall through to default handling.
        return false;
    }

    @Override
    public boolean shouldLoadData() {
        // Starts the load; the result arrives in showVehicleInfo.
        presenter.loadVehicle(plateId);
        return false;
    }

    @Override
    public VehicleDetailPresenter createPresenter() {
        return new VehicleDetailPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showVehicleInfo(VehicleInfo vehicleInfo) {
        AppConfigInfo appConfigInfo = UserSession.getInstance(getActivity()).getAppConfigInfo();
        // The balance row shows only when the session config enables both balance and deduction;
        // with no config it stays hidden.
        if (appConfigInfo != null && appConfigInfo.getBalanceEnable() == 1 && appConfigInfo.getDeductionEnable() ==
                1) {
            mBalanceDeductionChkImg.setImageResource(vehicleInfo.getPlateDeductionState() == 1 ? R.drawable.chk_on :
                    R.drawable.chk_off);
            // The tag mirrors the image: 1 when the plate state is 1, otherwise 0.
            // onDeductionChkImgClicked reads it to choose between turning off and turning on.
            mBalanceDeductionChkImg.setTag(vehicleInfo.getPlateDeductionState() == 1 ? 1 : 0);
            mBalanceAutoDeductionLayout.setVisibility(View.VISIBLE);
        } else {
            mBalanceAutoDeductionLayout.setVisibility(View.GONE);
        }
        mPlateNumTv.setTextColor(PlateFormatter.getPlateTextColor(getResources(), vehicleInfo.getPlateColor()));
        mPlateNumTv.setScalingText(PlateFormatter.buildPlateSpan(getResources(), vehicleInfo.getPlateNo()));
        mPlateNumTv.setBackgroundResource(PlateFormatter.getPlateBackground(vehicleInfo.getPlateColor()));
        vehicleLoaded = true;
    }

    @Override
    public void onVehicleDeleted() {
        ToastUtils.showShortToast(getActivity(), R.string.vehicle_delete_success, true);
        // Leaves the screen once the delete has succeeded.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.balance_deduction_chk_img)
    public void onDeductionChkImgClicked() {
        if (!vehicleLoaded) {
            return;
        }
        // Turning off requires confirmation in a dialog; turning on calls the presenter at once.
        // Either way, the image and tag change only after the server reply, through
        // showBalanceDeductionOn or showBalanceDeductionOff.
        if ((int) mBalanceDeductionChkImg.getTag() == 1) {
            // balance is on and we are going to turn it off
            ConfirmDialog confirmDeductionOffDialog = new ConfirmDialog();
            confirmDeductionOffDialog.setContent(getString(R.string.confirm_to_disable_balance_deduction));
            confirmDeductionOffDialog.setSecondaryContent(getString(R.string.disable_balance_auto_deduction_result_tip));
            confirmDeductionOffDialog.setChooseListener((ConfirmDialog.ConfirmChooseListener) isChoiceConfirm -> {
                if (isChoiceConfirm) {
                    presenter.switchBalanceDeduction();
                }
            });
            confirmDeductionOffDialog.show(getChildFragmentManager(), null);
        } else {
            // balance is off and we are going to turn it on
            presenter.switchBalanceDeduction();
        }
    }

    private void confirmDeleteVehicle() {
        ConfirmDialog deleteConfirmDialog = new ConfirmDialog();
        deleteConfirmDialog.setContent(getString(R.string.confirm_to_delete_vehicle));
        // Only a confirmed choice sends the delete; cancelling leaves the vehicle in place.
        deleteConfirmDialog.setChooseListener((ConfirmDialog.ConfirmChooseListener) isChoiceConfirm -> {
            if (isChoiceConfirm) {
                presenter.deleteVehicle();
            }
        });
        deleteConfirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showBalanceDeductionOff() {
        mBalanceDeductionChkImg.setImageResource(R.drawable.chk_off);
        // Keeps the tag in step with the image so the next click takes the turn-on path.
        mBalanceDeductionChkImg.setTag(0);
    }

    @Override
    public void showBalanceDeductionOn() {
        mBalanceDeductionChkImg.setImageResource(R.drawable.chk_on);
        // Keeps the tag in step with the image so the next click asks for confirmation before
        // turning off.
        mBalanceDeductionChkImg.setTag(1);
    }

    @Override
    public void showTip(String tip) {
        TipDialog tipDialog = new TipDialog();
        // The dialog can be closed only with its button, which dismisses it.
        tipDialog.makeNonCancelable();
        Bundle bundle = new Bundle();
        bundle.putString("tip_content", tip);
        bundle.putString("button_text", getString(R.string.determine));
        tipDialog.setArguments(bundle);
        tipDialog.setOnCloseListener(tipDialog::dismiss);
        tipDialog.show(getChildFragmentManager(), null);
    }

    @OnClick(R.id.third_auto_deduction_sort_tv)
    public void onDeductionSortTvClicked() {
        Intent intent = new Intent(getActivity(), DeductionSortActivity.class);
        // Passes the same plate id so the sort screen loads this vehicle's deductions.
        intent.putExtra("plate_id", plateId);
        startActivity(intent);
    }

    @OnClick(R.id.balance_deduction_notice_img)
    public void onBalanceDeductionNoticeImgClicked() {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        String urlString =
                WebUrlHelper.getNoticeUrl(Integer.valueOf(4), Long.valueOf(0L));
        intent.putExtra("web_url", urlString);
        intent.putExtra("web_title", getString(R.string.balance_deduction_notice));
        startActivity(intent);
    }
}
