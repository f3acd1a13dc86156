/*
 * Runs one request against the TSM client. The constructors capture an op code, its parameter
 * object and the callbacks. execute() first performs a key handshake, and only then dispatches to
 * the TsmClient method that the op code selects. The handshake fills a one-slot array through
 * fetchKey and exchangeKey, derives a signature with IUPJniInterface from the exchanged key and
 * the client's key material, and registers it, also tagged with the package name when the client
 * has a context. Any nonzero handshake status ends execute() before a request is sent; otherwise
 * the dispatched call's status is returned unchanged.
 */
package com.unionpay.tsmservice;

import android.content.Context;
import android.os.RemoteException;

import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.request.ActivateVendorPayRequestParams;
import com.unionpay.tsmservice.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.request.AppDataUpdateRequestParams;
import com.unionpay.tsmservice.request.AppDeleteRequestParams;
import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;
import com.unionpay.tsmservice.request.AppDownloadRequestParams;
import com.unionpay.tsmservice.request.AppLockRequestParams;
import com.unionpay.tsmservice.request.AppUnlockRequestParams;
import com.unionpay.tsmservice.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.ECashTopUpRequestParams;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;
import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;
import com.unionpay.tsmservice.request.GetAccountInfoRequestParams;
import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoRequestParams;
import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.request.GetSeAppListRequestParams;
import com.unionpay.tsmservice.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.request.GetTransElementsRequestParams;
import com.unionpay.tsmservice.request.GetTransRecordRequestParams;
import com.unionpay.tsmservice.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.HideAppApplyRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.PreDownloadRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.RequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;
import com.unionpay.tsmservice.utils.IUPJniInterface;

/**
 * Each instance holds one request; its fields are written only by the constructors, so every
 * execute() call repeats the same request, including a fresh handshake each time.
 */
public class RequestExecutor {

	/**
	 * Performs both the handshake and the request itself; execute() dereferences it without a null
	 * check.
	 */
	private TsmClient mTsmClient;

	/**
	 * Selects the switch branch in execute(); every constructor overwrites the -1, and a code that
	 * matches no case makes execute() return 0 after the handshake without sending anything.
	 */
	private int mOpCode = -1;

	/**
	 * Held as the base type; execute() casts it to the subtype its op code expects, so a
	 * mismatched pair throws ClassCastException at dispatch, after the handshake has already run.
	 */
	private RequestParams mParams;

	/**
	 * Set only by the keyboard constructor and read by op codes 1000 and 33; executors built with
	 * a BundleCallback leave it at 0.
	 */
	private int mKeyboardMode;

	/**
	 * Result receiver passed to the service op codes; it stays null when the keyboard constructor
	 * built this executor.
	 */
	private BundleCallback mCallback;

	/**
	 * Read only by op code 1000, and null unless the keyboard constructor built this executor.
	 */
	private KeyboardCallback mKeyboardCallback;

	/**
	 * Passed only to op codes 16, 17, 18, 25, 38 and 40; it is null when the four-argument
	 * constructor is used.
	 */
	private ExtraCallback mExtraCallback;

	/**
	 * Handed to showSafetyKeyboard; execute() reads the client's own context, not this one, for
	 * the package name.
	 */
	private Context mContext;

	/**
	 * For requests without an extra callback; delegates with null in its place.
	 */
	public RequestExecutor(TsmClient tsmClient, int opCode,
			RequestParams params, BundleCallback callback) {

		this(tsmClient, opCode, params, callback, null);
	}

	/**
	 * Delegates to the full form, passing 1000 as the last argument.
	 */
	public RequestExecutor(TsmClient tsmClient, int opCode,
			RequestParams params, BundleCallback callback,
			ExtraCallback extraCallback) {

		this(tsmClient, opCode, params, callback, extraCallback, 1000);
	}

