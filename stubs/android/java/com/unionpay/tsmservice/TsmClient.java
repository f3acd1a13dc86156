/**
 * Stand-in for the UnionPay TSM SDK's client (billing): the TSM service is never bound here, so the key
 * handshake and every request answer that the service is not connected, and no result ever arrives.
 */
package com.unionpay.tsmservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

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
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing here binds a service. Each public method except getContext returns -1 at once and
 * ignores its params and callbacks. No method registers anything, so the callback maps stay empty
 * unless package code fills them. Nothing in this class sets connected or service, so they keep
 * their defaults, false and null.
 */
public class TsmClient {
    /** The status of every call: there is no TSM service to talk to. */
    private static final int SERVICE_NOT_CONNECTED = -1;
    /** One slot per service op code (0 to 46). */
    private static final int OP_CODE_COUNT = 47;

    private final Context context;
    private final Map<Integer, Map<String, BundleCallback>> resultCallbacks = new HashMap<>();
    private final Map<Integer, Map<Integer, ActivityCallback>> activityCallbacks = new HashMap<>();
    private int activityCallbackKey;

    boolean connected;
    IInterface service;
    final Handler handler = new Handler(Looper.getMainLooper(), new ServiceHandler(this));
    final int[] requestStates = new int[OP_CODE_COUNT];

    public TsmClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    Map<String, BundleCallback> getResultCallbacks(int opCode) {
        Map<String, BundleCallback> callbacks = resultCallbacks.get(opCode);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            resultCallbacks.put(opCode, callbacks);
        }
        return callbacks;
    }

    Map<Integer, ActivityCallback> getActivityCallbacks(int callbackType) {
        Map<Integer, ActivityCallback> callbacks = activityCallbacks.get(callbackType);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            activityCallbacks.put(callbackType, callbacks);
        }
        return callbacks;
    }

    int getActivityCallbackKey() {
        return activityCallbackKey;
    }

    static void dispatchResult(BundleCallback callback, Bundle result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    static void dispatchStartActivity(ActivityCallback callback, String tn, String mode, int requestCode, Bundle extra) {
        if (callback != null) {
            callback.startActivity(tn, mode, requestCode, extra);
        }
    }

    /** No connection listener can be registered with this stand-in, so there is nobody to tell. */
    void notifyConnected() {
    }

    /** No connection listener can be registered with this stand-in, so there is nobody to tell. */
    void notifyDisconnected() {
    }

    /** The stand-in never receives a result, so there is nothing to decode; the text is returned as given. */
    String decodeResult(String result) {
        return result;
    }

    /** There is no key material without the service. */
    String getKeyMaterial() {
        return null;
    }

    /**
     * The key array is left as passed; no key is written into it.
     */
    public int fetchKey(int type, String[] key) {
        return SERVICE_NOT_CONNECTED;
    }

    public int exchangeKey(String key, String[] exchanged) {
        return SERVICE_NOT_CONNECTED;
    }

    public int initSafetyKeyboard(SafetyKeyboardRequestParams params) {
        return SERVICE_NOT_CONNECTED;
    }

    /**
     * The keyboard callback and the given context are ignored, and no keyboard is shown.
     */
    public int showSafetyKeyboard(SafetyKeyboardRequestParams params, int mode, KeyboardCallback callback,
                                  Context context) {
        return SERVICE_NOT_CONNECTED;
    }

    public int hideKeyboard() {
        return SERVICE_NOT_CONNECTED;
    }

    public int clearKeyboardInput(int mode) {
        return SERVICE_NOT_CONNECTED;
    }

    /**
     * The callback is not stored in resultCallbacks, so nothing can later deliver a reply to it.
     * The same holds for the requests below, whose extra callbacks are dropped as well.
     */
    public int acquireSEAppList(AcquireSEAppListRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int activateVendorPay(ActivateVendorPayRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int addCardToVendorPay(AddCardToVendorPayRequestParams params, BundleCallback callback, ExtraCallback extraCallback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int appDataUpdate(AppDataUpdateRequestParams params, BundleCallback callback, ExtraCallback extraCallback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int appDelete(AppDeleteRequestParams params, BundleCallback callback, ExtraCallback extraCallback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int appDownload(AppDownloadRequestParams params, BundleCallback callback, ExtraCallback extraCallback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int appDownloadApply(AppDownloadApplyRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int appLock(AppLockRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int appUnlock(AppUnlockRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int cardListStatusChanged(CardListStatusChangedRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int checkSSamsungPay(CheckSSamsungPayRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int closeChannel(CloseChannelRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int eCashTopUp(ECashTopUpRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int encryptData(EncryptDataRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int executeCmd(ExecuteCmdRequestParams params, BundleCallback callback, ExtraCallback extraCallback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getAccountBalance(GetAccountBalanceRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getAccountInfo(GetAccountInfoRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getAppDetail(GetAppDetailRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getAppList(GetAppListRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getAppStatus(GetAppStatusRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getAssociatedApp(GetAssociatedAppRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getCardInfo(GetCardInfoRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getCardInfoBySpay(GetCardInfoBySpayRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getDefaultCard(GetDefaultCardRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getEncryptData(GetEncryptDataRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getMessageDetails(GetMessageDetailsRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getSMSAuthCode(GetSMSAuthCodeRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getSeAppList(GetSeAppListRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getSeId(GetSeIdRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getTransElements(GetTransElementsRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getTransRecord(GetTransRecordRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getTransactionDetails(GetTransactionDetailsRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int getVendorPayStatus(GetVendorPayStatusRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int hideAppApply(HideAppApplyRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int init(InitRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int onlinePaymentVerify(OnlinePaymentVerifyRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int openChannel(OpenChannelRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int preDownload(PreDownloadRequestParams params, BundleCallback callback, ExtraCallback extraCallback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int queryVendorPayStatus(QueryVendorPayStatusRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int sendApdu(SendApduRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int sendCustomData(SendCustomDataRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int setDefaultCard(SetDefaultCardRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int setSamsungDefWallet(SetSamsungDefWalletRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }

    public int unite(UniteRequestParams params, BundleCallback callback) {
        return SERVICE_NOT_CONNECTED;
    }
}
