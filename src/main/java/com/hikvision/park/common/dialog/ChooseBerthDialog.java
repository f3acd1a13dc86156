/*
 * Shows a bottom sheet with a floor list and a berth list for picking one parking berth. onCreate
 * reads the floors, each carrying its berths, and the berth chosen earlier from the arguments.
 * onCreateView builds both lists, then finds that berth's floor and berth, marks them checked and
 * scrolls to them; when no floor matches it falls back to the first floor. Tapping a floor refills
 * the shared berths list shown by the berth adapter, and tapping a berth moves the check mark,
 * stamps the current floor id on it and hands it to the listener. Check flags live on the model
 * objects, which the adapters read when binding rows.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseBerthDialog extends BaseDialogFragment {
    private LinearLayoutManager berthLayoutManager;
    private LinearLayoutManager floorLayoutManager;

    private TranslateAnimation animation;
    private OnBerthChosenListener listener;
    private List<ParkingFloorInfo> floorInfoList;
    private CommonAdapter<ParkingFloorInfo> floorAdapter;
    private CommonAdapter<Berth> berthAdapter;
    /**
     * Index into floorInfoList of the checked floor; it stays -1 until onCreateView has matched or
     * defaulted a floor, and the floor click handler ignores taps while it is -1.
     */
    private int selectedFloorIndex = -1;
    /**
     * Starts as the berth deserialized from the arguments; onCreateView swaps it for the matching
     * instance inside the floor's list, so clearing its check flag later clears the row actually
     * on screen.
     */
    private Berth selectedBerth;
    /**
     * Backing list held by the berth adapter; it is refilled in place with clear and addAll rather
     * than reassigned, because the adapter keeps this same reference.
     */
    private List<Berth> berths = new ArrayList<>();

    public ChooseBerthDialog() {
        setStyle(0, com.hikvision.common.R.style.FullWindowDialog);
    }

    private void initAnimation() {
        // Slides the content up from one full height of itself below its resting place to that
        // place, over 500 ms.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
    }

    private void initBerthList(RecyclerView recyclerView) {
        berthLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(berthLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        berthAdapter = new CommonAdapter<Berth>(getActivity(), R.layout.dialog_choose_berth_num_list_item_layout, berths) {
            @Override
            protected void convert(ViewHolder holder, Berth berth, int position) {
                TextView tipTv = holder.getView(R.id.berth_num_tv);
                tipTv.setText(berth.getBerthNo());
                // The auto-lock icon shows only when the camera monitor flag is present and equals
                // 1 and auto lifting lock is on; a null flag counts as no camera.
                boolean flag = berth.getHasCameraMonitor() != null && berth.getHasCameraMonitor() == 1 && berth.isAutoLiftingLock();
                tipTv.setCompoundDrawablesWithIntrinsicBounds(flag ? R.drawable.ic_can_auto_lock : 0, 0, 0, 0);
                holder.setVisible(R.id.berth_check_img, berth.isCheck());
            }
        };
        berthAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clear the old check before marking the tapped berth, so tapping the already
                // checked berth leaves it checked.
                selectedBerth.setCheck(false);
                selectedBerth = berths.get(position);
                selectedBerth.setCheck(true);
                berthAdapter.notifyDataSetChanged();
                // Without a listener the tap only moves the check mark and the dialog stays open.
                if (listener != null) {
                    // The berth's floor id is overwritten with the current floor's id so the
                    // receiver knows which floor the pick came from.
                    selectedBerth.setFloorId(floorInfoList.get(selectedFloorIndex).getFloorId());
                    listener.onBerthChosen(selectedBerth);
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(berthAdapter);
    }

    private void initFloorList(RecyclerView recyclerView, final List<ParkingFloorInfo> floors) {

        // A single floor whose id is 0 is treated as a lot without floors: the floor column is
        // hidden and only that floor's berths are listed.
        if (floors.size() == 1 && floors.get(0).getFloorId() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        floorLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(floorLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        floorAdapter = new CommonAdapter<ParkingFloorInfo>(getActivity(), R.layout.choose_floor_list_item_layout,
                floors) {
            @Override
            protected void convert(ViewHolder holder, ParkingFloorInfo floorInfo, int position) {
                holder.setText(R.id.floor_name_tv, floorInfo.getFloorName());
                holder.setTextColor(R.id.floor_name_tv, floorInfo.isCheck() ? Color.WHITE
                        : getResources().getColor(R.color.gray_light));
            }
        };
        floorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (selectedFloorIndex == -1) {
                    return;
                }
                // Uncheck the old floor and check the tapped one, then reload the berth list from
                // the tapped floor's berths.
                floors.get(selectedFloorIndex).setCheck(false);
                floors.get(position).setCheck(true);
                floorAdapter.notifyDataSetChanged();
                selectedFloorIndex = position;
                berths.clear();
                berths.addAll(floors.get(position).getBerths());
                berthAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(floorAdapter);
    }

    /**
     * 移动当前item到最顶部
     */
    public void scrollToItem(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int topItem) {
        // Brings topItem to the top of the list using the visible range from the layout manager.
        // At or above the first visible row, or below the last, scrollToPosition is used; when it
        // is visible the list scrolls by that child's top offset, e.g. first 3, last 8, topItem 5
        // scrolls by the top of child 2. Before the first layout no row is visible, both lookups
        // give -1, and the final branch runs.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        if (topItem <= firstItem) {
            recyclerView.scrollToPosition(topItem);

        } else if (topItem <= lastItem) {
            int top = recyclerView.getChildAt(topItem - firstItem).getTop();
            recyclerView.scrollBy(0, top);

        } else {
            recyclerView.scrollToPosition(topItem);
        }
    }

    public void setOnBerthChosenListener(OnBerthChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: "list" holds the floors and "choose_berth" the current berth,
        // which must not be null because onCreateView reads its floor id.
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("Bundle is null");
        }
        floorInfoList = (ArrayList<ParkingFloorInfo>) bundle.getSerializable("list");
        selectedBerth = (Berth) bundle.getSerializable("choose_berth");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_choose_berth, container, false);
        TextView autoHintTv = (TextView) rootView.findViewById(R.id.auto_hint_tv);
        // The auto-lock hint depends only on the first berth of the first floor, so that floor and
        // its berth list must both be non-empty.
        autoHintTv.setVisibility(floorInfoList.get(0).getBerths().get(0).isAutoLiftingLock() ? View.VISIBLE : View.GONE);
        TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv_btn);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initAnimation();
        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        rootLayout.startAnimation(animation);
        rootLayout.setVisibility(View.VISIBLE);
        RecyclerView floorRv = (RecyclerView) rootView.findViewById(R.id.floor_rv);
        initFloorList(floorRv, floorInfoList);
        RecyclerView berthRv = (RecyclerView) rootView.findViewById(R.id.berth_rv);
        initBerthList(berthRv);
        // Locate the previously chosen berth: first its floor by id, then the berth in that floor
        // by berth number; only the first match of each is used.
        for (int i = 0; i < floorInfoList.size(); i++) {
            ParkingFloorInfo floorInfo = floorInfoList.get(i);
            if (selectedBerth.getFloorId().intValue() == floorInfo.getFloorId().intValue()) {
                selectedFloorIndex = i;
                floorInfo.setCheck(true);
                berths.clear();
                berths.addAll(floorInfo.getBerths());
                scrollToItem(floorLayoutManager, floorRv, i);
                List<Berth> berthList = floorInfo.getBerths();
                for (int j = 0; j < berthList.size(); j++) {
                    if (TextUtils.equals(selectedBerth.getBerthNo(), berthList.get(j).getBerthNo())) {
                        berthList.get(j).setCheck(true);
                        selectedBerth = berthList.get(j);
                        scrollToItem(berthLayoutManager, berthRv, j);
                        break;
                    }
                }
                break;
            }
        }
        // No floor matched the given berth, so the first floor is shown with no berth checked.
        if (selectedFloorIndex == -1) {
            berths.addAll(floorInfoList.get(0).getBerths());
            floorInfoList.get(0).setCheck(true);
            selectedFloorIndex = 0;
        }
        if (floorAdapter != null) {
            floorAdapter.notifyDataSetChanged();
        }
        // Redraw both lists so the check flags set above appear.
        berthAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives the picked berth with its floor id already set to the floor it was picked from.
     */
    public interface OnBerthChosenListener {
        void onBerthChosen(Berth berth);
    }

}
