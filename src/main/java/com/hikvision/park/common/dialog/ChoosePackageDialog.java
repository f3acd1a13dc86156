/*
 * Shows a bottom sheet listing purchasable packages and reports the tapped one. onCreate reads the
 * package list, a business type and a preselected position from the arguments. The business type
 * picks the title and how each row's text is built: type 2 rows show a period and a price, type 4
 * rows a duration and a price. The preselected row shows a check mark and is scrolled into view
 * when the list is set up. A tap passes the package and its position to the listener and closes
 * the dialog.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BasePackage;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChoosePackageDialog extends BaseDialogFragment {
    private List<BasePackage> packages;
    private TranslateAnimation animation;
    private OnPackageChosenListener listener;

    /**
     * Position of the row that shows the check mark; defaults to 0 when the argument is missing.
     */
    private int selectPos;
    /**
     * 2 formats rows as bag packages and 4 as booking packages by duration; any other value leaves
     * row text empty and the layout's title in place.
     */
    private int busiType;

    public ChoosePackageDialog() {
        setStyle(0, com.hikvision.common.R.style.FullWindowDialog);
    }

    /**
     * Builds the period text from package type and duration, then appends the price. Type 1 counts
     * months and folds whole years: 26 gives 2 years 2 months, 24 gives 2 years, 5 gives 5 months.
     * Type 2 counts uses and type 3 counts days.
     */
    private String formatBagPackage(BagPackage bagPackage) {
        String desc = null;
        final int pkgType = bagPackage.getPkgType();
        final int duration = bagPackage.getDuration();
        int rmbFen = bagPackage.getPrice();
        if (pkgType == 1) {
            if (duration < 12) {
                desc = getString(R.string.month_count_format, duration);
            } else {
                int year = duration / 12;
                int month = duration % 12;
                if (month == 0) {
                    desc = getString(R.string.year_count_format, year);
                } else {
                    desc = getString(R.string.year_month_count_format, year, month);
                }
            }
        } else if (pkgType == 2) {
            desc = getString(R.string.time_count_format, duration);
        } else if (pkgType == 3) {
            desc = getString(R.string.day_count_format, duration);
        }
        // The price arrives in fen and is shown in yuan after three spaces.
        desc += ("   " + getString(R.string.yuan, AmountUtils.fen2yuan((long) rmbFen)));
        return desc;
    }

    private String formatPackage(BasePackage basePackage) {
        String desc = "";
        if (busiType == 2) {
            // Under business type 2 every package must be a BagPackage, as it is cast here.
            desc = formatBagPackage((BagPackage) basePackage);
        } else if (busiType == 4) {
            // Duration is multiplied by 60 to get the seconds transSecondsToHm takes, e.g. 90
            // becomes 5400.
            int packageDur = basePackage.getDuration() * 60;
            String packageDurDesc = TimeTransUtils.transSecondsToHm(getResources(), packageDur);
            desc = packageDurDesc + "   " + getString(R.string.yuan,AmountUtils.fen2yuan(basePackage.getPrice().longValue()));
        }
        return desc;
    }

    private void initAnimation() {
        // Slides the content up from one full height of itself below to its resting place, over
        // 500 ms.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
    }

    private void initPackageList(RecyclerView recyclerView, final List<BasePackage> packages) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));

        CommonAdapter adapter = new CommonAdapter<BasePackage>(getActivity(), R.layout.dialog_choose_package_list_item_layout, packages) {
            @Override
            protected void convert(ViewHolder holder, BasePackage basePackage, int position) {
                // The check mark follows the preselected position from the arguments; taps never
                // move it.
                holder.setVisible(R.id.check_img, position == selectPos);
                TextView packageTv = holder.getView(R.id.package_tv);
                String desc = formatPackage(basePackage);
                packageTv.setText(desc);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Without a listener a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onPackageChosen(packages.get(position), position);
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Bring the preselected row into view, then redraw so its check mark shows.
        scrollToItem(layoutManager, recyclerView, selectPos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 移动当前item到最顶部
     */
    public void scrollToItem(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int topItem) {
        // Moves topItem to the top: scrollToPosition when it is at or above the first visible row
        // or below the last, otherwise a scrollBy of its child's top offset, e.g. first 2, topItem
        // 4 scrolls by the top of child 2. Before layout both positions are -1, so the last branch
        // runs.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        if (topItem <= firstItem){
            recyclerView.scrollToPosition(topItem);
        }else if(topItem <= lastItem){
            int top = recyclerView.getChildAt(topItem - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }else{
            recyclerView.scrollToPosition(topItem);
        }
    }

    public void setOnPackageChosenListener(OnPackageChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("Bundle is null");
        }
        // "package_list" must hold the packages; busi_type defaults to -1 and select_pos to 0 when
        // absent.
        packages = (ArrayList<BasePackage>) bundle.getSerializable("package_list");
        busiType = bundle.getInt("busi_type", -1);
        selectPos = bundle.getInt("select_pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_choose_package, container, false);
        TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
        if (busiType == 2) {
            titleTv.setText(R.string.bag_package);
        } else if (busiType == 4) {
            titleTv.setText(R.string.book_package);
        }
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
        RecyclerView packageRv = (RecyclerView) rootView.findViewById(R.id.package_rv);
        initPackageList(packageRv, packages);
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
     * Receives the tapped package and its row position.
     */
    public interface OnPackageChosenListener {
        void onPackageChosen(BasePackage basePackage, int pos);
    }

}
