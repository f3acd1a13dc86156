/*
 * Connects PlateBindingFragment's annotated fields and handlers to the views of the inflated
 * layout, and disconnects them again. The constructor finds each required view, casts it into the
 * fragment's field and attaches a listener that forwards to the matching fragment method. Every
 * view that gets a listener is also kept here so unbind can detach it. unbind clears the
 * fragment's fields and these references, and it may run only once.
 */
package com.hikvision.park.user.vehicle.binding;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.datong.R;

public class PlateBindingFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which treats the null as the sign that bindings
     * are already cleared.
     */
    private PlateBindingFragment target;

    private View plateBoardView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View plateNumView;
    private View addButtonView;
    private View noticeImgView;
    private View deductionChkImgView;
    private View parentLayoutView;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public PlateBindingFragment_ViewBinding(final PlateBindingFragment target, View source) {
        this.target = target;

        View view;
        // The text names the field and method and goes into the error raised when the layout lacks
        // this id; castView checks the view's type in the same way.
        view = Utils.findRequiredView(source, R.id.plate_board_view_pager, "field 'mPlateBoardViewPager' and method 'onPlateBoardViewPageChanged'");
        target.mPlateBoardViewPager = Utils.castView(view, R.id.plate_board_view_pager, "field 'mPlateBoardViewPager'", ViewPager.class);
        plateBoardView = view;
        // Of the three callbacks only page selection is forwarded, handing the fragment the new
        // page position.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPlateBoardViewPageChanged(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);

        view = Utils.findRequiredView(source, R.id.plate_num_et, "field 'mPlateNumEt' and method 'onViewTouched'");
        target.mPlateNumEt = Utils.castView(view, R.id.plate_num_et, "field 'mPlateNumEt'", PlateNumEditText.class);
        plateNumView = view;
        // The touch result comes from onViewTouched, which returns true, so the edit field's own
        // touch handling never runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onViewTouched(touchedView, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onAddButtonClicked'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", Button.class);
        addButtonView = view;
        // The debouncing listener filters rapid repeated taps, so a quick double tap does not send
        // the bind request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddButtonClicked();
            }
        });

        // These two views get no listeners, so they are only looked up and typed, and unbind only
        // nulls their fields.
        target.mPlateTypeNameRg = Utils.findRequiredViewAsType(source, R.id.plate_type_name_rg, "field 'mPlateTypeNameRg'", RadioGroup.class);
        target.mBalanceAutoDeductionLl = Utils.findRequiredViewAsType(source, R.id.balance_auto_deduction_layout, "field 'mBalanceAutoDeductionLl'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.balance_deduction_notice_img, "field 'mBalanceDeductionNoticeIv' and method 'onBalanceDeductionNoticeImgClicked'");
        target.mBalanceDeductionNoticeIv = Utils.castView(view, R.id.balance_deduction_notice_img, "field 'mBalanceDeductionNoticeIv'", ImageView.class);
        noticeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBalanceDeductionNoticeImgClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.balance_deduction_chk_img, "field 'mBalanceDeductionChkIv' and method 'onDeductionChkImgClicked'");
        target.mBalanceDeductionChkIv = Utils.castView(view, R.id.balance_deduction_chk_img, "field 'mBalanceDeductionChkIv'", ImageView.class);
        deductionChkImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeductionChkImgClicked();
            }
        });

        // This layout has no field in the fragment; it is looked up only to route its touches to
        // onViewTouched.
        view = Utils.findRequiredView(source, R.id.viewpager_parent_layout, "method 'onViewTouched'");
        parentLayoutView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onViewTouched(touchedView, event);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        PlateBindingFragment target = this.target;
        // A second call fails because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlateBoardViewPager = null;
        target.mPlateNumEt = null;
        target.mAddBtn = null;
        target.mPlateTypeNameRg = null;
        target.mBalanceAutoDeductionLl = null;
        target.mBalanceDeductionNoticeIv = null;
        target.mBalanceDeductionChkIv = null;

        ((ViewPager) plateBoardView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        plateBoardView = null;
        plateNumView.setOnTouchListener(null);
        plateNumView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        noticeImgView.setOnClickListener(null);
        noticeImgView = null;
        deductionChkImgView.setOnClickListener(null);
        deductionChkImgView = null;
        parentLayoutView.setOnTouchListener(null);
        parentLayoutView = null;
    }
}
