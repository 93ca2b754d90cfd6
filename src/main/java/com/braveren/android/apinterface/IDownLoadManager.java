/*
 * Defines the single entry point for starting an app and SDK update check.
 */
package com.braveren.android.apinterface;

import android.app.Activity;

public interface IDownLoadManager {
	public void download(Activity activity,Integer gameid,String partner, String referer, String sdkversion);
}
