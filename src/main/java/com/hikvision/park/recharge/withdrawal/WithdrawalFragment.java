/*
 * Shows the withdrawal form: an amount field, optional account and name fields, and either a
 * password field or a button to set a password. Each text change updates this fragment's fields
 * and passes all current values to WithdrawalPresenter.validateInput. The presenter answers
 * through the WithdrawalView callbacks, which set the tip text and enable or disable submit. The
 * withdrawable info is requested when data loading starts, and its explain text is kept so the tip
 * can be restored. Submit asks the presenter to send the values it stored at its last passing
 * validation, and success shows a dialog that leaves the screen when dismissed.
 */
package com.hikvision.park.recharge.withdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.UserSession;
import com.cloud.api.bean.WithdrawableAmountInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;

public class WithdrawalFragment extends BaseMvpFragment<WithdrawalPresenter> implements
        WithdrawalView {

    private TextView tipTextView;
    private AdvancedEditText amountInput;
    private Button submitButton;
    /**
     * Explain text from the last fetched withdrawable info. It is shown whenever the amount is
     * cleared or valid, and it is null until the fetch returns.
     */
    private String explainText;
    /**
     * Amount in fen, converted from the typed yuan text by AmountUtils.yuan2fen, or null while the
     * field is empty. It is passed to every validation call.
     */
    private Integer amountFen;
    /**
     * Fixed at 2 here, so the account and name inputs stay hidden and their values stay null. The
     * presenter requires those values only for other types.
     */
    private int businessType = 2;
    private String alipayAccount;
    private String realName;
    private String password;
    private AdvancedEditText passwordInput;
    private Button setPasswordButton;

    /**
     * Warnings use the red warning color, while showTip draws the explain text in the primary text
     * color.
     */
    @Override
    public void showAmountTooLarge() {
        tipTextView.setText(R.string.amount_bigger_than_range);
        tipTextView.setTextColor(getResources().getColor(R.color.red_warning));
    }

    @Override
    public void showAmountTooSmall() {
        tipTextView.setText(R.string.amount_smaller_than_range);
        tipTextView.setTextColor(getResources().getColor(R.color.red_warning));
    }

    @Override
    public void showRequestSuccess() {
        // Title and content go to TipDialog as arguments. Dismissing the dialog presses back,
        // which closes this screen after a successful request.
        TipDialog tipDialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tip_title",
                getString(R.string.withdrawal_request_success));
        bundle.putString("tip_content",
                getString(R.string.withdrawal_will_finish_in_three_days));
        tipDialog.setArguments(bundle);
        tipDialog.setOnDismissCallback(new TipDialog.OnDismissCallback() {
            @Override
            public void onDismissed() {
                getActivity().onBackPressed();
            }
        });
        tipDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Starts the withdrawable info request, whose result arrives later in showWithdrawableInfo.
     */
    @Override
    public boolean shouldLoadData() {
        // 获取可提现金额以及提现说明
        presenter.fetchWithdrawableInfo();
        return false;
    }

    private void showTip(String tip) {
        tipTextView.setText(tip);
        tipTextView.setTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    @Override
    public void showExplain() {
        showTip(explainText);
    }

    @Override
    public void showWithdrawableInfo(WithdrawableAmountInfo info) {
        // Cached so the explain can be shown again after a warning or after the amount is cleared.
        explainText = info.getExplain();
        showTip(explainText);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Removes items already in the menu, so only the entries from R.menu.rule appear.
        menu.clear();
        menuInflater.inflate(R.menu.rule, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        tipTextView = root.findViewById(R.id.withdrawal_amount_tip_tv);
        amountInput = root.findViewById(R.id.amount_input_et);
        // Keeps the amount text in a valid yuan format before the amount is converted and
        // validated in afterTextChanged.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /*最多保留两位小数*/
                if (charSequence.toString().contains(".")) {
                    // Counts the digits after the point. For example, "12.345" has length 6 and
                    // the point at index 2, so 6 - 1 - 2 = 3 digits. The text is then cut to index
                    // 2 + 2 + 1 = 5, giving "12.34". setText re-enters this watcher with the
                    // shortened text, and the cursor is moved to the end.
                    if (charSequence.length() - 1 - charSequence.toString()
                            .indexOf(".") > 2) {
                        charSequence = charSequence.toString()
                                .subSequence(0,
                                        charSequence.toString().indexOf(".") + 2 + 1);
                        amountInput.setText(charSequence);
                        amountInput.setSelection(charSequence.length());
                    }
                }
                /*只输入小数点时前面补0*/
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    amountInput.setText(charSequence);
                    amountInput.setSelection(2);
                }

                /*如果第一个数字为0，则第二个不能为数字*/
                if (charSequence.toString().startsWith("0") && charSequence
                        .toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(charSequence.subSequence(0, 1));
                        amountInput.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String amount = editable.toString();
                // Clearing the amount disables submit here because the presenter returns early on
                // a null amount and would leave the button as it was.
                if (TextUtils.isEmpty(amount)) {
                    amountFen = null;
                    submitButton.setEnabled(false);
                    showTip(explainText);
                } else {
                    // Every non-empty amount is revalidated together with the other current field
                    // values.
                    amountFen = AmountUtils.yuan2fen(amount);
                    presenter.validateInput(businessType, amountFen, alipayAccount, realName,
                            password);
                }
            }
        });
        LinearLayout alipayInputLayout = root.findViewById(
                R.id.transfer_amount_input_layout);
        // The account and name watchers are attached only when their layout is visible, so with
        // the fixed type 2 they never run.
        if (businessType == 2) {
            alipayInputLayout.setVisibility(View.GONE);
        } else {
            alipayInputLayout.setVisibility(View.VISIBLE);
            AdvancedEditText alipayInput = root.findViewById(R.id.alipay_account_et);
            alipayInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                        int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each field change re-runs validation with all current values, so the button
                    // state always reflects the whole form.
                    alipayAccount = editable.toString();
                    presenter.validateInput(businessType, amountFen, alipayAccount, realName,
                            password);
                }
            });

            AdvancedEditText realnameInput = root.findViewById(R.id.realname_et);
            realnameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                        int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    realName = editable.toString();
                    presenter.validateInput(businessType, amountFen, alipayAccount, realName,
                            password);
                }
            });
        }
        passwordInput = root.findViewById(R.id.password_et);
        setPasswordButton = root.findViewById(R.id.setting_password_btn);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The plain password is passed on, and the presenter keeps only its MD5 for
                // submission.
                password = editable.toString();
                presenter.validateInput(businessType, amountFen, alipayAccount, realName,
                        password);
            }
        });
        setPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        RetrievePasswordActivity.class);
                // Opens the password setup screen. onResume checks the session again on return, so
                // the password input replaces this button once a password is set.
                intent.putExtra("busi_type", 2);
                startActivity(intent);
            }
        });
        submitButton = root.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the values the presenter stored at its last passing validation. The button
                // is enabled only after such a pass.
                presenter.submitWithdrawal();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the soft keyboard that onViewCreated opened on the amount field.
        KeyBoardUtils.closeKeyboard(amountInput);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.rule:
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                // Opens the withdrawal notice page in the shared web view activity, with its URL
                // and title as extras. Other items return false so that other handlers can process
                // them.
                intent.putExtra("web_url",
                        WebUrlHelper.getNoticeUrl(8, 0L));
                intent.putExtra("web_title",
                        getString(R.string.withdrawal_notice));
                startActivity(intent);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (amountInput != null) {
            KeyBoardUtils.closeKeyboard(amountInput);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.withdrawal));
        // Runs on every resume, so after returning from password setup the screen shows either the
        // password input or the set button, based on the current session.
        if (UserSession.getInstance(getActivity()).getUserInfo().isSetPassword()) {
            passwordInput.setVisibility(View.VISIBLE);
            setPasswordButton.setVisibility(View.GONE);
        } else {
            setPasswordButton.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focuses the amount field and opens the keyboard as soon as the view exists.
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.requestFocus();
        KeyBoardUtils.openKeyboard(amountInput);
    }
}
