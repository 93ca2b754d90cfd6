package com.braveren.android.sdk.http;

/**
 * Callbacks for one download: onStart, onProgress, then onSuccess or onFailure.
 */
public interface DownloadListener {
	/**
	 *start
	 */
	void onStart();

	/**
	 *progress
	 *
	 * @param progress Progress
	 */
	void onProgress(int progress);

	/**
	 *download success
	 *
	 * @param downloadInfo download info
	 */
	void onSuccess(DownloadInfo downloadInfo);

	/**
	 *download failed
	 *@param downloadInfo download info
	 */
	void onFailure(DownloadInfo downloadInfo);
}
