/*
 * Displays the unpaid parking records for one plate as a list, with a per-record button that opens
 * the record detail screen. onCreate reads the three ids from the arguments, and shouldLoadData
 * hands them to ArrearsPresenter. The presenter then calls back into showArrearsList with the
 * records and the plate number. The first callback builds the list and its adapter, and later
 * callbacks only refresh it, because the presenter passes the same list object each time.
 */
package com.hikvision.park.park.arrears;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ArrearsRecord;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;

/**
 * A fragment for arrears list display.
 */

public class ArrearsFragment extends BaseMvpFragment<ArrearsPresenter> implements
        ArrearsView {
    @BindView(R.id.arrears_rl)
    RecyclerView mArrearsRl;
    @BindView(R.id.empty_tip_tv)
    TextView mEmptyTipTv;
    @BindView(R.id.empty_tip_layout)
    FrameLayout mEmptyTipLayout;
    @BindView(R.id.plate_no_tv)
    PlateNumTextView mPlateNoTv;
    Unbinder unbinder;
    /**
     * Query keys read from the arguments in onCreate; they stay null or 0 when no arguments were
     * set.
     */
    private String uniqueId;
    private long parkId;
    private long recordId;

    /**
     * Starts the arrears query with the ids from the arguments; the result arrives later through
     * showArrearsList.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.queryArrears(uniqueId, parkId, recordId);
        return true;
    }

    @Override
    public ArrearsPresenter createPresenter() {
        return new ArrearsPresenter();
    }

    @Override
    public void showArrearsList(final ArrayList<ArrearsRecord> arrearsRecords,
                                final String plateNo) {
        // An empty result hides the list and shows the tip layout instead, and a non-empty result
        // does the reverse.
        mArrearsRl.setVisibility(arrearsRecords.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyTipLayout.setVisibility(arrearsRecords.isEmpty() ? View.VISIBLE : View.GONE);
        // Once an adapter exists it already wraps the presenter's reused list, so a notify is
        // enough. The plate number and the divider are set only on the first call, which also
        // keeps the divider from being added twice.
        if (mArrearsRl.getAdapter() != null) {
            mArrearsRl.getAdapter().notifyDataSetChanged();
            return;
        }
        mEmptyTipTv.setText(R.string.no_arrears_list);
        mPlateNoTv.setText(plateNo);
        mArrearsRl.setLayoutManager(new LinearLayoutManager(getActivity()));
        mArrearsRl.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, 0, 0));
        CommonAdapter<ArrearsRecord> adapter =
                new CommonAdapter<ArrearsRecord>(getActivity(),
                        R.layout.arrears_list_item_layout, arrearsRecords) {
                    @Override
                    protected void convert(ViewHolder holder,
                                       final ArrearsRecord record, int position) {
                        // only the first item shows the plate info header
                        holder.setVisible(R.id.plate_info_layout, position == 0);
                        holder.setText(R.id.plate_no_tv, plateNo);
                        holder.setText(R.id.park_name_tv, record.getParkingName());
                        holder.setText(R.id.start_time_tv,
                                record.getParkStartTime());
                        holder.setText(R.id.park_in_time_tv,
                                record.getParkPeriodTime());
                        holder.setText(R.id.arrears_fee_tv,
                                getString(R.string.rmb_sign_format,
                                AmountUtils.fen2yuan(record.getShouldPayLeft())));
                        // The complaint button opens the detail screen for this row's record. It
                        // passes that record's own unique id and park id inside a bundle stored
                        // under the "bundle" extra key, not as top-level extras.
                        holder.setOnClickListener(R.id.bill_complain_btn,
                                new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(),
                                        ParkRecordDetailActivity.class);
                                Bundle data = new Bundle();
                                data.putString("unique_id",
                                        record.getUniqueId());
                                data.putLong("park_id",
                                        record.getParkId());
                                intent.putExtra("bundle", data);
                                startActivity(intent);
                            }
                        });
                    }
                };
        // EmptyWrapper swaps in the given empty view layout when the wrapped adapter has no items.
        EmptyWrapper wrapper = new EmptyWrapper(adapter);
        wrapper.setEmptyView(R.layout.empty_view_for_arrears_list);
        mArrearsRl.setAdapter(wrapper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uniqueId = args.getString("unique_id");
            parkId = args.getLong("park_id");
            recordId = args.getLong("record_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_arrears, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Kept hidden until the first result decides between the list and the empty tip.
        mArrearsRl.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the view fields are null from here until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreateView.
        setToolbarTitle(getString(R.string.arrears_list));
    }
}
