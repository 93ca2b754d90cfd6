package com.braveren.android.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;

class StartDownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity owner;

	StartDownloadClickListener(UpdateActivity updateactivity){
		owner = updateactivity;
	}

	public  void onClick(DialogInterface dialoginterface, int i){
		owner.finishUpdate(false);
		DownLoadActivity.isCancelled = false;
		Intent intent = new Intent(owner.context, DownLoadActivity.class);
		intent.putExtra("uptype", owner.updateType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
