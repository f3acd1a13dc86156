/*
 * Drives the app inside Robolectric from the launcher screen to each main tab, saving a PNG of
 * every screen under target/screens. It starts the server through AppTesting.startApp, agrees in
 * the privacy dialog and collects the activities the splash screen starts. It pages through the
 * guide if one was started, grants location, then opens MainActivity on each of its three tabs.
 * Native graphics mode lets views really draw, and the fixed 360x640 dp xhdpi configuration
 * matches the 720x1280 pixel pictures.
 */
package com.hikvision.park;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.hikvision.park.common.dialog.AgreementDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.splash.SplashActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part, as a phone does it. It starts the cloud stand-in, points the app's
 * server setting at it, launches the app from its launcher screen, agrees to the privacy terms, follows the app
 * through the guide to the main screen and each tab, allows location, and saves a picture of each screen under
 * target/screens/.
 * Run by `mvn test -Dtest=AppStart`; the plain test run leaves it out (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File screens = new File("target/screens");

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("parking cloud stand-in at " + AppTesting.startApp().baseUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash.getWindow().getDecorView(), "1-splash");
        // The agreement dialog appears asynchronously, so the run idles until the fragment exists
        // and then until its dialog is created before drawing it.
        AppTesting.idleUntil(() -> AppTesting.findFragment(splash, AgreementDialog.class) != null);
        DialogFragment agreement = AppTesting.findFragment(splash, AgreementDialog.class);
        AppTesting.idleUntil(() -> agreement.getDialog() != null);
        save(agreement.getDialog().getWindow().getDecorView(), "2-agreement");
        // Agreeing lets the splash screen start its next activity, which Robolectric records
        // instead of launching.
        agreement.getDialog().findViewById(R.id.btn_agree).performClick();

        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the first started intent, since a lambda
        // cannot assign a local variable.
        AppTesting.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent mainIntent = null;
        Intent guideIntent = null;
        // Drains every recorded start: a guide intent is kept apart and any other intent is taken
        // as the main screen's, the last one winning.
        for (Intent started = next[0]; started != null; started = shadowOf(app).getNextStartedActivity()) {
            if (GuideActivity.class.getName().equals(started.getComponent().getClassName())) {
                guideIntent = started;
            } else {
                mainIntent = started;
            }
        }
        // The guide is opened only if splash started it; each page is selected without animation
        // and idled once before its picture, numbered from 1.
        if (guideIntent != null) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
            ViewPager pager = guide.findViewById(R.id.viewPager);
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                AppTesting.idleUntil(() -> true);
                save(guide.getWindow().getDecorView(), "3-guide-" + (page + 1));
            }
            // Any start this click records is not read; the main screen below is built from the
            // intent splash started.
            guide.findViewById(R.id.experience_now_btn).performClick();
        }

        // the user allows the location the home card and the map ask for
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        String[] names = {"home", "map", "mine"};
        for (int tab = 0; tab < names.length; tab++) {
            tabs.setCurrentTab(tab);
            // Each tab gets three seconds of wall-clock idling so that loads begun by the switch
            // can finish before the picture; files are numbered 4 to 6.
            long until = System.currentTimeMillis() + 3000;
            AppTesting.idleUntil(() -> System.currentTimeMillis() > until);
            save(main.getWindow().getDecorView(), (4 + tab) + "-" + names[tab]);
        }
        System.out.println("screens saved in " + screens.getAbsolutePath());
    }

    private void save(View view, String name) throws IOException {
        int width = 720;
        int height = 1280;
        // Measuring and laying out at an exact size is needed because the decor view is not
        // attached to a real display; 720x1280 pixels is 360x640 dp at xhdpi's factor of 2.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows wherever the views draw nothing.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        screens.mkdirs();
        // The stream is closed even when writing fails; PNG is lossless, so the quality value has
        // no effect.
        try (OutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
