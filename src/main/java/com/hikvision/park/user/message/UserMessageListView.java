package com.hikvision.park.user.message;

import android.content.Intent;

import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.third.greendao.entity.PushMessage;

import java.util.List;

/**
 * Screen side of the message list. MessageListPresenter hands over the personal list (each message
 * paired with its clickable flag) and the public list; the show methods set up a list, and the
 * refresh methods redraw it after a page is appended or a row deleted.
 */
interface UserMessageListView {

    void showNotificationList(List<ModifierData<PushMessage, Boolean>> messages);

    void refreshNotificationList();

    void showPersonalNoMore();

    void showPublicList(List<PushMessage> messages);

    void refreshPublicList();

    void showPublicNoMore();

    /**
     * 显示或隐藏通知未开启提示
     */
    void setNotificationTipVisible(boolean visible);

    /**
     * 打开微信小程序页面
     */
    void launchMiniProgram(String userName, String path);

    void startIntent(Intent intent);
}
