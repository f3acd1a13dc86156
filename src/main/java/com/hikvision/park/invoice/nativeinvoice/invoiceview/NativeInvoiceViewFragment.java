/*
 * Collects invoice details from the user and submits them through NativeInvoicePresenter, which
 * answers through the NativeInvoiceView callbacks. Bill and merchant identifiers arrive as arguments in
 * onCreate; shouldLoadData asks the presenter for the invoice items, which come back through
 * fillInvoiceItems. On the apply button the inputs are validated by the presenter, confirmed in
 * NingGuoInvoiceBottomDialog, then sent with applyInvoice; navigateToResult then swaps in
 * NativeInvoiceResultFragment. The chosen header type, company or personal, decides whether the
 * tax number row is shown.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.NingGuoInvoiceBottomDialog;
import com.hikvision.park.datong.R;

/**
 * @ClassName NativeInvoiceViewFragment
 * @Description 原生开发票界面
 */
public class NativeInvoiceViewFragment extends BaseMvpFragment<NativeInvoicePresenter> implements NativeInvoiceView {

    @BindView(R.id.not_must_layout)
    LinearLayout mNotMustLayout;
    @BindView(R.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R.id.not_must_item_layout)
    LinearLayout mNotMustItemLayout;
    @BindView(R.id.invoice_detail_layout)
    LinearLayout mInvoiceDetailLayout;
    @BindView(R.id.invoice_detail_item_layout)
    LinearLayout mInvoiceDetailInfoLayout;
    @BindView(R.id.invoice_num_layout)
    LinearLayout mInvoiceNumLayout;
    @BindView(R.id.reinvoice_layout)
    LinearLayout mReinvoiceLayout; //重开发票布局
    @BindView(R.id.invoice_num_tiv)
    NingGuoTextInputView mInvoiceNumTiv;
    @BindView(R.id.phone_num_tiv)
    NingGuoTextInputView mPhoneNumTiv;
    @BindView(R.id.company_address_or_phone_tiv)
    NingGuoTextInputView mCompanyAddressOrPhoneTiv;
    @BindView(R.id.bank_account_tiv)
    NingGuoTextInputView mBankAccountTiv;
    @BindView(R.id.remark_tiv)
    NingGuoTextInputView mRemarkTiv;
    @BindView(R.id.invoice_content_tiv)
    NingGuoTextInputView mInvoiceContentTiv;
    @BindView(R.id.invoice_subject_tiv)
    NingGuoTextInputView mInvoiceSubjectTiv;
    @BindView(R.id.invoice_rate_tiv)
    NingGuoTextInputView mInvoiceRateTiv;
    @BindView(R.id.invoice_header_tiv)
    NingGuoTextInputView mInvoiceHeaderTiv;
    @BindView(R.id.email_tiv)
    NingGuoTextInputView mEmailTiv;
    @BindView(R.id.invoice_amount_tv)
    TextView mInvoiceAmountTv;
    @BindView(R.id.invoice_header_type_tv)
    TextView mInvoiceHeaderTypeTv;
    @BindView(R.id.company_type_rb)
    RadioButton mCompanyTypeRb;
    @BindView(R.id.personal_type_rb)
    RadioButton mPersonalTypeRb;
    @BindView(R.id.apply_invoice_btn)
    Button mApplyInvoiceBtn;
    @BindView(R.id.invoice_type_rg)
    RadioGroup mInvoiceTypeRg;

