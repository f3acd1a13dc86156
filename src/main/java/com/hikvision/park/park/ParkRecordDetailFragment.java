/*
 * Shows one parking record's detail screen and passes user actions to a ParkRecordDetailPresenter,
 * which reports back through the RecordDetailView methods here. If arguments are present, onCreate
 * reads the record keys and hands them to presenter.init. onCreateView binds the views, sets up
 * the ad banner and attaches or reuses the child fragments for the pay method and the fee/pay
 * button, then hides the root until showRecord fills it. Payment runs through showPaidAll or
 * showSameFee, and a created order opens an order-check screen whose OK result closes the host
 * activity. The arrears and fee-error panels are view stubs inflated once on first need and
 * afterwards only shown or hidden.
 */
package com.hikvision.park.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.ArrearsInfo;
import com.cloud.api.bean.ParkRecordInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BillChangePromptDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.payment.RecordBean;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.arrears.ArrearsActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.park.choosecoupon.CouponChooseListActivity;
import com.hikvision.park.park.complain.BillComplainActivity;
import com.hikvision.park.park.complain.ComplainDetailActivity;
import com.hikvision.park.park.payrecord.PayRecordActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ParkRecordDetailFragment extends BaseMvpFragment<ParkRecordDetailPresenter> implements RecordDetailView {

    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.berth_no_tv)
    TextView mBerthNoTv;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.park_in_time_tv)
    TextView mParkInTimeTv;
    @BindView(R.id.total_fee_tv)
    TextView mTotalFeeTv;
    @BindView(R.id.record_state_layout)
    LinearLayout mRecordStateLayout;
    @BindView(R.id.record_state_bg_view)
    View mRecordStateBgView;
    @BindView(R.id.pay_layout)
    FrameLayout mPayLayout;
    @BindView(R.id.berth_no_layout)
    RelativeLayout mBerthNoLayout;

    @BindView(R.id.actual_paid_total_layout)
    RelativeLayout mActualPaidTotalLayout;
    @BindView(R.id.actual_paid_total_tv)
    TextView mActualPaidTotalTv;

    @BindView(R.id.pre_charge_layout)
    RelativeLayout mPreChargeLayout;
    @BindView(R.id.pre_charge_tv)
    TextView mPreChargeTv;

    @BindView(R.id.card_deduct_layout)
    RelativeLayout mCardDeductLayout;
    @BindView(R.id.card_deduct_money_tv)
    TextView mCardDeductMoneyTv;

    @BindView(R.id.coupon_discount_layout)
    RelativeLayout mCouponDiscountLayout;
    @BindView(R.id.coupon_discount_tv)
    TextView mCouponDiscountTv;

    @BindView(R.id.coupon_name_layout)
    RelativeLayout mCouponNameLayout;
    @BindView(R.id.coupon_name_tv)
    TextView mCouponNameTv;

    @BindView(R.id.record_state_title_tv)
    TextView mRecordStateTitleTv;
    @BindView(R.id.record_state_content_tv)
    TextView mRecordStateContentTv;
    @BindView(R.id.choose_method_pay_layout)
    FrameLayout mChooseMethodPayLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ad_rl)
    RelativeLayout mAdRl;
    @BindView(R.id.pay_arrears_hint_tv)
    TextView mPayArrearsHintTv;
    @BindView(R.id.deduct_layout)
    LinearLayout mDeductLayout;
    @BindView(R.id.root_rl)
    RelativeLayout mRootRl;
    /**
     * Fee-error panel stub; once inflated, setVisibility on the stub acts on the inflated panel.
     */
    @BindView(R.id.refresh_bill_layout)
    ViewStub mRefreshBillLayoutVS;
    @BindView(R.id.arrears_layout)
    ViewStub mArrearsLayoutVs;

    /**
     * Null until showFeeError first inflates the refresh stub; hideRefreshView treats null as
     * nothing to hide.
     */
    private RefreshStubView refreshStubView;
    /**
     * Null until showRecord first sees arrears; a ViewStub can be inflated only once, so later
     * calls toggle visibility instead.
     */
    private ArrearsInfoView arrearsInfoView;

    /**
     * Record keys taken from the arguments in onCreate, and forwarded to the arrears, complaint
     * and pay-method screens.
     */
    private String uniqueId;
    private Long parkId;
    private Long recordId;

    Unbinder unbinder;
    private FeeAndPayBtnFragment feeAndPayBtnFragment;
    ChoosePayMethodFragment choosePayMethodFragment;
    private ParkRecordInfo recordInfo;
    /**
     * Set in onCreateOptionsMenu and may still be null when showRecord or showFeeError run, so
     * menuVisible keeps the wanted state until the menu is built.
     */
    private Menu menu;
    private boolean menuVisible;
    /**
     * From the is_finished argument, default false; decides the toolbar title and whether the
     * banner auto-plays in onResume.
     */
    private boolean isFinished;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    /**
     * Shows the park duration and the new fee; only a positive answer goes on to pay that fee
     * through showSameFee, otherwise nothing happens.
     */
    @Override
    public void showFeeChanged(final ParkRecordInfo info, final Integer fee) {
        //费用变更提示
        BillChangePromptDialog changePromptDialog = new BillChangePromptDialog();
        Bundle bundle = new Bundle();
        bundle.putString("park_total_time", info.getParkPeriodTime());
        bundle.putInt("park_fee", fee);
        changePromptDialog.setArguments(bundle);
        changePromptDialog.setChooseListener(flag -> {
            if (flag) {
                showSameFee(info, fee);
            }
        });
        changePromptDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Each call sets most rows shown or hidden both ways, so a later call with new data leaves no
     * stale rows; the ad area is only ever hidden here, never shown again.
     */
    @Override
    public void showRecord(final ParkRecordInfo info) {
        recordInfo = info;
        // Remembered so that a menu built after this call also shows the complaint group.
        menuVisible = true;
        if (menu != null) {
            menu.setGroupVisible(0, true);
        }
        mRootRl.setVisibility(View.VISIBLE);
        // A finished record (isFinished 1) hides the ad area.
        if (info.getIsFinished() == 1 && mAdRl.getVisibility() == View.VISIBLE) {
            mAdRl.setVisibility(View.GONE);
        }
        // The state panel appears only when the record has a comment title.
        if (TextUtils.isEmpty(info.getCommentTitle())) {
            mRecordStateBgView.setVisibility(View.GONE);
            mRecordStateLayout.setVisibility(View.GONE);
        } else {
            mRecordStateBgView.setVisibility(View.VISIBLE);
            mRecordStateLayout.setVisibility(View.VISIBLE);
            mRecordStateContentTv.setText(info.getComment());
            mRecordStateTitleTv.setText(info.getCommentTitle());
        }

        //欠费信息
        ArrearsInfo arrearsInfo = info.getArrearsInfo();
        // The pay-arrears hint is shown only when there are arrears and no state comment is
        // displayed.
        if (hasArrears(arrearsInfo) && TextUtils.isEmpty(info.getCommentTitle())) {
            mPayArrearsHintTv.setVisibility(View.VISIBLE);
        } else {
            mPayArrearsHintTv.setVisibility(View.GONE);
        }
        if (hasArrears(arrearsInfo)) {
            // First time arrears appear: inflate the stub and make the total open ArrearsActivity
            // with this fragment's record keys.
            if (arrearsInfoView == null) {
                mArrearsLayoutVs.setLayoutResource(R.layout.park_record_arrears_layout);
                View arrearsInfoViewStub = mArrearsLayoutVs.inflate();
                arrearsInfoView = new ArrearsInfoView(arrearsInfoViewStub);
                arrearsInfoView.mTotalArrearsTv
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ArrearsActivity.class);
                                intent.putExtra("unique_id", uniqueId);
                                intent.putExtra("park_id", parkId);
                                intent.putExtra("record_id", recordId);
                                startActivity(intent);
                            }
                        });
            } else {
                // Already inflated: the stub's setVisibility now acts on the inflated arrears
                // view.
                mArrearsLayoutVs.setVisibility(View.VISIBLE);
            }
            arrearsInfoView.mTotalArrearsTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(arrearsInfo.getArrearsMoney())));
        } else {
            if (arrearsInfoView != null) {
                mArrearsLayoutVs.setVisibility(View.GONE);
            }
        }
        // The icon marks the state text as leading to complaint details; onClick opens them only
        // when hasComplainInfo is true.
        if (info.hasComplainInfo()) {
            mRecordStateContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hint, 0);
        } else {
            mRecordStateContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mPlateNoTv.setText(info.getPlateNo());
        mParkNameTv.setText(info.getParkingName());
        mStartTimeTv.setText(info.getParkStartTime());
        // An empty or null berth number hides the whole berth row.
        if (TextUtils.isEmpty(info.getBerthNo())) {
            mBerthNoLayout.setVisibility(View.GONE);
        } else {
            mBerthNoLayout.setVisibility(View.VISIBLE);
            mBerthNoTv.setText(info.getBerthNo());
        }
        mParkInTimeTv.setText(info.getParkPeriodTime());
        mTotalFeeTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(info.getShouldPayTotal())
        ));

        // hasComponent records that a coupon row is shown, flag that any of pre-charge, card
        // deduction or discount is positive; both feed the deduction-section decision at the end.
        boolean hasComponent = false;
        boolean flag = false;

        //订单信息
        //已缴费记录
        if (!info.getPayRecords().isEmpty()) {
            mActualPaidTotalLayout.setVisibility(View.VISIBLE);
            mActualPaidTotalTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(info.getActualPaidTotal()))
            );
            mActualPaidTotalTv.setClickable(true);
            mActualPaidTotalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_to_next_page_big, 0);
        } else {
            mActualPaidTotalLayout.setVisibility(View.GONE);
        }

        //其它优惠信息
        //预付款
        if (info.getPreCharge() > 0) {
            flag = true;
            mPreChargeLayout.setVisibility(View.VISIBLE);
            mPreChargeTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(info.getPreCharge())));
        } else {
            mPreChargeLayout.setVisibility(View.GONE);
        }
        //一卡通抵扣
        if (info.getCardDeductMoney() > 0) {
            flag = true;
            mCardDeductLayout.setVisibility(View.VISIBLE);
            mCardDeductMoneyTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(info.getCardDeductMoney())));
        } else {
            mCardDeductLayout.setVisibility(View.GONE);
        }
        //优惠抵扣
        if (info.getDiscountTotal() > 0) {
            flag = true;
            mCouponDiscountLayout.setVisibility(View.VISIBLE);
            mCouponDiscountTv.setText(getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(info.getDiscountTotal())));
        } else {
            mCouponDiscountLayout.setVisibility(View.GONE);
        }
        // The coupon row needs both payment support on the record and the coupon feature from
        // ConfigStore; any state other than 1, 2, or 4 with a pre-charge hides it.
        if (info.isSupportPayment() && ConfigStore.isCoupon()) {
            //支持放行手动缴费
            if (info.getCouponState() == 1) {
                hasComponent = true;
                //已选优惠券
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(info.getCouponInfo().getCouponName());
                mCouponNameTv.setClickable(true);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_to_next_page_big, 0);
            } else if (info.getCouponState() == 2) {
                //有可用未选择
                hasComponent = true;
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(R.string.coupon_not_use);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_to_next_page_big, 0);
                mCouponNameTv.setClickable(true);
            } else if (info.getCouponState() == 4 && info.getPreCharge() > 0) {
                //没有可用优惠券 而且之前授权预付过款
                hasComponent = true;
                mCouponNameLayout.setVisibility(View.VISIBLE);
                mCouponNameTv.setText(R.string.coupon_cannot_use);
                mCouponNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mCouponNameTv.setClickable(false);
            } else {
                //不显示优惠券信息
                mCouponNameLayout.setVisibility(View.GONE);
            }
        } else {
            mCouponNameLayout.setVisibility(View.GONE);
        }
        // The deduction section shows when something is due and a discount or coupon row is shown,
        // or whenever a card deduction exists. Example: shouldPayTotal 0 with preCharge 500 hides
        // it, while shouldPayTotal 0 with cardDeductMoney 300 still shows it.
        if ((info.getShouldPayTotal() > 0 && (flag || hasComponent)) || info.getCardDeductMoney() > 0) {
            mDeductLayout.setVisibility(View.VISIBLE);
        } else {
            mDeductLayout.setVisibility(View.GONE);
        }
    }

    /**
     * feeAndPayBtnFragment is set in onCreateView, so this must run after the view exists.
     */
    @Override
    public void showPaymentState(boolean isShow, int totalFee) {
        if (isShow) {
            mPayLayout.setVisibility(View.VISIBLE);
            feeAndPayBtnFragment.setAmount(totalFee);
        } else {
            mPayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ParkRecordDetailPresenter createPresenter() {
        return new ParkRecordDetailPresenter();
    }

    /**
     * Maps the record onto the RecordBean fields as named: code gets the fee, name the unique id,
     * berthId the park id, count the business type and note the coupon code, or an empty string
     * with no coupon. The pay type is the one chosen in choosePayMethodFragment, and PayCallback
     * gets the dialog's result.
     */
    @Override
    public void showSameFee(final ParkRecordInfo info, final Integer fee) {
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity());
        RecordBean request = new RecordBean();
        request.code = fee;
        request.name = info.getUniqueId();
        request.berthId = info.getParkId();
        request.count = info.getBusiType();
        request.note = info.getCouponInfo() != null ?
                info.getCouponInfo().getCouponCode() : "";
        builder.setPayRequest(request);
        builder.setPayType(choosePayMethodFragment.getPayMethod());
        builder.setListener(new PayCallback(this, info, fee)
        );
        OrderCreateAndPayDialog dialog = builder.build();
        dialog.pay();
    }

    @Override
    public void onOrderCreated(ParkRecordInfo info, String orderNo) {
        // Opens the order-check screen under request code 10.
        startBillOrderCheck(info, orderNo);
    }

    @Override
    public void hideRefreshView() {
        if (refreshStubView != null) {
            mRefreshBillLayoutVS.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first; only a confirm makes the presenter create the order, and cancel
     * does nothing.
     */
    @Override
    public void showPaidAll(final ParkRecordInfo info) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                getString(com.hikvision.common.R.string.confirm));
        confirmDialog.setContent(getString(R.string.free_pay_confirm_tip));
        confirmDialog.setChooseListener(flag -> {
            if (flag) {
                presenter.createOrder(info);
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    /**
     * The plateNo argument is stored under the unique_id key. Request code 1 routes the result to
     * the coupon branch of onActivityResult.
     */
    @Override
    public void openCouponChooser(String plateNo, Long parkId, Integer busiType,
                                  String couponCode, Integer parkTime, int realPay) {
        Intent intent = new Intent(getActivity(), CouponChooseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", plateNo);
        bundle.putLong("park_id", parkId);
        bundle.putInt("business_type", busiType);
        bundle.putInt("park_time", parkTime);
        bundle.putInt("real_pay", realPay);
        bundle.putString("coupon_code", couponCode);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Shown only for a positive fee; the pay-method fragment is then asked which methods apply to
     * that fee and this park id.
     */
    @Override
    public void showPayButton(boolean isShow, int fee) {
        if (isShow && fee > 0) {
            mChooseMethodPayLayout.setVisibility(View.VISIBLE);
            choosePayMethodFragment.requestPaymentCapacity(fee, parkId);
        } else {
            mChooseMethodPayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 10 are the ones passed to startActivityForResult in openCouponChooser and
        // startBillOrderCheck.
        switch (requestCode) {
            case 1:
                //优惠列表界面返回
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String couponCode = data.getStringExtra("coupon_code");
                    presenter.applyCoupon(couponCode);
                }
                break;
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed order check closes the whole detail screen.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.record_state_content_tv)
    public void onClick() {
        // The event is logged on every tap, but details open only when a record is loaded and has
        // complaint info.
        Analytics.recordEventLabel(getActivity(), "bill_complain_details", "缴费详情入口");
        if (recordInfo != null && recordInfo.hasComplainInfo()) {
            openComplainDetail();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the system calls onCreateOptionsMenu for the complaint menu.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // Without arguments the presenter is never initialised. Bundle.getLong returns 0 for a
        // missing key, so parkId and recordId are never null here.
        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");
            parkId = bundle.getLong("park_id");
            recordId = bundle.getLong("record_id");
            isFinished = bundle.getBoolean("is_finished", false);
            presenter.init(uniqueId, parkId, recordId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so the complaint menu is not added twice. Group id 0 covers items declared
        // without a group, and its visibility is restored from menuVisible because the record may
        // have loaded before the menu existed.
        menu.clear();
        inflater.inflate(R.menu.bill_complain, menu);
        this.menu = menu;
        menu.setGroupVisible(0, menuVisible);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_record_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        initBanner();
        // findFragmentById picks up child fragments restored by the child manager after
        // recreation; only missing ones are created, and all additions share one transaction.
        choosePayMethodFragment = (ChoosePayMethodFragment) getChildFragmentManager()
                .findFragmentById(R.id.choose_method_pay_layout);
        feeAndPayBtnFragment = (FeeAndPayBtnFragment) getChildFragmentManager()
                .findFragmentById(R.id.pay_layout);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (choosePayMethodFragment == null) {
            choosePayMethodFragment = new ChoosePayMethodFragment();
            Bundle args = new Bundle();
            args.putInt("order_type", 5);
            choosePayMethodFragment.setArguments(args);
            ft.add(R.id.choose_method_pay_layout, choosePayMethodFragment);
        }
        if (feeAndPayBtnFragment == null) {
            feeAndPayBtnFragment = new FeeAndPayBtnFragment();
            ft.add(R.id.pay_layout, feeAndPayBtnFragment);
        }
        // Set on both reused and new fragments, since a restored fragment does not carry this
        // listener.
        feeAndPayBtnFragment.setListener(() -> presenter.refresh());
        ft.commit();
        // The root stays hidden until showRecord reveals it, so empty rows are never visible
        // before data arrives.
        mRootRl.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields are null, so views must not be touched until
        // onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false so other handlers can take them; with no record yet the tap is
        // consumed without effect.
        if (item.getItemId() != R.id.bill_complain) {
            return false;
        }
        Analytics.recordEvent(getActivity(), "bill_complain");
        if (recordInfo == null) {
            return true;
        }
        // Complaint state 1 starts a new complaint; every other state opens the existing
        // complaint's details.
        if (recordInfo.getComplainState() == 1) {
            openBillComplain();
        } else {
            openComplainDetail();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finished records get the payment-detail title and no auto-play; open records get the pay
        // title and start auto-play, which onStop stops again.
        if (isFinished) {
            setToolbarTitle(getString(R.string.payment_detail));
        } else {
            setToolbarTitle(getString(R.string.pay_parking_fee));
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    /**
     * The coupon tap is left to the presenter rather than opening the chooser here.
     */
    @OnClick({R.id.actual_paid_total_tv, R.id.coupon_name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actual_paid_total_tv:
                Analytics.recordEvent(getActivity(), "bill_details_records");
                if (!recordInfo.getPayRecords().isEmpty()) {
                    Intent intent = new Intent(getActivity(), PayRecordActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires getPayRecords to return an ArrayList, which is
                    // Serializable and can go into the bundle.
                    bundle.putSerializable("pay_records", (ArrayList) recordInfo.getPayRecords());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.coupon_name_tv:
                Analytics.recordEvent(getActivity(), "bill_details_coupon");
                presenter.showPayDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the record, the pay area and the complaint menu, then shows the refresh panel with the
     * given message, or a default text when the message is null or empty.
     */
    @Override
    public void showFeeError(String errorMessage) {
        mPayLayout.setVisibility(View.GONE);
        mRootRl.setVisibility(View.GONE);
        menuVisible = false;
        if (menu != null) {
            menu.setGroupVisible(0, false);
        }
        // Inflated once; the retry button reloads through presenter.loadRecord(false) and hides
        // the panel until the next error shows it again.
        if (refreshStubView == null) {
            mRefreshBillLayoutVS.setLayoutResource(R.layout.refresh_bill_layout);
            refreshStubView = new RefreshStubView(mRefreshBillLayoutVS.inflate());
            refreshStubView.mRefreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadRecord(false);
                    mRefreshBillLayoutVS.setVisibility(View.GONE);
                }
            });
        }
        refreshStubView.mParkingFeeErrorTv.setText(
                TextUtils.isEmpty(errorMessage) ? getString(R.string.refresh_bill_for_amount_get_fail) : errorMessage);
        mRefreshBillLayoutVS.setVisibility(View.VISIBLE);
    }

    @Override
    public void openAdvert(AdvertisingInfo advertisingInfo) {
        Intent i = new Intent(getActivity(), CommonWebViewActivity.class);
        i.putExtra("web_url", advertisingInfo.getAdvertUrl());
        i.putExtra("web_title", advertisingInfo.getAdvertTitle());
        i.putExtra("is_intercept", false);
        startActivity(i);
    }

    /**
     * Only picture URLs go to the banner, in list order, so a banner position equals the index in
     * adverts.
     */
    @Override
    public void showAdverts(List<AdvertisingInfo> adverts) {
        List<String> urls = new ArrayList<>();
        for (AdvertisingInfo info : adverts) {
            urls.add(info.getPicUrl());
        }
        mBanner.update(urls);
    }

    /**
     * True only for a non-null, positive amount together with a non-empty record list. Example:
     * amount 500 with no records gives false, and a null amount gives false.
     */
    private boolean hasArrears(ArrearsInfo arrearsInfo) {
        if (arrearsInfo == null) {
            return false;
        }
        if (arrearsInfo.getArrearsMoney() == null || arrearsInfo.getArrearsMoney() <= 0) {
            return false;
        } else {
            return !arrearsInfo.getArrearsRecords().isEmpty();
        }
    }

    /**
     * Configures and starts the banner during view creation; the one-item image list is replaced
     * when showAdverts calls update.
     */
    private void initBanner() {
        // 设置风格
        mBanner.setBannerStyle(1);
        // 设置内置样式
        mBanner.setBannerAnimation(Transformer.Default);
        // 设置是否自动播放
        mBanner.isAutoPlay(true);
        // 设置轮播图片间隔时间
        mBanner.setDelayTime(5000);
        // 设置指示器的位置
        mBanner.setIndicatorGravity(6);
        // 设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        // 设置您的图片
        List<String> imagesSource = new ArrayList<>();
        imagesSource.add("");
        mBanner.setImages(imagesSource);
        mBanner.start();
        // The tapped position goes to the presenter, which owns the advert list.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                presenter.clickAdvert(position);
            }
        });
    }

    /**
     * Each path is cast to String, so every banner entry must be a URL string; createImageView
     * inflates a SimpleDraweeView, whose setImageURI loads the image. It uses the fragment's
     * activity, so the fragment must be attached.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            imageView.setImageURI(Uri.parse((String) path));
        }

        @Override
        public ImageView createImageView(Context context) {
            SimpleDraweeView view = (SimpleDraweeView) getActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.ads_pic_simple_drawee_view, null);
            return view;
        }
    }

    /**
     * Uses the keys from the arguments, so it works before a record has loaded.
     */
    private void openBillComplain() {
        Intent intent = new Intent(getActivity(), BillComplainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", parkId);
        bundle.putString("unique_id", uniqueId);
        intent.putExtra("bill_complain_bundle", bundle);
        startActivity(intent);
    }

    /**
     * Reads from recordInfo, so callers must have a loaded record; both callers check for null
     * first.
     */
    private void openComplainDetail() {
        Intent detailIntent = new Intent(getActivity(), ComplainDetailActivity.class);
        Bundle detailBundle = new Bundle();
        detailBundle.putLong("park_id", recordInfo.getParkId());
        detailBundle.putString("unique_id", recordInfo.getUniqueId());
        detailIntent.putExtra("bundle", detailBundle);
        startActivity(detailIntent);
    }

    /**
     * The bundle gives the check screen the plate, park name, order number and success comment.
     */
    final void startBillOrderCheck(ParkRecordInfo info, String orderNo) {
        Intent pay = new Intent(getActivity(), BillOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("plate_num", info.getPlateNo());
        bundle.putString("park_name", info.getParkingName());
        bundle.putString("order_no", orderNo);
        bundle.putString("pay_success_comment", info.getPaySucComment());
        pay.putExtra("bundle", bundle);
        startActivityForResult(pay, 10);
    }

    /**
     * Holder for the inflated arrears stub; ButterKnife.bind fills mTotalArrearsTv through
     * ParkRecordDetailFragment$ArrearsInfoView_ViewBinding.
     */
    public class ArrearsInfoView {

        @BindView(R.id.total_arrears_tv)
        TextView mTotalArrearsTv;

        public ArrearsInfoView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the inflated fee-error panel, giving showFeeError its message text and retry
     * button.
     */
    public class RefreshStubView {
        @BindView(R.id.parking_fee_error_tv)
        TextView mParkingFeeErrorTv;
        @BindView(R.id.refresh_bill_btn)
        Button mRefreshButton;

        public RefreshStubView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
