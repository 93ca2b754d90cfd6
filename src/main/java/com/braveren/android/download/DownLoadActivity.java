/*
 * Runs the update screen that walks through version comparison, confirmation dialogs, a network
 * check, the APK download with progress shown on screen or in a notification, and the hand-off to
 * the package installer. DownLoadManager starts it with the server's update data as a JSON string
 * extra, and checkUpdate and update decide whether to ask the user. Confirming leads to
 * processLogic, which leads to startDownload. The download task reports back through
 * downloadTaskListener, which feeds updateDownload and, at the end, finishNotify and
 * showInstallAPP. The fields url, dir, callInstall and killself are shared across these steps and
 * decide which file is kept, deleted or installed.
 */
package com.braveren.android.download;

import static com.braveren.android.download.DownLoadManager.GAMEVERSION;
import static com.braveren.android.download.DownLoadManager.INTENT_CONTENT;
import static com.braveren.android.download.DownLoadManager.MUST_UPDATE;
import static com.braveren.android.download.DownLoadManager.NO_UPDATE;
import static com.braveren.android.download.DownLoadManager.ORDINARY_UPDATE;
import static com.braveren.android.download.DownLoadManager.SDKVERSION;
import static com.braveren.android.download.DownLoadManager.UPDATECONTENT;
import static com.braveren.android.download.DownLoadManager.UPDATETYPE;
import static com.braveren.android.download.DownLoadManager.UPDATEURL;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.braveren.android.sdk.http.DownloadInfo;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResourceUtil2;

import java.io.File;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.UUID;

import org.json.JSONObject;

public class DownLoadActivity extends Activity {
	private static final String TAG = "DownLoadActivity";
	/**
	 * MODE_UNCOVER leaves an existing folder in place and MODE_COVER deletes and recreates it;
	 * only createFolder reads them.
	 */
	public static final int MODE_UNCOVER = 0;
	public static final int MODE_COVER = 1;
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Ends with a slash, so callers append a file name directly, as in dir + getFileNameFromUrl().
	 */
	public static final String DOWNLOAD_PATH = SDCARD_PATH + "/vendor/downs/";

	/**
	 * Filled from the intent's update URL by startDownload; getFileNameFromUrl derives the APK
	 * name from it, so it must be set before any file path is built.
	 */
	private String url = "";
	public String dir = "";