	/**
	 * Stores the client, op code, parameters and both result callbacks; the keyboard mode,
	 * keyboard callback and context keep their defaults.
	 */
	public RequestExecutor(TsmClient tsmClient, int opCode,
			RequestParams params, BundleCallback callback,
			ExtraCallback extraCallback, int requestinitkey) {

		this.mTsmClient = tsmClient;
		this.mOpCode = opCode;
		this.mParams = params;
		this.mCallback = callback;
		this.mExtraCallback = extraCallback;
	}

	/**
	 * Builds a keyboard request; no BundleCallback or ExtraCallback is stored, so any non-keyboard
	 * op code sent through this executor would pass null callbacks to the client.
	 */
	public RequestExecutor(TsmClient tsmClient, int opCode,
			SafetyKeyboardRequestParams params, int keyboardMode,
			KeyboardCallback keyboardCallback, Context context) {

		this.mTsmClient = tsmClient;
		this.mOpCode = opCode;
		this.mKeyboardMode = keyboardMode;
		this.mParams = params;
		this.mKeyboardCallback = keyboardCallback;
		this.mContext = context;
	}

	/**
	 * Returns the first nonzero status from fetchKey or exchangeKey, otherwise the dispatched
	 * call's status. For example, if fetchKey returns 5, execute() returns 5 and no request is
	 * made. A RemoteException from the client calls propagates to the caller.
	 */
	public int execute() throws RemoteException {

		// the same output array receives the fetched key and then the exchanged one
		String[] appid = new String[1];
		// First handshake step; on a nonzero status appid[0] is not used and the method returns at
		// once.
		int ret = this.mTsmClient.fetchKey(1000, appid);
		if (ret != 0) {
			return ret;
		}

		// The fetched key is transformed natively together with the value from mSK(); the result
		// is only sent on to exchangeKey, not kept.
		String tempappid = IUPJniInterface.rER(appid[0],
				IUPJniInterface.mSK());
		// The signature step below reads appid[0] after this call, so it depends on a successful
		// exchange; a nonzero status skips both signing and the request.
		ret = this.mTsmClient.exchangeKey(tempappid, appid);
		if (ret != 0) {
			return ret;
		}

		// Combines the exchanged key with the client's key material; sSK installs the resulting
		// signature before any request is dispatched, so these steps must stay in this order.
		String nativesign = IUPJniInterface.dMG(appid[0],
				this.mTsmClient.getKeyMaterial());
		IUPJniInterface.sSK(nativesign);
		Context context = this.mTsmClient.getContext();
		// Without a client context the signature is still set through sSK, but it is not tied to a
		// package name.
		if (context != null) {
			IUPJniInterface.uSKT(context.getPackageName(), nativesign);
		}

		// Stays 0 when no case matches, so an unknown op code reports success.
		int result = 0;
		switch (this.mOpCode) {
		// The only branch that uses the keyboard callback, mode and context; in an executor built
		// with a BundleCallback these are null or 0.
		case 1000:
			SafetyKeyboardRequestParams keyBoardParams = (SafetyKeyboardRequestParams) this.mParams;
			result = this.mTsmClient.showSafetyKeyboard(keyBoardParams, this.mKeyboardMode,
					this.mKeyboardCallback, this.mContext);
			break;
		case 34:
			// Reads neither the parameters nor any callback, so mParams may be null for this op
			// code.
			result = this.mTsmClient.hideKeyboard();
			break;
		case 33:
			// Passes only the keyboard mode; the parameters and callbacks are ignored.
			result = this.mTsmClient.clearKeyboardInput(this.mKeyboardMode);
			break;
		case 0:
			// From here on, each case casts mParams to its own request type and passes mCallback
			// as the result receiver. The case labels are not in numeric order, so search by value
			// before adding one.
			InitRequestParams initRequestParams = (InitRequestParams) this.mParams;

			result = this.mTsmClient.init(initRequestParams, this.mCallback);
			break;
		case 2:
			GetAppListRequestParams getAppListRequestParams = (GetAppListRequestParams) this.mParams;

			result = this.mTsmClient.getAppList(getAppListRequestParams, this.mCallback);
			break;
		case 3:
			GetSeAppListRequestParams getSeAppListRequestParams = (GetSeAppListRequestParams) this.mParams;

			result = this.mTsmClient.getSeAppList(getSeAppListRequestParams,
					this.mCallback);
			break;
		case 1:
			GetAssociatedAppRequestParams getAssociatedAppRequestParams = (GetAssociatedAppRequestParams) this.mParams;

			result = this.mTsmClient.getAssociatedApp(getAssociatedAppRequestParams,
					this.mCallback);
			break;
		case 4:
			GetAppDetailRequestParams tAppDetail = (GetAppDetailRequestParams) this.mParams;

			result = this.mTsmClient.getAppDetail(tAppDetail, this.mCallback);
			break;
		case 5:
			GetAppStatusRequestParams getAppStatusRequestParams = (GetAppStatusRequestParams) this.mParams;

			result = this.mTsmClient.getAppStatus(getAppStatusRequestParams,
					this.mCallback);
			break;
		case 6:
			GetCardInfoRequestParams getCardInfoRequestParams = (GetCardInfoRequestParams) this.mParams;

			result = this.mTsmClient.getCardInfo(getCardInfoRequestParams,
					this.mCallback);
			break;
		case 7:
			GetAccountInfoRequestParams getAccountInfoRequestParams = (GetAccountInfoRequestParams) this.mParams;

			result = this.mTsmClient.getAccountInfo(getAccountInfoRequestParams,
					this.mCallback);
			break;
		case 8:
			GetAccountBalanceRequestParams getAccountBalanceRequestParams = (GetAccountBalanceRequestParams) this.mParams;

			result = this.mTsmClient.getAccountBalance(getAccountBalanceRequestParams,
					this.mCallback);
			break;
		case 9:
			GetTransElementsRequestParams getTransElementsRequestParams = (GetTransElementsRequestParams) this.mParams;

			result = this.mTsmClient.getTransElements(getTransElementsRequestParams,
					this.mCallback);
			break;
		case 10:
			GetTransRecordRequestParams getTransRecordRequestParams = (GetTransRecordRequestParams) this.mParams;

			result = this.mTsmClient.getTransRecord(getTransRecordRequestParams,
					this.mCallback);
			break;
		case 11:
			GetSMSAuthCodeRequestParams getSMSAuthCodeRequestParams = (GetSMSAuthCodeRequestParams) this.mParams;

			result = this.mTsmClient.getSMSAuthCode(getSMSAuthCodeRequestParams,
					this.mCallback);
			break;
		case 12:
			GetSeIdRequestParams getSeIdRequestParams = (GetSeIdRequestParams) this.mParams;

			result = this.mTsmClient.getSeId(getSeIdRequestParams, this.mCallback);
			break;
		case 13:
			GetDefaultCardRequestParams getDefaultCardRequestParams = (GetDefaultCardRequestParams) this.mParams;

			result = this.mTsmClient.getDefaultCard(getDefaultCardRequestParams,
					this.mCallback);
			break;
		case 14:
			SetDefaultCardRequestParams setDefaultCardRequestParams = (SetDefaultCardRequestParams) this.mParams;

			result = this.mTsmClient.setDefaultCard(setDefaultCardRequestParams,
					this.mCallback);
			break;
		case 15:
			AppDownloadApplyRequestParams appDownloadApplyRequestParams = (AppDownloadApplyRequestParams) this.mParams;

			result = this.mTsmClient.appDownloadApply(appDownloadApplyRequestParams,
					this.mCallback);
			break;
		case 16:
			AppDownloadRequestParams appDownloadRequestParams = (AppDownloadRequestParams) this.mParams;

			// Download, delete, data update, command execution (25), card adding (38) and
			// pre-download (40) are the only cases that also pass mExtraCallback.
			result = this.mTsmClient.appDownload(appDownloadRequestParams,
					this.mCallback, this.mExtraCallback);
			break;
		case 17:
			AppDeleteRequestParams appDeleteRequestParams = (AppDeleteRequestParams) this.mParams;

			result = this.mTsmClient.appDelete(appDeleteRequestParams,
					this.mCallback, this.mExtraCallback);
			break;
		case 18:
			AppDataUpdateRequestParams appDataUpdateRequestParams = (AppDataUpdateRequestParams) this.mParams;

			result = this.mTsmClient.appDataUpdate(appDataUpdateRequestParams,
					this.mCallback, this.mExtraCallback);
			break;
		case 19:
			ECashTopUpRequestParams eCashTopUpRequestParams = (ECashTopUpRequestParams) this.mParams;

			result = this.mTsmClient.eCashTopUp(eCashTopUpRequestParams,
					this.mCallback);
			break;
		case 20:
			OpenChannelRequestParams openChannelRequestParams = (OpenChannelRequestParams) this.mParams;

			result = this.mTsmClient.openChannel(openChannelRequestParams,
					this.mCallback);
			break;
		case 21:
			CloseChannelRequestParams closeChannelRequestParams = (CloseChannelRequestParams) this.mParams;

			result = this.mTsmClient.closeChannel(closeChannelRequestParams,
					this.mCallback);
			break;
		case 22:
			SendApduRequestParams sendApduRequestParams = (SendApduRequestParams) this.mParams;

			result = this.mTsmClient.sendApdu(sendApduRequestParams,
					this.mCallback);
			break;
		case 23:
			EncryptDataRequestParams encryptDataRequestParams = (EncryptDataRequestParams) this.mParams;

			result = this.mTsmClient.encryptData(encryptDataRequestParams,
					this.mCallback);
			break;
		case 24:
			HideAppApplyRequestParams hideAppApplyRequestParams = (HideAppApplyRequestParams) this.mParams;

			result = this.mTsmClient.hideAppApply(hideAppApplyRequestParams,
					this.mCallback);
			break;
		case 25:
			ExecuteCmdRequestParams executeCmdRequestParams = (ExecuteCmdRequestParams) this.mParams;

			result = this.mTsmClient.executeCmd(executeCmdRequestParams,
					this.mCallback, this.mExtraCallback);
			break;
		case 26:
			AppLockRequestParams appLockRequestParams = (AppLockRequestParams) this.mParams;

			result = this.mTsmClient.appLock(appLockRequestParams,
					this.mCallback);
			break;
		case 27:
			AppUnlockRequestParams appUnlockRequestParams = (AppUnlockRequestParams) this.mParams;

			result = this.mTsmClient.appUnlock(appUnlockRequestParams,
					this.mCallback);
			break;
		case 28:
			GetCardInfoBySpayRequestParams getCardInfoBySpayRequestParams = (GetCardInfoBySpayRequestParams) this.mParams;

			result = this.mTsmClient.getCardInfoBySpay(getCardInfoBySpayRequestParams,
					this.mCallback);
			break;
		case 29:
			CheckSSamsungPayRequestParams checkSSamsungPayRequestParams = (CheckSSamsungPayRequestParams) this.mParams;

			result = this.mTsmClient.checkSSamsungPay(checkSSamsungPayRequestParams,
					this.mCallback);
			break;
		case 30:
			SetSamsungDefWalletRequestParams setSamsungDefWalletRequestParams = (SetSamsungDefWalletRequestParams) this.mParams;

			result = this.mTsmClient.setSamsungDefWallet(setSamsungDefWalletRequestParams,
					this.mCallback);
			break;
		case 31:
			GetEncryptDataRequestParams getEncryptDataRequestParams = (GetEncryptDataRequestParams) this.mParams;

			result = this.mTsmClient.getEncryptData(getEncryptDataRequestParams,
					this.mCallback);
			break;
		case 32:
			SafetyKeyboardRequestParams safetyKeyboardRequestParams = (SafetyKeyboardRequestParams) this.mParams;

			// Initialising the keyboard passes only the parameters; no callback is given to the
			// client for this op code.
			result = this.mTsmClient.initSafetyKeyboard(safetyKeyboardRequestParams);
			break;
		case 35:
			CardListStatusChangedRequestParams cardListStatusChangedRequestParams = (CardListStatusChangedRequestParams) this.mParams;

			result = this.mTsmClient.cardListStatusChanged(cardListStatusChangedRequestParams,
					this.mCallback);
			break;
		case 36:
			GetVendorPayStatusRequestParams getVendorPayRequestParams = (GetVendorPayStatusRequestParams) this.mParams;

			// Op codes 36 and 41 are separate requests here, but ResultCallback decodes both
			// replies as VendorPayStatusResult.
			result = this.mTsmClient.getVendorPayStatus(getVendorPayRequestParams,
					this.mCallback);
			break;
		case 37:
			ActivateVendorPayRequestParams activateVendorPayRequestParams = (ActivateVendorPayRequestParams) this.mParams;

			result = this.mTsmClient.activateVendorPay(activateVendorPayRequestParams,
					this.mCallback);
			break;
		case 38:
			AddCardToVendorPayRequestParams addCardToVendorPayRequestParams = (AddCardToVendorPayRequestParams) this.mParams;

			result = this.mTsmClient.addCardToVendorPay(addCardToVendorPayRequestParams,
					this.mCallback, this.mExtraCallback);
			break;
		case 39:
			OnlinePaymentVerifyRequestParams onlinePaymentVerifyRequestParams = (OnlinePaymentVerifyRequestParams) this.mParams;

			result = this.mTsmClient.onlinePaymentVerify(onlinePaymentVerifyRequestParams,
					this.mCallback);
			break;
		case 40:
			PreDownloadRequestParams preDownloadRequestParams = (PreDownloadRequestParams) this.mParams;

			result = this.mTsmClient.preDownload(preDownloadRequestParams,
					this.mCallback, this.mExtraCallback);
			break;
		case 41:
			QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams = (QueryVendorPayStatusRequestParams) this.mParams;

			result = this.mTsmClient.queryVendorPayStatus(queryVendorPayStatusRequestParams,
					this.mCallback);
			break;
		case 42:
			AcquireSEAppListRequestParams acquireSEAppListRequestParams = (AcquireSEAppListRequestParams) this.mParams;

			result = this.mTsmClient.acquireSEAppList(acquireSEAppListRequestParams,
					this.mCallback);
			break;
		case 43:
			GetTransactionDetailsRequestParams getTransactionDetailsRequestParams = (GetTransactionDetailsRequestParams) this.mParams;

			result = this.mTsmClient.getTransactionDetails(getTransactionDetailsRequestParams,
					this.mCallback);
			break;
		case 44:
			GetMessageDetailsRequestParams getMessageDetailsRequestParams = (GetMessageDetailsRequestParams) this.mParams;

			result = this.mTsmClient.getMessageDetails(getMessageDetailsRequestParams,
					this.mCallback);
			break;

		case 45:
			SendCustomDataRequestParams sendCustomDataRequestParams = (SendCustomDataRequestParams) this.mParams;

			result = this.mTsmClient.sendCustomData(sendCustomDataRequestParams,
					this.mCallback);
			break;

		case 46:
			UniteRequestParams uniteRequestParams = (UniteRequestParams) this.mParams;

			// 46 is the highest op code handled apart from 1000; a new request type needs a case
			// here and, if its reply carries a result object, another in ResultCallback.onSuccess.
			result = this.mTsmClient.unite(uniteRequestParams, this.mCallback);
			break;
		}

		// Only the client call's immediate status is returned; result data reaches mCallback
		// through ResultCallback.
		return result;
	}
}
