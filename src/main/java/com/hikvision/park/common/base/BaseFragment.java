/*
 * Base fragment that stores the host activity and UserManager at creation, records page start and
 * end with Analytics on each resume and pause, and declines back presses by default.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.user.UserManager;
import com.hikvision.park.datong.R;

/**
 * 所有的Fragment的基类.
 */
public abstract class BaseFragment extends Fragment implements BackKeyHandler {
    /**
     * Set in onCreate; null until then.
     */
    protected FragmentActivity hostActivity;
    protected UserManager userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalApplication app = (GlobalApplication) getActivity().getApplication();
        hostActivity = getActivity();
        userSession = UserManager.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.recordPageStart(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.recordPageEnd(getActivity(), getClass().getSimpleName());
    }

    /**
     * Installs the toolbar from this fragment's own view as the activity's action bar, hides its
     * default title and writes the text into the toolbar's title view. Does nothing before the
     * view exists or when the layout has no toolbar.
     */
    protected void setToolbarTitle(String title) {
        View view = getView();
        if (view != null) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
                TextView titleTextView = toolbar.findViewById(R.id.title);
                titleTextView.setText(title);
            }
        }
    }

    /**
     * Returning false lets BaseActivity pop the back stack or finish; subclasses override this to
     * consume the press.
     */
    @Override
    public boolean handleBackKey() {
        return false;
    }
}
