/*
 * Shows the paid parking records as a paged list. onCreateView binds the views and sets up the
 * list, and shouldLoadData asks the presenter for the first page. The presenter answers with
 * showRecords once, then with onDataSetChanged for later pages or reloads. The adapter stack is a
 * CommonAdapter inside an EmptyWrapper, which shows a tip when the list is empty. That sits inside
 * a LoadMoreWrapper whose footer requests the next page and switches to a no-more text at the end.
 * Tapping a row opens ParkRecordDetailActivity.
 */
package com.hikvision.park.user.park.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

/**
 * 缴费记录列表
 */
public class ParkingPayRecordListFragment extends
    BaseMvpFragment<ParkingPayRecordListPresenter> implements
    ParkingPayRecordListView {

  @BindView(R.id.parking_record_list_rv)
  RecyclerView mParkingRecordListRv;

  /**
   * Set in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
  /**
   * Footer kept so showNoMore can change its text; it is set only in showRecords.
   */
  private View loadMoreView;

  private void bindRecordItem(ViewHolder holder, ParkRecordInfo data) {
    holder.setVisible(R.id.title_tv, false);
    holder.setText(R.id.park_in_time_tv, data.getParkStartTime());
    holder.setText(R.id.plate_num_tv, data.getPlateNo());
    holder.setText(R.id.park_name_tv, data.getParkingName());
    holder.setText(R.id.park_total_time_tv,
        getString(R.string.park_time_colon, data.getParkPeriodTime()));
    Integer shouldPayTotal = data.getShouldPayTotal();
    String feeStr;
    // A null fee gives an empty string and 0 gives the free label; any other amount gives the rmb
    // sign followed by AmountUtils.fen2yuan of it.
    if (shouldPayTotal == null) {
      feeStr = "";
    } else if (shouldPayTotal == 0) {
      feeStr = getString(R.string.free);
    } else {
      feeStr = getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
    }
    holder.setText(R.id.fee_tv, feeStr);
    // Every row gets the finished label, whatever the record's own state is.
    holder.setText(R.id.park_state_tv, getString(R.string.finished));
  }

  @Override
  public boolean shouldLoadData() {
    // Starts the first page load with start id 0, then returns false.
    presenter.loadRecords(0);
    return false;
  }

  @Override
  public ParkingPayRecordListPresenter createPresenter() {
    return new ParkingPayRecordListPresenter();
  }

  /**
   * Passes the identifying ids and a finished flag in a nested bundle under the "bundle" key;
   * is_finished is true only when getIsFinished() is 1.
   */
  public void openRecordDetail(ParkRecordInfo recordInfo) {
    final Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
    final Bundle bundle = new Bundle();
    bundle.putString("unique_id", recordInfo.getUniqueId());
    bundle.putLong("park_id", recordInfo.getParkId());
    bundle.putLong("record_id", recordInfo.getRecordId());
    bundle.putBoolean("is_finished", recordInfo.getIsFinished() == 1);
    intent.putExtra("bundle", bundle);
    getActivity().startActivity(intent);
  }

  @Override
  public void onDataSetChanged() {
    // The adapter is the LoadMoreWrapper set in showRecords, so this must not run before that.
    mParkingRecordListRv.getAdapter().notifyDataSetChanged();
  }

  @Override
  public void showRecords(final List<ParkRecordInfo> records) {
    // The adapter holds the presenter's own list, so later additions appear on onDataSetChanged
    // without a new adapter.
    CommonAdapter<ParkRecordInfo> commonAdapter = new CommonAdapter<ParkRecordInfo>(getActivity(),
        R.layout.park_record_list_item_layout, records) {
      @Override
      protected void convert(ViewHolder holder, ParkRecordInfo data,
          int pos) {
        bindRecordItem(holder, data);
      }
    };
    commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
        // Indexes the same list that the adapter shows.
        openRecordDetail(records.get(i));
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
        // Long presses are not consumed.
        return false;
      }
    });
    EmptyWrapper<ParkRecordInfo> emptyWrapper = new EmptyWrapper<>(commonAdapter);
    View emptyView = LayoutInflater.from(getContext())
        .inflate(R.layout.empty_view_for_park_record_list, mParkingRecordListRv, false);
    ((TextView) emptyView.findViewById(R.id.empty_tip_tv)).setText(R.string.no_payment_record);
    emptyWrapper.setEmptyView(emptyView);
    LoadMoreWrapper<ParkRecordInfo> loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
    // Inflated without a parent because the wrapper places it as a footer.
    loadMoreView = LayoutInflater.from(getActivity())
        .inflate(R.layout.load_more, null, false);
    loadMoreWrapper.setLoadMoreView(loadMoreView);
    loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // The presenter decides whether to fetch another page or call showNoMore.
        presenter.loadNextPage();
      }
    });
    mParkingRecordListRv.setAdapter(loadMoreWrapper);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_parking_pay_record_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    mParkingRecordListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mParkingRecordListRv.addItemDecoration(
        new RecyclerViewDivider(getActivity(), 0, 0, 0));
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound RecyclerView field; it needs the bind made in onCreateView.
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title is set again on every resume.
    setToolbarTitle(getString(R.string.payment_record));
  }

  @Override
  public void showNoMore() {
    // Relies on showRecords having run, since loadMoreView is null before that.
    TextView loadMoreTv = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
    loadMoreTv.setText(R.string.no_more);
  }
}
