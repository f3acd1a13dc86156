/*
 * Lets a merchant give coupons from one batch to a vehicle plate or a phone number, with a
 * quantity and a remark. The batch id comes from the arguments. Loading asks the presenter for
 * today's remaining quantity, and its answer, through showRemainingQty, enables the count field
 * and caps it. The give type lives in the tag of mGiveTypeTv (1 plate, 2 phone). It selects which
 * input is visible, which length unlocks the give button and which text is sent. Plate entry uses
 * a custom keyboard controller, so paths that open it first close the system keyboard and wait 150
 * ms.
 */
package com.hikvision.park.merchant.coupon.give;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.user.PlateKeyboardController;
import com.hikvision.park.datong.R;
import com.hikvision.park.merchant.coupon.issue.MerchantCouponIssueActivity;

public class MerchantCouponGiveFragment extends
        BaseMvpFragment<GiveCouponPresenter> implements GiveCouponView {

    @BindView(R.id.count_et)
    EditText mCountEt;
    @BindView(R.id.minus_tv)
    TextView mMinusTv;
    @BindView(R.id.add_tv)
    TextView mAddTv;
    @BindView(R.id.remark_et)
    AdvancedEditText mRemarkEt;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.coupon_type_name_tv)
    TextView mCouponTypeNameTv;
    @BindView(R.id.remaining_qty_tv)
    TextView mRemainingQtyTv;
    @BindView(R.id.qr_code_btn)
    ImageButton mQrCodeBtn;
    @BindView(R.id.plate_et)
    AdvancedEditText mPlateEt;
    @BindView(R.id.phone_et)
    AdvancedEditText mPhoneEt;
    @BindView(R.id.give_btn)
    Button mGiveBtn;
    @BindView(R.id.give_type_tv)
    TextView mGiveTypeTv;

    /**
     * Both are read from the arguments in onCreate and shown joined by a dash.
     */
    private String couponName;
    private String typeName;
    // 批次Id
    private Integer batchId;
    // 当前剩余可赠送数量
    private int remainingQty = -1;
    private Unbinder unbinder;
    /**
     * Created in onViewCreated, which runs after onCreateView has already called
     * switchToPlateInput. That call reaches the controller only inside a delayed runnable, so the
     * controller exists by then.
     */
    private PlateKeyboardController plateInputHelper;

    @Override
    public GiveCouponPresenter createPresenter() {
        return new GiveCouponPresenter();
    }

    // 1: 车牌赠送, 2: 手机号赠送
    private int getGiveType() {
        // The cast requires the tag to be set. onCreateView sets it to 1 right after binding.
        return (int) mGiveTypeTv.getTag();
    }

    /**
     * Minus needs a count above 1, and plus needs a count below remainingQty. With an empty field
     * both are off. Example: remainingQty 3 and count 3 gives minus on and plus off.
     */
    private void refreshCountButtons() {
        if (mCountEt.length() == 0) {
            mMinusTv.setEnabled(false);
            mAddTv.setEnabled(false);
        } else {
            int count = Integer.parseInt(mCountEt.getText().toString());
            mMinusTv.setEnabled(count > 1);
            mAddTv.setEnabled(count < remainingQty);
        }
    }

    /**
     * The plate text is cleared and the custom keyboard hidden, so switching back starts from an
     * empty plate.
     */
    private void switchToPhoneInput() {
        mPhoneEt.setVisibility(View.VISIBLE);
        mPhoneEt.requestFocus();
        mPlateEt.setVisibility(View.GONE);
        mPlateEt.setText("");
        // The label names the type a tap would switch to, not the current one.
        mGiveTypeTv.setText(R.string.give_coupon_to_plate);
        updatePlateInputState(false);
        KeyBoardUtils.openKeyboard(mPhoneEt);
    }

    private void switchToPlateInput() {
        mPlateEt.setVisibility(View.VISIBLE);
        mPhoneEt.setVisibility(View.GONE);
        mPhoneEt.setText("");
        mGiveTypeTv.setText(R.string.give_coupon_to_phone);
        KeyBoardUtils.closeKeyboard(mPhoneEt);
        // 延迟后弹出车牌键盘
        mPhoneEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                updatePlateInputState(true);
                mPlateEt.requestFocus();
            }
        }, 150L);
    }

    private void updatePlateInputState(boolean activate) {
        if (activate) {
            // Passes whether the plate field is still empty.
            plateInputHelper.show(mPlateEt.length() == 0, -1);
        } else {
            // 收起车牌键盘
            plateInputHelper.hide();
        }
    }

    /**
     * Flips the tag between 1 and 2 and swaps the inputs. The give button is disabled because the
     * new field starts empty. The count resets to 1 only once stock has enabled the count field.
     */
    private void toggleGiveType() {
        if (getGiveType() == 1) {
            mGiveTypeTv.setTag(2);
            switchToPhoneInput();
        } else {
            mGiveTypeTv.setTag(1);
            switchToPlateInput();
        }
        mGiveBtn.setEnabled(false);
        if (mCountEt.isEnabled()) {
            mCountEt.setText("1");
        }
    }

    @Override
    public void showPurchaseRequired() {
        ToastUtils.showShortToast(getActivity(), R.string.purchase_coupon_please, false);
        getActivity().onBackPressed();
    }

    @Override
    public boolean shouldLoadData() {
        presenter.loadRemainingQty(batchId);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.give_coupon));
    }

    @Override
    public void showDailyLimitReached() {
        ToastUtils.showShortToast(getActivity(), R.string.daily_givable_coupon_has_used_up, false);
        getActivity().onBackPressed();
    }

    @OnClick(R.id.add_tv)
    public void onAddClick() {
        // Taps are ignored before stock is known or with an empty field. At the limit the tap only
        // warns: with remainingQty 5, a count of 5 shows the toast, while 4 becomes 5.
        if (mCountEt.length() == 0 || remainingQty <= 0) {
            return;
        }
        int count = Integer.parseInt(mCountEt.getText().toString());
        if (count == remainingQty) {
            ToastUtils.showShortToast(getContext(), getResources()
                    .getString(R.string.coupon_count_less, remainingQty), false);
            return;
        }
        mCountEt.setText(String.valueOf(count + 1));
        // Keeps the cursor at the end after the text is rewritten.
        mCountEt.setSelection(mCountEt.length());
    }

    @OnTextChanged(R.id.count_et)
    public void onCountEtTextChanged(CharSequence s) {
        if (s.length() > 0) {
            boolean btnEnable;
            // The give button needs at least 7 plate characters, or exactly 11 phone characters,
            // together with a nonempty count.
            if (getGiveType() == 1) {
                btnEnable = mPlateEt.length() >= 7;
            } else {
                btnEnable = mPhoneEt.length() == 11;
            }
            mGiveBtn.setEnabled(btnEnable);
            int count = Integer.parseInt(s.toString());
            // A 0 is cleared instead of kept, and the re-entry with empty text then disables the
            // give button. Over the limit, for example 9 with remainingQty 5, a toast is shown and
            // the text becomes 5.
            if (count == 0) {
                mCountEt.setText("");
                mCountEt.setSelection(0);
            } else if (count > remainingQty) {
                ToastUtils.showShortToast(getContext(), getResources()
                        .getString(R.string.coupon_count_less, remainingQty), false);
                mCountEt.setText(String.valueOf(remainingQty));
                mCountEt.setSelection(mCountEt.length());
            }
        } else {
            mGiveBtn.setEnabled(false);
        }
        // Runs after any rewrite, so plus and minus match the final count.
        refreshCountButtons();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the name parts and batch id that the hosting activity passed as arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            couponName = bundle.getString("coupon_name");
            typeName = bundle.getString("type_name");
            batchId = bundle.getInt("batch_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_give, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Touches on the root are consumed by returning true and dismiss both keyboards.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                plateInputHelper.hide();
                KeyBoardUtils.closeKeyboard(mPlateEt);
                return true;
            }
        });
        mMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                plateInputHelper.hide();
                KeyBoardUtils.closeKeyboard(mPlateEt);
                // Leaving an empty, enabled count field restores it to 1 before focus is cleared.
                if (mCountEt.isEnabled() && mCountEt.length() == 0) {
                    mCountEt.setText("1");
                }
                mCountEt.clearFocus();
                return true;
            }
        });
        mCouponTypeNameTv.setText(couponName + "-" + typeName);
        // Starts in plate mode. The count stays disabled until the presenter reports stock, and
        // refreshCountButtons sets plus and minus from the current field.
        mGiveTypeTv.setTag(1);
        switchToPlateInput();
        mCountEt.setEnabled(false);
        refreshCountButtons();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view references and listeners bound in onCreateView.
        unbinder.unbind();
    }

    @OnFocusChange({R.id.count_et, R.id.remark_et})
    public void onEditFocusChangeListener(View v, boolean hasFocus) {
        // Focus on the count or remark field hides the custom plate keyboard.
        if (hasFocus) {
            updatePlateInputState(false);
        }
    }

    @OnClick(R.id.give_btn)
    public void onGiveBtnClicked() {
        Analytics.recordEventLabel(getActivity(), "merchant_give_coupon",
                getGiveType() == 1 ? "车牌赠送" : "手机号赠送");
        // Sends the plate or phone text according to the give type, together with the parsed count
        // and the remark.
        presenter.giveCoupon(batchId, getGiveType() == 1
                        ? mPlateEt.getText().toString() : mPhoneEt.getText().toString(),
                Integer.parseInt(mCountEt.getText().toString()), mRemarkEt.getText().toString());
    }

    @OnClick(R.id.give_type_tv)
    public void onGiveTypeTvClicked() {
        toggleGiveType();
    }

    @OnClick(R.id.minus_tv)
    public void onMinusClick() {
        // Same guard as plus: ignored before stock is known or with an empty field.
        if (mCountEt.length() == 0 || remainingQty <= 0) {
            return;
        }
        int count = Integer.parseInt(mCountEt.getText().toString());
        if (count < 1) {
            return;
        }
        // The count never goes below 1 here. At 1 a toast explains the minimum instead of
        // decrementing.
        if (count == 1) {
            ToastUtils.showShortToast(getContext(), R.string.coupon_count_least_one, false);
            return;
        }
        mCountEt.setText(String.valueOf(count - 1));
        mCountEt.setSelection(mCountEt.length());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the system keyboard whenever the screen is paused.
        KeyBoardUtils.closeKeyboard(mCountEt);
    }

    @OnTextChanged(R.id.phone_et)
    public void onPhoneEtTextChanged(CharSequence s) {
        // Needs exactly 11 characters and a positive count. For example, 10 characters keeps the
        // button disabled.
        mGiveBtn.setEnabled(s.length() == 11 && mCountEt.length() > 0
                && (Integer.parseInt(mCountEt.getText().toString()) > 0));
    }

    @OnTouch(R.id.plate_et)
    public boolean onPhonePlateEtTouch() {
        // Only in plate mode does a touch swap to the custom keyboard, after the same 150 ms
        // delay. Returning false lets the field still handle the touch itself.
        if (getGiveType() == 1) {
            KeyBoardUtils.closeKeyboard(mPhoneEt);
            // 延迟后弹出车牌键盘
            mPhoneEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    updatePlateInputState(true);
                    mPlateEt.requestFocus();
                }
            }, 150L);
        }
        return false;
    }

    @OnClick(R.id.plate_et_mask_view)
    public void onPlateEtMaskViewClicked() {
        // The mask view over the plate field opens the custom keyboard the same way, without
        // checking the give type.
        KeyBoardUtils.closeKeyboard(mPhoneEt);
        // 延迟后弹出车牌键盘
        mPhoneEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                updatePlateInputState(true);
                mPlateEt.requestFocus();
            }
        }, 150L);
    }

    @OnTextChanged(R.id.plate_et)
    public void onPlateEtTextChanged(CharSequence s) {
        // Unlocks the give button at 7 or more plate characters with a positive count. Clearing
        // the field reopens the custom keyboard in its empty-field state.
        mGiveBtn.setEnabled(s.length() >= 7 && mCountEt.length() > 0
                && (Integer.parseInt(mCountEt.getText().toString()) > 0));
        if (TextUtils.isEmpty(s)) {
            plateInputHelper.show(true, -1);
        }
    }

    @OnClick(R.id.qr_code_btn)
    public void onQrCodeBtnClicked() {
        Analytics.recordEventLabel(getActivity(), "merchant_give_coupon", "扫码赠送");
        // Opens MerchantCouponIssueActivity for the same batch, using the same "bundle" extra
        // layout this screen's activity reads.
        Intent intent = new Intent(getActivity(), MerchantCouponIssueActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", batchId);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the bound mPlateEt, so it is created only after onCreateView. Handlers that use it
        // run later, from touches or delayed runnables.
        plateInputHelper = new PlateKeyboardController(getActivity(), mPlateEt);
        plateInputHelper.suppressSystemKeyboard();
    }

    @Override
    public void onGiveSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.give_success, true);
        EditText editText = getGiveType() == 1
                ? mPlateEt : mPhoneEt;
        editText.setText("");
        editText.requestFocus();
    }

    @Override
    public void showRemainingQty(int qty, boolean resetForm) {
        // Caches the quota that the plus, minus and text checks use. A quota that is not positive
        // leaves the screen.
        remainingQty = qty;
        mRemainingQtyTv.setText(getString(R.string.daily_remaining_qty_format_with_unit, qty));
        if (qty <= 0) {
            getActivity().onBackPressed();
            return;
        }
        // This enabling is what toggleGiveType and the main-layout touch check before writing "1".
        mCountEt.setEnabled(true);
        if (resetForm) {
            mRemarkEt.setText("");
        }
        // After a give, or with an empty field, the count resets to 1. On a plain reload an
        // entered count is kept but capped, for example 8 becomes 5 when qty is 5.
        if (resetForm || mCountEt.length() == 0) {
            mCountEt.setText("1");
            mCountEt.clearFocus();
        } else {
            int inputCount = Integer.parseInt(mCountEt.getText().toString());
            if (inputCount > qty) {
                mCountEt.setText(String.valueOf(qty));
            }
        }
        refreshCountButtons();
    }
}
