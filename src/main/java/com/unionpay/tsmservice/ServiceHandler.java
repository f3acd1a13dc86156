/*
 * Runs client notifications on the handler's thread: message 0 calls notifyConnected, 1 calls
 * notifyDisconnected, and any other code returns false so it stays unhandled.
 */
package com.unionpay.tsmservice;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler implements Handler.Callback {

	final TsmClient tsmClient;

	ServiceHandler(TsmClient tsmclient) {
		this.tsmClient = tsmclient;
	}

	@Override
	public final synchronized boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.tsmClient.notifyConnected();
			return true;
		case 1:
			this.tsmClient.notifyDisconnected();
			return true;
		}
		return false;
	}
}
