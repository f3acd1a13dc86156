/*
 * Serves a fixed list of prebuilt image views as ViewPager pages, each page being the view at its
 * position. instantiateItem adds that view to the container and returns it as the page key.
 * isViewFromObject matches by identity, and destroyItem removes the view again, so a view sits in
 * the container only while the pager keeps its page.
 */
package com.hikvision.park.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewPagerPicAdapter extends PagerAdapter {
    private List<SimpleDraweeView> listViews;

    public ViewPagerPicAdapter(List<SimpleDraweeView> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        return listViews.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The page key is the view itself, so identity comparison is enough.
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removing the view on destroy lets instantiateItem add the same instance again later
        // without it already having a parent.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The list is indexed by position, so the pager's position must stay below getCount.
        container.addView(listViews.get(position));
        return listViews.get(position);
    }
}
