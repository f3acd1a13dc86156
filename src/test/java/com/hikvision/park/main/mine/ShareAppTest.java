/*
 * A Robolectric test of the recommend-to-friends row on Mine. It switches to the Mine tab and
 * waits for the row to appear in the services list. It taps the row, waits for the share dialog to
 * be added and shown, and taps WeChat Moments. With no WeChat installed on the test device, the
 * app must show the not-installed toast with the WeChat name filled in.
 */
package com.hikvision.park.main.mine;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Recommending the app to friends from Mine: the share panel, and WeChat not installed on this phone. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    @Test
    public void recommendingTheAppTellsWeChatIsNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 is Mine; its fragment is created only after the switch, hence the wait.
        main.switchTab(2);
        AppTesting.idleUntil(() -> AppTesting.findFragment(main, MineFragment.class) != null);
        RecyclerView services = AppTesting.findFragment(main, MineFragment.class).getView()
                .findViewById(R.id.service_item_recycler_view);
        String recommend = app.getString(R.string.recommend_to_friends);
        // The rows come in after the list loads, so the row is looked up again until it exists.
        AppTesting.idleUntil(() -> row(services, recommend) != null);

        row(services, recommend).performClick();
        // The dialog fragment is added first and shown later, so the test waits for the fragment
        // and then for its dialog to be showing.
        AppTesting.idleUntil(() -> AppTesting.findFragment(main, ShareDialog.class) != null);
        DialogFragment dialog = AppTesting.findFragment(main, ShareDialog.class);
        AppTesting.idleUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.wechat_moments_tv).performClick();
        AppTesting.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the not-installed format filled with the WeChat name string.
        assertEquals(app.getString(R.string.app_not_installed_format, app.getString(R.string.wxchat)),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only rows currently attached to the list are searched, so null means the row is not on
     * screen yet, and callers retry through idleUntil.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.item_tv);
            if (item != null && title.contentEquals(item.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
