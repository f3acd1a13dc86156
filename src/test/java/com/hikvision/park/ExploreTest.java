package com.hikvision.park;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cloud.api.CloudTesting;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.datong.R;
import com.hikvision.park.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cloudstub.CloudStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        CloudStub stub = CloudTesting.stub();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass());
        SPUtils.put(app, "DEBUG_MSP_URL", stub.baseUrl());
        CloudTesting.freshProcess();
        app.onCreate();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f);
        DialogFragment d = null; for (Fragment f : splash.getSupportFragmentManager().getFragments()) if (f instanceof com.hikvision.park.common.dialog.AgreementDialog) d = (DialogFragment) f;
        d.getDialog().findViewById(R.id.btn_agree).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); next = shadowOf(app).getNextStartedActivity(); }
        System.out.println("NEXT " + next);
        System.out.println("RECEIVED " + stub.received());
        Intent guide = shadowOf(app).getNextStartedActivity();
        System.out.println("NEXT2 " + guide);
        ActivityController<com.hikvision.park.main.MainActivity> mc = Robolectric.buildActivity(com.hikvision.park.main.MainActivity.class, next).setup();
        for (int i = 0; i < 200; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        com.hikvision.park.main.MainActivity main = mc.get();
        android.widget.TabHost th = main.findViewById(android.R.id.tabhost);
        System.out.println("TAB " + th.getCurrentTab() + " of " + th.getTabWidget().getTabCount());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("MFRAG " + f);
        th.setCurrentTab(1);
        for (int i = 0; i < 200; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("MFRAG1 " + f);
        th.setCurrentTab(2);
        for (int i = 0; i < 200; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) System.out.println("MFRAG2 " + f);
        System.out.println("RECEIVED2 " + stub.received());
    }
}
