/*
 * Offers two bill actions. Feedback opens BillFeedbackActivity, while complaint first opens
 * BillChooseListActivity for a result so the user can pick a bill. When that returns OK,
 * onActivityResult takes the chosen ParkRecordInfo and starts BillComplainActivity with its park
 * id, its unique id and a tip text, all packed in a bundle. The toolbar title is reset on every
 * resume.
 */
package com.hikvision.park.customerservice.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.customerservice.bill.chooselist.BillChooseListActivity;
import com.hikvision.park.customerservice.bill.feedback.BillFeedbackActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.complain.BillComplainActivity;

public class BillIssueFragment extends BaseFragment {
    private Unbinder unbinder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so backing out of the list leaves this screen as
        // it is.
        if (Activity.RESULT_OK == resultCode && data != null) {
            // Matches this result to the request started in onBillComplainBtnClicked.
            if (requestCode == 256) {
                ParkRecordInfo billInfo = (ParkRecordInfo) data.getSerializableExtra("bill_info");
                Intent complainIntent = new Intent(getActivity(), BillComplainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("park_id", billInfo.getParkId());
                bundle.putString("unique_id", billInfo.getUniqueId());
                bundle.putString("tip_content", getString(R.string.bill_complain_tip_2));
                // All three values travel inside one bundle under the bill_complain_bundle key
                // instead of as separate extras.
                complainIntent.putExtra("bill_complain_bundle", bundle);
                startActivity(complainIntent);
            }
        }
    }

    @OnClick(R.id.bill_complain_btn)
    public void onBillComplainBtnClicked() {
        Analytics.recordEvent(getActivity(), "customer_bill_complain");
        Intent billChooseIntent = new Intent(getActivity(), BillChooseListActivity.class);
        billChooseIntent.putExtra("request_type", 1);
        // Started for a result so the chosen bill comes back to onActivityResult under request
        // code 256.
        startActivityForResult(billChooseIntent, 256);
    }

    @OnClick(R.id.bill_feedback_btn)
    public void onBillFeedbackBtnClicked() {
        Analytics.recordEvent(getActivity(), "customer_bill_feedback");
        startActivity(new Intent(getActivity(), BillFeedbackActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_problem, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so the title is right after returning from the complaint or
        // feedback screens, or after replacing the customer service fragment.
        setToolbarTitle(getString(R.string.bill_problem));
    }
}
