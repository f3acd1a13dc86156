/*
 * Checks the withholding flows with neither Alipay nor WeChat installed, and the ICBC web page.
 * Robolectric only records a started activity, so tapFirstPlate builds each plate list from an
 * intent, waits for its rows and taps the first plate's state. The test then waits for the
 * matching not-installed toast. The ICBC test reads the URL the web view loaded and fetches it
 * over HTTP from the CloudStub server.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;
import com.hikvision.park.user.vehicle.deduction.open.icbc.OpenICBCDeductionActivity;
import com.hikvision.park.user.vehicle.deduction.open.list.DeductionOpenListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open withholding: Alipay and WeChat lists of the user's plates (neither app installed), and the ICBC page. */
@RunWith(RobolectricTestRunner.class)
public class DeductionOpenActivityTest {

    @Test
    public void alipayAndWechatNotInstalled() {
        VehicleTesting.startLoggedIn("13800000041");
        DeductionOpenActivity open = Robolectric.buildActivity(DeductionOpenActivity.class).setup().get();
        RecyclerView rows = open.findViewById(R.id.deduction_list_recycler_view);
        // Exactly two rows are expected before the first one is tapped.
        AppTesting.idleUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Intent alipay = shadowOf(open).getNextStartedActivity();
        // The first row starts the list with open type 2; the WeChat intent below uses 1.
        assertEquals(2, alipay.getIntExtra("open_type", 0));

        tapFirstPlate(alipay);
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(open.getString(R.string.app_not_installed_format, open.getString(R.string.alipay))));

        // WeChat: the list the app opens after the WeChat sign-in
        Intent wechat = new Intent(open, DeductionOpenListActivity.class).putExtra("open_type", 1)
                .putExtra("open_id", "o1").putExtra("access_token", "t1");
        // The WeChat list is built directly with an open id and access token, as it would receive
        // after sign-in, since sign-in itself is not run here.
        tapFirstPlate(wechat);
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(open.getString(R.string.app_not_installed_format, open.getString(R.string.wxchat))));
    }

    @Test
    public void icbcPageLoadsTheSignedUrlOfTheCloud() throws Exception {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000041");
        OpenICBCDeductionActivity activity = Robolectric.buildActivity(OpenICBCDeductionActivity.class).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();

        // The trailing & after userId=41 requires at least one more query parameter to follow.
        assertTrue(url, url.startsWith(stub.baseUrl() + "v1/mobile/openICBCWithholding?userId=41&"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        // The same query with only userId changed must be refused with 403, while the untouched
        // URL gets 200.
        HttpURLConnection forged = (HttpURLConnection) new URL(url.replace("userId=41", "userId=1")).openConnection();
        assertEquals(403, forged.getResponseCode());
    }

    /** the list of plates for one withholding, a tap on the first plate's state */
    private static void tapFirstPlate(Intent intent) {
        DeductionOpenListActivity list = Robolectric.buildActivity(DeductionOpenListActivity.class, intent).setup().get();
        RecyclerView plates = list.findViewById(R.id.plate_list_recycler_view);
        AppTesting.idleUntil(() -> plates.getChildCount() > 0 && plates.getChildAt(0).findViewById(R.id.open_state_tv) != null);
        TextView state = plates.getChildAt(0).findViewById(R.id.open_state_tv);
        // The first plate must still read to_open before the tap, so a plate already opened for
        // this withholding fails here.
        assertEquals(list.getString(R.string.to_open), state.getText().toString());
        state.performClick();
    }
}
