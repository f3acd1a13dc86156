/*
 * Lets a debug user pick one of four feature presets, or a custom mix of features, and save the
 * choice. initView reads the stored type number (1 to 5), and onCreate checks the matching radio
 * button. Each radio change goes through setConfigStore, which turns the type into a parking type
 * code and eight feature flags in ConfigStore. The finish button saves ConfigStore and, only on
 * success, also stores the type number.
 */
package com.hikvision.park.setting.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.datong.R;

public class UIConfigActivity extends BaseActivity {
    /**
     * These values are 1-based positions in typeRadioIds, so each one must match the button at
     * index value minus one.
     */
    private static final int CONFIG_TYPE_CLOUD = 1;
    private static final int CONFIG_TYPE_ONLY_POS = 2;
    private static final int CONFIG_TYPE_GEO_POS = 3;
    private static final int CONFIG_TYPE_PARKING_LOT = 4;
    private static final int CONFIG_TYPE_CUSTOM = 5;

    @BindView(R.id.type_radio_group)
    RadioGroup mTypeRadioGroup;

    @BindView(R.id.custom_list_layout)
    LinearLayout mCustomListLayout;

    @BindView(R.id.register_parking_chk)
    CheckBox mRegisterParkingChk;

    @BindView(R.id.bag_chk)
    CheckBox mBagChk;

    @BindView(R.id.book_chk)
    CheckBox mBookChk;

    @BindView(R.id.coupon_chk)
    CheckBox mCouponChk;

    @BindView(R.id.lock_chk)
    CheckBox mLockChk;

    @BindView(R.id.invoice_chk)
    CheckBox mInvoiceChk;

    @BindView(R.id.charging_chk)
    CheckBox mChargingChk;


    @BindView(R.id.auto_deduction_chk)
    CheckBox mAutoDeductionChk;

    /**
     * Index i holds the button for type i + 1; for example, type 4 maps to the parking-lot button.
     */
    private static final int[] typeRadioIds = {
            R.id.cloud_type_radio_btn,
            R.id.only_pos_type_radio_btn,
            R.id.geo_pos_type_radio_btn,
            R.id.only_parking_lot_type_radio_btn,
            R.id.custom_type_radio_btn
    };

    private int configType;

