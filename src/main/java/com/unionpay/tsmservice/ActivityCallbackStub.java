/*
 * Receives a start-activity request from the service and looks up the activity callback stored
 * under type 1000 and the client's current key. It passes that callback the tn, mode, request code
 * and extras, then removes the entry so it fires only once.
 */
package com.unionpay.tsmservice;

import android.os.Bundle;

public final class ActivityCallbackStub extends ActivityCallbackBase {

	final TsmClient tsmClient;

	private int callbackType;

	public ActivityCallbackStub(TsmClient tsmclient) {
		super();
		this.callbackType = 1000;
		tsmClient = tsmclient;
	}

	@Override
	public final void startActivity(String tn, String mode, int requestCode, Bundle extra) {

		TsmClient.dispatchStartActivity((ActivityCallback) this.tsmClient.getActivityCallbacks(callbackType).get(tsmClient.getActivityCallbackKey()), tn, mode, requestCode, extra);
		tsmClient.getActivityCallbacks(callbackType).remove(tsmClient.getActivityCallbackKey());
	}
}
