/*
 * Receives the payment result link, reads its errCode and errStr query parameters, and posts them
 * as a pair on the "result_info" event bus. It then finishes at once without showing anything.
 */
package com.hikvision.park.common.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class AlipayCallbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            String errCode = data.getQueryParameter("errCode");
            String errStr = data.getQueryParameter("errStr");
            // Observers of "result_info" get both values; a parameter missing from the link
            // arrives as null.
            LiveEventBus.get("result_info").post(new Pair<>(errCode, errStr));
        }
        finish();
    }
}
