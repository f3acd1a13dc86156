/*
 * Shows and edits one lock's sharing configuration: an on/off check, an end valid date and a share
 * limit, each changed through a picker or a dialog. User actions go to ShareSettingPresenter,
 * which validates, calls the server and answers through the ShareSettingView callbacks implemented
 * here. The local shareEnabled flag decides whether a picker choice only updates the text or is
 * saved at once. The lock comes from the hik_lock argument in onCreate, the pickers are built with
 * each new view, and the state is reloaded on every resume.
 */
package com.hikvision.park.adminlock.share.sharesetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.HikLockConfigureInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.adminlock.share.sharecode.ShareCodeFragment;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 分享设置页.
 */
public class ShareSettingFragment extends BaseMvpFragment<ShareSettingPresenter>
        implements ShareSettingView {

    private LinearLayout shareSettingLayout;
    private TextView endValidDateTv;
    private TextView shareLimitTv;
    private HikLock hikLock;
    private TextView shareStateTv;
    /**
     * Mirror of the state last shown; set only by showShareEnabled, showShareDisabled and
     * refreshShareState, and read by the picker callbacks, the check click and the hosting
     * activity.
     */
    private boolean shareEnabled = false;
    private TimePickerView endValidDatePicker;
    private OptionsPickerView shareLimitPicker;

    /**
     * Backing list for the limit picker; refilled with the strings 1 to 100 each time the picker
     * is built.
     */
    List<String> shareLimitOptions = new ArrayList<>();

    private void initEndValidDatePicker() {
        Calendar selectedDateCal = Calendar.getInstance();
        // startDate is the current moment with its date fields set again to today, so past days
        // cannot be chosen; largeDate, a copy of it, is the initial selection.
        final Calendar startDate = (Calendar) selectedDateCal.clone();
        startDate.set(selectedDateCal.get(Calendar.YEAR), selectedDateCal.get(Calendar.MONTH),
                selectedDateCal.get(Calendar.DATE));
        final Calendar endDate = (Calendar) selectedDateCal.clone();
        // 结束日期 2099-12-31
        endDate.set(2099, 11, 31);
        Calendar largeDate = (Calendar) startDate.clone();
        TimePickerView.Builder endValidDateBuilder = new TimePickerView.Builder(getActivity(), new
                TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // 当前UI未开启分享，仅做UI修改
                if (!shareEnabled) {
                    endValidDateTv.setText(sdf.format(date));
                }
                // 当前UI已开启分享，发送保存信息的请求，并做UI改变
                else {
                    // Sends the new date with the limit currently shown; the date text is not
                    // changed here but by refreshShareState once the presenter's save succeeds.
                    presenter.saveShareConfig(true, shareLimitTv.getText().toString().trim(),
                            sdf.format(date), hikLock.getLockCode());
                }
            }
        });
        endValidDateBuilder.setDate(largeDate);
        endValidDateBuilder.setRangDate(startDate, endDate);
        endValidDateBuilder.setLayoutRes(R.layout.pickerview_year_month_day_layout, new CustomListener() {
            @Override
            public void customLayout(View view) {
                TextView confirmBtn = view.findViewById(R.id.confirm_btn);
                TextView cancelBtn = view.findViewById(R.id.cancel_btn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm calls returnData() before dismiss(), so the selection callback runs before the
                        // picker closes.
                        endValidDatePicker.returnData();
                        endValidDatePicker.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endValidDatePicker.dismiss();
                    }
                });
            }
        });
        // Flags follow year, month, day, hour, minute, second, so only the date columns appear.
        endValidDateBuilder.setType(new boolean[]{true, true, true, false, false, false});
        endValidDateBuilder.isCyclic(true);
        endValidDateBuilder.isCenterLabel(false);
        // Colour 0 is fully transparent, which hides the divider lines.
        endValidDateBuilder.setDividerColor(0);
        endValidDateBuilder.setContentSize(24);
        // Outside taps don't dismiss the pickers; they close only through the custom confirm and
        // cancel buttons.
        endValidDateBuilder.setOutSideCancelable(false);
        endValidDatePicker = endValidDateBuilder.build();
        endValidDatePicker.setDate(largeDate);
    }

    private void initShareLimitPicker() {
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(getActivity(), new
                OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int i, int j, int k, View view) {
                        // Index i comes from shareLimitOptions, so i = 0 gives "1" and i = 99
                        // gives "100".
                        String shareLimitStr = shareLimitOptions.get(i);
                        // 当前UI未开启分享，仅做UI修改
                        if (!shareEnabled) {
                            shareLimitTv.setText(shareLimitStr);
                        }
                        // 当前UI已开启分享，发送保存信息的请求，并做UI改变
                        else {
                            // While sharing is on the choice is saved at once with the date
                            // currently shown; shareLimitTv is updated afterwards by
                            // refreshShareState.
                            presenter.saveShareConfig(true, shareLimitStr, endValidDateTv
                                    .getText().toString().trim(), hikLock.getLockCode());
                        }
                    }
                });
        optionsPickerBuilder.setLayoutRes(R.layout.pickerview_gender_layout, new CustomListener() {
            @Override
            public void customLayout(View view) {
                TextView confirmBtn = view.findViewById(R.id.confirm_btn);
                TextView cancelBtn = view.findViewById(R.id.cancel_btn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the date picker, returnData() delivers the selection before dismiss() closes
                        // it.
                        shareLimitPicker.returnData();
                        shareLimitPicker.dismiss();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareLimitPicker.dismiss();
                    }
                });
            }
        });
        optionsPickerBuilder.setDividerColor(0);
        optionsPickerBuilder.setContentTextSize(24);
        optionsPickerBuilder.setOutSideCancelable(false);
        shareLimitPicker = optionsPickerBuilder.build();

        // option list
        shareLimitOptions.clear();
        // The list is cleared before filling because a fragment's view, and with it this method,
        // is created again on return from the share code page; without the clear the options would
        // repeat.
        for (int i = 1; i < 101; i++) {
            shareLimitOptions.add(String.valueOf(i));
        }

        shareLimitPicker.setPicker(shareLimitOptions);
    }

    private void updateShareStateIcon(boolean shareEnabled) {
        // The check mark is drawn as the left compound drawable of the state text view.
        int resId = shareEnabled ? R.drawable.chk_on : R.drawable.chk_off;
        shareStateTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    private void submitShareSetting(boolean shareState) {
        // Sends whatever the two text views show; when disabling, empty values are allowed because
        // the presenter skips its checks.
        presenter.saveShareConfig(shareState, shareLimitTv
                .getText().toString().trim(), endValidDateTv.getText().toString().trim(),
                hikLock.getLockCode());
    }

    private void updateTextColors(boolean shareState) {
        // Enabled fields use the normal black text and disabled ones the lighter shade; both views
        // follow the same rule.
        endValidDateTv.setTextColor(getResources().getColor
                (shareState ? com.hikvision.common.R.color.txt_black_color : com.hikvision.common.R.color.shallow_black));
        shareLimitTv.setTextColor(getResources().getColor
                (!shareState ? com.hikvision.common.R.color.shallow_black : com.hikvision.common.R.color.txt_black_color));
    }

    @Override
    public void showEndValidDateNullError() {
        ToastUtils.showShortToast(getActivity(), R.string.end_valid_date_null, false);
    }

    @Override
    public boolean shouldLoadData() {
        return false;
    }

    @Override
    public ShareSettingPresenter createPresenter() {
        return new ShareSettingPresenter();
    }

    @Override
    public void showShareEnabled(HikLockConfigureInfo configureInfo) {
        shareEnabled = true;
        // The settings block stays hidden from onCreateView until the first state arrives, then is
        // shown for either state.
        shareSettingLayout.setVisibility(View.VISIBLE);
        endValidDateTv.setText(configureInfo.getEndValidDate());
        shareLimitTv.setText(String.valueOf(configureInfo.getShareLimit()));
        updateShareStateIcon(true);
        updateTextColors(shareEnabled);
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    @Override
    public void showSaveSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.set_lock_share_configuration_success,
                true);
    }

    @Override
    public void showCloseShareConfirm() {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonText(getString(com.hikvision.common.R.string.cancel),
                getString(com.hikvision.common.R.string.confirm));
        confirmDialog.setContent(getString(R.string.confirm_close_share));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean shouldOpen) {
                // Only a confirming choice submits, sending the shown limit and date with state
                // false; cancelling changes nothing.
                if (shouldOpen) {
                    submitShareSetting(false);
                }
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showShareLimitNullError() {
        ToastUtils.showShortToast(getActivity(), R.string.share_limit_null, false);
    }

    @Override
    public void showShareDisabled() {
        shareEnabled = false;
        // Unlike showShareEnabled, the text fields keep whatever they last showed.
        shareSettingLayout.setVisibility(View.VISIBLE);
        updateShareStateIcon(false);
        updateTextColors(shareEnabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or lock are fatal, so the rest of the fragment uses hikLock without
        // null checks.
        if (bundle == null) {
            throw new RuntimeException("bundle is null！");
        }
        hikLock = (HikLock) bundle.getSerializable("hik_lock");
        if (hikLock == null) {
            throw new RuntimeException("HikLock is null！");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_setting, container, false);
        shareSettingLayout = view.findViewById(R.id.share_setting_layout);
        shareSettingLayout.setVisibility(View.GONE);
        endValidDateTv = view.findViewById(R.id.lock_end_valid_date_tv);
        endValidDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endValidDatePicker.show();
            }
        });
        shareLimitTv = view.findViewById(R.id.lock_share_limit_tv);
        shareLimitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLimitPicker.show();
            }
        });
        shareStateTv = view.findViewById(R.id.share_state_chk_tv);
        shareStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter receives the requested state, the opposite of the current one;
                // enabling saves right away, disabling asks for confirmation first.
                presenter.onShareStateChanged(!shareEnabled);
            }
        });
        // Starts unchecked; the real state is applied when the presenter answers the load started
        // in onResume.
        updateShareStateIcon(false);
        // Pickers are rebuilt with each new view since their callbacks write to the text views
        // found above.
        initEndValidDatePicker();
        initShareLimitPicker();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.lock_share_setting));
        // Runs on every resume, including a return from the share code page, so the shown state
        // follows the presenter's current data.
        presenter.loadShareState(hikLock);
    }

    @Override
    public void refreshShareState(boolean shareEnabled, HikLockConfigureInfo configureInfo) {
        this.shareEnabled = shareEnabled;
        updateShareStateIcon(shareEnabled);
        updateTextColors(shareEnabled);
        endValidDateTv.setText(configureInfo.getEndValidDate());
        // A null limit, stored when disabling without one, shows as empty text.
        shareLimitTv.setText(configureInfo.getShareLimit() == null ? "" : String.valueOf(configureInfo.getShareLimit()));
    }

    @Override
    public void submitShareEnabled() {
        submitShareSetting(true);
    }

    @Override
    public void navigateToShareCode() {
        // Uses the activity's fragment manager and container, replacing this fragment; the back
        // stack entry lets back return here, where onResume reloads the state.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The share code page only needs the lock code, passed under lock_code.
        bundle.putString("lock_code", hikLock.getLockCode());
        Fragment fragment = new ShareCodeFragment();
        fragment.setArguments(bundle);
        transaction.replace(R.id.ui_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
