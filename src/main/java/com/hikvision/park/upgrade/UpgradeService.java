/*
 * Downloads and installs an upgrade APK as a short-lived started service. start() packs the URL,
 * file name and MD5 into the intent. onStartCommand installs an already present file whose MD5
 * matches. Otherwise it starts a fresh DownloadManager download, unless the one recorded under
 * DOWNLOAD_ID is still pending or running. The new download ID is saved in shared preferences so
 * ApkDownloadCompleteReceiver can recognise the finished download and install it.
 */
package com.hikvision.park.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.InstallUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.storage.StoragePaths;
import com.hikvision.park.datong.R;

import java.io.File;

public class UpgradeService extends Service {
    private DownloadManager downloadManager;

    /**
     * The file name is built as "<apkName>-<versionName>.apk", for example "Park" and "2.1.0" give
     * "Park-2.1.0.apk", so each version gets its own file.
     */
    public static void start(Context context, final AppUpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("download_url", updateInfo.getDownloadUrl());
        intent.putExtra("apk_name", updateInfo.getApkName() + "-" + updateInfo.getVersionName() + ".apk");
        intent.putExtra("apk_md5", updateInfo.getApkMd5());
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a field because onStartCommand and its helpers all query, remove and enqueue
        // through it.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        clearUpdateDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service cannot work without the extras, so a null intent is logged and then fails
        // hard instead of being skipped.
        if (null == intent) {
            PLog.e("Upgrade service intent is null");
            throw new RuntimeException("Upgrade service intent is null");
        }
        String downloadUrl = intent.getStringExtra("download_url");
        String apkName = intent.getStringExtra("apk_name");
        String apkMd5 = intent.getStringExtra("apk_md5");
        // A file is reused only when it exists under that exact name and its MD5 matches the
        // server value. Any mismatch falls through to a new download.
        if (isApkDownloaded(apkName, apkMd5)) {
            String apkPath = StoragePaths.upgradeDir + apkName;
            Uri uri = Uri.parse("file://" + apkPath);
            InstallUtils.installApk(this, uri);
        } else {
            long downloadId = (long) SPUtils.get(getApplicationContext(), "DOWNLOAD_ID", 0L);
            // A new download starts when no ID was ever stored (0) or the stored one is no longer
            // pending or running. Paused, failed, finished and unknown IDs all count as not
            // downloading.
            if (0L == downloadId || !isDownloading(downloadId)) {
                if (0L != downloadId) {
                    downloadManager.remove(downloadId); // remove the previous download
                }
                // Clears old or partial APKs before the new download so only one upgrade file is
                // left in the directory.
                FileUtils.deleteAllChildFiles(new File(StoragePaths.upgradeDir));
                startDownload(downloadUrl, apkName);
            } else {
                PLog.d("Apk is downloading ...");
            }
        }
        // The service stops at once because DownloadManager carries on with the download by
        // itself. Installing after completion is handled by ApkDownloadCompleteReceiver.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Check the specified apk file is downloaded success.
     *
     * @param apkName The name of apk file.
     * @param apkMd5  Apk's md5 file value.
     * @return Is apk file is downloaded success and valid.
     */
    private boolean isApkDownloaded(String apkName, String apkMd5) {
        String apkPath = StoragePaths.upgradeDir + apkName;
        File file = new File(apkPath);
        return file.exists() && TextUtils.equals(apkMd5, MD5Utils.getMD5(file));
    }

    private boolean isDownloading(long downloadId) {
        boolean result = false;
        Cursor cursor = null;

        try {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            cursor = downloadManager.query(query);
            // moveToFirst is false when DownloadManager has no row for the ID, which leaves the
            // result false.
            if (null != cursor && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_PENDING == status
                        || DownloadManager.STATUS_RUNNING == status) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // Query failures are only logged. The method then reports not downloading, which makes
            // the caller start a new download.
            PLog.e(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    private void startDownload(String downloadUrl, String apkName) {
        long downloadId = enqueueDownload(downloadUrl, apkName);
        // This is the same key ApkDownloadCompleteReceiver reads, so only the most recently
        // enqueued download triggers an install.
        SPUtils.put(getApplicationContext(), "DOWNLOAD_ID", downloadId);
    }

    /**
     * Try to delete the upgrade directory when it has content, then make sure it exists.
     */
    private void clearUpdateDir() {
        File updateDirFile = new File(StoragePaths.upgradeDir);
        if (updateDirFile.exists()) {
            String[] files = updateDirFile.list();
            if (null == files || files.length <= 0) {
                return;
            }
            updateDirFile.delete();
        }
        updateDirFile.mkdir();
    }

    private long enqueueDownload(String downloadUrl, String apkName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Allow downloading on mobile 2G/3G/4G or WIFI network.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        // Set download notification title.
        request.setTitle(getString(R.string.app_update_format, getString(com.hikvision.common.R.string.app_name)));
        request.setDescription(apkName);
        request.setMimeType("application/vnd.android.package-archive");
        // Show notification while downloading.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Set the destination file name.
        request.setDestinationInExternalFilesDir(this, "DatongPark", "Upgrade/" + apkName);
        return downloadManager.enqueue(request);
    }
}
