/*
 * Shows one plate's deduction methods as a drag-sortable list with an on/off switch, and saves the
 * result when the user leaves with back. shouldLoadData asks the presenter to load by plateId, and
 * the presenter answers through showDeductions, which fills the list and attaches drag handling. A
 * drag goes from TouchCallback to onItemMove and on to the presenter, which reorders its list and
 * calls notifyItemMoved to redraw. On back, handleBackKey passes the switch state to the
 * presenter, which finishes the activity through closeView whether it saves or not.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.cloud.api.bean.Deduction;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description
 * 车辆自动抵扣排序界面
 */
public class DeductionSortFragment extends BaseMvpFragment<DeductionSortPresenter> implements DeductionSortView,
        DeductionItemMoveListener {

    Unbinder unbinder;

    @BindView(R.id.on_off_chk)
    CheckBox mOnOffChk;

    @BindView(R.id.deduction_list_recycler_view)
    RecyclerView mDeductionListRecyclerView;

    @BindView(R.id.deduction_list_layout)
    LinearLayout mDeductionListLayout;

    @BindView(R.id.active_tip)
    TextView mActiveTipTv;

    private int plateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays 0 when no arguments were set; DeductionSortActivity always supplies
            // "plate_id".
            plateId = arguments.getInt("plate_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_deduction_sort, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views and the switch
        // listener.
        unbinder = ButterKnife.bind(this, inflate);
        mDeductionListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeductionListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0,
                0));
        return inflate;
    }

    @OnCheckedChanged(R.id.on_off_chk)
    public void onCheckStateChanged(boolean check) {
        // Switch on shows the sortable list and hides the inactive tip; switch off does the
        // reverse.
        mDeductionListLayout.setVisibility(check ? View.VISIBLE : View.GONE);
        mActiveTipTv.setVisibility(check ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean handleBackKey() {
        // Consumes back; the activity closes only when the presenter calls closeView, after any
        // save request has finished.
        presenter.saveDeductionSort(plateId, mOnOffChk.isChecked());
        return true;
    }

    @Override
    public boolean shouldLoadData() {
        presenter.loadDeductions(plateId);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.deduction_order));
    }

    @Override
    public DeductionSortPresenter createPresenter() {
        return new DeductionSortPresenter();
    }

    @Override
    public void showDeductions(boolean isActive, List<Deduction> deductions) {
        // setChecked triggers onCheckStateChanged only when the state actually changes, so the
        // same visibility rules are also applied directly below.
        mOnOffChk.setChecked(isActive);
        mOnOffChk.setVisibility(View.VISIBLE);
        mDeductionListLayout.setVisibility(isActive ? View.VISIBLE : View.GONE);
        mActiveTipTv.setVisibility(isActive ? View.GONE : View.VISIBLE);
        CommonAdapter<Deduction> adapter = new CommonAdapter<Deduction>(getActivity(), R.layout
                .deduction_sort_list_item_layout, deductions) {
            @Override
            protected void convert(ViewHolder holder, Deduction deduction, int i) {
                holder.setText(R.id.deduction_name_tv, deduction.getDeductionName());
            }
        };
        mDeductionListRecyclerView.setAdapter(adapter);
        // Long-press drags are reported through TouchCallback to onItemMove.
        new ItemTouchHelper(new TouchCallback(this)).attachToRecyclerView(mDeductionListRecyclerView);
    }

    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        // Called by the presenter only after a bounds-checked swap, so the adapter set in
        // showDeductions is already present.
        mDeductionListRecyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The result is not used by TouchCallback, so true is returned unconditionally.
        presenter.swapDeductions(fromPosition, toPosition);
        return true;
    }
}
