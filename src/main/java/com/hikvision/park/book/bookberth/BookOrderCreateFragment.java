/*
 * Shows the booking form for one park: plate, package, berth type, berth, pay method and fee.
 * Every user choice is sent to BookOrderCreatePresenter, which answers through the BookBerthView
 * callbacks to update these views. onCreate reads park and plate from the arguments and must call
 * presenter.initParams, because the presenter's attachView throws when params were never set. The
 * form stays hidden until the first package list arrives. Plate and berth pickers report back
 * through onActivityResult. Paying builds an OrderCreateAndPayDialog and, on success, moves to the
 * order check screen.
 */
package com.hikvision.park.book.bookberth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.bag.chooseberth.ChooseBerthActivity;
import com.hikvision.park.book.checkorder.BookOrderCheckActivity;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChooseBerthDialog;
import com.hikvision.park.common.dialog.ChoosePackageDialog;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.common.payment.PaymentBean;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import java.util.ArrayList;
import java.util.List;

public class BookOrderCreateFragment extends BaseMvpFragment<BookOrderCreatePresenter>
        implements BookBerthView {

    // Request codes for picking a plate and choosing a berth
    private static final int REQ_CODE_SEL_PLATE = 256;
    private static final int REQ_CODE_CHOOSE_BERTH = 512;

    private TextView parkNameTv;
    private TextView parkAddrTv;
    private TextView berthTv;
    private TextView plateNumTv;

    private RadioButton package01Rb;
    private RadioButton package02Rb;
    private RadioGroup choosePackageRg;
    private RadioButton generalBerthRb;
    private RadioButton hasLockBerthRb;
    private RelativeLayout berthNumLayout;

    private LinearLayout rootLayout;
    private LinearLayout bagLayout;
    private FrameLayout choosePayMethodLayout;
    private ChoosePayMethodFragment payMethodFragment;
    private FeeAndPayBtnFragment feeAndPayFragment;

    /**
     * Last list given to showPackageList. The two radio buttons map to indexes 0 and 1; null means
     * no list has arrived yet, which the radio listeners check.
     */
    private List<BasePackage> packages;

    /**
     * parkId is also passed with the price to the pay method fragment in showSelectedPackage.
     */
    private long parkId;
    private String parkName;
    private String parkAddr;
    /**
     * Kept in step with the presenter. It decides whether a plate click opens the plate list or
     * the binding screen.
     */
    private String plateNo;

    private TextView bagPackageTv;
    private ImageButton morePackageBtn;

    /**
     * Visible only for a berth whose camera monitor flag equals 1 and that has an auto lifting
     * lock.
     */
    private ImageView canAutoLockImg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the rule item appears.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // Stays -1 when neither the arguments nor the session supply a plate.
        int plateColor = -1;

        if (null != bundle) {
            parkId = bundle.getLong("park_id");
            parkName = bundle.getString("park_name");
            parkAddr = bundle.getString("park_addr");
            PlateInfo plateInfo = (PlateInfo) bundle.getSerializable("plate_info");
            if (null != plateInfo) {
                plateNo = plateInfo.getPlateNo();
                plateColor = plateInfo.getPlateColor();
            }
        }

        // Fall back to the user's default plate when none was passed in
        if (TextUtils.isEmpty(plateNo)) {
            if (userSession.hasPlate()) {
                PlateInfo plateInfo = userSession.getPlate();
                plateNo = plateInfo.getPlateNo();
                plateColor = plateInfo.getPlateColor();
            } else {
                // An empty plate makes submitOrder ask the user to add a vehicle instead of
                // paying.
                plateNo = "";
                plateColor = -1;
            }
        }

        // Must run here, before the view is attached, or attachView throws. false and null start
        // with no lock berth and no chosen berth.
        presenter.initParams(parkId, parkName, parkAddr, plateNo,
                plateColor, false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored and the current plate and berth stay as they are.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case REQ_CODE_SEL_PLATE:
                    PlateInfo plate = (PlateInfo) data.getSerializableExtra("plate_info");
                    // Stored locally so the next plate click opens the list. The presenter ignores
                    // an unchanged plate number; otherwise it shows the new one and flags capacity
                    // for reload at the next attachView.
                    plateNo = plate.getPlateNo();
                    presenter.onPlateChanged(plate.getPlateNo(), plate.getPlateColor());
                    break;
                case REQ_CODE_CHOOSE_BERTH:
                    Berth berth = (Berth) data.getSerializableExtra("berth");
                    // The presenter keeps the berth, so loadBerth shows it without a new request
                    // and submitOrder can send its number.
                    presenter.setBerth(berth);
                    // Checks the lock berth radio and sets the auto-lock icon. The null check
                    // keeps a null camera monitor flag from being unboxed.
                    updateBerthSelection(berth.getBerthNo(), true,
                            null != berth.getHasCameraMonitor() &&
                            berth.getHasCameraMonitor() == 1 && berth.isAutoLiftingLock());
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_create_for_book, container, false);
        rootLayout = root.findViewById(R.id.root_layout);
        // Only showPackageList makes this visible, so the form appears once packages are loaded.
        rootLayout.setVisibility(View.GONE);

        bagLayout = root.findViewById(R.id.bag_layout);

        choosePayMethodLayout = root.findViewById(R.id.choose_method_pay_layout);
        choosePayMethodLayout.setVisibility(View.GONE);

        payMethodFragment = new ChoosePayMethodFragment();
        Bundle arg = new Bundle();
        arg.putInt("order_type", 4);
        arg.putBoolean("is_padding", true);
        payMethodFragment.setArguments(arg);
        // Both child fragments go into one transaction committed below, so they are added
        // together.
        FragmentManager childFm = getChildFragmentManager();
        FragmentTransaction transaction = childFm.beginTransaction();
        transaction.add(R.id.choose_method_pay_layout, payMethodFragment);

        feeAndPayFragment = new FeeAndPayBtnFragment();
        feeAndPayFragment.setListener(new FeeAndPayBtnFragment.PayClickListener() {
            @Override
            public void onPay() {
                // Sends the currently selected pay method. The presenter checks the plate and
                // package before it shows the order dialog.
                presenter.submitOrder(payMethodFragment.getPayMethod());
            }
        });
        transaction.add(R.id.pay_layout, feeAndPayFragment);

        transaction.commit();

        berthTv = root.findViewById(R.id.berth_tv);

        plateNumTv = root.findViewById(R.id.plate_num_tv);
        plateNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent;
                // Both target screens are started with REQ_CODE_SEL_PLATE, and onActivityResult
                // reads the returned plate_info.
                bundle.putBoolean("choose_mode", true);

                // With no plate yet the user must bind one first; otherwise they pick from the
                // existing list.
                if (!TextUtils.isEmpty(plateNo)) {
                    intent = new Intent(getActivity(), PlateListActivity.class);
                } else {
                    intent = new Intent(getActivity(), PlateBindingActivity.class);
                }
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, REQ_CODE_SEL_PLATE);
            }
        });
        parkNameTv = root.findViewById(R.id.park_name_tv);
        parkAddrTv = root.findViewById(R.id.park_addr_tv);

        choosePackageRg = root.findViewById(R.id.choose_package_rg);
        package01Rb = root.findViewById(R.id.package_01_rb);
        package02Rb = root.findViewById(R.id.package_02_rb);
        choosePackageRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ignores check changes before a package list is stored. showPackageList stores
                // the list before checking the first button, so that check does reach the
                // presenter.
                if (null == packages || packages.isEmpty()) {
                    return;
                }
                BasePackage bagPackage;
                switch (i) {
                    case R.id.package_01_rb:
                        bagPackage = packages.get(0);
                        break;
                    case R.id.package_02_rb:
                        // package02Rb is made visible only when there are at least two packages,
                        // so index 1 exists whenever it can be checked.
                        bagPackage = packages.get(1);
                        break;
                    default:
                        return;
                }
                // The presenter stores duration and price and calls showSelectedPackage to refresh
                // the fee and payment capacity.
                presenter.setPackage(bagPackage.getDuration(), bagPackage.getPrice());
            }
        });

        bagPackageTv = root.findViewById(R.id.bag_package_tv);
        bagPackageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads packages with loadWay 1, which opens the package dialog with the package
                // matching the current duration preselected.
                presenter.onPackageMoreClicked();
            }
        });
        morePackageBtn = root.findViewById(R.id.more_package_btn);
        morePackageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onPackageMoreClicked();
            }
        });
        berthNumLayout = root.findViewById(R.id.berth_num_layout);
        berthNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter opens a floor picker only when the loaded capacity is 2 or 3;
                // otherwise the click does nothing.
                presenter.onBerthClicked();
            }
        });

        RadioGroup chooseBerthTypeRg = root.findViewById(R.id.choose_berth_type_rg);
        generalBerthRb = root.findViewById(R.id.general_berth_rb);
        hasLockBerthRb = root.findViewById(R.id.has_lock_berth_rb);
        chooseBerthTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.general_berth_rb:
                        // For a general berth the row is hidden, and submitOrder then sends an
                        // empty berth number with book type 1.
                        berthNumLayout.setVisibility(View.GONE);
                        presenter.setBerthType(BookOrderCreatePresenter.BERTH_TYPE_GENERAL);
                        break;
                    case R.id.has_lock_berth_rb:
                        // The berth row appears only once packages are loaded. loadBerth shows the
                        // stored berth or requests a recommended one.
                        if (null != packages && !packages.isEmpty()) {
                            berthNumLayout.setVisibility(View.VISIBLE);
                        }
                        presenter.loadBerth();
                        presenter.setBerthType(BookOrderCreatePresenter.BERTH_TYPE_LOCK);
                        break;
                }
            }
        });

        canAutoLockImg = root.findViewById(R.id.can_auto_lock_img);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu, so only the rule item from R.menu.rule remains.
        menu.clear();
        inflater.inflate(R.menu.rule, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rule:
                presenter.showRule();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title is right again after returning from the picker screens.
        setToolbarTitle(getString(R.string.confirm_book));
    }

    @Override
    public void openBookNotice(long parkId) {
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        String url = WebUrlHelper.getNoticeUrl(1, parkId);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", getString(R.string.book_note));
        startActivity(intent);
    }

    @Override
    public void showParkInfo(String parkName, String parkAddr) {
        this.parkNameTv.setText(parkName);
        this.parkAddrTv.setText(parkAddr);
    }

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public void showPackageList(List<BasePackage> packages) {
        choosePayMethodLayout.setVisibility(View.VISIBLE);
        bagLayout.setVisibility(View.VISIBLE);
        this.packages = packages;
        package01Rb.setVisibility(View.VISIBLE);
        // If this changes the checked button, the group listener sends package 0 to the presenter,
        // which matches what onPackagesLoaded has already set.
        package01Rb.setChecked(true);
        package01Rb.setText(formatPackageLabel(packages.get(0)));

        if (packages.size() > 2) {
            package02Rb.setVisibility(View.VISIBLE);
            morePackageBtn.setVisibility(View.VISIBLE);
            package02Rb.setText(formatPackageLabel(packages.get(1)));
        } else if (packages.size() == 2) {
            package02Rb.setVisibility(View.VISIBLE);
            morePackageBtn.setVisibility(View.GONE);
            package02Rb.setText(formatPackageLabel(packages.get(1)));
        } else if (packages.size() == 1) {
            package02Rb.setVisibility(View.GONE);
            morePackageBtn.setVisibility(View.GONE);
        }

        // Reveals the whole form, hidden since onCreateView.
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPackages(List<BasePackage> packages, int selectedPos) {
        ChoosePackageDialog dialog = new ChoosePackageDialog();
        Bundle arg = new Bundle();
        // The cast requires the presenter's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        arg.putSerializable("package_list", (ArrayList<BasePackage>) packages);
        arg.putInt("busi_type", 4);
        arg.putInt("select_pos", selectedPos);
        dialog.setArguments(arg);
        dialog.setOnPackageChosenListener(new ChoosePackageDialog.OnPackageChosenListener() {
            @Override
            public void onPackageChosen(BasePackage selectedPackage, int pos) {
                presenter.setPackage(selectedPackage.getDuration(), selectedPackage.getPrice());
                choosePackageRg.setVisibility(View.GONE);
                bagPackageTv.setVisibility(View.VISIBLE);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showSelectedPackage(int duration, int price) {
        bagPackageTv.setText(formatBerthFee(duration, price));
        feeAndPayFragment.setAmount(price);
        payMethodFragment.requestPaymentCapacity(price, parkId);
    }

    @Override
    public void showPlateNo(String plateNo) {
        plateNumTv.setText(plateNo);
    }

    @Override
    public void showAddVehicleTip() {
        ToastUtils.showShortToast(getActivity(), R.string.please_add_vehicle, false);
    }

    @Override
    public void showCannotBookTip() {
        ToastUtils.showShortToast(getActivity(), R.string.cannot_book_berth, false);
    }

    @Override
    public void showPackageNotConfigured(boolean isNewEnergy) {
        TipDialog tipDialog = new TipDialog();
        tipDialog.makeNonCancelable();

        Bundle args = new Bundle();
        args.putString("tip_content", getString(R.string.book_package_not_config));
        tipDialog.setArguments(args);
        tipDialog.setOnCloseListener(new TipDialog.OnCloseListener() {
            @Override
            public void onClose() {
                getActivity().finish();
            }
        });
        tipDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showGeneralBerthOnly() {
        generalBerthRb.setVisibility(View.VISIBLE);
        hasLockBerthRb.setVisibility(View.GONE);
        generalBerthRb.setChecked(true);
    }

    @Override
    public void showFloorBerths(List<ParkingFloorInfo> floorInfoList, Berth chosenBerth) {
        Intent intent = new Intent(getActivity(), ChooseBerthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("parking_floors_info", (ArrayList<ParkingFloorInfo>) floorInfoList);
        bundle.putSerializable("choose_berth", chosenBerth);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REQ_CODE_CHOOSE_BERTH);
    }

    @Override
    public void showBothBerthTypes() {
        generalBerthRb.setVisibility(View.VISIBLE);
        hasLockBerthRb.setVisibility(View.VISIBLE);
        generalBerthRb.setChecked(true);
    }

    @Override
    public void showLockBerthOnly() {
        generalBerthRb.setVisibility(View.GONE);
        hasLockBerthRb.setChecked(true);
        hasLockBerthRb.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBerthDetail(Berth berth) {
        berthTv.setText(berth.getBerthNo());
        boolean canAutoLock = berth.getHasCameraMonitor() != null &&
                berth.getHasCameraMonitor() == 1 &&
                berth.isAutoLiftingLock();
        canAutoLockImg.setVisibility(canAutoLock ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the chosen berth (or hides the berth row) and checks the matching berth type.
     */
    public void updateBerthSelection(String berthNo, boolean showBerth, boolean canAutoLock) {
        RadioButton checkedRb;
        if (showBerth) {
            berthTv.setText(berthNo);
            berthNumLayout.setVisibility(View.VISIBLE);
            checkedRb = hasLockBerthRb;
        } else {
            berthNumLayout.setVisibility(View.GONE);
            checkedRb = generalBerthRb;
        }
        // Checking runs the berth type listener, so the presenter's berth type follows. For lock
        // this also calls loadBerth, which shows the berth just stored by setBerth.
        checkedRb.setChecked(true);
        canAutoLockImg.setVisibility(canAutoLock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFloorBerthPicker(List<ParkingFloorInfo> floorInfoList, Berth chosenBerth) {
        ChooseBerthDialog.OnBerthChosenListener listener = new ChooseBerthDialog.OnBerthChosenListener() {
            @Override
            public void onBerthChosen(Berth berth) {
                presenter.setBerth(berth);
                boolean canAutoLock = berth.getHasCameraMonitor() != null &&
                        berth.getHasCameraMonitor() == 1 &&
                        berth.isAutoLiftingLock();
                updateBerthSelection(berth.getBerthNo(), true, canAutoLock);
            }
        };

        ChooseBerthDialog chooseDialog = new ChooseBerthDialog();
        chooseDialog.setOnBerthChosenListener(listener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (ArrayList<ParkingFloorInfo>) floorInfoList);
        bundle.putSerializable("choose_berth", chosenBerth);
        chooseDialog.setArguments(bundle);
        chooseDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void createAndPayOrder(
            final int payType,
            final long parkId,
            String plate,
            int plateColor,
            String berthNo,
            int bookType,
            final int duration,
            final int price) {
        // Packs the order into a PaymentBean and starts payment at once. On success it records
        // analytics and, after 200 ms, opens BookOrderCheckActivity with park name, address and
        // order number, then finishes this activity.
        OrderCreateAndPayDialog.Builder builder = new OrderCreateAndPayDialog.Builder(getActivity());
        PaymentBean request = new PaymentBean();
        request.code = price;
        request.duration = duration;
        request.parkId = parkId;
        request.plateNo = plate;
        request.plateColor = plateColor;
        // The presenter passes book type 2 for a lock berth and 1 for a general one. The berth
        // number is empty unless the type is lock.
        request.bookType = bookType;
        request.berthNo = berthNo;
        builder.setPayRequest(request);
        builder.setPayType(payType);
        builder.setListener(new OrderCreateAndPayDialog.PayListener() {
            @Override
            public void onPaySuccess(final String orderNo) {
                recordPurchase(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), BookOrderCheckActivity.class);
                        bundle.putString("park_name", parkName);
                        bundle.putString("park_addr", parkAddr);
                        bundle.putString("order_no", orderNo);
                        intent.putExtra("bundle", bundle);
                        getActivity().startActivity(intent);
                        // Finishing removes the create screen, so going back from the check screen
                        // does not return to an already paid form.
                        getActivity().finish();
                    }
                }, 200);
            }

            @Override
            public void onPayFailed(int reason, String errorDetail) {
                recordPurchase(false);
                // Failure shows the error detail text supplied by the pay dialog.
                ToastUtils.showShortToast(hostActivity, errorDetail, false);
            }

            @Override
            public void onPayCancelled() {
                ToastUtils.showShortToast(hostActivity, R.string.payment_cancel, false);
            }

            // Success and failure record the same event and detail strings and differ only in the
            // success flag, together with pay type, price and duration.
            private void recordPurchase(boolean success) {
                String event = "purchase_book";
                String details = "预订";
                Analytics.recordEventDetail(getActivity(), event, details,
                        details, payType, price, duration, success);
            }
        });
        builder.build().pay();
    }

    @Override
    public void showNoMoreBerthTip() {
        ToastUtils.showShortToast(getActivity(), R.string.no_more_berth, false);
    }

    @Override
    public BookOrderCreatePresenter createPresenter() {
        return new BookOrderCreatePresenter();
    }

    private String formatPackageLabel(BasePackage bagPackage) {
        // Builds a two-line label: duration then price. Duration is multiplied by 60 before
        // transSecondsToHm, so 30 becomes 1800; price 1000 goes as a Long to AmountUtils.fen2yuan
        // and into the yuan string.
        int duration = bagPackage.getDuration();
        int price = bagPackage.getPrice();
        return TimeTransUtils.transSecondsToHm(getResources(), duration * 60) + "\n" +
                getString(R.string.yuan, AmountUtils.fen2yuan(Long.valueOf(price)));
    }

    private String formatBerthFee(int duration, int price) {
        // Same parts as formatPackageLabel on one line, separated by three spaces, for
        // bagPackageTv.
        return TimeTransUtils.transSecondsToHm(getResources(), duration * 60) + "   " +
                getString(R.string.yuan, AmountUtils.fen2yuan(Long.valueOf(price)));
    }
}
