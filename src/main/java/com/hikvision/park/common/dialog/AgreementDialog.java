/*
 * Non-cancelable dialog showing agreement text with two linked documents and agree/disagree
 * buttons. onViewCreated builds the text from string resources, colors each document name and
 * makes it clickable to open its notice page in the in-app web view. Either button reports the
 * choice to the listener and then dismisses. The listener is only held in memory, so an instance
 * re-created by the system has none and onCreate closes it at once.
 */
package com.hikvision.park.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;

/**
 * 协议提示弹窗
 */
public class AgreementDialog extends BaseDialogFragment {

    private final AgreementListener listener;

    /**
     * The no-arg form leaves the listener null, the state onCreate uses to spot a re-created
     * instance.
     */
    public AgreementDialog() {
        this(null);
    }

    public AgreementDialog(AgreementListener listener) {
        this.listener = listener;
        // Back press and outside taps cannot close it, so apart from the re-creation case only the
        // two buttons end the dialog.
        setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system without a listener; the screen shows a new dialog instead.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Both the URL and the title come from WebUrlHelper keyed by the same tag, with 0L as the
     * second URL argument.
     */
    private void openWebPage(int callTag) {
        Intent intent = new Intent(requireContext(), CommonWebViewActivity.class);
        intent.putExtra("web_url", WebUrlHelper.getNoticeUrl(callTag, 0L));
        intent.putExtra("web_title", WebUrlHelper.getNoticeTitle(getResources(), callTag));
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView agreementTV = view.findViewById(R.id.tv_content);
        String serviceTerm = getString(R.string.service_term);
        String privacyPolicy = getString(R.string.privacy_policy);
        String agreementContent = getString(R.string.agreement_content_s_s_s,
                getString(com.hikvision.common.R.string.app_name), serviceTerm, privacyPolicy);
        SpannableString ssb = new SpannableString(agreementContent);
        // The span starts one character before the term and ends one after it, so wrapping marks
        // are colored too: a term of length 4 at index 10 gives start 9 and exclusive end 15.
        // indexOf takes the first match, and the term must be present or the start goes negative.
        int serviceTermIndex = agreementContent.indexOf(serviceTerm) - 1;
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.light_blue)), serviceTermIndex, serviceTermIndex + 2 + serviceTerm.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the color span; a tap opens the page for tag 98, and the default
        // ClickableSpan underline is turned off.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(98);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, serviceTermIndex, serviceTermIndex + 2 + serviceTerm.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same one-character padding on each side, applied to the first occurrence of the
        // privacy-policy text, which opens tag 99.
        int secretTermIndex = agreementContent.indexOf(privacyPolicy) - 1;
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                        R.color.light_blue)), secretTermIndex, secretTermIndex + 2 + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(99);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, secretTermIndex, secretTermIndex + 2 + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTV.setText(ssb);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreementTV.setMovementMethod(LinkMovementMethod.getInstance());
        Button agreeBtn = view.findViewById(R.id.btn_agree);
        // The listener gets the choice before dismiss; with a null listener the button just closes
        // the dialog.
        agreeBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChoice(true);
            }
            dismiss();
        });
        Button disagreeBtn = view.findViewById(R.id.btn_disagree);
        disagreeBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChoice(false);
            }
            dismiss();
        });
    }

    public interface AgreementListener {

        /**
         * 选择结果
         *
         * @param isAccept 同意/不同意
         */
        void onChoice(boolean isAccept);
    }
}
