/*
 * Polls the server for a ZigBee parking lock's state while showing a non-cancelable progress
 * animation, then reports one result and closes. onStart makes a fresh disposable and schedules
 * the first poll after one second. Each poll then reports, retries after three seconds through the
 * same handler task, or gives up. Every end path goes through notifyResult, which passes a
 * ZigbeeLockState to the listener and dismisses. The dismiss listener then disposes the request
 * and drops any pending poll.
 */
package com.hikvision.park.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ZigbeeState;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkUnavailableException;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.lock.zigbee.ZigbeeLockState;
import com.hikvision.park.datong.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 地锁状态检测对话框（ZigBee地锁）
 */

public class ZigBeeLockStateCheckDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {

    private final Context context;
    private CloudApiClient api;
    private Handler handler;
    private CompositeDisposable disposable;

    private HikLock lock;
    private int checkMode;
    /**
     * Counts polls that came back still waiting; it gates the give-up branch.
     */
    private int retryCount = 0;

    private OnStateResultListener resultListener;
    /**
     * One Runnable instance is reused for every scheduled poll, so removeCallbacksAndMessages in
     * onDismiss cancels whichever poll is pending.
     */
    private Runnable checkTask = new StateCheckTask();

    public ZigBeeLockStateCheckDialog(Context context, HikLock lock, int checkMode) {
        super(context, R.style.BlankDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.lock = lock;
        this.checkMode = checkMode;
        this.context = context;
        api = new CloudApiClient(getContext());
        handler = new Handler();
        // The dialog listens to its own dismissal to release the request and the timer. A Dialog
        // holds one dismiss listener, so a later setOnDismissListener call would replace this one.
        setOnDismissListener(this);
    }

    /**
     * 轮询锁状态
     */
    private void pollLockState() {
        // With the first poll at 1000 ms and retries every 3000 ms, a lock that keeps waiting is
        // polled at about 1, 4, 7, 10 and 13 s, plus request time, before the -1 result.
        disposable.add(api.getZigbeeLockState(lock.getParkId(), lock.getBerthNo())
                 .subscribe(zigbeeState -> {
                     // The state is checked before retryCount, so once over 3 the fifth poll
                     // reports failure only if the lock is still waiting.
                     // Mode 2 ends on any state other than 0 or 88, mode 1 on any state other
                     // than 1 or 88; these values mean keep waiting.
                     if (checkMode == 2 && zigbeeState.getLockState() != 0
                              && zigbeeState.getLockState() != 88
                              || checkMode == 1 && zigbeeState.getLockState() != 1
                              && zigbeeState.getLockState() != 88) {
                         notifyResult(zigbeeState);
                     } else if (retryCount > 3) {
                         //轮询超过3次，失败
                         notifyResult(new ZigbeeState(-1));
                     } else {
                         retryCount++;
                         //轮询
                         handler.postDelayed(checkTask, 3000);
                     }
                 }, throwable -> {
                     // A failed request is not retried: it shows a toast and reports state -1 at
                     // once.
                     PLog.e(throwable);
                     showError(throwable);
                     //接口失败
                     notifyResult(new ZigbeeState(-1));
                 }));
    }

    /**
     * Dismisses after notifying even when no listener is set, so a run ends with at most one
     * result.
     */
    private void notifyResult(ZigbeeState state) {
        if (resultListener != null) {
            resultListener.onResult(new ZigbeeLockState(state));
        }
        dismiss();
    }

    private void showError(Throwable e) {
        if (e instanceof ApiException) {
            ToastUtils.showShortToast(getContext(), ((ApiException) e).getMsg(), false);
        } else if (e instanceof NetworkUnavailableException) {
            ToastUtils.showShortToast(getContext(), R.string.network_not_connected, false);
        } else {
            ToastUtils.showShortToast(getContext(), R.string.server_or_network_error, false);
        }
    }

    public void setResultListener(OnStateResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_anim_dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // disposable is null until onStart runs; this check covers a dismiss that comes before the
        // dialog started.
        if (disposable != null) {
            disposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new container is needed on each start, because the previous one was disposed on
        // dismiss, and a disposed CompositeDisposable disposes anything added to it.
        disposable = new CompositeDisposable();
        handler.postDelayed(checkTask, 1000);
    }

    private class StateCheckTask implements Runnable {
        @Override
        public void run() {
            pollLockState();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageView imageView = (ImageView) findViewById(R.id.anim_carrier);
        Animation animation =
                AnimationUtils.loadAnimation(context, R.anim.animation);
        // Restarts the animation on each focus change, and is skipped if anim_carrier is not in
        // the view.
        if (imageView != null) {
            imageView.startAnimation(animation);
        }
    }


    /**
     * 地锁状态结果回调
     */
    public interface OnStateResultListener {
        /**
         * 结果回调
         *
         * @param state 地锁状态
         */
        void onResult(ZigbeeLockState state);
    }

}
