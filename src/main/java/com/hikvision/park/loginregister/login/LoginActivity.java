/*
 * Runs the login screen: the user types a phone number and either a six-character verification
 * code or a password, or starts a WeChat login. Text watchers keep the code and login buttons
 * enabled only when the input is usable. LoginPresenter makes the requests and answers through the
 * LoginView methods at the end of the class. Once the presenter calls switchToBindPhone, the
 * screen becomes a bind-phone form whose submit goes to loginByAuthType. A successful login,
 * including one completed on the register or retrieve-password screen, ends the activity with
 * RESULT_OK and the target screen the caller passed in.
 */
package com.hikvision.park.loginregister.login;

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
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.common.base.PhoneTextWatcher;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.register.RegisterActivity;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

/**
 * Activity of login: by phone and verification code, by phone and password, or by WeChat
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    /**
     * Request codes for the screens whose RESULT_OK is treated as a completed login in
     * onActivityResult.
     */
    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_RETRIEVE_PASSWORD = 2;

    private AdvancedEditText phoneEt;
    private AdvancedEditText codeEt;
    private AdvancedEditText passwordEt;
    private Button codeButton;
    private Button loginButton;
    private View verificationLayout;
    private View passwordLayout;
    private TextView switchLoginTypeTv;
    private View authLoginLayout;
    // true: login by password, false: login by verification code
    private boolean isPasswordLogin = false;
    // the third party account is to be bound to a phone
    private boolean isBindPhone = false;

    /**
     * Null until the first code is requested, then replaced by a new timer on every
     * startCountDown.
     */
    private CodeCountDownTimer countDownTimer;

    class CodeCountDownTimer extends CountDownTimer {

        /**
         * Set by the first tick and cleared in onFinish; refreshCodeButton checks it so that
         * typing does not re-enable the button in the middle of a countdown.
         */
        private boolean isTicking = false;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public boolean isTicking() {
            return isTicking;
        }

        @Override
        public void onFinish() {
            isTicking = false;
            // After the wait, the button comes back enabled only if the phone field still holds a
            // valid number.
            updateCodeButton(InspectionUtils.isPhoneNum(getTrimmedText(phoneEt)),
                    getString(R.string.get_verification_code_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTicking = true;
            codeButton.setEnabled(false);
            // Shown in whole seconds by integer division, so 42,700 ms left shows 42.
            codeButton.setText(getString(R.string.retry_in_some_time, millisUntilFinished / 1000));
        }
    }

    private String getTrimmedText(EditText editText) {
        // Removes the separating spaces, so "138 0000 0000" becomes "13800000000" before it is
        // validated or sent.
        return editText.getText().toString().replace(" ", "");
    }

    private void refreshCodeButton() {
        if (countDownTimer != null && countDownTimer.isTicking()) {
            return;
        }
        updateCodeButton(InspectionUtils.isPhoneNum(getTrimmedText(phoneEt)),
                getString(R.string.get_verification_code));
    }

    private void updateCodeButton(boolean isEnabled, String text) {
        codeButton.setEnabled(isEnabled);
        codeButton.setText(text);
        // The enabled and disabled states also differ in text colour, taken from the common
        // resources and the app resources respectively.
        codeButton.setTextColor(getResources()
                .getColor(isEnabled ? com.hikvision.common.R.color.txt_black_color : R.color.verification_btn_text_color));
    }

    private void updateLoginButton() {
        boolean isPhoneLegal = InspectionUtils.isPhoneNum(getTrimmedText(phoneEt));
        if (isPasswordLogin) {
            // Password mode needs any non-empty password; code mode needs exactly six characters,
            // so five or seven keep the button disabled.
            loginButton.setEnabled(isPhoneLegal && passwordEt.length() > 0);
        } else {
            loginButton.setEnabled(isPhoneLegal && codeEt.length() == 6);
        }
    }

    /**
     * 切换验证码登录和密码登录
     */
    private void showLoginType(boolean passwordLogin) {
        // The mode flag is set before updateLoginButton runs, because that method picks its rule
        // from it.
        isPasswordLogin = passwordLogin;
        verificationLayout.setVisibility(passwordLogin ? View.GONE : View.VISIBLE);
        passwordLayout.setVisibility(passwordLogin ? View.VISIBLE : View.GONE);
        switchLoginTypeTv.setText(passwordLogin ? R.string.login_by_verification_code : R.string.login_by_password);
        updateLoginButton();
    }

    private void togglePasswordVisible(boolean isVisible) {
        passwordEt.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end of the text after the input type switch.
        passwordEt.setSelection(passwordEt.getText().length());
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set here, so every findViewById call in this method must come after it.
        setContentView(R.layout.activity_login);
        verificationLayout = findViewById(R.id.verification_login_layout);
        passwordLayout = findViewById(R.id.password_layout);
        switchLoginTypeTv = findViewById(R.id.switch_login_type_tv);
        authLoginLayout = findViewById(R.id.auth_login_layout);
        codeButton = findViewById(R.id.verification_get_btn);
        loginButton = findViewById(R.id.login_btn);

        phoneEt = findViewById(R.id.login_account_et);
        phoneEt.addTextChangedListener(new PhoneTextWatcher(phoneEt) {
            @Override
            public void afterTextChanged(Editable s) {
                // The parent watcher runs first, so the checks below see the formatted text.
                super.afterTextChanged(s);
                updateLoginButton();
                refreshCodeButton();
                // 11 digits plus the two separating spaces
                phoneEt.setActivated(phoneEt.length() == 13);
            }
        });

        // One watcher serves both the code field and the password field, since a change in either
        // only affects the login button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        };
        codeEt = findViewById(R.id.verification_code_et);
        codeEt.addTextChangedListener(watcher);
        passwordEt = findViewById(R.id.password_et);
        passwordEt.addTextChangedListener(watcher);

        CheckBox showPsdChk = findViewById(R.id.show_plaintext_password_chk);
        showPsdChk.setOnCheckedChangeListener((buttonView, isChecked) -> togglePasswordVisible(isChecked));
        // Starts in verification-code mode, with the code button set from the phone field's
        // current text.
        showLoginType(false);
        refreshCodeButton();
    }

    @Override
    protected boolean shouldLoadData() {
        // 预填注册页传入的手机号，或上次登录的手机号
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            phone = (String) SPUtils.get(this, "PHONE_NUM", "");
        }
        // Only fills an empty field, so text the user has already typed is kept; setting the text
        // runs the phone watcher, which refreshes both buttons.
        if (!TextUtils.isEmpty(phone) && phoneEt.length() == 0) {
            phoneEt.setText(phone);
            phoneEt.setSelection(phoneEt.length());
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set from isBindPhone on each resume, so the bind-phone title survives a
        // return from another screen.
        setupToolbar(getString(isBindPhone ? R.string.bind_phone : R.string.login));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册、找回密码成功后已自动登录
        if ((requestCode == REQUEST_REGISTER || requestCode == REQUEST_RETRIEVE_PASSWORD)
                && resultCode == RESULT_OK) {
            // Takes the same path as a direct login, so the caller's target is passed back too.
            onLoginSuccess();
        }
    }

    public void getVerificationCode(View view) {
        presenter.sendVerificationCode(getTrimmedText(phoneEt));
    }

    public void loginButtonClick(View view) {
        String phone = getTrimmedText(phoneEt);
        // Bind-phone mode is checked first, and it always reads the code field because
        // switchToBindPhone forced code mode.
        if (isBindPhone) {
            presenter.loginByAuthType(1, phone, codeEt.getText().toString());
        } else if (isPasswordLogin) {
            presenter.loginByPhone(phone, passwordEt.getText().toString());
        } else {
            presenter.loginWithPhoneCode(phone, codeEt.getText().toString());
        }
    }

    public void switchLoginTypeClick(View view) {
        showLoginType(!isPasswordLogin);
    }

    public void weChatLoginClick(View view) {
        // Passes null phone and code to start the third-party flow, with the same auth type 1 that
        // the bind-phone submit uses later.
        presenter.loginByAuthType(1, null, null);
    }

    public void registerClick(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("phone", getTrimmedText(phoneEt));
        // The typed phone is handed on for prefilling, and a RESULT_OK return counts as a login.
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    public void retrievePasswordClick(View view) {
        Intent intent = new Intent(this, RetrievePasswordActivity.class);
        intent.putExtra("busi_type", 1);
        intent.putExtra("phone", getTrimmedText(phoneEt));
        startActivityForResult(intent, REQUEST_RETRIEVE_PASSWORD);
    }

    @Override
    public void switchToBindPhone() {
        // Stays true for the rest of the activity, so every later submit goes through
        // loginByAuthType.
        isBindPhone = true;
        showLoginType(false);
        // Hiding the mode switch keeps the form in code mode, which the bind-phone submit reads
        // from codeEt.
        switchLoginTypeTv.setVisibility(View.GONE);
        authLoginLayout.setVisibility(View.GONE);
        setupToolbar(getString(R.string.bind_phone));
    }

    @Override
    public void goToPlateBinding() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_first_login", true);
        Intent plateIntent = new Intent(this, PlateBindingActivity.class);
        // The flag travels inside a nested Bundle under the "bundle" extra, not as a top-level
        // extra, and this activity stays open.
        plateIntent.putExtra("bundle", bundle);
        startActivity(plateIntent);
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.login_success), true);
        // 带回登录前要打开的界面
        Intent data = new Intent();
        // Copies the caller's target_class and target_fragment_bundle back unchanged; each is null
        // if the caller did not pass it.
        data.putExtra("target_class", getIntent().getSerializableExtra("target_class"));
        data.putExtra("target_fragment_bundle", getIntent().getBundleExtra("target_fragment_bundle"));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showPhoneUnregistered(final String phone) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent(getString(R.string.phone_is_unregistered));
        confirmDialog.setButtonText(getString(R.string.i_know), getString(R.string.goto_register));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean isRightBtnClicked) {
                // Only the right button acts: it opens registration with the refused phone number,
                // and the result returns through onActivityResult.
                if (isRightBtnClicked) {
                    Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                    registerIntent.putExtra("phone", phone);
                    startActivityForResult(registerIntent, REQUEST_REGISTER);
                }
            }
        });
        confirmDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showInvalidPhoneNum() {
        ToastUtils.showShortToast(this, getString(R.string.input_correct_phone_num), false);
    }

    @Override
    public void showVerificationCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    @Override
    public void startCountDown() {
        // The button is disabled and shows 60 right away, before the timer's own first tick.
        updateCodeButton(false, getString(R.string.retry_in_some_time, 60));
        // 60,000 ms in total, ticking every 1,000 ms.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L);
        countDownTimer.start();
    }

    @Override
    public void showAppNotInstalled(int authType) {
        ToastUtils.showShortToast(this, getString(R.string.app_not_installed_format,
                getString(R.string.wxchat)), false);
    }

    @Override
    public void showAuthLoginFailed() {
        ToastUtils.showShortToast(this, getString(R.string.auth_login_fail), false);
    }
}
