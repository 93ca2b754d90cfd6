package com.braveren.android.sdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.util.ResourceUtil2;

/**
 * 账号安全：修改密码、绑定手机两行
 */
class PersonMenuView extends LinearLayout implements View.OnClickListener {

	final AccountSecurityView owner;

	/**
	 * Adds the password row, a divider, then the phone row, and stores both rows on owner so
	 * onClick can tell them apart by identity.
	 */
	public PersonMenuView(AccountSecurityView owner, Activity context) {
		super(context);
		this.owner = owner;
		owner.passwordItem = addItem(context, "sq_person_center_pwd_icon", "修改密码");
		ImageView divider = new ImageView(context);
		divider.setBackgroundColor(0xfff7f7f7);
		divider.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_line"));
		// The divider is 2 pixels high, because LayoutParams sizes are in pixels.
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		owner.phoneItem = addItem(context, "sq_person_center_phone_icon", "绑定手机");
	}

	private View addItem(Activity context, String icon, String text) {
		View item = inflate(context, ResourceUtil2.getLayoutId(context, "sq_person_center_item"), null);
		((ImageView) item.findViewById(ResourceUtil2.getViewId(context, "sq_person_center_item_ic_left")))
				.setImageResource(ResourceUtil2.getDrawableId(context, icon));
		((ImageView) item.findViewById(ResourceUtil2.getViewId(context, "sq_person_center_item_ic_right")))
				.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_arrow_icon"));
		((TextView) item.findViewById(ResourceUtil2.getViewId(context, "sq_person_center_item_tv"))).setText(text);
		// Both rows share this listener, so onClick must compare the view against owner's stored
		// rows.
		item.setOnClickListener(this);
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return item;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while owner has no listener.
		if (owner.listener == null) {
			return;
		}
		// The password row maps to onFirstItemClick and the phone row to onSecondItemClick; any
		// other view is ignored.
		if (v.equals(owner.passwordItem)) {
			owner.listener.onFirstItemClick(v);
		} else if (v.equals(owner.phoneItem)) {
			owner.listener.onSecondItemClick(v);
		}
	}
}
