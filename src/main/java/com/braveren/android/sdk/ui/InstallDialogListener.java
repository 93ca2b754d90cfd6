package com.braveren.android.sdk.ui;

import com.braveren.android.download.DownLoadActivity;
import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil2;

/**
 * Any button of this dialog closes the download activity.
 */
class InstallDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CommonUtil2.finishActivity(activity);
    }

    InstallDialogListener(DownLoadActivity downloadactivity)
    {
        activity = downloadactivity;
    }

    final DownLoadActivity activity;
}
