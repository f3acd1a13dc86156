/*
 * Shows one parking lock and lets the user raise or lower it, acting as the view for
 * ControlLockPresenter. The lock arrives as a serialized HikLock in the fragment arguments. Lock
 * type 1 is shown with Bluetooth icons, its alias and its address; any other type gets Zigbee
 * icons, the berth number and the parking name. onResume asks the presenter to connect, and the
 * presenter's callbacks switch between the connecting/failed panel and the connected panel. A
 * failure leaves a tappable retry hint, and the connected panel's button sends the opposite of the
 * shown state back to the presenter.
 */
package com.hikvision.park.controllock;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ZigBeeLockStateCheckDialog;
import com.hikvision.park.common.lock.LockOperator;
import com.hikvision.park.common.lock.zigbee.ZigbeeLockState;
import com.hikvision.park.datong.R;

public class ControlLockFragment extends BaseMvpFragment<ControlLockPresenter> implements ControlLockView {

    private RelativeLayout connectLayout;
    private RelativeLayout connectSuccessLayout;
    //连接状态
    private ImageView connectStateImg;
    private TextView connectStateHintTv;
    //升降按钮
    private ImageButton lockUpOrDownBtn;
    private TextView lockStateTv;
    //升降状态
    private ImageView lockStateBackgroundImg;
    //在线状态
    private ImageView lockOnlineStateImg;

    /**
     * Read from the arguments in onCreate and non-null after it; every type check and presenter
     * call here uses it.
     */
    private HikLock lock;

    /**
     * Stores the lock in the presenter and builds its lock operator. operateLock in onResume reads
     * both, so this has to run before the first resume.
     */
    @Override
    public boolean shouldLoadData() {
        //初始化锁操作器
        presenter.initLockOperator(lock);
        return false;
    }

    @Override
    public ControlLockPresenter createPresenter() {
        return new ControlLockPresenter();
    }

