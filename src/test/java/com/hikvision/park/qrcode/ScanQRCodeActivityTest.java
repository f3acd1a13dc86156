/*
 * Scans QR codes started from Home's scan button, against the stub cloud for account 13800000070,
 * and feeds the camera a PNG of each code through the stub.camera.image system property. The
 * coupon test checks a first claim, a repeat claim and an expired merchant code, counting the
 * account's coupons after each. A lock code must reach the cloud's getLockInfoByCode request and
 * show the lock number, while a web link is refused with the type-error toast. Each scan builds a
 * fresh scan activity from an intent that Home started.
 */
package com.hikvision.park.qrcode;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.testing.AppTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import cloudstub.CloudStub;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code from Home: a coupon code gives its coupon once, an expired one none, a lock code leads to the lock,
 * any other code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest {

    /**
     * Holds the code pictures, and JUnit deletes its files after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private CloudStub stub;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before the app starts and ahead of the log-in.
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000070", "Abcd1234");
        shadowOf(app).grantPermissions(CAMERA);
    }

    @After
    public void tearDown() {
        // Cleared after each test so that a later test does not read an image left from this one.
        System.clearProperty("stub.camera.image");
    }

    @Test
    public void couponCodeGivesItsCouponOnce() throws Exception {
        // The same list object is counted after each scan.
        List<JsonObject> coupons = stub.state().account("13800000070").items("coupons");

        ScanQRCodeActivity scan = scan(fromHome(), "DTPARK-COUPON-0001");
        AppTesting.idleUntil(scan::isFinishing);
        // The first success toast is read from the first child of the toast's view, while the
        // other toasts go through appToast.
        TextView tip = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("领取优惠券成功", tip.getText().toString());
        // One coupon after the first claim, with the code C70000001.
        assertEquals(1, coupons.size());
        assertEquals("C70000001", coupons.get(0).get("couponCode").getAsString());

        scan = scan(fromHome(), "DTPARK-COUPON-0001");
        AppTesting.idleUntil(scan::isFinishing);
        assertEquals("该优惠券已领取", appToast());
        // Scanning the same code again leaves the count at one.
        assertEquals(1, coupons.size());

        // a merchant's code whose 10 s have run out
        scan = scan(fromHome(), "CPNQR000000001");
        AppTesting.idleUntil(scan::isFinishing);
        assertEquals("二维码已过期，请刷新后重新扫码", appToast());
        assertEquals(1, coupons.size());
    }

    @Test
    public void lockCodeLooksUpItsLockAndAnUnrelatedCodeIsRefused() throws Exception {
        Intent intent = fromHome();
        // Requests already received are skipped, so only this scan's look-up is found.
        int before = stub.received().size();
        ScanQRCodeActivity lock = scan(intent, "DTPARK-LOCK-0001");
        AppTesting.idleUntil(() -> lockLookUp(before) != null);
        assertEquals("DTPARK-LOCK-0001", lockLookUp(before).fields.get("code"));
        // the cloud's free lock of that code: the add-lock confirmation shows it
        AppTesting.idleUntil(() -> {
            // Inside the wait, the lock number view must exist, be shown and hold the scanned
            // code.
            TextView number = lock.findViewById(R.id.lock_number_tv);
            return number != null && number.isShown() && "DTPARK-LOCK-0001".equals(number.getText().toString());
        });

        // The same Home intent is reused for the second scan.
        ScanQRCodeActivity scan = scan(intent, "https://example.com/hello");
        AppTesting.idleUntil(scan::isFinishing);
        assertEquals(app.getString(R.string.qrcode_type_error), appToast());
    }

    /** the add-lock confirmation asks the cloud for the lock of the code */
    private CloudStub.Received lockLookUp(int from) {
        // Searches the stub's received requests from index from onward and returns the first one
        // on the getLockInfoByCode path, or null if none has arrived yet.
        List<CloudStub.Received> received = stub.received();
        for (int i = from; i < received.size(); i++) {
            if (received.get(i).path.equals("v1/mobile/getLockInfoByCode")) {
                return received.get(i);
            }
        }
        return null;
    }

    private Intent fromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTesting.findFragment(main, HomeFragment.class).getView().findViewById(R.id.scan_qrcode_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Home's scan button must start ScanQRCodeActivity.
        assertEquals(ScanQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** the camera sees the code: the file it reads holds its picture */
    private ScanQRCodeActivity scan(Intent intent, String code) throws Exception {
        // Encodes the code as a 300 by 300 QR matrix, then paints each set module black and the
        // rest white.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        // The path is set before the activity is built, so the scan reads this picture.
        System.setProperty("stub.camera.image", file.getPath());
        return Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
    }

    /** the text of the app's own toast view */
    private static String appToast() {
        // The app's own toast layout keeps its text in toast_tv.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
