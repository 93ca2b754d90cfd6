package com.braveren.android.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveren.android.sdk.parser.UserCenterParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.GiftRequest;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼包列表：每项显示礼包名、内容和激活码
 */
public class GiftAdapter extends BaseAdapter {

	/**
	 * Holds the account fields needed to sign the gift list request.
	 */
	private final Activity activity;
	private final Integer gameId;
	private final String partner;
	private final String passport;
	private final Integer uid;
	private final String referer;
	private final String deviceNo;
	private final String appkey;
	private JSONArray gifts = new JSONArray();

	public GiftAdapter(Activity activity, Integer gameId, String partner, String passport, Integer uid,
			String referer, String deviceNo, String appkey) {
		this.activity = activity;
		this.gameId = gameId;
		this.partner = partner;
		this.passport = passport;
		this.uid = uid;
		this.referer = referer;
		this.deviceNo = deviceNo;
		this.appkey = appkey;
	}

	/**
	 * 取当前账号的礼包列表；签名顺序：gameid、deviceno、referer、partner、uid、passport、time，再加appkey
	 */
	public void load(ResponseCallback callback) {
		int time = CommonUtil2.getTimestamp();
		// A null field enters the signature as the text "null".
		String sign = CommonUtil2.md5("" + gameId + deviceNo + referer + partner + uid + passport
				+ time + appkey);
		GiftRequest request = new GiftRequest("", uid, deviceNo, gameId, partner, referer, passport, time,
				CommonUtil2.getDeviceInfo(), sign);
		RequestUtil.request(activity, new ApiRequest("https://api.game-sdk.example/action/gift.php", activity,
				request, new UserCenterParser()), callback);
	}

	/**
	 * gifts must not be null, since getCount and getView read it directly.
	 */
	public void setGifts(JSONArray gifts) {
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gifts.length();
	}

	@Override
	public Object getItem(int position) {
		return gifts.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are plain TextViews, so a recycled view is reused only when it is one.
		TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		item.setTextColor(0xFF000000);
		item.setPadding(20, 10, 20, 10);
		// Every entry must be a JSON object; optJSONObject gives null otherwise, and the next line
		// would then throw.
		JSONObject gift = gifts.optJSONObject(position);
		// A missing key shows as empty text, because optString defaults to "".
		item.setText(gift.optString("name") + "\n" + gift.optString("content") + "\n激活码：" + gift.optString("code"));
		return item;
	}
}
