/*
 * Shows four share actions for the lock passed in the "hik_lock" argument. The share-code and
 * share-info actions replace the host's ui_container with a new fragment and put it on the back
 * stack. The settings and phone-share actions start separate activities that receive the whole
 * lock. Each action passes the lock code under "lock_code".
 */
package com.hikvision.park.adminlock.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.adminlock.share.sharebyphone.ShareByPhoneActivity;
import com.hikvision.park.adminlock.share.sharecode.ShareCodeFragment;
import com.hikvision.park.adminlock.share.shareinfo.ShareInfoFragment;
import com.hikvision.park.adminlock.share.sharesetting.ShareSettingActivity;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.datong.R;

public class ShareHomepageFragment extends BaseFragment implements View.OnClickListener {

    private HikLock lock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("bundle is null！");
        }else {
            // The lock is required; a missing bundle or lock fails here, before any view is built.
            lock = (HikLock)bundle.getSerializable("hik_lock");
            if (lock == null) {
                throw new RuntimeException("lock is null！");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_homepage, container, false);
        Button shareBtn = (Button) view.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(this);
        Button shareInfoBtn = (Button) view.findViewById(R.id.share_info_btn);
        shareInfoBtn.setOnClickListener(this);
        Button shareSettingBtn = (Button) view.findViewById(R.id.share_setting_btn);
        shareSettingBtn.setOnClickListener(this);
        Button shareByPhoneBtn = (Button) view.findViewById(R.id.share_by_phone_btn);
        shareByPhoneBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the activity cases, which return before it is used.
        Fragment fragment = null;
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        // Every target receives the lock code, whichever button was pressed.
        bundle.putString("lock_code", lock.getLockCode());
        Intent intent;
        switch (v.getId()) {
            case R.id.share_btn:
                fragment = new ShareCodeFragment();
                break;
            case R.id.share_info_btn:
                fragment = new ShareInfoFragment();
                break;
            case R.id.share_setting_btn:
                // The activity targets also need the full lock object, because their screens read
                // "hik_lock" and throw without it.
                bundle.putSerializable("hik_lock",lock);
                intent = new Intent(getActivity(), ShareSettingActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                // Returning here means the transaction begun above is never committed.
                return;
            case R.id.share_by_phone_btn:
                bundle.putSerializable("hik_lock",lock);
                intent = new Intent(getActivity(), ShareByPhoneActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                return;
            default:
                return;
        }

        fragment.setArguments(bundle);
        // ui_container is the host activity's container, so the chosen screen takes this
        // fragment's place.
        transaction.replace(R.id.ui_container, fragment);
        // Going back pops the new screen and shows this menu again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.lock_share));
        super.onResume();
    }
}
