/*
 * Screen for typing a plate number, choosing its plate colour and asking the presenter to bind it.
 * The presenter sends the colours through showPlateColors, and they fill a pager of plate images.
 * The pager, the radio group of type buttons and the plateColor field are kept on the same index,
 * and the custom plate keyboard is shown for that colour. Each text change redraws the current
 * page and enables the add button only for a valid plate. After a bind the presenter calls
 * onBindSuccess or showConfirmDialog, and both end in finishWithResult, which either returns the
 * plate to the caller or just goes back.
 */
package com.hikvision.park.user.vehicle.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.cloud.api.UserSession;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.user.PlateKeyboardController;
import com.hikvision.park.common.user.PlateFormatter;
import com.hikvision.park.common.user.WebUrlHelper;
import com.hikvision.park.datong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定车牌Fragment
 */
public class PlateBindingFragment extends BaseMvpFragment<PlateBindingPresenter>
        implements PlateBindingView, PlateNumEditText.PlateNumChangeListener {

    /**
     * viewPager显示内容为车牌颜色
     */
    @BindView(R.id.plate_board_view_pager)
    ViewPager mPlateBoardViewPager;
    /**
     * 车牌字符编辑框
     */
    @BindView(R.id.plate_num_et)
    PlateNumEditText mPlateNumEt;
    /**
     * “绑定”按钮
     */
    @BindView(R.id.add_btn)
    Button mAddBtn;
    /**
     * 车牌类型，即蓝牌、黄牌等radioGroup
     */
    @BindView(R.id.plate_type_name_rg)
    RadioGroup mPlateTypeNameRg;
    /**
     * 余额自动抵扣布局
     */
    @BindView(R.id.balance_auto_deduction_layout)
    LinearLayout mBalanceAutoDeductionLl;
    /**
     * 余额自动抵扣的问号按钮
     */
    @BindView(R.id.balance_deduction_notice_img)
    ImageView mBalanceDeductionNoticeIv;
    /**
     * 余额自动抵扣的选中按钮
     */
    @BindView(R.id.balance_deduction_chk_img)
    ImageView mBalanceDeductionChkIv;

    /**
     * Set in onCreateView and released in onDestroyView, where it clears the bound view fields.
     */
    private Unbinder unbinder;
    /**
     * viewPager显示内容车牌颜色列表
     */
    private List<Integer> plateColors = new ArrayList<>();
    /**
     * 车牌输入键盘
     */
    private PlateKeyboardController plateKeyboard;
    /**
     * 当前选中的车牌颜色类型按钮，蓝牌、黄牌等
     */
    private RadioButton checkedTypeButton;
    /**
     * 是否为选取模式
     */
    private boolean chooseMode = false;
    /**
     * Read from the arguments. When true, the skip menu is shown and the up arrow is hidden, so
     * the screen is left by skipping or by binding.
     */
    private boolean isFirstLogin = false;
    /**
     * Colour of the selected page, updated on each page change and used for keyboard and text
     * formatting. It starts at 1, which equals plateColors.get(1) for the presenter's list, and
     * page 1 is the page showPlateColors opens on.
     */
    private int plateColor = 1;

    /**
     * 将当前车牌颜色item两侧的显示文字清空
     */
    private void resetAdjacentText() {
        // The pager has exactly plateColors.size() pages, so the modulo leaves a valid position
        // unchanged. The neighbours wrap around: with five colours, position 0 gives left 4 and
        // right 1, and position 4 gives left 3 and right 0.
        int currentPosition = mPlateBoardViewPager.getCurrentItem() % plateColors.size();
        int leftPosition, rightPosition;
        if (currentPosition == 0) {
            leftPosition = plateColors.size() - 1;
            rightPosition = 1;
        } else if (currentPosition == plateColors.size() - 1) {
            leftPosition = currentPosition - 1;
            rightPosition = 0;
        } else {
            leftPosition = currentPosition - 1;
            rightPosition = currentPosition + 1;
        }

        // The adapter tags each page's text view with its boxed position. With an offscreen limit
        // of 2 the neighbour pages stay alive and would otherwise keep a plate typed for another
        // colour. A neighbour that has not been created yet returns null and is skipped.
        AutoScalingTextView leftView = (AutoScalingTextView) mPlateBoardViewPager.findViewWithTag(leftPosition);
        if (leftView != null) {
            leftView.setScalingText("");
        }

        AutoScalingTextView rightView = (AutoScalingTextView) mPlateBoardViewPager.findViewWithTag(rightPosition);
        if (rightView != null) {
            rightView.setScalingText("");
        }
    }

    /**
     * 返回含车牌信息的数据，即车辆绑定成功的车牌
     *
     * @param plateInfo 车牌信息
     */
    private void finishWithResult(PlateInfo plateInfo) {
        // In choose mode the caller receives the bound plate under "plate_info" with RESULT_OK.
        // Otherwise the screen just goes back and returns nothing.
        if (chooseMode) {
            Intent intent = new Intent();
            intent.putExtra("plate_info", plateInfo);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            getActivity().onBackPressed();
        }
    }

    private void showKeyboard(boolean isNewPlate) {
        // The keyboard is created once on first use and then reused. The system keyboard is
        // suppressed at creation, so only this keyboard serves the edit field.
        if (plateKeyboard == null) {
            plateKeyboard = new PlateKeyboardController(getActivity(), mPlateNumEt, 1);
            plateKeyboard.suppressSystemKeyboard();
        }

        // True shows the keyboard for the current plateColor; false only hides it.
        if (isNewPlate) {
            plateKeyboard.show(false, plateColor);
        } else {
            plateKeyboard.hide();
        }
    }

    private void updatePlateText(String plateNumber) {
        // Writes the formatted plate into the page now shown, found by the same position tag as in
        // resetAdjacentText. Formatting follows plateColor, so that field must already match the
        // page.
        AutoScalingTextView plateTextView = (AutoScalingTextView) mPlateBoardViewPager
                .findViewWithTag(mPlateBoardViewPager.getCurrentItem() % plateColors.size());
        if (plateTextView != null) {
            plateTextView.setScalingText(PlateFormatter.formatPlateNumberWithDot(getResources(), plateNumber, plateColor));
        }
    }

    @Override
    public boolean shouldLoadData() {
        // The presenter answers at once through showPlateColors, so the pager has its adapter as
        // soon as this returns.
        presenter.loadPlateColors();
        return false;
    }

    @Override
    public PlateBindingPresenter createPresenter() {
        return new PlateBindingPresenter();
    }

    /**
     * 车牌发生改变后触发
     */
    @Override
    public void OnPlateNumChanged(String content, boolean isValidateOk) {
        // The page text is refreshed on every change, valid or not. A valid plate enables binding
        // and closes the keyboard, since the input is complete.
        updatePlateText(content);
        if (isValidateOk) {
            mAddBtn.setEnabled(true);
            showKeyboard(false);
        } else {
            mAddBtn.setEnabled(false);
        }
    }

    @Override
    public void showConfirmDialog(String message, final PlateInfo plateInfo) {
        final TipDialog dialog = new TipDialog();
        // The plate is already bound when this dialog appears. It is made non-cancelable so that
        // its close callback, which finishes with that plate, is the way out.
        dialog.makeNonCancelable();
        Bundle args = new Bundle();
        args.putString("tip_content", message);
        args.putString("button_text", getString(R.string.determine));
        dialog.setArguments(args);
        dialog.setOnCloseListener(new TipDialog.OnCloseListener() {
            @Override
            public void onClose() {
                finishWithResult(plateInfo);
            }
        });
        dialog.show(this.getChildFragmentManager(), null);
    }

    @Override
    public void onBindSuccess(PlateInfo plateInfo, boolean isBalanceDeductionOpened) {
        // The message tells whether auto-deduction was switched on together with the binding.
        ToastUtils.showShortToast(getActivity(), isBalanceDeductionOpened ? R.string.plate_bind_success_with_deduction_opening : R.string.plate_bind_success, true);
        finishWithResult(plateInfo);
    }

    @OnClick(R.id.add_btn)
    public void onAddButtonClicked() {
        // The colour is read straight from the current page rather than from the plateColor field.
        // The check image's tag is always set to 1 (on) or 2 (off) in onCreateView, so the
        // unboxing cast has a value even when the deduction row is hidden.
        int plateColor = plateColors.get(mPlateBoardViewPager.getCurrentItem() % plateColors.size());
        Analytics.recordEventLabel(getActivity(), "plate_color", PlateFormatter.getPlateColorName(getActivity(), plateColor));
        presenter.bindPlate(mPlateNumEt.getText().toString(), plateColor, (int) mBalanceDeductionChkIv.getTag());
    }

    @OnClick(R.id.balance_deduction_notice_img)
    public void onBalanceDeductionNoticeImgClicked() {
        // Opens the auto-deduction notice page in the shared web view screen, under a localized
        // title.
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        intent.putExtra("web_url",
                WebUrlHelper.getNoticeUrl(4, 0L));
        intent.putExtra("web_title", getString(R.string.balance_deduction_notice));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both flags stay false: not choose mode, and no skip menu.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            chooseMode = bundle.getBoolean("choose_mode", false);
            isFirstLogin = bundle.getBoolean("is_first_login", false);
        }
        // Only a first-login user gets an options menu, which holds the skip item.
        setHasOptionsMenu(isFirstLogin);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing drops any items added earlier, so skip is the only entry.
        menu.clear();
        inflater.inflate(R.menu.skip, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_plate_binding, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // 点击页面其他位置收起键盘
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard(false);
                return true;
            }
        });

        // Keeps two pages on each side alive, which resetAdjacentText relies on to find the
        // neighbours by tag.
        mPlateBoardViewPager.setOffscreenPageLimit(2);
        mPlateBoardViewPager.setPageMargin(DensityUtils.dp2px(getResources(), 16f));
        mPlateTypeNameRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // The pager and this group stay in step both ways. A checked button moves the
                // pager to the index in its string tag, and a page change checks the child at that
                // index, so each button's tag must equal its child index.
                RadioButton checkedButton = (RadioButton) rootView.findViewById(checkId);
                if (checkedButton.isChecked()) {
                    // Only the checked button is enlarged to 14sp, and the previously checked one
                    // goes back to 12sp.
                    if (checkedTypeButton != null && checkedTypeButton != checkedButton) {
                        checkedTypeButton.setTextSize(12f);
                    }
                    checkedButton.setTextSize(14f);
                    checkedTypeButton = checkedButton;
                    mPlateBoardViewPager.setCurrentItem(Integer.valueOf((String) checkedButton.getTag()));
                } else {
                    checkedButton.setTextSize(12f);
                }
            }
        });
        // Checking blue here fires the listener above, which resizes the button and moves the
        // pager.
        mPlateTypeNameRg.check(R.id.blue_plate_rb);

        mPlateNumEt.setPlateNumChangeListener(this);

        // 余额与自动抵扣均开启时，让用户指定是否需要余额自动抵扣
        AppConfigInfo appConfigInfo = UserSession.getInstance(getActivity()).getAppConfigInfo();
        // The deduction row is shown, pre-checked, only when both balance and deduction are
        // enabled. Otherwise it is hidden and the tag is fixed at 2, so onAddButtonClicked still
        // reads a value.
        if (appConfigInfo != null && appConfigInfo.getBalanceEnable() == 1 && appConfigInfo.getDeductionEnable() == 1) {
            mBalanceDeductionChkIv.setImageResource(R.drawable.chk_on);
            mBalanceDeductionChkIv.setTag(1);
            mBalanceAutoDeductionLl.setVisibility(View.VISIBLE);
        } else {
            mBalanceDeductionChkIv.setTag(2);
            mBalanceAutoDeductionLl.setVisibility(View.GONE);
        }
        return rootView;
    }

    @OnClick(R.id.balance_deduction_chk_img)
    public void onDeductionChkImgClicked() {
        // Toggles between 1 with the on image and 2 with the off image. Binding sends the tag, not
        // the image.
        int deductionState = (int) mBalanceDeductionChkIv.getTag();
        if (deductionState == 1) {
            mBalanceDeductionChkIv.setImageResource(R.drawable.chk_off);
            mBalanceDeductionChkIv.setTag(2);
        } else {
            mBalanceDeductionChkIv.setImageResource(R.drawable.chk_on);
            mBalanceDeductionChkIv.setTag(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip leaves the screen without binding.
        if (item.getItemId() == R.id.skip) {
            getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    @OnPageChange(value = R.id.plate_board_view_pager)
    public void onPlateBoardViewPageChanged(int position) {
        // Uses the same wrapping index as resetAdjacentText and checks the matching type button.
        // The typed text is cleared because a plate entered for one colour is not carried over to
        // another. The keyboard is reshown for the new colour only if it has been created before.
        plateColor = plateColors.get(position % plateColors.size());
        mPlateTypeNameRg.check(mPlateTypeNameRg.getChildAt(position % plateColors.size()).getId());
        mPlateNumEt.setText("");
        resetAdjacentText();
        if (plateKeyboard != null) {
            plateKeyboard.show(true, plateColor);
        }
    }

    @Override
    public void onResume() {
        // The title is set before the base onResume runs. On first login the up arrow is hidden
        // afterwards, so the user cannot go back that way.
        setToolbarTitle(getString(R.string.add_vehicle));
        super.onResume();
        if (isFirstLogin && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The plate keyboard opens as soon as the view exists, so typing can start right away.
        showKeyboard(true);
    }

    @OnTouch(value = {R.id.viewpager_parent_layout, R.id.plate_num_et})
    public boolean onViewTouched(View view, MotionEvent event) {
        // Returns true, consuming the touch in both cases. On the pager's parent the event is
        // forwarded, so a swipe anywhere in that area turns the pager. On the edit field its
        // default handling is skipped and the plate keyboard opens when the finger lifts.
        switch (view.getId()) {
            case R.id.viewpager_parent_layout:
                mPlateBoardViewPager.dispatchTouchEvent(event);
                break;
            case R.id.plate_num_et:
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    showKeyboard(true);
                }
                break;
        }
        return true;
    }

    @Override
    public void showPlateColors(List<Integer> plateColors) {
        // Replaces the list that every modulo and lookup above depends on, then opens on page 1
        // instead of page 0.
        this.plateColors = plateColors;
        mPlateBoardViewPager.setAdapter(new PlateViewPagerAdapter(plateColors));
        mPlateBoardViewPager.setCurrentItem(1);
    }
}
