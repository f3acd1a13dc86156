/*
 * Lists the payment-withholding channels a user can set up and starts the setup flow for the row
 * that is tapped. initData inflates the layout and builds the list, and a tap goes through
 * openByType. openByType records an analytics event, then opens DeductionOpenListActivity with an
 * open_type extra, or runs a WeChat authorization whose openid and token go into that same intent,
 * or opens the ICBC web page. A URI that arrives at launch or through onNewIntent only has its
 * query shown as a toast.
 */
package com.hikvision.park.user.vehicle.deduction.open;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.vehicle.deduction.open.icbc.OpenICBCDeductionActivity;
import com.hikvision.park.user.vehicle.deduction.open.list.DeductionOpenListActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeductionOpenActivity extends BaseActivity {
    /**
     * Assigned in setupList once the content view exists.
     */
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles a URI delivered with the launching intent.
        handleUriQuery(getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a URI sent to an instance that is already running, so a link that reuses this
        // screen also shows its toast.
        handleUriQuery(intent.getData());
    }

    private void handleUriQuery(Uri uri) {
        // An ordinary launch carries no data, so nothing is shown.
        if (uri != null) {
            ToastUtils.showShortToast(this, uri.getQuery(), true);
        }
    }

    private void setupList() {
        // Final because the click listener below reads rows from this same list by position, so
        // list order is display order: Alipay is index 0.
        final List<DeductionOpenItem> items = new ArrayList<>();
        DeductionOpenItem item = new DeductionOpenItem();
        item.title = getString(R.string.alipay_deduction);
        item.iconRes = R.drawable.ic_alipay;
        // Type codes must match the cases in openByType: 1 WeChat, 2 Alipay, 3 ICBC.
        item.type = 2;
        items.add(item);

        // The WeChat row is appended after Alipay, so it shows as the second row at index 1.
        if (!TextUtils.isEmpty("WX_APP_ID")) {
            DeductionOpenItem wxItem = new DeductionOpenItem();
            wxItem.title = getString(R.string.wx_deduction);
            wxItem.iconRes = R.drawable.ic_wx_logo;
            wxItem.type = 1;
            items.add(wxItem);
        }

        recyclerView = findViewById(R.id.deduction_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, 0, 0));
        // Each row shows the item's icon on the left of its title and an arrow on the right.
        MultiItemTypeAdapter<DeductionOpenItem> adapter = new CommonAdapter<DeductionOpenItem>(this,
                R.layout.deduction_open_list_item_layout, items) {
            @Override
            protected void convert(ViewHolder holder, DeductionOpenItem item, int position) {
                holder.setText(R.id.deduction_open_item_tv, item.title);
                TextView textView = holder.getView(R.id.deduction_open_item_tv);
                textView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, R.drawable.ic_next, 0);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position maps directly onto items because the adapter was built from that
                // list and has no header rows.
                openByType(items.get(position).type);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void openByType(int type) {
        // Any type outside 1 to 3 does nothing.
        switch (type) {
            case 1:
                Analytics.recordEvent(this, "withhold_wechat");
                authorizeWechat();
                break;
            case 2:
                Analytics.recordEvent(this, "withhold_alipay");
                Intent intent = new Intent(this, DeductionOpenListActivity.class);
                // Alipay needs no authorization, so only open_type is sent, and open_id and
                // access_token are null on the next screen.
                intent.putExtra("open_type", 2);
                startActivity(intent);
                break;
            case 3:
                Analytics.recordEvent(this, "withhold_ICBC");
                // ICBC setup needs a bound plate. Without one the user gets a toast and stays on
                // this screen.
                if (userSession.getBoundPlate() == null){
                    ToastUtils.showShortToast(this, R.string.bind_plate_please, false);
                }else{
                    Intent intent2 = new Intent(this, OpenICBCDeductionActivity.class);
                    startActivity(intent2);
                }
                break;
        }
    }

    private void authorizeWechat() {
        // The loading dialog is dismissed in every callback below, so no outcome leaves it on
        // screen.
        showLoadingDialog("", true);
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                dismissLoadingDialog();
                // Only action 1 with an AccessTokenInfo payload moves on. Any other action or
                // payload just closes the dialog.
                if (action == 1 && data instanceof AccessTokenInfo) {
                    AccessTokenInfo accessTokenInfo = (AccessTokenInfo) data;
                    Intent intent = new Intent(DeductionOpenActivity.this, DeductionOpenListActivity.class);
                    intent.putExtra("open_type", 1);
                    // The openid and token are passed on so the list presenter can call the
                    // WeChat-backed API for this user.
                    intent.putExtra("open_id", accessTokenInfo.getOpenid());
                    intent.putExtra("access_token", accessTokenInfo.getToken());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Platform platform, int action, int errCode, Throwable error) {
                dismissLoadingDialog();
                // Failures show a toast only for action 1, using the application context.
                if (action == 1) {
                    ToastUtils.showShortToast(getApplicationContext(), R.string.auth_login_fail, false);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must come before setupList, which looks up the RecyclerView in this layout.
        setContentView(R.layout.activity_deduction_open);
        setupToolbar(getString(R.string.open_withhold));

        setupList();
    }

    @Override
    protected void initListener() {

    }

    /**
     * One row of the channel list: its label, its left icon resource and the channel type code.
     */
    private static class DeductionOpenItem {
        public String title;
        public int iconRes;
        // 1: WeChat, 2: Alipay, 3: ICBC
        public int type;
    }
}
