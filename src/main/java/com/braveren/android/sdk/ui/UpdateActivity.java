package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;

import org.json.JSONObject;

/**
 * 更新提示：InitCallback存下的更新信息有新版本时询问是否更新（强制更新只有"更新"），
 * "更新"进入下载界面；无需更新或"取消"时关闭并继续初始化。
 */
public class UpdateActivity extends BaseActivity {
	int updateType;

	@Override
	protected void initData() {
		try {
			JSONObject info = new JSONObject(_37WanPayManager.getInstance().getUpdateInfo());
			updateType = info.optInt(_37WanPayManager.UPDATETYPE);
			String localAppVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// Asks only when an update type is set and either the game version or the SDK version
			// is newer. Otherwise init continues.
			if (updateType != _37WanPayManager.NO_UPDATE
					&& (CommonUtil2.isVersionNewer(localAppVer, info.optString(_37WanPayManager.GAMEVERSION))
					|| CommonUtil2.isVersionNewer(_37WanPayManager.SDK_VERSION, info.optString(_37WanPayManager.SDKVERSION)))) {
				CommonUtil2.showCustomDialog(this, "版本更新", info.optString(_37WanPayManager.UPDATECONTENT), null,
						new StartDownloadClickListener(this), "更新",
						updateType == _37WanPayManager.MUST_UPDATE ? null : new SkipUpdateClickListener(this), "取消", false);
				return;
			}
		} catch (Exception e) {
			// Bad update JSON or a failed package lookup is logged, and init continues as if no
			// update exists.
			Logger.error("UpdateActivity", e.toString());
		}
		finishUpdate(true);
	}

	/**
	 * @param goOn true-关闭提示并继续初始化；false-关闭提示（已开始下载）
	 */
	void finishUpdate(boolean goOn) {
		finish();
		if (goOn) {
			// Init is scheduled only when goOn is true. After "更新" the download screen takes over
			// instead.
			_37WanPayManager.getInstance().scheduleInit();
		}
	}

	@Override
	protected boolean shouldActivate() {
		return false;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}
}
