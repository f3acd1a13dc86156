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

import f.a.u;

import i.a0;
import i.f0;

import java.util.List;

/**
 * Wraps MobileApi calls; most requests carry the stored session token and are passed through
 * getIoMainTransformer before being returned.
 */
public class CloudApiClient extends RetrofitClient {

    private static CloudApiClient instance;
    protected MobileApi apiService;
    private final Context context2;
    // Falls back to an empty token when no session token is stored.
    private String getAuthToken() {
        String token = UserSession.getInstance(context2).getToken();
        return token != null ? token : "";
    }
    public CloudApiClient(Context context) {
        super(context);
        this.context2 = context;
        apiService = createService(MobileApi.class);
    }
    public Context getContext() {
        return context2;
    }

    /**
     * Built from the application context so the shared instance does not hold an Activity; later
     * calls ignore their context argument.
     */
    public static synchronized CloudApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new CloudApiClient(context.getApplicationContext());
        }
        return instance;
    }

    public u<OrderBean> createBagOrder(Long parkId, List<String> plateList, List<String> typeList, Integer packageId,
                                       String startTime, String endTime, Integer cycle, Integer amount, Integer payType,
                                       String couponCode) {
        return apiService.createBagOrder(getAuthToken(), parkId, plateList, typeList, packageId, startTime, endTime, cycle,
                amount, payType, couponCode).e(getIoMainTransformer());
    }

    public u<MerchantCoupon> getMerchantCouponDetail(Integer couponId) {
        return apiService.getMerchantCouponDetail(getAuthToken(), couponId).e(getIoMainTransformer());
    }

    public u<BaseBean> updateUserInfo(String key, String value) {
        return apiService.updateUserInfo(getAuthToken(), key, value).e(getIoMainTransformer());
    }

    public u<OrderBean> createBillPayOrder(List<String> billCodes, Integer payType, String couponCode, Integer couponId) {
        return apiService.createBillPayOrder(getAuthToken(), billCodes, payType, couponCode, couponId).e(getIoMainTransformer());
    }

    public u<PageResult<InvoiceMerchantCouponOrder>> getMerchantCouponOrderListForInvoice(Integer page, Integer pageSize) {
        return apiService.getMerchantCouponOrderListForInvoice(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    public u<BaseBean> changePhone(String phone, String code, String oldCode) {
        return apiService.changePhone(getAuthToken(), phone, code, oldCode).e(getIoMainTransformer());
    }

    public u<OrderBean> createBookOrder(String plate, Long parkId, Integer packageId, String startTime, Integer payType) {
        return apiService.createBookOrder(getAuthToken(), plate, parkId, packageId, startTime, payType).e(getIoMainTransformer());
    }

    public u<PageResult<MerchantCoupon>> getPurchasableMerchantCoupons(Integer page, Integer pageSize) {
        return apiService.getPurchasableMerchantCoupons(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    /**
     * Sent without a token because it runs before any session exists; the same holds for
     * resetPassword, register, getVerificationCode and getRegisteredState.
     */
    public u<BaseBean> submitVerificationCode(String phone, String code) {
        return apiService.submitVerificationCode(phone, code).e(getIoMainTransformer());
    }

    public u<OrderBean> createParkingPayOrder(Long parkId, String plate, Integer duration, Integer amount, Integer payType,
                                              Integer couponId, String couponCode) {
        return apiService.createParkingPayOrder(getAuthToken(), parkId, plate, duration, amount, payType, couponId, couponCode)
                .e(getIoMainTransformer());
    }

    public u<MerchantCoupon> getMerchantCouponIssueInfo(Integer couponId) {
        return apiService.getMerchantCouponIssueInfo(getAuthToken(), couponId).e(getIoMainTransformer());
    }

    public u<PageResult<ParkingInfo>> getNearbyParkingList(String longitude, String latitude, String keyword, Integer page,
                                                           Integer pageSize) {
        // Public lookup with no token.
        return apiService.getNearbyParkingList(longitude, latitude, keyword, page, pageSize).e(getIoMainTransformer());
    }

    public u<OrderBean> createRechargeOrder(Integer amount, Integer payType) {
        return apiService.createRechargeOrder(getAuthToken(), amount, payType).e(getIoMainTransformer());
    }

    public u<MerchantCoupon> getMerchantCouponRemainingQty(Integer couponId) {
        return apiService.getMerchantCouponRemainingQty(getAuthToken(), couponId).e(getIoMainTransformer());
    }

    public u<BaseBean> updateVehicleMonitor(Integer vehicleId, Integer state, String plate) {
        return apiService.updateVehicleMonitor(getAuthToken(), vehicleId, state, plate).e(getIoMainTransformer());
    }

    public u<OrderBean> createMerchantCouponOrder(Integer couponId, Integer count, Integer payType) {
        return apiService.createMerchantCouponOrder(getAuthToken(), couponId, count, payType).e(getIoMainTransformer());
    }

    public u<PageResult<InvoiceInfo>> getMerchantInvoiceList(int page, int pageSize) {
        return apiService.getMerchantInvoiceList(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    public u<BaseBean> setLockShareConfiguration(String lockCode, Integer shareType, Integer state, String remark) {
        return apiService.setLockShareConfiguration(getAuthToken(), lockCode, shareType, state, remark).e(getIoMainTransformer());
    }

    public u<OrderBean> createCouponOrder(Integer couponId, Integer payType) {
        return apiService.createCouponOrder(getAuthToken(), couponId, payType).e(getIoMainTransformer());
    }

    public u<PageResult<MonitoredVehicleInfo>> getMonitoredVehicleList(Integer page, Integer pageSize, Integer type,
                                                                       Integer state, String plate) {
        return apiService.getMonitoredVehicleList(getAuthToken(), page, pageSize, type, state, plate).e(getIoMainTransformer());
    }

    public u<BaseBean> applyInvoice(String orderNo, Long parkId, int orderType, String title, String taxNumber, String email) {
        return apiService.applyInvoice(getAuthToken(), orderNo, parkId, orderType, title, taxNumber, email).e(getIoMainTransformer());
    }

    public u<BaseBean> deleteAccount() {
        return apiService.deleteAccount(getAuthToken()).e(getIoMainTransformer());
    }

    public u<InvoiceInfo> getNativeInvoiceDetail(String keyWord, long startTime, String name, int invoiceFlag) {
        return apiService.getNativeInvoiceDetail(getAuthToken(), keyWord, startTime, name, invoiceFlag).e(getIoMainTransformer());
    }

    public u<BaseBean> resetPassword(String phone, String password) {
        return apiService.resetPassword(phone, password).e(getIoMainTransformer());
    }

    public u<BaseBean> submitOrderInvoice(List<String> orderNos, String email) {
        return apiService.submitOrderInvoice(getAuthToken(), orderNos, email).e(getIoMainTransformer());
    }

    public u<DeductionSortInfo> getDeductionSortInfo(Integer type) {
        return apiService.getDeductionSortInfo(getAuthToken(), type).e(getIoMainTransformer());
    }

    public u<BaseBean> cancelBookOrder(String orderNo) {
        return apiService.cancelBookOrder(getAuthToken(), orderNo).e(getIoMainTransformer());
    }

    public u<ParkRecordInfo> getParkRecordDetailInfo(String recordId, Long parkId, Long entryTime, Integer type, String plate) {
        // parkId goes before recordId here, the reverse of this method's own parameter order.
        return apiService.getParkRecordDetailInfo(getAuthToken(), parkId, recordId, entryTime, type, plate).e(getIoMainTransformer());
    }

    public u<BaseBean> cancelBagOrder(String orderNo) {
        return apiService.cancelBagOrder(getAuthToken(), orderNo).e(getIoMainTransformer());
    }

    public u<PageResult<ParkRecordInfo>> getParkRecordList(Integer state, Integer page, Integer pageSize) {
        return apiService.getParkRecordList(getAuthToken(), state, page, pageSize).e(getIoMainTransformer());
    }

    public u<BaseBean> setPlateDeductionState(String plate, Integer state) {
        return apiService.setPlateDeductionState(getAuthToken(), plate, state).e(getIoMainTransformer());
    }

    public u<FeedbackParkRecordList<ParkRecordInfo>> getParkRecordListForFeedback(Integer state, Integer page, Integer pageSize) {
        return apiService.getParkRecordListForFeedback(getAuthToken(), state, page, pageSize).e(getIoMainTransformer());
    }

    public u<BaseBean> closeParkingLotCollection(Long parkId) {
        return apiService.closeParkingLotCollection(getAuthToken(), parkId).e(getIoMainTransformer());
    }

    public u<PageResult<InvoiceParkBillOrder>> getParkRecordListForInvoice(Integer page, Integer pageSize) {
        return apiService.getParkRecordListForInvoice(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    public u<QRCodeResultBean> parseQRCode(String content) {
        return apiService.parseQRCode(getAuthToken(), content).e(getIoMainTransformer());
    }

    public u<BerthBusiCapacity> getBerthBusiCapacity(Long parkId, Integer type) {
        return apiService.getBerthBusiCapacity(getAuthToken(), parkId, type).e(getIoMainTransformer());
    }

    public u<BaseBean> reportEvent(String deviceId, Long time, Integer type) {
        // time and type are passed in swapped order compared with this method's parameters.
        return apiService.reportEvent(deviceId, type, time).e(getIoMainTransformer());
    }

    public u<ParkingBookOrBagCapacity> getParkingBookOrBagCapacity(Long parkId, List<String> berthTypes, int businessType) {
        return apiService.getParkingBookOrBagCapacity(getAuthToken(), parkId, berthTypes, businessType).e(getIoMainTransformer());
    }

    public u<BaseBean> submitComplain(Integer type, String billCode, Long parkId, String content) {
        return apiService.submitComplain(getAuthToken(), type, billCode, parkId, content).e(getIoMainTransformer());
    }

    public u<ParkingInfo> getParkingDetailInfo(Long parkId) {
        return apiService.getParkingDetailInfo(getAuthToken(), parkId).e(getIoMainTransformer());
    }

    public u<AccountDeleteCheckList> fetchAccountDeleteCheckList() {
        return apiService.getAccountDeleteCheckList(getAuthToken()).e(getIoMainTransformer());
    }

    public u<PageResult<ParkingInfo>> getParkingListByBerthNum(String berthNum, String longitude, String latitude) {
        return apiService.getParkingListByBerthNum(getAuthToken(), berthNum, longitude, latitude).e(getIoMainTransformer());
    }

    public u<AccountDeleteCheckList> getAccountDeleteCheckResult() {
        return apiService.getAccountDeleteCheckResult(getAuthToken()).e(getIoMainTransformer());
    }

    public u<PageResult<Collection>> getCollectionList(Integer page, Integer pageSize) {
        return apiService.getCollectionList(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    public u<PageResult<AdvertisingInfo>> getAdvertisingList(String section) {
        // Fetched without a token.
        return apiService.getAdvertisingList(section).e(getIoMainTransformer());
    }

    public u<PaymentCapacity> getPaymentCapacity(Long parkId, Integer type) {
        return apiService.getPaymentCapacity(getAuthToken(), parkId, type).e(getIoMainTransformer());
    }

    public u<PageResult<PlateDeductionInfo>> getPlateDeductionInfo(String plate, Integer type) {
        return apiService.getPlateDeductionInfo(getAuthToken(), plate, type).e(getIoMainTransformer());
    }

    public u<BalanceRechargeInfo> getBalanceRechargeInfo() {
        return apiService.getBalanceRechargeInfo(getAuthToken()).e(getIoMainTransformer());
    }

    public u<PageResult<PlateInfo>> getPlateList() {
        return apiService.getPlateList(getAuthToken()).e(getIoMainTransformer());
    }

    public u<Berth> getBerthInfo(Long parkId, List<String> berthTypes, int businessType) {
        return apiService.getBerthInfo(getAuthToken(), parkId, berthTypes, businessType).e(getIoMainTransformer());
    }

    public u<AppConfigInfo> getAppConfig() {
        // The app key "wingMan" is fixed here and in getCustomerService.
        return apiService.getAppConfigInfo("wingMan").e(getIoMainTransformer());
    }

    public u<PageResult<ParkingInfo>> getBookableParkingList() {
        return apiService.getBookableParkingList(getAuthToken()).e(getIoMainTransformer());
    }

    public u<PageResult<ParkingInfo>> getRelatedParkingList(Long parkId, Integer type) {
        return apiService.getRelatedParkingList(getAuthToken(), parkId, type).e(getIoMainTransformer());
    }

    public u<PageResult<AuthAccountInfo>> getAuthBindInfo() {
        return apiService.getAuthBindInfo(getAuthToken()).e(getIoMainTransformer());
    }

    public u<BagOrderDetail> getBagOrderDetail(Integer orderId, String plate) {
        return apiService.getBagOrderDetail(getAuthToken(), orderId, plate).e(getIoMainTransformer());
    }

    public u<PageResult<PlateInfo>> searchPlateList(String keyword) {
        return apiService.searchPlateList(getAuthToken(), keyword).e(getIoMainTransformer());
    }

    public u<PageResult<BagOrderInfo>> getBagOrderList(Integer state) {
        return apiService.getBagOrderList(getAuthToken(), state).e(getIoMainTransformer());
    }

    public u<PageResult<BagPackage>> getBagPackageList(String plate, Long parkId, Integer type, List<String> berthTypes,
                                                       List<String> plates) {
        return apiService.getBagPackageList(getAuthToken(), plate, parkId, type, berthTypes, plates).e(getIoMainTransformer());
    }

    public u<PageResult<BargainInfo>> getUserBargainList(Integer state, Integer page, Integer pageSize) {
        return apiService.getUserBargainList(getAuthToken(), state, page, pageSize).e(getIoMainTransformer());
    }

    public u<PageResult<BagPlateInfo>> getBagPlate(Long parkId) {
        return apiService.getBagPlate(getAuthToken(), parkId).e(getIoMainTransformer());
    }

    public u<PageResult<Coupon>> getCouponList(String billCode, Integer page, Integer pageSize) {
        return apiService.getCouponList(getAuthToken(), billCode, page, pageSize).e(getIoMainTransformer());
    }

    public u<PageResult<InvoiceBagOrder>> getBagOrderListForInvoice(Integer page, Integer pageSize) {
        return apiService.getBagOrderListForInvoice(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    public u<PageResult<InvoiceInfo>> getUserInvoiceList(int page, int pageSize) {
        return apiService.getUserInvoiceList(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    public u<PageResult<ParkingFloorInfo>> getParkingFloorList(Long parkId, Integer type, List<String> berthTypes,
                                                               int businessType) {
        return apiService.getParkingFloorList(getAuthToken(), parkId, type, berthTypes, businessType).e(getIoMainTransformer());
    }

    public u<PageResult<HikLock>> getHikLockList(String parkCode) {
        return apiService.getHikLockList(getAuthToken(), parkCode).e(getIoMainTransformer());
    }

    public u<BillComplainInfo> getBillComplainInfo(String billCode, Long parkId) {
        return apiService.getBillComplainInfo(getAuthToken(), billCode, parkId).e(getIoMainTransformer());
    }

    public u<VariousInfo> getUserVariousInfo() {
        return apiService.getUserVariousInfo(getAuthToken()).e(getIoMainTransformer());
    }

    public u<BillComplainInfo> getBillComplainDetailInfo(String billCode, Long parkId) {
        return apiService.getBillComplainDetailInfo(getAuthToken(), billCode, parkId).e(getIoMainTransformer());
    }

    public u<VehicleInfo> getVehicleInfo(Integer vehicleId) {
        return apiService.getVehicleInfo(getAuthToken(), vehicleId).e(getIoMainTransformer());
    }

    public u<ChooseCouponListInfo> getBillUsableCouponList(String billCode, Long parkId, Integer type) {
        return apiService.getBillUsableCouponList(getAuthToken(), billCode, parkId, type).e(getIoMainTransformer());
    }

    public u<BaseBean> getVerificationCode(String phone) {
        return apiService.getVerificationCode(phone).e(getIoMainTransformer());
    }

    public u<BookOrderInfo> getBookOrderDetailInfo(String orderNo) {
        return apiService.getBookOrderDetailInfo(getAuthToken(), orderNo).e(getIoMainTransformer());
    }

    public u<WxMiniProgramReqParam> getWXCarServiceMiniProgramReqParams(String appId, String path, String query) {
        return apiService.getWXCarServiceMiniProgramReqParams(getAuthToken(), appId, path, query).e(getIoMainTransformer());
    }

    public u<PageResult<BookOrderInfo>> getBookOrderList(Integer state, Integer page, Integer pageSize) {
        return apiService.getBookOrderList(getAuthToken(), state, page, pageSize).e(getIoMainTransformer());
    }

    public u<WithdrawableAmountInfo> getWithdrawableAmount() {
        return apiService.getWithdrawableAmount(getAuthToken()).e(getIoMainTransformer());
    }

    public u<PageResult<BasePackage>> getBookPackageList(Long parkId) {
        return apiService.getBookPackageList(getAuthToken(), parkId).e(getIoMainTransformer());
    }

    public u<ZigbeeState> getZigbeeLockState(Long parkId, String lockCode) {
        return apiService.getZigbeeLockState(getAuthToken(), parkId, lockCode).e(getIoMainTransformer());
    }

    public u<BaseBean> updateDeductionSort(List<String> plates, List<String> types, String sort) {
        return apiService.updateDeductionSort(getAuthToken(), plates, types, sort).e(getIoMainTransformer());
    }

    public u<PageResult<InvoiceBookOrder>> getBookOrderListForInvoice(Integer page, Integer pageSize) {
        return apiService.getBookOrderListForInvoice(getAuthToken(), page, pageSize).e(getIoMainTransformer());
    }

    public u<MerchantCoupon> getMerchantCouponPurchaseInfo(Integer couponId, String plate, Integer count, String remark) {
        return apiService.getMerchantCouponPurchaseInfo(getAuthToken(), couponId, plate, count, remark).e(getIoMainTransformer());
    }

    public u<BaseBean> feedback(String phone, Integer type, String content, String contact) {
        return apiService.feedback(getAuthToken(), phone, type, content, contact).e(getIoMainTransformer());
    }

    public u<PageResult<CityInfo>> getCityList(Integer parentId) {
        return apiService.getCityList(parentId).e(getIoMainTransformer());
    }

    public u<RegisteredBerthInfo> getRegisteredBerthInfo() {
        return apiService.getRegisteredBerthInfo(getAuthToken()).e(getIoMainTransformer());
    }

    public u<BaseBean> modifyAccountInfo(String key, String value) {
        return apiService.modifyAccountInfo(getAuthToken(), key, value).e(getIoMainTransformer());
    }

    public u<BaseBean> submitInvoiceApplication(Integer titleType, Integer invoiceType, String title, String taxNumber,
                                                String address, String phone, String bankName, String bankAccount,
                                                String email, long amount, String orderNos, String remark, int orderType) {
        return apiService.submitInvoiceApplication(getAuthToken(), titleType, invoiceType, title, taxNumber, address, phone,
                bankName, bankAccount, email, amount, orderNos, remark, orderType).e(getIoMainTransformer());
    }

    public u<PlateInfo> addPlate(String plate, Integer plateColor) {
        return apiService.addPlate(getAuthToken(), plate, plateColor).e(getIoMainTransformer());
    }

    public u<CustomerServiceInfo> getCustomerService() {
        return apiService.getCustomerService("wingMan").e(getIoMainTransformer());
    }

    public u<RegisteredState> getRegisteredState(String phone) {
        return apiService.getRegisteredState(phone).e(getIoMainTransformer());
    }

    public u<BaseBean> applyInvoiceParkBill(String billCode, Long parkId, String email) {
        return apiService.applyInvoiceParkBill(getAuthToken(), billCode, parkId, email).e(getIoMainTransformer());
    }

    public u<Feedback> getFeedbackDetail(Long feedbackId) {
        return apiService.getFeedbackDetail(getAuthToken(), feedbackId).e(getIoMainTransformer());
    }

    public u<OrderState> getOrderState(String orderNo, Integer type) {
        return apiService.getOrderState(getAuthToken(), orderNo, type).e(getIoMainTransformer());
    }

    public u<BaseBean> reSendInvoiceByEmail(String invoiceNo, String email) {
        return apiService.reSendInvoiceByEmail(getAuthToken(), invoiceNo, email).e(getIoMainTransformer());
    }

    public u<PageResult<Feedback>> getFeedbackList(long start, int pageSize) {
        return apiService.getFeedbackList(getAuthToken(), start, pageSize).e(getIoMainTransformer());
    }

    public u<LoginInfo> loginBySource(Integer source, String avatarUrl, String identifier, String openId, String gender,
                                      String country, String nickname, Integer deviceType, String deviceId,
                                      String deviceModel) {
        // Login mode 3 is passed along with source and profile fields; account credential and type
        // are null. The constant 2 goes in the same position in every login call.
        return apiService.login(3, identifier, null, null, openId, source, avatarUrl, gender, country, nickname,
                deviceType, 2, deviceId, deviceModel).e(getIoMainTransformer());
    }

    public u<BaseBean> updateParkingRemark(Long parkId, String remark) {
        return apiService.updateParkingRemark(getAuthToken(), parkId, remark).e(getIoMainTransformer());
    }

    public u<LoginInfo> loginByAccount(String identifier, String credential, Integer type, String nickname,
                                       Integer deviceType, String deviceId, String deviceModel) {
        // Login mode 1 passes the credential and type; open id and profile fields are null.
        return apiService.login(1, identifier, credential, type, null, null, null, null, null, nickname,
                deviceType, 2, deviceId, deviceModel).e(getIoMainTransformer());
    }

    public u<BaseBean> setMonthPackageDeduction(String plate, Integer state, Integer type) {
        return apiService.setMonthPackageDeduction(getAuthToken(), plate, state, type).e(getIoMainTransformer());
    }

    public u<InvoiceInfo> getInvoiceDetailInfo(String invoiceId) {
        return apiService.getInvoiceDetailInfo(getAuthToken(), invoiceId).e(getIoMainTransformer());
    }

    public u<LoginInfo> loginByOpenId(String identifier, String openId, String nickname, Integer deviceType,
                                      String deviceId, String deviceModel) {
        // Login mode 2 passes the open id only; credential, type, source and profile fields are
        // null.
        return apiService.login(2, identifier, null, null, openId, null, null, null, null, nickname,
                deviceType, 2, deviceId, deviceModel).e(getIoMainTransformer());
    }

    public u<BaseBean> submitFeedbackWithFile(f0 phone, f0 type, f0 content, f0 contact, a0.c_2 file) {
        // The multipart parts are built by the caller, and no token argument is passed.
        return apiService.submitFeedbackWithFile(phone, type, content, contact, file).e(getIoMainTransformer());
    }

    public u<InvoiceInfo> getInvoiceDetailInfoByNo(String invoiceNo, String plate) {
        return apiService.getInvoiceDetailInfoByNo(getAuthToken(), invoiceNo, plate).e(getIoMainTransformer());
    }

    public u<PageResult<ParkingInfo>> getNearbyBookableParkings(String longitude, String latitude) {
        return apiService.getNearbyBookableParkings(longitude, latitude).e(getIoMainTransformer());
    }

    public u<AutoDeductionState> getAutoDeductionState(String plate, Integer type) {
        return apiService.getAutoDeductionState(getAuthToken(), plate, type).e(getIoMainTransformer());
    }

    public u<InvoiceURL> getInvoiceUrl(String invoiceNo, Integer type, String phone, String keyWord) {
        return apiService.getInvoiceUrl(getAuthToken(), invoiceNo, type, phone, keyWord).e(getIoMainTransformer());
    }

    public u<PageResult<ParkingInfo>> searchParkingList(String longitude, String latitude, Integer type, String keyword,
                                                        Integer page, Integer pageSize) {
        return apiService.searchParkingList(longitude, latitude, type, keyword, page, pageSize).e(getIoMainTransformer());
    }

    public u<PlateInfo> updatePlate(Integer plateId, String plate, Integer plateColor, Integer type) {
        return apiService.updatePlate(getAuthToken(), plateId, plate, plateColor, type).e(getIoMainTransformer());
    }

    public u<PageResult<ParkingInfo>> getParkingNameListByBerthNum(String berthNum) {
        return apiService.getParkingNameListByBerthNum(berthNum).e(getIoMainTransformer());
    }

    public u<BagOrderCancelPreviewInfo> previewBagOrderCancel(String orderNo, Long parkId) {
        return apiService.previewBagOrderCancel(getAuthToken(), orderNo, parkId).e(getIoMainTransformer());
    }

    public u<BaseBean> bindPhone(String phone, String code, String password) {
        return apiService.bindPhone(getAuthToken(), phone, code, password).e(getIoMainTransformer());
    }

    public u<HikLock> getLockDetailInfo(String lockCode) {
        return apiService.getLockDetailInfo(getAuthToken(), lockCode).e(getIoMainTransformer());
    }

    public u<BookOrderCancelPreviewInfo> previewBookOrderCancel(String orderNo) {
        return apiService.previewBookOrderCancel(getAuthToken(), orderNo).e(getIoMainTransformer());
    }

    public u<BaseBean> bindAuthAccount(String openId, String type) {
        return apiService.bindAuthAccount(getAuthToken(), openId, type).e(getIoMainTransformer());
    }

    public u<HikLock> getLockInfoByCode(String code) {
        return apiService.getLockInfoByCode(getAuthToken(), code).e(getIoMainTransformer());
    }

    public u<LoginInfo> silentLoginByAccount(String identifier, String credential, Integer type, String nickname,
                                             Integer deviceType, String deviceId, String deviceModel) {
        // Same request as loginByAccount but passed through getSilentTransformer instead of
        // getIoMainTransformer.
        return apiService.login(1, identifier, credential, type, null, null, null, null, null, nickname,
                deviceType, 2, deviceId, deviceModel).e(getSilentTransformer());
    }

    public u<BaseBean> changePassword(String oldPassword, String newPassword) {
        return apiService.changePassword(getAuthToken(), oldPassword, newPassword).e(getIoMainTransformer());
    }

    public u<HikLockShareCodeInfo> getLockShareCode(String lockCode, Integer shareType) {
        return apiService.getLockShareCode(getAuthToken(), lockCode, shareType).e(getIoMainTransformer());
    }

    public u<BaseBean> register(String phone, String password, String code) {
        return apiService.register(phone, password, code).e(getIoMainTransformer());
    }

    public u<BaseBean> reSendInvoice(String invoiceNo, String phone, String email, Integer type) {
        return apiService.reSendInvoice(getAuthToken(), invoiceNo, phone, email, type).e(getIoMainTransformer());
    }

    public u<HikLockConfigureInfo> getLockShareConfiguration(String lockCode) {
        return apiService.getLockShareConfiguration(getAuthToken(), lockCode).e(getIoMainTransformer());
    }

    public u<ParkInResult> parkIn(long parkId, String berthNum, String plate, int plateColor, int type) {
        return apiService.parkIn(getAuthToken(), parkId, berthNum, plate, plateColor, type).e(getIoMainTransformer());
    }

    public u<BaseBean> collectParkingLot(Long parkId) {
        return apiService.collectParkingLot(getAuthToken(), parkId).e(getIoMainTransformer());
    }

    public u<HikLockBeneficiaryShareInfo> getLockShareInfo(String shareCode) {
        return apiService.getLockShareInfo(getAuthToken(), shareCode).e(getIoMainTransformer());
    }

    public u<BerthState> getBerthState(String berthNum, String plate, int type, long parkId, int plateColor) {
        return apiService.getBerthState(getAuthToken(), berthNum, plate, type, parkId, plateColor).e(getIoMainTransformer());
    }

    public u<BaseBean> changeBagPlate(Long orderId, String plate, Integer type) {
        return apiService.changeBagPlate(getAuthToken(), orderId, plate, type).e(getIoMainTransformer());
    }

    public u<UnusableMerchantCouponList<MerchantCoupon>> getUnusableMerchantCouponList(Integer page, Integer pageSize,
                                                                                       Integer type) {
        return apiService.getUnusableMerchantCouponList(getAuthToken(), page, pageSize, type).e(getIoMainTransformer());
    }

    public u<BaseBean> submitParkingAppeal(Integer type, String billCode, String content, String images, Integer reason) {
        return apiService.submitParkingAppeal(getAuthToken(), type, billCode, content, images, reason).e(getIoMainTransformer());
    }

}
