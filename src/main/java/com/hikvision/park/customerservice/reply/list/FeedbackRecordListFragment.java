/*
 * Shows the user's feedback records in a paged list and passes user actions to
 * FeedbackRecordListPresenter. shouldLoadData asks the presenter for the first page, and the
 * presenter answers once with showRecords, passing its own records list. After that, the presenter
 * changes that list and calls notifyDataChanged. Scrolling to the end asks the presenter for the
 * next page, which either loads more or calls showNoMore. Tapping a row makes the presenter look
 * up the record id, which comes back through openRecordDetail.
 */
package com.hikvision.park.customerservice.reply.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Feedback;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * 反馈记录列表
 */
public class FeedbackRecordListFragment extends BaseMvpFragment<FeedbackRecordListPresenter>
        implements FeedbackRecordListView {

    private View loadMoreView;//加载更多view
    private RecyclerView recyclerView;

    @Override
    public FeedbackRecordListPresenter createPresenter() {
        return new FeedbackRecordListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_record_list, container, false);
        recyclerView = view.findViewById(R.id.feedback_record_list_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the whole adapter chain once per first-page load. loadMoreView and the RecyclerView
     * adapter exist only after this runs, and both showNoMore and notifyDataChanged depend on
     * that.
     */
    @Override
    public void showRecords(List<Feedback> feedbacks) {
        CommonAdapter<Feedback> commonAdapter =
                new CommonAdapter<Feedback>(getActivity(), R.layout.feedback_record_list_item_layout,
                        feedbacks) {

                    @Override
                    protected void convert(ViewHolder holder, Feedback feedback, int pos) {
                        holder.setText(R.id.feedback_title_tv, feedback.getFeedback());
                        holder.setText(R.id.feedback_time, feedback.getCreateTime());
                        TextView replyStateTv = (TextView) holder.getView(R.id.reply_state_tv);
                        // Only an isReplied value of exactly 1 counts as replied: 1 gives the
                        // see-reply text in the accent color, while 0 or any other value gives the
                        // no-reply text in light gray.
                        boolean hasReply = feedback.getIsReplied() == 1;
                        replyStateTv.setText(hasReply ? getString(R.string.see_the_reply) : getString(R.string.no_reply));
                        replyStateTv.setTextColor(getResources().getColor(hasReply ? R.color.colorAccent : R.color.form_light_gray));
                    }
                };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                //跳转
                presenter.openRecordDetail(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // The item adapter is wrapped first by EmptyWrapper, which shows the empty-list layout,
        // then by LoadMoreWrapper, which adds loadMoreView after the rows. The outer wrapper is
        // the adapter the RecyclerView gets.
        EmptyWrapper<Feedback> emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_feedback_list);
        LoadMoreWrapper<Feedback> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter loads the page after the last record id when hasNextPage is 1;
                // otherwise it calls showNoMore.
                presenter.getNextPage();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void openRecordDetail(Long recordId) {
        // The detail screen receives the id under the key record_id.
        Intent intent = new Intent(getActivity(), FeedbackRecordDetailActivity.class)
                .putExtra("record_id", recordId);
        startActivity(intent);
    }

    @Override
    public boolean shouldLoadData() {
        // Each call requests the first page with cursor 0. If records are already held, the
        // presenter clears and replaces them instead of building a new adapter.
        presenter.getRecordList(0L);
        return false;
    }

    @Override
    public void showNoMore() {
        ((TextView) loadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }

    @Override
    public void notifyDataChanged() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.feedback_record));
    }
}
