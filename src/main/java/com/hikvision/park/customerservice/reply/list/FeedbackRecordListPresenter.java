package com.hikvision.park.customerservice.reply.list;

import com.cloud.api.bean.Feedback;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 反馈记录列表presenter
 */
public class FeedbackRecordListPresenter extends BasePresenter<FeedbackRecordListView> {

    /**
     * Server flag for paging; 1 means more pages exist. It stays null until the first response
     * arrives.
     */
    private Integer hasNextPage;//是否还有下一页 1表示有
    /**
     * One list for the whole life of the presenter. The adapter holds this exact reference, so it
     * is cleared and refilled, never replaced.
     */
    private List<Feedback> records = new ArrayList<>();//反馈记录数据

    /**
     * 打开记录详情
     *
     * @param position RecyclerView的position
     */
    public void openRecordDetail(int position) {
        // The position comes from the adapter over this same list, so it indexes records directly.
        getAttachedView().openRecordDetail(records.get(position).getRecordId());
    }

    /**
     * 获取反馈记录列表
     *
     * @param since 上页最后一条记录id
     */
    public void getRecordList(Long since) {
        // Pages hold 20 items. Paging is keyed by the last record id, not by page number.
        requestSimple(apiClient.getFeedbackList(since, 20), result -> {
            List<Feedback> list = result.getList();
            hasNextPage = result.getHasNextPage();

            // since == 0 is a fresh load. It builds the adapter the first time, or replaces the
            // contents when the list already has items.
            if (since == 0) {
                if (records.size() == 0) {//第一页
                    records.addAll(list);
                    getAttachedView().showRecords(records);
                } else {//重新加载
                    // Clear before adding so a reload does not duplicate the first page.
                    records.clear();//先清空
                    records.addAll(list);
                    getAttachedView().notifyDataChanged();
                }
            } else {//加载更多
                // Appends the next page; for example, 20 items plus a page of 20 gives 40 rows.
                // A page is appended only if its cursor is still the last loaded record id.
                if (records.isEmpty() || !since.equals(records.get(records.size() - 1).getRecordId())) {
                    return;
                }
                records.addAll(list);
                getAttachedView().notifyDataChanged();
            }
        });
    }

    /**
     * 获取下一页数据
     */
    public void getNextPage() {
        // Only the value 1 allows another request; any other value shows "no more" in the footer.
        if (hasNextPage == 1) {//有下一页
            // Cursor is the id of the last loaded record. For example, after records with ids
            // ending at 981, the next call is getRecordList(981).
            getRecordList(records.get(records.size() - 1).getRecordId());
        } else {
            getAttachedView().showNoMore();
        }
    }
}
