/*
 * Reads one push message and its entry flag from the arguments in onCreate, records an analytics
 * label for how the screen was opened, and fills the title, time and content views in
 * onCreateView.
 */
package com.hikvision.park.user.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.common.third.greendao.entity.PushMessage;
import com.hikvision.park.datong.R;

/**
 * Shows one push message: its title, time and content. The message comes from the arguments,
 * which hold the extras RecordUtils put into the intent.
 */
public class MessageDetailFragment extends BaseFragment {

    private PushMessage message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments count as the message-list entry, and message stays null.
        boolean fromNotification = false;
        if (arguments != null) {
            message = (PushMessage) arguments.getSerializable("message");
            fromNotification = arguments.getBoolean("notification_flag", false);
        }
        // The label tells a notification entry apart from a message-list entry.
        Analytics.recordEventLabel(getActivity(), "msg_details", fromNotification ? "通知入口" : "消息列表入口");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        // Without a message the screen stays empty.
        if (message != null) {
            ((TextView) view.findViewById(R.id.title_tv)).setText(message.getTitle());
            ((TextView) view.findViewById(R.id.time_tv)).setText(message.getMsgTime());
            ((TextView) view.findViewById(R.id.content_tv)).setText(message.getContent());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again on every resume.
        setToolbarTitle(getString(R.string.message_detail));
    }
}
