/*
 * Callbacks the presenter uses to drive the list screen: first display, detail navigation,
 * refreshes and end of list.
 */
package com.hikvision.park.customerservice.reply.list;

import com.cloud.api.bean.Feedback;

import java.util.List;

interface FeedbackRecordListView {

    void showRecords(List<Feedback> feedbacks);

    void openRecordDetail(Long recordId);

    void notifyDataChanged();

    void showNoMore();
}
