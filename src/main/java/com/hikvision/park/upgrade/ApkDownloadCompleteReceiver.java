/*
 * Installs the downloaded upgrade APK when the system reports a finished download whose ID matches
 * the one UpgradeService stored under DOWNLOAD_ID, so downloads started by anything else are
 * ignored.
 */
package com.hikvision.park.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hikvision.common.util.InstallUtils;
import com.hikvision.common.util.SPUtils;

public class ApkDownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        long downloadId = (long) SPUtils.get(context.getApplicationContext(), "DOWNLOAD_ID", 0L);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Both IDs fall back to 0 when absent. A null URI means the download produced no usable
        // file, and then nothing is installed.
        if (completeId == downloadId) {
            Uri uri = downloadManager.getUriForDownloadedFile(completeId);
            if (uri != null) {
                InstallUtils.installApk(context, uri);
            }
        }
    }
}
