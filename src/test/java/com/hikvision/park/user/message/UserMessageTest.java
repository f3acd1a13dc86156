/*
 * Pushes custom messages through the push library's delivery call for a logged-in stub user, then
 * checks the stored messages, the posted notifications and the screens the app opens. setUp stores
 * the privacy version, starts the app and logs in. tearDown waits until the stub stops receiving
 * requests. Messages are read back from the app's database through stored(), and screenOf calls
 * the app's message-to-intent mapping directly with a built PushMessage. itemAt forces a layout
 * pass so list rows exist in Robolectric.
 */
package com.hikvision.park.user.message;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.third.greendao.DatabaseManager;
import com.hikvision.park.common.third.greendao.entity.PushMessage;
import com.hikvision.park.common.user.RecordUtils;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.user.bag.UserBagListActivity;
import com.hikvision.park.user.coupon.UserCouponListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cloudstub.CloudStub;
import cn.jpush.android.api.JPushInterface;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages: a push arrives, is listed, opened and deleted; a notification opens the screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageTest {

    /**
     * Set in setUp and read by tearDown to count the requests the stub has received.
     */
    private CloudStub stub;

    @Before
    public void setUp() {
        SPUtils.put(app(), "PRIVACY_POLICY_VERSION", 1);
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");
    }

    /** Lets the screens' requests come back before the next test */
    @After
    public void tearDown() throws InterruptedException {
        // Each round records the request count, sleeps 300 ms for background calls, then runs the
        // main looper; it stops after a round in which the count did not grow.
        int asked;
        do {
            asked = stub.received().size();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (asked != stub.received().size());
    }

    @Test
    public void pushIsStoredAndNotifiedAndTheHomeDotClearsWhenRead() {
        // Coarse location is granted before MainActivity is set up.
        shadowOf(app()).grantPermissions(ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = findFragment(main.get(), HomeFragment.class).getView();
        View dot = home.findViewById(R.id.message_hint_view);
        // With no stored message, the home unread dot starts hidden.
        assertEquals(View.GONE, dot.getVisibility());

        // The content argument is empty; the list row shows msgData from the extra instead.
        push("停车缴费提醒", "", "{\"msgType\":4003,\"msgId\":11,\"msgData\":\"您有一笔停车费待缴\"}");
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // One push must post exactly one notification, titled with the push title.
        assertEquals(1, posted.size());
        assertEquals("停车缴费提醒", shadowOf(posted.get(0)).getContentTitle().toString());
        // A pause and resume are needed before the dot shows, so the unread state is checked on
        // resume.
        main.pause().resume();
        assertEquals(View.VISIBLE, dot.getVisibility());

        home.findViewById(R.id.message_layout).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        UserMessageListActivity list = Robolectric.buildActivity(UserMessageListActivity.class, open).setup().get();
        View row = itemAt(list.findViewById(R.id.personal_message_list_recycler_view), 0);
        assertEquals("您有一笔停车费待缴", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_hint_view).getVisibility());
        // Tapping the row opens the pay list and marks the stored message with state 1.
        row.performClick();
        assertEquals(ParkingPayListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, (int) stored().get(0).getMsgState());

        // The dot clears on the next resume, once no message is unread.
        main.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void systemMessageOpensItsDetailAndAPersonalOneIsDeleted() {
        // For this type the content argument is what the detail screen shows.
        push("系统升级公告", "今晚 23:00 至 24:00 系统维护", "{\"msgType\":1001,\"msgId\":21}");
        push("优惠券到账", "", "{\"msgType\":3001,\"msgId\":22}");
        UserMessageListActivity list = Robolectric.buildActivity(UserMessageListActivity.class).setup().get();

        TabLayout tabs = list.findViewById(R.id.tabs);
        // Tab 1 holds the public list, where the 1001 message is listed.
        tabs.getTabAt(1).select();
        itemAt(list.findViewById(R.id.public_message_list_recycler_view), 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("今晚 23:00 至 24:00 系统维护",
                ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());

        tabs.getTabAt(0).select();
        // A long press on a personal row asks for confirmation with a ConfirmDialog before
        // deleting.
        itemAt(list.findViewById(R.id.personal_message_list_recycler_view), 0).performLongClick();
        idleUntil(() -> findFragment(list, ConfirmDialog.class) != null);
        findFragment(list, ConfirmDialog.class).requireView().findViewById(R.id.positive_btn).performClick();
        // Of the two stored messages only the 1001 one remains, so the deleted personal row held
        // the 3001 message.
        List<PushMessage> left = stored();
        assertEquals(1, left.size());
        assertEquals(1001, (int) left.get(0).getMsgType());
    }

    @Test
    public void notificationOfAFeedbackReplyOpensThatRecord() {
        // The content argument carries the record id as JSON; the notification's intent opens that
        // record.
        push("您的反馈有了回复", "{\"recordId\":1}", "{\"msgType\":8001,\"msgId\":31}");
        Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The PendingIntent's saved intent shows which screen the notification would start.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(FeedbackRecordDetailActivity.class.getName(), open.getComponent().getClassName());

        FeedbackRecordDetailActivity detail = Robolectric.buildActivity(FeedbackRecordDetailActivity.class, open)
                .setup().get();
        TextView reply = detail.findViewById(R.id.reply_content_tv);
        // The reply text is loaded from the stub, so it is awaited before the check.
        idleUntil(() -> reply.getText().length() > 0);
        assertEquals("感谢反馈，已通知停车场更换指示牌", reply.getText().toString());
    }

    @Test
    public void messageTypeChoosesTheScreen() {
        assertEquals(ParkRecordDetailActivity.class.getName(),
                screenOf(4001, "{\"uniqueId\":\"R202405010001\",\"recordId\":1,\"parkId\":1}"));
        // The same type without record JSON falls back to the message list.
        assertEquals(UserMessageListActivity.class.getName(), screenOf(4001, ""));
        assertEquals(MessageDetailActivity.class.getName(), screenOf(1001, "公告"));
        assertEquals(UserBagListActivity.class.getName(), screenOf(2001, ""));
        assertEquals(UserCouponListActivity.class.getName(), screenOf(3002, ""));
        assertEquals(LockListActivity.class.getName(), screenOf(10006, ""));
        // Without a recordId in the content, this type also falls back to the list.
        assertEquals(UserMessageListActivity.class.getName(), screenOf(8001, "{}"));
        // A type with no screen of its own opens the message list.
        assertEquals(UserMessageListActivity.class.getName(), screenOf(7001, ""));
    }

    /** The screen the app opens for a message of the type with the content */
    private static String screenOf(int type, String content) {
        // Only the type and the content vary; the other constructor arguments stay fixed.
        PushMessage m = new PushMessage(null, type, 1L, "2024-05-01 08:00:00", "", 0, "t", content, 1L);
        return RecordUtils.createMessageIntent(app(), m, false).getComponent().getClassName();
    }

    /** A custom message pushed to this phone, handled by the app's receiver */
    private static void push(String title, String content, String extra) {
        JPushInterface.deliverMessage(app(), title, content, extra);
        // Runs the main looper so the receiver's work on it has finished before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<PushMessage> stored() {
        return DatabaseManager.getInstance(app()).getSession().getMessageDao().loadAll();
    }

    private static View itemAt(RecyclerView rv, int position) {
        idleUntil(() -> {
            // The list is measured and laid out by hand on each poll at 1080 by 1920, so holders
            // get bound even when no pass has run.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
