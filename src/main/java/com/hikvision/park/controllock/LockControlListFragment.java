/*
 * Lists the user's parking locks and opens the control screen for the one tapped. Each onResume
 * sets the title and asks LockControlListPresenter to load. The showLockList callback rebuilds the
 * adapter with one delegate for lock type 1 and one for type 2, wrapped so that an empty list
 * shows a placeholder layout. Each delegate stores its HikLock as the row view's tag; the click
 * listener reads it back and sends it to ControlLockActivity inside a "bundle" extra under
 * "hik_lock".
 */
package com.hikvision.park.controllock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

public class LockControlListFragment extends BaseMvpFragment<LockControlListPresenter> implements LockControlListView {
    /**
     * Assigned in onCreateView; showLockList relies on it being set.
     */
    private RecyclerView recyclerView;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public LockControlListPresenter createPresenter() {
        return new LockControlListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_lock_list, container, false);
        recyclerView = view.findViewById(R.id.lock_list_recycler_view);

        return view;
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.control_lock));
        super.onResume();
        // Loading on every resume refreshes the list when the user comes back from the control
        // screen.
        presenter.loadLockList();
    }

    @Override
    public void showLockList(List<HikLock> locks) {
        // This runs on every load, so the divider decoration is added only once.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        }
        // A new adapter over the given list replaces the previous one on each load.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), locks);
        //蓝牙锁布局
        adapter.addItemViewDelegate(new BtLockItemDelegate());
        //云锁布局
        adapter.addItemViewDelegate(new ZigbeeLockItemDelegate());
        adapter.setOnItemClickListener(itemClickListener);
        // EmptyWrapper shows empty_view_for_lock_list when locks is empty and otherwise defers to
        // the adapter.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_lock_list);
        recyclerView.setAdapter(emptyWrapper);
    }

    private MultiItemTypeAdapter.OnItemClickListener itemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // Both delegates set this tag in convert, so it is the lock bound to the tapped row.
            HikLock lock = (HikLock) view.getTag();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), ControlLockActivity.class);
            // The key and the extra name must match ControlLockFragment.onCreate and
            // ControlLockActivity.initView, or the control screen throws when it opens.
            bundle.putSerializable("hik_lock", lock);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // Long presses are not consumed.
            return false;
        }

    };
    /**
     * 蓝牙锁
     */
    private class BtLockItemDelegate implements ItemViewDelegate<HikLock> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.bt_lock_item_layout;
        }

        @Override
        public boolean isForViewType(HikLock item, int position) {
            // Only lock type 1 uses this layout.
            return item.getLockType() == 1 ? true : false;
        }

        @Override
        public void convert(ViewHolder holder, HikLock hikLock, int position) {
            holder.setText(R.id.lock_alias_tv, hikLock.getLockAlias());
            holder.setText(R.id.lock_address_tv, hikLock.getLockAddr());
            // The tag is set here so itemClickListener can recover the lock.
            holder.getConvertView().setTag(hikLock);
            // A null busiType clears the business-type text.
            if (hikLock.getBusiType() == null) {
                holder.setText(R.id.lock_busi_type_tv, "");
                return;
            }
            // busiType 1, 2 and 3 map to the private, bag and book labels; any other value sets no
            // text.
            switch (hikLock.getBusiType()) {
                case 1:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_private));
                    break;
                case 2:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_bag));
                    break;
                case 3:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_book));
                default:
                    break;
            }
        }
    }

    /**
     * 云锁
     */
    private class ZigbeeLockItemDelegate implements ItemViewDelegate<HikLock> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.zigbee_lock_item_layout;
        }

        @Override
        public boolean isForViewType(HikLock item, int position) {
            // Only lock type 2 uses this layout.
            return item.getLockType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, HikLock lock, int position) {
            holder.setText(R.id.berth_number_tv, lock.getBerthNo());
            holder.setText(R.id.parking_name_tv, lock.getParkingName());
            // itemClickListener reads this tag back to get the lock.
            holder.getConvertView().setTag(lock);
            // A null busiType clears the business-type text, as in the Bluetooth delegate.
            if (lock.getBusiType() == null) {
                holder.setText(R.id.lock_busi_type_tv, "");
                return;
            }
            // Same busiType labels as the Bluetooth rows.
            switch (lock.getBusiType()) {
                case 1:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_private));
                    break;
                case 2:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_bag));
                    break;
                case 3:
                    holder.setText(R.id.lock_busi_type_tv, getString(R.string.busi_book));
                default:
                    break;
            }
        }
    }
}
