/*
 * Lets the user share a lock with another person by phone number, typed in or picked from
 * contacts. The menu item checks the contacts permission, and the callback opens the phone picker.
 * The picked number is read back from the contacts provider into the input. The confirm button
 * sends the number and lock code to the presenter, and on success the screen shows a toast and
 * closes its activity.
 */
package com.hikvision.park.adminlock.share.sharebyphone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.datong.R;

public class ShareByPhoneFragment extends BaseMvpFragment<ShareByPhonePresenter> implements ShareByPhoneView {

    private AdvancedEditText phoneInput;
    private Button confirmButton;
    private HikLock lock;

    @Override
    public boolean shouldLoadData() {
        // Nothing is fetched on entry; the only request is made when confirm is tapped.
        return false;
    }

    @Override
    public ShareByPhonePresenter createPresenter() {
        return new ShareByPhonePresenter();
    }

    @Override
    public void onBeneficiaryAdded() {
        ToastUtils.showShortToast(getActivity(), R.string.add_lock_beneficiary_by_phone_success, true);
        // Closing the host activity returns the user to the screen that started the share.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; the picker is the only activity started for a result
        // here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri contactData = data.getData();
            String num = getPhoneNumberFromContact(getActivity(), contactData);
            phoneInput.setText(num);
            // Puts the cursor after the inserted number, so typing goes on from the end.
            phoneInput.setSelection(num.length());
        }
    }

    /**
     * Returns an empty string when the query yields no cursor or no rows, the row has no "data1"
     * column, its value is null, or any exception is thrown. The cursor is closed in every case.
     */
    public static String getPhoneNumberFromContact(Context ctx, Uri contacts) {
        String phoneNum = "";
        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(contacts, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String backupStr = "";
                String[] colNames = cursor.getColumnNames(); //获取所有的列名

                for (int index = 0; index < colNames.length; index++) {
                    // In phone rows of the contacts provider, "data1" is the number column. The
                    // loop stops at the first match.
                    if(TextUtils.equals(colNames[index],"data1")){
                        backupStr = cursor.getString(cursor.getColumnIndex(colNames[index])); //取data1列的值
                        if (null != backupStr) {
                            //化简失败时保留原始号码
                            phoneNum = backupStr;
                            // The raw value is overwritten with the result of
                            // StringUtils.getDigitsFromText.
                            phoneNum = StringUtils.getDigitsFromText(backupStr); //化简后得到的电话号码
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return phoneNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("bundle is null！");
        } else {
            // A missing bundle or lock fails creation, so every later use of lock can assume it is
            // set.
            lock = (HikLock) bundle.getSerializable("hik_lock");
            if (lock == null) {
                throw new RuntimeException("HikLock is null！");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.telephone_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.telephone_list) {
            // The picker opens only from the callback's onGranted, after the permission is
            // available.
            new PermissionHelper(requireActivity()).checkPermission(Manifest.permission.READ_CONTACTS, true,
                    new ShareByPhonePermissionCallback(this));
        }
        // Every item is reported as handled, whatever its id.
        return true;
    }

    /**
     * Gives the callback class a way to start the private picker launch.
     */
    public static void openContactPicker(ShareByPhoneFragment fragment) {
        fragment.launchContactPicker();
    }

    private void launchContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The phone-number list type makes the picker return a URI for a phone row, and
        // getPhoneNumberFromContact reads that row.
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 0);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed so the contacts menu item is added.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_share_by_phone, container, false);

        phoneInput = (AdvancedEditText) view.findViewById(R.id.phone_number_et);
        confirmButton = (Button) view.findViewById(R.id.ensure_btn);

        // Starts disabled because the input is empty; the watcher turns it on once text appears.
        confirmButton.setEnabled(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(phoneInput.getText().toString())) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before sending.
                String phone = phoneInput.getText().toString().trim();
                presenter.addBeneficiary(phone, lock.getLockCode());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.share_by_phone));
    }

}
