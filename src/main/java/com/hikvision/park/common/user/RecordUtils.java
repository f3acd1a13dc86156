/*
 * Decides which screen a push message opens and whether the message has a detail view.
 * createMessageIntent switches on the message type. For types that need IDs, it parses the
 * message's JSON content into a bean with the Gson from RetrofitClient. It opens the message list
 * screen when the content is empty, when the parsed bean lacks the needed fields, or when the type
 * is unknown. hasDetailContent follows the same rules: some types never have details, and the
 * types that read content need a non-empty body other than "{}".
 */
package com.hikvision.park.common.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.api.RetrofitClient;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.Feedback;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ParkRecordInfo;
import com.google.gson.Gson;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.adminlock.share.shareinfo.ShareInfoActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.third.greendao.entity.PushMessage;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.monitor.MonitoredVehicleListActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.complain.ComplainDetailActivity;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.message.MessageDetailActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

/**
 * 消息跳转
 */

public class RecordUtils {

    /**
     * Create intent for jump to different activities by message type.
     *
     * @param context          上下文
     * @param message          推送消息
     * @param fromNotification 是否从通知进入
     * @return Intent
     */
    public static Intent createMessageIntent(Context context, PushMessage message, boolean fromNotification) {
        Intent intent;
        // A fresh Gson is made on each call and used only by the branches that parse content.
        Gson gson = RetrofitClient.createGson();
        switch (message.getMsgType()) {
            case 1001: // 消息详情
                intent = new Intent(context, MessageDetailActivity.class);
                // The whole message goes along as an extra. This is the only branch that uses
                // fromNotification.
                intent.putExtra("message", message);
                intent.putExtra("notification_flag", fromNotification);
                break;
            case 4001: // 停车记录相关
            case 4002:
            case 4004:
            case 5002:
            case 5003:
            case 6001:
                ParkRecordInfo recordInfo = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    recordInfo = gson.fromJson(message.getContent(), ParkRecordInfo.class);
                }
                // A record is usable only with a park id plus either a non-empty unique id or a
                // record id above 0. For example, a record with park id 5, an empty unique id and
                // record id 0 falls back to the message list.
                if (recordInfo == null
                        || (TextUtils.isEmpty(recordInfo.getUniqueId()) && recordInfo.getRecordId() <= 0)
                        || recordInfo.getParkId() == null) {
                    intent = new Intent(context, UserMessageListActivity.class);
                } else {
                    Bundle parkingRecord = new Bundle();
                    // 6001 opens the complaint detail without a record id, and the other types
                    // open the record detail with one. Both receive unique id and park id inside
                    // the "bundle" extra. Types 6001 and 5002 also log an analytics event.
                    if (message.getMsgType() == 6001) {
                        intent = new Intent(context, ComplainDetailActivity.class);
                        Analytics.recordEventLabel(context, "bill_complain_details", "消息入口");
                    } else {
                        intent = new Intent(context, ParkRecordDetailActivity.class);
                        if (message.getMsgType() == 5002) {
                            Analytics.recordEventLabel(context, "bill_details_parking", "消息入口");
                        }
                        parkingRecord.putLong("record_id", recordInfo.getRecordId());
                    }
                    parkingRecord.putString("unique_id", recordInfo.getUniqueId());
                    // The park id cannot be null here because of the check above, so unboxing it
                    // for putLong does not fail.
                    parkingRecord.putLong("park_id", recordInfo.getParkId());
                    intent.putExtra("bundle", parkingRecord);
                }
                break;
            case 4003: // 停车缴费列表
                intent = new Intent(context, ParkingPayListActivity.class);
                break;
            case 2001: // 车位包列表
            case 2002:
            case 2004:
                intent = new Intent(context, UserBagListActivity.class);
                break;
            case 2003: // 车位包详情
                BagOrderInfo orderInfo = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    orderInfo = gson.fromJson(message.getContent(), BagOrderInfo.class);
                }
                if (orderInfo == null) {
                    intent = new Intent(context, UserMessageListActivity.class);
                } else {
                    // The whole parsed order is passed on as a Serializable. Without the
                    // independent flag at 1, a bag type and a bag id, the bag list opens instead.
                    if (orderInfo.getIsIndependent() == 1 && orderInfo.getBagType() != null
                            && !TextUtils.isEmpty(orderInfo.getBagId())) {
                        //已购车位包
                        intent = new Intent(context, BagDetailActivity.class);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable("bagOrderInfo", orderInfo);
                        intent.putExtra("bundle", detailBundle);
                    } else {
                        // 如果不是自有车位包跳转到车位包列表
                        intent = new Intent(context, UserBagListActivity.class);
                    }
                }
                break;
            case 3001: // 优惠券列表
            case 3002:
            case 3003:
                intent = new Intent(context, UserCouponListActivity.class);
                break;
            case 8001: // 反馈回复
                Feedback feedback = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    feedback = gson.fromJson(message.getContent(), Feedback.class);
                }
                // The detail screen is keyed by record id, so feedback without one opens the
                // message list.
                if (feedback == null || feedback.getRecordId() == null) {
                    intent = new Intent(context, UserMessageListActivity.class);
                } else {
                    intent = new Intent(context, FeedbackRecordDetailActivity.class);
                    intent.putExtra("record_id", feedback.getRecordId());
                    Analytics.recordEventLabel(context, "customer_feedback_details", "消息入口");
                }
                break;
            case 10001: // 车位锁分享信息
                HikLock locks = null;
                if (!TextUtils.isEmpty(message.getContent())) {
                    locks = gson.fromJson(message.getContent(), HikLock.class);
                }
                // A share screen needs a lock code; without one the message list opens.
                if (locks == null || TextUtils.isEmpty(locks.getLockCode())) {
                    intent = new Intent(context, UserMessageListActivity.class);
                } else {
                    intent = new Intent(context, ShareInfoActivity.class);
                    intent.putExtra("lock_code", locks.getLockCode());
                }
                break;
            case 10006: // 车位锁列表
                intent = new Intent(context, LockListActivity.class);
                break;
            case 11001: // 监控车辆列表
                intent = new Intent(context, MonitoredVehicleListActivity.class);
                break;
            default:
                // Unknown types land here, and so do the types that hasDetailContent reports as
                // having no detail.
                intent = new Intent(context, UserMessageListActivity.class);
                break;
        }
        return intent;
    }

    /**
     * 是否有详情值显示
     *
     * @param pushMessage 推送消息
     * @return 是否有详情
     */
    public static boolean hasDetailContent(PushMessage pushMessage) {
        int messageType = pushMessage.getMsgType();
        String messageContent = pushMessage.getContent();
        // These types never have a detail view, whatever their content. For the types whose intent
        // reads the content, an empty or "{}" body means no detail, and every other type returns
        // true. For example, 4001 with "{}" gives false and 4003 with empty content gives true.
        if (messageType == 5001
                || messageType == 7001
                || messageType == 9001
                || messageType == 10002
                || messageType == 10003
                || messageType == 10004
                || messageType == 10005
        ) {
            return false;
        }

        // 以下类型需要有内容才有详情
        return !((messageType == 2003
                || messageType == 4001
                || messageType == 4002
                || messageType == 5002
                || messageType == 5003
                || messageType == 6001
                || messageType == 4004
                || messageType == 8001
                || messageType == 10001
        )
                && (TextUtils.isEmpty(messageContent) || TextUtils.equals("{}", messageContent)));
    }
}
