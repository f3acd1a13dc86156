/*
 * Builds the screen for buying a parking package for one car park and forwards every choice to a
 * BagPackagePresenter, which decides what to load and calls back through the BagPackageView
 * methods here. Arguments read in onCreate seed the presenter before the views exist. The user's
 * taps on packages, plates, berth type, berth number and start time become presenter calls, and
 * the presenter answers by filling the views. Plate and berth choosers run as separate activities
 * and return through onActivityResult using request codes 256 and 512. The pay button in the child
 * fee fragment submits the order with the method chosen in the child pay-method fragment, and
 * goToOrder then opens the create-and-pay dialog.
 */
package com.hikvision.park.bag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.chooseberth.ChooseBerthActivity;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChooseBerthDialog;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.model.order.OrderInfo;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BagOrderCreateFragment extends BaseMvpFragment<BagPackagePresenter> implements BagPackageView {

    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.bag_package_tv)
    TextView mBagPackageTv;
    @BindView(R.id.choose_package_rg)
    RadioGroup mPackageRg;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.park_addr_tv)
    TextView mParkAddrTv;
    @BindView(R.id.associated_parking_tv)
    TextView mAssociatedParkingTv;
    @BindView(R.id.add_vehicle_tv)
    TextView mAddVehicleTv;
    @BindView(R.id.choose_berth_type_rg)
    RadioGroup mBerthTypeRg;
    @BindView(R.id.plate_num_gv)
    PlateNoGridView mPlateNumGv;
    @BindView(R.id.berth_tv)
    TextView mBerthTv;
    @BindView(R.id.root_layout)
    LinearLayout mRootView;
    @BindView(R.id.package_01_rb)
    RadioButton mPackage01Rb;
    @BindView(R.id.package_02_rb)
    RadioButton mPackage02Rb;
    @BindView(R.id.more_package_btn)
    ImageButton mMorePackageBtn;
    @BindView(R.id.has_lock_berth_rb)
    RadioButton mHasLockBerthRb;
    @BindView(R.id.general_berth_rb)
    RadioButton mGeneralBerthRb;
    @BindView(R.id.berth_num_layout)
    LinearLayout mBerthNumLayout;
    @BindView(R.id.can_auto_lock_img)
    ImageView mCanAutoLockImg;
    @BindView(R.id.start_time_next_img)
    ImageView mStartTimeNextImg;
    @BindView(R.id.pay_layout)
    FrameLayout mPayLayout;

    /**
     * Released in onDestroyView; the view fields bound through it must not be used after that.
     */
    private Unbinder unbinder;
    /**
     * Passed unchanged to the plate chooser so it can allow picking several plates.
     */
    private boolean supportMultiple;
    private String plateNo;
    /**
     * Zero shows the plain car park name and address in showParkInfo; any other value switches to
     * the "expensive" variant there, and a value of 2 also hides the locked-berth option in
     * showBerthOptions.
     */
    private int rebagType;
    private long parkId;
    private String parkName;
    /**
     * Null until showPackageOptions runs; the two radio buttons map to indexes 0 and 1 of this
     * list, and shouldLoadData uses its emptiness to decide whether to load.
     */
    private List<BagPackage> packages;
    private FeeAndPayBtnFragment feeFragment;
    /**
     * Holds the plates currently shown, so the chooser can be opened with them already selected.
     */
    private ArrayList<PlateInfo> plateInfos = new ArrayList<>();
    /**
     * Built only in showStartTimeRange, so tapping the start time does nothing until the presenter
     * has sent a date range.
     */
    private TimePickerView timePicker;
    private ChoosePayMethodFragment payMethodFragment;
    /**
     * One for month packages (type 1) and 2 for any other type, set in showPackage; zero means no
     * package has been shown yet.
     */
    private int bagType;

    @Override
    public BagPackagePresenter createPresenter() {
        return new BagPackagePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        String parkAddr = null;
        int plateColor = -1;
        if (arguments != null) {
            parkId = arguments.getLong("park_id");
            parkName = arguments.getString("park_name");
            parkAddr = arguments.getString("park_addr");
            supportMultiple = arguments.getBoolean("is_support_multiple", false);
            rebagType = arguments.getInt("rebag_type");
            plateColor = arguments.getInt("plate_color", -1);
            plateNo = arguments.getString("plate_no", "");
        }
        presenter.setParams(parkId, parkName, parkAddr, plateNo, plateColor);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.rule, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.rule) {
            presenter.showRule();
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two child fragments go into one transaction under the child fragment manager, so
        // they follow this fragment's lifecycle.
        View view = inflater.inflate(R.layout.fragment_bag_order_create, container, false);
        unbinder = ButterKnife.bind(this, view);

        FragmentManager fragmentManager = getChildFragmentManager();
        payMethodFragment = new ChoosePayMethodFragment();
        Bundle bundle = new Bundle();
        // Order type 2 and padding are settings read by the pay-method fragment.
        bundle.putInt("order_type", 2);
        bundle.putBoolean("is_padding", true);
        payMethodFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.choose_method_pay_layout,payMethodFragment);
        feeFragment = new FeeAndPayBtnFragment();
        feeFragment.setListener(new FeeAndPayBtnFragment.PayClickListener() {
            @Override
            public void onPay() {
                // The pay method is read at the moment of the tap, so a change made after the
                // amount was set is still used.
                presenter.submitOrder(payMethodFragment.getPayMethod());
            }
        });
        transaction.add(R.id.pay_layout,feeFragment);
        transaction.commit();

        mPayLayout = (FrameLayout) view.findViewById(R.id.pay_layout);

        // The hint depends on whether the signed-in user already has a plate on file.
        mAddVehicleTv.setText(userSession.hasPlate() ? R.string.please_choose_vehicle : R.string.please_add_vehicle);
        mPackageRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Guards against events fired before the package list has arrived.
                if (packages == null || packages.isEmpty()) {
                    return;
                }
                switch (checkedId) {
                    case R.id.package_01_rb: {
                        presenter.selectPackage(packages.get(0));
                        break;
                    }
                    case R.id.package_02_rb: {
                        presenter.selectPackage(packages.get(1));
                        break;
                    }
                }
            }
        });
        mBerthTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Choosing a general berth hides the berth number row and clears any berth held by
                // the presenter by passing null.
                if (checkedId == R.id.general_berth_rb) {
                    mBerthNumLayout.setVisibility(View.GONE);
                    presenter.onBerthChanged(null);
                } else if (checkedId == R.id.has_lock_berth_rb) {
                    // The berth number row appears only once packages are loaded; the presenter is
                    // asked to reload the berth either way.
                    if (null != packages && !packages.isEmpty()) {
                        mBerthNumLayout.setVisibility(View.VISIBLE);
                    }
                    presenter.reloadBerth();
                }
            }
        });
        return view;
    }

    @OnClick(R.id.associated_parking_tv)
    public void onAssociatedParkingTvClicked() {
        openSuitableParkings();
    }

    @OnClick(R.id.berth_num_layout)
    public void onBerthNumLayoutClicked() {
        // The presenter decides whether floor data must be fetched and later calls showFloorsPlain
        // or showFloorsWithPic.
        presenter.loadFloorIfNeeded();
    }

    @OnClick(R.id.plate_info_layout)
    public void onPlateInfoLayoutClicked() {
        openPlateChooser();
    }

    @OnClick(R.id.start_time_tv)
    public void onStartTimeTvClicked() {
        if (timePicker != null) {
            timePicker.show();
        }
    }

    @OnClick({R.id.more_package_tv, R.id.more_package_btn})
    public void onMorePackageBtnClicked() {
        presenter.loadPackagesForSelect();
    }

    private void openSuitableParkings() {
        Intent intent = new Intent(getActivity(), SuitableParkingListActivity.class);
        intent.putExtra("park_id", parkId);
        // Business type 1 is the value this screen uses for the car park list and the plate
        // chooser.
        intent.putExtra("busi_type", 1);
        startActivity(intent);
    }

    private void openPlateChooser() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_mode", true);
        bundle.putBoolean("is_support_multiple", supportMultiple);
        bundle.putInt("busi_type", 1);
        bundle.putLong("park_id", parkId);
        // Before any package has been shown bagType is 0, so the chooser is given 1, the same
        // value used for month packages.
        bundle.putInt("bag_type", bagType == 0 ? 1 : bagType);
        bundle.putSerializable("choose_plate_nos", getPlateNumbers(plateInfos));
        Intent intent = new Intent(getActivity(), PlateListActivity.class);
        intent.putExtra("bundle", bundle);
        // The result arrives in onActivityResult under request code 256.
        startActivityForResult(intent, 256);
        // When no plate came in the arguments and the user has none on file, the binding screen is
        // started right after the list, so it opens above it.
        if (TextUtils.isEmpty(plateNo) && !userSession.hasPlate()) {
            intent = new Intent(getActivity(), PlateBindingActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    /**
     * Builds the label from the package type, its duration and its price in fen. For type 1, a
     * duration of 5 uses the month format, 24 gives y = 2, m = 0 and uses the year format, and 14
     * gives y = 1, m = 2 and uses the year-and-month format. Type 2 counts uses and type 3 counts
     * days. A price of 12000 fen is shown as yuan through AmountUtils.
     */
    private String formatPackageLabel(BagPackage p, boolean br) {
        int type = p.getPkgType();
        int count = p.getDuration();
        int price = p.getPrice();
        String typeCount = null;
        if (type == 1) {
            if (count < 12) {
                typeCount = getString(R.string.month_count_format, count);
            } else {
                int y = count / 12;
                int m = count % 12;
                typeCount = (m == 0)
                        ? getString(R.string.year_count_format, y)
                        : getString(R.string.year_month_count_format, y, m);
            }
        } else if (type == 2) {
            typeCount = getString(R.string.time_count_format, count);
        } else if (type == 3) {
            typeCount = getString(R.string.day_count_format, count);
        }
        // The radio buttons pass br as true to put the price on a second line; the single text
        // label keeps it on the same line, after spaces.
        return typeCount + (br ? "\n" : "   ") + getString(R.string.yuan, AmountUtils.fen2yuan((long) price));
    }

    @Override
    public void openBagNotice(long parkId) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        // Notice kind 2 together with the car park id selects the notice page that WebUrlHelper
        // builds.
        intent.putExtra("web_url", WebUrlHelper.getNoticeUrl(2, parkId));
        intent.putExtra("web_title", getString(R.string.bag_note));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the current plates and berth stay as they
        // are.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 256: {
                // A chooser in multiple mode returns a list; otherwise the single plate is wrapped
                // in a one-element list, so the presenter always receives a list.
                boolean isMultiple = data.getBooleanExtra("is_multiple", false);
                if (isMultiple) {
                    ArrayList<PlateInfo> plateInfos = (ArrayList<PlateInfo>) data.getSerializableExtra("plate_infos");
                    presenter.setPlates(plateInfos);
                } else {
                    PlateInfo plateInfo = (PlateInfo) data.getSerializableExtra("plate_info");
                    List<PlateInfo> plates = new ArrayList<>();
                    plates.add(plateInfo);
                    presenter.setPlates(plates);
                }
                break;
            }
            case 512: {
                // Result of ChooseBerthActivity, started in showFloorsWithPic.
                Berth berth = (Berth) data.getSerializableExtra("berth");
                presenter.onBerthChanged(berth);
                break;
            }
        }
    }

    @Override
    public void confirmPackageChange(final BagPackage bagPackage) {
        // The dialog cannot be dismissed without a choice; only a positive answer forces the
        // package, and a negative one leaves the previous selection in place.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.makeNotCancelable();
        dialog.setContent(getString(R.string.tip_when_select_time_package));
        dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean value) {
                if (value) {
                    presenter.forceSelectPackage(bagPackage);
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showParkInfo(String parkName, String parkAddr, boolean isExpensive) {
        // For a non-zero rebag type an expensive car park replaces its name with a link to
        // suitable car parks, adds vertical padding and an arrow, and hides the address; in every
        // case here the separate associated-parking link is hidden.
        if (rebagType != 0) {
            mParkNameTv.setText(isExpensive ? getString(R.string.see_suitable_parkings) : parkName);
            mParkNameTv.setPadding(0, isExpensive ? DensityUtils.dp2px(getResources(), 10.0F) : 0, 0,
                    isExpensive ? DensityUtils.dp2px(getResources(), 10.0F) : 0);
            mParkNameTv.setClickable(isExpensive);
            mParkNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpensive ? R.drawable.btn_next_arrow_white : 0, 0);
            mParkNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSuitableParkings();
                }
            });
            mParkAddrTv.setVisibility(isExpensive ? View.GONE : View.VISIBLE);
            mParkAddrTv.setText(parkAddr);
            mAssociatedParkingTv.setVisibility(View.GONE);
        } else {
            mParkNameTv.setText(parkName);
            mParkAddrTv.setText(parkAddr);
            // For rebag type 0 the name and address are always shown, and the associated-parking
            // link appears only when the car park is expensive.
            mAssociatedParkingTv.setVisibility(isExpensive ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPackage(BagPackage selectBagPkg) {
        // Keeps the type that openPlateChooser later sends to the plate list.
        bagType = selectBagPkg.getPkgType() == 1 ? 1 : 2;
        // The single text label is visible only after a package was picked from the full list;
        // while the radio buttons are in use it is not updated.
        if (mBagPackageTv.getVisibility() == View.VISIBLE) {
            mBagPackageTv.setText(formatPackageLabel(selectBagPkg, false));
        }
        feeFragment.setAmount(selectBagPkg.getPrice());
        // The price is also sent to the pay-method fragment together with the car park id, so it
        // can work out which pay methods apply to this amount.
        payMethodFragment.requestPaymentCapacity(selectBagPkg.getPrice(),parkId);
    };

    @Override
    public void showPackageNotConfigured(boolean isNewEnergy) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.makeNotCancelable();
        dialog.setContent(
                getString(isNewEnergy ? R.string.bag_package_not_config_new_energy : R.string.bag_package_not_config_general));
        dialog.setButtonText(getString(R.string.change_parking), getString(R.string.change_plate));
        dialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean value) {
                // A positive answer opens the plate chooser so another plate can be tried; a
                // negative one closes the host activity.
                if (value) {
                    openPlateChooser();
                } else {
                    getActivity().finish();
                }
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showPlates(List<PlateInfo> plateInfos) {
        // The field list is cleared before copying, so an empty or null argument leaves no stale
        // plates behind for the chooser.
        this.plateInfos.clear();
        if (plateInfos == null || plateInfos.isEmpty()) {
            mAddVehicleTv.setVisibility(View.VISIBLE);
            mPlateNumGv.setVisibility(View.GONE);
        } else {
            this.plateInfos.addAll(plateInfos);
            mAddVehicleTv.setVisibility(View.GONE);
            mPlateNumGv.setVisibility(View.VISIBLE);
            // The adapter receives only the plate number strings, in the same order as the
            // PlateInfo list.
            PlateNumAdapter plateNumAdapter =
                    new PlateNumAdapter(getActivity(), getPlateNumbers(plateInfos), R.layout.plate_no_bg_gray_list_item,
                            1,
                            2,
                            R.drawable.bg_bag_plate_no_list_item,
                            getResources().getColor(com.hikvision.common.R.color.txt_black_color));
            mPlateNumGv.setAdapter(plateNumAdapter);
        }
    }

    @Override
    public boolean shouldLoadData() {
        // Data is requested only while no package options are present, so returning to this screen
        // does not load it again; the method reports true in either case.
        if (packages == null || packages.isEmpty()) {
            presenter.loadData();
        }
        return true;
    }

    @Override
    public void showFloorsPlain(List<ParkingFloorInfo> floors, Berth berth) {
        // Used for car parks without floor pictures; the chosen berth goes straight to the
        // presenter and the current berth is passed in so the dialog can preselect it.
        ChooseBerthDialog dialog = new ChooseBerthDialog();
        dialog.setOnBerthChosenListener(new ChooseBerthDialog.OnBerthChosenListener() {
            @Override
            public void onBerthChosen(Berth berth) {
                presenter.onBerthChanged(berth);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (ArrayList) floors);
        bundle.putSerializable("choose_berth", berth);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showFloorsWithPic(List<ParkingFloorInfo> floors, Berth berth) {
        Intent intent = new Intent(getActivity(), ChooseBerthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("parking_floors_info", (ArrayList) floors);
        bundle.putSerializable("choose_berth", berth);
        intent.putExtra("bundle", bundle);
        // The chosen berth returns through onActivityResult under request code 512.
        startActivityForResult(intent, 512);
    }

    @Override
    public void showTimes(String startTime, String endTime, boolean isStartTimeEditable) {
        // When the start time is fixed, the text does not react to taps and the arrow is hidden
        // but keeps its space.
        mStartTimeTv.setClickable(isStartTimeEditable);
        mStartTimeNextImg.setVisibility(isStartTimeEditable ? View.VISIBLE : View.INVISIBLE);
        mStartTimeTv.setText(startTime);
        mEndTimeTv.setText(endTime);

        // The main content and the pay bar are made visible here, once the times have been
        // received.
        mRootView.setVisibility(View.VISIBLE);
        mPayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPackageOptions(List<BagPackage> options) {
        packages = options;
        // The first option is always checked, which fires the package listener and selects it.
        // With more than two options both buttons and the "more" button show, with two the "more"
        // button is hidden, and with one the second button is removed and its label is left unset.
        mPackage01Rb.setVisibility(View.VISIBLE);
        mPackage01Rb.setChecked(true);
        mPackage01Rb.setText(formatPackageLabel(options.get(0), true));
        if (options.size() > 2) {
            mPackage02Rb.setVisibility(View.VISIBLE);
            mMorePackageBtn.setVisibility(View.VISIBLE);
        } else if (options.size() == 2) {
            mPackage02Rb.setVisibility(View.VISIBLE);
            mMorePackageBtn.setVisibility(View.INVISIBLE);
        } else if (options.size() == 1) {
            mPackage02Rb.setVisibility(View.GONE);
            mMorePackageBtn.setVisibility(View.INVISIBLE);
            return;
        } else {
            return;
        }
        mPackage02Rb.setText(formatPackageLabel(options.get(1), true));
    }

    @Override
    public void showBerthInfo(String berthNo, boolean hasAutoLifting) {
        mBerthTv.setText(berthNo);
        // The auto-lock icon is shown only for berths with auto lifting.
        mCanAutoLockImg.setVisibility(hasAutoLifting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoMoreBerthTip() {
        ToastUtils.showShortToast(getActivity(), R.string.no_more_berth, false);
    }

    @Override
    public void clearSelectedPackage() {
        mBagPackageTv.setText("");
        // Resets the amount shown in the pay bar to zero, in addition to clearing the package
        // label.
        feeFragment.setAmount(0);
    }

    @Override
    public void showBerthOptions(boolean showGeneral, boolean showLock) {
        mGeneralBerthRb.setVisibility(showGeneral ? View.VISIBLE : View.GONE);
        // Checking the first visible option fires the berth-type listener, so the presenter reacts
        // as if the user had chosen it.
        mHasLockBerthRb.setVisibility(showLock && rebagType != 2 ? View.VISIBLE : View.GONE);
        (showGeneral ? mGeneralBerthRb : mHasLockBerthRb).setChecked(true);
    }

    @Override
    public void showStartTimeRange(String minTime, String maxTime, String startTime) {
        // All three calendars start at the current time, so any date that fails to parse falls
        // back to now, and the error is only logged.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = (Calendar) selectedDate.clone();
        Calendar endDate = (Calendar) selectedDate.clone();
        Calendar start = (Calendar) selectedDate.clone();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDate.setTime(sdf.parse(minTime));
            endDate.setTime(sdf.parse(maxTime));
            start.setTime(sdf.parse(startTime));
        } catch (ParseException e) {
            PLog.e(e);
        }
        TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date goes back to the presenter in the same yyyy-MM-dd form that was
                // parsed above.
                String selectedTime = sdf.format(date);
                presenter.setStartTime(selectedTime);
            }
        });
        // 设置日期
        builder.setDate(start);
        builder.setRangDate(startDate, endDate);
        builder.setLayoutRes(R.layout.pickerview_year_month_day_layout, new CustomListener() {

            @Override
            public void customLayout(View view) {
                // 自定义确定和取消按钮
                TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
                TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // returnData runs the select listener above before the picker is closed;
                        // timePicker is already assigned by the time these buttons can be tapped.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        });
        // Only year, month and day wheels are shown; hour, minute and second are turned off.
        builder.setType(new boolean[] {true, true, true, false, false, false});
        builder.isCyclic(true);
        builder.isCenterLabel(false);
        builder.setDividerColor(0);
        builder.setContentSize(24);
        builder.setOutSideCancelable(false);
        timePicker = builder.build();
        timePicker.setDate(start);
    }

    @Override
    public void showPackageList(List<BagPackage> packages, int selectBagPkgPos) {
        // Business type 2 and the index of the current package are passed so the dialog can mark
        // the current choice.
        ChoosePackageDialog dialog = new ChoosePackageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("package_list", (ArrayList) packages);
        bundle.putInt("busi_type", 2);
        bundle.putInt("select_pos", selectBagPkgPos);
        dialog.setArguments(bundle);
        dialog.setOnPackageChosenListener(new ChoosePackageDialog.OnPackageChosenListener() {
            @Override
            public void onPackageChosen(BasePackage p, int pos) {

                // Once a package is picked from the full list, the two radio buttons give way to
                // the single text label, which showPackage then fills.
                mPackageRg.setVisibility(View.GONE);
                mBagPackageTv.setVisibility(View.VISIBLE);
                presenter.selectPackage((BagPackage) p);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showBerth(String berthNo, boolean hasBerth, boolean hasAutoLifting) {
        RadioButton rb;
        // With a berth the number row is shown and the locked option is checked; without one the
        // row is hidden and the general option is checked, and either check fires the berth-type
        // listener if it changes the selection.
        if (hasBerth) {
            mBerthTv.setText(berthNo);
            mBerthNumLayout.setVisibility(View.VISIBLE);
            rb = mHasLockBerthRb;
        } else {
            mBerthNumLayout.setVisibility(View.GONE);
            rb = mGeneralBerthRb;
        }
        rb.setChecked(true);
        mCanAutoLockImg.setVisibility(hasAutoLifting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoPlateTip() {
        // The toast asks the user to choose a plate if one is on file, or else to add a vehicle.
        ToastUtils.showShortToast(getActivity(), userSession.hasPlate() ? R.string.please_choose_plate : R.string.please_add_vehicle, false);
    }

    @Override
    public void goToOrder(int payMethod, long parkId, List<PlateInfo> plates, String berthNo,
            int berthType, int pkgType, int duration, int price, String startTime, String endTime) {
        // The payment callback receives the fragment along with the plates, berth, times, pay
        // method, price and duration, and calling pay() on the built dialog starts the payment.
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity());
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderType = price;
        orderInfo.price = duration;
        orderInfo.duration = pkgType;
        // 计次套餐不设置开始时间
        if (pkgType != 2) {
            orderInfo.startTime = startTime;
        }
        orderInfo.parkId = parkId;
        orderInfo.plates = plates;
        orderInfo.packageType = berthType;
        orderInfo.parkName = berthNo;
        orderInfo.remark = "";
        builder.setOrderInfo(orderInfo);
        builder.setPayType(payMethod);
        builder.setListener(new BagOrderPayCallback(this, plates, berthNo, startTime, endTime, payMethod, price, duration));
        builder.build().pay();
    }

    /**
     * Keeps the input order; used both for the plate grid and for the numbers preselected in the
     * chooser.
     */
    final ArrayList<String> getPlateNumbers(List<PlateInfo> plateInfos) {
        ArrayList<String> plateNos = new ArrayList<>();
        for (PlateInfo plateInfo : plateInfos) {
            plateNos.add(plateInfo.getPlateNo());
        }
        return plateNos;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored after returning from the chooser
        // activities.
        setToolbarTitle(getString(R.string.bag_confirm));
    }
}
