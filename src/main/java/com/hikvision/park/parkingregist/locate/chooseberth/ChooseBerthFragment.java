/*
 * Lists the berths of one parking lot and marks each by its status. After a confirm dialog it
 * restarts ParkingRegistByLocateActivity with the lot and berth. The lot and the "type" flag come
 * from the arguments bundle; when the flag is true, the lot-name row opens ChooseParkingActivity,
 * and its result returns through ChooseBerthActivity into updateParkingFromResult.
 * ChooseBerthPresenter writes the located city and coordinates into that same arguments bundle,
 * which the lot row then passes to ChooseParkingActivity.
 */
package com.hikvision.park.parkingregist.locate.chooseberth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.parkingregist.locate.ParkingRegistByLocateActivity;
import com.hikvision.park.parkingregist.locate.chooseparking.ChooseParkingActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;

/**
 * <p>
 * 在此界面内选择泊位。
 * </p>
 */
public class ChooseBerthFragment extends BaseMvpFragment<ChooseBerthPresenter> implements
    ChooseBerthView {

  /**
   * 停车场信息
   */
  private ParkingInfo parkingInfo;

  /**
   * 泊位列表
   */
  private ArrayList<Berth> berths;

  /**
   * 用于显示泊位列表的RecyclerView
   */
  private RecyclerView berthListView;

  private TextView parkingNameTv;

  /**
   * Same object as getArguments(); saveLocateCity and saveLatLng add keys to it, and these travel
   * with it to ChooseParkingActivity.
   */
  private Bundle bundle;

  /**
   * Read from the "type" argument; a missing key gives false, which locks the lot row.
   */
  private boolean canChooseParking;

  @Override
  public void saveLocateCity(String city) {
    bundle.putString("locate_city", city);
  }

  @Override
  public void saveLatLng(LatLng latLng) {
    bundle.putParcelable("latLng", latLng);
  }

  @Override
  public boolean shouldLoadData() {
    return false;
  }

  /**
   * A null status is logged and its state views are cleared. Status 0 means free, 1 means
   * occupied, and any other value counts as waiting to register.
   */
  private void bindBerthItem(ViewHolder holder, Berth berth) {
    holder.setText(R.id.berth_number, berth.getBerthNo());

    // A null status is logged and the state views are cleared, so a recycled holder shows no
    // previous state.
    if (berth.getBerthStatus() == null) {
      PLog.e(" berth number :" + berth.getBerthNo() + ",status is null !");
      holder.setText(R.id.berth_state_tv, "");
      holder.setImageDrawable(R.id.berth_state_img, null);
    } else {
      // 0为空闲的泊位，1为被占的泊位，其余为有车但未登记
      if (berth.getBerthStatus() == 0) {
        holder.setTextColor(R.id.berth_state_tv, getResources()
            .getColor(R.color.berth_free));
        holder.setText(R.id.berth_state_tv, getString(R.string.berth_free));
        holder.setImageResource(R.id.berth_state_img, R.drawable.berth_free);
      } else if (berth.getBerthStatus() == 1) {
        holder.setTextColor(R.id.berth_state_tv, getResources()
            .getColor(R.color.berth_occupy));
        holder.setText(R.id.berth_state_tv, getString(R.string.berth_occupy));
        holder.setImageResource(R.id.berth_state_img, R.drawable.berth_occupy);
      } else {
        // Any other value, for example 2 or -1, lands here and shows the wait-register style.
        holder.setTextColor(R.id.berth_state_tv, getResources()
            .getColor(R.color.berth_wait_regist));
        holder.setText(R.id.berth_state_tv, getString(R.string.berth_wait_register));
        holder.setImageResource(R.id.berth_state_img, R.drawable.berth_wait_regist);
      }
    }
  }

  /**
   * 初始化列表的方法
   */
  private void initRecyclerView() {
    berthListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    berthListView.addItemDecoration(new RecyclerViewDivider(getActivity(),
        LinearLayoutManager.HORIZONTAL, 2,
        getResources().getColor(R.color.navigation_divider_line_color)));

    MultiItemTypeAdapter adapter = new CommonAdapter<Berth>(
        getActivity(), R.layout.choose_berth_list_item_layout,
        berths) {
      @Override
      protected void convert(ViewHolder holder, Berth berth,
          final int position) {
        bindBerthItem(holder, berth);
      }
    };
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }

      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the same berths list the adapter shows; when that list is empty,
        // EmptyWrapper shows its empty layout and there are no items to click.
        showConfirmBerthDialog(berths.get(position));
      }
    });
    EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
    emptyWrapper.setEmptyView(R.layout.empty_view_for_berth_choose_list);
    berthListView.setAdapter(emptyWrapper);
  }

  /**
   * 选择停车场返回后的通知
   *
   * @param data 选择停车场界面返回的数据
   */
  public void updateParkingFromResult(Intent data) {
    // Returns without change when the result has no bundle or no lot, so the old lot and list
    // stay.
    Bundle bundle = data.getBundleExtra("bundle");
    if (null == bundle) {
      return;
    }
    ParkingInfo updatedParkingInfo = (ParkingInfo) bundle
        .getSerializable("parking_info");
    if (null != updatedParkingInfo) {
      parkingNameTv.setText(updatedParkingInfo.getParkingName());
      parkingInfo = updatedParkingInfo;
      // berths is cleared and refilled in place because the adapter holds this same list instance.
      // parkingInfo is replaced too, so confirming a berth sends the newly chosen lot.
      berths.clear();
      berths.addAll(updatedParkingInfo.getBerths());
      berthListView.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public ChooseBerthPresenter createPresenter() {
    return new ChooseBerthPresenter();
  }

  /**
   * 对当前选择的泊位弹出二次确认框
   *
   * @param berth 当前操作的泊位
   */
  public void showConfirmBerthDialog(Berth berth) {
    ConfirmDialog confirmDialog = new ConfirmDialog();
    confirmDialog
        .setButtonText(getString(com.hikvision.common.R.string.cancel),
            getString(com.hikvision.common.R.string.confirm));
    String content = getString(R.string.hint_berth_number, berth.getBerthNo());
    confirmDialog.setContent(content);
    confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
      @Override
      public void getChooseResult(boolean choose) {
        if (choose) {
          // ParkingRegistByLocateActivity reads these two extras in onNewIntent and hands them to
          // its fragment's setParkingAndBerth.
          Intent intent = new Intent(getActivity(),
              ParkingRegistByLocateActivity.class);
          intent.putExtra("parking_info", parkingInfo);
          intent.putExtra("berth_info", berth);
          startActivity(intent);
        }
      }
    });
    confirmDialog.show(getChildFragmentManager(), null);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    berths = new ArrayList<>();
    // The arguments must hold a "parking_info" lot, because onCreate dereferences it and its
    // berths directly.
    bundle = getArguments();
    parkingInfo = (ParkingInfo) bundle
        .getSerializable("parking_info");
    canChooseParking = bundle.getBoolean("type");
    // Copies into this fragment's own list, so updateParkingFromResult can clear and refill the
    // adapter's data without altering the lot's own list.
    berths.addAll(parkingInfo.getBerths());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater
        .inflate(R.layout.fragment_choose_berth, container, false);
    // 停车场名称
    parkingNameTv = (TextView) view.findViewById(R.id.parking_name_tv);
    parkingNameTv.setText(parkingInfo.getParkingName());

    LinearLayout parkingNameLl = (LinearLayout) view.findViewById(R.id.parking_name_ll);
    parkingNameLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(getActivity(), ChooseParkingActivity.class);
        intent.putExtra("bundle",bundle);
        // Request code 100 is not checked on return; ChooseBerthActivity.onActivityResult matches
        // only result code 101.
        startActivityForResult(intent, 100);
      }
    });

    ImageView nextImage = (ImageView) view.findViewById(R.id.next_img);
    // setClickable must come after setOnClickListener, which makes the view clickable itself.
    // INVISIBLE hides the arrow but keeps its space.
    if(canChooseParking) {
      parkingNameLl.setClickable(true);
      nextImage.setVisibility(View.VISIBLE);
    } else {
      parkingNameLl.setClickable(false);
      nextImage.setVisibility(View.INVISIBLE);
    }
    // 泊位列表
    berthListView = view
        .findViewById(R.id.berth_list_recycler_view);
    initRecyclerView();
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
    // Set on each resume, so the title comes back whenever this screen is shown again.
    setToolbarTitle(getString(R.string.parking));
  }

}
