package com.braveren.android.sdk.ui;

import com.braveren.android.download.DownLoadActivity;
import android.content.DialogInterface;

/**
 * Listener whose click does nothing; lets a dialog button just dismiss.
 */
class DownloadNoOpListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    DownloadNoOpListener(DownLoadActivity downloadactivity)
    {
        activity = downloadactivity;
    }

    final DownLoadActivity activity;
}
