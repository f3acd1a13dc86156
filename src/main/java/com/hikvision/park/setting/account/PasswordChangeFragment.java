/*
 * Runs the change-password form as the view of PasswordChangePresenter. As text changes, each of
 * the two password fields updates the submit button and its own activated state. Two checkboxes
 * toggle plain-text display, and submit hands both raw strings to the presenter. The presenter
 * reports back through the PasswordChangeView callbacks, which show toasts and go back on success.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

/**
 * 修改密码Fragment
 */
public class PasswordChangeFragment extends BaseMvpFragment<PasswordChangePresenter>
        implements PasswordChangeView {
    /**
     * Enabled by updateSubmitEnabled only while both password fields are non-empty; the presenter
     * applies every other rule.
     */
    private Button submitButton;
    private AdvancedEditText originalPasswordEt;
    private AdvancedEditText newPasswordEt;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public PasswordChangePresenter createPresenter() {
        return new PasswordChangePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        originalPasswordEt = rootView.findViewById(R.id.original_password_et);
        originalPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the new text together with the other field's current text, so the button
                // reflects both fields whichever one changed.
                updateSubmitEnabled(s.toString(), newPasswordEt.getText().toString());
                // The activated state marks a length of at least 8 characters: 7 characters leaves
                // it off and 8 turns it on. It does not affect whether submit is enabled.
                if (originalPasswordEt.getText().toString().length() >= 8) {
                    originalPasswordEt.setActivated(true);
                } else {
                    originalPasswordEt.setActivated(false);
                }
            }
        });

        newPasswordEt = rootView.findViewById(R.id.new_password_et);
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same checks as the first watcher, with this field's text taking the new-password
                // slot.
                updateSubmitEnabled(originalPasswordEt.getText().toString(), s.toString());
                if (newPasswordEt.getText().toString().length() >= 8) {
                    newPasswordEt.setActivated(true);
                } else {
                    newPasswordEt.setActivated(false);
                }
            }
        });

        // 提交
        submitButton = rootView.findViewById(R.id.submit_modification_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No local validation happens here; the presenter checks for empty fields and
                // applies the password rule.
                presenter.changePassword(originalPasswordEt.getText().toString(),
                        newPasswordEt.getText().toString());
            }
        });

        // 查看密码
        CheckBox checkBox = rootView.findViewById(R.id.show_plaintext_new_password_chk);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(newPasswordEt, isChecked);
            }
        });
        checkBox = rootView.findViewById(R.id.show_plaintext_original_password_chk);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(originalPasswordEt, isChecked);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Closes the soft keyboard through the original-password field when the fragment is
        // destroyed.
        super.onDestroy();
        KeyBoardUtils.closeKeyboard(originalPasswordEt);
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.change_password));
        super.onResume();
    }

    /**
     * TextUtils.isEmpty treats null and zero length as empty, so whitespace-only text still
     * enables the button.
     */
    private void updateSubmitEnabled(String originalPassword, String newPassword) {
        if (TextUtils.isEmpty(originalPassword) || TextUtils.isEmpty(newPassword)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    private void setPasswordVisible(AdvancedEditText editText, boolean isVisible) {
        // HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod
        // masks them.
        editText.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the display change.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onChangeSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.password_change_success, true);
        // Leaves the form after the success toast and returns to whatever screen opened it.
        getActivity().onBackPressed();
    }

    @Override
    public void showFillIncomplete() {
        ToastUtils.showShortToast(getActivity(), R.string.fill_not_complete, false);
    }

    @Override
    public void showPasswordIllegal() {
        // Unlike the other two messages, this one passes a resolved string rather than a resource
        // id.
        ToastUtils.showShortToast(getActivity(), getString(R.string.password_pattern_illegal), false);
    }
}
