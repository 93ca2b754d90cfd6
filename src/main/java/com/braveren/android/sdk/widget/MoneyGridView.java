package com.braveren.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 充值方式选择网格（布局 sq_recharge_select_activity 中使用）
 */
public class MoneyGridView extends GridView {

	/**
	 * Only the two-argument constructor exists, which is the one layout inflation calls.
	 */
	public MoneyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
