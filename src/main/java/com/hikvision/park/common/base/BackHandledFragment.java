/*
 * Requires the hosting activity to implement BackHandledListener and throws ClassCastException in
 * onCreate if it does not. It then hands itself to that listener on every onStart.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;

/**
 * @ClassName: BackHandledFragment
 */
public abstract class BackHandledFragment extends BaseFragment {
    private BackHandledListener backHandledInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandledListener)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandledInterface = (BackHandledListener) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats on each start, so the host receives this fragment again after it comes back from
        // the background.
        backHandledInterface.registerBackHandler(this);
    }
}
