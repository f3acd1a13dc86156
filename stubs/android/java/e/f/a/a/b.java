/**
 * Stand-in for the guide overlay library's guide page, under the names the app calls: the view to
 * highlight, the layout shown over the screen, the padding round the highlight and the dimming.
 */
package e.f.a.a;

import android.view.View;

public class b {

    private final View highlight;

    private final int layoutRes;

    private final int highlightPadding;

    private final float backgroundAlpha;

    private b(View highlight, int layoutRes, int highlightPadding, float backgroundAlpha) {
        this.highlight = highlight;
        this.layoutRes = layoutRes;
        this.highlightPadding = highlightPadding;
        this.backgroundAlpha = backgroundAlpha;
    }

    /**
     * 创建引导页构建器
     */
    public static b_2.a d() {
        return new b_2.a();
    }

    public View getHighlight() {
        return highlight;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Padding round the highlighted view, in dp.
     */
    public int getHighlightPadding() {
        return highlightPadding;
    }

    /**
     * Alpha of the dimming over the rest of the screen, 0 to 1.
     */
    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public static class b_2 {

        /**
         * 引导页构建器
         */
        public static class a {

            private View highlight;

            private int layoutRes;

            private int highlightPadding;

            private float backgroundAlpha = 0.6f;

            /**
             * 设置高亮的view
             */
            public a a(View view) {
                this.highlight = view;
                return this;
            }

            /**
             * 设置引导布局
             */
            public a a(int layoutRes) {
                this.layoutRes = layoutRes;
                return this;
            }

            /**
             * 设置高亮区域的内边距(dp)
             */
            public a b(int padding) {
                this.highlightPadding = padding;
                return this;
            }

            /**
             * 设置背景透明度
             */
            public a d(float alpha) {
                this.backgroundAlpha = alpha;
                return this;
            }

            public b a() {
                return new b(highlight, layoutRes, highlightPadding, backgroundAlpha);
            }
        }
    }
}
