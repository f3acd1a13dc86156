/*
 * Logs in as the payer, pays a parking bill from the balance through the cloud client, then opens
 * the balance detail from the recharge screen and checks the order of its rows and its month
 * headers. The list is read in two ways. texts walks the laid-out view tree depth-first and
 * collects each TextView's text. drawn records the text passed to Canvas.drawText while the list
 * paints itself, which also catches headers that are painted over the rows rather than laid out
 * among them.
 */
package com.hikvision.park.recharge.detail;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.CloudApiClient;
import com.hikvision.park.datong.R;
import com.hikvision.park.recharge.RechargeActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.layout;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.next;
import static com.hikvision.park.park.PayScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Balance detail: a bill paid by balance shows as the newest expense, above the earlier ones. */
@RunWith(RobolectricTestRunner.class)
public class BargainListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void billPaidByBalanceAppearsInTheBalanceDetail() {
        // The pay order below is created under this login, so logging in comes first.
        logIn(PAYER);
        // 余额缴清停车中的那笔 2.00 元
        AppTesting.idleAwait(CloudApiClient.getInstance(app).createSingleBillPayOrder("R808-1", 1L, 3, "", 0));

        RechargeActivity recharge = start(new Intent(app, RechargeActivity.class));
        click(recharge.findViewById(R.id.bargain_detail_tv));
        BargainListActivity bargains = next(recharge);
        RecyclerView list = bargains.findViewById(R.id.bargain_list_rv);
        // Rows load asynchronously, so the test waits for the recharge row before reading; reading
        // earlier could give an empty or partial list.
        await(() -> texts(list).contains("余额充值"));
        List<String> shown = texts(list);
        // 最新一笔在最上：余额缴费 2.00 元
        assertEquals(2, shown.indexOf("-¥2.00"));
        // Index 0 is the newest row's title and index 2 its amount, so with the check above both
        // texts belong to the first row.
        assertEquals("停车缴费", shown.get(0));
        // The list itself is the failure message, so a missing +¥30.00 row shows what was there
        // instead.
        assertTrue(shown.toString(), shown.contains("+¥30.00"));
        // the month headers, drawn over the rows after them
        List<String> drawn = drawn(list);
        // The headers are drawn after the rows, so they are the last two captured texts, the newer
        // month first.
        assertEquals(drawn.toString(), Arrays.asList("2024年06月", "2024年05月"),
                drawn.subList(drawn.size() - 2, drawn.size()));
    }

    /** the texts the list draws, its headers too (drawn over the rows, not laid out among them) */
    private static List<String> drawn(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // the top of the list, where its few rows are
        list.draw(new Canvas(Bitmap.createBitmap(1080, 3000, Bitmap.Config.ARGB_8888)) {
            // Only this drawText overload is recorded; text painted through the other overloads is
            // not collected.
            @Override
            public void drawText(@NonNull CharSequence text, int start, int end, float x, float y, @NonNull Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        });
        return texts;
    }

    /** the texts the list shows, top to bottom */
    private static List<String> texts(View view) {
        // A RecyclerView is laid out before its children are read, so the rows reflect its current
        // items.
        if (view instanceof RecyclerView) {
            layout(view);
        }
        List<String> texts = new ArrayList<>();
        // Depth-first, with children in index order, which for a vertical list is top to bottom;
        // an EditText, being a TextView, is read too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
