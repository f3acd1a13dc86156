package com.hikvision.park.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.asked;
import static com.hikvision.park.testing.AccountTesting.last;
import static com.hikvision.park.testing.AccountTesting.openProfile;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapForIntent;
import static com.hikvision.park.testing.AccountTesting.type;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    @Test
    public void newNicknameIsShownAndSaved() {
        CloudStub stub = start();
        ActivityController<UserInfoEditActivity> profile = openProfile("13900000004");
        UserInfoEditActivity activity = profile.get();
        for (String name : new String[] {"Driver01", "Driver02"}) { // twice in one visit
            // Each round opens the edit screen from the nickname row, types a name and taps done;
            // with a non-empty name, done finishes the edit screen.
            Intent request = tapForIntent(activity, activity.findViewById(R.id.nick_name_layout),
                    UserNameEditActivity.class);
            UserNameEditActivity edit = Robolectric.buildActivity(UserNameEditActivity.class, request).setup().get();
            type(edit, R.id.nick_name_et, name);
            edit.findViewById(R.id.done_tv_btn).performClick();
            assertTrue(edit.isFinishing());

            // Pause, deliver the result, then resume: this mirrors coming back from the edit
            // screen, so the profile handles the result as it would on returning to the front.
            profile.pause();
            shadowOf(activity).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            profile.resume();

            assertEquals(name, ((TextView) activity.findViewById(R.id.nick_name_tv)).getText().toString());
            // The second round waits for the first round's changeUserInfo request, carrying its
            // nickName, to be received and for the latest dialog to close.
            idleUntil(() -> asked(stub, "v1/mobile/changeUserInfo", "nickName", name)
                    && !ShadowDialog.getLatestDialog().isShowing()); // and its answer landed
        }
        synchronized (stub.state()) {
            // After two saves the stored nickname is the second one, so the later request
            // overwrote the earlier.
            assertEquals("Driver02", stub.state().account("13900000004").userInfo.get("nickName").getAsString());
        }
    }

    @Test
    public void croppedGalleryPictureBecomesTheAvatar() throws Exception {
        CloudStub stub = start();
        UserInfoEditActivity profile = openProfile("13900000011").get();
        // The crop request's EXTRA_OUTPUT URI is where the app reads the cropped file from, so the
        // picture is registered there.
        Intent crop = pickAndCrop(profile);
        byte[] picture = jpeg();
        // the crop app writes its picture where the app asked
        shadowOf(profile.getContentResolver()).registerInputStream(
                crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(picture));

        // The crop result carries no data of its own; the app takes the picture from the
        // registered output URI. Idling 100 ms lets delayed work after the result run before the
        // wait for the upload.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        idleUntil(() -> last(stub, "v1/mobile/changeAvatar") != null);
        String url;
        synchronized (stub.state()) {
            url = stub.state().account("13900000011").userInfo.get("avatarUrl").getAsString();
        }
        // Downloading the stored avatarUrl and comparing bytes shows that the uploaded file is the
        // cropped picture, unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void cancelledCropChangesNothing() {
        CloudStub stub = start();
        UserInfoEditActivity profile = openProfile("13900000011").get();
        // Counts the received requests before the pick, so only those sent afterwards are checked.
        int before = stub.received().size();
        Intent crop = pickAndCrop(profile);

        shadowOf(profile).receiveResult(crop, Activity.RESULT_CANCELED, null);

        // A full second of looper time gives any delayed upload its chance to be sent before the
        // test asserts that none was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(stub.received().subList(before, stub.received().size()).stream()
                .noneMatch(r -> r.path.equals("v1/mobile/changeAvatar")));
    }

    /** avatar row › gallery › a picture picked there; the crop request the app then makes */
    private static Intent pickAndCrop(UserInfoEditActivity profile) {
        profile.findViewById(R.id.avatar_layout).performClick();
        // Waiting for the dialog's view, not just the fragment, ensures the gallery button exists
        // before it is tapped.
        idleUntil(() -> AppTesting.findFragment(profile, PhotoPathSelectDialog.class) != null
                && AppTesting.findFragment(profile, PhotoPathSelectDialog.class).getView() != null);
        PhotoPathSelectDialog dialog = AppTesting.findFragment(profile, PhotoPathSelectDialog.class);
        Intent pick = tapForIntent(profile, dialog.requireView().findViewById(R.id.gallery_btn), null);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Registers the picked image with the content resolver so the app can read it before it
        // builds the crop request.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    private static byte[] jpeg() {
        // A 48x48 solid blue bitmap compressed at quality 90 gives a small, real, decodable JPEG.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void emptyNicknameDoesNothing() {
        start();
        UserInfoEditActivity profile = openProfile("13900000004").get();
        UserNameEditActivity edit = Robolectric.buildActivity(UserNameEditActivity.class,
                tapForIntent(profile, profile.findViewById(R.id.nick_name_layout), UserNameEditActivity.class))
                .setup().get();
        type(edit, R.id.nick_name_et, "");

        edit.findViewById(R.id.done_tv_btn).performClick();

        assertFalse(edit.isFinishing());
        // An empty name leaves the edit screen open and its result at RESULT_CANCELED, the default
        // until setResult is called, so the profile would receive nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }
}
