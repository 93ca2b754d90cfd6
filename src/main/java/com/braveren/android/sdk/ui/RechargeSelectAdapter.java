/*
 * Supplies one centered TextView for each payment-channel name in RechargeSelectActivity's list.
 * Each row's string is compared with indices 0 to 9 of PayConfig.payChannelNames. On a match, the
 * row shows that channel name with the drawable named by the same index of the activity's
 * iconNames above it. Drawables are loaded through the activity's resources, while views and the
 * text color come from the given context.
 */
package com.braveren.android.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveren.android.sdk.util.PayConfig;
import com.braveren.android.sdk.util.ResourceUtil2;

import java.util.ArrayList;

class RechargeSelectAdapter extends BaseAdapter {// 充值方式列表的填充适配器

	private Context context;

	/**
	 * Channel name strings; getView casts each element to String.
	 */
	private ArrayList items;

	/**
	 * Owning activity whose iconNames array is read index by index alongside
	 * PayConfig.payChannelNames.
	 */
	final RechargeSelectActivity activity;

	public RechargeSelectAdapter(RechargeSelectActivity rechargeselectactivity, ArrayList arraylist,
			Context context) {
		activity = rechargeselectactivity;

		items = arraylist;
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list yields zero rows instead of an exception.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw channel name; position must be below getCount().
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;
		// A recycled view can be cast to TextView because this adapter only ever creates
		// TextViews.
		if (convertView == null) {
			tv = new TextView(context);
		} else {
			tv = (TextView) convertView;
		}

		tv.setGravity(Gravity.CENTER);
		// The text color is a state list resource looked up by name, so the label color can follow
		// the row's state.
		tv.setTextColor(context.getResources().getColorStateList(ResourceUtil2.getDrawableId(context,
				"sq_recharge_type_textcolor_selector")));
		// The row's label string is the key that is matched against the known channel names below.
		String text1 = (String) items.get(position);
		// The checks are separate ifs rather than else-if; with distinct channel names, at most
		// one matches. Example: if the row's string equals payChannelNames[2], the row shows that
		// name with the icon named by iconNames[2].
		if (PayConfig.payChannelNames[0].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[0]));
			// Putting the drawable in the second (top) slot places the icon above the text.
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[0]);
		}
		if (PayConfig.payChannelNames[1].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[1]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[1]);
		}
		if (PayConfig.payChannelNames[2].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[2]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[2]);
		}
		if (PayConfig.payChannelNames[3].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[3]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[3]);
		}
		if (PayConfig.payChannelNames[4].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[4]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[4]);
		}
		if (PayConfig.payChannelNames[5].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[5]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[5]);
		}
		if (PayConfig.payChannelNames[6].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[6]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[6]);
		}
		if (PayConfig.payChannelNames[7].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[7]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[7]);
		}
		if (PayConfig.payChannelNames[8].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[8]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[8]);
		}
		if (PayConfig.payChannelNames[9].equals(text1)) {
			Drawable img1 = activity.getResources().getDrawable(
					ResourceUtil2.getDrawableId(context, activity.iconNames[9]));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, img1, null, null);
			tv.setText(PayConfig.payChannelNames[9]);
		}
		return tv;
	}
}
