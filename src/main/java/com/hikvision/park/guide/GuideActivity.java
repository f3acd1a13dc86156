/*
 * Full-screen onboarding pager. Three guide drawables are shown as ViewPager pages, with a row of
 * dot indicators below them, one dot per image. Selecting a page repaints every dot so that only
 * that page's dot is selected, and shows the experience button only on the last page. Pressing the
 * button saves GUIDE_VERSION as "1" through SPUtils and finishes the activity. The page views are
 * built once in onCreate and reused by the adapter rather than created per page.
 */
package com.hikvision.park.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件启动时提供指导意义的引导界面
 *
 */
public class GuideActivity extends Activity {

    /**
     * The array order is the page order; the indicators and the last-page check both follow its
     * length, so adding an image adds both a page and a dot.
     */
    private static final int[] guideImages = new int[]{R.drawable.guide01, R.drawable.guide02, R.drawable.guide03};
    private ImageView[] indicators;
    private ImageButton experienceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_guide);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        // 立即体验按钮的设置
        experienceButton = findViewById(R.id.experience_now_btn);
        experienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(GuideActivity.this, "GUIDE_VERSION", "1");
                finish();
            }
        });

        LinearLayout layout = findViewById(R.id.indicator_img_layout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Sized from guideImages so that onPageSelected can index it with any page position.
        indicators = new ImageView[guideImages.length];


        // 循环建立底部轮播标志的ImageView（一白多灰），将所有的ImageView添加到线性布局中
        int padding = DensityUtils.dp2px(getResources(), 3.0F);
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            params.setMargins(padding, 0, padding, 30);
            imageView.setLayoutParams(params);

            // 默认值均为显示灰色的点，只有第一个为选中状态显示白色的圆点
            imageView.setImageResource(i == 0 ? R.drawable.guide_indicator_selected :
                    R.drawable.guide_indicator_unselected);
            indicators[i] = imageView;
            layout.addView(imageView);
        }

        // 将三张引导图片整合放入List列表中
        List<ImageView> views = new ArrayList<>();
        for (int guideImage : guideImages) {
            // One ImageView per image, created up front; instantiateItem later attaches these same
            // instances instead of creating new ones.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guideImage);
            views.add(imageView);
        }

        // 调用PagerAdapter适配器
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ViewPagerAdapter(views));

        // 监听ViewPager，动态更新底部小圆点
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // This is not called for the initial page, so until the first swipe the dots keep
            // their creation state and the button keeps its visibility from the layout. With three
            // images, position 2 makes the button VISIBLE and positions 0 and 1 set it to GONE.
            @Override
            public void onPageSelected(int position) {
                // 更新底部小圆点为动态
                for (int i = 0; i < guideImages.length; i++) {
                    indicators[i].setImageResource(i == position ?
                            R.drawable.guide_indicator_selected :
                            R.drawable.guide_indicator_unselected);
                }

                // 当滑动到第三张图片的时候，体验按钮显示
                experienceButton.setVisibility(position == guideImages.length - 1 ?
                        View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 自定义PagerAdapter适配器
    public class ViewPagerAdapter extends PagerAdapter {

        /**
         * Position i always maps to the same view for the adapter's lifetime, and that view is
         * also the key returned from instantiateItem.
         */
        private List<? extends View> views;

        ViewPagerAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cached view must be detached here so it can be added again when the page is
            // re-instantiated; a view that already has a parent cannot be added a second time.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

}
