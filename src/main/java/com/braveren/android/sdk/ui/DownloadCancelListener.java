package com.braveren.android.sdk.ui;

import com.braveren.android.download.DownLoadActivity;
import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.ResourceUtil2;

/**
 * Cancel path: stop the download, remove both notifications, mark it cancelled, then close the
 * activity.
 */
class DownloadCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.stopDownload();
        // Notification ids are the layout resource ids, so these must match the ids used when
        // posting.
        activity.mNotificationManager.cancel(ResourceUtil2.getLayoutId(activity, "sq_download_notify"));
        activity.mNotificationManager.cancel(ResourceUtil2.getLayoutId(activity, "sq_download_activity"));
        // Set before finishing so later code in the activity can tell a user cancel from
        // completion.
        activity.killself = true;
        CommonUtil2.finishActivity(activity);
    }

    DownloadCancelListener(DownLoadActivity downloadactivity)
    {
        activity = downloadactivity;
    }

    final DownLoadActivity activity;
}
