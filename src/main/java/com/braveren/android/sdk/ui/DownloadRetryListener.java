package com.braveren.android.sdk.ui;

import com.braveren.android.download.DownLoadActivity;
import android.content.DialogInterface;

/**
 * Any button of this dialog starts the download again.
 */
class DownloadRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.startDownload();
    }

    DownloadRetryListener(DownLoadActivity downloadactivity)
    {
        activity = downloadactivity;
    }

    final DownLoadActivity activity;
}
