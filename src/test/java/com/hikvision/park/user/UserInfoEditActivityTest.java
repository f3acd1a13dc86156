package com.hikvision.park.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hikvision.park.datong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.asked;
import static com.hikvision.park.testing.AccountTesting.openProfile;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapForIntent;
import static com.hikvision.park.testing.AccountTesting.type;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    @Test
    public void newNicknameIsShownAndSaved() {
        CloudStub stub = start();
        ActivityController<UserInfoEditActivity> profile = openProfile("13900000004");
        UserInfoEditActivity activity = profile.get();
        Intent request = tapForIntent(activity, activity.findViewById(R.id.nick_name_layout),
                UserNameEditActivity.class);
        UserNameEditActivity edit = Robolectric.buildActivity(UserNameEditActivity.class, request).setup().get();
        type(edit, R.id.nick_name_et, "Driver01");
        edit.findViewById(R.id.done_tv_btn).performClick();
        assertTrue(edit.isFinishing());

        profile.pause();
        shadowOf(activity).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        profile.resume();

        assertEquals("Driver01", ((TextView) activity.findViewById(R.id.nick_name_tv)).getText().toString());
        idleUntil(() -> asked(stub, "v1/mobile/changeUserInfo", "nickName", "Driver01"));
        synchronized (stub.state()) {
            assertEquals("Driver01", stub.state().account("13900000004").userInfo.get("nickName").getAsString());
        }
    }

    @Test
    public void emptyNicknameDoesNothing() {
        start();
        UserInfoEditActivity profile = openProfile("13900000004").get();
        UserNameEditActivity edit = Robolectric.buildActivity(UserNameEditActivity.class,
                tapForIntent(profile, profile.findViewById(R.id.nick_name_layout), UserNameEditActivity.class))
                .setup().get();
        type(edit, R.id.nick_name_et, "");

        edit.findViewById(R.id.done_tv_btn).performClick();

        assertFalse(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }
}
