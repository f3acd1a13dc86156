/*
 * Lists the user's plates with their withholding state for one channel (WeChat or Alipay) and
 * opens or closes withholding for a plate. createPresenter reads the channel and the WeChat
 * credentials from the intent, and shouldLoadData asks the presenter for plates, which come back
 * through showPlates. Tapping a plate's state checks that the payment app is installed, then hands
 * off to the presenter. The presenter answers with openUri for Alipay or launchMiniProgram for
 * WeChat. The add-vehicle row and the empty view both lead to plate binding.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.api.bean.PlateDeductionInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class DeductionOpenListActivity extends BaseMvpActivity<DeductionOpenListPresenter> implements
        DeductionOpenListView {

    @BindView(R.id.plate_list_recycler_view)
    RecyclerView mPlateListRecyclerView;
    @BindView(R.id.add_vehicle_layout)
    RelativeLayout mAddVehicleLayout;

    /**
     * Set in createPresenter: 1 WeChat, 2 Alipay, -1 when the extra is missing.
     */
    private int openType;
    /**
     * Created only when openType is 1, which is the only case where the install check and
     * launchMiniProgram use it.
     */
    private IWXAPI wxApi;

    @Override
    protected void initView() {
        // Relies on openType already having been read by createPresenter.
        if (openType == 1) {
            wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deduction_open_list);
        ButterKnife.bind(this);
        setupToolbar(getDeductionTitle());

        mPlateListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPlateListRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, 0, 0));
        mPlateListRecyclerView.setHasFixedSize(true);
        mPlateListRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean shouldLoadData() {
        // The result arrives later through showPlates.
        presenter.loadPlates();
        return true;
    }

    private void openDeduction(final String plateNo) {
        // Each channel needs its own app installed. If it is missing, the user gets a toast and
        // the request is not sent.
        if (openType == 1) {
            if (!wxApi.isWXAppInstalled()) {
                String tipsFormat = getString(R.string.app_not_installed_format, getString(R.string.wxchat));
                ToastUtils.showShortToast(this, tipsFormat, false);
                return;
            }
        } else if (openType == 2) {
            if (!AppUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                String tipsFormat = getString(R.string.app_not_installed_format, getString(R.string.alipay));
                ToastUtils.showShortToast(this, tipsFormat, false);
                return;
            }
        }
        // Other open types skip the install check, and the presenter's addPlate does nothing for
        // them.
        presenter.addPlate(plateNo);
    }

    private void showExplainDialog(String explain) {
        DoubtExplainDialog dialog = new DoubtExplainDialog();
        Bundle bundle = new Bundle();
        // The dialog title is the channel title followed by the unbind string.
        bundle.putString("title", getDeductionTitle() + getString(R.string.unbind));
        bundle.putString("content", explain);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), null);
    }

    private void gotoBindPlate() {
        Intent intent = new Intent(this, PlateBindingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.add_vehicle_layout)
    public void onAddVehicleLayoutClicked() {
        gotoBindPlate();
    }

    private void confirmClose(String explain) {
        // WeChat withholding is closed inside the mini program, so a positive answer launches it
        // with an empty path and explain is not used. Alipay only shows the explanation dialog.
        if (openType == 1) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent(getString(R.string.confirm_to_close_wx_deduction));
            dialog.setButtonText(getString(com.hikvision.common.R.string.cancel), getString(R.string.to_close));
            dialog.setChooseListener(isPositive -> {
                if (isPositive) {
                    launchMiniProgram("WX_MINI_PROGRAM_ID", "");
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        } else if (openType == 2) {
            showExplainDialog(explain);
        }
    }

    private String getDeductionTitle() {
        // Stays 0 for open types outside 1 to 3.
        int titleRes = 0;
        switch (openType) {
            case 1:
                titleRes = R.string.wx_deduction;
                break;
            case 2:
                titleRes = R.string.alipay_deduction;
                break;
            case 3:
                titleRes = R.string.icbc_deduction;
                break;
            default:
                break;
        }
        return getString(titleRes);
    }

    @Override
    public DeductionOpenListPresenter createPresenter() {
        Intent intent = getIntent();
        // Read here because the presenter needs it at construction, and the rest of the activity
        // reads the field from then on.
        openType = intent.getIntExtra("open_type", -1);
        String openId = intent.getStringExtra("open_id");
        String accessToken = intent.getStringExtra("access_token");
        // openId and accessToken are null for Alipay, because only the WeChat flow puts them in
        // the intent.
        return new DeductionOpenListPresenter(openType, openId, accessToken);
    }

    @Override
    public void openUri(String uri) {
        Uri data = Uri.parse(uri);
        Intent intent = new Intent();
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void showPlates(List<PlateDeductionInfo> plates) {
        // The add-vehicle row shows for 1 to 4 plates: 3 plates shows it, while 0 or 5 hides it.
        // With 0 the empty view below provides its own add button.
        if (plates.size() > 0 && plates.size() < 5) {
            mAddVehicleLayout.setVisibility(View.VISIBLE);
        } else {
            mAddVehicleLayout.setVisibility(View.GONE);
        }
        // The adapter wraps the list passed the first time, and later calls only notify it. This
        // relies on the presenter passing back the same list instance, which loadPlates does by
        // clearing and refilling it.
        if (mPlateListRecyclerView.getAdapter() != null) {
            mPlateListRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            CommonAdapter adapter = new CommonAdapter<PlateDeductionInfo>(this,
                    R.layout.plate_deduction_info_list_item_layout, plates) {
                @Override
                protected void convert(ViewHolder holder, PlateDeductionInfo plateDeductionInfo, int position) {
                    holder.setText(R.id.plate_num_tv, plateDeductionInfo.getPlateNo());
                    // State 0 with open support shows "to open", state 0 without support shows
                    // "not open yet", and any other state shows "has opened".
                    if (plateDeductionInfo.getDeductionState() == 0) {
                        if (plateDeductionInfo.getIsSupportOpen() == 1) {
                            holder.setText(R.id.open_state_tv, getString(R.string.to_open));
                        } else {
                            holder.setText(R.id.open_state_tv, getString(R.string.not_open_yet));
                        }
                    } else {
                        holder.setText(R.id.open_state_tv, getString(R.string.has_opened));
                    }
                    // Only plates that can be opened get the accent color.
                    holder.setTextColor(R.id.open_state_tv, getResources().getColor((plateDeductionInfo.getDeductionState() == 0
                            && plateDeductionInfo.getIsSupportOpen() == 1) ? R.color.colorAccent :
                            R.color.form_title_text_color));

                    TextView stateTv = holder.getView(R.id.open_state_tv);
                    int rightDrawable = 0;
                    // An arrow is shown when the plate can be opened, can be closed, or is on
                    // WeChat, where every row leads into WeChat.
                    if (plateDeductionInfo.getDeductionState() == 0 && plateDeductionInfo.getIsSupportOpen() == 1 ||
                            plateDeductionInfo.getDeductionState() == 1 && plateDeductionInfo.getIsSupportClose() == 1
                            || openType == 1) { // 可开通/可关闭/可跳转微信
                        rightDrawable = R.drawable.ic_next;
                        stateTv.setClickable(true);
                    } else if (plateDeductionInfo.getDeductionState() == 0 && plateDeductionInfo.getIsSupportOpen() ==
                            0 &&
                            !TextUtils.isEmpty(plateDeductionInfo.getOpenExplain())) { // 不可开通
                        rightDrawable = R.drawable.ic_doubt;
                        stateTv.setClickable(true);
                    } else if (plateDeductionInfo.getDeductionState() == 1 && plateDeductionInfo.getIsSupportClose() ==
                            0 &&
                            !TextUtils.isEmpty(plateDeductionInfo.getCloseExplain())) { // 不可关闭
                        rightDrawable = R.drawable.ic_doubt;
                        stateTv.setClickable(true);
                    } else { // 不可点击
                        stateTv.setClickable(false);
                    }

                    // A right drawable of 0 removes any icon left over from a recycled row.
                    stateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
                    if (stateTv.isClickable()) {
                        stateTv.setOnClickListener(v -> {
                            // An opened plate goes to the close flow with its close explanation.
                            // Any other state goes to the open flow with its plate number.
                            if (plateDeductionInfo.getDeductionState() == 1) {
                                confirmClose(plateDeductionInfo.getCloseExplain());
                            } else {
                                openDeduction(plateDeductionInfo.getPlateNo());
                            }
                        });
                    }
                }
            };
            // When the list has no items, EmptyWrapper shows the empty view, whose add button also
            // goes to plate binding.
            EmptyWrapper headWrapper = new EmptyWrapper<>(adapter);
            View view = LayoutInflater.from(this).inflate(R.layout.vehicle_deduction_info_list_empty_view,
                    mPlateListRecyclerView, false);
            View addVehicleTv = view.findViewById(R.id.add_vehicle_tv);
            addVehicleTv.setOnClickListener(v -> gotoBindPlate());
            headWrapper.setEmptyView(view);
            mPlateListRecyclerView.setAdapter(headWrapper);
        }
    }

    @Override
    public void launchMiniProgram(String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Sets miniprogramType to 0 and sends the request through wxApi, which exists only for
        // open type 1.
        req.miniprogramType = 0;
        wxApi.sendReq(req);
    }
}
