/*
 * Lists the user's locks and lets them open, delete or add a lock. The presenter loads the first
 * page and pushes it to showLocks, which builds the adapter. A tap opens the detail screen, and a
 * long press asks for confirmation before deleting; a successful delete reloads the list. The
 * menu's add item opens the QR scanner. The host activity sets pendingRefresh, and the next
 * onResume turns it into one reload.
 */
package com.hikvision.park.adminlock.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.adminlock.detail.LockDetailActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.qrcode.ScanQRCodeActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class LockListFragment extends BaseMvpFragment<LockListPresenter> implements LockListView {

    private boolean pendingRefresh;
    private ConfirmDialog confirmDialog;
    private RecyclerView recyclerView;
    /**
     * Both handlers read the lock from the row's tag, which bindLockItem sets on every bound row.
     */
    private MultiItemTypeAdapter.OnItemClickListener itemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            //跳转到锁详情页
            Intent intent = new Intent();
            HikLock lock = (HikLock) view.getTag();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), LockDetailActivity.class);
            // The detail screen gets only the lock code, stored under "hik_lock_code" inside a
            // nested bundle passed as the "bundle" extra.
            bundle.putSerializable("hik_lock_code", lock.getLockCode());
            intent.putExtra("bundle", bundle);
            getActivity().startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            final HikLock lock = (HikLock) view.getTag();
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setContent(getString(R.string.confirm_delete_lock));
            dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                @Override
                public void getChooseResult(boolean isConfirmed) {
                    // Cancelling does nothing. On confirm, the presenter shows a toast and reloads
                    // the list once the delete request succeeds.
                    if (isConfirmed) {
                        presenter.deleteLock(lock.getLockCode());
                    }
                }
            });
            dialog.show(getChildFragmentManager(), null);
            // Returning true consumes the long press, so it is not also handled as a tap.
            return true;
        }
    };

    /**
     * Starts the first load here, and the result arrives later through showLocks.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.loadLocks();
        return true;
    }

    @Override
    public LockListPresenter createPresenter() {
        return new LockListPresenter();
    }

    public void markPendingRefresh() {
        this.pendingRefresh = true;
    }

    /**
     * The online-state icon is always hidden. The share tag shows only when the lock's role type
     * equals 2.
     */
    private void bindLockItem(ViewHolder holder, HikLock lock){
        holder.setVisible(R.id.lock_online_state_img, false);
        holder.setText(R.id.lock_alias_tv, lock.getLockAlias());
        holder.setText(R.id.lock_address_tv, lock.getLockAddr());
        // The tag is how the click listeners find which lock a row holds.
        holder.getConvertView().setTag(lock);
        holder.setVisible(R.id.share_tag_tv, lock.getRoleType() == 2);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.delete_lock_success, true);
    }

    /**
     * Each call builds a new adapter chain. The layout manager is replaced each time, and a
     * divider decoration is added only when the list has none yet.
     */
    @Override
    public void showLocks(List<HikLock> locks) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        }

        CommonAdapter<HikLock> adapter = new CommonAdapter<HikLock>(getActivity(), R.layout.user_lock_list_item_layout, locks) {
            @Override
            protected void convert(ViewHolder holder, HikLock lock, int index) {
                bindLockItem(holder, lock);
            }
        };
        adapter.setOnItemClickListener(itemClickListener);
        // The empty view replaces the list when locks is empty. The outer load-more wrapper then
        // adds a fixed footer reading "no more", because only one page is ever requested.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_lock_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(view);
        TextView textView = (TextView) view.findViewById(R.id.load_more_tv);
        textView.setText(R.string.no_more);

        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the menu from holding items inflated earlier, so add_lock appears
        // only once.
        menu.clear();
        inflater.inflate(R.menu.add_lock,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.add_lock:
            {
                openScanQRCode();
                return true;
            }
            default:
                // Returning false leaves other items to other handlers.
                return false;
        }
    }

    private void openScanQRCode() {
        Intent intent = new Intent(getActivity(), ScanQRCodeActivity.class);
        Bundle bundle = new Bundle();
        // Tells the scanner which kind of scan this is, under the key "scan_business_type".
        bundle.putInt("scan_business_type", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_admin_lock_list, container, false);
        // showLocks uses this field, so the view must exist before a load result arrives.
        recyclerView = (RecyclerView) view.findViewById(R.id.lock_list_recycler_view);
        return view;
    }


    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.parking_lock));
        super.onResume();

        // While the confirm dialog is visible, the pending refresh is kept for a later resume.
        if (this.confirmDialog != null && this.confirmDialog.isVisible()) {
            return;
        }

        if (this.pendingRefresh) {
            // The flag is cleared before loading, so each onNewIntent causes at most one reload.
            this.pendingRefresh = false;
            this.presenter.loadLocks();
        }
    }
}
