/*
 * Recharges the payer's balance against the stub cloud, with all amounts in fen. One test refuses
 * 20000 typed as another amount, then sends a 50-yuan package first to Alipay, which is not
 * installed, and then through the unified pay plugin with the stub's unifyPay switched on; neither
 * attempt may change the balance. The order left unpaid is then marked paid in the stub, and a
 * fresh order-check screen must report success with the balance raised by 5000. The other test
 * checks that a typed 0.53 becomes an order of 53 fen, and checkIntent builds the order-check
 * intent for a given order number.
 */
package com.hikvision.park.recharge;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.recharge.checkorder.RechargeOrderCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.awaitRow;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.layout;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.text;
import static com.hikvision.park.park.PayScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Recharge: over the limit is refused; a package sent to Alipay (not installed here) or by the unified pay plugin leaves
 * the balance as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rechargeOverTheLimitIsRefusedAndAnUnpaidOneLeavesTheBalance() {
        CloudStub stub = logIn(PAYER);
        CloudState.Account account = stub.state().account(PAYER);
        // The balance is kept in fen.
        int balance = account.userInfo.get("amount").getAsInt();
        RechargeActivity recharge = start(new Intent(app, RechargeActivity.class));
        // Waits until the screen shows that balance converted to yuan.
        await(() -> text(recharge, R.id.balance_tv).equals(AmountUtils.fen2yuan((long) balance)));
        RecyclerView packages = recharge.findViewById(R.id.recharge_package_rv);

        click(awaitRow(packages, R.id.other_recharge_amount_tv, app.getString(R.string.other_recharge_amount))
                .findViewById(R.id.other_recharge_amount_tv));
        // Lays the list out so that the amount input of the other-amount row can be found.
        layout(packages);
        ((EditText) packages.findViewById(R.id.recharge_amount_input_edit)).setText("20000");
        click(recharge.findViewById(R.id.pay_btn));
        // 20000 typed is over the limit, so the pay button only shows this toast.
        assertEquals(app.getString(R.string.recharge_amount_high_than_limit), toast());

        // The 50元 package is ordered as 5000 fen.
        click(awaitRow(packages, R.id.recharge_amount_tv, "50元"));
        await(() -> recharge.findViewById(R.id.pay_method_1_rb).getVisibility() == android.view.View.VISIBLE);
        click(recharge.findViewById(R.id.pay_btn));
        String notInstalled = app.getString(R.string.app_not_installed_format, app.getString(R.string.alipay));
        await(() -> notInstalled.equals(toast()));
        // With no Alipay app to pay, the balance stays unchanged.
        assertEquals(balance, account.userInfo.get("amount").getAsInt());

        // 统一支付开启时订单交给银联商务插件，无支付客户端应答：已取消
        synchronized (stub.state()) {
            stub.state().unifyPay = true;
        }
        try {
            click(recharge.findViewById(R.id.pay_btn));
            await(() -> app.getString(R.string.payment_cancel).equals(toast()));
        } finally {
            synchronized (stub.state()) {
                stub.state().unifyPay = false;
            }
        }

        // 该订单在支付宝那边未付：核对页等待后说明正在处理
        String orderNo;
        synchronized (stub.state()) {
            CloudState.Order last = null;
            // Keeps the last order of this account with type 1, meaning recharge, that the map's
            // iteration yields.
            for (CloudState.Order o : stub.state().orders.values()) {
                last = o.account == account && o.orderType == 1 ? o : last;
            }
            assertEquals(5000, last.fee);
            // The order from the 50元 package is still unpaid.
            assertTrue(!last.paid);
            orderNo = last.orderNo;
        }
        RechargeOrderCheckActivity check = start(checkIntent(orderNo));
        // An unpaid order makes the check screen say that the recharge is being handled.
        await(() -> text(check, R.id.state_tv).equals(app.getString(R.string.handle_recharge_wait)));
        stub.markPaid(orderNo);
        // A new check screen is started so that the order is checked again after being marked
        // paid.
        RechargeOrderCheckActivity paid = start(checkIntent(orderNo));
        await(() -> text(paid, R.id.state_tv).equals(app.getString(R.string.recharge_success)));
        // Paying the order adds its 5000 fen to the balance.
        assertEquals(balance + 5000, account.userInfo.get("amount").getAsInt());
    }

    @Test
    public void typedAmountOfTwoDecimalsIsOrderedToTheFen() {
        CloudStub stub = logIn(PAYER);
        CloudState.Account account = stub.state().account(PAYER);
        RechargeActivity recharge = start(new Intent(app, RechargeActivity.class));
        RecyclerView packages = recharge.findViewById(R.id.recharge_package_rv);
        click(awaitRow(packages, R.id.other_recharge_amount_tv, app.getString(R.string.other_recharge_amount))
                .findViewById(R.id.other_recharge_amount_tv));
        layout(packages);
        ((EditText) packages.findViewById(R.id.recharge_amount_input_edit)).setText("0.53");
        await(() -> recharge.findViewById(R.id.pay_method_1_rb).getVisibility() == android.view.View.VISIBLE);
        click(recharge.findViewById(R.id.pay_btn));
        String notInstalled = app.getString(R.string.app_not_installed_format, app.getString(R.string.alipay));
        await(() -> notInstalled.equals(toast()));
        synchronized (stub.state()) {
            CloudState.Order last = null;
            for (CloudState.Order o : stub.state().orders.values()) {
                last = o.account == account && o.orderType == 1 ? o : last;
            }
            // 0.53 yuan times 100 gives 53 fen.
            assertEquals(53, last.fee);
        }
    }

    /** the order check as the recharge screen opens it after a payment */
    private Intent checkIntent(String orderNo) {
        Intent intent = new Intent(app, RechargeOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        // The amount passed is always the 5000 fen of the 50元 package, whatever order number is
        // given.
        bundle.putInt("recharge_amount", 5000);
        intent.putExtra("bundle", bundle);
        return intent;
    }
}
