package com.braveren.android.sdk.http;

import android.content.Context;
import android.os.Handler;

import com.braveren.android.download.DownloadTaskListener;
import com.braveren.android.sdk.util.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载任务：在后台把url下载到目录dir下（文件名取url路径的最后一段），写入由ProgressFile完成，
 * 开始、进度、完成和错误（1-存储卡，2-网络，3-服务器）在UI线程交给DownloadTaskListener。
 */
public class DownloadInfo implements Runnable {
	private final URL url;
	private final File file;
	private final DownloadTaskListener listener;
	private final Handler handler;
	private volatile boolean cancelled = false;
	private volatile long downloadSize = 0;
	private volatile long totalSize = 0;
	private long startTime;

	public DownloadInfo(Context context, String url, String dir,
			DownloadTaskListener listener) throws MalformedURLException {
		this.url = new URL(url);
		String path = this.url.getPath();
		this.file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
		this.listener = listener;
		// The handler is bound to the main looper, so every listener call runs on the UI thread.
		this.handler = new Handler(context.getMainLooper());
	}

	public void execute() {
		listener.preDownload();
		startTime = System.currentTimeMillis();
		TaskExecutor.getInstance().execute(this);
	}

	/**
	 * Only sets the flag; the read loop stops at its next pass, and no listener call runs
	 * afterwards.
	 */
	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
	}

	@Override
	public void run() {
		// error records the current stage: 1 while opening or writing the file, 2 while reading
		// the network. An IOException keeps the stage it was thrown in.
		int error = 0;
		HttpURLConnection conn = null;
		ProgressFile out = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				error = 3;
			} else {
				// getContentLength gives -1 when the size is unknown; the percentage then stays 0.
				totalSize = conn.getContentLength();
				InputStream in = conn.getInputStream();
				error = 1;
				out = new ProgressFile(this, file, "rw");
				byte[] buffer = new byte[8192];
				int n;
				while (!cancelled) {
					error = 2;
					n = in.read(buffer);
					if (n < 0) {
						break;
					}
					error = 1;
					out.write(buffer, 0, n);
				}
				// A cancelled run also reaches 0 here, but the posted runnable returns early for
				// cancelled tasks.
				error = 0;
			}
		} catch (IOException e) {
			// Failures before the stage is set, such as connect or response code errors, count as
			// network errors.
			if (error == 0) {
				error = 2;
			}
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		final int result = error;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) {
					return;
				}
				if (result == 0) {
					listener.finishDownload(DownloadInfo.this);
				} else {
					listener.errorDownload(result);
				}
			}
		});
	}

	/**
	 * ProgressFile每写一次报告已写入的总字节数
	 */
	void publishProgress(Integer... values) {
		// Progress arrives as an Integer, so byte counts above Integer.MAX_VALUE cannot be
		// reported.
		downloadSize = values[0];
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					listener.updateProcess(DownloadInfo.this);
				}
			}
		});
	}

	public long getDownloadPercent() {
		// For example, 512 of 2048 bytes gives 25.
		return totalSize > 0 ? downloadSize * 100 / totalSize : 0;
	}

	public long getDownloadSpeed() {
		// Bytes per millisecond; the max of 1 avoids division by zero. For example, 5000 bytes
		// after 2000 ms gives 2.
		return downloadSize / Math.max(1, System.currentTimeMillis() - startTime);
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public long getTotalSize() {
		return totalSize;
	}
}
