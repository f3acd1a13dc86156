/*
 * Lets the user pick a floor and a berth on it, starting from the floors and berth passed as
 * arguments, and returns the choice to the calling activity as an OK result. The floor list and a
 * two-row horizontal berth grid share state through the selected floor index, the selected berth
 * and the berths list. The berth adapter displays that list, which is cleared and refilled in
 * place when the floor changes. onCreateView wires both lists and the Fresco-backed floor image,
 * then finds the preselected berth by number, falling back to the first floor and its first berth.
 */
package com.hikvision.park.bag.chooseberth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.widget.zoom.MatrixImageView;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseBerthFragment extends BaseMvpFragment<ChooseBerthPresenter> implements ChooseBerthView {

    /**
     * -1 means no floor is selected yet; the floor click handler skips unchecking while it holds
     * -1.
     */
    private int selectedFloorIndex = -1;

    /**
     * This is the berth adapter's backing list; it is cleared and refilled but never replaced, so
     * the adapter keeps seeing it.
     */
    private List<Berth> berths = new ArrayList<>();

    /**
     * Holds the berth from the arguments until onCreateView swaps in the matching instance from
     * the floor data.
     */
    private Berth selectedBerth;  // 选中的泊位

    private ParkingFloorInfo selectedFloor;

    private CommonAdapter<Berth> berthAdapter;

    private CommonAdapter<ParkingFloorInfo> floorAdapter;

    private List<ParkingFloorInfo> parkingFloors;

    /**
     * One builder is reused for every floor picture; its listener handles load failure and image
     * sizing.
     */
    private PipelineDraweeControllerBuilder floorController;

    private MatrixImageView floorImage;

    private TextView downloadFailedTv;

    private TextView noFloorPicTv;

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public ChooseBerthPresenter createPresenter() {
        return new ChooseBerthPresenter();
    }

    /**
     * Brings the item at index to the top where possible. A visible item is scrolled by its
     * child's top offset; for example, with first 4, last 9 and index 6 it reads child 2 and
     * scrolls by that child's top. Items outside the visible range only get scrollToPosition,
     * which brings them on screen.
     */
    public void scrollToItem(LinearLayoutManager lm, RecyclerView recyclerView, int index) {
        //获取第一个可见view的位置
        int firstItem = lm.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItem = lm.findLastVisibleItemPosition();
        //然后区分情况
        if (index <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(index);

        } else if (index <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(index - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreateView expects this list to be non-null, with its first floor holding at least
            // one berth.
            parkingFloors = (List<ParkingFloorInfo>) bundle.getSerializable("parking_floors_info");
            // Must be non-null, and only its berth number is used, to find it in the floor data.
            selectedBerth = (Berth) bundle.getSerializable("choose_berth");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =
            inflater.inflate(com.hikvision.park.datong.R.layout.fragment_choose_berth_for_bag, container, false);

        //判断是否开启自动车位锁
        TextView autoHintTv = view.findViewById(com.hikvision.park.datong.R.id.auto_hint_tv);
        // The hint is decided from the first berth of the first floor only.
        autoHintTv.setVisibility(parkingFloors.get(0).getBerths().get(0).isAutoLiftingLock() ? View.VISIBLE : View.GONE);

        noFloorPicTv = view.findViewById(com.hikvision.park.datong.R.id.no_floor_pic_tv);
        downloadFailedTv = view.findViewById(com.hikvision.park.datong.R.id.download_floor_pic_failed_tv);
        floorImage = view.findViewById(com.hikvision.park.datong.R.id.floor_img);

        // Passing the view's current controller lets the controller built later reuse it.
        floorController = Fresco.newDraweeControllerBuilder();
        floorController.setOldController(floorImage.getController());
        floorController.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // A failed download hides the image and shows the failure text; showFloorPic hides
                // that text again on the next load.
                floorImage.setVisibility(View.GONE);
                downloadFailedTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo != null && floorController != null) {
                    // Gives the decoded width and height to the zoomable view.
                    floorImage.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        });

        RecyclerView berthRecyclerView = view.findViewById(R.id.berth_list_recycler_view);
        // Two rows, scrolling horizontally.
        final GridLayoutManager berthLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        // Must run before the lookup below, since it creates berthAdapter; while selectedFloor is
        // unset it fills berths from the first floor.
        setupBerthList(berthRecyclerView, berthLayoutManager);

        RecyclerView floorRecyclerView = view.findViewById(R.id.floor_rv);
        final LinearLayoutManager floorLayoutManager = new LinearLayoutManager(getActivity());
        setupFloorList(floorRecyclerView, floorLayoutManager);

        Button ensureBtn = view.findViewById(R.id.confirm);
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 所选泊位须属于当前楼层
                if (!berths.contains(selectedBerth)) {
                    return;
                }
                //泊位关联楼层id
                selectedBerth.setFloorId(selectedFloor.getFloorId());
                //结果
                Intent intent = new Intent();
                intent.putExtra("berth", selectedBerth);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        //定位到已选的楼层及泊位，并更新图片
        for (int i = 0; i < parkingFloors.size(); i++) {
            ParkingFloorInfo floor = parkingFloors.get(i);
            List<Berth> berthList = floor.getBerths();
            for (int j = 0; j < berthList.size(); j++) {
                // Matching is by berth number and handles null. The matching instance from the
                // floor data replaces selectedBerth, so the check flag and the contains test refer
                // to the displayed object.
                if (TextUtils.equals(selectedBerth.getBerthNo(), berthList.get(j).getBerthNo())) {
                    berthList.get(j).setCheck(true);
                    selectedBerth = berthList.get(j);
                    // j is also the berth's adapter position, since berths is refilled with this
                    // floor's list just below.
                    scrollToItem(berthLayoutManager, berthRecyclerView, j);
                    berths.clear();
                    berths.addAll(berthList);
                    selectedFloorIndex = i;
                    floor.setCheck(true);
                    selectedFloor = floor;
                    scrollToItem(floorLayoutManager, floorRecyclerView, selectedFloorIndex);
                    break;
                }
            }
            // Leaves the outer loop once a match has set selectedFloor.
            if (selectedFloor != null) {
                break;
            }
        }
        //未定位到默认定位到第一个楼层
        if (selectedFloor == null) {
            selectedFloor = parkingFloors.get(0);
            selectedFloorIndex = 0;
            selectedFloor.setCheck(true);

            berths.clear();
            berths.addAll(selectedFloor.getBerths());
            //默认第一个
            selectedBerth = selectedFloor.getBerths().get(0);
            selectedBerth.setCheck(true);
        }
        // Both adapters are refreshed after the check flags change so the highlights appear.
        floorAdapter.notifyDataSetChanged();
        berthAdapter.notifyDataSetChanged();
        // By this point selectedFloor has been set, either by the match or by the fallback.
        if (selectedFloor != null) {//展示图片
            showFloorPic(selectedFloor.getFloorPicURL());
        }

        return view;
    }

    private void setupBerthList(RecyclerView berthRecyclerView, GridLayoutManager manager) {
        berthRecyclerView.setLayoutManager(manager);
        berthRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),1, 0, 0));
        // Fills from selectedFloor if it is already set, otherwise from the first floor.
        berths.addAll((selectedFloor == null ? parkingFloors.get(0) : selectedFloor).getBerths());
        berthAdapter = new CommonAdapter<Berth>(getActivity(),
            com.hikvision.park.datong.R.layout.choose_berth_num_list_item_layout, berths) {
            @Override
            protected void convert(ViewHolder holder, Berth berth, int position) {
                TextView berthNumTv = holder.getView(com.hikvision.park.datong.R.id.berth_num_tv);
                berthNumTv.setText(berth.getBerthNo());
                // Checked berths get the accent text colour and the selected background.
                berthNumTv.setTextColor(getResources().getColor(berth.isCheck() ? R.color.colorAccent : com.hikvision.common.R.color.txt_black_color));
                holder.setBackgroundRes(com.hikvision.park.datong.R.id.root_layout, berth.isCheck() ? com.hikvision.park.datong.R.drawable.bg_bag_or_book_selected : com.hikvision.park.datong.R.drawable.white_button_with_stroke_r5);
                // The lock icon needs a camera-monitor value of 1 and auto lifting lock; the null
                // test comes first because comparing the Integer with 1 unboxes it.
                holder.setVisible(com.hikvision.park.datong.R.id.can_auto_lock_img, berth.getHasCameraMonitor() != null && berth.getHasCameraMonitor() == 1 && berth.isAutoLiftingLock());
            }
        };
        berthAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Unchecks the previous berth first, which may sit on another floor, then checks
                // the tapped one; the full refresh redraws both.
                selectedBerth.setCheck(false);
                selectedBerth = berths.get(position);
                selectedBerth.setCheck(true);
                berthAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        berthRecyclerView.setAdapter(berthAdapter);
    }

    private void setupFloorList(RecyclerView floorRecyclerView, LinearLayoutManager manager) {
        floorRecyclerView.setLayoutManager(manager);
        floorRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),0, 0, 0));
        floorAdapter = new CommonAdapter<ParkingFloorInfo>(getActivity(),
            com.hikvision.park.datong.R.layout.floor_name_list_item_layout, parkingFloors) {
            @Override
            protected void convert(ViewHolder holder, ParkingFloorInfo parkingFloorInfo, int position) {
                holder.setText(com.hikvision.park.datong.R.id.floor_name_tv, parkingFloorInfo.getFloorName());
                holder.setTextColor(com.hikvision.park.datong.R.id.floor_name_tv, getResources().getColor(parkingFloorInfo.isCheck() ? R.color.colorAccent : com.hikvision.common.R.color.shallow_black));
            }
        };

        floorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the current floor does nothing, leaving the berth grid as it is.
                if (position == selectedFloorIndex) {
                    return;
                }
                // There is no floor to uncheck while nothing is selected.
                if (selectedFloorIndex != -1) {
                    parkingFloors.get(selectedFloorIndex).setCheck(false);
                }
                parkingFloors.get(position).setCheck(true);
                selectedFloorIndex = position;
                floorAdapter.notifyDataSetChanged();
                // selectedBerth is not changed here. It stays checked on the previous floor until
                // a berth on this floor is tapped, and confirm rejects it in the meantime.
                selectedFloor = parkingFloors.get(selectedFloorIndex);
                showFloorPic(parkingFloors.get(position).getFloorPicURL());
                // Refilled in place so berthAdapter shows the new floor's berths.
                berths.clear();
                berths.addAll(parkingFloors.get(selectedFloorIndex).getBerths());
                berthAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        floorRecyclerView.setAdapter(floorAdapter);
    }

    /**
     * Hides any earlier failure text first. An empty URL shows the no-picture text instead of
     * loading; otherwise the builder gets the new URI and builds a fresh controller, whose
     * listener handles failure or sizing.
     */
    private void showFloorPic(String floorPicUrl) {
        downloadFailedTv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(floorPicUrl)) {
            floorImage.setVisibility(View.GONE);
            noFloorPicTv.setVisibility(View.VISIBLE);
            return;
        }
        floorController.setUri(floorPicUrl);
        floorImage.setController(floorController.build());
        noFloorPicTv.setVisibility(View.GONE);
        floorImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.choose_berth_title));
        super.onResume();
    }
}
