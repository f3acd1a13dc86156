/*
 * A Robolectric test of Home for a signed-in user with an unpaid bill in the CloudStub seed. The
 * session is filled in directly with a token issued by the stub and the account's user info, so no
 * login screen is used. The test then waits until the banner holds the seed's two adverts and the
 * bill card's text exists, and checks both.
 */
package com.hikvision.park.main.home;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cloud.api.UserSession;
import com.cloud.api.bean.UserInfo;
import com.google.gson.Gson;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home: the advert banner and the card of the signed-in user's unpaid bill. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void bannerShowsAdvertsAndCardShowsUnpaidBill() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        // The account comes from the stub's seed, and issueToken gives a token the stub accepts
        // for it.
        CloudState.Account account = stub.state().account("13800000001");
        UserSession.getInstance(app).setToken(stub.state().issueToken(account));
        // The user info is the account's stored JSON mapped by Gson, as the app would hold it
        // after a login.
        UserSession.getInstance(app).setUserInfo(new Gson().fromJson(account.userInfo, UserInfo.class));
        // Adverts and nearby data depend on location, so the permission is granted before Home is
        // built.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = AppTesting.findFragment(activity, HomeFragment.class).getView();
        ViewPager slides = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Two slides are the seed's adverts alone, as no advert is added here; the tip view may
        // not exist until the bill has loaded.
        AppTesting.idleUntil(() -> slides.getAdapter().getCount() == 2
                && home.findViewById(R.id.parking_arrears_tip_tv) != null);

        TextView bill = home.findViewById(R.id.parking_arrears_tip_tv);
        // The card is the grandparent of the tip text, so its visibility is read there.
        assertEquals(View.VISIBLE, ((View) bill.getParent().getParent()).getVisibility());
        // The plate in the message comes from the seed's unpaid bill.
        assertEquals("您的车辆晋B·12345有一笔欠费，请及时补缴", bill.getText().toString());
    }
}
