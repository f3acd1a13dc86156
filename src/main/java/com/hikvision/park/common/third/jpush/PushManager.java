/*
 * Static helpers that drive the JPush SDK: initialisation, binding an alias and tags for a user,
 * clearing both, and resuming a stopped push service. The sequence numbers used here, 1003 and
 * 1004 for alias and 1001 and 1002 for tags, are the ones JPushOperatorResultReceiver matches on
 * to retry failed operations.
 */
package com.hikvision.park.common.third.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hikvision.common.logging.PLog;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送相关操作管理器
 */
public class PushManager {

    /**
     * 初始化推送
     *
     * @param context  Context
     * @param logDebug 是否显示Log
     */
    public static void initPush(Context context, boolean logDebug) {
        JPushInterface.setDebugMode(logDebug);
        JPushInterface.init(context);
    }

    /**
     * User 42 gives "aliasName_42"; the result receiver's delete-and-retry path uses the alias
     * echoed back in the result.
     */
    public static String getAliasName(long userId) {
        return "aliasName_" + userId;
    }

    /**
     * 设置推送别名和标签
     *
     * @param context Context
     * @param userId  用户id
     * @param tags    tags字符串，逗号分隔
     */
    public static void setAliasAndTags(Context context, Long userId, String tags) {
        String aliasName = getAliasName(userId);
        PLog.i("JPush setAliasAndTags, alias: " + aliasName + ", tags: " + tags);
        JPushInterface.setAlias(context, 1003, aliasName);
        // A null or empty tag string becomes the fixed tag "000000", so a tag set is always sent.
        if (TextUtils.isEmpty(tags)) {
            tags = "000000";
        }
        // "a,b,a" becomes the set [a, b], keeping order and dropping duplicates; filterValidTags
        // then removes tags JPush would reject.
        String[] tagsArr = tags.split(",");
        Set<String> tagSet = new LinkedHashSet<>();
        Collections.addAll(tagSet, tagsArr);
        Set<String> validTags = JPushInterface.filterValidTags(tagSet);
        JPushInterface.setTags(context, 1001, validTags);
    }

    /**
     * 清除别名和标签
     *
     * @param context Context
     */
    public static void clearAliasAndTags(Context context) {
        // These two sequences let the result receiver re-send a failed delete or clean.
        JPushInterface.deleteAlias(context, 1004);
        JPushInterface.cleanTags(context, 1002);
    }

    /**
     * 恢复推送服务
     *
     * @param context Context
     */
    public static void resumePush(Context context) {
        PLog.i("JPush resumePush");
        // Resumes only when the SDK reports push as stopped, so calling this repeatedly is
        // harmless.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

}
