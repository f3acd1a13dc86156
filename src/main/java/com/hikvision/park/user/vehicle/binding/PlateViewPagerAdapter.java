/*
 * Pager adapter that builds one plate image per colour in the list, with a page count equal to the
 * list size. Each page's text view is tagged with its position as an Integer, so the fragment can
 * find it with findViewWithTag and write the plate into it.
 */
package com.hikvision.park.user.vehicle.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.user.PlateFormatter;
import com.hikvision.park.datong.R;

import java.util.List;

/**
 * PlateBoardViewPager的Adapter
 */
public class PlateViewPagerAdapter extends PagerAdapter {

    /**
     * 车牌颜色列表，索引即为viewPager的item位置
     */
    private List<Integer> plateColors;

    public PlateViewPagerAdapter(List<Integer> plateColors) {
        this.plateColors = plateColors;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (object != null) {
            view.setTag(null);
        }
    }

    @Override
    public int getCount() {
        return plateColors.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page whenever the data set is reported as
        // changed.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // No parent is passed to inflate; the view is attached by addView below.
        RelativeLayout plateView = (RelativeLayout) inflater.inflate(R.layout.plate_text_view, null);

        AutoScalingTextView autoScalingTextView = (AutoScalingTextView) plateView.findViewById(R.id.plate_tv);
        // Both the background and the text colour come from the colour at this position.
        int plateColor = plateColors.get(position);
        plateView.setBackgroundResource(PlateFormatter.getPlateBackground(plateColor));
        autoScalingTextView.setTextColor(
                PlateFormatter.getPlateTextColor(container.getResources(), plateColor));
        // The tag equals the position, and the fragment finds pages by this value.
        autoScalingTextView.setTag(position);
        container.addView(plateView);
        return plateView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }
}
