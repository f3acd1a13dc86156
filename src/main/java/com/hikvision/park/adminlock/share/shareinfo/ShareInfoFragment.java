/*
 * Lists the people a lock has been shared with, along with the lock's end date and the share count
 * against its limit, and lets the owner remove a person by long-pressing their row. The lock code
 * comes from the fragment arguments. On resume, if nothing is loaded yet, the presenter fetches
 * the share info and calls showShareInfo, then setTitleLayoutVisible depending on whether the list
 * has entries. A confirmed long-press asks the presenter to delete that person; the presenter
 * reports success and reloads the list through the same path.
 */
package com.hikvision.park.adminlock.share.shareinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikLockBeneficiary;
import com.cloud.api.bean.HikLockBeneficiaryShareInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

/**
 * 分享信息碎片
 */
public class ShareInfoFragment extends BaseMvpFragment<ShareInfoPresenter> implements ShareInfoView {

    /** 被分享人列表 */
    private RecyclerView beneficiaryRecyclerView;

    /** 门锁有效期截止日期 */
    private TextView endValidDateTv;

    /** 分享数量 */
    private TextView shareNumberTv;

    /** 门锁code */
    private String lockCode;
    /** 分享信息 */
    private HikLockBeneficiaryShareInfo shareInfo;
    /**
     * List header, hidden until the presenter reports a non-empty list.
     */
    private LinearLayout titleLayout;

    /** item点击回调 */
    private MultiItemTypeAdapter.OnItemClickListener itemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // The row's tag holds the beneficiary set in convert, so the long-pressed view maps
            // straight to its data without a lookup by position.
            HikLockBeneficiary beneficiary = (HikLockBeneficiary) view.getTag();
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setContent(getString(R.string.confirm_delete_lock_beneficiary, beneficiary.getBeneficiaryName()));
            confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
                @Override
                public void getChooseResult(boolean chooseResult) {
                    if (chooseResult) {
                        // The deletion result comes back through showDeleteSuccess, followed by a
                        // fresh load.
                        presenter.deleteBeneficiary(lockCode, beneficiary.getBeneficiaryId());
                    }
                }
            });
            confirmDialog.show(getChildFragmentManager(), null);
            return true;
        }
    };

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public void showShareInfo(HikLockBeneficiaryShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        // A divider decoration is added only when the list has none yet, so reloads do not stack them.
        beneficiaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (beneficiaryRecyclerView.getItemDecorationCount() == 0) {
            RecyclerViewDivider divider = new RecyclerViewDivider(getActivity(), 0, 0, 0);
            beneficiaryRecyclerView.addItemDecoration(divider);
        }
        // A new adapter is built on every load, so a reload replaces the whole list rather than
        // updating single rows.
        MultiItemTypeAdapter<HikLockBeneficiary> adapter = new CommonAdapter<HikLockBeneficiary>
                (getActivity(), R.layout.lock_beneficiary_item_layout, shareInfo.getList()) {
            @Override
            protected void convert(ViewHolder holder, final HikLockBeneficiary beneficiary, int position) {
                holder.setText(R.id.beneficiary_name_tv, beneficiary.getBeneficiaryName());
                // 设置tag为对应数据
                holder.getConvertView().setTag(beneficiary);
            }
        };
        adapter.setOnItemClickListener(itemClickListener);
        // EmptyWrapper shows the empty layout when the list has no entries. LoadMoreWrapper adds a
        // footer row, which here is fixed to the no-more text because no further pages are ever
        // requested.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_lock_sharer_list);
        LoadMoreWrapper wrapper = new LoadMoreWrapper<>(emptyWrapper);
        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        wrapper.setLoadMoreView(moreView);
        TextView loadMoreTextView = (TextView) moreView.findViewById(R.id.load_more_tv);
        loadMoreTextView.setText(R.string.no_more);

        beneficiaryRecyclerView.setAdapter(wrapper);
        endValidDateTv.setText(shareInfo.getEndValidDate());
        // The count is the number of listed people against the share limit; for example, 2 entries
        // with a limit of 5 fill in 2 and 5.
        shareNumberTv.setText(getString(R.string.share_number_total, shareInfo.getList().size(), shareInfo.getShareLimit()));
    }

    @Override
    public ShareInfoPresenter createPresenter() {
        return new ShareInfoPresenter();
    }

    @Override
    public void setTitleLayoutVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the header takes no space when the list is empty.
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or an empty lock_code stop creation, since every request here needs
        // the lock code.
        if (bundle == null) {
            // 不应该进入这里
            throw new RuntimeException("bundle is null！");
        }
        lockCode = bundle.getString("lock_code");
        if (TextUtils.isEmpty(lockCode)) {
            // 不应该进入这里
            throw new RuntimeException("lockCode is null！");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_info, container, false);
        titleLayout = (LinearLayout) view.findViewById(R.id.beneficiary_list_title_layout);
        // Starts hidden so no header appears before the first load decides its visibility.
        titleLayout.setVisibility(View.GONE);
        beneficiaryRecyclerView = (RecyclerView) view.findViewById(R.id.beneficiary_list_recycler_view);
        endValidDateTv = (TextView) view.findViewById(R.id.lock_end_valid_date_tv);
        shareNumberTv = (TextView) view.findViewById(R.id.share_number_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.lock_share_info));
        // shareInfo is set only by showShareInfo, so a screen that has already loaded does not
        // refetch on resume. After a delete, the presenter reloads on its own.
        if (shareInfo == null) {
            presenter.loadShareInfo(lockCode);
        }
    }

    @Override
    public void showDeleteSuccess() {
        // 删除成功
        ToastUtils.showShortToast(getActivity(), R.string.delete_lock_beneficiary_success, true);
    }
}
