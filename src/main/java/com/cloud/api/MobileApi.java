/*
 * Declares the HTTP contract between the mobile app and its parking-service backend as a Retrofit
 * interface. Retrofit builds an implementation at runtime, and each method becomes one POST
 * request. Most methods send a form-encoded body built from their @Field values. Two methods
 * (changeAvatar and submitFeedbackWithFile) send multipart bodies instead, with @Part values and a
 * file part. Each call returns an RxJava Single carrying an ApiResponse that wraps the result
 * bean, and a Single sends nothing until it is subscribed. Most calls pass the session token from
 * login as a field, and list endpoints page with lastId or lastCode plus pageSize.
 */
package com.cloud.api;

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
import com.cloud.api.response.ApiResponse;
import com.cloud.api.response.PageResult;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MobileApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("v1/mobile/login")
    Single<ApiResponse<LoginInfo>> login(@Field("loginChannel") Integer loginChannel,
                                   @Field("account") String account,
                                   @Field("password") String password,
                                   @Field("passwordType") Integer passwordType,
                                   @Field("verificationCode") String verificationCode,
                                   @Field("authType") Integer authType,
                                   @Field("authId") String authId,
                                   @Field("avatarUrl") String avatarUrl,
                                   @Field("nickName") String nickName,
                                   @Field("cityName") String cityName,
                                   @Field("loginType") Integer loginType,
                                   @Field("deviceType") Integer deviceType,
                                   @Field("deviceId") String deviceId,
                                   @Field("deviceName") String deviceName);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("v1/mobile/register")
    Single<ApiResponse<BaseBean>> register(@Field("phone") String phone,
                                 @Field("password") String password,
                                 @Field("verificationCode") String verificationCode);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("v1/mobile/resetPassword")
    Single<ApiResponse<BaseBean>> resetPassword(@Field("account") String account,
                                 @Field("newPassword") String newPassword);


    /**
     * 获取广告信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAdvertisingList")
    Single<ApiResponse<PageResult<AdvertisingInfo>>> getAdvertisingList(@Field("cityName") String cityName);


    /**
     * 判断账号是否已注册
     */
    @FormUrlEncoded
    @POST("v1/mobile/isAccountRegistered")
    Single<ApiResponse<RegisteredState>> isAccountRegistered(@Field("account") String account);


    /**
     * 查询APP配置信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAppConfigInfo")
    Single<ApiResponse<AppConfigInfo>> getAppConfigInfo(@Field("wingMan") String wingMan);


    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("v1/mobile/getVerificationCode")
    Single<ApiResponse<BaseBean>> getVerificationCode(@Field("phone") String phone);


    /**
     * 提交验证码
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitVerificationCode")
    Single<ApiResponse<BaseBean>> submitVerificationCode(@Field("phone") String phone,
                                  @Field("verificationCode") String verificationCode);


    /**
     * 变更密码
     */
    @FormUrlEncoded
    @POST("v1/mobile/changePassword")
    Single<ApiResponse<BaseBean>> changePassword(@Field("token") String token,
                                  @Field("originalPassword") String originalPassword,
                                  @Field("newPassword") String newPassword);


    /**
     * 变更手机号
     */
    @FormUrlEncoded
    @POST("v1/mobile/changePhone")
    Single<ApiResponse<BaseBean>> changePhone(@Field("token") String token,
                                 @Field("phone") String phone,
                                 @Field("verificationCode") String verificationCode);


    /**
     * 解析二维码
     */
    @FormUrlEncoded
    @POST("v1/mobile/extractQRCode")
    Single<ApiResponse<QRCodeResultBean>> extractQRCode(@Field("token") String token,
                                         @Field("qrCode") String qrCode);


    /**
     * 找车位，查询附近停车场
     */
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearch")
    Single<ApiResponse<PageResult<ParkingInfo>>> mapNearbySearch(@Field("destLat") String destLat,
                                                @Field("destLng") String destLng);

    /**
     * 找车位，查询附近停车场(加强版)
     */
    @FormUrlEncoded
    @POST("v1/mobile/mapNearbySearchPro")
    Single<ApiResponse<PageResult<ParkingInfo>>> mapNearbySearchPro(@Field("destLat") String destLat,
                                                @Field("destLng") String destLng,
                                                @Field("radius") Integer radius,
                                                @Field("filter") String filter,
                                                @Field("requestSize") Integer requestSize,
                                                @Field("containsBerth") Integer containsBerth);

    /**
     * 按关键字搜索停车场
     */
    @FormUrlEncoded
    @POST("v1/mobile/searchParkingListByKeyword")
    Single<ApiResponse<PageResult<ParkingInfo>>> searchParkingListByKeyword(@Field("cityName") String cityName,
                                                @Field("keyword") String keyword,
                                                @Field("requestType") String requestType,
                                                @Field("requestSize") Integer requestSize,
                                                @Field("containsBerth") Integer containsBerth);

    /**
     * 查询推荐可预约停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBookableParkingList")
    Single<ApiResponse<PageResult<ParkingInfo>>> getRecommendBookableParkingList(@Field("token") String token);


    /**
     * 获取停车场详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingDetailInfo")
    Single<ApiResponse<ParkingInfo>> getParkingDetailInfo(@Field("token") String token,
                                     @Field("parkId") Long parkId);

    /**
     * 创建停车缴费订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBillPayOrder")
    Single<ApiResponse<OrderBean>> createBillPayOrder(@Field("token") String token,
                                  @Field("uniqueId") String uniqueId,
                                  @Field("parkId") Long parkId,
                                  @Field("payType") Integer payType,
                                  @Field("couponCode") String couponCode,
                                  @Field("busiType") Integer busiType);

    /**
     * 支持批量支付
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBatchBillPayOrder")
    Single<ApiResponse<OrderBean>> createBatchBillPayOrder(@Field("token") String token,
                                   @Field("arrearsIds") List<String> arrearsIds,
                                   @Field("payType") Integer payType,
                                   @Field("couponCode") String couponCode,
                                   @Field("busiType") Integer busiType);


    /**
     * 查询停车场关联的停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAssociatedParkingList")
    Single<ApiResponse<PageResult<ParkingInfo>>> getAssociatedParkingList(@Field("token") String token,
                                                 @Field("parkId") Long parkId,
                                                 @Field("busiType") Integer busiType);

    /**
     * 查询停车记录列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordList")
    Single<ApiResponse<PageResult<ParkRecordInfo>>> getParkRecordList(@Field("token") String token,
                                                   @Field("requestType") Integer requestType,
                                                   @Field("lastId") Integer lastId,
                                                   @Field("pageSize") Integer pageSize);


    /**
     * 查询账单可用优惠券
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillUsableCouponList")
    Single<ApiResponse<ChooseCouponListInfo>> getBillUsableCouponList(@Field("token") String token,
                                             @Field("uniqueId") String uniqueId,
                                             @Field("parkId") Long parkId,
                                             @Field("busiType") Integer busiType);


    /**
     * 查询用户优惠券列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserCouponList")
    Single<ApiResponse<PageResult<Coupon>>> getUserCouponList(@Field("token") String token,
                                           @Field("lastCode") String lastCode,
                                           @Field("pageSize") Integer pageSize,
                                           @Field("requestType") Integer requestType);


    /**
     * 获取预约套餐信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookPackageInfo")
    Single<ApiResponse<PageResult<BasePackage>>> getBookPackageInfo(@Field("token") String token,
                                                 @Field("parkId") Long parkId);


    /**
     * 获取微信小程序请求参数
     */
    @FormUrlEncoded
    @POST("v1/mobile/getWXCarServiceMiniProgramReqParams")
    Single<ApiResponse<WxMiniProgramReqParam>> getWXCarServiceMiniProgramReqParams(@Field("token") String token,
                                               @Field("accessToken") String accessToken,
                                               @Field("openId") String openId,
                                               @Field("plateNo") String plateNo);

    /**
     * 判断订单是否有效
     */
    @FormUrlEncoded
    @POST("v1/mobile/isOrderEffect")
    Single<ApiResponse<OrderState>> isOrderEffect(@Field("token") String token,
                                    @Field("orderNo") String orderNo,
                                    @Field("orderType") Integer orderType);


    /**
     * 创建预约订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBookOrder")
    Single<ApiResponse<OrderBean>> createBookOrder(@Field("token") String token,
                                   @Field("parkId") Long parkId,
                                   @Field("plateNo") String plateNo,
                                   @Field("plateColor") Integer plateColor,
                                   @Field("duration") Integer duration,
                                   @Field("payType") Integer payType,
                                   @Field("berthType") Integer berthType,
                                   @Field("berthNo") String berthNo);


    /**
     * 取消预约订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelBookOrder")
    Single<ApiResponse<BaseBean>> cancelBookOrder(@Field("token") String token,
                                  @Field("orderNo") String orderNo,
                                  @Field("cancelTime") String cancelTime);


    /**
     * 预览预约订单取消结果
     */
    @FormUrlEncoded
    @POST("v1/mobile/previewBookOrderCancelResult")
    Single<ApiResponse<BookOrderCancelPreviewInfo>> previewBookOrderCancelResult(@Field("token") String token,
                                                    @Field("orderNo") String orderNo);


    /**
     * 查询用户预约订单列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderList")
    Single<ApiResponse<PageResult<BookOrderInfo>>> getBookOrderList(@Field("token") String token,
                                                  @Field("lastId") Integer lastId,
                                                  @Field("pageSize") Integer pageSize,
                                                  @Field("requestType") Integer requestType);


    /**
     * 查询用户预约订单详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderDetailInfo")
    Single<ApiResponse<BookOrderInfo>> getBookOrderDetailInfo(@Field("token") String token,
                                       @Field("orderNo") String orderNo);


    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeUserInfo")
    Single<ApiResponse<BaseBean>> changeUserInfo(@Field("token") String token,
                                  @Field("nickName") String nickName,
                                  @Field("userName") String userName,
                                  @Field("birthday") String birthday,
                                  @Field("gender") Integer gender);


    /**
     * 查询停车场剩余车位数
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLeftParkingSpaceNum")
    Single<ApiResponse<PageResult<ParkingInfo>>> getLeftParkingSpaceNum(@Field("parkIds") String parkIds);


    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("v1/mobile/requestWithdrawal")
    Single<ApiResponse<BaseBean>> requestWithdrawal(@Field("token") String token,
                                 @Field("amount") Integer amount,
                                 @Field("account") String account,
                                 @Field("realName") String realName,
                                 @Field("password") String password,
                                 @Field("requestType") Integer requestType);


    /**
     * 获取用户当前各种信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserVariousInfo")
    Single<ApiResponse<VariousInfo>> getUserVariousInfo(@Field("token") String token);


    /**
     * 获取当前可提现金额
     */
    @FormUrlEncoded
    @POST("v1/mobile/getWithdrawableAmountInfo")
    Single<ApiResponse<WithdrawableAmountInfo>> getWithdrawableAmountInfo(@Field("token") String token);


    /**
     * 注销用户
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteAccount")
    Single<ApiResponse<BaseBean>> deleteAccount(@Field("token") String token);


    /**
     * 修改用户头像
     */
    @Multipart
    @POST("v1/mobile/changeAvatar")
    Single<ApiResponse<BaseBean>> changeAvatar(@Part("token") RequestBody token,
                                 @Part("ts") RequestBody ts,
                                 @Part("sr") RequestBody sr,
                                 @Part("sign") RequestBody sign,
                                 @Part MultipartBody.Part body);


    /**
     * 根据车位号获取停车场列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingListByBerthNum")
    Single<ApiResponse<PageResult<ParkingInfo>>> getParkingListByBerthNum(@Field("token") String token,
                                                 @Field("berthNo") String berthNo,
                                                 @Field("latitude") String latitude,
                                                 @Field("longitude") String longitude);


    /**
     * 定位注册车位
     */
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByLocate")
    Single<ApiResponse<BerthState>> registerBerthByLocate(@Field("token") String token,
                                   @Field("berthNo") String berthNo,
                                   @Field("plateNo") String plateNo,
                                   @Field("plateColor") Integer plateColor,
                                   @Field("parkId") Long parkId,
                                   @Field("isForce") Integer isForce);

    /**
     * 输入车位精准注册
     *
     * @param token      会话令牌
     * @param berthNo    车位号
     * @param plateNo    车牌号码
     * @param plateColor 车牌颜色
     * @param parkId     停车场编号
     * @param alarmType  提醒方式
     */
    @FormUrlEncoded
    @POST("v1/mobile/registerBerthByInput")
    Single<ApiResponse<ParkInResult>> registerBerthByInput(@Field("token") String token,
                                     @Field("parkId") Long parkId,
                                     @Field("berthNo") String berthNo,
                                     @Field("plateNo") String plateNo,
                                     @Field("plateColor") Integer plateColor,
                                     @Field("alarmType") Integer alarmType);


    /**
     * 查询用户是否已注册车位
     */
    @FormUrlEncoded
    @POST("v1/mobile/hasRegisteredBerth")
    Single<ApiResponse<RegisteredBerthInfo>> hasRegisteredBerth(@Field("token") String token);


    /**
     * 获取用户锁列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserLockList")
    Single<ApiResponse<PageResult<HikLock>>> getUserLockList(@Field("token") String token,
                                             @Field("requestType") String requestType);


    /**
     * 获取锁分享配置
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareConfiguration")
    Single<ApiResponse<HikLockConfigureInfo>> getLockShareConfiguration(@Field("token") String token,
                                             @Field("lockCode") String lockCode);


    /**
     * 变更授权账号绑定状态
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeAuthBindState")
    Single<ApiResponse<BaseBean>> changeAuthBindState(@Field("token") String token,
                                  @Field("authId") String authId,
                                  @Field("authType") Integer authType,
                                  @Field("bindState") Integer bindState);


    /**
     * 获取授权绑定信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAuthBindInfo")
    Single<ApiResponse<PageResult<AuthAccountInfo>>> getAuthBindInfo(@Field("token") String token);


    /**
     * 添加锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLock")
    Single<ApiResponse<BaseBean>> addLock(@Field("token") String token,
                                  @Field("lockCode") String lockCode,
                                  @Field("roleType") Integer roleType,
                                  @Field("lockAddr") String lockAddr,
                                  @Field("lockAlias") String lockAlias);


    /**
     * 生成或重置锁分享码
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareCode")
    Single<ApiResponse<HikLockShareCodeInfo>> getLockShareCode(@Field("token") String token,
                                              @Field("lockCode") String lockCode,
                                              @Field("reset") Integer reset);


    /**
     * 获取锁详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockDetailInfo")
    Single<ApiResponse<HikLock>> getLockDetailInfo(@Field("token") String token,
                                @Field("lockCode") String lockCode);


    /**
     * 修改锁信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeLockInfo")
    Single<ApiResponse<BaseBean>> changeLockInfo(@Field("token") String token,
                                  @Field("lockCode") String lockCode,
                                  @Field("lockAlias") String lockAlias,
                                  @Field("lockAddr") String lockAddr);


    /**
     * 删除锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLock")
    Single<ApiResponse<BaseBean>> deleteLock(@Field("token") String token,
                                 @Field("lockCode") String lockCode);


    /**
     * 获取锁分享信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockShareInfo")
    Single<ApiResponse<HikLockBeneficiaryShareInfo>> getLockShareInfo(@Field("token") String token,
                                                    @Field("lockCode") String lockCode);


    /**
     * 通过手机号添加锁受益人
     */
    @FormUrlEncoded
    @POST("v1/mobile/addLockBeneficiaryByPhone")
    Single<ApiResponse<BaseBean>> addLockBeneficiaryByPhone(@Field("token") String token,
                                 @Field("phone") String phone,
                                 @Field("lockCode") String lockCode);


    /**
     * 删除锁受益人
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteLockBeneficiary")
    Single<ApiResponse<BaseBean>> deleteLockBeneficiary(@Field("token") String token,
                                 @Field("lockCode") String lockCode,
                                 @Field("beneficinayId") Integer beneficiaryId);


    /**
     * 设置锁分享配置
     */
    @FormUrlEncoded
    @POST("v1/mobile/setLockShareConfiguration")
    Single<ApiResponse<BaseBean>> setLockShareConfiguration(@Field("token") String token,
                                 @Field("lockCode") String lockCode,
                                 @Field("shareLimit") Integer shareLimit,
                                 @Field("shareState") Integer shareState,
                                 @Field("endValidDate") String endValidDate);


    /**
     * 获取注销账号检查项列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckList")
    Single<ApiResponse<AccountDeleteCheckList>> getAccountDeleteCheckList(@Field("token") String token);


    /**
     * 获取注销账号检查结果
     */
    @FormUrlEncoded
    @POST("v1/mobile/accountDeleteCheckResult")
    Single<ApiResponse<AccountDeleteCheckList>> getAccountDeleteCheckResult(@Field("token") String token);


    /**
     * 查询停车记录详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordDetailInfo")
    Single<ApiResponse<ParkRecordInfo>> getParkRecordDetailInfo(@Field("token") String token,
                                       @Field("recordId") Long recordId,
                                       @Field("uniqueId") String uniqueId,
                                       @Field("parkId") Long parkId,
                                       @Field("couponState") Integer couponState,
                                       @Field("couponCode") String couponCode);


    /**
     * 控制Zigbee车位锁
     */
    @FormUrlEncoded
    @POST("v1/mobile/controlZigbeeLock")
    Single<ApiResponse<BaseBean>> controlZigbeeLock(@Field("token") String token,
                                  @Field("parkId") Long parkId,
                                  @Field("berthNo") String berthNo,
                                  @Field("cmd") Integer cmd);


    /**
     * 获取Zigbee车位锁当前状态
     */
    @FormUrlEncoded
    @POST("v1/mobile/getZigbeeLockState")
    Single<ApiResponse<ZigbeeState>> getZigbeeLockState(@Field("token") String token,
                                     @Field("parkId") Long parkId,
                                     @Field("berthNo") String berthNo);


    /**
     * 发放优惠券
     */
    @FormUrlEncoded
    @POST("v1/mobile/giveCoupon")
    Single<ApiResponse<MerchantCoupon>> giveCoupon(@Field("token") String token,
                                       @Field("batchId") Integer batchId,
                                       @Field("giveTarget") String giveTarget,
                                       @Field("giveNumber") Integer giveNumber,
                                       @Field("remark") String remark);

    /**
     * 获取商家优惠券批次列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponBatchList")
    Single<ApiResponse<UnusableMerchantCouponList<MerchantCoupon>>> getMerchantCouponBatchList(@Field("token") String token,
                                                                       @Field("lastId") Integer lastId,
                                                                       @Field("pageSize") Integer pageSize,
                                                                       @Field("requestType") Integer requestType);


    /**
     * 获取可购买优惠券列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableList")
    Single<ApiResponse<PageResult<MerchantCoupon>>> getMerchantCouponPurchaseableList(@Field("token") String token,
                                                    @Field("lastId") Integer lastId,
                                                    @Field("pageSize") Integer pageSize);


    /**
     * 获取优惠券可购买数量
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponPurchaseableQty")
    Single<ApiResponse<MerchantCoupon>> getMerchantCouponPurchaseableQty(@Field("token") String token,
                                        @Field("batchId") Integer batchId);

    /**
     * 获取优惠券剩余数量
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponRemainingQty")
    Single<ApiResponse<MerchantCoupon>> getMerchantCouponRemainingQty(@Field("token") String token,
                                        @Field("batchId") Integer batchId);

    /**
     * 获取优惠券发放信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponIssueInfo")
    Single<ApiResponse<MerchantCoupon>> getMerchantCouponIssueInfo(@Field("token") String token,
                                        @Field("batchId") Integer batchId);


    /**
     * 购买优惠券
     */
    @FormUrlEncoded
    @POST("v1/mobile/createMerchantCouponOrder")
    Single<ApiResponse<OrderBean>> createMerchantCouponOrder(@Field("token") String token,
                                   @Field("batchId") Integer batchId,
                                   @Field("count") Integer count,
                                   @Field("payType") Integer payType);


    /**
     * 创建优惠券订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createCouponOrder")
    Single<ApiResponse<OrderBean>> createCouponOrder(@Field("token") String token,
                                   @Field("couponId") Integer couponId,
                                   @Field("payType") Integer payType);


    /**
     * 获取交易流水列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserBargainList")
    Single<ApiResponse<PageResult<BargainInfo>>> getUserBargainList(@Field("token") String token,
                                                 @Field("lastId") Integer lastId,
                                                 @Field("pageSize") Integer pageSize,
                                                 @Field("requestType") Integer requestType);


    /**
     * 运营反馈
     */
    @FormUrlEncoded
    @POST("v1/mobile/feedback")
    Single<ApiResponse<BaseBean>> feedback(@Field("content") String content, @Field("advisor") Integer advisor,
                                  @Field("userId") Long userId);

    /**
     * 业务反馈
     */
    @FormUrlEncoded
    @POST("v1/mobile/feedbackForBussiness")
    Single<ApiResponse<BaseBean>> feedbackForBussiness(@Field("token") String token, @Field("feedbackType") Integer feedbackType,
                                  @Field("feedbackId") String feedbackId, @Field("parkId") Long parkId,
                                  @Field("content") String content);


    /**
     * 获取反馈记录列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getFeedbackRecordList")
    Single<ApiResponse<PageResult<Feedback>>> getFeedbackRecordList(@Field("token") String token,
                                 @Field("lastId") Long lastId,
                                 @Field("pageSize") Integer pageSize);


    /**
     * 获取反馈记录详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getFeedBackRecordDetailInfo")
    Single<ApiResponse<Feedback>> getFeedBackRecordDetailInfo(@Field("token") String token,
                                 @Field("recordId") Long recordId);

    /**
     * 删除停车场收藏
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteParkingLotCollection")
    Single<ApiResponse<BaseBean>> deleteParkingLotCollection(@Field("token") String token,
                                  @Field("parkIds") Long parkIds);


    /**
     * 获取停车场收藏列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingLotCollectionList")
    Single<ApiResponse<PageResult<Collection>>> getParkingLotCollectionList(@Field("token") String token,
                                               @Field("lastId") Integer lastId,
                                               @Field("pageSize") Integer pageSize);

    /**
     * 收藏停车场
     */
    @FormUrlEncoded
    @POST("v1/mobile/collectParkingLot")
    Single<ApiResponse<BaseBean>> collectParkingLot(@Field("token") String token,
                                  @Field("parkId") Long parkId);

    /**
     * 获取车辆详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserVehicleDetailInfo")
    Single<ApiResponse<VehicleInfo>> getUserVehicleDetailInfo(@Field("token") String token, @Field("plateId") Integer plateId);


    /**
     * 获取支付能力
     */
    @FormUrlEncoded
    @POST("v2/mobile/getPaymentCapacity")
    Single<ApiResponse<PaymentCapacity>> getPaymentCapacity(@Field("token") String token,
                                        @Field("parkId") Long parkId,
                                        @Field("orderType") Integer orderType);


    /**
     * 变更余额自动扣费状态
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeBalanceAutoDeductionState")
    Single<ApiResponse<AutoDeductionState>> changeBalanceAutoDeductionState(@Field("token") String token,
                                            @Field("plateNo") String plateNo,
                                            @Field("deductionState") Integer deductionState);


    /**
     * 设置扣费顺序
     */
    @FormUrlEncoded
    @POST("v1/mobile/setCustomDeductionOrder")
    Single<ApiResponse<BaseBean>> setCustomDeductionOrder(@Field("token") String token,
                                  @Field("plateId") Integer plateId,
                                  @Field("isActive") Integer isActive,
                                  @Field("order") String order);


    /**
     * 获取扣费顺序
     */
    @FormUrlEncoded
    @POST("v1/mobile/getOrderedDeductionList")
    Single<ApiResponse<DeductionSortInfo>> getOrderedDeductionList(@Field("token") String token,
                                          @Field("plateId") Integer plateId);


    /**
     * 获取全部车牌扣费信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAllPlateDeductionInfo")
    Single<ApiResponse<PageResult<PlateDeductionInfo>>> getAllPlateDeductionInfo(@Field("token") String token,
                                                        @Field("openId") String openId,
                                                        @Field("deductionType") Integer deductionType);


    /**
     * 获取充值套餐信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRechargePackageInfo")
    Single<ApiResponse<BalanceRechargeInfo>> getRechargePackageInfo(@Field("token") String token);


    /**
     * 充值金额
     */
    @FormUrlEncoded
    @POST("v1/mobile/rechargeOrder")
    Single<ApiResponse<OrderBean>> rechargeOrder(@Field("token") String token,
                                  @Field("amount") Integer amount,
                                  @Field("payType") Integer payType);


    /**
     * 获取开票信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/native/getNativeInvoiceInfo")
    Single<ApiResponse<InvoiceInfo>> getNativeInvoiceInfo(@Field("token") String token,
                                     @Field("orderNos") String orderNos,
                                     @Field("merchantId") Long merchantId,
                                     @Field("groupIdStr") String groupIdStr,
                                     @Field("orderType") int orderType);

    /**
     * 一键开票
     */
    @FormUrlEncoded
    @POST("v1/mobile/native/invoice")
    Single<ApiResponse<BaseBean>> nativeInvoice(@Field("token") String token,
                                  @Field("invoiceTitleType") Integer invoiceTitleType,
                                  @Field("invoiceAmount") Integer invoiceAmount,
                                  @Field("invoiceTitle") String invoiceTitle,
                                  @Field("taxpayerId") String taxpayerId,
                                  @Field("phone") String phone,
                                  @Field("email") String email,
                                  @Field("taxpayerAddr") String taxpayerAddr,
                                  @Field("taxpayerAccount") String taxpayerAccount,
                                  @Field("remark") String remark, @Field("merchantId") Long merchantId,
                                  @Field("groupIdStr") String groupIdStr, @Field("orderNos") String orderNos,
                                  @Field("orderType") int orderType);


    /**
     * 重新发送发票
     */
    @FormUrlEncoded
    @POST("v1/mobile/native/resendInvoice")
    Single<ApiResponse<BaseBean>> resendNativeInvoice(@Field("token") String token,
                                 @Field("invoiceId") String invoiceId,
                                 @Field("phone") String phone,
                                 @Field("email") String email);

    /**
     * 重新发送发票
     */
    @FormUrlEncoded
    @POST("v1/mobile/resendInvoice")
    Single<ApiResponse<BaseBean>> resendInvoice(@Field("token") String token,
                                 @Field("eMail") String eMail,
                                 @Field("invoiceId") String invoiceId);


    /**
     * 获取发票查询地址
     */
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceURL")
    Single<ApiResponse<InvoiceURL>> getInvoiceURL(@Field("token") String token,
                                   @Field("orderNos") String orderNos,
                                   @Field("orderType") Integer orderType,
                                   @Field("merchantId") String merchantId,
                                   @Field("groupIdStr") String groupIdStr);


    /**
     * 单个发票详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getInvoiceDetailInfo")
    Single<ApiResponse<InvoiceInfo>> getInvoiceDetailInfo(@Field("token") String token,
                                    @Field("invoiceId") String invoiceId);


    /**
     * 单个发票详情
     */
    @FormUrlEncoded
    @POST("v2/mobile/getInvoiceDetailInfo")
    Single<ApiResponse<InvoiceInfo>> getInvoiceDetailInfoV2(@Field("token") String token,
                                     @Field("invoiceId") String invoiceId,
                                     @Field("invoiceNo") String invoiceNo);


    /**
     * 获取用户开票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getUserInvoiceList")
    Single<ApiResponse<PageResult<InvoiceInfo>>> getUserInvoiceList(@Field("token") String token,
                                                 @Field("lastId") Integer lastId,
                                                 @Field("pageSize") Integer pageSize);


    /**
     * 获取商家开票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantInvoiceList")
    Single<ApiResponse<PageResult<InvoiceInfo>>> getMerchantInvoiceList(@Field("token") String token,
                                                @Field("lastId") Integer lastId,
                                                @Field("pageSize") Integer pageSize);


    /**
     * 获取停车记录可开票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordListForInvoice")
    Single<ApiResponse<PageResult<InvoiceParkBillOrder>>> getParkRecordListForInvoice(@Field("token") String token,
                                                          @Field("lastId") Integer lastId,
                                                          @Field("pageSize") Integer pageSize);

    /**
     * 获取预约订单可开票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBookOrderListForInvoice")
    Single<ApiResponse<PageResult<InvoiceBookOrder>>> getBookOrderListForInvoice(@Field("token") String token,
                                                     @Field("lastId") Integer lastId,
                                                     @Field("pageSize") Integer pageSize);

    /**
     * 获取包月订单可开票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagOrderListForInvoice")
    Single<ApiResponse<PageResult<InvoiceBagOrder>>> getBagOrderListForInvoice(@Field("token") String token,
                                                     @Field("lastId") Integer lastId,
                                                     @Field("pageSize") Integer pageSize);

    /**
     * 获取购买优惠券可开票列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponOrderListForInvoice")
    Single<ApiResponse<PageResult<InvoiceMerchantCouponOrder>>> getMerchantCouponOrderListForInvoice(@Field("token") String token,
                                                                @Field("lastId") Integer lastId,
                                                                @Field("pageSize") Integer pageSize);


    /**
     * 获取停车订单申诉信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainInfo")
    Single<ApiResponse<BillComplainInfo>> getBillComplainInfo(@Field("token") String token,
                                         @Field("uniqueId") String uniqueId,
                                         @Field("parkId") Long parkId);


    /**
     * 提交停车订单申诉
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitBillComplain")
    Single<ApiResponse<BaseBean>> submitBillComplain(@Field("token") String token,
                                  @Field("uniqueId") String uniqueId,
                                  @Field("parkId") Long parkId,
                                  @Field("complainType") Integer complainType,
                                  @Field("parkStartTime") String parkStartTime,
                                  @Field("parkEndTime") String parkEndTime,
                                  @Field("complainContent") String complainContent);


    /**
     * 查询停车订单申诉详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBillComplainDetailInfo")
    Single<ApiResponse<BillComplainInfo>> getBillComplainDetailInfo(@Field("token") String token,
                                         @Field("uniqueId") String uniqueId,
                                         @Field("parkId") Long parkId);


    /**
     * 查询可反馈的停车记录列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkRecordListForFeedback")
    Single<ApiResponse<FeedbackParkRecordList<ParkRecordInfo>>> getParkRecordListForFeedback(@Field("token") String token,
                                                               @Field("requestType") Integer requestType,
                                                               @Field("lastId") Integer lastId,
                                                               @Field("pageSize") Integer pageSize);


    /**
     * 预览包月订单取消结果
     */
    @FormUrlEncoded
    @POST("v1/mobile/previewBagOrderCancelResult")
    Single<ApiResponse<BagOrderCancelPreviewInfo>> previewBagOrderCancelResult(@Field("token") String token,
                                                   @Field("bagId") String bagId,
                                                   @Field("parkId") Long parkId);


    /**
     * 取消包月订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelBagOrder")
    Single<ApiResponse<BaseBean>> cancelBagOrder(@Field("token") String token,
                                  @Field("bagId") String bagId,
                                  @Field("parkId") Long parkId,
                                  @Field("cancelTime") String cancelTime);


    /**
     * 获取包月套餐信息
     */
    @FormUrlEncoded
    @POST("v2/mobile/getBagPackageInfo")
    Single<ApiResponse<PageResult<BagPackage>>> getBagPackageInfo(@Field("token") String token,
                                               @Field("bagId") String bagId,
                                               @Field("parkId") Long parkId,
                                               @Field("hasLock") Integer hasLock,
                                               @Field("plateNoList") List<String> plateNoList,
                                               @Field("plateColorList") List<String> plateColorList);


    /**
     * 获取用户包月列表
     */
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagList")
    Single<ApiResponse<PageResult<BagOrderInfo>>> getUserBagList(@Field("token") String token,
                                                 @Field("listType") Integer listType);


    /**
     * 获取用户包月详情
     */
    @FormUrlEncoded
    @POST("v2/mobile/getUserBagDetailInfo")
    Single<ApiResponse<BagOrderDetail>> getUserBagDetailInfo(@Field("token") String token,
                                        @Field("bagType") Integer bagType,
                                        @Field("bagId") String bagId);


    /**
     * 创建包月订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createBagOrder")
    Single<ApiResponse<OrderBean>> createBagOrder(@Field("token") String token,
                                  @Field("parkId") Long parkId,
                                  @Field("plateNoList") List<String> plateNoList,
                                  @Field("plateColorList") List<String> plateColorList,
                                  @Field("berthType") Integer berthType,
                                  @Field("berthNo") String berthNo,
                                  @Field("startTime") String startTime,
                                  @Field("pkgType") Integer pkgType,
                                  @Field("duration") Integer duration,
                                  @Field("payType") Integer payType,
                                  @Field("bagId") String bagId);


    /**
     * 删除包月绑定的车牌
     */
    @FormUrlEncoded
    @POST("v1/mobile/deleteBagPlate")
    Single<ApiResponse<BaseBean>> deleteBagPlate(@Field("token") String token,
                                  @Field("plateNoList") List<String> plateNoList,
                                  @Field("bagId") String bagId);


    /**
     * 给包月绑定车牌
     */
    @FormUrlEncoded
    @POST("v1/mobile/addBagPlate")
    Single<ApiResponse<BaseBean>> addBagPlate(@Field("token") String token,
                                  @Field("plateNoList") List<String> plateNoList,
                                  @Field("plateColorList") List<String> plateColorList,
                                  @Field("bagId") String bagId);


    /**
     * 查询包月订单车牌列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagOrderPlateList")
    Single<ApiResponse<PageResult<PlateInfo>>> getBagOrderPlateList(@Field("token") String token,
                                              @Field("bagId") String bagId);


    /**
     * 查询用户全部车牌信息
     */
    @FormUrlEncoded
    @POST("v2/mobile/getAllPlateInfo")
    Single<ApiResponse<PageResult<PlateInfo>>> getAllPlateInfo(@Field("token") String token);


    /**
     * 绑定车牌
     */
    @FormUrlEncoded
    @POST("v2/mobile/bindLicensePlate")
    Single<ApiResponse<PlateInfo>> bindLicensePlate(@Field("token") String token,
                                  @Field("plateNo") String plateNo,
                                  @Field("plateColor") Integer plateColor);


    /**
     * 修改车牌
     */
    @FormUrlEncoded
    @POST("v2/mobile/changeLicensePlate")
    Single<ApiResponse<PlateInfo>> changeLicensePlate(@Field("token") String token,
                                  @Field("plateId") Integer plateId,
                                  @Field("plateNo") String plateNo,
                                  @Field("plateColor") Integer plateColor,
                                  @Field("isDefault") Integer isDefault);


    /**
     * 删除车牌
     */
    @FormUrlEncoded
    @POST("v2/mobile/deleteLicensePlate")
    Single<ApiResponse<BaseBean>> deleteLicensePlate(@Field("token") String token,
                                  @Field("plateIds") String plateIds);


    /**
     * 根据编码获取锁信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/getLockInfoByCode")
    Single<ApiResponse<HikLock>> getLockInfoByCode(@Field("token") String token, @Field("code") String code);


    /**
     * 取消监控
     */
    @FormUrlEncoded
    @POST("v1/mobile/cancelMonitored")
    Single<ApiResponse<BaseBean>> cancelMonitored(@Field("token") String token, @Field("parkId") Long parkId,
                                  @Field("plateNo") String plateNo);


    /**
     * 获取监控车牌列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMonitoredPlateList")
    Single<ApiResponse<PageResult<MonitoredVehicleInfo>>> getMonitoredPlateList(@Field("token") String token, @Field("lastId") Integer lastId,
                                                          @Field("lastPlateState") Integer lastPlateState, @Field("pageSize") Integer pageSize,
                                                          @Field("requestType") Integer requestType, @Field("searchKey") String searchKey);


    /**
     * 获取包月可选车牌列表
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBagPlateSelectionList")
    Single<ApiResponse<PageResult<BagPlateInfo>>> getBagPlateSelectionList(@Field("token") String token, @Field("parkId") Long parkId);


    /**
     * 获取停车场车位类型
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthType")
    Single<ApiResponse<ParkingBookOrBagCapacity>> getParkingBerthType(@Field("token") String token,
                                                  @Field("parkId") Long parkId,
                                                  @Field("plateColorList") List<String> plateColorList,
                                                  @Field("businessType") Integer businessType);


    /**
     * 车位展示
     */
    @FormUrlEncoded
    @POST("v1/mobile/getBerthInfo")
    Single<ApiResponse<PageResult<ParkingFloorInfo>>> getBerthInfo(@Field("token") String token,
                                                      @Field("parkId") Long parkId,
                                                      @Field("berthType") Integer berthType,
                                                      @Field("plateColorList") List<String> plateColorList,
                                                      @Field("businessType") Integer businessType);


    /**
     * 获取智能推荐车位
     */
    @FormUrlEncoded
    @POST("v1/mobile/getRecommendBerthInfo")
    Single<ApiResponse<Berth>> getRecommendBerthInfo(@Field("token") String token,
                              @Field("parkId") Long parkId,
                              @Field("plateColorList") List<String> plateColorList,
                              @Field("businessType") Integer businessType);


    /**
     * 获取停车场车位业务能力
     */
    @FormUrlEncoded
    @POST("v1/mobile/getParkingBerthBusiCapacity")
    Single<ApiResponse<BerthBusiCapacity>> getParkingBerthBusiCapacity(@Field("token") String token,
                                          @Field("parkId") Long parkId,
                                          @Field("busiType") Integer busiType);

    /*获取城市列表*/
    @FormUrlEncoded
    @POST("v1/mobile/getCityList")
    Single<ApiResponse<PageResult<CityInfo>>> getCityList(@Field("signTrigger") Integer signTrigger);

    /*获取客服信息*/
    @FormUrlEncoded
    @POST("v1/mobile/getCustomerServiceInfo")
    Single<ApiResponse<CustomerServiceInfo>> getCustomerServiceInfo(@Field("wingMan") String wingMan);

    /**
     * 获取商家优惠券详情
     */
    @FormUrlEncoded
    @POST("v1/mobile/getMerchantCouponDetail")
    Single<ApiResponse<MerchantCoupon>> getMerchantCouponDetail(@Field("token") String token,
                                                                @Field("batchId") Integer batchId);

    /**
     * 创建停车缴费订单
     */
    @FormUrlEncoded
    @POST("v1/mobile/createParkingPayOrder")
    Single<ApiResponse<OrderBean>> createParkingPayOrder(@Field("token") String token,
                                                         @Field("parkId") Long parkId,
                                                         @Field("plateNo") String plateNo,
                                                         @Field("duration") Integer duration,
                                                         @Field("amount") Integer amount,
                                                         @Field("payType") Integer payType,
                                                         @Field("couponId") Integer couponId,
                                                         @Field("couponCode") String couponCode);

    /**
     * 修改车辆监控状态
     */
    @FormUrlEncoded
    @POST("v1/mobile/updateVehicleMonitor")
    Single<ApiResponse<BaseBean>> updateVehicleMonitor(@Field("token") String token,
                                                       @Field("vehicleId") Integer vehicleId,
                                                       @Field("state") Integer state,
                                                       @Field("plateNo") String plateNo);

    /**
     * 订单开票
     */
    @FormUrlEncoded
    @POST("v1/mobile/applyInvoice")
    Single<ApiResponse<BaseBean>> applyInvoice(@Field("token") String token,
                                               @Field("orderNo") String orderNo,
                                               @Field("parkId") Long parkId,
                                               @Field("orderType") Integer orderType,
                                               @Field("invoiceTitle") String invoiceTitle,
                                               @Field("taxpayerId") String taxpayerId,
                                               @Field("email") String email);

    /**
     * 多个订单一起开票
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitOrderInvoice")
    Single<ApiResponse<BaseBean>> submitOrderInvoice(@Field("token") String token,
                                                     @Field("orderNos") List<String> orderNos,
                                                     @Field("email") String email);

    /**
     * 上报事件
     */
    @FormUrlEncoded
    @POST("v1/mobile/reportEvent")
    Single<ApiResponse<BaseBean>> reportEvent(@Field("deviceId") String deviceId,
                                              @Field("type") Integer type,
                                              @Field("time") Long time);

    /**
     * 搜索车牌
     */
    @FormUrlEncoded
    @POST("v1/mobile/searchPlateList")
    Single<ApiResponse<PageResult<PlateInfo>>> searchPlateList(@Field("token") String token,
                                                               @Field("keyword") String keyword);

    /**
     * 修改账号信息
     */
    @FormUrlEncoded
    @POST("v1/mobile/modifyAccountInfo")
    Single<ApiResponse<BaseBean>> modifyAccountInfo(@Field("token") String token,
                                                    @Field("key") String key,
                                                    @Field("value") String value);

    /**
     * 停车账单开票
     */
    @FormUrlEncoded
    @POST("v1/mobile/applyInvoiceParkBill")
    Single<ApiResponse<BaseBean>> applyInvoiceParkBill(@Field("token") String token,
                                                       @Field("uniqueId") String uniqueId,
                                                       @Field("parkId") Long parkId,
                                                       @Field("email") String email);

    /**
     * 修改停车场备注
     */
    @FormUrlEncoded
    @POST("v1/mobile/updateParkingRemark")
    Single<ApiResponse<BaseBean>> updateParkingRemark(@Field("token") String token,
                                                      @Field("parkId") Long parkId,
                                                      @Field("remark") String remark);

    /**
     * 设置包月代扣
     */
    @FormUrlEncoded
    @POST("v1/mobile/setMonthPackageDeduction")
    Single<ApiResponse<BaseBean>> setMonthPackageDeduction(@Field("token") String token,
                                                           @Field("plateNo") String plateNo,
                                                           @Field("state") Integer state,
                                                           @Field("type") Integer type);

    /**
     * 查询自动扣费状态
     */
    @FormUrlEncoded
    @POST("v1/mobile/getAutoDeductionState")
    Single<ApiResponse<AutoDeductionState>> getAutoDeductionState(@Field("token") String token,
                                                                  @Field("plateNo") String plateNo,
                                                                  @Field("type") Integer type);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("v1/mobile/bindPhone")
    Single<ApiResponse<BaseBean>> bindPhone(@Field("token") String token,
                                            @Field("phone") String phone,
                                            @Field("verificationCode") String verificationCode,
                                            @Field("password") String password);

    /**
     * 更换包段车牌
     */
    @FormUrlEncoded
    @POST("v1/mobile/changeBagPlate")
    Single<ApiResponse<BaseBean>> changeBagPlate(@Field("token") String token,
                                                 @Field("orderId") Long orderId,
                                                 @Field("plateNo") String plateNo,
                                                 @Field("plateColor") Integer plateColor);

    /**
     * 提交停车申诉
     */
    @FormUrlEncoded
    @POST("v1/mobile/submitParkingAppeal")
    Single<ApiResponse<BaseBean>> submitParkingAppeal(@Field("token") String token,
                                                      @Field("type") Integer type,
                                                      @Field("uniqueId") String uniqueId,
                                                      @Field("content") String content,
                                                      @Field("images") String images,
                                                      @Field("reason") Integer reason);

    /**
     * 带附件的意见反馈
     */
    @Multipart
    @POST("v1/mobile/submitFeedbackWithFile")
    Single<ApiResponse<BaseBean>> submitFeedbackWithFile(@Part("phone") RequestBody phone,
                                                         @Part("type") RequestBody type,
                                                         @Part("content") RequestBody content,
                                                         @Part("contact") RequestBody contact,
                                                         @Part MultipartBody.Part file);



}
