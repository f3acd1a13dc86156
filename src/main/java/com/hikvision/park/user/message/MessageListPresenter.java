/*
 * Shows the current user's locally stored push messages as two lists: messages of type 1001 in the
 * public list and every other type in the personal list. Each list is read from the database
 * newest first, 20 rows per page. listMode records which list was loaded last, and loadMore,
 * onItemClick and deleteItem all act on that list, so one of the two load methods has to run
 * before them. Later pages follow on by timestamp, asking only for rows older than the last row
 * held. The two lists share one hasMore flag, which each load overwrites.
 */
package com.hikvision.park.user.message;

import android.content.Intent;
import android.os.Handler;

import androidx.core.app.NotificationManagerCompat;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.constant.CommonConstants;
import com.hikvision.park.common.third.greendao.DatabaseManager;
import com.hikvision.park.common.third.greendao.MessageDao;
import com.hikvision.park.common.third.greendao.entity.PushMessage;
import com.hikvision.park.common.user.RecordUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenter extends BasePresenter<UserMessageListView> {

    /**
     * Opened lazily by getMessageDao or in attachView. detachView closes it and sets it to null,
     * so the next DAO access gets a new one from DatabaseManager.getInstance.
     */
    private DatabaseManager daoManager;

    /**
     * Each personal message is paired with a flag from RecordUtils.hasDetailContent. onItemClick
     * ignores taps on rows whose flag is false.
     */
    private List<ModifierData<PushMessage, Boolean>> selectableMessages = new ArrayList<>();

    /**
     * Public-list messages in display order. When listMode is public, the positions passed to
     * onItemClick and deleteItem index this list.
     */
    private List<PushMessage> messages = new ArrayList<>();

    /**
     * Which list the last full load filled. It decides the branch taken in loadMore, onItemClick
     * and deleteItem.
     */
    private int listMode = CommonConstants.MESSAGE_LIST_PERSONAL;

    /**
     * True when the last query returned a 21st row, so at least one older row exists beyond those
     * held.
     */
    private boolean hasMore = false;

    /**
     * Reloads the first public page from scratch and drops whatever was held before.
     */
    public void loadSystemMessages() {
        listMode = CommonConstants.MESSAGE_LIST_PUBLIC;
        messages.clear();
        MessageDao dao = getMessageDao();
        // One row more than a page is fetched to tell whether further pages exist
        List<PushMessage> newMessages = dao.queryBuilder()
                .where(MessageDao.Properties.UserId.eq(accountManager.getUserId()), MessageDao.Properties.MsgType.eq(1001))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();
        // Example: a query that returns 21 rows sets hasMore, removes index 20 and shows 20 rows.
        // A query that returns 7 rows shows all 7 and then the no-more state.
        if (newMessages != null) {
            hasMore = newMessages.size() > 20;
            if (hasMore) {
                newMessages.remove(20);
            }
            messages.addAll(newMessages);
        } else {
            hasMore = false;
        }
        // The view may already be detached here; the data is still kept for a later reattach.
        if (getAttachedView() != null) {
            getAttachedView().showPublicList(messages);
            if (!hasMore) {
                getAttachedView().showPublicNoMore();
            }
        }
    }


    /**
     * Same paging as loadSystemMessages, but for every message type except 1001, and each row is
     * wrapped with its detail flag before it is shown.
     */
    public void loadNormalMessages() {
        listMode = CommonConstants.MESSAGE_LIST_PERSONAL;
        selectableMessages.clear();
        MessageDao dao = getMessageDao();
        List<PushMessage> newMessages = dao.queryBuilder()
                .where(MessageDao.Properties.UserId.eq(accountManager.getUserId()), MessageDao.Properties.MsgType.notEq(1001))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();
        if (newMessages != null) {
            hasMore = newMessages.size() > 20;
            if (hasMore) {
                newMessages.remove(20);
            }
            selectableMessages.addAll(toSelectable(newMessages));
        } else {
            hasMore = false;
        }
        if (getAttachedView() != null) {
            getAttachedView().showNotificationList(selectableMessages);
            if (!hasMore) {
                getAttachedView().showPersonalNoMore();
            }
        }
    }

    /**
     * When hasMore is false this only shows the no-more state and does not query the database.
     */
    public void loadMore() {
        if (listMode == CommonConstants.MESSAGE_LIST_PERSONAL) {
            if (hasMore) {
                loadMoreNormal();
            } else {
                getAttachedView().showPersonalNoMore();
            }
        } else {
            if (hasMore) {
                loadMoreSystem();
            } else {
                getAttachedView().showPublicNoMore();
            }
        }
    }

    /**
     * The next page is keyed on the msgTime of the last held row with a strict less-than, so a row
     * whose timestamp equals that boundary is not returned.
     */
    private void loadMoreNormal() {
        // With nothing loaded there is no last timestamp to page from.
        if (selectableMessages.isEmpty()) {
            return;
        }
        MessageDao dao = getMessageDao();
        ModifierData<PushMessage, Boolean> last = selectableMessages.get(selectableMessages.size() - 1);
        List<PushMessage> newMessages = dao.queryBuilder()
                .where(MessageDao.Properties.UserId.eq(accountManager.getUserId()), MessageDao.Properties.MsgType.notEq(1001),
                        MessageDao.Properties.MsgTime.lt(last.getData().getMsgTime()))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();
        // The query has already run; if the view is gone, its rows are discarded and hasMore is
        // left unchanged.
        if (getAttachedView() == null) {
            return;
        }
        // An empty result also ends paging, even when the previous page reported more.
        if (newMessages != null && !newMessages.isEmpty()) {
            hasMore = newMessages.size() > 20;
            if (hasMore) {
                newMessages.remove(20);
            }
            selectableMessages.addAll(toSelectable(newMessages));
            // The refresh is posted to a Handler on the calling thread's Looper, so it runs after
            // the current call returns rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (getAttachedView() != null) {
                        getAttachedView().refreshNotificationList();
                    }
                }
            });
        } else {
            hasMore = false;
            getAttachedView().showPersonalNoMore();
        }
    }

    /**
     * Mirrors loadMoreNormal for the public list, using the msgTime of the last public message as
     * the boundary.
     */
    private void loadMoreSystem() {
        if (messages.isEmpty()) {
            return;
        }
        MessageDao dao = getMessageDao();
        PushMessage last = messages.get(messages.size() - 1);
        List<PushMessage> newMessages = dao.queryBuilder()
                .where(MessageDao.Properties.UserId.eq(accountManager.getUserId()), MessageDao.Properties.MsgType.eq(1001),
                        MessageDao.Properties.MsgTime.lt(last.getMsgTime()))
                .orderDesc(MessageDao.Properties.MsgTime)
                .limit(21)
                .list();
        if (getAttachedView() == null) {
            return;
        }
        if (newMessages != null && !newMessages.isEmpty()) {
            hasMore = newMessages.size() > 20;
            if (hasMore) {
                newMessages.remove(20);
            }
            messages.addAll(newMessages);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (getAttachedView() != null) {
                        getAttachedView().refreshPublicList();
                    }
                }
            });
        } else {
            hasMore = false;
            getAttachedView().showPublicNoMore();
        }
    }


    /**
     * position indexes the list of the current mode. A personal row whose flag is false is ignored
     * and stays unread. Otherwise the message is marked read before any navigation.
     */
    public void onItemClick(int position) {
        PushMessage pm;
        if (listMode == CommonConstants.MESSAGE_LIST_PUBLIC) {
            pm = messages.get(position);
        } else {
            if (!selectableMessages.get(position).getMod()) {
                return;
            }
            pm = selectableMessages.get(position).getData();
        }
        markRead(pm);
        // Three message types open a fixed mini program page. Every other type gets an Intent from
        // RecordUtils.createMessageIntent.
        switch (pm.getMsgType()) {
            case 11002: {
                getAttachedView().launchMiniProgram("YOUR_MINI_PROGRAM_ORIGINAL_ID", "pages/offlinePark/offlinePark");
                break;
            }
            case 11003: {
                getAttachedView().launchMiniProgram("YOUR_MINI_PROGRAM_ORIGINAL_ID", "pages/magnetism/index");
                break;
            }
            case 11004:{
                getAttachedView().launchMiniProgram("YOUR_MINI_PROGRAM_ORIGINAL_ID", "pages/operate/index");
                break;
            }
            default: {
                Intent intent = RecordUtils.createMessageIntent(getContext(), pm, false);
                getAttachedView().startIntent(intent);
                break;
            }
        }
    }

    /**
     * Only state 0 is changed to 1. A message already in any other state causes no database write.
     */
    private void markRead(PushMessage message) {
        if (message.getMsgState() == 0) {
            message.setMsgState(1);
            getMessageDao().update(message);
        }
    }

    /**
     * Builds a new list in input order, pairing each message with RecordUtils.hasDetailContent.
     */
    private List<ModifierData<PushMessage, Boolean>> toSelectable(List<PushMessage> pmList) {
        List<ModifierData<PushMessage, Boolean>> ret = new ArrayList<>();
        for (PushMessage pm : pmList) {
            ret.add(new ModifierData<>(pm, RecordUtils.hasDetailContent(pm)));
        }
        return ret;
    }

    /**
     * 获取MessageDao实例
     */
    private MessageDao getMessageDao() {
        // Reacquires the manager if detachView has cleared it.
        if (daoManager == null) daoManager = DatabaseManager.getInstance(getContext());
        return daoManager.getSession().getMessageDao();
    }

    @Override
    protected void detachView() {
        super.detachView();
        // After closeAll the field is cleared, so attachView or getMessageDao must fetch a fresh
        // instance before the next query.
        daoManager.closeAll();
        daoManager = null;
    }

    @Override
    protected void attachView(UserMessageListView view) {
        super.attachView(view);
        // Also replaces a manager that is still referenced but reports that it is closed.
        if (daoManager == null || !daoManager.isOpen()) {
            daoManager = DatabaseManager.getInstance(getContext());
        }
    }

    public void checkNotificationEnabled() {
        boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        // The tip is shown only when notifications are off for the app and the stored close flag
        // is still false (false when absent). Every other case hides it.
        if (!enabled && !(boolean) SPUtils.get(getContext(), "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG", false)) {
            getAttachedView().setNotificationTipVisible(true);
        } else {
            getAttachedView().setNotificationTipVisible(false);
        }
    }

    /**
     * The row is removed from memory and the view refreshed before the database delete. position
     * indexes the list of the current mode.
     */
    public void deleteItem(int position) {
        PushMessage message;
        if (listMode == CommonConstants.MESSAGE_LIST_PUBLIC) {
            message = messages.get(position);
            messages.remove(position);
            getAttachedView().refreshPublicList();
        } else {
            message = selectableMessages.get(position).getData();
            selectableMessages.remove(position);
            getAttachedView().refreshNotificationList();
        }
        MessageDao dao = getMessageDao();
        dao.delete(message);
    }
}
