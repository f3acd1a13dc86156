/*
 * Lets the user file a complaint against one parking bill, either that no parking happened or that
 * the parking times are wrong, limited to the types the presenter reports as allowed. onCreate
 * reads the park id, unique id and tip text from the arguments, and shouldLoadData hands the id
 * pair to the presenter, which answers with onCanComplain or onCannotComplain. onCanComplain
 * reveals the allowed sections, checks one type and builds the time picker. Picked times are kept
 * twice: as Date for checking start against end, and as yyyyMMddHHmm strings that are submitted
 * together with the type and trimmed text.
 */
package com.hikvision.park.park.complain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.cloud.api.bean.BillComplainInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.datong.R;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 账单投诉页面
 */
public class BillComplainFragment extends BaseMvpFragment<ComplainCreatePresenter> implements ComplainCreateView {

    /**
     * <pre>
     * 1 停车时间有误
     * 2 本次没有停车
     * </pre>
     */
    private int complainType = 2;
    /**
     * 1 means the picker edits the start time and 2 the leave time. The two click handlers set it
     * before showing the picker, and the picker callback branches on it.
     */
    private int timeSelectType = 1;
    /**
     * Defaults to 0 when the "park_id" argument is missing.
     */
    private long parkId;
    private String tipContent;
    private String uniqueId;
    /**
     * 投诉信息项选择框列表
     */
    private ArrayList<CheckBox> checkBoxes;
    /**
     * 停车时间选择器
     */
    private TimePickerView timePickerView;

    @BindView(R.id.no_parking_chk)
    CheckBox mNoParkingChk;
    @BindView(R.id.complain_time_chk)
    CheckBox mComplainTimeChk;
    @BindView(R.id.park_start_time_tv)
    TextView mParkStartTimeTv;
    @BindView(R.id.park_leave_time_tv)
    TextView mParkLeaveTimeTv;
    @BindView(R.id.complain_park_time_set_layout)
    LinearLayout mComplainParkTimeSetLayout;
    /**
     * Submitted forms of the times in yyyyMMddHHmm. They stay null until the server supplies a
     * time or the user picks one, and are passed to submitComplain as they are.
     */
    private String parkStartTimeStr;
    private String parkEndTimeStr;
    /**
     * Used for ordering checks in the picker callback. parseDate turns an empty server time into
     * "now", so these are null only when parsing failed.
     */
    private Date parkStartDate;
    private Date parkEndDate;

