/*
 * Implements the phone registration screen: a phone field, an SMS code field, a password field and
 * a service-terms checkbox. Each text watcher and the checkbox recompute whether Register is
 * enabled (valid phone, 6-character code, password of at least 8 characters, terms checked). The
 * get-code button is enabled by a valid phone unless a 60-second countdown is running. Buttons
 * hand work to RegisterPresenter, which calls back through RegisterView for toasts, the countdown,
 * the already-registered dialog and navigation. A phone number passed in the launching intent is
 * copied into the phone field on the next resume.
 */
package com.hikvision.park.loginregister.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hikvision.common.base.PhoneTextWatcher;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

/**
 * Activity of register
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView {

    /**
     * service term CheckBox
     */
    private CheckBox serviceTermCheckBox;
    /**
     * phone account edit text
     */
    private AdvancedEditText phoneEditText;
    /**
     * password edit text
     */
    private AdvancedEditText passwordEditText;
    /**
     * register button
     */
    private Button registerButton;
    /**
     * get verification code Button
     */
    private Button getCodeButton;
    /**
     * Verification Code Edit Text
     */
    private AdvancedEditText codeEditText;
    /**
     * Preset mobile number string
     */
    private String presetPhone;
    /**
     * Null until the first code is sent. Each startCountDown replaces it, and onDestroy cancels
     * the current one.
     */
    private VerificationCountDownTimer countDownTimer;

    /**
     * Inner class, so it can update the get-code button and read the phone field of the enclosing
     * activity.
     */
    class VerificationCountDownTimer extends CountDownTimer {

        /**
         * Set on each tick and cleared on finish. updateGetCodeButton reads it so that typing in
         * the phone field does not re-enable the button mid-countdown.
         */
        private boolean counting = false;

        public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public boolean isCounting() {
            return counting;
        }

        /**
         * Re-enables the button with the "again" label only if the phone field still holds a valid
         * number.
         */
        @Override
        public void onFinish() {
            counting = false;
            String phoneNumber = getTextNoSpaces(phoneEditText);
            setGetCodeButtonState(InspectionUtils.isPhoneNum(phoneNumber),
                    getString(R.string.get_verification_code_again));
        }

        /**
         * Integer division floors the remaining time. For example, 42,700 ms shows 42.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            getCodeButton.setEnabled(false);
            getCodeButton.setText(String.format(getString(R.string.retry_in_some_time),
                    millisUntilFinished / 1000));
        }
    }

    /**
     * Skipped while a countdown runs. Otherwise the enabled state follows phone validity.
     */
    private void updateGetCodeButton() {
        if (countDownTimer != null && countDownTimer.isCounting()) {
            return;
        }
        boolean isAccountAvai = InspectionUtils.isPhoneNum(getTextNoSpaces(phoneEditText));
        setGetCodeButtonState(isAccountAvai, getString(R.string.get_verification_code));
    }

    /**
     * Strips the spaces that PhoneTextWatcher inserts, so "138 1234 5678" becomes an 11-digit
     * string before validation or sending.
     */
    private String getTextNoSpaces(EditText editText) {
        return editText.getText().toString().replace(" ", "");
    }

    /**
     * The code must be exactly 6 characters and the password at least 8. The phone number is
     * checked after its spaces are removed.
     */
    private boolean isFormValid() {
        boolean isAccountLegal = InspectionUtils.isPhoneNum(getTextNoSpaces(phoneEditText));
        boolean isCodeLegal = codeEditText.length() == 6;
        boolean isPasswordLegal = passwordEditText.length()
                >= 8;
        return isAccountLegal && isPasswordLegal && isCodeLegal;
    }

    /**
     * The text color follows the enabled state: black when enabled, the verification color
     * otherwise.
     */
    private void setGetCodeButtonState(boolean isEnable, String text) {
        getCodeButton.setEnabled(isEnable);
        getCodeButton.setText(text);
        int colorId = R.color.verification_btn_text_color;
        if (isEnable) {
            colorId = com.hikvision.common.R.color.txt_black_color;
        }
        getCodeButton.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Changing the transformation method resets the cursor, so the selection is moved back to the
     * end of the text.
     */
    private void togglePasswordVisibility(boolean isVisible) {
        if (isVisible) {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordEditText.setSelection(passwordEditText.getText().length());
    }

    /**
     * Needs both a valid form and the checked terms box. It is called from every field watcher and
     * the checkbox listener.
     */
    private void updateRegisterButton() {
        if (isFormValid() && serviceTermCheckBox.isChecked()) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    /**
     * Shows the disabled "retry in 60" state at once, then counts down 60 seconds with one tick
     * per second.
     */
    @Override
    public void startCountDown() {
        setGetCodeButtonState(false,
                getString(R.string.retry_in_some_time, 60));
        countDownTimer = new VerificationCountDownTimer(
                60000L,
                1000L);
        countDownTimer.start();
    }

    @Override
    public void showVerificationCodeSent() {
        ToastUtils.showShortToast(this,
                getString(R.string.verification_code_send_success), true);
    }

    /**
     * Sets RESULT_OK before finishing so the activity that started this screen can see that
     * registration succeeded.
     */
    @Override
    public void onRegisterSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.register_login_success),
                false);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showPasswordIllegal() {
        ToastUtils.showShortToast(this, getString(R.string.password_pattern_illegal), false);
    }

    /**
     * The flag travels inside a nested Bundle under the "bundle" extra, not as a top-level extra.
     */
    @Override
    public void navigateToPlateBinding() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_first_login", true);
        Intent plateIntent = new Intent(this, PlateBindingActivity.class);
        plateIntent.putExtra("bundle", bundle);
        startActivity(plateIntent);
    }

    /**
     * The dialog's commit button opens the login screen with the phone prefilled. The other button
     * just closes the dialog.
     */
    @Override
    public void showPhoneRegistered(final String phone) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.phone_is_register));
        dialog.setButtonText(getString(R.string.i_know), getString(R.string.goto_login));
        dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean isCommit) {
                if (isCommit) {
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void initView() {
    }

    /**
     * Cancels the timer so that its callbacks do not touch views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar(getString(R.string.register_by_phone));

        // Uses the number captured from the intent once, then clears it so later resumes do not
        // overwrite what the user has typed.
        if (!TextUtils.isEmpty(presetPhone)) {
            phoneEditText.setText(presetPhone);
            phoneEditText.setSelection(phoneEditText.length());
            presetPhone = null;
        }
    }

    /**
     * All view lookups and listeners are set up here, and initView is left empty.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        serviceTermCheckBox = (CheckBox) findViewById(R.id.service_term_chk);
        serviceTermCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateRegisterButton());

        TextView appServiceTv = (TextView) findViewById(R.id.app_service_term_tv);
        // Builds the sentence that joins the quoted service term and the quoted privacy policy,
        // then colors each part and makes it clickable.
        String serviceTerm = getString(R.string.quotes_format, getString(R.string.service_term));
        String privacyPolicy = getString(R.string.quotes_format, getString(R.string.privacy_policy));
        String andFormat = getString(R.string.and_format, serviceTerm, privacyPolicy);
        SpannableString spannableString = new SpannableString(andFormat);
        // The span positions come from indexOf, so the formatted sentence must contain each quoted
        // term verbatim.
        int firstIndex = andFormat.indexOf(serviceTerm);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.light_blue)), firstIndex, firstIndex + serviceTerm.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the service term page in the web view. The underline is removed, so the color span
        // alone marks the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent serviceTermIntent = new Intent(RegisterActivity.this, CommonWebViewActivity.class);
                serviceTermIntent.putExtra("web_url", WebUrlHelper.getNoticeUrl(98, 0L));
                serviceTermIntent.putExtra("web_title", getString(R.string.service_term));
                startActivity(serviceTermIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, firstIndex, firstIndex + serviceTerm.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Repeats the same coloring and click handling for the privacy policy part.
        firstIndex = andFormat.indexOf(privacyPolicy);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.light_blue)), firstIndex, firstIndex + privacyPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent privacyIntent = new Intent(RegisterActivity.this, CommonWebViewActivity.class);
                privacyIntent.putExtra("web_url", WebUrlHelper.getNoticeUrl(99, 0L));
                privacyIntent.putExtra("web_title", getString(R.string.privacy_policy));
                startActivity(privacyIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, firstIndex, firstIndex + privacyPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appServiceTv.setText(spannableString);
        // ClickableSpan only gets clicks when the TextView uses LinkMovementMethod.
        appServiceTv.setMovementMethod(LinkMovementMethod.getInstance());

        getCodeButton = (Button) findViewById(R.id.verification_get_btn);
        passwordEditText = (AdvancedEditText) findViewById(R.id.password_et);
        // The password field is marked activated once it reaches the same 8-character minimum that
        // isFormValid uses.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButton();
                passwordEditText.setActivated(passwordEditText.length()
                        >= 8);
            }
        });
        phoneEditText = (AdvancedEditText) findViewById(R.id.register_account_et);
        // super.afterTextChanged runs first so that the formatted text is in place before validity
        // is checked.
        phoneEditText.addTextChangedListener(new PhoneTextWatcher(phoneEditText) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateRegisterButton();
                updateGetCodeButton();
                // 11 digits plus the two separating spaces
                phoneEditText.setActivated(phoneEditText.length()
                        == 13);
            }
        });

        // The code field is marked activated at exactly 6 characters, matching the form rule.
        codeEditText = (AdvancedEditText) findViewById(R.id.verification_code_et);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRegisterButton();
                codeEditText.setActivated(codeEditText.length()
                        == 6);
            }
        });
        CheckBox passwordVisibilityChk = (CheckBox) findViewById(R.id.show_plaintext_password_chk);
        passwordVisibilityChk.setOnCheckedChangeListener((buttonView, isChecked) -> togglePasswordVisibility(isChecked));

        registerButton = (Button) findViewById(R.id.login_register_btn);
    }

    /**
     * Captures the optional phone extra for onResume to apply.
     */
    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        presetPhone = intent.getStringExtra("phone");
        return false;
    }

    /**
     * The phone is sent without spaces. The password and code are sent as typed, and the presenter
     * validates the password.
     */
    public void registerButtonClick(View view) {
        presenter.registerAccount(getTextNoSpaces(phoneEditText),
                passwordEditText.getText().toString(), codeEditText.getText().toString());
    }

    /**
     * Opens the same service term page as the clickable span, but records an analytics event
     * first.
     */
    public void showAppServiceTerm(View view) {
        Analytics.recordEventLabel(this, "set_service_policy", "注册");
        Intent serviceTermIntent = new Intent(this, CommonWebViewActivity.class);
        serviceTermIntent.putExtra("web_url", WebUrlHelper.getNoticeUrl(98, 0L));
        serviceTermIntent.putExtra("web_title", getString(R.string.service_term));
        startActivity(serviceTermIntent);
    }

    /**
     * Asks the presenter to check registration first. A code is sent only for an unregistered
     * number.
     */
    public void getVerificationCode(View view) {
        presenter.checkPhoneRegistered(getTextNoSpaces(phoneEditText));
    }
}
