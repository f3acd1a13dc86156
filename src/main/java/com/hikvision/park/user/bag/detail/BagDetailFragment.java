/*
 * Shows a bag order's detail as one list, with parking lots first and purchase records after, in
 * the order BagDetailPresenter builds it. The "bagOrderInfo" argument supplies the bag type and id
 * that drive the load in shouldLoadData, and its type also chooses the record labels. Two item
 * delegates are picked by class, and each reads its neighbours to place section titles and
 * dividers. Tapping a parking lot opens its ParkingDetailActivity.
 */
package com.hikvision.park.user.bag.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagRecord;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BagDetailFragment extends BaseMvpFragment<BagDetailPresenter> implements BagDetailView {

    private RecyclerView detailRecyclerView;

    /**
     * Read in onCreate. The arguments must exist and hold it, since both onCreate and
     * shouldLoadData dereference it.
     */
    private BagOrderInfo orderInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bag_detail, container, false);

        // showDetails makes the list visible when data arrives.
        detailRecyclerView = (RecyclerView) rootView.findViewById(R.id.bag_detail_recycler_view);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        detailRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.detail));
    }

    @Override
    public BagDetailPresenter createPresenter() {
        return new BagDetailPresenter();
    }

    @Override
    public void showDetails(final List<BaseBean> details) {
        detailRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter, holding the list passed in, is built on each call.
        MultiItemTypeAdapter<BaseBean> adapter = new MultiItemTypeAdapter<>(getActivity(), details);
        adapter.addItemViewDelegate(new ItemViewDelegate<BaseBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.parking_info_simple_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean baseBean, int position) {
                // Only the first row carries the section title, so the parking section has a
                // single heading.
                holder.setVisible(R.id.title_tv, position == 0);
                int nextSubPos = position + 1;
                // The divider is hidden only on the last parking row before a record. In [parking,
                // parking, record], row 0 shows it and row 1 hides it; a parking row at the very
                // end keeps it.
                holder.setVisible(R.id.divider_line, nextSubPos >= details.size() || !(details.get(nextSubPos) instanceof BagRecord));

                // Only ParkingInfo items reach this delegate, as isForViewType checks, so the cast
                // holds.
                ParkingInfo parkingInfo = (ParkingInfo) baseBean;
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                holder.setText(R.id.parking_addr_tv, parkingInfo.getParkingAddr());
            }

            @Override
            public boolean isForViewType(BaseBean baseBean, int position) {
                return baseBean instanceof ParkingInfo;
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<BaseBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.user_bag_detail_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean baseBean, int position) {
                BagRecord bagRecord = (BagRecord) baseBean;
                int priorSubPos = position - 1;
                // The title shows only on the record right after a parking row, which is the first
                // record. Month orders (type 1) get the month title and other types get the time
                // title.
                holder.setVisible(R.id.title_tv, priorSubPos >= 0 && details.get(priorSubPos) instanceof ParkingInfo);
                holder.setText(R.id.title_tv, orderInfo.getBagType() == 1 ? getString(R.string.bag_month_order) : getString(R.string.bag_time_order));

                // A record with no order number, such as the blank placeholder the presenter adds,
                // shows only the private-order tip and hides the detail block.
                if (TextUtils.isEmpty(bagRecord.getOrderNo())) {
                    holder.setVisible(R.id.private_order_tip_tv, true);
                    holder.setVisible(R.id.root_layout, false);
                } else {
                    holder.setVisible(R.id.private_order_tip_tv, false);

                    holder.setText(R.id.bag_time_tv, bagRecord.getPurchaseTime());

                    // Month orders show berth info, while other types show the purchased package
                    // instead.
                    holder.setVisible(R.id.berth_no_tv, orderInfo.getBagType() == 1);

                    String berthNumTxt;
                    // Several berths are shown as a count. One or none shows the berth number, or
                    // the no-lock text when that number is empty.
                    if (bagRecord.getBerthCount() > 1) {
                        berthNumTxt = getString(R.string.berth_count_format, bagRecord.getBerthCount());
                    } else {
                        berthNumTxt = getString(R.string.berth_number,
                                TextUtils.isEmpty(bagRecord.getBerthNo()) ? getString(R.string.no_lock_berth) : bagRecord.getBerthNo());
                    }
                    holder.setText(R.id.berth_no_tv, berthNumTxt);

                    holder.setVisible(R.id.package_tv, orderInfo.getBagType() != 1);
                    holder.setText(R.id.package_tv, getString(R.string.purchased_package_format, bagRecord.getBagPackage()));

                    holder.setText(R.id.effective_date_tv, getString(R.string.effective_date, bagRecord.getValidDate()));

                    holder.setText(R.id.pay_method_tv, getString(R.string.pay_type_colon, bagRecord.getPayType()));

                    holder.setText(R.id.order_no_tv, getString(R.string.order_no_format, bagRecord.getOrderNo()));

                    String bagState = "";
                    // States 2 to 5 map to cancelling, cancelled, expired and used up. For month
                    // orders, state 3 instead shows refund success followed by the refunded
                    // amount. Any other state leaves the text empty.
                    if (bagRecord.getOrderState() == 2) {
                        bagState = getString(R.string.cancelling);
                    } else if (bagRecord.getOrderState() == 3) {
                        if (orderInfo.getBagType() == 1) {
                            bagState = getString(R.string.refund_success) + getString(R.string.rmb_sign)
                                    + AmountUtils.fen2yuan(bagRecord.getRefundMoney());
                        } else {
                            bagState = getString(R.string.cancelled);
                        }
                    } else if (bagRecord.getOrderState() == 4) {
                        bagState = getString(R.string.expired);
                    } else if (bagRecord.getOrderState() == 5) {
                        bagState = getString(R.string.use_up);
                    }

                    // An empty state is left out along with its separator. State 4 gives
                    // "<expired> | <rmb sign><price>", while an unmapped state gives just "<rmb
                    // sign><price>".
                    String moneyStateTxt = TextUtils.isEmpty(bagState) ? bagState : bagState + " | ";

                    holder.setText(R.id.pay_money_and_bag_state_tv, moneyStateTxt + getString(R.string.rmb_sign) + AmountUtils.fen2yuan(bagRecord.getPrice(), false));
                }
            }

            @Override
            public boolean isForViewType(BaseBean baseBean, int position) {
                return baseBean instanceof BagRecord;
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only parking rows react; taps on record rows are ignored.
                if (details.get(position) instanceof ParkingInfo) {
                    ParkingInfo parkingInfo = (ParkingInfo) details.get(position);
                    Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                    // The parking's park id is the only extra the detail screen receives.
                    intent.putExtra("park_id", parkingInfo.getParkId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        detailRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfo = (BagOrderInfo) getArguments().getSerializable("bagOrderInfo");
    }

    @Override
    public boolean shouldLoadData() {
        // Loads using the order's bag type and id; the result arrives in showDetails.
        presenter.loadDetail(orderInfo.getBagType(), orderInfo.getBagId());
        return false;
    }
}
