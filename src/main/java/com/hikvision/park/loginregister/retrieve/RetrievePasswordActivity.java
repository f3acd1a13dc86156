/*
 * Drives the screen that either sets a password for a signed-in user or resets a forgotten one. It
 * keeps the submit and code buttons in step with the form and hands each action to
 * RetrievePasswordPresenter. The code button first goes through the presenter's registration
 * check, and only a successful send starts the sixty-second lock in startCountDown. Submitting
 * runs a chain of presenter callbacks: checkPassword, then onPasswordQualified to verify the code,
 * then submitNewPassword to reset, and finally onResetSuccess, which returns RESULT_OK and closes.
 * initData must run before shouldLoadData, since the latter writes into the phone field that
 * initData looks up.
 */
package com.hikvision.park.loginregister.retrieve;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hikvision.common.base.PhoneTextWatcher;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.register.RegisterActivity;

/**
 * This is the password retrieving for Login
 * and setting new password for retrieving account
 */
public class RetrievePasswordActivity
        extends BaseMvpActivity<RetrievePasswordPresenter>
        implements RetrievePasswordView {

    private Button codeButton;
    private AdvancedEditText passwordEt;
    private AdvancedEditText phoneEt;
    private AdvancedEditText codeEt;
    private Button loginButton;
    // 2: set password, otherwise retrieve password
    private int busiType = 1;

    /**
     * Null until the first code is sent; startCountDown replaces it with a fresh timer on each
     * send, and both refreshCodeButton and onDestroy check it for null.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * The Code CountDownTimer
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * Set on every tick and cleared in onFinish; refreshCodeButton reads it so that typing in
         * the phone field cannot re-enable the button mid-countdown. It stays false until the
         * first tick arrives.
         */
        private boolean isTicking = false;

        /**
         * @param millisInFuture The number of millis in the future from the call to
         *                       {@link #start()} until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * @return true if the task is ticking.
         */
        public boolean isTicking() {
            return isTicking;
        }

        @Override
        public void onFinish() {
            isTicking = false;
            // Re-enables the button only if the current phone number still passes the check;
            // otherwise the retry text shows disabled until a later valid edit enables it through
            // refreshCodeButton.
            updateCodeButton(InspectionUtils.isPhoneNum(getTrimmedText(phoneEt)),
                    getString(R.string.get_verification_code_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTicking = true;
            codeButton.setEnabled(false);
            // Shows whole seconds left, rounded down by the long division; for example, 59400 ms
            // left shows 59.
            codeButton.setText(String.format(getString(R.string.retry_in_some_time),
                    millisUntilFinished / 1000));
        }
    }

    private void refreshCodeButton() {
        // While a countdown runs the timer owns the button, so phone edits leave its state and
        // text alone.
        if (countDownTimer != null && countDownTimer.isTicking()) {
            return;
        }
        updateCodeButton(InspectionUtils.isPhoneNum(getTrimmedText(phoneEt)),
                getString(R.string.get_verification_code));
    }

    private String getTrimmedText(EditText editText) {
        // Strips every space, so checks and requests see the number without whatever spacing the
        // phone field holds.
        return editText.getText().toString().replace(" ", "");
    }

    private boolean isFormValid() {
        // Submit is allowed only with a valid phone, a password of at least 8 characters and a
        // code of exactly 6 characters; the pattern check on the password happens later in the
        // presenter.
        return InspectionUtils.isPhoneNum(getTrimmedText(phoneEt))
                && passwordEt.getText().toString().length() >= 8
                && codeEt.getText().toString().length() == 6;
    }

    private void updateCodeButton(boolean isEnabled, String text) {
        codeButton.setEnabled(isEnabled);
        codeButton.setText(text);
        // An enabled button uses the shared black text colour, a disabled one the verification
        // colour, so the colour always matches the enabled state.
        codeButton.setTextColor(getResources()
                .getColor(isEnabled ? com.hikvision.common.R.color.txt_black_color : R.color.verification_btn_text_color));
    }

    private void togglePasswordVisible(boolean isVisible) {
        passwordEt.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end of the text after the transformation is swapped.
        passwordEt.setSelection(passwordEt.getText().length());
    }

    private void updateLoginButton() {
        if (isFormValid()) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops ticks and the finish callback from touching the button after the screen is
            // gone.
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // busiType is read from the intent in shouldLoadData, so the title matches the mode the
        // screen was opened in.
        setupToolbar(getString(busiType == 2 ?
                R.string.set_password : R.string.retrieve_password));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);
        codeButton = findViewById(R.id.verification_get_btn);

        passwordEt = findViewById(R.id.password_et);
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
                // The activated state marks the field as long enough; it mirrors the 8-character
                // rule in isFormValid.
                passwordEt.setActivated(passwordEt.getText().toString().length() >= 8);
            }
        });

        phoneEt = findViewById(R.id.register_account_et);
        phoneEt.addTextChangedListener(new PhoneTextWatcher(phoneEt) {
            @Override
            public void afterTextChanged(Editable s) {
                // The base watcher runs first, so the checks below see the field as that watcher
                // leaves it.
                super.afterTextChanged(s);
                updateLoginButton();
                refreshCodeButton();

                // Measures the untrimmed text, so any spaces in the field count toward the 13,
                // unlike the trimmed value checked elsewhere.
                phoneEt.setActivated(phoneEt.getText().toString().length() == 13);
            }
        });

        codeEt = findViewById(R.id.verification_code_et);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
                codeEt.setActivated(codeEt.getText().toString().length() == 6);
            }
        });

        CheckBox showPsdChk = findViewById(R.id.show_plaintext_password_chk);
        showPsdChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePasswordVisible(isChecked);
            }
        });

        loginButton = findViewById(R.id.login_btn);
    }

    /**
     * Get Verification Code
     * @param view the button
     */
    public void getVerificationCode(View view) {
        // Nothing is sent here; the presenter first asks whether the number is registered and
        // calls back with either startCountDown or showUnregisteredDialog.
        presenter.checkPhoneAndSendCode(getTrimmedText(phoneEt));
    }

    @Override
    public void startCountDown() {
        // Shows the 60-second text at once, before the timer's first tick arrives.
        updateCodeButton(false, getString(R.string.retry_in_some_time, 60));
        // 60000 ms in 1000 ms steps gives about sixty ticks; a new timer is created on each
        // successful send.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onSendCodeSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    @Override
    public void showUnregisteredDialog (final String phone) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent(getString(R.string.phone_is_unregistered));
        confirmDialog.setButtonText(getString(R.string.i_know), getString(R.string.goto_register));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean isRightBtnClicked) {
                // Only the right button opens registration, passing the number under "phone" so
                // that screen can use it.
                if (isRightBtnClicked) {
                    Intent registerIntent = new Intent(RetrievePasswordActivity.this, RegisterActivity.class);
                    registerIntent.putExtra("phone", phone);
                    startActivity(registerIntent);
                }
            }
        });
        confirmDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        // With no busi_type extra the screen runs in mode 2, setting a password.
        this.busiType = intent.getIntExtra("busi_type", 2);
        Button submitButton = findViewById(R.id.login_btn);
        if (busiType == 2) {
            submitButton.setText(getString(R.string.submit));
            // In set-password mode the number comes from the session and the field is locked, so
            // the user cannot change which account is updated.
            phoneEt.setText(userSession.getPhoneNumber());
            phoneEt.setEnabled(false);
        } else {
            submitButton.setText(getString(R.string.submit_verification_psw));
            String initPhone = intent.getStringExtra("phone");
            // In retrieve mode a passed-in number fills the field with the cursor after it; an
            // empty or absent extra leaves the field as it is.
            if (!TextUtils.isEmpty(initPhone)) {
                phoneEt.setText(initPhone);
                phoneEt.setSelection(phoneEt.getText().toString().length());
            }
        }
        return false;
    }

    /**
     * Login button click
     * @param view the button of login
     */
    public void loginButtonClick(View view) {
        // Only the password is checked here; on success the presenter calls onPasswordQualified,
        // which then verifies the code.
        presenter.checkPassword(passwordEt.getText().toString());
    }

    @Override
    public void showPasswordIllegal() {
        ToastUtils.showShortToast(this, getString(R.string.password_pattern_illegal), false);
    }

    @Override
    public void onPasswordQualified() {
        // Second step: the code is checked by the server against the trimmed number, and a
        // successful check calls submitNewPassword.
        presenter.verifyCode(getTrimmedText(phoneEt), codeEt.getText().toString());
    }

    @Override
    public void submitNewPassword() {
        // The plaintext password goes to the presenter, which hashes it before both the reset and
        // the login that follows.
        presenter.resetPassword(getTrimmedText(phoneEt), passwordEt.getText().toString());
    }

    @Override
    public void onResetSuccess() {
        ToastUtils.showShortToast(this, getString(busiType == 2 ?
                R.string.setting_password_success : R.string.login_success), true);
        // The toast text depends on the mode; the caller receives RESULT_OK before the screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }
}
