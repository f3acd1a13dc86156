/*
 * Lets the user view and edit profile details, with most of the code handling the avatar: pick a
 * source, get an image, crop it, then show and upload it. A dialog chooses the camera or the
 * gallery, and the result arrives in onActivityResult under request codes 1 (gallery), 2 (camera)
 * and 3 (crop). Both sources lead to cropImage, and the crop result leads to cropAvatar. On API 30
 * and above, images are moved through MediaStore and copied into the avatar directory. Below that,
 * file URIs in the avatar directory are used directly. The nickname is edited in another screen
 * and returned under code 100.
 */
package com.hikvision.park.user;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.api.bean.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.common.permission.PermissionHelper;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.setting.account.PasswordChangeActivity;
import com.hikvision.park.setting.account.PhoneNumChangeActivity;
import com.hikvision.park.setting.account.binding.AuthAccountBindActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UserInfoEditActivity extends BaseMvpActivity<UserInfoEditPresenter>
        implements UserInfoEditView {
    /**
     * Used as the MediaStore display name of the crop output on API 30+. The avatar-directory copy
     * uses the same name.
     */
    public static final String CROP_IMAGE_NAME = "crop_avatar.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Tied to the main looper so the delayed avatar update in cropAvatar touches views on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    public static final int REQUEST_CODE_SET_USERNAME = 100;

    @BindView(R.id.avatar_view)
    SimpleDraweeView mAvatarView;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.password_tv)
    TextView mPasswordTv;
    @BindView(R.id.auth_binding_layout)
    RelativeLayout mAuthBindingLayout;

    private PhotoPathSelectDialog photoPathDialog;

    /**
     * Stored because the camera result intent does not carry the output location, so TAKE_PHOTO
     * reads it from here.
     */
    private Uri cameraUri;
    /**
     * Shared between cropImage, which creates it, and cropAvatar, which reads and, on API 30+,
     * deletes it.
     */
    private Uri cropUri;


    Handler handler;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_edit);
        setupToolbar(getString(R.string.personal_info));
        // Hide auth binding when no WeChat app id is configured.
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            mAuthBindingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // Creates the avatar directory before any camera, gallery or crop step writes
        // temp_avatar.jpg or crop_avatar.jpg into it.
        createAvatarDir();
    }

    private void createAvatarDir() {
        File dir = new File(StoragePaths.avatarDir);
        if (!dir.exists() && !dir.mkdirs()) {
            PLog.e("Avatar storage dir mk fail");
        }
    }

    @Override
    protected boolean shouldLoadData() {
        presenter.loadUserInfo();
        return true;
    }

    @Override
    public UserInfoEditPresenter createPresenter() {
        return new UserInfoEditPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the label updates after the user returns from setting a
        // password.
        if (userSession.getUserInfo().isSetPassword()) {
            mPasswordTv.setText(R.string.change_password);
        } else {
            mPasswordTv.setText(R.string.set_password_hint);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before super.onActivityResult and leaves every field and file
        // as it was.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        Uri uri = null;
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // Gallery and camera share temp_avatar.jpg, so a new pick overwrites the previous
                // temporary image.
                File file = new File(StoragePaths.avatarDir, "temp_avatar.jpg");
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    Uri originalUri = data.getData();
                    // On API 30+ the picked content is copied into the app's directory and handed
                    // on as a file URI. If the copy fails the file is deleted, and the break skips
                    // cropping.
                    copyUriToFile(originalUri, file);
                    if (!file.exists()) {
                        break;
                    }
                    uri = getFileUri(file);
                }else {
                    uri = data.getData();
                }
                cropImage(uri);
                break;
            case REQUEST_CODE_SET_USERNAME:
                String nickName = data.getStringExtra("nick_name");
                mNickNameTv.setText(nickName);
                userSession.setNickName(nickName);
                presenter.setNickName(nickName);
                break;
            case TAKE_PHOTO:
                uri = cameraUri;
                cropImage(uri);
                break;
            case REQUEST_CODE_CROP_PICTURE:
                cropAvatar();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending avatar update if the screen pauses within the 100 ms delay, so that
        // image is neither shown nor uploaded.
        handler.removeCallbacksAndMessages(null);
    }


    @OnClick({R.id.avatar_layout, R.id.nick_name_layout, R.id.phone_layout, R.id.password_layout,
            R.id.auth_binding_layout})
    public void onViewClicked(View view) {
        Intent intent = null;
        String eventLabel = null;
        switch (view.getId()) {
            case R.id.avatar_layout:
                showAvatarDialog();
                eventLabel = "头像";
                break;
            case R.id.nick_name_layout:
                intent = new Intent(this, UserNameEditActivity.class);  // change username
                startActivityForResult(intent, REQUEST_CODE_SET_USERNAME);
                // Returns early, so opening the nickname screen records no analytics event.
                return;
            case R.id.phone_layout:
                intent = new Intent(this, PhoneNumChangeActivity.class);
                startActivity(intent);
                eventLabel = "手机号";
                break;
            case R.id.password_layout:
                if (userSession.getUserInfo().isSetPassword()) {
                    intent = new Intent(this, PasswordChangeActivity.class);
                } else {
                    intent = new Intent(this, RetrievePasswordActivity.class);
                    intent.putExtra("busi_type", 2);
                }
                startActivity(intent);
                eventLabel = "密码";
                break;
            case R.id.auth_binding_layout:
                intent = new Intent(this, AuthAccountBindActivity.class);
                startActivity(intent);
                eventLabel = "第三方账号绑定";
                break;
            default:
                break;
        }
        // For an unmatched view ID the label is still null when it is recorded.
        Analytics.recordEventLabel(this, "user_info_edit", eventLabel);
    }

    /**
     * 从相册获取图片
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }
    private static final int TAKE_PHOTO  = 2;
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getFileUri gives a content URI on API 24+, so the camera app can write into the private
        // avatar directory.
        cameraUri = getFileUri(new File(StoragePaths.avatarDir, "temp_avatar.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }
    /**
     * 裁剪头像
     */
    private static final int REQUEST_CODE_CROP_PICTURE = 3;
    private void cropAvatar() {
        File file = new File(StoragePaths.avatarDir, "crop_avatar.jpg");
        // On API 30+ the cropper wrote to a MediaStore entry. It is copied into the avatar
        // directory and the entry is deleted so no duplicate stays in the shared Pictures folder.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            copyUriToFile(cropUri, file);
            getContentResolver().delete(cropUri,null,null);
            if (!file.exists()) {
                return;
            }
        }
        // Evict the cached image, then show and upload the new avatar.
        handler.postDelayed(()->{
            Uri newUri = Uri.fromFile(file);
            Fresco.getImagePipeline().evictFromCache(newUri);
            mAvatarView.setImageURI(newUri);
            presenter.uploadAvatar(file);
        },100);
    }
    private void copyUriToFile(Uri originalUri , File newFile){
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 1 KB chunks. On any failure the partial target is deleted, which is how
            // callers detect failure through file.exists().
            inputStream = getContentResolver().openInputStream(originalUri);
            outputStream = new BufferedOutputStream(new FileOutputStream(newFile));
            byte[] buffer = new byte[1024];
            int count = -1;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            newFile.delete();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception ignored) {
            }
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception ignored) {
            }
        }

    }
    //android7.0以上调用相机获取照片路径改变
    private Uri getFileUri(File file){
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(this, "com.hikvision.park.datong.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
    @Override
    public void onUserInfoLoaded(final UserInfo userInfo) {
        mAvatarView.setImageURI(Uri.parse(userInfo.getAvatarUrl()));
        mNickNameTv.setText(userInfo.getNickName());
        mPhoneTv.setText(userInfo.getPhone());
    }

    public void showAvatarDialog() {
        // Any earlier dialog that is not hidden is dismissed first, so only one chooser is open at
        // a time. The state-loss variant avoids a crash after state is saved.
        if (null != photoPathDialog && !photoPathDialog.isHidden()) {
            photoPathDialog.dismissAllowingStateLoss();
        }
        photoPathDialog = new PhotoPathSelectDialog();
        photoPathDialog.setPathSelectListener(pathType -> {
            if (PhotoPathSelectDialog.REQ_PATH_GALLERY == pathType) {
                pickImageFromGallery();
            } else if (PhotoPathSelectDialog.REQ_PATH_TAKE_PHOTO == pathType) {
                // The camera opens only through the permission check. launchTakePhoto is the
                // static entry point to takePhoto from outside the class.
                new PermissionHelper(this).checkPermission(Manifest.permission.CAMERA, true,
                        new UserInfoEditPermissionListener(this));
            }
        });
        photoPathDialog.show(getSupportFragmentManager(), null);
    }

    public static void launchTakePhoto(UserInfoEditActivity activity) {
        activity.takePhoto();
    }
    public void cropImage(Uri uri) {
        // Asks a crop app for a square 480×480 JPEG. With return-data false, the image is written
        // to EXTRA_OUTPUT instead of being returned in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", false);//若为false则表示不返回数据
        // The read and write grants let the crop app open a FileProvider URI and write to the
        // MediaStore output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // On API 30+ the output goes to a new MediaStore image in Pictures. Otherwise it goes
        // straight to crop_avatar.jpg in the avatar directory, which cropAvatar then reads.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, CROP_IMAGE_NAME);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            cropUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }else {
            cropUri = Uri.fromFile(new File(StoragePaths.avatarDir, "crop_avatar.jpg"));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
    }
}
