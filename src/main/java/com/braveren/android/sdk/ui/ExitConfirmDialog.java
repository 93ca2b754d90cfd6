package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.http.DownloadInfo;
import com.braveren.android.sdk.http.DownloadListener;
import com.braveren.android.sdk.util.CommonUtil2;

import java.io.File;

class ExitConfirmDialog implements DownloadListener {
    final DownLoadActivity activity;

    ExitConfirmDialog(DownLoadActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    /**
     * Codes 1 to 3 choose the message. Any other code leaves the message null.
     */
    public void onProgress(int errorCode) {

        String message = null;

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

        // The dialog offers "重新下载" (download again) and "退出" (exit); the final true argument is
        // passed as given.
        CommonUtil2.showCustomDialog(this.activity, "更新提示", message, null, new RedownloadClickListener(this),

                "重新下载", new ExitConfirmClickListener(this), "退出", true);
    }

    public void onSuccess(DownloadInfo info) {

        this.activity.updateDownloadInfo(info);
    }

    /**
     * Builds the file path from downloadPath plus the activity's file name, then hands it to both
     * handlers in that order.
     */
    public void onFailure(DownloadInfo info) {

        File file = new File(new File(this.activity.downloadPath), this.activity.getFileName());

        this.activity.onFileDownloaded(file.getAbsolutePath());

        this.activity.openDownloadedFile(file.getAbsolutePath());
    }
}
