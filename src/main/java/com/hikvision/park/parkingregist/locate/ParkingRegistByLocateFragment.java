/*
 * Lets the user register a parked vehicle at a berth. It shows the current plate and the chosen
 * lot and berth, and sends user actions to ParkingRegistByLocatePresenter. Tapping the
 * parking-address row asks the presenter for nearby lots, and the presenter answers through
 * showChooseBerth or showNearbyParksNullDialog. The chosen lot and berth come back later through
 * setParkingAndBerth. Tapping the plate row swaps in a PlateListFragment, which reports back
 * through onPlateSelected. The register button sends type 0; if the presenter reports a repeat
 * berth, the dialog resends with type 1, and onRegisterSuccess closes the activity.
 */
package com.hikvision.park.parkingregist.locate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.parkingregist.locate.chooseberth.ChooseBerthActivity;
import com.hikvision.park.parkingregist.locate.searchparking.SearchParkingActivity;
import com.hikvision.park.user.vehicle.list.PlateListFragment;

import java.util.List;

public class ParkingRegistByLocateFragment extends BaseMvpFragment<ParkingRegistByLocatePresenter>
    implements ParkingRegistByLocateView, PlateListFragment.OnPlateSelectedListener {

  /**
   * Filled from plateNo only in onCreateView, so a plate picked in the plate list appears once
   * this fragment's view is inflated again when the back stack returns here.
   */
  private TextView plateNumberTv;
  private String plateNo;
  /**
   * Plate color code sent with every registration; it is -1 when the session has no plate.
   */
  private int plateColor;
  private Button enterCarButton;
  private TextView chooseBerthTv;
  private LinearLayout parkingBerthLl;
  private TextView parkingNameTv;
  private TextView berthNoTv;
  /**
   * 用户已选择要登记的停车场
   */
  private ParkingInfo parkingInfo;
  /**
   * Set only through setParkingAndBerth. The register button's click handler dereferences both
   * berth and parkingInfo, which is why the button stays disabled until both are known.
   */
  private Berth berth;

  @Override
  public boolean shouldLoadData() {
    return false;
  }

  @Override
  public void showRepeatBerthDialog(String berthNum) {
    ConfirmDialog confirmDialog = new ConfirmDialog();
    confirmDialog
        .setButtonText(getString(R.string.choose_repeat), getString(com.hikvision.common.R.string.confirm));
    String content = getString(R.string.confirm_berth_num_format, berthNum);
    confirmDialog.setContent(content);
    confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
      @Override
      public void getChooseResult(boolean choose) {
        // Only a confirm resends the registration, now with type 1 and the same berth, plate and
        // lot fields; cancelling leaves the screen unchanged.
        if (choose) {
          presenter
              .registParking(berth.getBerthNo(), plateNo, plateColor, parkingInfo.getParkId(), 1);
        }
      }
    });
    confirmDialog.show(getChildFragmentManager(), null);
  }

  @Override
  public ParkingRegistByLocatePresenter createPresenter() {
    return new ParkingRegistByLocatePresenter();
  }

  /**
   * Called from ParkingRegistByLocateActivity.onNewIntent after ChooseBerthFragment restarts that
   * activity with a lot and berth. It stores both and switches the view to the chosen-berth state,
   * so onCreateView must already have run or the view fields are still null.
   */
  public void setParkingAndBerth(ParkingInfo parkingInfo, Berth berth) {
    this.parkingInfo = parkingInfo;
    this.berth = berth;

    chooseBerthTv.setVisibility(View.GONE);

    parkingBerthLl.setVisibility(View.VISIBLE);

    parkingNameTv.setText(parkingInfo.getParkingName());
    berthNoTv.setText(this.berth.getBerthNo());

    // Enabled only now that berth and parkingInfo are both set, so the click handler can
    // dereference them.
    enterCarButton.setEnabled(true);
  }

  @Override
  public void showChooseBerth(List<ParkingInfo> list,LatLng latLng) {
    Intent intent = new Intent(getActivity(), ChooseBerthActivity.class);
    Bundle bundle = new Bundle();
    // Only the first nearby lot is forwarded; the presenter calls this only with a non-empty list,
    // so index 0 exists.
    bundle.putSerializable("parking_info", list.get(0));
    bundle.putParcelable("latlng", latLng);
    // ChooseBerthFragment reads "type" as canChooseParking; true makes its lot-name row open
    // ChooseParkingActivity.
    bundle.putBoolean("type",true);
    intent.putExtra("bundle", bundle);
    startActivity(intent);
  }

  @Override
  public void showNearbyParksNullDialog(final String city) {
    ConfirmDialog confirmDialog = new ConfirmDialog();
    confirmDialog.setButtonText(getString(R.string.close), getString(R.string.go_search));
    String content = getString(R.string.nearby_parks_null);
    confirmDialog.setContent(content);
    confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
      @Override
      public void getChooseResult(boolean choose) {
        if (choose) {
          Intent intent = new Intent(getActivity(), SearchParkingActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("locate_city", city);
          intent.putExtra("bundle", bundle);
          startActivity(intent);
        }
      }
    });
    confirmDialog.show(getChildFragmentManager(), null);
  }

  @Override
  public void onRegisterSuccess() {
    ToastUtils.showShortToast(getActivity(), getString(R.string.register_parking_success), true);
    getActivity().finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The plate defaults to the session plate. Without one, plateNo is "" and plateColor is -1,
    // and these are sent as they are if the user registers without picking a plate.
    if (userSession.hasPlate()) {
      PlateInfo plateInfo = userSession.getPlate();
      plateNo = plateInfo.getPlateNo();
      plateColor = plateInfo.getPlateColor();
    } else {
      plateNo = "";
      plateColor = -1;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_parking_regist_by_locate,
        container, false);

    plateNumberTv = (TextView) view.findViewById(R.id.opertion_plate_number);
    plateNumberTv.setText(plateNo);

    enterCarButton = (Button) view.findViewById(R.id.enter_car);
    enterCarButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Type 0 marks a first attempt; the presenter's berth-state answer decides between success
        // and the repeat-berth dialog.
        presenter
            .registParking(berth.getBerthNo(), plateNo, plateColor, parkingInfo.getParkId(), 0);
      }
    });

    RelativeLayout chooseParkRl = (RelativeLayout) view
        .findViewById(R.id.choose_parking_address);
    chooseParkRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The presenter chooses between a nearby-lot query and the search dialog, depending on
        // whether a location fix has arrived.
        presenter.chooseParkingAddress();
      }
    });
    RelativeLayout choosePlateNumRl = (RelativeLayout) view
        .findViewById(R.id.choose_plate_number_rl);
    choosePlateNumRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //用户点击了选择车牌布局，需要调转到车牌列表界面。
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
            .beginTransaction();
        PlateListFragment plateListFragment = new PlateListFragment();
        //定义一个bundle对象，用于配置车牌列表界面的初始化参数
        Bundle arg = new Bundle();
        arg.putBoolean("choose_mode", true);
        plateListFragment.setArguments(arg);
        // The listener is this fragment, so a pick writes plateNo and plateColor here through
        // onPlateSelected.
        plateListFragment.setPlateSelectListener(ParkingRegistByLocateFragment.this);
        // Replacing the fragment in the activity's own container destroys this fragment's view,
        // but adding to the back stack keeps the instance. Pressing back re-runs onCreateView with
        // the fields it already holds.
        transaction.replace(R.id.ui_container, plateListFragment);
        transaction.addToBackStack(null);
        transaction.commit();
      }
    });

    chooseBerthTv = (TextView) view.findViewById(R.id.choose_berth_tv);
    chooseBerthTv.setVisibility(View.VISIBLE);

    parkingBerthLl = (LinearLayout) view.findViewById(R.id.parking_berth_ll);
    parkingBerthLl.setVisibility(View.GONE);

    parkingNameTv = (TextView) view.findViewById(R.id.parking_name_tv);
    berthNoTv = (TextView) view.findViewById(R.id.berth_no_tv);

    //若从选择泊位以及搜索停车场进入本界面，需要将选择的停车场、泊位显示界面上
    if (parkingInfo != null && berth != null) {
      chooseBerthTv.setVisibility(View.GONE);

      parkingBerthLl.setVisibility(View.VISIBLE);

      enterCarButton.setEnabled(true);

      parkingNameTv.setText(parkingInfo.getParkingName());
      berthNoTv.setText(berth.getBerthNo());
    } else {
      chooseBerthTv.setVisibility(View.VISIBLE);

      parkingBerthLl.setVisibility(View.GONE);

      enterCarButton.setEnabled(false);

    }
    return view;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set on every resume, so the title comes back whenever this fragment returns to the
    // foreground.
    setToolbarTitle(getString(R.string.parking_confirmation));
  }

  @Override
  public void onPlateSelected(String plateNo, Integer plateColor) {
    // 将此次选择的车牌号记录下来
    this.plateNo = plateNo;
    // The stored values are used by the next registParking call and shown when the view is next
    // inflated.
    this.plateColor = plateColor;
  }
}
