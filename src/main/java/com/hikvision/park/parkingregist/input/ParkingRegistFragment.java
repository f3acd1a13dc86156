/*
 * Drives the vehicle registration form, where the user enters a berth number, picks a plate and
 * confirms. A text watcher uppercases the input. When the number reaches its required length, the
 * watcher asks the presenter for matching parking lots; any other length clears parkId, hides the
 * parking info and disables the enter button. Presenter callbacks show a single match, offer a
 * chooser for several, or reset the field when there is none. The enter button is switched on once
 * a parking lot is resolved and a plate is chosen. Submitting may need a second, server-requested
 * confirmation, and success finishes the activity.
 */
package com.hikvision.park.parkingregist.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.BerthNumberEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.hikvision.park.user.vehicle.list.PlateListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function: 车辆登记Fragment
 */
public class ParkingRegistFragment extends BaseMvpFragment<ParkingRegistPresenter> implements
        ParkingRegistView, PlateListFragment.OnPlateSelectedListener {

    private Button enterCarButton;
    private BerthNumberEditText berthNumberEditText;
    private String plateNo;
    private Integer plateColor;
    private TextView plateNumView;
    /**
     * Id of the resolved parking lot, passed as-is to submitRegister. It is null until a lookup or
     * the chooser sets it, and again whenever the berth number has the wrong length.
     */
    private Long parkId;
    private RelativeLayout parkingInfoLayout;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from the session's default plate. With no default, an empty number and color -1
        // stand for "no plate yet", and showParkingInfo then leaves the enter button alone.
        if (userSession.hasDefaultPlate()) {
            PlateInfo plateInfo = userSession.getDefaultPlate();
            plateNo = plateInfo.getPlateNo();
            plateColor = plateInfo.getPlateColor();
        } else {
            plateNo = "";
            plateColor = -1;
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_regist_by_input, container, false);
        plateNumView = (TextView) view.findViewById(R.id.plate_num_tv);
        plateNumView.setText(TextUtils.isEmpty(plateNo) ? "" : plateNo);
        berthNumberEditText = (BerthNumberEditText) view.findViewById(R.id.input_berth_number_et);
        // The watcher uses parkingInfoLayout and enterCarButton, which are assigned further down.
        // It therefore depends on no text change reaching it before onCreateView finishes.
        berthNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matches any text that holds at least one lowercase ASCII letter, for example
                // "12a3".
                Pattern pattern = Pattern.compile(".*[a-z]+.*");
                Matcher matcher = pattern.matcher(s);
                if (matcher.matches()) {
                    s = s.toString().toUpperCase();
                    // The watcher is detached while the text is rewritten, so setText does not
                    // re-enter onTextChanged. s now holds the uppercased text, which the length
                    // check below uses.
                    berthNumberEditText.removeTextChangedListener(this);
                    berthNumberEditText.setText(s.toString().toUpperCase());
                    // The caret goes back to just after the inserted characters, clamped to the
                    // text length. Typing "a" into "12" gives start 2 and count 1, producing the
                    // text "12A" with the caret at 3.
                    berthNumberEditText.setSelection(Math.min(start + count, berthNumberEditText.length()));
                    berthNumberEditText.addTextChangedListener(this);
                }
                // A complete berth number hides the keyboard and starts a lookup. fromListChoose
                // is false here, so several matches first get a confirm dialog.
                if (s.length() == berthNumberEditText.getRequiredLength()) {
                    KeyBoardUtils.closeKeyboard(berthNumberEditText);
                    presenter.queryParking(s.toString(), false);
                } else {
                    // A number of any other length drops the parking selection, so no parking lot
                    // stays selected for it.
                    enterCarButton.setEnabled(false);
                    parkingInfoLayout.setVisibility(View.GONE);
                    parkId = null;
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard opens with the form and is closed again in onPause.
        KeyBoardUtils.openKeyboard(berthNumberEditText);
        parkingInfoLayout = (RelativeLayout) view.findViewById(R.id.parking_info_rl);
        parkingInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Tapping the shown parking lot queries again with fromListChoose true. Several
                // matches then open the chooser directly, without the confirm dialog.
                presenter.queryParking(berthNumberEditText.getText().toString(), true);
            }
        });
        enterCarButton = (Button) view.findViewById(R.id.enter_car);
        enterCarButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showEnterConfirmDialog();
            }
        });
        RelativeLayout plateLayout = (RelativeLayout) view.findViewById(R.id.plate_info_layout);
        plateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PlateListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("choose_mode", true);
                intent.putExtra("bundle", bundle);
                // Opens the plate list in choose mode. Its "plate_info" result is handled under
                // request code 1002 in onActivityResult.
                startActivityForResult(intent, 1002);
            }
        });
        return view;
    }

    @Override public void onPause() {
        super.onPause();
        KeyBoardUtils.closeKeyboard(berthNumberEditText);
    }

    @Override public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.vehicle_register));
    }

    private void startParkingInfoChoose(ArrayList<ParkingInfo> parkingInfoList) {
        Intent intent = new Intent(getActivity(), ParkingInfoChooseActivity.class);
        Bundle bundle = new Bundle();
        // ParkingInfoChooseFragment throws on an empty list. Both callers reach this method only
        // after the presenter found more than one match.
        bundle.putSerializable("parking_info_list", parkingInfoList);
        intent.putExtra("bundle", bundle);
        // The choice comes back as "parking_info" under request code 1001.
        startActivityForResult(intent, 1001);
    }

    private void showEnterConfirmDialog() {
        // The berth number is captured when the dialog opens, so confirming submits the same
        // number the dialog text shows.
        final String berthNumber = berthNumberEditText.getText().toString();
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent(getString(R.string.register_berth_hint, berthNumber));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override public void getChooseResult(boolean confirm) {
                if (confirm) {
                    // confirmType 0 marks a first submission. The presenter may answer it with
                    // confirmBerthNumber, carrying the server's result code.
                    presenter.submitRegister(parkId, berthNumber, plateNo, plateColor, 0);
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override public boolean shouldLoadData() {
        return false;
    }

    @Override public ParkingRegistPresenter createPresenter() {
        return new ParkingRegistPresenter();
    }

    @Override public void onBerthNotExist() {
        ToastUtils.showShortToast(getActivity(), R.string.berth_not_exist_and_input_again, false);
        // Clearing the field goes back through the text watcher before the keyboard reopens for a
        // new entry.
        berthNumberEditText.setText("");
        KeyBoardUtils.openKeyboard(berthNumberEditText);
    }

    @Override public void showMultipleParkingChoice(final List<ParkingInfo> parkingInfos) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent(getString(R.string.berth_num_match_multiple_parking_tip));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override
            public void getChooseResult(boolean confirm) {
                if (confirm) {
                    // The list is copied into an ArrayList because startParkingInfoChoose stores
                    // it with putSerializable. Declining clears the berth number instead.
                    startParkingInfoChoose(new ArrayList<>(parkingInfos));
                } else {
                    berthNumberEditText.setText("");
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    /**
     * confirmType is the non-zero result the server returned for the first submission. Confirming
     * resubmits with that value, and the presenter treats the response as success.
     */
    @Override public void confirmBerthNumber(final String berthNumber, final int confirmType) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonText(getString(R.string.to_modify), getString(com.hikvision.common.R
                .string.confirm));
        confirmDialog.setContent(getString(R.string.confirm_berth_num_format, berthNumber));
        confirmDialog.setChooseListener(new ConfirmDialog.ConfirmChooseListener() {
            @Override public void getChooseResult(boolean confirm) {
                if (confirm) {
                    presenter.submitRegister(parkId, berthNumber, plateNo, plateColor, confirmType);
                }
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showParkingInfo(ParkingInfo parkingInfo) {
        ((TextView) parkingInfoLayout.findViewById(R.id.parking_name_tv)).setText(parkingInfo.getParkingName());
        ((TextView) parkingInfoLayout.findViewById(R.id.parking_addr_tv)).setText(parkingInfo.getParkingAddr());
        parkingInfoLayout.setVisibility(View.VISIBLE);
        // parkId comes from the shown match. The button is enabled here only when a plate is
        // already chosen; otherwise it keeps its state until a plate result arrives.
        parkId = parkingInfo.getParkId();
        if (!TextUtils.isEmpty(plateNo)) {
            enterCarButton.setEnabled(true);
        }
    }

    @Override
    public void chooseParking(List<ParkingInfo> parkingInfos) {
        startParkingInfoChoose(new ArrayList<>(parkingInfos));
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtils.showShortToast(getActivity(), getString(R.string.register_parking_success), true);
        getActivity().finish();
    }

    /**
     * Used after a confirmed resubmission. message is the server's action text, and an empty one
     * falls back to the default success string.
     */
    @Override
    public void showRegisterSuccess(String message) {
        ToastUtils.showShortToast(getActivity(), TextUtils.isEmpty(message)
                ? getString(R.string.register_parking_success) : message, true);
        getActivity().finish();
    }

    @Override
    public void onPlateSelected(String plateNo, Integer plateColor) {
        this.plateNo = plateNo;
        this.plateColor = plateColor;
        plateNumView.setText(plateNo);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data are ignored, keeping the current plate and
        // parking lot.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1002) {
                PlateInfo plateInfo = (PlateInfo) data.getSerializableExtra("plate_info");
                plateNo = plateInfo.getPlateNo();
                plateColor = plateInfo.getPlateColor();
                plateNumView.setText(plateNo);
                // A new plate enables the button only if a parking lot is already set. For
                // example, a plate picked before any berth lookup returns here early.
                if (parkId == null) {
                    return;
                }
            } else if (requestCode != 1001) {
                return;
            } else {
                ParkingInfo parkingInfo = (ParkingInfo) data.getSerializableExtra("parking_info");
                parkId = parkingInfo.getParkId();
                // showParkingInfo stores parkId again and already enables the button when a plate
                // is set. An empty plate returns before the shared enable below.
                showParkingInfo(parkingInfo);
                if (TextUtils.isEmpty(plateNo)) {
                    return;
                }
            }
            // Reached only with both a parking lot and a plate: either a plate result while parkId
            // is set, or a parking result while plateNo is non-empty.
            enterCarButton.setEnabled(true);
        }
    }
}
