/**
 * Stand-in for the guide overlay library's controller, under the names the app calls: shows its
 * guide pages one after another over the activity's content, each a dimmed layer with a hole round
 * the highlighted view and the page's layout on top; a click removes the page.
 */
package e.f.a.c;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import e.f.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class e_2 {

    private final List<b> guides = new ArrayList<>();

    private e_2() {
    }

    /**
     * 创建控制器
     * <p>
     * The pages are shown over the activity later given to o(Activity).
     */
    public static e_2 b(Activity activity) {
        return new e_2();
    }

    /**
     * 添加引导页
     */
    public e_2 a(b guide) {
        guides.add(guide);
        return this;
    }

    /**
     * 显示引导页
     */
    public void o(Activity activity) {
        show(activity, 0);
    }

    private void show(final Activity activity, final int index) {
        if (index >= guides.size()) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final GuideLayer layer = new GuideLayer(activity, guides.get(index));
        layer.setOnClickListener(v -> {
            content.removeView(layer);
            show(activity, index + 1);
        });
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class GuideLayer extends FrameLayout {

        private final b guide;

        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Activity activity, b guide) {
            super(activity);
            this.guide = guide;
            setWillNotDraw(false);
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (guide.getLayoutRes() != 0) {
                LayoutInflater.from(activity).inflate(guide.getLayoutRes(), this, true);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(Math.round(guide.getBackgroundAlpha() * 255), 0, 0, 0));
            View target = guide.getHighlight();
            if (target != null && target.getWidth() > 0) {
                int[] targetPos = new int[2];
                int[] ownPos = new int[2];
                target.getLocationInWindow(targetPos);
                getLocationInWindow(ownPos);
                float padding = guide.getHighlightPadding() * getResources().getDisplayMetrics().density;
                float left = targetPos[0] - ownPos[0] - padding;
                float top = targetPos[1] - ownPos[1] - padding;
                canvas.drawRoundRect(left, top, left + target.getWidth() + 2 * padding,
                        top + target.getHeight() + 2 * padding, padding, padding, clearPaint);
            }
            canvas.restoreToCount(saved);
        }
    }
}
