/*
 * Receives the service's reply for one request and forwards it to the BundleCallback that
 * TsmClient stored under the op code and the sequence as a string. Errors are passed on as
 * errorCode and errorDesc. For a success, the client decodes the result string, which is then
 * Base64-decoded and unmarshalled into a Parcel; op codes that have a result type get a typed
 * object read from it. On both paths the entry is removed after delivery, and once an op code has
 * no entries left its requestStates slot is reset to 0.
 */
package com.unionpay.tsmservice;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.result.AddCardResult;
import com.unionpay.tsmservice.result.CheckSSamsungPayResult;
import com.unionpay.tsmservice.result.EncryptDataResult;
import com.unionpay.tsmservice.result.GetCardInfoBySpayResult;
import com.unionpay.tsmservice.result.GetEncryptDataResult;
import com.unionpay.tsmservice.result.GetSeAppListResult;
import com.unionpay.tsmservice.result.GetSeIdResult;
import com.unionpay.tsmservice.result.InitResult;
import com.unionpay.tsmservice.result.MessageDetailsResult;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.result.OpenChannelResult;
import com.unionpay.tsmservice.result.SendApduResult;
import com.unionpay.tsmservice.result.SendCustomDataResult;
import com.unionpay.tsmservice.result.TransactionDetailsResult;
import com.unionpay.tsmservice.result.UniteResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;

final class ResultCallback extends ResultCallbackBase {

	/**
	 * Indexes both the client's callback maps and requestStates, and picks the result class in
	 * onSuccess.
	 */
	private int opCode;

	/**
	 * Stored as an int but looked up as its decimal string; sequence 7, for example, uses the key
	 * "7".
	 */
	private int sequence;

	final TsmClient tsmClient;

	private ResultCallback(TsmClient tsmclient, int opCode, int sequence) {
		super();
		this.tsmClient = tsmclient;
		this.opCode = opCode;
		this.sequence = sequence;
	}

	ResultCallback(TsmClient tsmclient, int opCode, int sequence, byte unused) {
		this(tsmclient, opCode, sequence);
	}

	@Override
	public final void onError(String errorCode, String errorDesc) {
		Bundle bundle = new Bundle();
		bundle.putString("errorCode", errorCode);
		bundle.putString("errorDesc", errorDesc);
		TsmClient.dispatchResult((BundleCallback) this.tsmClient.getResultCallbacks(this.opCode).get(String.valueOf(this.sequence)), bundle);
		this.tsmClient.getResultCallbacks(this.opCode).remove(String.valueOf(this.sequence));
		if (this.tsmClient.getResultCallbacks(this.opCode).isEmpty()) {
			this.tsmClient.requestStates[this.opCode] = 0;
		}
	}

	@Override
	public final void onSuccess(Bundle result) {
		Bundle bundle = new Bundle();
		Parcelable parcelable = null;
		Parcel parcel = Parcel.obtain();
		// The service's error code is copied first and kept, unless an empty decoded payload
		// replaces it below.
		String errorCode = result.getString("errorCode");
		String resultString = result.getString("result");
		bundle.putString("errorCode", errorCode);
		boolean emptyData = false;
		// When the service sends no result string, the parcel stays empty but emptyData stays
		// false, so known op codes still read from the empty parcel.
		if (!TextUtils.isEmpty(resultString)) {
			resultString = this.tsmClient.decodeResult(resultString);
			// Flag 0 is Base64.DEFAULT; a malformed string makes Base64.decode throw
			// IllegalArgumentException.
			byte[] bytes = Base64.decode(resultString, 0);
			if (bytes != null && bytes.length != 0) {
				// unmarshall leaves the position at the end of the data, so it is rewound to 0
				// before reading.
				parcel.unmarshall(bytes, 0, bytes.length);
				parcel.setDataPosition(0);
			}
			// A result that decodes to no bytes replaces the error code with 010035 and skips
			// typed reading; the reply is then the new bundle holding only that code.
			if (parcel.dataSize() == 0) {
				bundle.putString("errorCode", "010035");
				emptyData = true;
			}
		}
		Bundle reply = bundle;
		if (!emptyData) {
			boolean knownType = true;
			// Each op code with a result type reads one Parcelable using that class's loader.
			switch (opCode) {
			case 0:
				parcelable = parcel.readParcelable(InitResult.class.getClassLoader());
				break;
			case 3:
				parcelable = parcel.readParcelable(GetSeAppListResult.class.getClassLoader());
				break;
			case 12:
				parcelable = parcel.readParcelable(GetSeIdResult.class.getClassLoader());
				break;
			case 20:
				parcelable = parcel.readParcelable(OpenChannelResult.class.getClassLoader());
				break;
			case 22:
				parcelable = parcel.readParcelable(SendApduResult.class.getClassLoader());
				break;
			case 23:
				parcelable = parcel.readParcelable(EncryptDataResult.class.getClassLoader());
				break;
			case 28:
				parcelable = parcel.readParcelable(GetCardInfoBySpayResult.class.getClassLoader());
				break;
			case 29:
				parcelable = parcel.readParcelable(CheckSSamsungPayResult.class.getClassLoader());
				break;
			case 31:
				parcelable = parcel.readParcelable(GetEncryptDataResult.class.getClassLoader());
				break;
			case 36:
				parcelable = parcel.readParcelable(VendorPayStatusResult.class.getClassLoader());
				break;
			case 38:
				parcelable = parcel.readParcelable(AddCardResult.class.getClassLoader());
				break;
			case 39:
				parcelable = parcel.readParcelable(OnlinePaymentVerifyResult.class.getClassLoader());
				break;
			case 41:
				parcelable = parcel.readParcelable(VendorPayStatusResult.class.getClassLoader());
				break;
			case 42:
				parcelable = parcel.readParcelable(AcquireSeAppListResult.class.getClassLoader());
				break;
			case 43:
				parcelable = parcel.readParcelable(TransactionDetailsResult.class.getClassLoader());
				break;
			case 44:
				parcelable = parcel.readParcelable(MessageDetailsResult.class.getClassLoader());
				break;
			case 45:
				parcelable = parcel.readParcelable(SendCustomDataResult.class.getClassLoader());
				break;
			case 46:
				parcelable = parcel.readParcelable(UniteResult.class.getClassLoader());
				break;
			default:
				knownType = false;
				break;
			}
			if (knownType) {
				// The reply then holds only errorCode and result; any other keys in the service's
				// bundle are dropped.
				bundle.putParcelable("result", parcelable);
			} else {
				// request types without a result class get the service's bundle unchanged
				reply = result;
			}
		}
		// Recycled on every path before dispatch, once all reads from the parcel are done.
		parcel.recycle();
		// Same order as in onError: dispatch, remove the sequence entry, then reset
		// requestStates[opCode] if nothing else is pending for that op code.
		TsmClient.dispatchResult((BundleCallback) this.tsmClient.getResultCallbacks(this.opCode).get(String.valueOf(this.sequence)), reply);
		this.tsmClient.getResultCallbacks(this.opCode).remove(String.valueOf(this.sequence));
		if (this.tsmClient.getResultCallbacks(this.opCode).isEmpty()) {
			this.tsmClient.requestStates[this.opCode] = 0;
		}
	}
}
