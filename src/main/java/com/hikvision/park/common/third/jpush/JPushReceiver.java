/*
 * Broadcast receiver for JPush intents. Only the custom-message action does any work; every other
 * action is just logged. A custom message goes through several steps in order. The receiver checks
 * for a logged-in user, parses the extras JSON into a PushMessage and stamps it with that user. It
 * then stores the message in the local database and bumps a per-user received count in shared
 * preferences. Finally, it posts a system notification if the session token is non-empty.
 * ensureNotificationChannel is public and static, so the channel it creates, named after the
 * package, can be shared with other callers.
 */
package com.hikvision.park.common.third.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cloud.api.RetrofitClient;
import com.cloud.api.UserSession;
import com.cloud.api.bean.UserInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.third.greendao.DatabaseManager;
import com.hikvision.park.common.third.greendao.entity.PushMessage;
import com.hikvision.park.common.user.RecordUtils;
import com.hikvision.park.datong.R;

import com.google.gson.Gson;

/**
 * 接收推送消息的广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Built once per receiver instance by RetrofitClient.createGson and used only to map the EXTRA
     * JSON onto PushMessage.
     */
    Gson gson;

    public JPushReceiver() {
        gson = RetrofitClient.createGson();
    }

    /**
     * 自增已收到的消息条数
     *
     * @param context Context
     * @param userId  用户Id
     */
    private void incrementReceivedCount(Context context, Long userId) {
        // Without a user there is no key to count under, so nothing is stored.
        if (userId == null) {
            return;
        }
        // The count is kept per user: user 42 uses key "MESSAGE_RECEIVED_COUNT_42", which defaults
        // to 0 when absent.
        int messageReceiverCount = (int) SPUtils.get(context, "MESSAGE_RECEIVED_COUNT_" + userId, 0);
        // A negative stored value is reset, so -3 becomes 0 and then 1 after the increment.
        if (messageReceiverCount < 0) {
            messageReceiverCount = 0;
        }
        messageReceiverCount += 1;
        SPUtils.put(context, "MESSAGE_RECEIVED_COUNT_" + userId, messageReceiverCount);
    }

    /**
     * 确保消息通道
     *
     * @param context Context
     * @return 返回消息通道Id
     */
    public static String ensureNotificationChannel(Context context) {
        // Stays null below Android O, where channels do not exist and NotificationCompat ignores
        // the channel id.
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = context.getPackageName();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only once; an existing channel is left as it is, so these
            // settings apply only on first creation.
            if (manager.getNotificationChannel(channelId) == null) {
                CharSequence name = context.getResources().getString(R.string.push_message);
                NotificationChannel mChannel = new NotificationChannel(
                        channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableVibration(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(mChannel);
            }
        }
        return channelId;
    }

    /**
     * 解析推送消息
     *
     * @param bundle 推送消息传递的extras信息
     * @return 解析后的消息实例
     */
    private PushMessage parseMessage(Bundle bundle) {
        String messageTitle = bundle.getString("cn.jpush.android.TITLE");
        String msgContent = bundle.getString("cn.jpush.android.MESSAGE");
        String jsonExtra = bundle.getString("cn.jpush.android.EXTRA");

        // Gson returns null for a null or empty EXTRA string, which is handled just below.
        PushMessage message = gson.fromJson(jsonExtra, PushMessage.class);

        if (message == null) {
            PLog.e("Message parse from Json is null");
            return null;
        }
        // Falls back to the receive time when the payload carries no message time.
        if (TextUtils.isEmpty(message.getMsgTime())) {
            message.setMsgTime(DateUtils.timeStampToStr(System.currentTimeMillis()));
        }
        // Whatever the payload held, a new message starts in state 0, and its title and content
        // are replaced by the JPush fields.
        message.setMsgState(0);
        message.setTitle(messageTitle);
        message.setContent(msgContent);
        return message;
    }

    /**
     * 处理推送消息
     *
     * @param context Context
     * @param bundle  推送消息传递的extras信息
     */
    private void handleMessage(Context context, Bundle bundle) {
        // User info is checked before parsing, so messages arriving while logged out are dropped
        // without being stored or counted.
        UserInfo userInfo = UserSession.getInstance(context).getUserInfo();
        // 未登录状态不接收消息
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        PushMessage message = parseMessage(bundle);
        if (message == null) {
            return;
        }
        // Overrides any userId from the JSON, tying the stored message to the current session's
        // user.
        message.setUserId(userInfo.getUserId());
        // 持久化消息到本地
        saveMessage(context, message);
        // 增加已收到的消息条数
        incrementReceivedCount(context, userInfo.getUserId());
        // 若仍处于登录状态下，则通知推送消息
        notifyIfLoggedIn(context, message);
    }

    /**
     * 保存消息到本地
     *
     * @param context  Context
     * @param message 消息实例
     */
    private void saveMessage(Context context, PushMessage message) {
        // insertOrReplace means a message with the same key replaces the stored row. All
        // connections are closed after each single insert.
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        databaseManager.getSession().getMessageDao().insertOrReplace(message);
        databaseManager.closeAll();
    }

    /**
     * 若用户已登录，则通知推送消息
     *
     * @param context Context
     * @param message 消息实体
     */
    private void notifyIfLoggedIn(Context context, PushMessage message) {
        // The token is checked separately from the user info. A session that has user info but an
        // empty token still stores and counts the message, but posts no notification.
        String token = UserSession.getInstance(context).getToken();
        if (!TextUtils.isEmpty(token)) {
            showNotification(context, message);
        }
    }

    /**
     * 展示推送通知
     *
     * @param context Context
     * @param message 消息实体
     */
    private void showNotification(Context context, PushMessage message) {
        Intent intent = RecordUtils.createMessageIntent(context, message, true);
        // The same id serves as both the PendingIntent request code and the notification id. This
        // gives each notification its own intent, while FLAG_CANCEL_CURRENT cancels any older
        // intent with that request code.
        int notificationId = UserSession.getInstance(context).nextNotifyId();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        String channelId = ensureNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // Defaults and priority take effect only below Android O; from O onward the channel's
        // settings apply instead.
        Notification notification = builder
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .build();
        // 发送通知
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        managerCompat.notify(notificationId, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch below reads from the extras, so an intent without them is only logged.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            PLog.e("Receive message which has no extras bundle!!!");
            return;
        }
        String logContent;
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            logContent = "[MyReceiver] 接收Registration Id : " + regId;
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String content = bundle.getString("cn.jpush.android.MESSAGE");
            logContent = "[MyReceiver] 接收到推送下来的自定义消息: " + content;
            PLog.d(logContent);
            // Returns early, so the custom message is logged once here and not again by the shared
            // log call at the end.
            handleMessage(context, bundle);
            return;
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            logContent = "[MyReceiver] 接收到推送下来的通知";
            PLog.d(logContent);
            // The notification id is only logged; JPush itself displays these notifications.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            logContent = "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId;
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            logContent = "[MyReceiver] 用户点击打开了通知";
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            logContent = "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA");
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Read from the intent rather than the bundle, defaulting to false when the extra is
            // absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            logContent = "[MyReceiver]" + intent.getAction() + " connected state change to " + connected;
        } else {
            logContent = "[MyReceiver] Unhandled intent - " + intent.getAction();
        }
        PLog.d(logContent);
    }
}
