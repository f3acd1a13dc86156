/*
 * Tracks the binding to the service. On connect it stores the binder's interface and sets
 * connected; on disconnect it clears both. In each case it then posts message 0 or 1, so
 * ServiceHandler notifies the client only after the fields have changed.
 */
package com.unionpay.tsmservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionCallback implements ServiceConnection {

	final TsmClient tsmClient;

	ServiceConnectionCallback(TsmClient tsmclient) {
		this.tsmClient = tsmclient;
	}

	@Override
	public final synchronized void onServiceConnected(ComponentName name, IBinder service) {
		this.tsmClient.connected = true;
		this.tsmClient.service = ServiceStub.asInterface(service);
		this.tsmClient.handler.sendEmptyMessage(0);
	}

	@Override
	public final synchronized void onServiceDisconnected(ComponentName name) {
		this.tsmClient.connected = false;
		this.tsmClient.service = null;
		this.tsmClient.handler.sendEmptyMessage(1);
	}
}
