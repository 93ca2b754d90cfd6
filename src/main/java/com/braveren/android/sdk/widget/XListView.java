package com.braveren.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 礼包页面的列表；下拉刷新、上拉加载只被关闭，所以它就是普通的ListView
 */
public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing, so callers that switch pull refresh on or off still work unchanged.
	 */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}
}
