/*
 * Runs the change-phone form as the view of PhoneNumChangePresenter. Edits to the phone field
 * refresh both the get-code button and the submit button, edits to the code field refresh submit
 * only, and both buttons forward the field text to the presenter. After a code is sent, the
 * presenter calls startCountdown, which locks the get-code button for 60 seconds through
 * VerificationCountdown. onDetach cancels that timer.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

/**
 * 修改手机号Fragment
 */
public class PhoneNumChangeFragment extends BaseMvpFragment<PhoneNumChangePresenter> implements PhoneNumChangeView {
    private Button verificationButton;
    private Button submitButton;
    /**
     * Null until the first code is sent, and each startCountdown replaces it with a new instance.
     */
    private VerificationCountdown countdownTimer;
    private AdvancedEditText phoneNumEt;
    private AdvancedEditText verificationCodeEt;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public PhoneNumChangePresenter createPresenter() {
        return new PhoneNumChangePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_change_phone_num, container, false);
        TextView currPhoneNumTv = rootView.findViewById(R.id.curr_phone_num_tv);
        // Shows the number from the inherited userSession inside the curr_phone_num format string.
        currPhoneNumTv.setText(String.format(getString(R.string.curr_phone_num), userSession.getPhoneNumber()));

        phoneNumEt = rootView.findViewById(R.id.phone_num_et);
        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both buttons depend on the phone field, so both are refreshed on each edit.
                updateVerificationButton();
                updateSubmitEnabled();
            }
        });

        verificationCodeEt = rootView.findViewById(R.id.verification_code_et);
        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitEnabled();
            }
        });

        verificationButton = rootView.findViewById(R.id.verification_get_btn);
        verificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks the number again before it requests a code.
                presenter.requestVerificationCode(phoneNumEt.getText().toString());
            }
        });

        submitButton = rootView.findViewById(R.id.submit_modification_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.changePhoneNum(phoneNumEt.getText().toString(),
                        verificationCodeEt.getText().toString());
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        // Cancelling stops further ticks and the finish callback, which would otherwise touch the
        // button and fields after the fragment has left its activity.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.change_phone_num));
        super.onResume();
    }

    private void updateVerificationButton() {
        // While a countdown runs, the button keeps its countdown text and stays disabled, so
        // typing cannot enable it. Otherwise it is enabled exactly when the phone field holds a
        // valid number.
        if (null != countdownTimer && countdownTimer.isCounting()) {
            return;
        } else if (InspectionUtils.isPhoneNum(phoneNumEt.getText().toString())) {
            setVerificationButton(true, getString(R.string.get_verification_code));
        } else {
            setVerificationButton(false, getString(R.string.get_verification_code));
        }
    }

    private void setVerificationButton(boolean isEnabled, String text) {
        verificationButton.setEnabled(isEnabled);
        verificationButton.setText(text);
        if (isEnabled) {
            verificationButton.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            verificationButton.setTextColor(getResources().getColor(R.color.gray_dis));
        }
    }

    private void updateSubmitEnabled() {
        // Submit needs a non-empty code and a valid phone number; the code's format is not checked
        // here.
        if (TextUtils.isEmpty(verificationCodeEt.getText().toString()) ||
                !InspectionUtils.isPhoneNum(phoneNumEt.getText().toString())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onPhoneChangeSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.phone_num_change_success, true);
        getActivity().onBackPressed();
    }

    @Override
    public void showPhoneIncorrect() {
        ToastUtils.showShortToast(getActivity(), R.string.input_correct_phone_num, false);
    }

    @Override
    public void startCountdown() {
        // Shows 60 seconds right away, before the first tick from the timer updates the text.
        setVerificationButton(false, getString(R.string.retry_in_some_time, 60));
        // 60000 ms in total with 1000 ms ticks, so the text updates roughly once per second.
        countdownTimer = new VerificationCountdown(60000, 1000);
        countdownTimer.start();
    }

    @Override
    public void onCodeSent() {
        ToastUtils.showShortToast(getActivity(), R.string.verification_code_send_success, true);
    }

    /**
     * description: 验证码倒计时,60秒
     */
    class VerificationCountdown extends CountDownTimer {
        /**
         * Set true on every tick and false on finish, and updateVerificationButton reads it so it
         * leaves the button alone mid-countdown.
         */
        private boolean counting = false;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VerificationCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public boolean isCounting() {
            return counting;
        }

        @Override
        public void onFinish() {
            counting = false;
            // When the countdown ends, the button is enabled again only if the phone field still
            // holds a valid number.
            setVerificationButton(InspectionUtils.isPhoneNum(
                    phoneNumEt.getText().toString()), getString(R.string.get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            verificationButton.setEnabled(false);
            // Shows whole seconds by integer division: 42,300 ms left shows 42. It uses the same
            // retry_in_some_time format as startCountdown.
            verificationButton.setText(String.format(getString(R.string.retry_in_some_time), millisUntilFinished / 1000));
        }
    }
}
