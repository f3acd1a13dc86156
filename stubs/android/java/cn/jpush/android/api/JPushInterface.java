/**
 * Stand-in for the JPush SDK's JPushInterface, a push service: keeps this device's alias and tags
 * and answers each alias/tag operation with success to the app's JPushMessageReceiver (a broadcast
 * with ACTION_RECEIVE_MESSAGE); every call is recorded. A push arrives as the broadcast the app's
 * receiver handles, with the action and extra names below (deliverMessage sends one).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED =
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /**
     * Action of the operation results sent to the app's JPushMessageReceiver.
     */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    /**
     * Extra holding the JPushMessage of an operation result (not in the SDK).
     */
    public static final String EXTRA_OPERATION_RESULT = "cn.jpush.android.OPERATION_RESULT";

    // letters, digits and _!@#$&*+=.|- ; at most 40 bytes
    private static final Pattern VALID_TAG = Pattern.compile("[\\p{L}\\p{N}_!@#$&*+=.|-]+");
    private static final int MAX_TAG_BYTES = 40;

    private static final List<String> operations = new ArrayList<>();

    private static String alias;

    private static Set<String> tags = new LinkedHashSet<>();

    public static synchronized void setDebugMode(boolean debug) {
        operations.add("setDebugMode " + debug);
    }

    public static synchronized void init(Context context) {
        operations.add("init");
    }

    /**
     * The stand-in has no stopPush, so the push never stops.
     */
    public static synchronized boolean isPushStopped(Context context) {
        return false;
    }

    public static synchronized void resumePush(Context context) {
        operations.add("resumePush");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
            operations.add("setAlias " + sequence + " " + alias);
        }
        answer(context, new JPushMessage(false, sequence, 0, alias, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        String deleted;
        synchronized (JPushInterface.class) {
            deleted = alias;
            alias = null;
            operations.add("deleteAlias " + sequence);
        }
        answer(context, new JPushMessage(false, sequence, 0, deleted, null));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (JPushInterface.class) {
            JPushInterface.tags = new LinkedHashSet<>(tags);
            operations.add("setTags " + sequence + " " + tags);
        }
        answer(context, new JPushMessage(true, sequence, 0, null, tags));
    }

    public static void cleanTags(Context context, int sequence) {
        synchronized (JPushInterface.class) {
            tags = new LinkedHashSet<>();
            operations.add("cleanTags " + sequence);
        }
        answer(context, new JPushMessage(true, sequence, 0, null, null));
    }

    /**
     * Keeps the tags that are non-empty, at most 40 bytes, and made only of letters, digits and
     * _!@#$&*+=.|-
     */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tags) {
            if (tag != null && VALID_TAG.matcher(tag).matches()
                    && tag.getBytes(StandardCharsets.UTF_8).length <= MAX_TAG_BYTES) {
                valid.add(tag);
            }
        }
        return valid;
    }

    /**
     * The alias now kept for this device, null when none (not in the SDK).
     */
    public static synchronized String getRecordedAlias() {
        return alias;
    }

    /**
     * The tags now kept for this device (not in the SDK).
     */
    public static synchronized Set<String> getRecordedTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    /**
     * Every call made so far, oldest first, e.g. "setAlias 1003 aliasName_7" (not in the SDK).
     */
    public static synchronized List<String> getRecordedOperations() {
        return Collections.unmodifiableList(new ArrayList<>(operations));
    }

    /**
     * A custom message pushed to this device: the MESSAGE_RECEIVED broadcast with its title, text and
     * extra JSON, as the service hands it to the app's receiver (not in the SDK).
     */
    public static void deliverMessage(Context context, String title, String message, String extraJson) {
        synchronized (JPushInterface.class) {
            operations.add("deliverMessage " + title);
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
    }

    private static void answer(Context context, JPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION_RESULT, message);
        context.sendBroadcast(intent);
    }
}