    @Override
    protected void initView() {
        configType = (int) SPUtils.get(this, "UI_CONFIG_TYPE", 1);  // 默认为云支付
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here relies on the layout already being set during super.onCreate, because the
        // required views must be found.
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.ui_config));
        // In custom mode the checkboxes start from the flags that ConfigStore currently holds.
        if(configType == 5){
            mCustomListLayout.setVisibility(View.VISIBLE);
            mRegisterParkingChk.setChecked(ConfigStore.isRegisterParking());
            mBagChk.setChecked(ConfigStore.isBagable());
            mBookChk.setChecked(ConfigStore.isBookable());
            mCouponChk.setChecked(ConfigStore.isCoupon());
            mLockChk.setChecked(ConfigStore.isLock());
            mInvoiceChk.setChecked(ConfigStore.isInvoice());
            mChargingChk.setChecked(ConfigStore.isCharging());
            mAutoDeductionChk.setChecked(ConfigStore.isAutoDeduction());
        }else {
            mCustomListLayout.setVisibility(View.GONE);
        }

        mTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves configType unchanged, and the flags for the previous type
                // are written again below.
                switch (checkedId){
                    case R.id.cloud_type_radio_btn:
                        configType = CONFIG_TYPE_CLOUD;
                        break;
                    case R.id.only_pos_type_radio_btn:
                        configType = CONFIG_TYPE_ONLY_POS;
                        break;
                    case R.id.geo_pos_type_radio_btn:
                        configType = CONFIG_TYPE_GEO_POS;
                        break;
                    case R.id.only_parking_lot_type_radio_btn:
                        configType = CONFIG_TYPE_PARKING_LOT;
                        break;
                    case R.id.custom_type_radio_btn:
                        configType = CONFIG_TYPE_CUSTOM;
                        break;
                    default:
                        break;
                }

                mCustomListLayout.setVisibility(configType == CONFIG_TYPE_CUSTOM?View.VISIBLE:View.GONE);
                // Selecting a type overwrites all eight flags at once, so checkbox edits made
                // earlier under another type are lost.
                setConfigStore(configType);
            }
        });
        // The listener is attached before this call so that checking the stored type's button goes
        // through it. The stored value must lie between 1 and 5, or the index falls outside the
        // array.
        mTypeRadioGroup.check(typeRadioIds[configType-1]);
    }

    @OnClick(R.id.finish_config_btn)
    public void onFinishConfigBtnClicked(){
        // On failure the type number is not stored, even though the ConfigStore setters have
        // already been called.
        if(ConfigStore.save(this)){
            SPUtils.put(this,"UI_CONFIG_TYPE", configType);
            showSuccessDialog();
        }else {
            ToastUtils.showShortToast(this, R.string.ui_config_fail,false);
        }
    }

    /**
     * Because && binds tighter than ||, each checkbox term is read only when the type is custom.
     * Type 4 gives code "2" with every flag on except registered parking. Type 2 gives code "1"
     * with only bag, coupon and invoice on.
     */
    private void setConfigStore(int configType){
        ConfigStore.setParkingType(toConfigTypeCode(configType));
        ConfigStore.setRegisterParking(configType == CONFIG_TYPE_CLOUD || configType == CONFIG_TYPE_GEO_POS
                || configType == CONFIG_TYPE_CUSTOM && mRegisterParkingChk.isChecked());
        ConfigStore.setBagable(configType != CONFIG_TYPE_CUSTOM || mBagChk.isChecked());
        ConfigStore.setBookable(configType == CONFIG_TYPE_CLOUD || configType == CONFIG_TYPE_PARKING_LOT
                || configType == CONFIG_TYPE_CUSTOM && mBookChk.isChecked());
        ConfigStore.setCoupon(configType != CONFIG_TYPE_CUSTOM || mCouponChk.isChecked());
        ConfigStore.setLock(configType == CONFIG_TYPE_CLOUD || configType == CONFIG_TYPE_PARKING_LOT
                || configType == CONFIG_TYPE_CUSTOM && mLockChk.isChecked());
        ConfigStore.setInvoice(configType != CONFIG_TYPE_CUSTOM || mInvoiceChk.isChecked());
        ConfigStore.setCharging(configType == CONFIG_TYPE_CLOUD || configType == CONFIG_TYPE_PARKING_LOT
                || configType == CONFIG_TYPE_CUSTOM && mChargingChk.isChecked());
        // Custom follows the checkbox; otherwise this is true for every type except ONLY_POS.
        ConfigStore.setAutoDeduction(configType == CONFIG_TYPE_CUSTOM ? mAutoDeductionChk.isChecked()
                : configType != CONFIG_TYPE_ONLY_POS);
    }

    /**
     * Types 2 and 3 map to "1", type 4 maps to "2", and types 1 and 5, like any other value, map
     * to "3".
     */
    private String toConfigTypeCode(int configType){
        if(configType == CONFIG_TYPE_ONLY_POS || configType == CONFIG_TYPE_GEO_POS){
            return "1";
        }else if(configType == CONFIG_TYPE_PARKING_LOT){
            return "2";
        }else {
            return "3";
        }

    }

    private void showSuccessDialog(){
        TipDialog dialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tip_content", getString(R.string.ui_config_success_tip));
        dialog.setArguments(bundle);
        // The screen closes only when the user dismisses the tip, not as soon as saving succeeds.
        dialog.setOnCloseListener(new TipDialog.OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Checkbox edits write straight to ConfigStore, so they take effect without a radio change.
     * The setChecked calls in onCreate also fire these handlers whenever they change a box's
     * state.
     */
    @OnCheckedChanged(R.id.register_parking_chk)
    public void onRegisterParkingChkClicked(boolean checked){
        ConfigStore.setRegisterParking(checked);
    }

    @OnCheckedChanged(R.id.bag_chk)
    public void onBagChkClicked(boolean checked){
        ConfigStore.setBagable(checked);
    }

    @OnCheckedChanged(R.id.book_chk)
    public void onBookChkClicked(boolean checked){
        ConfigStore.setBookable(checked);
    }

    @OnCheckedChanged(R.id.coupon_chk)
    public void onCouponChkClicked(boolean checked){
        ConfigStore.setCoupon(checked);
    }

    @OnCheckedChanged(R.id.lock_chk)
    public void onLockChkClicked(boolean checked){
        ConfigStore.setLock(checked);
    }

    @OnCheckedChanged(R.id.invoice_chk)
    public void onInvoiceChkClicked(boolean checked){
        ConfigStore.setInvoice(checked);
    }

    @OnCheckedChanged(R.id.charging_chk)
    public void onChargingChkClicked(boolean checked){
        ConfigStore.setCharging(checked);
    }

    @OnCheckedChanged(R.id.auto_deduction_chk)
    public void onAutoDeductionChkClicked(boolean checked){
        ConfigStore.setAutoDeduction(checked);
    }

    /**
     * Sets the layout and the toolbar; onCreate sets the toolbar title again after binding.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ui_config);
        setupToolbar(getString(R.string.ui_config));
    }

    @Override
    protected void initListener() {

    }
}
