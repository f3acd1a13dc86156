/*
 * Creates a server-side order from a payment request and then starts the matching payment,
 * reporting the outcome to a PayListener. Builder collects the activity, pay type, request and
 * listener. pay() picks one create-order API call by the request's runtime class, and
 * PayOrderCallback records the order number and hands the payment data either to PaymentHelper or
 * to the unified pay plugin. Results come back through onResult, through onPayResult (from the
 * plugin listener or the "result_info" event), or through onResume's confirm dialog. Two static
 * fields are shared by every instance and are cleared on activity destroy only by the instance
 * they point at.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkUnavailableException;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.model.order.OrderInfo;
import com.hikvision.park.common.payment.PaymentHelper;
import com.hikvision.park.common.payment.PlateQueryBean;
import com.hikvision.park.common.payment.PlateListBean;
import com.hikvision.park.common.payment.RecordBean;
import com.hikvision.park.common.payment.PaymentBean;
import com.hikvision.park.common.payment.ReasonBean;
import com.hikvision.park.common.payment.RecordBase;
import com.hikvision.park.common.payment.ExtraBean;
import com.hikvision.park.common.third.payment.wxpay.PaymentWxPayBean;
import com.hikvision.park.datong.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

public class OrderCreateAndPayDialog implements PaymentHelper.PaymentResultListener,
        LifecycleObserver {

    private FragmentActivity activity;
    private final CloudApiClient api;
    private PayListener listener;
    /**
     * 1 sends the Alipay order string, 2 sends the WeChat request serialized with Gson, and 3
     * reports success as soon as the order exists; any other value creates the order but launches
     * no payment.
     */
    private int payType;
    /**
     * Its runtime class decides which create-order call pay() makes; a class not matched there
     * makes no request.
     */
    private RecordBase payRequest;
    /**
     * Holds the pending order subscription. It is replaced on each pay() and disposed whenever the
     * progress dialog is dismissed, so cancelling the loading dialog drops an order response that
     * has not arrived yet.
     */
    private CompositeDisposable disposables;
    private PaymentHelper payLauncher;
    private LoadingDialog progressDialog = null;
    /**
     * Set from each created order and passed to every onPaySuccess; it stays null until an order
     * has come back.
     */
    private String orderNo;
    /**
     * True only while a unified-pay request is out; onResume turns it into a prompt, and
     * onPayResult clears it so a delivered result suppresses that prompt.
     */
    private boolean waitingResult = false;
    /**
     * The dialog whose pay() ran last; only it reacts to the "result_info" event.
     */
    private static OrderCreateAndPayDialog payingDialog;
    /**
     * The dialog that the unified pay plugin's listener points at.
     */
    private static OrderCreateAndPayDialog unifyListenerOwner;

    /**
     * Private, so instances come only from Builder.build(). Registering as a lifecycle observer is
     * what makes onResume and onDestroy below run with the activity.
     */
    private OrderCreateAndPayDialog(FragmentActivity activity) {
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
        api = CloudApiClient.getInstance(activity);
        resetDisposables();
        payLauncher = new PaymentHelper(activity);
        // Results from PaymentHelper come back through onResult below.
        payLauncher.setResultListener(this);

        // The observer is bound to the activity, so the bus stops delivering once the activity is
        // destroyed. Every dialog built on the same activity adds its own observer, but only the
        // one that paid last reacts to the event.
        LiveEventBus
                .get("result_info", Pair.class)
                .observe(activity, pair -> {
                    if (payingDialog != this) {
                        return;
                    }
                    // The Pair is untyped, so the event must carry the String result code first
                    // and the String message second, or these casts throw.
                    String code = (String) pair.first;
                    String msg = (String) pair.second;
                    onPayResult(code, msg);
                });
    }

    private void setPayType(int payType) {
        this.payType = payType;
    }

    private void setPayRequest(RecordBase payRequest) {
        this.payRequest = payRequest;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses any open loading dialog first, so only one is shown. The dismiss listener reads
     * the field when it fires, so it disposes whatever composite is current at that moment.
     */
    protected void showProgress(String msg, boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = LoadingDialog.showLoadingWithStyle(activity, msg,
                cancelable, 13);
        progressDialog.setOnDismissListener(new DialogInterface
                .OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disposables != null) {
                    disposables.dispose();
                }
            }
        });
    }

    /**
     * Closes the progress dialog, then maps PaymentHelper's result code to one listener call;
     * codes outside the four cases below are ignored.
     */
    @Override
    public void onResult(int code, Object extra) {
        dismissProgress();
        switch (code) {
            // payment app not installed, extra holds the pay type
            case 4096:
                int type = (int) extra;
                if (listener != null) {
                    String appName = "";
                    // Type 2 names WeChat and type 1 names Alipay; any other type leaves the name
                    // empty in the formatted tip.
                    switch (type) {
                        case 2:
                            appName = activity.getString(R.string.wxchat);
                            break;
                        case 1:
                            appName = activity.getString(R.string.alipay);
                            break;
                    }
                    String errTip = String.format(activity.getString(R.string.app_not_installed_format),
                            appName);
                    listener.onPayFailed(4096, errTip);
                }
                break;
            // payment cancelled
            case 8192:
                if (listener != null) {
                    listener.onPayFailed(8192,
                            activity.getString(R.string.payment_cancel));
                }
                break;
            // payment failed, extra may hold the reason
            case 16384:
                if (listener != null) {
                    String errReason = activity.getString(R.string.unknown_error);
                    // The extra is used as the reason only when it is a non-empty CharSequence;
                    // for example, a null extra gives the unknown_error text inside
                    // payment_fail_format.
                    if (extra instanceof CharSequence && !TextUtils.isEmpty((CharSequence) extra)) {
                        errReason = (String) extra;
                    }
                    listener.onPayFailed(16384,
                            activity.getString(R.string.payment_fail_format, errReason));
                }
                break;
            // payment succeeded
            case 12288:
                if (listener != null) {
                    listener.onPaySuccess(orderNo);
                }
                break;
        }
    }

    /**
     * Runs on every resume of the activity. If a unified-pay request is still unanswered, the user
     * is asked whether payment finished; a positive choice reports success with the current
     * orderNo, and the other choice reports nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (waitingResult) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent(activity.getString(R.string.bill_pay_is_finish));
            dialog.setButtonText(activity.getString(R.string.un_finish_pay),
                    activity.getString(R.string.finish_pay));
            dialog.setChooseListener(ok -> {
                if (ok && listener != null) {
                    listener.onPaySuccess(orderNo);
                }
            });
            dialog.show(activity.getSupportFragmentManager(), null);
            // Cleared right after showing, so the prompt appears once per request.
            waitingResult = false;
        }
    }

    /**
     * Each static pointer is cleared only while it still points at this instance, so a newer
     * dialog's registration survives. Detaching the plugin listener drops its reference to this
     * dialog's onPayResult.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (payingDialog == this) {
            payingDialog = null;
        }
        if (unifyListenerOwner == this) {
            UnifyPayPlugin.getInstance(activity.getApplicationContext()).setListener(null);
            unifyListenerOwner = null;
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Makes this instance the only one that reacts to the "result_info" event, shows a cancellable
     * loading dialog, and starts exactly one order request chosen by the request's class.
     */
    public void pay() {
        payingDialog = this;
        // Comes before resetDisposables: dismissing an earlier loading dialog disposes the old
        // composite, and the fresh one created next receives the new request.
        showProgress("", true);
        resetDisposables();
        if (payRequest instanceof PlateQueryBean) {
            payParkingOrder((PlateQueryBean) payRequest);
        } else if (payRequest instanceof PaymentBean) {
            payRecharge((PaymentBean) payRequest);
        } else if (payRequest instanceof ReasonBean) {
            payBalance((ReasonBean) payRequest);
        } else if (payRequest instanceof ExtraBean) {
            payByCode((ExtraBean) payRequest);
        } else if (payRequest instanceof RecordBean) {
            payToll((RecordBean) payRequest);
        } else if (payRequest instanceof PlateListBean) {
            payMonthCard((PlateListBean) payRequest);
        } else if (payRequest instanceof PaymentWxPayBean) {
            payWxPay((PaymentWxPayBean) payRequest);
        }

    }

    /**
     * Flattens the plates into two parallel lists, where the same index holds the number and the
     * color of one plate; an empty plate list sends two empty lists.
     */
    private void payParkingOrder(PlateQueryBean bean) {
        List<String> plateNo = new ArrayList<>();
        List<String> plateColor = new ArrayList<>();
        for (PlateInfo plateInfo : bean.plates) {
            plateNo.add(plateInfo.getPlateNo());
            plateColor.add(plateInfo.getPlateColor().toString());
        }
        // Subscribing with a BiConsumer sends either the created order or the error to the same
        // PayOrderCallback.
        disposables.add(api.createBagOrder(
                bean.parkId,
                plateNo,
                plateColor,
                bean.pageSize,
                bean.keyword,
                bean.plateNo,
                bean.type,
                bean.pageNo,
                payType,
                bean.sortBy
        ).subscribe(new PayOrderCallback()));
    }

    private void payMonthCard(PlateListBean requestBean) {
        disposables.add(api.createBillPayOrder(
                requestBean.tags,
                payType,
                requestBean.remark,
                requestBean.status
        ).subscribe(new PayOrderCallback()));
    }

    private void payRecharge(PaymentBean bean) {
        disposables.add(api.createBookOrder(
                bean.parkId,
                bean.plateNo,
                bean.plateColor,
                bean.duration,
                this.payType,
                bean.bookType,
                bean.berthNo
        ).subscribe(new PayOrderCallback()));
    }

    private void payToll(RecordBean bean) {
        disposables.add(api.createSingleBillPayOrder(
                bean.name,
                bean.berthId,
                this.payType,
                bean.note,
                bean.count
        ).subscribe(new PayOrderCallback()));
    }

    /**
     * Disposing before replacing drops any request still in flight from an earlier pay(), so it
     * cannot overwrite orderNo later.
     */
    private void resetDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
        disposables = new CompositeDisposable();
    }

    private void payBalance(ReasonBean bean) {
        disposables.add(api.createCouponOrder(
                bean.reason,
                this.payType
        ).subscribe(new PayOrderCallback()));
    }

    private void payWxPay(PaymentWxPayBean bean) {
        disposables.add(api.createMerchantCouponOrder(bean.errorCode, bean.resultCode, payType)
                .subscribe(new PayOrderCallback()));
    }

    private void payByCode(ExtraBean extraBean) {
        disposables.add(api.createRechargeOrder(
                extraBean.code,
                this.payType
        ).subscribe(new PayOrderCallback()));
    }

    /**
     * Starts from 16384, the same code onResult uses for a failed payment. Only server code 10042
     * changes it, to 20480 with the retry-later tip. Other server errors pass on the server's
     * message, and non-server errors are split into no network versus a generic error. The error
     * is logged before the listener is told.
     */
    private void handleError(Throwable t) {
        int errorCode = 16384;
        String errTip;
        if (t instanceof ApiException) {
            ApiException apiException = (ApiException) t;
            switch (apiException.getCode()) {
                // order is already being paid
                case 10042:
                    errTip = activity.getString(R.string.retry_later_for_pay_repeat);
                    errorCode = 20480;
                    break;
                default:
                    errTip = apiException.getMsg();
                    break;
            }
        } else {
            if (t instanceof NetworkUnavailableException) {
                errTip = activity.getString(R.string.network_not_connected);
            } else {
                errTip = activity.getString(R.string.server_or_network_error);
            }
        }
        PLog.e(t);

        if (listener != null) {
            listener.onPayFailed(errorCode, errTip);
        }
    }

    /**
     * Shared by the unified plugin listener and the "result_info" event. waitingResult is cleared
     * first, so onResume will not prompt even when no listener is set. "0000" means success,
     * "1000" means cancel, and any other code is parsed as a number, e.g. "2001" becomes
     * onPayFailed(2001, msg).
     */
    private void onPayResult(String code, String msg) {
        waitingResult = false;
        if (listener == null || activity.isDestroyed()) {
            return;
        }
        if(code.equals("0000")){
            listener.onPaySuccess(orderNo);
        }else if(code.equals("1000")){
            listener.onPayCancelled();
        }else{
            listener.onPayFailed(Integer.parseInt(code), msg);
        }

    }

    /**
     * Gets either an order or an error, never acted on both; the progress dialog is closed at the
     * end in both cases.
     */
    public class PayOrderCallback implements BiConsumer<OrderBean, Throwable> {

        @Override
        public void accept(OrderBean bean, Throwable throwable) {
            if (throwable != null) {
                handleError(throwable);
            } else {
                // Stored before any payment starts, so every later success path reports this
                // order.
                orderNo = bean.getOrderNo();

                String unifyPayOrderStr = bean.getUnifypayOrderStr();
                UnifyPayPlugin unionPayHelper = null;
                UnifyPayRequest req = null;
                // A non-empty unified pay string sends payment through the unified helper instead
                // of payLauncher. In that case req.payChannel only records the channel, with "04" for pay
                // type 1 and "01" for pay type 2, and the request is sent after the branch.
                if (!TextUtils.isEmpty(unifyPayOrderStr)) {
                    waitingResult = true;
                    unionPayHelper = UnifyPayPlugin.getInstance(activity.getApplicationContext());
                    unionPayHelper.setListener(OrderCreateAndPayDialog.this::onPayResult);
                    unifyListenerOwner = OrderCreateAndPayDialog.this;
                    req = new UnifyPayRequest();

                    req.payData = unifyPayOrderStr;
                }

                //对应支付宝
                if (payType == 1) {
                    if (req == null) {
                        payLauncher.pay(payType, bean.getAlipayOrderStr());
                    } else {
                        req.payChannel = "04";
                    }
                } else if (payType == 2){
                    if (req == null) {
                        payLauncher.pay(payType, new Gson().toJson(bean.getWxPayReq()));
                    } else {
                        req.payChannel = "01";
                    }
                }else if(payType == 3){
                    if (listener != null) {
                        listener.onPaySuccess(orderNo);
                    }
                }

                // This runs only when a unified pay string was present. It runs after req.payChannel is
                // set, so that the channel is included in the request.
                if (unionPayHelper != null) {
                    unionPayHelper.sendPayRequest(req);
                }
            }

            // Closing the dialog also disposes the composite through the listener set in
            // showProgress.
            dismissProgress();
        }
    }

    /**
     * onPayFailed receives codes from onResult and handleError, or the numeric code from
     * onPayResult.
     */
    public interface PayListener {
        void onPayFailed(int code, String msg);

        void onPaySuccess(String orderNo);

        void onPayCancelled();
    }

    /**
     * build() copies the collected values through the private setters; an unset pay type stays 0,
     * which launches no payment.
     */
    public static class Builder {

        private FragmentActivity activity;
        private int payType;
        private RecordBase payRequest;
        private PayListener listener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public OrderCreateAndPayDialog build() {
            OrderCreateAndPayDialog dialog = new OrderCreateAndPayDialog(activity);
            dialog.setPayRequest(payRequest);
            dialog.setPayType(payType);
            dialog.setListener(listener);
            return dialog;
        }

        public Builder setListener(PayListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPayType(int payType) {
            this.payType = payType;
            return this;
        }

        public Builder setPayRequest(RecordBase payRequest) {
            this.payRequest = payRequest;
            return this;
        }

        /**
         * 车位包下单：转为与续费相同的请求。BagOrderCreateFragment 按 BagPackageView.goToOrder 的参数顺序
         * 填入，parkName 为车位号，packageType 为车位类型，duration 为套餐类型，price 为时长。
         */
        public Builder setOrderInfo(OrderInfo orderInfo) {
            // Replaces any request given to setPayRequest; whichever of the two setters is called
            // last wins.
            PlateQueryBean request = new PlateQueryBean();
            request.parkId = orderInfo.parkId;
            request.plates = orderInfo.plates;
            request.keyword = orderInfo.parkName;
            request.pageSize = orderInfo.packageType;
            request.plateNo = orderInfo.startTime;
            request.type = orderInfo.duration;
            request.pageNo = orderInfo.price;
            this.payRequest = request;
            return this;
        }
    }


}
