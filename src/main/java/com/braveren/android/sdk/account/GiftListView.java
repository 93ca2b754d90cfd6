package com.braveren.android.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveren.android.sdk.adapter.GiftAdapter;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.widget.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼包页面：GiftWelcomeView搭好列表，这里加载礼包；失败或没有礼包时显示提示，点击提示重新加载
 */
public class GiftListView extends LinearLayout implements View.OnClickListener, ResponseCallback {

	Activity activity;
	String account;
	Integer gameId;
	String partner;
	Integer uid;
	String referer;
	String deviceNo;
	String appkey;

	View loadingView;
	XListView listView;
	GiftAdapter adapter;
	RelativeLayout errorLayout;
	TextView emptyText;
	/**
	 * Every click routed to this listener reloads the list.
	 */
	View.OnClickListener clickListener = this;

	public GiftListView(Activity activity, String account, Integer uid, String partner, String referer,
			Integer gameId, String appkey, String deviceNo, Handler handler) {
		super(activity);
		this.activity = activity;
		this.account = account;
		this.uid = uid;
		this.partner = partner;
		this.referer = referer;
		this.gameId = gameId;
		this.appkey = appkey;
		this.deviceNo = deviceNo;
		// GiftWelcomeView must assign adapter, errorLayout and emptyText on this object, because
		// load below uses adapter straight away.
		addView(new GiftWelcomeView(this, activity), new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// The first load starts from the constructor, with this view as the response callback.
		adapter.load(this);
	}

	@Override
	public void onClick(View v) {
		adapter.load(this);
	}

	@Override
	public void onSuccess(Object result) {
		JSONArray gifts = ((JSONObject) result).optJSONArray("data");
		// Only code 1 with a data array counts as success; anything else goes to onFailure, which
		// shows its fixed text rather than msg.
		if (((JSONObject) result).optInt("code") != 1 || gifts == null) {
			onFailure(((JSONObject) result).optString("msg"));
			return;
		}
		// An empty array is still handed to the adapter before the empty notice appears.
		adapter.setGifts(gifts);
		if (gifts.length() == 0) {
			emptyText.setText("暂时没有礼包");
			errorLayout.setVisibility(View.VISIBLE);
		} else {
			errorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(String error) {
		// The same layout is the retry target; clicking it loads again.
		emptyText.setText("网络状况不稳定,点击继续获取礼包!");
		errorLayout.setVisibility(View.VISIBLE);
	}
}
