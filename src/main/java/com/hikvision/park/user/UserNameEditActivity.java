/*
 * Lets the user enter a nickname and hand it back to the caller. Done with non-empty text returns
 * RESULT_OK carrying "nick_name" and closes the screen, while Cancel closes it without a result.
 */
package com.hikvision.park.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class UserNameEditActivity extends BaseActivity {

    @BindView(R.id.nick_name_et)
    AdvancedEditText mNickNameEt;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name_edit);
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.cancel_tv_btn, R.id.done_tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv_btn:
                break;
            case R.id.done_tv_btn:
                String nickName = mNickNameEt.getText().toString();
                // An empty field keeps the screen open rather than returning an empty nickname.
                if(nickName.length() <= 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nick_name", nickName);
                setResult(RESULT_OK, intent);
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in the content view, so the layout set in initData must already be
        // in place.
        ButterKnife.bind(this);
        mNickNameEt.setText(userSession.getNickName());
        // The cursor goes after the prefilled text so editing starts at the end.
        mNickNameEt.setSelection(mNickNameEt.length());
    }
}