    /**
     * Both start false and are flipped only by the toggle methods, which treat false as collapsed.
     */
    private boolean notMustExpanded, detailExpanded;
    private int invoiceType = 1; // 1: company, 2: personal
    /**
     * Read from total_invoice_amount and used unchanged for the on-screen amount, for applyInvoice
     * and for the result bundle.
     */
    private int totalInvoiceAmount; //总的开票金额
    private int orderType;  //开票订单类型
    /**
     * Filled only when validation passes on the apply button, and read by the confirmation
     * callback when the user confirms.
     */
    private String invoiceHeader, invoiceNum, phoneNum, companyAddressOrPhone, bankAccount, remark, email;
    private long merchantId;
    private String groupIdStr;
    private String billNo;
    private boolean isReinvoice;  //是否是重开发票
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when the key is absent; the other values take Bundle defaults, so
            // a launch without extras still reaches loadInvoiceInfo with null and zero
            // identifiers.
            isReinvoice = bundle.getBoolean("is_reinvoice", false);
            billNo = bundle.getString("bill_no");
            totalInvoiceAmount = bundle.getInt("total_invoice_amount");
            orderType = bundle.getInt("order_type");
            groupIdStr = bundle.getString("group_id_str");
            merchantId = bundle.getLong("merchant_id");
        }
    }

    @Override
    public boolean shouldLoadData() {
        // Starts the item query with the identifiers captured in onCreate; the values come back
        // through fillInvoiceItems.
        presenter.loadInvoiceInfo(billNo, merchantId, groupIdStr, orderType);
        return false;
    }

    @Override
    public NativeInvoicePresenter createPresenter() {
        return new NativeInvoicePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_ning_guo_invoice_view, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        if (isReinvoice) {
            mReinvoiceLayout.setVisibility(View.VISIBLE);
        } else {
            mReinvoiceLayout.setVisibility(View.GONE);
        }
        // Recolors only the last character of the label text from the layout, e.g. a
        // five-character label gets the text_start color on the range 4 to 5.
        final String invoiceTitleType = mInvoiceHeaderTypeTv.getText().toString();
        mInvoiceHeaderTypeTv.setText(SpanStringUtils.getColorSpanStr(
                invoiceTitleType, getResources().getColor(R.color.text_start),
                invoiceTitleType.length() - 1, invoiceTitleType.length()));
        mPhoneNumTiv.setOnInputPhoneTextChangedListener(null);
        // The tax number input is forced to upper case and to letters or digits; the confirmation
        // callback still upper-cases it again before sending.
        mInvoiceNumTiv.setInputLowerToUpper();
        mInvoiceNumTiv.setOnlyInputCharOrNum();
        // Keeps invoiceType in step with the radio buttons: company sets 1 and shows the tax
        // number row, personal sets 2 and hides it, and any other id changes neither.
        mInvoiceTypeRg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            switch (checkId) {
                case R.id.company_type_rb:
                    invoiceType = 1;
                    mInvoiceNumLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.personal_type_rb:
                    invoiceType = 2;
                    mInvoiceNumLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.invoice));
    }

    @OnClick({R.id.not_must_layout, R.id.invoice_detail_layout, R.id.apply_invoice_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.not_must_layout:
                // The current flag is passed in and the method flips it, so each tap alternates
                // between shown and hidden.
                toggleNotMustItems(notMustExpanded);
                break;
            case R.id.invoice_detail_layout:
                toggleDetailInfo(detailExpanded);
                break;
            case R.id.apply_invoice_btn:
                // The presenter decides from the header type and the four required inputs; a false
                // result stops here without any dialog.
                boolean isCheckPass = presenter.checkInput(invoiceType,
                        mInvoiceHeaderTiv.getEditInputText(),
                        mInvoiceNumTiv.getEditInputText(),
                        mPhoneNumTiv.getEditPhoneInputText(),
                        mEmailTiv.getEditInputText());
                if (isCheckPass) {
                    // The inputs are read again into fields so the dialog and the confirmation
                    // callback work from one set of values.
                    invoiceHeader = mInvoiceHeaderTiv.getEditInputText();
                    invoiceNum = mInvoiceNumTiv.getEditInputText();
                    phoneNum = mPhoneNumTiv.getEditPhoneInputText();
                    email = mEmailTiv.getEditInputText();
                    companyAddressOrPhone = mCompanyAddressOrPhoneTiv.getEditInputText();
                    bankAccount = mBankAccountTiv.getEditInputText();
                    remark = mRemarkTiv.getEditInputText();
                    NingGuoInvoiceBottomDialog invoiceBottomDialog = new NingGuoInvoiceBottomDialog(getContext(), invoiceHeader, invoiceNum, phoneNum, email, invoiceType);
                    // Nothing is submitted until the user confirms; the callback reads the fields
                    // at that moment, so a later passing tap overwrites the values it will send.
                    invoiceBottomDialog.setSureListener(() -> {
                        presenter.applyInvoice(invoiceType, totalInvoiceAmount, invoiceHeader, invoiceNum
                                .toUpperCase(), phoneNum, email, companyAddressOrPhone, bankAccount, remark,
                                merchantId, groupIdStr, billNo, orderType);
                    });
                    invoiceBottomDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void toggleNotMustItems(boolean notMustExpanded) {
        if (notMustExpanded) {
            mNotMustItemLayout.setVisibility(View.GONE);
            this.notMustExpanded = false;
        } else {
            mNotMustItemLayout.setVisibility(View.VISIBLE);
            this.notMustExpanded = true;
        }
    }

    /**
     * 开票明细展开/收起
     */
    private void toggleDetailInfo(boolean detailExpanded) {
        if (detailExpanded) { // 如果已展开，则收起
            mInvoiceDetailInfoLayout.setVisibility(View.GONE);
            this.detailExpanded = false;
            // The arrow points up while collapsed and down while expanded, matching the initial
            // image set in onViewCreated.
            mArrowIv.setImageResource(R.drawable.arrow_up_black);
        } else {
            mInvoiceDetailInfoLayout.setVisibility(View.VISIBLE);
            this.detailExpanded = true;
            mArrowIv.setImageResource(R.drawable.arrow_down_black);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound views exist; the argument amount goes through
        // AmountUtils.fen2yuan and is formatted by the money string.
        mInvoiceAmountTv.setText(getString(R.string.money, AmountUtils.fen2yuan(totalInvoiceAmount)));
        mArrowIv.setImageResource(R.drawable.arrow_up_black);
    }

    @Override
    public void showInvoiceNumberEmptyTip() {
        // This and the two callbacks below only show a short toast with the matching prompt and
        // change no state.
        ToastUtils.showShortToast(getContext(), R.string.please_input_invoice_number, false);
    }

    @Override
    public void showInvoiceNumEmptyTip() {
        ToastUtils.showShortToast(getContext(), R.string.please_input_invoice_num, false);
    }

    @Override
    public void showInvoiceTitleEmptyTip() {
        ToastUtils.showShortToast(getContext(), R.string.please_input_invoice_title, false);
    }

    @Override
    public void navigateToResult() {
        // Replaces whatever sits in ui_container, the same container NativeInvoiceViewActivity
        // filled with this fragment; no back-stack entry is added, so popping does not return to
        // this form.
        FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
        final Fragment invoiceResultFragment = new NativeInvoiceResultFragment();
        final Bundle bundle = new Bundle();
        // Always true here, so the result screen shows its success state; the title is read live
        // from the input rather than from the invoiceHeader field.
        bundle.putBoolean("is_commit_success", true);
        bundle.putInt("total_invoice_amount", totalInvoiceAmount);
        bundle.putString("invoice_title", mInvoiceHeaderTiv.getEditInputText());
        invoiceResultFragment.setArguments(bundle);
        ft.replace(R.id.ui_container, invoiceResultFragment);
        ft.commit();
    }

    @Override
    public void fillInvoiceItems(String billTitle, String billType, String taxRate) {
        // Fills the subject, content and rate rows with the values delivered after
        // loadInvoiceInfo.
        mInvoiceSubjectTiv.setContentText(billTitle);
        mInvoiceContentTiv.setContentText(billType);
        mInvoiceRateTiv.setContentText(taxRate);
    }

}
