package com.braveren.android.download;

import com.braveren.android.sdk.http.DownloadInfo;

/**
 * Callbacks from a DownloadInfo task to the download screen.
 */
public interface DownloadTaskListener {

	/**
	 * 在开始下载时进行UI操作
	 */
	public void preDownload();

	/**
	 * 更新下载
	 * 
	 * @param info
	 *            下载任务
	 */
	public void updateProcess(DownloadInfo info);

	/**
	 * 结束下载
	 * 
	 * @param info
	 *            下载任务
	 */
	public void finishDownload(DownloadInfo info);
	
	/**
	 * Download failed; DownLoadActivity offers to retry or close.
	 */
	public void errorDownload(int result);
}
