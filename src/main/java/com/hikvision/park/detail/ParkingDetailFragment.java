/*
 * Displays one parking lot's details and its actions, as the view side of DetailPresenter.
 * onCreate reads park_id and from_map, and onCreateView binds views and wires click handlers that
 * delegate to the presenter. The root stays hidden until the presenter passes a ParkingInfo to
 * showParkingInfo, which fills every field and makes it visible. from_map chooses between collect
 * and share icons in the header, or bag and book buttons at the bottom with their availability
 * reported to the host. Collection changes update both the header icon and the host through
 * ParkingActionListener.
 */
package com.hikvision.park.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.api.bean.ParkingInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.BagPlateSelector;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.common.feature.MapNavigator;
import com.hikvision.park.datong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场详情界面
 */
public class ParkingDetailFragment
        extends BaseMvpFragment<DetailPresenter> implements DetailView {

    /**
     * The lot being shown; shouldLoadData loads it, and loadParkingDetail replaces it.
     */
    private long parkId;
    // 是否从地图进入的详情
    private boolean fromMap;

    /**
     * Null until onCreateView runs; loadParkingDetail returns early while it is null.
     */
    private View rootView;

    private NestedScrollView scrollView;
    private TextView offlineTipTv;
    private RelativeLayout picLayout;
    private ViewPager picViewPager;
    private LinearLayout pageDotsLayout;
    private TextView parkingTypeTv;
    private TextView parkingNameTv;
    private ImageView collectionImg;
    private ImageView shareImg;
    private TextView leftSpaceNumTv;
    private TextView totalSpaceNumTv;
    private TextView rechargeableSpaceNumTv;
    private TextView addressTv;
    private RelativeLayout businessTimeLayout;
    private TextView businessTimeTv;
    private TextView chargingRuleTv;
    private TextView invoiceTipTv;
    // 包含包月订阅布局
    private View bagBookLayout;
    /**
     * Bound only when from_map is false; otherwise they stay null, and showParkingInfo touches
     * them only in the not-from-map branch.
     */
    private RelativeLayout bagBtnLayout;
    private RelativeLayout bookBtnLayout;
    /**
     * May be null; every call through it is guarded.
     */
    private ParkingActionListener actionListener;

    /**
     * Clears old dots, then fills the given array with one 6dp dot per slot, with the first dot
     * selected, so the array length sets the dot count.
     */
    private void addPageIndicators(final ImageView[] pageIndicators) {
        pageDotsLayout.removeAllViews();
        for (int i = 0; i < pageIndicators.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = DensityUtils.dp2px(getResources(), 6);
            layoutParams.height = DensityUtils.dp2px(getResources(), 6);
            // Margins are raw pixels, while width and height are converted from dp.
            layoutParams.setMargins(6, 0, 6, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(i == 0 ? R.drawable.shape_page_circle_indicator_selected
                    : R.drawable.shape_page_circle_indicator_normal);
            pageIndicators[i] = imageView;
            pageDotsLayout.addView(imageView);
        }
    }

    /**
     * Builds one image view per picture in list order, so page i and dot i always refer to the
     * same picture.
     */
    private void showPics(List<ParkingInfo.Pic> picsUrls) {

        List<SimpleDraweeView> pagesViewList = new ArrayList<>();
        // 将要分页显示的View装入列表中
        SimpleDraweeView pageView;
        LayoutInflater mLi = LayoutInflater.from(getActivity());

        for (ParkingInfo.Pic picsUrl : picsUrls) {
            // Inflated without a parent because the adapter adds each view to the pager itself in
            // instantiateItem.
            pageView = (SimpleDraweeView) mLi
                    .inflate(R.layout.parking_pic_simple_drawee_view, null);
            pageView.setImageURI(Uri.parse(picsUrl.getPicUrl()));
            pagesViewList.add(pageView);
        }
        final ViewPagerPicAdapter pagerAdapter = new ViewPagerPicAdapter(pagesViewList);
        picViewPager.setAdapter(pagerAdapter);

        // Sized to the picture count, which equals the adapter count, so the loop in
        // onPageSelected stays in bounds.
        final ImageView[] pageIndicators = new ImageView[picsUrls.size()];
        addPageIndicators(pageIndicators);

        // Listeners from earlier loads are cleared so only the current one runs on this pager.
        picViewPager.clearOnPageChangeListeners();
        picViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is selected: on position 2 of 4 pages, dot 2 gets the selected
                // shape and dots 0, 1 and 3 the normal one.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    pageIndicators[i].setImageResource(i == position
                            ? R.drawable.shape_page_circle_indicator_selected
                            : R.drawable.shape_page_circle_indicator_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showUncollected() {
        ToastUtils.showShortToast(getActivity(), R.string.collect_canceled, true);
        if (actionListener != null) {
            actionListener.onCollectStateChanged(false);
        }
        collectionImg.setImageResource(R.drawable.chk_collect_unchecked);
        // The tag holds 0 here and 1 in showCollected, the same values showParkingInfo copies from
        // getIsCollected.
        collectionImg.setTag(0);
    }

    @Override
    public void showBooking(ParkingInfo parkingInfo) {
        // Final because the login callback below captures it and uses it later.
        final Bundle args = new Bundle();
        args.putLong("park_id", parkingInfo.getParkId());
        args.putString("park_name", parkingInfo.getParkingName());
        args.putString("park_addr", parkingInfo.getParkingAddr());
        args.putBoolean("is_support_multiple", parkingInfo.isSupportMultiple());
        // The bag selector is started only from the login-success callback.
        runAfterLogin(new OnLoginSuccessListener() {
            @Override
            public void onLoginSuccess() {
                new BagPlateSelector(getActivity(), args).start();
            }
        });
    }

    @Override
    public void showParkingStart(ParkingInfo parkingInfo) {
        Bundle args = new Bundle();
        args.putLong("park_id", parkingInfo.getParkId());
        args.putString("park_name", parkingInfo.getParkingName());
        args.putString("park_addr", parkingInfo.getParkingAddr());
        // Opens order creation with the lot's id, name and address.
        startActivityWithBundle(BookOrderCreateActivity.class, args);
    }

    @Override
    public void shareParking(Long parkingId, String parkingName) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putInt("share_type", 1);
        args.putLong("park_id", parkingId);
        args.putString("park_name", parkingName);
        shareDialog.setArguments(args);
        shareDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void openMapApp(String parkingName, String latitude, String longitude) {
        // The start point is given as 0.0, 0.0 under the self-location label; the destination
        // strings must be numeric, since parseDouble throws on null or non-numeric text.
        MapNavigator.startNavi(getActivity(), getString(R.string.self_location),
                0.0, 0.0,
                parkingName,
                Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    @Override
    public void navigateTo(Double lat, Double lng) {
        // Shows the point on the in-app map screen, which reads these two extras.
        Intent intent = new Intent(getActivity(), DisplayLocationActivity.class);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        startActivity(intent);
    }

    @Override
    public void showCollected() {
        ToastUtils.showShortToast(getActivity(), R.string.collect_success, true);
        if (actionListener != null) {
            actionListener.onCollectStateChanged(true);
        }
        collectionImg.setImageResource(R.drawable.chk_collect_checked);
        collectionImg.setTag(1);
    }

    @Override
    public void showNotOperating() {
        ToastUtils.showShortToast(getActivity(), R.string.parking_lot_not_operating, false);
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    /**
     * Starts the presenter's load for the current parkId as a side effect, then reports true.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.loadDetail(parkId);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be set before creation; a missing park_id reads as 0.
        parkId = args.getLong("park_id");
        fromMap = args.getBoolean("from_map", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parking_detail, container, false);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.nested_sv);
        offlineTipTv = (TextView) rootView.findViewById(R.id.offline_tip_tv);
        picLayout = (RelativeLayout) rootView.findViewById(R.id.parking_pic_rl);
        picViewPager = (ViewPager) rootView.findViewById(R.id.parking_pic_vp);
        pageDotsLayout = (LinearLayout) rootView.findViewById(R.id.page_dots_ll_view_Group);
        parkingTypeTv = (TextView) rootView.findViewById(R.id.parking_type_tv);
        // The type label exists only when ConfigStore.isTypeThree is true, and showParkingInfo
        // sets its text only in that same case.
        parkingTypeTv.setVisibility(ConfigStore.isTypeThree() ? View.VISIBLE : View.GONE);
        parkingNameTv = (TextView) rootView.findViewById(R.id.parking_name_tv);

        collectionImg = (ImageView) rootView.findViewById(R.id.collection_img);
        shareImg = (ImageView) rootView.findViewById(R.id.share_img);

        // When not opened from the map, the header icons are hidden and left without listeners;
        // collection and sharing then come through the host menu and onMenuItemSelected.
        if (!fromMap) {
            collectionImg.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
        } else {
            collectionImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            collectionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter toggles collection only after login succeeds.
                    runAfterLogin(new OnLoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            presenter.toggleCollection();
                        }
                    });
                }
            });
            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.share();
                }
            });
        }

        leftSpaceNumTv = (TextView) rootView.findViewById(R.id.left_parking_space_num_tv);
        totalSpaceNumTv = (TextView) rootView.findViewById(R.id.total_parking_space_num_tv);
        rechargeableSpaceNumTv = (TextView) rootView.findViewById(R.id.rechargeable_parking_space_num_tv);
        LinearLayout parkingSpaceNumInfoLayout =
                (LinearLayout) rootView.findViewById(R.id.parking_space_num_info_layout);
        LinearLayout chargingParkingSpaceNumInfoLayout =
                (LinearLayout) rootView.findViewById(R.id.charging_parking_space_num_layout);
        // With charging enabled, three columns share the row (weight sum 3); otherwise the
        // charging column is removed and the weight sum drops to 2 so the other two fill the
        // width.
        if (ConfigStore.isCharging()) {
            parkingSpaceNumInfoLayout.setWeightSum(3);
            chargingParkingSpaceNumInfoLayout.setVisibility(View.VISIBLE);
        } else {
            parkingSpaceNumInfoLayout.setWeightSum(2);
            chargingParkingSpaceNumInfoLayout.setVisibility(View.GONE);
        }
        addressTv = (TextView) rootView.findViewById(R.id.parking_address_tv);
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.recordEvent(getActivity(), "park_location");
                presenter.navigate();
            }
        });
        ImageButton naviImgBtn = (ImageButton) rootView.findViewById(R.id.navi_img_btn);
        naviImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.recordEventLabel(getActivity(), "navigation",
                        "停车场详情导航入口");
                presenter.openMap();
            }
        });

        businessTimeLayout = (RelativeLayout) rootView.findViewById(R.id.business_time_rl);
        businessTimeTv = (TextView) rootView.findViewById(R.id.business_time_tv);
        chargingRuleTv = (TextView) rootView.findViewById(R.id.charging_rule_tv);
        invoiceTipTv = (TextView) rootView.findViewById(R.id.invoice_tip_tv);

        bagBookLayout = rootView.findViewById(R.id.bag_book_btn_layout);
        // Buttons are wired only when not from the map: the bag button calls presenter.book and
        // the book button calls presenter.startParking.
        if (!fromMap) {
            bagBtnLayout = (RelativeLayout) rootView.findViewById(R.id.bag_btn_layout);
            TextView bagBtn = (TextView) rootView.findViewById(R.id.bag_btn);
            bagBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.recordEventLabel(getActivity(), "bag_bag_action",
                            "停车场详情入口");
                    presenter.book();
                }
            });
            bookBtnLayout = (RelativeLayout) rootView.findViewById(R.id.book_btn_layout);
            TextView bookBtn = (TextView) rootView.findViewById(R.id.book_btn);
            bookBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.recordEventLabel(getContext(), "book_book_action",
                            "停车场详情入口");
                    presenter.startParking();
                }
            });
        }

        // Kept hidden until showParkingInfo fills the fields, so empty placeholders never appear.
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    public void setActionListener(ParkingActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Does nothing before onCreateView. Otherwise it switches parkId and hides the content with
     * INVISIBLE, which keeps its layout space, while the reload runs.
     */
    public void loadParkingDetail(long parkId) {
        if (rootView == null) {
            return;
        }
        this.parkId = parkId;
        rootView.setVisibility(View.INVISIBLE);
        presenter.loadDetail(parkId);
    }

    @Override
    public void showParkingInfo(ParkingInfo info) {
        // The title view is looked up by id in the host's layout; if none is found, the title
        // stays unchanged.
        TextView toolbarTitleTv =
                ((AppCompatActivity) getActivity()).findViewById(butterknife.R.id.title);
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(info.getParkingName());
        }
        // The offline tip shows for any isOnline value other than 1.
        offlineTipTv.setVisibility(info.getIsOnline() == 1 ? View.GONE : View.VISIBLE);

        if (actionListener != null) {
            actionListener.onCollectStateChanged(info.getIsCollected() == 1);
        }
        // 设置收藏状态
        collectionImg.setImageResource(info.getIsCollected() == 1
                ? R.drawable.chk_collect_checked : R.drawable.chk_collect_unchecked);
        // The tag stores the raw getIsCollected value, in the same 0/1 form that showCollected and
        // showUncollected set.
        collectionImg.setTag(info.getIsCollected());

        List<ParkingInfo.Pic> pics = info.getPics();
        // getPics must be non-null; an empty list hides the picture area and leaves the pager
        // untouched.
        if (!pics.isEmpty()) {
            picLayout.setVisibility(View.VISIBLE);
            showPics(pics);
        } else {
            picLayout.setVisibility(View.GONE);
        }

        if (ConfigStore.isTypeThree()) {
            // Type 0 or 1 shows the roadside label; any other type shows the general parking
            // label.
            parkingTypeTv.setText(
                    info.getParkingType() == 1 || info.getParkingType() == 0
                            ? R.string.roadside_parking
                            : R.string.parking);
        }
        parkingNameTv.setText(info.getParkingName());

        // Unknown text is shown when isOnline is exactly 0 or the count is null; e.g. isOnline 1
        // with 15 left shows "15".
        leftSpaceNumTv.setText((info.getIsOnline() == 0 || info.getLeftParkingSpaceNum() == null)
                ? getString(R.string.unknown_parking_space_text)
                : info.getLeftParkingSpaceNum().toString());

        // The short-space colour is used only when getIsShort is 1.
        leftSpaceNumTv.setTextColor(
                info.getIsShort() == 1
                        ? getResources().getColor(R.color.parking_space_short_color)
                        : getResources().getColor(R.color.parking_detail_num_color));
        totalSpaceNumTv.setText((info.getTotalParkingSpaceNum() == null)
                ? getString(R.string.unknown_parking_space_text)
                : info.getTotalParkingSpaceNum().toString());

        // A null or zero charging count shows the not-have text; a count of 12 shows "12".
        String rechargeableSpaceNumStr =
                (info.getChargeTotalNum() == null || info.getChargeTotalNum() == 0)
                        ? getString(R.string.not_have)
                        : info.getChargeTotalNum().toString();

        rechargeableSpaceNumTv.setText(rechargeableSpaceNumStr);

        addressTv.setText((info.getParkingAddr() == null) ? "" : info.getParkingAddr());

        if (TextUtils.isEmpty(info.getBusinessTime())) {
            businessTimeLayout.setVisibility(View.GONE);
        } else {
            businessTimeLayout.setVisibility(View.VISIBLE);
            businessTimeTv.setText(info.getBusinessTime());
        }

        chargingRuleTv.setText(info.getChargingRule() != null ? info.getChargingRule() : "");

        if (TextUtils.isEmpty(info.getInvoiceExplain())) {
            invoiceTipTv.setVisibility(View.GONE);
        } else {
            invoiceTipTv.setText(info.getInvoiceExplain());
            invoiceTipTv.setVisibility(View.VISIBLE);
        }

        boolean canBeBaged = info.getCanBeBaged() == 1;
        boolean canBeBooked = info.getCanBeBooked() == 1;
        boolean isOnline = info.getIsOnline() == 1;
        // Bottom padding of 60dp leaves room for the button bar only when the lot is online and at
        // least one of bag or book is allowed; e.g. online with only booking allowed is padded,
        // offline never is.
        if (isOnline && (canBeBaged || canBeBooked)) {
            // 底部需要留出按钮
            scrollView.setPadding(0, 0, 0, DensityUtils.dp2px(getResources(), 60));
        } else {
            // 底部不需要留出按钮
            scrollView.setPadding(0, 0, 0, 0);
        }
        if (fromMap) {
            if (actionListener != null) {
                // From the map, no buttons are shown here; each flag is combined with the online
                // state, so an offline lot reports false for both.
                actionListener.onBagBookStateChanged(isOnline & canBeBaged, isOnline & canBeBooked);
            }
        } else {
            if (isOnline) {
                bagBtnLayout.setVisibility(canBeBaged ? View.VISIBLE : View.GONE);
                bookBtnLayout.setVisibility(canBeBooked ? View.VISIBLE : View.GONE);
                bagBookLayout.setVisibility(canBeBaged || canBeBooked ? View.VISIBLE : View.GONE);
                // The tag records whether any button is showing, matching the visibility just set.
                bagBookLayout.setTag(canBeBaged || canBeBooked);
            } else {
                // Offline lots hide the whole button bar whatever the bag and book flags are.
                bagBookLayout.setVisibility(View.GONE);
                bagBookLayout.setTag(false);
            }
        }

        // Made visible only after every field has been filled.
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Collection is toggled only after login; sharing records an analytics event and then asks the
     * presenter to share.
     */
    public void onMenuItemSelected(int itemId) {
        switch (itemId) {
            case R.id.collection:
                runAfterLogin(new OnLoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        presenter.toggleCollection();
                    }
                });
                break;
            case R.id.share:
                Analytics.recordEvent(getActivity(), "share_parking");
                presenter.share();
                break;
            default:
                break;
        }
    }

    /**
     * These four methods call the presenter directly, with no login step or event recording.
     */
    public void onCollectAction() {
        presenter.toggleCollection();
    }

    public void onShareAction() {
        presenter.share();
    }

    public void onBagAction() {
        presenter.book();
    }

    public void onBookAction() {
        presenter.startParking();
    }

    /**
     * 设置顶部栏目{@link ParkingDetailFragment#collectionImg} 和 {@link ParkingDetailFragment#shareImg} 是否可见
     *
     * @param visible 是否可见
     */
    public void setCollectionVisible(boolean visible) {
        // Only visibility changes; the click handlers exist only if the fragment was created with
        // from_map true.
        collectionImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        shareImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * 将事件通知到宿主Activity
     */
    public interface ParkingActionListener {
        /**
         * 收藏操作
         * @param collectedAfterAction 操作后是否已收藏
         */
        void onCollectStateChanged(boolean collectedAfterAction);

        /**
         * 包月 or 订阅 按钮状态
         * @param isBagEnable 包月是否可用
         * @param isBookEnable 订阅是否可用
         */
        void onBagBookStateChanged(boolean isBagEnable, boolean isBookEnable);
    }

}
