package com.braveren.android.model;

import com.braveren.android.sdk.request.RequestBody;

/**
 * 版本更新检查的请求参数
 */
@SuppressWarnings({ "serial", "unchecked" })
public class DownloadData extends RequestBody {

	// Null arguments become 0 or "", so all three keys are always present.
	public DownloadData(Integer gameid, String partner, String referer) {
		super("");

		put("gameid", null == gameid ? 0 : gameid);
		put("partner", null == partner ? "" : partner);
		put("referer", null == referer ? "" : referer);
	}
}
