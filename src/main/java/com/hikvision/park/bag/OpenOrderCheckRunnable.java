/*
 * Opens BagOrderCheckActivity for a paid bag order, then finishes the fragment's host activity.
 * The plates, berth and times come from the BagOrderPayCallback it was built with, and the order
 * number is passed in. All of them are packed into a Bundle under the "bundle" extra, with
 * is_renew set to false.
 */
package com.hikvision.park.bag;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;

class OpenOrderCheckRunnable implements Runnable {
    final BagOrderPayCallback payCallback;
    final String orderNo;

    OpenOrderCheckRunnable(BagOrderPayCallback payCallback, String orderNo) {
        this.payCallback = payCallback;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        Intent intent = new Intent(payCallback.fragment.getActivity(), BagOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        // The fragment's getPlateNumbers turns the PlateInfo list into the string list stored
        // under plate_num_list.
        bundle.putStringArrayList("plate_num_list", payCallback.fragment.getPlateNumbers(payCallback.plateNumbers));
        bundle.putString("berth_no", payCallback.berthNo);
        bundle.putString("start_time", payCallback.startTime);
        bundle.putString("end_name", payCallback.endTime);
        bundle.putString("order_no", orderNo);
        bundle.putBoolean("is_renew", false);
        intent.putExtra("bundle", bundle);
        // The check screen is started before the host activity finishes, so the user lands on it
        // when the order screen closes.
        payCallback.fragment.startActivity(intent);
        //打包成功后，关闭本界面
        payCallback.fragment.getActivity().finish();
    }
}
