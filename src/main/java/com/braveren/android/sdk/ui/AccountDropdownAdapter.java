package com.braveren.android.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.ResourceUtil2;

import java.util.ArrayList;

/**
 * Adapter for the saved-account dropdown; clicking a row fills the name and password views, the
 * delete icon removes the account.
 */
public class AccountDropdownAdapter extends BaseAdapter {
	TextView nameView;
	TextView pwdView;
	CheckBox rememberBox;
	ArrayList<UserInfo> items;
	PopupWindow popup;
	ImageView arrowView;
	private Context context;

	public void setPopup(PopupWindow popup) {
		this.popup = popup;
	}

	public AccountDropdownAdapter(Context context,
			ArrayList<UserInfo> accounts, TextView nameView, TextView pwdView,
			CheckBox rememberBox,ImageView arrow, PopupWindow popup) {
		items = new ArrayList<UserInfo>();
		// The passed list is used directly, not copied, so outside changes show up here.
		this.items = accounts;
		this.context = context;
		this.nameView = nameView;
		this.pwdView = pwdView;
		this.rememberBox = rememberBox;
		this.popup = popup;
		this.arrowView = arrow; 
	}

	public void setItems(ArrayList<UserInfo> accounts) {
		// Null becomes an empty list, so getCount never hits null afterwards.
		if (accounts == null) {
			items = new ArrayList<UserInfo>();
		} else {
			items = accounts;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Throws if the constructor was given null and setItems was never called.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AccountItemViewHolder holder;

		// Recycles row views; the holder caches both child views to avoid repeated lookups.
		if (view == null) {
			holder = new AccountItemViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					ResourceUtil2.getLayoutId(context, "sq_login_dropdown_item"), null);
			holder.deleteView = (ImageView) view
					.findViewById(ResourceUtil2.getViewId(context,
							"sq_login_dropdown_delete"));
			// Children are not focusable, so their click listeners receive taps.
			holder.deleteView.setFocusable(false);
			holder.nameView = (TextView) view
					.findViewById(ResourceUtil2.getViewId(context,
							"sq_login_dropdown_text"));
			holder.nameView.setFocusable(false);
			view.setTag(holder);
		} else {
			holder = (AccountItemViewHolder) view.getTag();
		}

		UserInfo account = items.get(position);
		holder.nameView.setText(account.getUserName());

		// Listeners are rebuilt on each bind because recycled rows show different accounts.
		holder.nameView.setOnClickListener(new AccountItemClickListener(this,
				account));
		holder.deleteView.setOnClickListener(new AccountDeleteClickListener(
				this, position));

		return view;
	}
}
