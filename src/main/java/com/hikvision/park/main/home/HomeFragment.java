/*
 * Drives the home screen: an advertisement banner, a grid of feature entries, a message badge, and
 * four cards (login prompt, book orders, in-progress parking bills, arrears) that are inflated
 * from ViewStubs the first time they are shown. shouldLoadData asks the presenter for data, and
 * the presenter answers through the HomeView callbacks, which fill or hide the cards. Clicks
 * record analytics events and start activities. The root view is built once and reused when the
 * view is recreated, and onResume reapplies the logged-out state every time the screen returns.
 * Card data from the latest callback is kept in fields, so listeners created only once still act
 * on current data.
 */
package com.hikvision.park.main.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.AdvertisingInfo;
import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ParkRecordInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DateUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoSwitchText;
import com.hikvision.park.bag.BagableParkingListActivity;
import com.hikvision.park.book.BookParkingListActivity;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.common.user.PlateFormatter;
import com.hikvision.park.controllock.ControlLockActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.parkingregist.input.ParkingRegistActivity;
import com.hikvision.park.qrcode.ScanQRCodeActivity;
import com.hikvision.park.user.book.BookDetailActivity;
import com.hikvision.park.user.message.UserMessageListActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView {
	
	/**
	 * Assigned in initBanner, which runs inside initViews from onCreateView, so it is set before
	 * onResume and onStop use it.
	 */
	Banner banner;
	GridView businessGrid;
	/**
	 * Each stub field stays null until its show method first runs, so the matching hide method
	 * does nothing before then.
	 */
	ViewStub registerLoginStub;
	ViewStub bookOrderStub;
	ViewStub parkingBillStub;
	ViewStub parkingArrearsStub;
	
	private View rootView;
	// 未登录时显示注册登录提示
	View registerLoginView;
	private AutoSwitchText autoSwitchText;
	private TextView arrearsTipText;
	private View messageHintView;
	View bookOrderView;
	/**
	 * Replaced on every showBookOrders call; the AutoSwitchText click listener indexes into it.
	 */
	private List<BookOrderInfo> currentBookOrders;
	View parkingArrearsView;
	/**
	 * Replaced on every showCompletedRecords call; the arrears card listener reads its size and
	 * first entry.
	 */
	private List<ParkRecordInfo> currentCompletedRecords;
	/**
	 * Null until initParkingBill runs; showSingleParkRecord and showParkingRecords use it as their
	 * "already inflated" check.
	 */
	FrameLayout parkingBillFrame;
	/**
	 * Each map holds a drawable id under "image" and a label under "name". SimpleAdapter binds
	 * both keys to the grid cells. Clicks are dispatched on "image", and showRegisterStatus
	 * renames entries by matching "name".
	 */
	List<Map<String, Object>> menuItems;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view hierarchy is inflated and wired only once per fragment instance, so later calls
		// reuse the same views and listeners.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
			initViews();
		}
		// A reused root view may still be attached to the container it had before; it is detached
		// here so the framework can attach it again without an already-has-parent error.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with stopAutoPlay in onStop, so the banner only rotates while the fragment is
		// started.
		banner.startAutoPlay();
		updateMessageHint();
		// When logged out, every card is hidden and the register entry is reset to its default
		// label, so nothing from a previous session stays visible. When logged in, only the prompt
		// is hidden; the cards are left to the presenter callbacks.
		if (!userSession.isLogin()) {
			showRegisterLogin();
			showNoBookOrders();
			showNoInUseRecords();
			showNoCompletedRecords();
			showRegisterStatus(0);
		} else {
			hideRegisterLogin();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		banner.stopAutoPlay();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// autoSwitchText exists only after the first showBookOrders, and scrolling restarts only
		// when showBookOrders runs again.
		if (autoSwitchText != null) {
			autoSwitchText.stopAutoScroll();
		}
	}
	
	private void hideRegisterLogin() {
		if (registerLoginView != null) {
			registerLoginView.setVisibility(View.GONE);
		}
	}
	
	private void showRegisterLogin() {
		// The stub is inflated lazily on first use. Later calls only toggle the inflated view's
		// visibility, because a ViewStub can be inflated only once.
		if (registerLoginView == null) {
			registerLoginStub = (ViewStub) rootView.findViewById(R.id.register_login_stub);
			registerLoginView = registerLoginStub.inflate();
			registerLoginView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					navigateToLogin();
				}
			});
		}
		registerLoginView.setVisibility(View.VISIBLE);
	}
	
	private void initViews() {
		ImageButton scanQrCodeBtn = (ImageButton) rootView.findViewById(R.id.scan_qrcode_btn);
		// The scan button appears only when ConfigStore.isCouponOrLock() is true; otherwise it is
		// removed from layout with GONE.
		if (ConfigStore.isCouponOrLock()) {
			scanQrCodeBtn.setVisibility(View.VISIBLE);
			scanQrCodeBtn.setOnClickListener(v -> startActivityAfterLogin(ScanQRCodeActivity.class));
		} else {
			scanQrCodeBtn.setVisibility(View.GONE);
		}
		initBanner();
		
		initBusinessGrid();
		
		initMessageEntry();
	}
	
	private void updateMessageHint() {
		if (userSession.isLogin()) {
			// The count is stored per user, under the key prefix plus the user id, and defaults to
			// 0, so the badge shows only when at least one received message is recorded.
			int messageCount = (int) SPUtils.get(getActivity(), "MESSAGE_RECEIVED_COUNT_" + userSession.getUserId(), 0);
			if (messageCount > 0) {
				messageHintView.setVisibility(View.VISIBLE);
			} else {
				messageHintView.setVisibility(View.GONE);
			}
		} else {
			messageHintView.setVisibility(View.GONE);
		}
	}
	
	public class BannerImageLoader extends ImageLoader {
		
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			// The image list must hold Strings; an empty string selects the built-in default
			// advertising drawable instead of a URI.
			String uri = (String) path;
			if (TextUtils.isEmpty(uri)) {
				imageView.setImageResource(R.drawable.bg_default_advertising);
			} else {
				imageView.setImageURI(Uri.parse(uri));
			}
		}
		
		@Override
		public ImageView createImageView(Context context) {
			// Each banner page uses a SimpleDraweeView inflated from a dedicated layout, which is
			// why displayImage can hand it a URI.
			return (SimpleDraweeView) getActivity().getLayoutInflater().inflate(R.layout.ads_pic_simple_drawee_view, null);
		}
	}
	
	private void initBanner() {
		banner = (Banner) rootView.findViewById(R.id.banner);
		//设置banner样式
		banner.setBannerStyle(1);
		//设置图片加载器
		banner.setImageLoader(new BannerImageLoader());
		//设置图片集合
		List<String> urls = new ArrayList<>();
		// A single empty entry makes the banner show one default image until the presenter
		// delivers advertisements.
		urls.add("");
		banner.setImages(urls);
		//设置banner动画效果
		banner.setBannerAnimation(Transformer.Default);
		//设置自动轮播
		banner.isAutoPlay(true);
		//设置轮播时间
		banner.setDelayTime(5000);
		//设置指示器位置
		banner.setIndicatorGravity(6);
		banner.start();
		
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// The banner position is passed to the presenter unchanged. buildBannerUrls keeps
				// the advertisements in order, so position i matches advertisement index i.
				presenter.onAdvertClick(position);
			}
		});
	}
	
	private void onBusinessItemClick(int position) {
		// Dispatches on the drawable id rather than the grid position, because which items exist
		// depends on ConfigStore flags. For example, when only bagging is enabled, the bag item
		// sits at position 1, not 2.
		switch ((int) menuItems.get(position).get("image")) {
			case R.drawable.btn_home_parking_pay:
				startActivityAfterLogin(ParkingPayListActivity.class);
				break;
			case R.drawable.btn_home_book:
				Analytics.recordEvent(getActivity(), "home_book");
				startActivityAfterLogin(BookParkingListActivity.class);
				break;
			case R.drawable.btn_home_bag:
				Analytics.recordEvent(getActivity(), "home_bag");
				startActivityAfterLogin(BagableParkingListActivity.class);
				break;
			case R.drawable.btn_home_register_parking:
				// Registration goes through the presenter with true, while shouldLoadData passes
				// false for the same action on load.
				runAfterLogin(new OnLoginSuccessListener() {
					@Override
					public void onLoginSuccess() {
						presenter.handleParkAction(true);
					}
				});
				break;
		}
	}
	
	private void initBusinessGrid() {
		// The pay entry is always first; the register, bag and book entries follow in that order,
		// each only when its ConfigStore flag is set.
		menuItems = new ArrayList<>();
		Map<String, Object> item = new HashMap<>();
		item.put("image", R.drawable.btn_home_parking_pay);
		item.put("name", getString(R.string.pay_parking_fee));
		menuItems.add(item);
		if (ConfigStore.isRegisterParking()) {
			item = new HashMap<>();
			item.put("image", R.drawable.btn_home_register_parking);
			item.put("name", getString(R.string.vehicle_register));
			menuItems.add(item);
		}
		if (ConfigStore.isBagable()) {
			item = new HashMap<>();
			item.put("image", R.drawable.btn_home_bag);
			item.put("name", getString(R.string.do_bag));
			menuItems.add(item);
		}
		if (ConfigStore.isBookable()) {
			item = new HashMap<>();
			item.put("image", R.drawable.btn_home_book);
			item.put("name", getString(R.string.book_park));
			menuItems.add(item);
		}
		
		businessGrid = (GridView) rootView.findViewById(R.id.main_business_grid_view);
		businessGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				onBusinessItemClick(position);
			}
		});
		// Columns equal the item count, capped at 4. For example, all four features give 4 columns
		// with the vertical cell layout and 10dp top and bottom padding. Pay plus one other
		// feature gives 2 columns with the horizontal cell layout, no spacing and no padding. Pay
		// alone gives 1 column with the vertical layout.
		int numColumns = menuItems.size();
		businessGrid.setNumColumns(numColumns <= 4 ? numColumns : 4);
		if (numColumns == 2) {
			businessGrid.setHorizontalSpacing(0);
			businessGrid.setPadding(0, 0, 0, 0);
		} else{
			businessGrid.setPadding(0, DensityUtils.dp2px(getResources(), 10), 0, DensityUtils.dp2px(getResources(), 10));
		}
		int layoutId = numColumns == 2 ? R.layout.home_grid_view_item_horizontal_layout
										: R.layout.home_grid_view_item_vertical_layout;
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), menuItems,
				layoutId, new String[]{"image", "name"},
				new int[]{R.id.item_img, R.id.item_name});
		businessGrid.setAdapter(adapter);
	}
	
	private void initMessageEntry() {
		RelativeLayout messageLayout = (RelativeLayout) rootView.findViewById(R.id.message_layout);
		// The hint view is looked up here because updateMessageHint runs from onResume and needs
		// it already bound.
		messageHintView = rootView.findViewById(R.id.message_hint_view);
		messageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.recordEventLabel(getActivity(), "msg_list", "首页消息入口");
				startActivityAfterLogin(UserMessageListActivity.class);
			}
		});
	}
	
	@Override
	public boolean shouldLoadData() {
		// App config is requested in every case. Register status and book orders are requested
		// only for a logged-in user and only when their feature is enabled; park records are
		// requested for any logged-in user.
		presenter.loadAppConfig();
		if (userSession.isLogin()) {
			if (ConfigStore.isRegisterParking()) {
				presenter.handleParkAction(false);
			}
			if (ConfigStore.isBookable()) {
				presenter.loadBookOrders();
			}
			presenter.loadParkRecords();
		}
		return true;
	}
	
	@Override
	public void showAffordable() {
		Analytics.recordEvent(getActivity(), "home_park");
		startActivity(new Intent(getActivity(), ParkingRegistActivity.class));
	}
	
	@Override
	public void showNoAdvertisements() {
		List<String> urls = new ArrayList<>();
		urls.add("");
		// Same single empty entry as in initBanner, which puts the banner back to the default
		// image.
		banner.update(urls);
	}
	
	@Override
	public void showAdvertisements(List<AdvertisingInfo> advertisements) {
		banner.update(buildBannerUrls(advertisements));
	}
	
	private List<String> buildBannerUrls(List<AdvertisingInfo> advertisements) {
		List<String> urls = new ArrayList<>();
		// A null or empty list falls back to one empty URL, so the banner always has at least one
		// page.
		if (advertisements == null || advertisements.size() <= 0) {
			urls.add("");
			return urls;
		}
		int size = advertisements.size();
		for (int i = 0; i < size; i++) {
			urls.add(advertisements.get(i).getPicUrl());
		}
		return urls;
	}
	
	@Override
	public void openAdvertisement(AdvertisingInfo advertisingInfo) {
		Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
		intent.putExtra("web_url", advertisingInfo.getAdvertUrl());
		intent.putExtra("web_title", advertisingInfo.getAdvertTitle());
		// Extras are read by CommonWebViewActivity under these keys.
		intent.putExtra("is_intercept", false);
		startActivity(intent);
	}
	
	@Override
	public void showRegisterStatus(Integer isRegister) {
		String itemName;
		boolean changed = false;
		// Toggles the register entry's label in place. Its "image" stays the same, so clicks still
		// reach the register action. isRegister must be non-null because it is unboxed for each
		// comparison. A value of 1 switches "vehicle_register" to "parking_now", and any other
		// value switches it back. The loop stops after the first rename, and the grid is refreshed
		// only when a label actually changed.
		for (Map<String, Object> item : menuItems) {
			itemName = (String) item.get("name");
			if (TextUtils.equals(itemName, getString(R.string.vehicle_register))) {
				if (isRegister == 1) {
					item.put("name", getString(R.string.parking_now));
					changed = true;
					break;
				}
			} else if (TextUtils.equals(itemName, getString(R.string.parking_now))) {
				if (isRegister != 1) {
					item.put("name", getString(R.string.vehicle_register));
					changed = true;
					break;
				}
			}
		}
		if (changed) {
			SimpleAdapter adapter = (SimpleAdapter) businessGrid.getAdapter();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void showPresetAmount(Integer presetAmount) {
		// The amount is converted with AmountUtils.fen2yuan before it is formatted into the
		// preset_amount string.
		ToastUtils.showShortToast(getActivity(), getString(R.string.preset_amount, AmountUtils.fen2yuan(presetAmount)), false);
	}
	
	@Override
	public void showNoBookOrders() {
		if (bookOrderStub != null) {
			// After inflation, ViewStub.setVisibility forwards to the inflated view, so this hides
			// the card itself.
			bookOrderStub.setVisibility(View.GONE);
		}
	}
	
	private List<CharSequence> buildBookOrderTexts(List<BookOrderInfo> bookOrders) {
		List<CharSequence> texts = new ArrayList<>();
		CharSequence text;
		String endTime;
		for (BookOrderInfo bookOrder : bookOrders) {
			endTime = DateUtils.timeStampToTime(bookOrder.getEndTime());
			text = getString(R.string.book_will_end_at_time_format, PlateFormatter.formatPlateNumber(getResources(), bookOrder.getPlateNo()), endTime);
			SpannableString spannableString = new SpannableString(text);
			// The whole text is coloured black first, and then only the first occurrence of the
			// end time is recoloured with the accent colour. For example, an end time found at
			// index 12 with 16 characters gets the accent colour over 12 to 28.
			int startIndex = ((String) text).indexOf(endTime);
			SpanStringUtils.setColorSpan(spannableString, getResources().getColor(com.hikvision.common.R.color.txt_black_color), 0, spannableString.length());
			SpanStringUtils.setColorSpan(spannableString, getResources().getColor(R.color.colorAccent),
					startIndex, startIndex + endTime.length());
			texts.add(spannableString);
		}
		return texts;
	}
	
	@Override
	public void showBookOrders(final List<BookOrderInfo> bookOrders) {
		// The card is built once. Its click listener reads the list kept from the latest call, so
		// clicks index into the same list as the shown texts.
		currentBookOrders = bookOrders;
		if (bookOrderView == null) {
			bookOrderStub = (ViewStub) rootView.findViewById(R.id.book_order_stub);
			bookOrderView = bookOrderStub.inflate();
			autoSwitchText = (AutoSwitchText) bookOrderView.findViewById(R.id.auto_switch_text);
			// These are the timing values handed to AutoSwitchText for each item's animation and
			// its still display.
			autoSwitchText.setAnimTime(500);
			autoSwitchText.setTextStillTime(5000);
			autoSwitchText.setText(16, 0, getResources().getColor(com.hikvision.common.R.color.txt_black_color));
			autoSwitchText.setOnItemClickListener(new AutoSwitchText.OnItemClickListener() {
				@Override
				public void onItemClick(int index) {
					Analytics.recordEventLabel(getActivity(), "book_details", "首页入口");
					Intent intent = new Intent(getActivity(), BookDetailActivity.class);
					intent.putExtra("order_no", currentBookOrders.get(index).getOrderNo());
					startActivity(intent);
				}
			});
		}
		// Texts are rebuilt in the same order as bookOrders, so the index passed to the click
		// listener maps straight to currentBookOrders.
		autoSwitchText.setTextList(buildBookOrderTexts(bookOrders));
		autoSwitchText.startAutoScroll();
		// The stub field was assigned at first inflation; its setVisibility now acts on the
		// inflated card.
		bookOrderStub.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showNoInUseRecords() {
		if (parkingBillStub != null) {
			parkingBillStub.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showNoCompletedRecords() {
		if (parkingArrearsStub != null) {
			parkingArrearsStub.setVisibility(View.GONE);
		}
	}
	
	private View parkingBillItemView;
	
	private RecyclerView parkingBillList;
	
	/**
	 * The frame holds two alternative views: a single-record item and a horizontal list. Exactly
	 * one of them is made visible by showSingleParkRecord, hasToken or showParkingRecords.
	 */
	private void initParkingBill() {
		parkingBillStub = (ViewStub) rootView.findViewById(R.id.parking_bill_stub);
		parkingBillFrame = (FrameLayout) parkingBillStub.inflate();
		parkingBillItemView = parkingBillFrame.findViewById(R.id.parking_bill_single_item_layout);
		parkingBillItemView.setClickable(true);
		// Listeners are attached once and read the record from the item's tag when clicked, so
		// showSingleParkRecord only needs to update the tag for clicks to open the new record.
		parkingBillItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.recordEventLabel(getActivity(), "bill_details_parking", "首页账单入口");
				ParkRecordInfo info = (ParkRecordInfo) view.getTag();
				showParkingInProgress(info.getUniqueId(), info.getParkId(), (long) info.getRecordId());
			}
		});
		
		parkingBillItemView.findViewById(R.id.parking_bill_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.recordEventLabel(getActivity(), "bill_details_parking", "首页账单入口");
				ParkRecordInfo info = (ParkRecordInfo) parkingBillItemView.getTag();
				showParkingInProgress(info.getUniqueId(), info.getParkId(), (long) info.getRecordId());
			}
		});
		
		// The lock button opens the lock screen for the tagged record; showSingleParkRecord shows
		// it only when that record's hasLock is 1.
		parkingBillItemView.findViewById(R.id.control_lock_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ParkRecordInfo info = (ParkRecordInfo) parkingBillItemView.getTag();
				openControlLock(info);
			}
		});
		
		parkingBillList = (RecyclerView) parkingBillFrame.findViewById(R.id.parking_bill_list_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		parkingBillList.setLayoutManager(layoutManager);
	}
	
	@Override
	public void showSingleParkRecord(ParkRecordInfo parkRecord) {
		if (parkingBillFrame == null) {
			initParkingBill();
		}
		parkingBillList.setVisibility(View.GONE);
		parkingBillItemView.setVisibility(View.VISIBLE);
		// The tag must be set here because every listener from initParkingBill casts it back to
		// ParkRecordInfo.
		parkingBillItemView.setTag(parkRecord);
		((TextView) parkingBillItemView.findViewById(R.id.park_in_time_tv)).setText(parkRecord.getParkStartTime());
		((TextView) parkingBillItemView.findViewById(R.id.plate_num_tv)).setText(parkRecord.getPlateNo());
		((TextView) parkingBillItemView.findViewById(R.id.park_name_tv)).setText(parkRecord.getParkingName());
		parkingBillItemView.findViewById(R.id.control_lock_tv).setVisibility(parkRecord.getHasLock() == 1 ? View.VISIBLE : View.GONE);
		parkingBillStub.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hasToken() {
		// Switches back to the list and refreshes its existing adapter. This expects
		// showParkingRecords to have run earlier, since that is where the frame is inflated and an
		// adapter is set.
		parkingBillItemView.setVisibility(View.GONE);
		parkingBillList.setVisibility(View.VISIBLE);
		parkingBillList.getAdapter().notifyDataSetChanged();
		parkingBillStub.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showParkingRecords(List<ParkRecordInfo> parkingRecordInfoList) {
		if (parkingBillFrame == null) {
			initParkingBill();
		}
		parkingBillItemView.setVisibility(View.GONE);
		parkingBillList.setVisibility(View.VISIBLE);
		// A new adapter is built on every call, bound to this call's list. Its listeners capture
		// that list, so positions always refer to the records currently displayed.
		MultiItemTypeAdapter<ParkRecordInfo> adapter = new CommonAdapter<ParkRecordInfo>(getActivity(), R.layout.home_parking_bill_list_item_layout, parkingRecordInfoList) {
			
			@Override
			protected void convert(ViewHolder viewHolder, final ParkRecordInfo parkRecordInfo, int position) {
				viewHolder.setText(R.id.park_in_time_tv, parkRecordInfo.getParkStartTime());
				viewHolder.setText(R.id.plate_num_tv, parkRecordInfo.getPlateNo());
				viewHolder.setText(R.id.park_name_tv, parkRecordInfo.getParkingName());
				// Spacers pad only the ends of the row. With 3 records, the left spacer shows at
				// position 0 and the right one at position 2; with a single record, both show on
				// the same item.
				viewHolder.setVisible(R.id.left_space_view, position == 0);
				viewHolder.setVisible(R.id.right_space_view, position == parkingRecordInfoList.size() - 1);
				viewHolder.setVisible(R.id.control_lock_tv, parkRecordInfo.getHasLock() == 1);
				viewHolder.setOnClickListener(R.id.control_lock_tv, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openControlLock(parkRecordInfo);
					}
				});
				viewHolder.setOnClickListener(R.id.parking_bill_tv, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Analytics.recordEventLabel(getActivity(), "bill_details_parking", "首页账单入口");
						showParkingInProgress(parkRecordInfo.getUniqueId(), parkRecordInfo.getParkId(), (long) parkRecordInfo.getRecordId());
					}
				});
			}
		};
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				Analytics.recordEventLabel(getActivity(), "bill_details_parking", "首页账单入口");
				ParkRecordInfo info = parkingRecordInfoList.get(position);
				showParkingInProgress(info.getUniqueId(), info.getParkId(), (long) info.getRecordId());
			}
			
			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {return false;}
		});
		parkingBillList.setAdapter(adapter);
		parkingBillStub.setVisibility(View.VISIBLE);
	}
	
	private void openControlLock(ParkRecordInfo parkRecordInfo) {
		HikLock hikLock = new HikLock();
		// The lock type constant, park id, parking name and berth number are the only fields
		// copied from the record; the lock travels as a Serializable inside a nested Bundle under
		// the "bundle" extra.
		hikLock.setLockType(2);
		hikLock.setParkId(parkRecordInfo.getParkId());
		hikLock.setParkingName(parkRecordInfo.getParkingName());
		hikLock.setBerthNo(parkRecordInfo.getBerthNo());
		Bundle bundle = new Bundle();
		bundle.putSerializable("hik_lock", hikLock);
		Intent intent = new Intent(getActivity(), ControlLockActivity.class);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}
	
	@Override
	public void showCompletedRecords(final List<ParkRecordInfo> parkRecords) {
		// The card and its listener are created only once; the click handler reads the list kept
		// from the latest call, which also sets the tip text.
		currentCompletedRecords = parkRecords;
		if (parkingArrearsView == null) {
			parkingArrearsStub = (ViewStub) rootView.findViewById(R.id.parking_arrears_stub);
			parkingArrearsView = parkingArrearsStub.inflate();
			parkingArrearsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The branch uses the size at click time. One record opens its detail
					// directly; any other count opens the full pay list.
					if (currentCompletedRecords.size() == 1) {
						Analytics.recordEventLabel(getActivity(), "bill_details_parked", "首页入口");
						ParkRecordInfo parkRecord = currentCompletedRecords.get(0);
						showParkingInProgress(parkRecord.getUniqueId(), parkRecord.getParkId(), (long) parkRecord.getRecordId());
					} else {
						Analytics.recordEventLabel(getActivity(), "bill_list", "首页入口");
						openParkingPayList();
					}
				}
			});
			arrearsTipText = (TextView) parkingArrearsView.findViewById(R.id.parking_arrears_tip_tv);
		}
		// One record names its formatted plate in the tip. Otherwise the count is shown; for
		// example, 3 records format 3 into you_has_some_arrears_format.
		if (parkRecords.size() == 1) {
			arrearsTipText.setText(getString(R.string.vehicle_has_one_arrears_format,
					PlateFormatter.formatPlateNumber(getResources(), parkRecords.get(0).getPlateNo())));
		} else {
			arrearsTipText.setText(getString(R.string.you_has_some_arrears_format, parkRecords.size()));
		}
		parkingArrearsStub.setVisibility(View.VISIBLE);
	}
	
	private void openParkingPayList() {
		Intent intent = new Intent(getActivity(), ParkingPayListActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void showParkingInProgress(String uniqueId, Long parkId, Long recordId) {
		Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("unique_id", uniqueId);
		// parkId and recordId are unboxed by putLong, so both must be non-null. The callers in
		// this fragment convert getRecordId() to long before passing it.
		bundle.putLong("park_id", parkId);
		bundle.putLong("record_id", recordId);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}
	
	@Override
	public HomePresenter createPresenter() {
		// Called by the base class to pair this view with its presenter; every presenter call in
		// this fragment goes to the instance returned here.
		return new HomePresenter(this);
	}
}
