/*
 * Turns each backend operation into a Single by forwarding its arguments to one method of the
 * MobileApi service, usually with the session token from getAuthToken first, and then composing an
 * inherited scheduler transformer. The shared instance from getInstance is built on the
 * application context, and the constructor creates apiService once through the inherited
 * createService. The token is read from UserSession when a method is called, not when its Single
 * is subscribed. A Single built before login therefore carries the old or empty token, while one
 * built after a login or logout uses the new one without rebuilding the client.
 */
package com.cloud.api;

import android.content.Context;

import com.cloud.api.bean.AccountDeleteCheckList;
import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.AuthAccountInfo;
import com.cloud.api.bean.AutoDeductionState;
import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderDetail;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BagPlateInfo;
import com.cloud.api.bean.BalanceRechargeInfo;
import com.cloud.api.bean.BargainInfo;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.BerthBusiCapacity;
import com.cloud.api.bean.BerthState;
import com.cloud.api.bean.BillComplainInfo;
import com.cloud.api.bean.BookOrderCancelPreviewInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.ChooseCouponListInfo;
import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.Collection;
import com.cloud.api.bean.Coupon;
import com.cloud.api.bean.CustomerServiceInfo;
import com.cloud.api.bean.DeductionSortInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.FeedbackParkRecordList;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.HikLockBeneficiaryShareInfo;
import com.cloud.api.bean.HikLockConfigureInfo;
import com.cloud.api.bean.HikLockShareCodeInfo;
import com.cloud.api.bean.InvoiceBagOrder;
import com.cloud.api.bean.InvoiceBookOrder;
import com.cloud.api.bean.InvoiceInfo;
import com.cloud.api.bean.InvoiceMerchantCouponOrder;
import com.cloud.api.bean.InvoiceParkBillOrder;
import com.cloud.api.bean.InvoiceURL;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.MerchantCoupon;
import com.cloud.api.bean.MonitoredVehicleInfo;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.OrderState;
import com.cloud.api.bean.ParkInResult;
import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.ParkingBookOrBagCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.cloud.api.bean.PlateDeductionInfo;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.QRCodeResultBean;
import com.cloud.api.bean.RegisteredBerthInfo;
import com.cloud.api.bean.RegisteredState;
import com.cloud.api.bean.UnusableMerchantCouponList;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.bean.VehicleInfo;
import com.cloud.api.bean.WithdrawableAmountInfo;
import com.cloud.api.bean.WxMiniProgramReqParam;
import com.cloud.api.bean.ZigbeeState;
import com.cloud.api.response.PageResult;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

public class CloudApiClient extends RetrofitClient {

    /**
     * Stays null until the first getInstance call and is never reset here, so the client lasts for
     * the process.
     */
    private static CloudApiClient instance;
    /**
     * Created once in the constructor and reused by every request method; protected, so subclasses
     * can reach it.
     */
    protected MobileApi apiService;
    /**
     * Application context when built through getInstance; also the context used to look up
     * UserSession for every token read.
     */
    private final Context context;
    // Falls back to an empty token when no session token is stored.
    private String getAuthToken() {
        // Looked up on each call instead of cached, so the latest stored token is the one sent.
        String token = UserSession.getInstance(context).getToken();
        return token != null ? token : "";
    }
    /**
     * Public as well as used by getInstance; a client built directly keeps whatever context it is
     * given and does not become the shared instance.
     */
    public CloudApiClient(Context context) {
        super(context);
        this.context = context;
        // MobileApi.class tells the inherited createService which interface to implement; every
        // public method below calls exactly one of its methods.
        apiService = createService(MobileApi.class);
    }
    public Context getContext() {
        return context;
    }

