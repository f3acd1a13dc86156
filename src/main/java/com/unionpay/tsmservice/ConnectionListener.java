/*
 * Receives notice when the service binding is established or lost.
 */
package com.unionpay.tsmservice;

public interface ConnectionListener {

	void onConnected();

	void onDisconnected();
}