    /**
     * Colours the hint in two parts, split after the first full-width comma. Up to and including
     * the comma it is black; the rest uses the accent colour and is clickable. For a 9-character
     * text with the comma at index 4, characters 0–4 are black and 5–8 form the link. With no
     * comma, indexOf gives -1, endIndex becomes 0, and the whole text is the link.
     */
    private void setConnectHint(String text) {
        SpannableString ss = new SpannableString(text);
        int index = text.indexOf("，");
        int endIndex = index + 1;
        SpanStringUtils.setColorSpan(ss, getResources().getColor(com.hikvision.common.R.color.txt_black_color), 0, endIndex);
        SpanStringUtils.setColorSpan(ss, getResources().getColor(R.color.colorAccent), endIndex, text.length());
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Retry from the hint passes operate as true, so a disabled Bluetooth adapter also
                // raises a toast.
                presenter.operateLock(lock, lock.getLockType(), true);
            }
        }, endIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        connectStateHintTv.setText(ss);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        connectStateHintTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showBtNotOpen() {
        ToastUtils.showShortToast(getActivity(), R.string.open_bt, false);
    }

    @Override
    public void showLockOffline() {
        // Offline is displayed as the failure panel for the lock's type.
        showConnectFail();
    }

    @Override
    public void showConnecting() {
        connectLayout.setVisibility(View.VISIBLE);
        connectSuccessLayout.setVisibility(View.GONE);
        connectStateImg.setImageResource(R.drawable.ic_lock_connecting);
        connectStateHintTv.setText(getString(R.string.lock_connecting));
    }

    @Override
    public void showConnectError(int msgResId) {
        connectLayout.setVisibility(View.VISIBLE);
        connectSuccessLayout.setVisibility(View.GONE);
        connectStateImg.setImageResource(R.drawable.ic_lock_connect_fail);
        setConnectHint(getString(msgResId));
        // Resets the online icon to offline for the lock's type, since an earlier success may have
        // switched it to online.
        lockOnlineStateImg.setImageResource(lock.getLockType() == 1 ?
                R.drawable.ic_bt_lock_offline : R.drawable.ic_zigbee_lock_offline);
    }

    @Override
    public void showLockStateCheckDialog(HikLock lock, int operation) {
        // The dialog gets the fragment's lock and the pending operation. Its result is routed like
        // a presenter result: connected goes to the online panel, anything else to the error
        // panel.
        ZigBeeLockStateCheckDialog dialog = new ZigBeeLockStateCheckDialog(getContext(), this.lock, operation);
        dialog.setResultListener(new ZigBeeLockStateCheckDialog.OnStateResultListener() {
            @Override
            public void onResult(ZigbeeLockState result) {
                if(result.isConnected()){
                    showLockOnline(result);
                } else {
                    showConnectError(result.getMessageResId());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from ControlLockActivity, which copies the intent's "bundle" extra. A
        // missing bundle or lock fails here at once instead of at every later lock access.
        Bundle args = getArguments();
        if (args == null) {
            throw new RuntimeException("bundle is null!");
        } else {
            lock = (HikLock) args.getSerializable("hik_lock");
            if (lock == null) {
                throw new RuntimeException("Lock is null!");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_lock, container, false);
        TextView aliasOrBerthNumberTv = view.findViewById(R.id.lock_alias_or_berth_number_tv);
        // Type 1 locks show alias and address, every other type berth number and parking name.
        aliasOrBerthNumberTv.setText(lock.getLockType() == 1 ? lock.getLockAlias() : lock.getBerthNo());
        TextView AddressOrParkingNameTv = view.findViewById(R.id.lock_address_or_parking_name_tv);
        AddressOrParkingNameTv.setText(lock.getLockType() == 1 ? lock.getLockAddr() : lock.getParkingName());
        connectLayout = view.findViewById(R.id.lock_connect_layout);
        connectSuccessLayout = view.findViewById(R.id.lock_connect_success_layout);
        connectStateImg = view.findViewById(R.id.connect_state_img);
        connectStateHintTv = view.findViewById(R.id.connect_state_hint_tv);
        lockUpOrDownBtn = view.findViewById(R.id.lock_up_or_down_btn);
        lockStateTv = view.findViewById(R.id.lock_state_tv);
        lockStateBackgroundImg = view.findViewById(R.id.lock_state_background_img);
        lockOnlineStateImg = view.findViewById(R.id.lock_online_state_img);
        // Starts as offline until the presenter reports a connection.
        lockOnlineStateImg.setImageResource(lock.getLockType() == 1 ?
                R.drawable.ic_bt_lock_offline : R.drawable.ic_zigbee_lock_offline);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the operator's scan while the screen is hidden; onResume connects again.
        presenter.releaseLockOperator();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.parking_lock));
        // operate is false, so this automatic connect shows offline without a Bluetooth toast.
        presenter.operateLock(lock, lock.getLockType(), false);
    }

    @Override
    public void showLockOnline(LockOperator.LockState state) {
        lockOnlineStateImg.setImageResource(lock.getLockType() == 1 ?
                R.drawable.ic_bt_lock_online : R.drawable.ic_zigbee_lock_online);
        connectLayout.setVisibility(View.GONE);
        connectSuccessLayout.setVisibility(View.VISIBLE);
        // A locked lock shows the up-state button, background and up-to-down text; an unlocked one
        // shows the down-state set.
        if (state.isLocked()) {
            lockUpOrDownBtn.setImageResource(R.drawable.ic_lock_up_btn);
            lockStateTv.setText(getString(R.string.lock_state_from_up_to_down));
            lockStateBackgroundImg.setImageResource(R.drawable.ic_lock_up_state);
        } else {
            lockUpOrDownBtn.setImageResource(R.drawable.ic_lock_down_btn);
            lockStateTv.setText(getString(R.string.lock_state_from_down_to_up));
            lockStateBackgroundImg.setImageResource(R.drawable.ic_lock_down_state);
        }
        // The listener is replaced on every call and captures this state, so a tap asks for the
        // opposite: a lock shown as locked sends false.
        lockUpOrDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchLockState(!state.isLocked());
            }
        });
    }

    private void showConnectFail() {
        connectLayout.setVisibility(View.VISIBLE);
        connectSuccessLayout.setVisibility(View.GONE);
        connectStateImg.setImageResource(R.drawable.ic_lock_connect_fail);
        // Type 1 gets the Bluetooth timeout hint and any other type the Zigbee error hint, both
        // carrying the retry link from setConnectHint.
        setConnectHint(getString(lock.getLockType() == 1 ? R.string.connect_bt_lock_time_out : R.string.zigbee_connect_error));
        lockOnlineStateImg.setImageResource(lock.getLockType() == 1 ?
                R.drawable.ic_bt_lock_offline : R.drawable.ic_zigbee_lock_offline);
    }
}
