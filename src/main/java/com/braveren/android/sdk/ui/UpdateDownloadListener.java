/*
 * Reacts to the update download run by DownLoadActivity. Progress is forwarded to the activity,
 * and an error shows a dialog offering to retry or exit. On completion it notifies and opens the
 * installer for the downloaded file.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.download.DownLoadActivity;
import com.braveren.android.sdk.http.DownloadInfo;
import com.braveren.android.download.DownloadTaskListener;
import com.braveren.android.sdk.util.CommonUtil2;

import java.io.File;

class UpdateDownloadListener implements DownloadTaskListener {
    final DownLoadActivity activity;

    UpdateDownloadListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    public void preDownload() {
    }

    public void errorDownload(int errorCode) {

        String message = null;

        // Codes 1 to 3 map to storage, network and server messages. Any other code leaves message
        // null, yet the dialog is still shown.
        switch (errorCode) {

            case 1:

                message = "手机内存储卡容量不够，请清理内存";

                break;

            case 2:

                message = "网络不稳定或异常";

                break;

            case 3:

                message = "服务器繁忙或异常";

                break;

        }

        // Retry is handled by DownloadRetryListener on the activity, and exit by
        // ExitConfirmClickListener built with this listener.
        CommonUtil2.showCustomDialog(this.activity, "更新提示", message, null, new DownloadRetryListener(this.activity),

                "重新下载", new ExitConfirmClickListener(this), "退出", true);
    }

    public void updateProcess(DownloadInfo info) {

        this.activity.updateDownload(info);
    }

    /**
     * Builds the file path from the download dir plus the activity's file name, then hands it to both
     * handlers in that order.
     */
    public void finishDownload(DownloadInfo info) {

        File file = new File(new File(this.activity.dir), this.activity.getFileNameFromUrl());

        this.activity.finishNotify(file.getAbsolutePath());

        this.activity.showInstallAPP(file.getAbsolutePath());
    }
}
