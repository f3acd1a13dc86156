/*
 * Shows the account settings screen with the current phone number and two entries. The phone entry
 * swaps PhoneNumChangeFragment into the activity's ui_container and adds it to the back stack. The
 * password entry does the same with PasswordChangeFragment when the user already has a password;
 * otherwise it starts RetrievePasswordActivity with busi_type 2. A hint under the password entry
 * is refreshed on each resume.
 */
package com.hikvision.park.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.UserSession;
import com.cloud.api.bean.UserInfo;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;

/**
 * 账户设置
 */
public class AccountFragment extends BaseFragment {
    /**
     * Read once from UserSession when the view is built, and both the click handler and onResume
     * consult its password flag.
     */
    private UserInfo userInfo;
    private TextView setPasswordHintTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        TextView phoneNumTv = rootView.findViewById(R.id.phone_num_tv);
        phoneNumTv.setText(userSession.getPhoneNumber());
        userInfo = UserSession.getInstance(getActivity()).getUserInfo();
        setPasswordHintTv = rootView.findViewById(R.id.set_password_hint_tv);

        Button phoneModification = rootView.findViewById(R.id.phone_mod_btn);
        phoneModification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragTransaction = fragManager.beginTransaction();
                Fragment targetFrag = new PhoneNumChangeFragment();
                fragTransaction.replace(R.id.ui_container, targetFrag);
                // Adding to the back stack lets the back button return here instead of leaving the
                // activity.
                fragTransaction.addToBackStack(null);
                fragTransaction.commit();
            }
        });

        RelativeLayout passwordModification = rootView.findViewById(R.id.password_mod_layout);
        passwordModification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change form asks for the current password, so only users flagged as having
                // one are sent there.
                if (userInfo.isSetPassword()) {
                    FragmentManager fragManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragTransaction = fragManager.beginTransaction();
                    Fragment targetFrag = new PasswordChangeFragment();
                    fragTransaction.replace(R.id.ui_container, targetFrag);
                    fragTransaction.addToBackStack(null);
                    fragTransaction.commit();
                } else {
                    Intent intent = new Intent(getActivity(), RetrievePasswordActivity.class);
                    intent.putExtra("busi_type", 2);
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.account_setting));
        super.onResume();
        // The hint is blank when a password exists and shows set_password_hint otherwise. It
        // relies on setPasswordHintTv having been found in onCreateView.
        setPasswordHintTv.setText(userInfo.isSetPassword() ? "" : getString(R.string.set_password_hint));
    }
}