    @BindView(R.id.content_et)
    AdvancedEditText mContentEt;
    @BindView(R.id.input_len_tv)
    TextView mInputLenTv;
    @BindView(R.id.complain_tip_tv)
    TextView mComplainTipTv;
    @BindView(R.id.invoice_tip_tv)
    TextView mInvoiceTipTv;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.complain_no_parking_layout)
    RelativeLayout mComplainNoParkingLayout;
    @BindView(R.id.complain_park_time_layout)
    RelativeLayout mComplainParkTimeLayout;


    /**
     * Created in onCreateView and released in onDestroyView. The binding throws if it is unbound
     * twice.
     */
    private Unbinder unbinder;

    /**
     * Only registers the complaint target with the presenter and always returns false.
     */
    @Override
    public boolean shouldLoadData() {
        presenter.setComplainTarget(uniqueId, parkId);
        return false;
    }


    /**
     * The list order is fixed: no-parking first, then the time box. For example, with complainSets
     * "1,2" the no-parking box is checked and complainType stays 2. With "1" alone, the time box
     * is checked, and its change listener sets complainType to 1 and shows the time inputs. The
     * list is assigned before setChecked because the listener calls uncheckOtherCheckBoxes, which
     * reads it.
     */
    @Override
    public void onCanComplain(BillComplainInfo billComplainInfo) {

        checkBoxes = new ArrayList<>();

        if (containsComplainType(billComplainInfo.getComplainSets(), 2)) {
            checkBoxes.add(mNoParkingChk);
            showNoParkingLayout(billComplainInfo);
        }
        if (containsComplainType(billComplainInfo.getComplainSets(), 1)) {
            checkBoxes.add(mComplainTimeChk);
            showParkTimeLayout(billComplainInfo);
        }

        // When neither type is allowed, nothing is checked, the form stays hidden as set in
        // onCreateView, and complainType keeps its default of 2.
        if (checkBoxes.isEmpty()) {
            return;
        }

        checkBoxes.get(0).setChecked(true);
        checkBoxes.get(0).setClickable(false);

    }

    /**
     * 判断账单的投诉类型支持
     *
     * @param type 1:停车时间 2:无停车
     */
    private boolean containsComplainType(String complainSets, int type) {

        // Compares exact comma-separated tokens, so "1,2" matches type 2, but " 2" with a space
        // would not. complainSets must be non-null for split.
        for (String _type : complainSets.split(",")) {
            if (TextUtils.equals(_type, String.valueOf(type))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCannotComplain() {
        ToastUtils.showShortToast(getActivity(), R.string.cannot_complain, false);
    }

    @Override
    public ComplainCreatePresenter createPresenter() {
        return new ComplainCreatePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Requires arguments to be set. Missing keys give 0 for the park id and null for the
        // strings.
        parkId = bundle.getLong("park_id", 0);
        uniqueId = bundle.getString("unique_id");
        tipContent = bundle.getString("tip_content");
    }


    /*****
     * 显示无停车布局
     *****/
    public void showNoParkingLayout(BillComplainInfo billComplainInfo) {

        // Both show methods reveal the root layout, so either allowed type alone makes the form
        // visible.
        mRootLayout.setVisibility(View.VISIBLE);
        mComplainNoParkingLayout.setVisibility(View.VISIBLE);
    }


    /*****
     * 显示停车时间布局
     *****/
    public void showParkTimeLayout(BillComplainInfo billComplainInfo) {

        mRootLayout.setVisibility(View.VISIBLE);
        mComplainParkTimeLayout.setVisibility(View.VISIBLE);

        // An empty server time becomes the current time. An unparseable one is logged and left
        // null.
        parkStartDate = parseDate(billComplainInfo.getParkStartTime(), "yyyy-MM-dd HH:mm");
        parkEndDate = parseDate(billComplainInfo.getParkEndTime(), "yyyy-MM-dd HH:mm");

        // This must follow parsing, because the picker's selectable range is derived from
        // parkStartDate.
        initTimePicker(parkStartDate);

        // Shows the server strings unchanged, or blank when they are empty.
        mParkStartTimeTv.setText(TextUtils.isEmpty(billComplainInfo.getParkStartTime()) ? "" : billComplainInfo.getParkStartTime());
        mParkLeaveTimeTv.setText(TextUtils.isEmpty(billComplainInfo.getParkEndTime()) ? "" : billComplainInfo.getParkEndTime());

        // The strings are filled only when the server sent a time, so a missing time is submitted
        // as null unless the user picks one, even though its Date field defaults to now.
        // Reformatting only drops separators, so a time of 08:05 ends in "0805".
        if (!TextUtils.isEmpty(billComplainInfo.getParkStartTime())) {
            parkStartTimeStr = formatDate(parkStartDate, "yyyyMMddHHmm");
        }
        if (!TextUtils.isEmpty(billComplainInfo.getParkEndTime())) {
            parkEndTimeStr = formatDate(parkEndDate, "yyyyMMddHHmm");
        }
    }

    /**
     * 日期格式化
     */
    private String formatDate(Date date, String pattern) {

        // A new formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    private Date parseDate(String dateStr, String pattern) {

        // Returns the current time for null or empty input, the parsed value on success, or null
        // after logging a parse failure.
        Date date = null;
        if (TextUtils.isEmpty(dateStr)) {
            date = new Date();
        } else {
            try {
                date = new SimpleDateFormat(pattern).parse(dateStr);
            } catch (ParseException e) {
                PLog.e(e);
            }
        }
        return date;
    }


    /*****
     * 初始化日期选择器
     *****/
    private void initTimePicker(Date parkStartDate) {

        // 系统当前时间
        Calendar calendar = Calendar.getInstance();
        // 选择器可选时间范围开始
        Calendar startCalendar = (Calendar) calendar.clone();
        // The range starts at January 1, 00:00, of the year before the parked-start year; for a
        // start in year Y it begins in Y-1. The seconds and milliseconds of the cloned current
        // time are left as they are.
        startCalendar.setTime(parkStartDate);
        startCalendar.set(startCalendar.get(Calendar.YEAR) - 1, 0, 1, 0, 0);
        // 选择器可选时间范围结束
        Calendar endCalendar = (Calendar) calendar.clone();
        // This is the current time at the moment the picker is built. It is not refreshed later,
        // so "after now" checks compare against this moment.
        endCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        // The callback rejects an invalid choice with a toast and returns without changing any
        // state. A start must be strictly before the current end date, and an end strictly after
        // the start; neither may be later than endCalendar. For example, with an end at 10:00,
        // picking 10:00 as the start gives compareTo 0 and is rejected.
        TimePickerView.Builder timePickerBuilder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                if (timeSelectType == 1) {

                    if (parkEndDate != null && date.compareTo(parkEndDate) >= 0
                            ) {
                        ToastUtils.showShortToast(getActivity(), R.string.park_in_time_not_after_park_out_time_choose_in_time, false);
                        return;
                    }
                    if (date.after(endCalendar.getTime())) {
                        ToastUtils.showShortToast(getActivity(), R.string.park_in_time_after_current_time_choose_in_time, false);
                        return;
                    }
                    parkStartTimeStr = formatDate(date, "yyyyMMddHHmm");
                    mParkStartTimeTv.setText(formatDate(date, "yyyy-MM-dd HH:mm"));
                    // The qualifier is needed because the method parameter parkStartDate shadows
                    // this field.
                    BillComplainFragment.this.parkStartDate = date;

                } else {

                    // Checked against the current start, which the branch above keeps up to date.
                    if (BillComplainFragment.this.parkStartDate != null && date.compareTo(BillComplainFragment.this.parkStartDate) <= 0) {
                        ToastUtils.showShortToast(getActivity(), R.string.park_in_time_not_after_park_out_time_choose_out_time, false);
                        return;
                    }
                    if (date.after(endCalendar.getTime())) {
                        ToastUtils.showShortToast(getActivity(), R.string.park_in_time_after_current_time_choose_out_time, false);
                        return;
                    }
                    parkEndTimeStr = formatDate(date, "yyyyMMddHHmm");
                    mParkLeaveTimeTv.setText(formatDate(date, "yyyy-MM-dd HH:mm"));
                    parkEndDate = date;
                }

                // Reached only after a choice has been accepted and stored.
                timePickerView.dismiss();
            }
        });

        // 设置当前系统时间
        timePickerBuilder.setDate(endCalendar);
        // 设置选择器可选时间范围
        timePickerBuilder.setRangDate(startCalendar, endCalendar);
        // 自定义选择器布局
        timePickerBuilder.setLayoutRes(R.layout.pickerview_year_month_day_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {

                // The custom layout must contain TextViews with ids confirm_btn and cancel_btn,
                // because they are looked up and cast without checks.
                TextView confirmBtn = (TextView) v.findViewById(R.id.confirm_btn);
                TextView cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePickerView.returnData();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePickerView.dismiss();
                    }
                });
            }
        });
        // 细节设置（年月日时分秒节点）
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        timePickerBuilder.isCyclic(true);
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(0);
        timePickerBuilder.setContentSize(18);
        timePickerBuilder.setOutSideCancelable(false);

        // 创建选择器
        timePickerView = timePickerBuilder.build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Every section starts hidden until the presenter reports which types are allowed. The tip
        // text replaces the layout's default only when it is non-empty.
        View contentView = inflater.inflate(R.layout.fragment_bill_complain, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        mRootLayout.setVisibility(View.GONE);
        mComplainParkTimeLayout.setVisibility(View.GONE);
        mComplainNoParkingLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(tipContent)) {
            mComplainTipTv.setText(tipContent);
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Bound views are nulled here, so nothing may touch them after this point.
        unbinder.unbind();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is restored when the fragment returns to the
        // foreground.
        setToolbarTitle(getString(R.string.bill_complain));
    }


    /**
     * 已互斥的方式选中不同的投诉类型
     */
    private void uncheckOtherCheckBoxes(CheckBox checkBox) {

        // Making the chosen box unclickable stops the user from unchecking it and leaving no type
        // selected. The previously checked box is unchecked and made clickable again. The loop
        // stops after the first one, since at most one other box can be checked. That uncheck
        // fires onComplainTypeChkChanged with checked set to false.
        checkBox.setClickable(false);

        for (int i = 0; i < checkBoxes.size(); i++) {

            CheckBox _checkBox = checkBoxes.get(i);
            if (_checkBox != checkBox) {

                if (_checkBox.isChecked()) {

                    _checkBox.setChecked(false);
                    _checkBox.setClickable(true);
                    break;
                }
            }
        }
    }

    /**
     * Only check events change complainType. For example, switching from time to no-parking sets
     * the type to 2, and the resulting uncheck of the time box hides the time inputs.
     */
    @OnCheckedChanged({R.id.no_parking_chk, R.id.complain_time_chk})
    public void onComplainTypeChkChanged(CompoundButton compoundButton, boolean checked) {

        switch (compoundButton.getId()) {

            case R.id.no_parking_chk:
                if (checked) {
                    complainType = 2;
                    uncheckOtherCheckBoxes(mNoParkingChk);
                }
                break;
            case R.id.complain_time_chk:

                if (checked) {
                    complainType = 1;
                    mComplainParkTimeSetLayout.setVisibility(View.VISIBLE);
                    uncheckOtherCheckBoxes(mComplainTimeChk);
                } else {
                    mComplainParkTimeSetLayout.setVisibility(View.GONE);
                }
                break;
        }
    }


    @OnClick({R.id.park_leave_time_tv})
    public void onParkLeaveTimeValueTvClicked() {

        if (timePickerView != null && !timePickerView.isShowing()) {

            // 选择器默认展示时间
            Calendar defaultCalendar = Calendar.getInstance();
            // The picker opens at the current end, or at the start when no end date exists.
            // timeSelectType is set before showing the picker, so the callback validates the
            // choice as a leave time.
            defaultCalendar.setTime(parkEndDate == null ? parkStartDate : parkEndDate);
            timePickerView.setDate(defaultCalendar);

            timeSelectType = 2;
            timePickerView.show();
        }
    }

    @OnClick({R.id.park_start_time_tv})
    public void onParkStartTimeValueTvClicked() {

        if (timePickerView != null && !timePickerView.isShowing()) {

            // 选择器默认展示时间
            Calendar defaultCalendar = Calendar.getInstance();
            // The picker opens at the current start, which the callback keeps up to date after
            // each accepted pick.
            defaultCalendar.setTime(parkStartDate);
            timePickerView.setDate(defaultCalendar);

            timeSelectType = 1;
            timePickerView.show();
        }
    }


    /**
     * 提交投诉
     */
    @OnClick({R.id.submit_btn})
    public void onSubmitBtnClicked() {

        // The label depends on complainType: 1 gives the wrong-time label, and any other value
        // gives the no-parking label.
        Analytics.recordEventLabel(getActivity(), "bill_complain_action", complainType == 1 ? "停车时间有误" : "无本次停车\ufa08为");

        // Both time strings are sent whatever the type, and may be null. The description is
        // trimmed first.
        presenter.submitComplain(complainType, parkStartTimeStr, parkEndTimeStr, mContentEt.getText().toString().trim());
    }

    @Override
    public void onComplainSubmitted() {

        ToastUtils.showShortToast(getActivity(), R.string.complain_submit_success, true);
        // Closes the host activity, which ends the flow after a successful submit.
        getActivity().finish();
    }

    @OnTextChanged({R.id.content_et})
    public void onContentEtTextChanged(CharSequence s) {

        // The count is always shown. At 100 characters or more, characters 0 to 3 of the formatted
        // text are colored red.
        String formatText = getString(R.string.input_count_format, s.length());
        if (s.length() < 100) {
            mInputLenTv.setText(formatText);
        } else {
            mInputLenTv.setText(SpanStringUtils.getColorSpanStr(formatText, getResources().getColor(R.color.red_warning), 0, 3));
        }
    }

}
