/*
 * Shows the coupons usable for one bill as a single list and returns the chosen coupon codes to
 * the launching activity. Row 0 is a "do not use coupon" entry and every later row is a real
 * coupon. The arguments read in onCreate supply the ids for the fetch and the park time and
 * payment the presenter checks against, and shouldLoadData starts that fetch. The presenter owns
 * the coupon list and each row's checked flag and applies the selection rules. This fragment only
 * builds the adapter, redraws the rows it is told about, shows toasts and a confirm dialog, and
 * shows or hides the total line. The confirm button reads the joined codes back from the
 * presenter.
 */
package com.hikvision.park.park.choosecoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Coupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

/**
 * 优惠券选择列表界面
 *
 */

public class CouponChooseListFragment extends BaseMvpFragment<CouponChooseListPresenter>
        implements CouponChooseListView {

    /**
     * unique id
     */
    private String uniqueId;
    /**
     * park id
     */
    private long parkId;
    /**
     * business type
     */
    private int businessType;
    /**
     * already selected coupon code
     */
    private String couponCode;

    /**
     * main content render view
     */
    private RecyclerView recyclerView;

    /**
     * Filled by showTotalInfo with the count and combined money or time of stacked coupons; hidden
     * for any other coupon type.
     */
    private TextView totalCouponInfoView;

    /**
     * Made visible in showCouponList once coupon data first arrives.
     */
    private Button confirmButton;

    /**
     * Colours the text from six characters past its first space to the end; with the first space
     * at index 4, characters 10 onward are coloured. With no space, indexOf gives -1 and colouring
     * starts at 5, so the highlighted part depends on how the total_coupon_count text is laid out.
     */
    private SpannableString highlightCouponCount(String source) {
        int index = source.indexOf(" ");
        return SpanStringUtils.getColorSpanStr(source, getResources().getColor(R.color.coupon_statistics), index + 6, source.length());
    }

    /**
     * Types 0 to 4 each get their own background, and any other value falls back to the deduction
     * one. The switch unboxes the Integer, so a null type would throw.
     */
    private int getCouponBackground(Integer couponType) {
        int background = R.drawable.bg_shape_coupon_deduction;

        switch (couponType) {
            case 0:
                background = R.drawable.bg_shape_coupon_deduction;
                break;
            case 1:
                background = R.drawable.bg_shape_coupon_discount;
                break;
            case 2:
                background = R.drawable.bg_shape_coupon_free;
                break;
            case 3:
                background = R.drawable.bg_shape_coupon_reduce_time;
                break;
            case 4:
                background = R.drawable.bg_coupon_fixed;
                break;
            default:
                break;
        }
        return background;
    }

    @Override
    public void hideCouponInfo() {
        totalCouponInfoView.setVisibility(View.GONE);
    }

    /**
     * Starts the fetch only while no adapter is set, i.e. on first display. A later call would
     * otherwise reload and reset the checks to the incoming codes. It returns false in every case.
     */
    @Override
    public boolean shouldLoadData() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter == null) {
            presenter.loadCoupons(uniqueId, parkId, businessType, couponCode);
        }
        return false;
    }


    @Override
    public void showCouponList(List<Coupon> couponList) {

        // The first call builds the adapter over the given list; later calls only notify that
        // existing adapter, which was built over the list passed the first time.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            confirmButton.setVisibility(View.VISIBLE);

            MultiItemTypeAdapter multiAdapter = new MultiItemTypeAdapter<>(getActivity(),
                    couponList);
            // first item: "do not use coupon"
            multiAdapter.addItemViewDelegate(new ItemViewDelegate<Coupon>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.coupon_choose_list_not_use_item_layout;
                }

                @Override
                public void convert(ViewHolder holder, Coupon coupon, int position) {
                    holder.setChecked(R.id.select_chk, coupon.isCheck());
                }

                @Override
                public boolean isForViewType(Coupon item, int position) {
                    // This predicate and the one below split rows by position alone. Row 0 always
                    // gets the not-use layout, and each other row gets the coupon layout.
                    return position == 0;
                }
            });
            multiAdapter.addItemViewDelegate(new ItemViewDelegate<Coupon>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.coupon_choose_list_item_layout;
                }

                @Override
                public void convert(ViewHolder holder, Coupon coupon, int position) {
                    // The row background follows the coupon type through getCouponBackground.
                    holder.setBackgroundRes(R.id.coupon_item_rl, getCouponBackground(coupon.getCouponType()));
                    AutoScalingTextView valueTv = holder.getView(R.id.coupon_value_tv);
                    valueTv.setScalingText(coupon.getCouponName());
                    holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
                    // The plate badge shows only when getIsPlateSpecified() is exactly 1.
                    holder.setVisible(R.id.specified_plate_tv, coupon.getIsPlateSpecified() == 1);
                    holder.setText(R.id.due_date_tv, coupon.getValidDate());
                    holder.setText(R.id.limit_time_tv, coupon.getLimitTimeStr());
                    holder.setChecked(R.id.select_chk, coupon.isCheck());
                }

                @Override
                public boolean isForViewType(Coupon item, int position) {
                    return position > 0;
                }
            });
            multiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The raw row position is forwarded; the presenter ignores positions outside
                    // its list.
                    presenter.onCouponClick(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning true consumes long presses, so they do nothing else.
                    return true;
                }
            });

            final EmptyWrapper wrapper = new EmptyWrapper<>(multiAdapter);
            wrapper.setEmptyView(R.layout.empty_view_for_coupon_choose_list);
            recyclerView.setAdapter(wrapper);
        }
    }

    @Override
    public void showChooseLimit(int limit) {
        // The presenter's numberLimit is formatted into the message.
        ToastUtils.showShortToast(getActivity(), getString(R.string.choose_coupon_limit, limit), false);
    }

    @Override
    public CouponChooseListPresenter createPresenter() {
        return new CouponChooseListPresenter();
    }

    @Override
    public void showOverParkFeeToast() {
        ToastUtils.showShortToast(getActivity(),
                R.string.coupon_Over_Park_Fee, false);
    }

    @Override
    public void notifyCouponChanged(int position, Coupon coupon) {
        // getAdapter() is non-null here, because every presenter path that checks or unchecks a
        // row starts from a row click or the dialog one opens. The coupon is passed as the change
        // payload.
        recyclerView.getAdapter().notifyItemChanged(position, coupon);
    }

    @Override
    public void confirmTypeChange(int position, Coupon coupon) {
        // Asks before dropping the current selection for a coupon of another kind. The captured
        // position and coupon are used only if the user agrees.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent(getString(R.string.change_choose_coupon_type));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean isYes) {
                if (isYes) {
                    // selectCoupon makes this the only checked row; answering no leaves every
                    // check as it was.
                    presenter.selectCoupon(position, coupon);
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys take Bundle defaults (null for the strings, 0 for the numbers). A missing
        // bundle is only logged.
        Bundle bundle = getArguments();

        if (bundle != null) {
            uniqueId = bundle.getString("unique_id");

            parkId = bundle.getLong("park_id");

            businessType = bundle.getInt("business_type");

            couponCode = bundle.getString("coupon_code");

            int parkTime = bundle.getInt("park_time");

            int realPay = bundle.getInt("real_pay");

            // The presenter needs realPay before the list arrives, because the load drops type 4
            // coupons worth at least that much.
            presenter.setParkInfo(parkTime, realPay);
        } else {
            PLog.e("bundle in null!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_choose_list, container, false);

        confirmButton = view.findViewById(R.id.confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is "" when row 0 is checked or nothing is; otherwise it is the checked
                // codes joined by commas in list order.
                String selectedCouponCodes = presenter.getSelectedCouponCodes();

                // The strings are compared exactly, so a selection that yields the original string
                // sets no result and the caller keeps Activity's default RESULT_CANCELED.
                if (!TextUtils.equals(couponCode, selectedCouponCodes)) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon_code", selectedCouponCodes);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                // The activity finishes whether or not a result was set.
                getActivity().finish();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.coupon_choose_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a divider spacing of 12dp, converted to pixels for this screen.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                DensityUtils.dp2px(getResources(), 12.0F), 0));
        totalCouponInfoView = view.findViewById(R.id.total_coupon_info_tv);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.choose_coupon));
    }

    @Override
    public void showTotalInfo(int count, Integer totalValue, int couponType) {
        String totalInfo;
        // Type 0 totals are money in fen, e.g. 1500 fen is shown as 15 yuan with the currency
        // sign.
        if (couponType == 0) {
            String feeCouponInfo = getString(R.string.reduce_fee,
                    getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(totalValue)));
            totalInfo = getString(R.string.total_coupon_count,
                    count, feeCouponInfo);
        } else if (couponType == 3) {
            // Type 3 totals are minutes, turned into an hours-and-minutes text.
            String minuteCouponInfo = getString(R.string.reduce_time,
                    TimeTransUtils.transMinToHm(getResources(), totalValue));
            totalInfo = getString(R.string.total_coupon_count,
                    count, minuteCouponInfo);
        } else {
            // No total is shown for any other type, including the -1 used when no type is
            // selected.
            totalCouponInfoView.setVisibility(View.GONE);
            return;
        }
        SpannableString totalInfoSpan = highlightCouponCount(totalInfo);
        totalCouponInfoView.setText(totalInfoSpan);
        totalCouponInfoView.setVisibility(View.VISIBLE);
    }
}
