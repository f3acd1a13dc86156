/*
 * Fetches the park's bag plate list, picks one plate and opens BagOrderCreateActivity. start()
 * shows a cancelable loading dialog, replaces the disposable container, then fires the request. On
 * success it chooses a plate, launches the order screen with the caller's Bundle and closes the
 * dialog. The loading dialog's dismiss listener disposes the container, so closing the dialog,
 * whether by the user or by the code, cancels any outstanding request.
 */
package com.hikvision.park.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.BagPlateInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkUnavailableException;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.bag.BagOrderCreateActivity;
import com.hikvision.park.datong.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 包时车牌选择器
 */

public class BagPlateSelector {

    private CloudApiClient apiClient;
    private Activity activity;
    private long parkId;
    private LoadingDialog loadingDialog = null;
    private CompositeDisposable disposable;
    private Bundle args;

    /**
     * args must not be null and should hold "park_id", which is read once here. The same Bundle is
     * later extended with plate keys and forwarded, so the caller's Bundle is changed in place.
     */
    public BagPlateSelector(Activity activity, Bundle args) {
        this.apiClient = new CloudApiClient(activity);
        this.activity = activity;
        this.args = args;
        this.parkId = args.getLong("park_id");
    }

    /**
     * Disposes any earlier container before creating a new one, so calling start() again drops the
     * previous request's subscription.
     */
    private void resetDisposable() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
    }

    /**
     * Errors are shown as a toast: the server message for ApiException, a no-network text for
     * NetworkUnavailableException, and a generic text otherwise. Both the success and error paths
     * close the loading dialog.
     */
    private void loadBagPlates() {
        disposable.add(apiClient.getBagPlate(parkId).subscribe(plateResponse -> {
            startBagOrder(plateResponse.getList());
            dismissLoading();
        }, throwable -> {
            PLog.e(throwable);
            if (throwable instanceof ApiException) {
                ToastUtils.showShortToast(activity, ((ApiException) throwable).getMsg(), false);
            } else if (throwable instanceof NetworkUnavailableException) {
                ToastUtils.showShortToast(activity, R.string.network_not_connected, false);
            } else {
                ToastUtils.showShortToast(activity, R.string.server_or_network_error, false);
            }
            dismissLoading();
        }));
    }

    /**
     * Picks the first plate whose getCanBagTime() is 1; failing that, the first whose
     * getCanBagMonth() is 1. For [A(month=1), B(time=1)], A is held, then replaced by B at the
     * break. With no match or an empty list, the order screen opens without plate_color and
     * plate_no.
     */
    private void startBagOrder(List<BagPlateInfo> list) {
        Intent intent = new Intent(activity, BagOrderCreateActivity.class);
        BagPlateInfo plate = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCanBagTime() == 1) {
                plate = list.get(i);
                break;
            } else {
                if (plate == null && (list.get(i).getCanBagMonth() == 1)) {
                    plate = list.get(i);
                }
            }
        }
        if (plate != null) {
            args.putInt("plate_color", plate.getPlateColor());
            args.putString("plate_no", plate.getPlateNo());
        }
        // The whole Bundle travels under the single extra key "bundle", not as separate extras.
        intent.putExtra("bundle", args);
        activity.startActivity(intent);
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The message is empty and cancelable is true, so the back key can close the dialog and,
        // through the listener below, cancel the request.
        loadingDialog = LoadingDialog.showLoadingWithStyle(activity, "", true, RelativeLayout.CENTER_IN_PARENT);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void start() {
        showLoading();
        resetDisposable();
        loadBagPlates();
    }

}