    /**
     * synchronized stops two threads making the first call at once from each building a client.
     * Only the first caller's context counts: getInstance(a) and then getInstance(b) both return
     * the client built from a.getApplicationContext().
     */
    public static synchronized CloudApiClient getInstance(Context context) {
        if (instance == null) {
            // The application context keeps this long-lived singleton from holding on to an
            // Activity passed in by a caller.
            instance = new CloudApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * plateList and typeList are sent as two separate lists, so the caller must keep entry i of
     * each describing the same plate.
     */
    public Single<OrderBean> createBagOrder(Long parkId, List<String> plateList, List<String> typeList, Integer packageId,
                                       String startTime, String endTime, Integer cycle, Integer amount, Integer payType,
                                       String couponCode) {
        return apiService.createBagOrder(getAuthToken(), parkId, plateList, typeList, packageId, startTime, endTime, cycle,
                amount, payType, couponCode).compose(getIoMainTransformer());
    }

    /**
     * As in every method here except silentLoginByAccount, the request Single goes through
     * getIoMainTransformer before it reaches the caller.
     */
    public Single<MerchantCoupon> getMerchantCouponDetail(Integer couponId) {
        return apiService.getMerchantCouponDetail(getAuthToken(), couponId).compose(getIoMainTransformer());
    }

    /**
     * Calls MobileApi.changeUserInfo with all four fields in this method's order.
     */
    public Single<BaseBean> updateUserInfo(String nickName, String userName, String birthday, Integer gender) {
        return apiService.changeUserInfo(getAuthToken(), nickName, userName, birthday, gender).compose(getIoMainTransformer());
    }

    /**
     * Pays several bills in one order through createBatchBillPayOrder. createSingleBillPayOrder
     * further down pays one bill through MobileApi.createBillPayOrder, so the public name and the
     * endpoint name do not line up.
     */
    public Single<OrderBean> createBillPayOrder(List<String> billCodes, Integer payType, String couponCode, Integer couponId) {
        return apiService.createBatchBillPayOrder(getAuthToken(), billCodes, payType, couponCode, couponId).compose(getIoMainTransformer());
    }

    /**
     * Paged with boxed Integers, which a caller may pass as null; the value reaches MobileApi
     * unchanged.
     */
    public Single<PageResult<InvoiceMerchantCouponOrder>> getMerchantCouponOrderListForInvoice(Integer page, Integer pageSize) {
        return apiService.getMerchantCouponOrderListForInvoice(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    public Single<BaseBean> changePhone(String phone, String code) {
        return apiService.changePhone(getAuthToken(), phone, code).compose(getIoMainTransformer());
    }

    /**
     * Takes one plate with its colour, unlike createBagOrder, which takes lists of plates.
     */
    public Single<OrderBean> createBookOrder(Long parkId, String plate, Integer plateColor, Integer duration, Integer payType,
                                       Integer berthType, String berthNo) {
        return apiService.createBookOrder(getAuthToken(), parkId, plate, plateColor, duration, payType, berthType, berthNo)
                .compose(getIoMainTransformer());
    }

    /**
     * Calls getMerchantCouponPurchaseableList, whose name is spelled differently from this
     * method's.
     */
    public Single<PageResult<MerchantCoupon>> getPurchasableMerchantCoupons(Integer page, Integer pageSize) {
        return apiService.getMerchantCouponPurchaseableList(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Sends no token, so it can be called with no stored session.
     */
    public Single<BaseBean> submitVerificationCode(String phone, String code) {
        return apiService.submitVerificationCode(phone, code).compose(getIoMainTransformer());
    }

    public Single<OrderBean> createParkingPayOrder(Long parkId, String plate, Integer duration, Integer amount, Integer payType,
                                              Integer couponId, String couponCode) {
        return apiService.createParkingPayOrder(getAuthToken(), parkId, plate, duration, amount, payType, couponId, couponCode)
                .compose(getIoMainTransformer());
    }

    public Single<MerchantCoupon> getMerchantCouponIssueInfo(Integer couponId) {
        return apiService.getMerchantCouponIssueInfo(getAuthToken(), couponId).compose(getIoMainTransformer());
    }

    /**
     * Sends no token. Latitude comes before longitude here, while getParkingListByBerthNum and
     * getNearbyBookableParkings take longitude first; passing one in the other's order swaps the
     * coordinates.
     */
    public Single<PageResult<ParkingInfo>> getNearbyParkingList(String latitude, String longitude, Integer radius, String filter,
                                                           Integer pageSize, Integer containsBerth) {
        return apiService.mapNearbySearchPro(latitude, longitude, radius, filter, pageSize, containsBerth).compose(getIoMainTransformer());
    }

    /**
     * Calls MobileApi.rechargeOrder; getBalanceRechargeInfo reads the packages offered for
     * recharge.
     */
    public Single<OrderBean> createRechargeOrder(Integer amount, Integer payType) {
        return apiService.rechargeOrder(getAuthToken(), amount, payType).compose(getIoMainTransformer());
    }

    public Single<MerchantCoupon> getMerchantCouponRemainingQty(Integer couponId) {
        return apiService.getMerchantCouponRemainingQty(getAuthToken(), couponId).compose(getIoMainTransformer());
    }

    /**
     * state and plate are forwarded together with vehicleId as given.
     */
    public Single<BaseBean> updateVehicleMonitor(Integer vehicleId, Integer state, String plate) {
        return apiService.updateVehicleMonitor(getAuthToken(), vehicleId, state, plate).compose(getIoMainTransformer());
    }

    public Single<OrderBean> createMerchantCouponOrder(Integer couponId, Integer count, Integer payType) {
        return apiService.createMerchantCouponOrder(getAuthToken(), couponId, count, payType).compose(getIoMainTransformer());
    }

    /**
     * page and pageSize are primitive ints here, unlike most list calls, so they can never be
     * null.
     */
    public Single<PageResult<InvoiceInfo>> getMerchantInvoiceList(int page, int pageSize) {
        return apiService.getMerchantInvoiceList(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    public Single<BaseBean> setLockShareConfiguration(String lockCode, Integer shareType, Integer state, String remark) {
        return apiService.setLockShareConfiguration(getAuthToken(), lockCode, shareType, state, remark).compose(getIoMainTransformer());
    }

    /**
     * Only the coupon id and pay type are sent; createMerchantCouponOrder adds a count for
     * merchant coupons.
     */
    public Single<OrderBean> createCouponOrder(Integer couponId, Integer payType) {
        return apiService.createCouponOrder(getAuthToken(), couponId, payType).compose(getIoMainTransformer());
    }

    /**
     * Calls getMonitoredPlateList; every filter is a boxed value forwarded unchanged.
     */
    public Single<PageResult<MonitoredVehicleInfo>> getMonitoredVehicleList(Integer page, Integer pageSize, Integer type,
                                                                       Integer state, String plate) {
        return apiService.getMonitoredPlateList(getAuthToken(), page, pageSize, type, state, plate).compose(getIoMainTransformer());
    }

    /**
     * orderType is a primitive int and parkId a boxed Long, so only parkId can be passed as null.
     */
    public Single<BaseBean> applyInvoice(String orderNo, Long parkId, int orderType, String title, String taxNumber, String email) {
        return apiService.applyInvoice(getAuthToken(), orderNo, parkId, orderType, title, taxNumber, email).compose(getIoMainTransformer());
    }

    /**
     * Sends only the token; fetchAccountDeleteCheckList and getAccountDeleteCheckResult further
     * down use the same token-only form.
     */
    public Single<BaseBean> deleteAccount() {
        return apiService.deleteAccount(getAuthToken()).compose(getIoMainTransformer());
    }

    /**
     * Calls getNativeInvoiceInfo; startTime and invoiceFlag are primitives and must be supplied.
     */
    public Single<InvoiceInfo> getNativeInvoiceDetail(String keyWord, long startTime, String name, int invoiceFlag) {
        return apiService.getNativeInvoiceInfo(getAuthToken(), keyWord, startTime, name, invoiceFlag).compose(getIoMainTransformer());
    }

    /**
     * Sends no token, like register and getVerificationCode.
     */
    public Single<BaseBean> resetPassword(String phone, String password) {
        return apiService.resetPassword(phone, password).compose(getIoMainTransformer());
    }

    /**
     * Sends the order numbers as a list, while submitInvoiceApplication sends orderNos as one
     * String.
     */
    public Single<BaseBean> submitOrderInvoice(List<String> orderNos, String email) {
        return apiService.submitOrderInvoice(getAuthToken(), orderNos, email).compose(getIoMainTransformer());
    }

    /**
     * Calls getOrderedDeductionList; updateDeductionSort sends a changed order back.
     */
    public Single<DeductionSortInfo> getDeductionSortInfo(Integer type) {
        return apiService.getOrderedDeductionList(getAuthToken(), type).compose(getIoMainTransformer());
    }

    /**
     * cancelTime is passed as a String in whatever format the caller builds;
     * previewBookOrderCancel can be called first to get a BookOrderCancelPreviewInfo.
     */
    public Single<BaseBean> cancelBookOrder(String orderNo, String cancelTime) {
        return apiService.cancelBookOrder(getAuthToken(), orderNo, cancelTime).compose(getIoMainTransformer());
    }

    /**
     * parkId and recordId swap places when forwarded, because the MobileApi method takes parkId
     * first; keep that mapping if either signature changes.
     */
    public Single<ParkRecordInfo> getParkRecordDetailInfo(String recordId, Long parkId, Long entryTime, Integer type, String plate) {
        return apiService.getParkRecordDetailInfo(getAuthToken(), parkId, recordId, entryTime, type, plate).compose(getIoMainTransformer());
    }

    /**
     * Takes the bag id and parkId; previewBagOrderCancel returns a BagOrderCancelPreviewInfo for
     * the same pair before cancelling.
     */
    public Single<BaseBean> cancelBagOrder(String bagId, Long parkId, String cancelTime) {
        return apiService.cancelBagOrder(getAuthToken(), bagId, parkId, cancelTime).compose(getIoMainTransformer());
    }

    public Single<PageResult<ParkRecordInfo>> getParkRecordList(Integer state, Integer page, Integer pageSize) {
        return apiService.getParkRecordList(getAuthToken(), state, page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Calls changeBalanceAutoDeductionState; getAutoDeductionState reads the same
     * AutoDeductionState type back.
     */
    public Single<AutoDeductionState> setPlateDeductionState(String plate, Integer state) {
        return apiService.changeBalanceAutoDeductionState(getAuthToken(), plate, state).compose(getIoMainTransformer());
    }

    /**
     * Returns a FeedbackParkRecordList wrapper rather than the PageResult used by
     * getParkRecordList for the same arguments.
     */
    public Single<FeedbackParkRecordList<ParkRecordInfo>> getParkRecordListForFeedback(Integer state, Integer page, Integer pageSize) {
        return apiService.getParkRecordListForFeedback(getAuthToken(), state, page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Calls deleteParkingLotCollection, which removes a saved lot; collectParkingLot adds one.
     */
    public Single<BaseBean> closeParkingLotCollection(Long parkId) {
        return apiService.deleteParkingLotCollection(getAuthToken(), parkId).compose(getIoMainTransformer());
    }

    public Single<PageResult<InvoiceParkBillOrder>> getParkRecordListForInvoice(Integer page, Integer pageSize) {
        return apiService.getParkRecordListForInvoice(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Calls MobileApi.extractQRCode with the raw scanned content as a String.
     */
    public Single<QRCodeResultBean> parseQRCode(String content) {
        return apiService.extractQRCode(getAuthToken(), content).compose(getIoMainTransformer());
    }

    public Single<BerthBusiCapacity> getBerthBusiCapacity(Long parkId, Integer type) {
        return apiService.getParkingBerthBusiCapacity(getAuthToken(), parkId, type).compose(getIoMainTransformer());
    }

    /**
     * Sends no token, and type is forwarded before time, the reverse of this method's own
     * parameter order.
     */
    public Single<BaseBean> reportEvent(String deviceId, Long time, Integer type) {
        return apiService.reportEvent(deviceId, type, time).compose(getIoMainTransformer());
    }

    /**
     * Calls getParkingBerthType with the same parkId, berthTypes and businessType inputs that
     * getBerthInfo sends.
     */
    public Single<ParkingBookOrBagCapacity> getParkingBookOrBagCapacity(Long parkId, List<String> berthTypes, int businessType) {
        return apiService.getParkingBerthType(getAuthToken(), parkId, berthTypes, businessType).compose(getIoMainTransformer());
    }

    /**
     * Calls submitBillComplain; start and end times travel as caller-formatted Strings.
     */
    public Single<BaseBean> submitComplain(String billCode, Long parkId, Integer type, String parkStartTime,
                                           String parkEndTime, String content) {
        return apiService.submitBillComplain(getAuthToken(), billCode, parkId, type, parkStartTime, parkEndTime, content)
                .compose(getIoMainTransformer());
    }

    public Single<ParkingInfo> getParkingDetailInfo(Long parkId) {
        return apiService.getParkingDetailInfo(getAuthToken(), parkId).compose(getIoMainTransformer());
    }

    /**
     * Calls getAccountDeleteCheckList, a different endpoint from getAccountDeleteCheckResult
     * below, though both return AccountDeleteCheckList.
     */
    public Single<AccountDeleteCheckList> fetchAccountDeleteCheckList() {
        return apiService.getAccountDeleteCheckList(getAuthToken()).compose(getIoMainTransformer());
    }

    /**
     * Longitude comes before latitude here; getParkingNameListByBerthNum reuses this endpoint with
     * both passed as null.
     */
    public Single<PageResult<ParkingInfo>> getParkingListByBerthNum(String berthNum, String longitude, String latitude) {
        return apiService.getParkingListByBerthNum(getAuthToken(), berthNum, longitude, latitude).compose(getIoMainTransformer());
    }

    public Single<AccountDeleteCheckList> getAccountDeleteCheckResult() {
        return apiService.getAccountDeleteCheckResult(getAuthToken()).compose(getIoMainTransformer());
    }

    public Single<PageResult<Collection>> getCollectionList(Integer page, Integer pageSize) {
        return apiService.getParkingLotCollectionList(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Sends no token, only the section name.
     */
    public Single<PageResult<AdvertisingInfo>> getAdvertisingList(String section) {
        return apiService.getAdvertisingList(section).compose(getIoMainTransformer());
    }

    public Single<PaymentCapacity> getPaymentCapacity(Long parkId, Integer type) {
        return apiService.getPaymentCapacity(getAuthToken(), parkId, type).compose(getIoMainTransformer());
    }

    /**
     * Calls getAllPlateDeductionInfo, filtered by one plate and a type.
     */
    public Single<PageResult<PlateDeductionInfo>> getPlateDeductionInfo(String plate, Integer type) {
        return apiService.getAllPlateDeductionInfo(getAuthToken(), plate, type).compose(getIoMainTransformer());
    }

    public Single<BalanceRechargeInfo> getBalanceRechargeInfo() {
        return apiService.getRechargePackageInfo(getAuthToken()).compose(getIoMainTransformer());
    }

    /**
     * Calls getAllPlateInfo with only the token; searchPlateList adds a keyword.
     */
    public Single<PageResult<PlateInfo>> getPlateList() {
        return apiService.getAllPlateInfo(getAuthToken()).compose(getIoMainTransformer());
    }

    /**
     * Calls getRecommendBerthInfo. getParkingFloorList further down is the method that calls
     * MobileApi.getBerthInfo.
     */
    public Single<Berth> getBerthInfo(Long parkId, List<String> berthTypes, int businessType) {
        return apiService.getRecommendBerthInfo(getAuthToken(), parkId, berthTypes, businessType).compose(getIoMainTransformer());
    }

    /**
     * Sends no token; the fixed "wingMan" string is passed as-is, the same value
     * getCustomerService sends.
     */
    public Single<AppConfigInfo> getAppConfig() {
        return apiService.getAppConfigInfo("wingMan").compose(getIoMainTransformer());
    }

    public Single<PageResult<ParkingInfo>> getBookableParkingList() {
        return apiService.getRecommendBookableParkingList(getAuthToken()).compose(getIoMainTransformer());
    }

    /**
     * Calls getAssociatedParkingList with the parkId and a type.
     */
    public Single<PageResult<ParkingInfo>> getRelatedParkingList(Long parkId, Integer type) {
        return apiService.getAssociatedParkingList(getAuthToken(), parkId, type).compose(getIoMainTransformer());
    }

    public Single<PageResult<AuthAccountInfo>> getAuthBindInfo() {
        return apiService.getAuthBindInfo(getAuthToken()).compose(getIoMainTransformer());
    }

    /**
     * orderId is an Integer here, while changeBagPlate takes a Long order id.
     */
    public Single<BagOrderDetail> getBagOrderDetail(Integer orderId, String plate) {
        return apiService.getUserBagDetailInfo(getAuthToken(), orderId, plate).compose(getIoMainTransformer());
    }

    public Single<PageResult<PlateInfo>> searchPlateList(String keyword) {
        return apiService.searchPlateList(getAuthToken(), keyword).compose(getIoMainTransformer());
    }

    public Single<PageResult<BagOrderInfo>> getBagOrderList(Integer state) {
        return apiService.getUserBagList(getAuthToken(), state).compose(getIoMainTransformer());
    }

    /**
     * A single plate and a plates list are both forwarded unchanged, side by side with berthTypes.
     */
    public Single<PageResult<BagPackage>> getBagPackageList(String plate, Long parkId, Integer type, List<String> berthTypes,
                                                       List<String> plates) {
        return apiService.getBagPackageInfo(getAuthToken(), plate, parkId, type, berthTypes, plates).compose(getIoMainTransformer());
    }

    public Single<PageResult<BargainInfo>> getUserBargainList(Integer state, Integer page, Integer pageSize) {
        return apiService.getUserBargainList(getAuthToken(), state, page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Calls getBagPlateSelectionList for one parkId.
     */
    public Single<PageResult<BagPlateInfo>> getBagPlate(Long parkId) {
        return apiService.getBagPlateSelectionList(getAuthToken(), parkId).compose(getIoMainTransformer());
    }

    /**
     * billCode is sent with the paging values; getBillUsableCouponList covers coupons for one
     * bill.
     */
    public Single<PageResult<Coupon>> getCouponList(String billCode, Integer page, Integer pageSize) {
        return apiService.getUserCouponList(getAuthToken(), billCode, page, pageSize).compose(getIoMainTransformer());
    }

    public Single<PageResult<InvoiceBagOrder>> getBagOrderListForInvoice(Integer page, Integer pageSize) {
        return apiService.getBagOrderListForInvoice(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    public Single<PageResult<InvoiceInfo>> getUserInvoiceList(int page, int pageSize) {
        return apiService.getUserInvoiceList(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Calls MobileApi.getBerthInfo, which despite its name returns floor pages; getBerthInfo on
     * this class goes to getRecommendBerthInfo instead.
     */
    public Single<PageResult<ParkingFloorInfo>> getParkingFloorList(Long parkId, Integer type, List<String> berthTypes,
                                                               int businessType) {
        return apiService.getBerthInfo(getAuthToken(), parkId, type, berthTypes, businessType).compose(getIoMainTransformer());
    }

    /**
     * Calls getUserLockList filtered by parkCode.
     */
    public Single<PageResult<HikLock>> getHikLockList(String parkCode) {
        return apiService.getUserLockList(getAuthToken(), parkCode).compose(getIoMainTransformer());
    }

    public Single<BillComplainInfo> getBillComplainInfo(String billCode, Long parkId) {
        return apiService.getBillComplainInfo(getAuthToken(), billCode, parkId).compose(getIoMainTransformer());
    }

    public Single<VariousInfo> getUserVariousInfo() {
        return apiService.getUserVariousInfo(getAuthToken()).compose(getIoMainTransformer());
    }

    public Single<BillComplainInfo> getBillComplainDetailInfo(String billCode, Long parkId) {
        return apiService.getBillComplainDetailInfo(getAuthToken(), billCode, parkId).compose(getIoMainTransformer());
    }

    public Single<VehicleInfo> getVehicleInfo(Integer vehicleId) {
        return apiService.getUserVehicleDetailInfo(getAuthToken(), vehicleId).compose(getIoMainTransformer());
    }

    public Single<ChooseCouponListInfo> getBillUsableCouponList(String billCode, Long parkId, Integer type) {
        return apiService.getBillUsableCouponList(getAuthToken(), billCode, parkId, type).compose(getIoMainTransformer());
    }

    /**
     * Sends no token, so it can be used before any session exists.
     */
    public Single<BaseBean> getVerificationCode(String phone) {
        return apiService.getVerificationCode(phone).compose(getIoMainTransformer());
    }

    public Single<BookOrderInfo> getBookOrderDetailInfo(String orderNo) {
        return apiService.getBookOrderDetailInfo(getAuthToken(), orderNo).compose(getIoMainTransformer());
    }

    /**
     * Forwards appId, path and query unchanged, together with the token.
     */
    public Single<WxMiniProgramReqParam> getWXCarServiceMiniProgramReqParams(String appId, String path, String query) {
        return apiService.getWXCarServiceMiniProgramReqParams(getAuthToken(), appId, path, query).compose(getIoMainTransformer());
    }

    public Single<PageResult<BookOrderInfo>> getBookOrderList(Integer state, Integer page, Integer pageSize) {
        return apiService.getBookOrderList(getAuthToken(), state, page, pageSize).compose(getIoMainTransformer());
    }

    public Single<WithdrawableAmountInfo> getWithdrawableAmount() {
        return apiService.getWithdrawableAmountInfo(getAuthToken()).compose(getIoMainTransformer());
    }

    public Single<PageResult<BasePackage>> getBookPackageList(Long parkId) {
        return apiService.getBookPackageInfo(getAuthToken(), parkId).compose(getIoMainTransformer());
    }

    public Single<ZigbeeState> getZigbeeLockState(Long parkId, String lockCode) {
        return apiService.getZigbeeLockState(getAuthToken(), parkId, lockCode).compose(getIoMainTransformer());
    }

    /**
     * Calls setCustomDeductionOrder; sort is one String whose format the caller sets.
     */
    public Single<BaseBean> updateDeductionSort(Integer plateId, Integer isActive, String sort) {
        return apiService.setCustomDeductionOrder(getAuthToken(), plateId, isActive, sort).compose(getIoMainTransformer());
    }

    public Single<PageResult<InvoiceBookOrder>> getBookOrderListForInvoice(Integer page, Integer pageSize) {
        return apiService.getBookOrderListForInvoice(getAuthToken(), page, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Calls getMerchantCouponPurchaseableQty.
     */
    public Single<MerchantCoupon> getMerchantCouponPurchaseInfo(Integer couponId) {
        return apiService.getMerchantCouponPurchaseableQty(getAuthToken(), couponId).compose(getIoMainTransformer());
    }

    /**
     * Sends no token; the user is named only by the userId argument.
     */
    public Single<BaseBean> feedback(String content, Integer advisor, Long userId) {
        return apiService.feedback(content, advisor, userId).compose(getIoMainTransformer());
    }

    /**
     * Sends no token; parentId selects which level of the city list comes back.
     */
    public Single<PageResult<CityInfo>> getCityList(Integer parentId) {
        return apiService.getCityList(parentId).compose(getIoMainTransformer());
    }

    /**
     * Calls hasRegisteredBerth with only the token.
     */
    public Single<RegisteredBerthInfo> getRegisteredBerthInfo() {
        return apiService.hasRegisteredBerth(getAuthToken()).compose(getIoMainTransformer());
    }

    /**
     * A generic key and value pair is sent, so one endpoint serves several account fields.
     */
    public Single<BaseBean> modifyAccountInfo(String key, String value) {
        return apiService.modifyAccountInfo(getAuthToken(), key, value).compose(getIoMainTransformer());
    }

    /**
     * Forwards all thirteen values, in this order, to nativeInvoice. amount is a long and
     * orderType an int, so neither can be null, and orderNos is one String rather than a list.
     */
    public Single<BaseBean> submitInvoiceApplication(Integer titleType, Integer invoiceType, String title, String taxNumber,
                                                String address, String phone, String bankName, String bankAccount,
                                                String email, long amount, String orderNos, String remark, int orderType) {
        return apiService.nativeInvoice(getAuthToken(), titleType, invoiceType, title, taxNumber, address, phone,
                bankName, bankAccount, email, amount, orderNos, remark, orderType).compose(getIoMainTransformer());
    }

    /**
     * Calls bindLicensePlate; updatePlate and deletePlate change or remove plates afterwards.
     */
    public Single<PlateInfo> addPlate(String plate, Integer plateColor) {
        return apiService.bindLicensePlate(getAuthToken(), plate, plateColor).compose(getIoMainTransformer());
    }

    /**
     * Sends no token and the same fixed "wingMan" value as getAppConfig.
     */
    public Single<CustomerServiceInfo> getCustomerService() {
        return apiService.getCustomerServiceInfo("wingMan").compose(getIoMainTransformer());
    }

    /**
     * Calls isAccountRegistered with no token.
     */
    public Single<RegisteredState> getRegisteredState(String phone) {
        return apiService.isAccountRegistered(phone).compose(getIoMainTransformer());
    }

    public Single<BaseBean> applyInvoiceParkBill(String billCode, Long parkId, String email) {
        return apiService.applyInvoiceParkBill(getAuthToken(), billCode, parkId, email).compose(getIoMainTransformer());
    }

    public Single<Feedback> getFeedbackDetail(Long feedbackId) {
        return apiService.getFeedBackRecordDetailInfo(getAuthToken(), feedbackId).compose(getIoMainTransformer());
    }

    /**
     * Calls isOrderEffect; type tells apart the order kinds sharing one order number format.
     */
    public Single<OrderState> getOrderState(String orderNo, Integer type) {
        return apiService.isOrderEffect(getAuthToken(), orderNo, type).compose(getIoMainTransformer());
    }

    /**
     * email is forwarded before invoiceNo, reversing this method's parameter order; reSendInvoice
     * further down keeps invoiceNo first and calls a different endpoint.
     */
    public Single<BaseBean> reSendInvoiceByEmail(String invoiceNo, String email) {
        return apiService.resendInvoice(getAuthToken(), email, invoiceNo).compose(getIoMainTransformer());
    }

    /**
     * Pages by a long start value rather than a page number, unlike the other list calls.
     */
    public Single<PageResult<Feedback>> getFeedbackList(long start, int pageSize) {
        return apiService.getFeedbackRecordList(getAuthToken(), start, pageSize).compose(getIoMainTransformer());
    }

    /**
     * Sends no token. The first login argument is 3 here, 1 in loginByAccount and 2 in
     * loginByOpenId; all of them pass 2 as the twelfth argument. credential and type are null,
     * while source and the profile fields come from the arguments.
     */
    public Single<LoginInfo> loginBySource(Integer source, String avatarUrl, String identifier, String openId, String gender,
                                      String country, String nickname, Integer deviceType, String deviceId,
                                      String deviceModel) {
        return apiService.login(3, identifier, null, null, openId, source, avatarUrl, gender, country, nickname,
                deviceType, 2, deviceId, deviceModel).compose(getIoMainTransformer());
    }

    public Single<BaseBean> updateParkingRemark(Long parkId, String remark) {
        return apiService.updateParkingRemark(getAuthToken(), parkId, remark).compose(getIoMainTransformer());
    }

    /**
     * Fills credential and type, and leaves openId, source and the profile fields null.
     */
    public Single<LoginInfo> loginByAccount(String identifier, String credential, Integer type, String nickname,
                                       Integer deviceType, String deviceId, String deviceModel) {
        return apiService.login(1, identifier, credential, type, null, null, null, null, null, nickname,
                deviceType, 2, deviceId, deviceModel).compose(getIoMainTransformer());
    }

    /**
     * plate, state and type are forwarded in this method's order to setMonthPackageDeduction.
     */
    public Single<BaseBean> setMonthPackageDeduction(String plate, Integer state, Integer type) {
        return apiService.setMonthPackageDeduction(getAuthToken(), plate, state, type).compose(getIoMainTransformer());
    }

    public Single<InvoiceInfo> getInvoiceDetailInfo(String invoiceId) {
        return apiService.getInvoiceDetailInfo(getAuthToken(), invoiceId).compose(getIoMainTransformer());
    }

    /**
     * Leaves credential, type, source and the profile fields null, keeping only identifier,
     * openId, nickname and the device values.
     */
    public Single<LoginInfo> loginByOpenId(String identifier, String openId, String nickname, Integer deviceType,
                                      String deviceId, String deviceModel) {
        return apiService.login(2, identifier, null, null, openId, null, null, null, null, nickname,
                deviceType, 2, deviceId, deviceModel).compose(getIoMainTransformer());
    }

    /**
     * Sends no token from getAuthToken; the caller builds every multipart part, including the
     * file.
     */
    public Single<BaseBean> submitFeedbackWithFile(RequestBody phone, RequestBody type, RequestBody content, RequestBody contact, MultipartBody.Part file) {
        return apiService.submitFeedbackWithFile(phone, type, content, contact, file).compose(getIoMainTransformer());
    }

    /**
     * Calls getInvoiceDetailInfoV2, keyed by invoice number and plate rather than the invoice id
     * getInvoiceDetailInfo uses.
     */
    public Single<InvoiceInfo> getInvoiceDetailInfoByNo(String invoiceNo, String plate) {
        return apiService.getInvoiceDetailInfoV2(getAuthToken(), invoiceNo, plate).compose(getIoMainTransformer());
    }

    /**
     * Sends no token; longitude comes first, the opposite of getNearbyParkingList.
     */
    public Single<PageResult<ParkingInfo>> getNearbyBookableParkings(String longitude, String latitude) {
        return apiService.mapNearbySearch(longitude, latitude).compose(getIoMainTransformer());
    }

    public Single<AutoDeductionState> getAutoDeductionState(String plate, Integer type) {
        return apiService.getAutoDeductionState(getAuthToken(), plate, type).compose(getIoMainTransformer());
    }

    /**
     * Calls getInvoiceURL; phone and keyWord are forwarded with the invoice number and type.
     */
    public Single<InvoiceURL> getInvoiceUrl(String invoiceNo, Integer type, String phone, String keyWord) {
        return apiService.getInvoiceURL(getAuthToken(), invoiceNo, type, phone, keyWord).compose(getIoMainTransformer());
    }

    /**
     * Sends no token; type here is a String, not a boxed Integer.
     */
    public Single<PageResult<ParkingInfo>> searchParkingList(String cityName, String keyword, String type, Integer pageSize,
                                                        Integer containsBerth) {
        return apiService.searchParkingListByKeyword(cityName, keyword, type, pageSize, containsBerth).compose(getIoMainTransformer());
    }

    /**
     * Calls changeLicensePlate, keyed by plateId, with the new plate and colour.
     */
    public Single<PlateInfo> updatePlate(Integer plateId, String plate, Integer plateColor, Integer type) {
        return apiService.changeLicensePlate(getAuthToken(), plateId, plate, plateColor, type).compose(getIoMainTransformer());
    }

    /**
     * Uses the same endpoint as getParkingListByBerthNum, with both coordinates passed as null.
     */
    public Single<PageResult<ParkingInfo>> getParkingNameListByBerthNum(String berthNum) {
        return apiService.getParkingListByBerthNum(getAuthToken(), berthNum, null, null).compose(getIoMainTransformer());
    }

    /**
     * Calls previewBagOrderCancelResult for the same order and parkId pair that cancelBagOrder
     * takes.
     */
    public Single<BagOrderCancelPreviewInfo> previewBagOrderCancel(String orderNo, Long parkId) {
        return apiService.previewBagOrderCancelResult(getAuthToken(), orderNo, parkId).compose(getIoMainTransformer());
    }

    public Single<BaseBean> bindPhone(String phone, String code, String password) {
        return apiService.bindPhone(getAuthToken(), phone, code, password).compose(getIoMainTransformer());
    }

    /**
     * Looks a lock up by its lockCode; getLockInfoByCode below sends a different code to a
     * different endpoint.
     */
    public Single<HikLock> getLockDetailInfo(String lockCode) {
        return apiService.getLockDetailInfo(getAuthToken(), lockCode).compose(getIoMainTransformer());
    }

    public Single<BookOrderCancelPreviewInfo> previewBookOrderCancel(String orderNo) {
        return apiService.previewBookOrderCancelResult(getAuthToken(), orderNo).compose(getIoMainTransformer());
    }

    /**
     * Calls changeAuthBindState; getAuthBindInfo lists the current bindings.
     */
    public Single<BaseBean> bindAuthAccount(String openId, Integer type, Integer bindState) {
        return apiService.changeAuthBindState(getAuthToken(), openId, type, bindState).compose(getIoMainTransformer());
    }

    public Single<HikLock> getLockInfoByCode(String code) {
        return apiService.getLockInfoByCode(getAuthToken(), code).compose(getIoMainTransformer());
    }

    public Single<LoginInfo> silentLoginByAccount(String identifier, String credential, Integer type, String nickname,
                                             Integer deviceType, String deviceId, String deviceModel) {
        // Same request as loginByAccount but passed through getIoTransformer instead of
        // getIoMainTransformer, so the result arrives on an io thread.
        return apiService.login(1, identifier, credential, type, null, null, null, null, null, nickname,
                deviceType, 2, deviceId, deviceModel).compose(getIoTransformer());
    }

    /**
     * Both passwords are forwarded as given, with the token.
     */
    public Single<BaseBean> changePassword(String oldPassword, String newPassword) {
        return apiService.changePassword(getAuthToken(), oldPassword, newPassword).compose(getIoMainTransformer());
    }

    /**
     * Calls getLockShareCode; getLockShareInfo later reads a share by the returned code.
     */
    public Single<HikLockShareCodeInfo> getLockShareCode(String lockCode, Integer shareType) {
        return apiService.getLockShareCode(getAuthToken(), lockCode, shareType).compose(getIoMainTransformer());
    }

    /**
     * Sends no token, like getVerificationCode and submitVerificationCode.
     */
    public Single<BaseBean> register(String phone, String password, String code) {
        return apiService.register(phone, password, code).compose(getIoMainTransformer());
    }

    /**
     * Calls resendNativeInvoice with invoiceNo, phone and email in the caller's order, unlike
     * reSendInvoiceByEmail, which goes to resendInvoice.
     */
    public Single<BaseBean> reSendInvoice(String invoiceNo, String phone, String email) {
        return apiService.resendNativeInvoice(getAuthToken(), invoiceNo, phone, email).compose(getIoMainTransformer());
    }

    /**
     * Reads what setLockShareConfiguration writes for the same lockCode.
     */
    public Single<HikLockConfigureInfo> getLockShareConfiguration(String lockCode) {
        return apiService.getLockShareConfiguration(getAuthToken(), lockCode).compose(getIoMainTransformer());
    }

    /**
     * Calls registerBerthByInput; every scalar argument is a primitive, so the caller must supply
     * each one.
     */
    public Single<ParkInResult> parkIn(long parkId, String berthNum, String plate, int plateColor, int type) {
        return apiService.registerBerthByInput(getAuthToken(), parkId, berthNum, plate, plateColor, type).compose(getIoMainTransformer());
    }

    public Single<BaseBean> collectParkingLot(Long parkId) {
        return apiService.collectParkingLot(getAuthToken(), parkId).compose(getIoMainTransformer());
    }

    public Single<HikLockBeneficiaryShareInfo> getLockShareInfo(String shareCode) {
        return apiService.getLockShareInfo(getAuthToken(), shareCode).compose(getIoMainTransformer());
    }

    /**
     * Calls registerBerthByLocate rather than a plain query, forwarding berthNum, plate, type,
     * parkId and plateColor in this method's order.
     */
    public Single<BerthState> getBerthState(String berthNum, String plate, int type, long parkId, int plateColor) {
        return apiService.registerBerthByLocate(getAuthToken(), berthNum, plate, type, parkId, plateColor).compose(getIoMainTransformer());
    }

    /**
     * orderId is a Long here, while getBagOrderDetail takes an Integer.
     */
    public Single<BaseBean> changeBagPlate(Long orderId, String plate, Integer type) {
        return apiService.changeBagPlate(getAuthToken(), orderId, plate, type).compose(getIoMainTransformer());
    }

    /**
     * Calls getMerchantCouponBatchList; the result uses the UnusableMerchantCouponList wrapper
     * instead of PageResult.
     */
    public Single<UnusableMerchantCouponList<MerchantCoupon>> getUnusableMerchantCouponList(Integer page, Integer pageSize,
                                                                                       Integer type) {
        return apiService.getMerchantCouponBatchList(getAuthToken(), page, pageSize, type).compose(getIoMainTransformer());
    }

    /**
     * images is one String, so several images go in it as the caller formats them.
     */
    public Single<BaseBean> submitParkingAppeal(Integer type, String billCode, String content, String images, Integer reason) {
        return apiService.submitParkingAppeal(getAuthToken(), type, billCode, content, images, reason).compose(getIoMainTransformer());
    }

    /**
     * Calls giveCoupon with the batch id, the target, a count and a remark.
     */
    public Single<MerchantCoupon> giveMerchantCoupon(Integer batchId, String giveTarget, Integer giveNumber, String remark) {
        return apiService.giveCoupon(getAuthToken(), batchId, giveTarget, giveNumber, remark).compose(getIoMainTransformer());
    }

    /**
     * Pays one bill through MobileApi.createBillPayOrder, identified by uniqueId and parkId.
     */
    public Single<OrderBean> createSingleBillPayOrder(String uniqueId, Long parkId, Integer payType, String couponCode,
                                                 Integer busiType) {
        return apiService.createBillPayOrder(getAuthToken(), uniqueId, parkId, payType, couponCode, busiType)
                .compose(getIoMainTransformer());
    }

    /**
     * Calls controlZigbeeLock with cmd passed unchanged; getZigbeeLockState reads the state back.
     */
    public Single<BaseBean> controlZigbeeLock(Long parkId, String berthNo, Integer cmd) {
        return apiService.controlZigbeeLock(getAuthToken(), parkId, berthNo, cmd).compose(getIoMainTransformer());
    }

    /**
     * Calls feedbackForBussiness, whose spelling differs from this method's name.
     */
    public Single<BaseBean> submitBusinessFeedback(Integer feedbackType, String feedbackId, Long parkId, String content) {
        return apiService.feedbackForBussiness(getAuthToken(), feedbackType, feedbackId, parkId, content).compose(getIoMainTransformer());
    }

    /**
     * Sends no getAuthToken value; the token travels as the token RequestBody the caller builds,
     * together with ts, sr and sign.
     */
    public Single<BaseBean> uploadAvatar(RequestBody token, RequestBody ts, RequestBody sr, RequestBody sign,
                                         MultipartBody.Part avatar) {
        return apiService.changeAvatar(token, ts, sr, sign, avatar).compose(getIoMainTransformer());
    }

    public Single<PageResult<PlateInfo>> getBagVehicles(String bagId) {
        return apiService.getBagOrderPlateList(getAuthToken(), bagId).compose(getIoMainTransformer());
    }

    /**
     * plateNoList and plateColorList are parallel lists; nothing here checks that they are the
     * same length.
     */
    public Single<BaseBean> addBagVehicles(List<String> plateNoList, List<String> plateColorList, String bagId) {
        return apiService.addBagPlate(getAuthToken(), plateNoList, plateColorList, bagId).compose(getIoMainTransformer());
    }

    public Single<BaseBean> deleteBagVehicles(List<String> plateNoList, String bagId) {
        return apiService.deleteBagPlate(getAuthToken(), plateNoList, bagId).compose(getIoMainTransformer());
    }

    /**
     * plateIds is one String, so several ids go in it as the caller formats them.
     */
    public Single<BaseBean> deletePlate(String plateIds) {
        return apiService.deleteLicensePlate(getAuthToken(), plateIds).compose(getIoMainTransformer());
    }

    /**
     * Sends no token; parkIds is one String covering the lots to look up.
     */
    public Single<PageResult<ParkingInfo>> getLeftParkingSpaceNum(String parkIds) {
        return apiService.getLeftParkingSpaceNum(parkIds).compose(getIoMainTransformer());
    }

    /**
     * roleType, lockAddr and lockAlias are forwarded with the code; modifyLock later changes only
     * the alias and address.
     */
    public Single<BaseBean> addLock(String lockCode, Integer roleType, String lockAddr, String lockAlias) {
        return apiService.addLock(getAuthToken(), lockCode, roleType, lockAddr, lockAlias).compose(getIoMainTransformer());
    }

    public Single<BaseBean> modifyLock(String lockCode, String lockAlias, String lockAddr) {
        // Calls changeLockInfo with the alias before the address, the same order as this method.
        return apiService.changeLockInfo(getAuthToken(), lockCode, lockAlias, lockAddr).compose(getIoMainTransformer());
    }

    public Single<BaseBean> deleteLock(String lockCode) {
        return apiService.deleteLock(getAuthToken(), lockCode).compose(getIoMainTransformer());
    }

    public Single<BaseBean> addLockBeneficiary(String phone, String lockCode) {
        return apiService.addLockBeneficiaryByPhone(getAuthToken(), phone, lockCode).compose(getIoMainTransformer());
    }

    /**
     * Calls deleteLockBeneficiary; addLockBeneficiary adds one by phone number instead of by id.
     */
    public Single<BaseBean> deleteLockBeneficiary(String lockCode, Integer beneficiaryId) {
        return apiService.deleteLockBeneficiary(getAuthToken(), lockCode, beneficiaryId).compose(getIoMainTransformer());
    }

    /**
     * Calls cancelMonitored for one plate within a lot.
     */
    public Single<BaseBean> cancelMonitoredVehicle(Long parkId, String plateNo) {
        return apiService.cancelMonitored(getAuthToken(), parkId, plateNo).compose(getIoMainTransformer());
    }

    /**
     * The password is forwarded as given, with the amount, account, real name and request type.
     */
    public Single<BaseBean> requestWithdrawal(Integer amount, String account, String realName, String password,
                                              Integer requestType) {
        return apiService.requestWithdrawal(getAuthToken(), amount, account, realName, password, requestType)
                .compose(getIoMainTransformer());
    }

}