	private ProgressBar mPBar;
	private TextView mText;
	public NotificationManager mNotificationManager = null;
	private RemoteViews notifyView = null;
	private Notification notification = null;
	/**
	 * Toggled by onResume and onPause; updateDownload uses it to choose between on-screen progress
	 * only and the progress notification.
	 */
	private boolean inFront = true;
	/**
	 * Maximum of the notification progress bar; at 100 a percent value maps straight onto the bar.
	 */
	private int maxLength = 100;
	/**
	 * Set once the installer has been launched; after that the APK is kept on stop, the back key
	 * is no longer handled, and returning to this screen closes it.
	 */
	private boolean callInstall = false;
	private String updateInfo;
	private int icon = 0;
	private String appName = "";
	/**
	 * Set when the user confirms cancelling, so a download that still finishes afterwards neither
	 * posts the completion notification nor opens the installer.
	 */
	public boolean killself = false;
	/**
	 * Last percent shown in the notification, used to post an update only after progress advances
	 * by at least one point.
	 */
	private long mPercent = 0;
	private String remoteAppVer, remoteSDKVer, updatecontent;
	private int updatetype = 0;
	/**
	 * Receives the download task's callbacks and routes them into this activity's UI methods.
	 */
	private DownloadTaskListener downloadTaskListener = new DownloadTaskListener() {

		@Override
		public void updateProcess(DownloadInfo info) {
			updateDownload(info);
		}

		@Override
		public void preDownload() {
		}

		// Rebuilds the same dir plus file-name path that startDownload used, then updates the
		// notification and launches the installer in that order.
		@Override
		public void finishDownload(DownloadInfo info) {
			File file = new File(new File(dir), getFileNameFromUrl());
			finishNotify(file.getAbsolutePath());
			showInstallAPP(file.getAbsolutePath());
		}

		// Offers a retry, which reruns startDownload from the beginning, or a cancel that closes
		// the screen.
		@Override
		public void errorDownload(int error) {
			CommonUtil2.showCustomDialog(DownLoadActivity.this, "更新提示", "下载失败，是否重新下载",
					null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startDownload();
						}
					}, "重新下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CommonUtil2.finishActivity(DownLoadActivity.this);
						}
					}, "取消", true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which findViewById calls, because window features
		// cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		findViewById();
		initNotifyView();
		// With the "uptype" extra the version comparison is skipped and the flow goes straight to
		// the network check.
		if (getIntent().hasExtra("uptype")) {
			processLogic(); // UpdateActivity已确认更新
		} else
		checkUpdate();

	}

	/**
	 * Reads the local app version from the package manager and the remote values from the intent
	 * JSON, then passes both to update. Any exception, such as malformed JSON, closes the screen
	 * without a dialog.
	 */
	private void checkUpdate() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String localAppVer = info.versionName;
			String verinfo = this.getIntent().getStringExtra(INTENT_CONTENT);
			JSONObject mJSONObject = new JSONObject(verinfo);
			updatetype = mJSONObject.optInt(UPDATETYPE);
			remoteAppVer = mJSONObject.optString(GAMEVERSION);
			updatecontent = mJSONObject.optString(UPDATECONTENT);
			remoteSDKVer = mJSONObject.optString(SDKVERSION);
			update(localAppVer, remoteAppVer,
					DownLoadManager.sLocal_SDK_Version, remoteSDKVer,
					updatetype, updatecontent);
		} catch (Exception e) {
			// Any failure here ends the screen silently, so no update prompt is shown.
			System.out.println(e.toString());
			finish();
		}

	}

	/**
	 * Depends on findViewById having created notifyView, so onCreate calls it second; the
	 * notification object built here is reused and modified by showNotify and finishNotify.
	 */
	protected void initNotifyView() {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears a leftover completion notification, which is posted under the id of this layout.
		mNotificationManager.cancel(ResourceUtil2
				.getLayoutId(this, "sq_download_activity"));
		ApplicationInfo appi = getApplication().getApplicationInfo();
		icon = appi.icon;
		appName = getString(appi.labelRes); // 应用名称
		notifyView.setImageViewResource(
				ResourceUtil2.getViewId(this, "sq_download_notify_ic"), icon); // 设置图标
		notifyView.setTextViewText(
				ResourceUtil2.getViewId(this, "sq_download_notify_app_name"), appName); // 设置名称
		Intent intent = new Intent(this, DownLoadActivity.class);
		// FLAG_UPDATE_CURRENT replaces the extras of any existing pending intent with request code
		// 0 for this activity.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT); // 设置通知栏点击跳转至自更新界面
		notification = new Notification();// 创建通知栏
		notification.contentView = notifyView;// 设置通知栏布局
		notification.contentIntent = pIntent;// 设置通知栏点击时的跳转
		// FLAG_ONGOING_EVENT keeps the progress entry from being swiped away while the download
		// runs.
		notification.flags = Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_ONGOING_EVENT;
		notification.icon = icon;
	}

	/**
	 * Inflates the layout, hides the progress widgets until a download starts, and creates the
	 * RemoteViews for the notification.
	 */
	protected void findViewById() {
		setContentView(ResourceUtil2.getLayoutId(this, "sq_download_activity"));
		mPBar = (ProgressBar) findViewById(ResourceUtil2.getViewId(this, "sq_download_pbar"));
		mText = (TextView) findViewById(ResourceUtil2.getViewId(this, "sq_download_txt"));
		mText.setVisibility(View.GONE);
		mPBar.setVisibility(View.GONE);
		notifyView = new RemoteViews(getPackageName(), ResourceUtil2.getLayoutId(this, "sq_download_notify"));
	}

	/**
	 * Checks the connection before downloading: with no network it shows an exit-only dialog; on
	 * any mobile type it asks for confirmation; on any other type it starts at once.
	 */
	protected void processLogic() {
		Integer type = RequestUtil.getNetworkType(this);
		if (type == null) {
			CommonUtil2.showCustomDialog(this, "更新提示", "无网络连接，无法下载！", null,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							CommonUtil2.finishActivity(DownLoadActivity.this);

						}
					}, "退出", null, null, false);
		} else if (type.equals(ConnectivityManager.TYPE_MOBILE)
				|| type.equals(ConnectivityManager.TYPE_MOBILE_DUN)
				|| type.equals(ConnectivityManager.TYPE_MOBILE_HIPRI)
				|| type.equals(ConnectivityManager.TYPE_MOBILE_MMS)
				|| type.equals(ConnectivityManager.TYPE_MOBILE_SUPL)) {
			// Confirmation guards against downloading over a metered mobile connection.
			CommonUtil2.showCustomDialog(this, "更新提示", "当前为手机移动网络，是否进行下载？",
					null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startDownload();
						}
					}, "下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CommonUtil2.finishActivity(DownLoadActivity.this);
						}
					}, "取消", false);

		} else {
			// Reached for non-mobile types such as Wi-Fi.
			startDownload();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		inFront = true;
		// When the user comes back from the installer, the screen closes.
		if (callInstall) {
			mText.setVisibility(View.GONE);
			mPBar.setVisibility(View.GONE);
			CommonUtil2.finishActivity(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		inFront = false;
	}

	/**
	 * Always updates the on-screen bar and text. In the background it posts the notification only
	 * when the percent has risen by at least 1 since the last post: with mPercent at 10, a value
	 * of 10.6 is skipped and a value of 11 is posted, and mPercent becomes 11.
	 */
	public void updateDownload(DownloadInfo info) {
		// 更新progressBar
		mPBar.setProgress((int) info.getDownloadPercent());
		String txt = (int) info.getDownloadPercent() + "% "
				+ info.getDownloadSpeed() + "kbps " + size(info.getDownloadSize())
				+ "/" + size(info.getTotalSize());
		mText.setText(txt);
		// While the screen is visible, the progress notification is removed rather than
		// duplicated.
		if (inFront) {
			hideNotify();
		} else {
			if (info.getDownloadPercent() - mPercent >= 1) {
				mPercent = info.getDownloadPercent();
				System.out.println("gengxin" + info.getDownloadPercent()
						+ "gengxin" + (int) info.getDownloadPercent());
				String progressText = size(info.getDownloadSize()) + "/"
						+ size(info.getTotalSize());
				showNotify(progressText, (int) info.getDownloadPercent());
			}
		}
	}

	/**
	 * Formats bytes with 1024 as the base. For example, 1572864 becomes "1.5MB", 1536 becomes
	 * "1KB" because KB uses integer division, and 500 becomes "500B".
	 */
	private String size(long size) {
		String s;
		if (size / (1024 * 1024) > 0) {
			float tmpSize = (float) size / (float) (1024 * 1024);
			DecimalFormat df = new DecimalFormat("#.##");
			s = "" + df.format(tmpSize) + "MB";
		} else if (size / 1024 > 0) {
			s = "" + (size / (1024)) + "KB";
		} else
			s = "" + size + "B";
		return s;
	}

	public String getFileNameFromUrl() {
		String filename;
		int index = url.lastIndexOf('?');
		// Only a '?' past position 1 is treated as the start of a query.
		if (index > 1) {
			filename = url
					.substring(url.lastIndexOf('/', index) + 1, index);
		} else {
			filename = url.substring(url.lastIndexOf('/') + 1);
		}
		if (filename == null || "".equals(filename.trim())) { // 如果获取不到文件名称
			filename = UUID.randomUUID() + ".apk"; // 默认生成apk文件
		}
		return filename;
	}

	private DownloadInfo task;

	// 开始下载任务
	public synchronized void startDownload() {
		// Re-reads the update URL from the intent on each call, checks the storage directory and
		// the URL, deletes any file of the same name, then creates and starts the download task.
		// Synchronized together with stopDownload so the two do not interleave on task.
		mText.setVisibility(View.VISIBLE);
		mPBar.setVisibility(View.VISIBLE);
		updateInfo = this.getIntent().getStringExtra(INTENT_CONTENT);
		try {
			// A parse failure is ignored here, so url keeps its previous value, and an empty url
			// is caught by the check below.
			url = new JSONObject(updateInfo).optString(UPDATEURL);
		} catch (Exception e) {
		}
		// An empty string means external storage is not mounted or the folder could not be
		// created.
		dir = getDownsPath();
		if (TextUtils.isEmpty(dir)) {
			CommonUtil2.showToast(this, "无外置内存卡，创建下载目录失败，无法进行下载！");
			CommonUtil2.finishActivity(this);
		} else if (TextUtils.isEmpty(url)) {
			CommonUtil2.showToast(this, "下载地址为空，无法进行下载！");
			CommonUtil2.finishActivity(this);
		} else {
			File file = new File(dir + getFileNameFromUrl());
			// Deleting an existing file with the same name makes the download start from nothing
			// instead of reusing old content.
			if (file.exists()) {
				file.delete();
			}
			// 初始化下载任务信息
			try {
				// A malformed URL is reported with a toast and the screen closes before execute is
				// reached.
				task = new DownloadInfo(this, url, dir, downloadTaskListener);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				CommonUtil2.showToast(this, "下载地址错误，无法进行下载！");
				CommonUtil2.finishActivity(this);
				return;
			}
			// 执行下载任务
			task.execute();
		}
	}

	/**
	 * Deletes the APK unless the installer was launched, then cancels and drops the task.
	 * onDestroy and the back-key confirmation both call it.
	 */
	public synchronized void stopDownload() {
		File file = new File(dir + getFileNameFromUrl());
		if (file.exists() && !callInstall) { // 已下载完成并提示安装的apk保留
			file.delete();
		}
		if (task != null) {
			task.cancel(true);
		}
		task = null;
	}

	public void showInstallAPP(String cachePath) {
		mNotificationManager.cancel(ResourceUtil2
				.getLayoutId(this, "sq_download_activity"));
		if (!killself) {
			// Set before startActivity so onResume and onKeyUp see the install state when focus
			// returns.
			callInstall = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + cachePath),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// After the installer has been launched, key presses are not handled here.
		if (callInstall)
			return false;
		// Back asks before cancelling and returns true so the activity is not closed straight
		// away.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonUtil2.showCustomDialog(DownLoadActivity.this, "更新提示", "是否取消下载",
					null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopDownload();
							mNotificationManager.cancel(ResourceUtil2
									.getLayoutId(DownLoadActivity.this,
											"sq_download_notify"));
							mNotificationManager.cancel(ResourceUtil2
									.getLayoutId(DownLoadActivity.this,
											"sq_download_activity"));

							// Set before finishing so late download callbacks skip the
							// notification and the installer.
							killself = true;

							CommonUtil2.finishActivity(DownLoadActivity.this);
						}
					}, "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}, "取消", true);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Updates the reused RemoteViews and reposts under the "sq_download_notify" layout id, which
	 * hideNotify later cancels.
	 */
	private void showNotify(String text, int progress) {
		if (mNotificationManager != null) {
			notifyView.setProgressBar(
					ResourceUtil2.getViewId(this, "sq_download_notify_pb"),
					maxLength, progress, false);
			notifyView.setTextViewText(
					ResourceUtil2.getViewId(this, "sq_download_notify_tv"), text);
			mNotificationManager.notify(
					ResourceUtil2.getLayoutId(this, "sq_download_notify"), notification);
		}
	}

	/**
	 * Cancels only the progress notification; the completion one uses a different id.
	 */
	private void hideNotify() {
		if (mNotificationManager != null)
			mNotificationManager.cancel(ResourceUtil2
					.getLayoutId(this, "sq_download_notify"));
	}

	/**
	 * Swaps the progress notification for a completion one whose tap opens the installer. It fills
	 * the bar to maxLength and posts under the "sq_download_activity" layout id, so hideNotify
	 * does not remove it.
	 */
	public void finishNotify(String cachePath) {
		hideNotify();
		if (!killself && mNotificationManager != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + cachePath),
					"application/vnd.android.package-archive");
			PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT); // 点击通知栏安装已下载的apk
			notification.contentIntent = pIntent;
			notifyView.setImageViewResource(
					ResourceUtil2.getViewId(this, "sq_download_notify_ic"), icon);
			notifyView.setProgressBar(
					ResourceUtil2.getViewId(this, "sq_download_notify_pb"),
							maxLength, maxLength, false);
			notifyView
			.setTextViewText(
					ResourceUtil2.getViewId(this, "sq_download_notify_tv"), "下载已完成，点击安装");
			mNotificationManager.notify(
					ResourceUtil2.getLayoutId(this, "sq_download_activity"), notification);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the task and deletes an unfinished APK when the screen is destroyed.
		stopDownload();
		hideNotify();
	}

	/**
	 * 获取下载的路径
	 * 
	 * @return
	 */
	public static String getDownsPath() {
		// Returns DOWNLOAD_PATH only when external storage is mounted and the folder exists or
		// could be made; otherwise it returns "", which startDownload treats as failure.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			if (createFolder(DOWNLOAD_PATH, MODE_UNCOVER)) {
				return DOWNLOAD_PATH;
			}
		}
		return "";
	}

	/**
	 * 创建文件夹
	 * 
	 * @param dir
	 *            此文件夹所创建的路径
	 * @param mode
	 *            创建的模式<br/>
	 *            {@link #MODE_UNCOVER}-文件夹存在时不覆盖<br/>
	 *            {@link #MODE_COVER}-文件夹存在时覆盖重建<br/>
	 * @return 创建是否成功
	 */
	public static boolean createFolder(String dir, int mode) {
		// Returns true when the folder already exists in MODE_UNCOVER; otherwise the result of
		// mkdirs, or false on an exception.
		boolean success = true;
		try {
			File file = new File(dir);
			if (file.exists()) {
				if (mode == MODE_COVER) {
					file.delete();
					success = file.mkdirs();
				}
			} else
				success = file.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Shared by both update dialogs; confirming moves on to the network check.
	 */
	private DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			processLogic();
		}
	};

	/**
	 * Prompts only when the remote version is newer as reported by isVersionNewer. With all four
	 * versions present, the app or the SDK version can trigger it; with an SDK version missing,
	 * only the app version is compared. Every case that is not prompted closes the screen.
	 */
	private void update(String localAppVer, String remoteAppVer,
			String localSDKVer, String remoteSDKVer, int updatetype,
			String updatecontent) {
		if (!TextUtils.isEmpty(localAppVer) && !TextUtils.isEmpty(remoteAppVer)
				&& !TextUtils.isEmpty(remoteSDKVer)
				&& !TextUtils.isEmpty(localSDKVer)) {
			if (CommonUtil2.isVersionNewer(localAppVer.trim(),
					remoteAppVer.trim())
					|| CommonUtil2.isVersionNewer(localSDKVer.trim(),
							remoteSDKVer.trim())) {
				// The update type picks the dialog: 0 closes the screen, 1 offers only "update", 2
				// also offers a cancel that closes the screen, and any other value closes it.
				switch (updatetype) {
				case NO_UPDATE:
					finish();
					break;
				// Forced update: the dialog gets no negative button.
				case MUST_UPDATE:

					CommonUtil2.showCustomDialog(this, "版本更新", updatecontent,
							Integer.valueOf(0), updateListener, "更新", null, null,
							false);

					break;
				case ORDINARY_UPDATE:

					CommonUtil2.showCustomDialog(this, "版本更新", updatecontent,
							Integer.valueOf(0), updateListener, "更新",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									finish();
								}
							}, "取消", false);

					break;
				default:
					finish();
					break;
				}

			} else {
				finish();
			}

		} else if (!TextUtils.isEmpty(localAppVer)
				&& !TextUtils.isEmpty(remoteAppVer)
				&& (TextUtils.isEmpty(remoteSDKVer) || TextUtils
						.isEmpty(localSDKVer))) {
			// Fallback when either SDK version is empty: the choice rests on the app version
			// alone.
			if (CommonUtil2.isVersionNewer(localAppVer.trim(),
					remoteAppVer.trim())) {
				switch (updatetype) {
				case NO_UPDATE:
					finish();
					break;
				case MUST_UPDATE:

					CommonUtil2.showCustomDialog(this, "版本更新", updatecontent,
							Integer.valueOf(0), updateListener, "更新", null, null,
							false);

					break;
				case ORDINARY_UPDATE:

					CommonUtil2.showCustomDialog(this, "版本更新", updatecontent,
							Integer.valueOf(0), updateListener, "更新",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}, "取消", false);

					break;
				default:
					finish();
					break;
				}

			} else {
				finish();
			}
		} else {
			// Reached when the local or the remote app version is empty.
			finish();
		}

	}
}
