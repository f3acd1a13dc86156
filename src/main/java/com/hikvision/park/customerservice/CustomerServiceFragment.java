/*
 * Shows the customer service phone number and offers entry points for bill problems, feedback and
 * the feedback record list. The presenter fetches and caches the number, and this fragment, as its
 * view, shows either the number or a not-configured message. Tapping the number asks for
 * confirmation, then checks the call permission through CallPermissionCallback before dialing. The
 * bill and feedback buttons replace this fragment in the activity's ui_container and add a back
 * stack entry, so Back returns here. ButterKnife binds the views in onCreateView and unbinds them
 * in onDestroyView.
 */
package com.hikvision.park.customerservice;

import android.Manifest;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.customerservice.bill.BillIssueFragment;
import com.hikvision.park.customerservice.feedback.FeedbackFragment;
import com.hikvision.park.customerservice.reply.list.FeedbackRecordListActivity;
import com.hikvision.park.datong.R;

public class CustomerServiceFragment extends BaseMvpFragment<CustomerServicePresenter>
        implements CustomerServiceView {
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;

    /**
     * Held from onCreateView until onDestroyView, where unbinding clears mPhoneNumTv and the click
     * listeners.
     */
    private Unbinder unbinder;

    /**
     * ACTION_CALL dials at once with no dialer confirmation, so this runs only after the confirm
     * dialog and the CALL_PHONE check. An empty number is ignored.
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public boolean shouldLoadData() {
        // Passing false fills the text view on first display without opening the call dialog.
        presenter.dispatchPhone(false);
        return true;
    }

    @Override
    public void showCallDialog(final String phone) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setButtonText(getString(com.hikvision.common.R.string.cancel), getString(R.string.call));
        dialog.setContent(phone);
        // On confirm, the permission check runs first, and CallPermissionCallback calls makeCall
        // only once CALL_PHONE is granted. Cancel does nothing.
        dialog.setChooseListener(confirm -> {
            if (confirm) {
                // 打电话
                PermissionHelper helper = new PermissionHelper(requireActivity());
                helper.checkPermission(Manifest.permission.CALL_PHONE,
                        true, new CallPermissionCallback(this, phone));
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public CustomerServicePresenter createPresenter() {
        return new CustomerServicePresenter();
    }

    /**
     * Public entry point for CallPermissionCallback, because callPhone is private.
     */
    public void makeCall(String phone) {
        callPhone(phone);
    }

    @Override
    public void showPhone(String phone) {
        mPhoneNumTv.setText(phone);
    }

    @Override
    public void showPhoneNotConfigured() {
        mPhoneNumTv.setText(R.string.customer_service_phone_not_config);
    }

    @OnClick(R.id.bill_problem_btn)
    public void onBillProblemBtnClicked() {
        // Uses the activity's manager rather than the child manager, so the new fragment takes
        // this one's place in ui_container.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        BillIssueFragment billIssueFragment = new BillIssueFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ui_container, billIssueFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items from the activity or earlier fragments do not appear next to the
        // record entry.
        menu.clear();
        inflater.inflate(R.menu.feedback_record, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.feedback_btn)
    public void onFeedbackBtnClicked() {
        Analytics.recordEvent(getActivity(), "customer_feedback");
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FeedbackFragment feedbackFragment = new FeedbackFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ui_container, feedbackFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.feedback_record) {
            Analytics.recordEvent(getActivity(), "customer_feedback_list");
            startActivity(new Intent(getActivity(), FeedbackRecordListActivity.class));
            return true;
        }
        // Returning false leaves other items to be handled elsewhere.
        return false;
    }

    @OnClick(R.id.phone_num_tv)
    public void onPhoneNumTvClicked() {
        Analytics.recordEvent(getActivity(), "customer_service_phone");
        // Passing true opens the dialog once the number is known, fetching it first if it is not
        // cached yet.
        presenter.dispatchPhone(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back after returning by Back from a fragment that
        // replaced this one.
        setToolbarTitle(getString(R.string.customer_service));
    }
}
