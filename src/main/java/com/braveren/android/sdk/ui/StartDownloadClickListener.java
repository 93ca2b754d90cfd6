/*
 * Dialog button handler that closes the update prompt with finishUpdate(false), then opens
 * DownLoadActivity with the update type and the manager's update info string.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.download.DownLoadActivity;
import com.braveren.android.download.DownLoadManager;
import android.content.DialogInterface;
import android.content.Intent;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity owner;

	StartDownloadClickListener(UpdateActivity updateactivity){
		owner = updateactivity;
	}

	public  void onClick(DialogInterface dialoginterface, int i){
		owner.finishUpdate(false);
		Intent intent = new Intent(owner.context, DownLoadActivity.class);
		intent.putExtra("uptype", owner.updateType);
		intent.putExtra(DownLoadManager.INTENT_CONTENT, _37WanPayManager.getInstance().getUpdateInfo());
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when owner.context is not an
		// Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
