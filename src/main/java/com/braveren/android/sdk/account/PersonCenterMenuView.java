/*
 * Builds the vertical personal center menu as a LinearLayout. It stacks four copies of one item
 * layout, a row that wraps the optional security view, a welcome header and two-pixel divider
 * lines. The item views and the welcome text are written into the shared PersonCenterView holder,
 * and construction reads state.activity, state.securityView and state.showWelcome from it. The
 * constructor inflates and adds the views, fills in their icons and labels in setupItems, and then
 * registers itself as the click listener of each clickable row. onClick then routes each click, by
 * instance, to the listener kept in the holder.
 */
package com.braveren.android.sdk.account;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.widget.ScrollForeverTextView;

/**
 * 个人中心View
 */
class PersonCenterMenuView extends LinearLayout implements View.OnClickListener {

	/**
	 * Shared holder for the item views, the welcome text, the optional security view and the click
	 * listener.
	 */
	final PersonCenterView state;

	private View welcomeView;

	private View logoutView;

	private ImageView topLine;
	private ImageView divider1;
	private ImageView divider2;
	private ImageView divider3;
	private ImageView divider4;
	private ImageView bottomLine;

	public PersonCenterMenuView(PersonCenterView state, Activity context) {
		super(context);
		this.state = state;
		// Each item is its own inflation of the same layout, so onClick can tell the items apart
		// by instance even though their child ids repeat. A null root leaves each one unattached
		// until addView below.
		state.oldView = inflate(context, ResourceUtil2.getLayoutId(context, "sq_person_center_item"), null);
		state.contentRow = new LinearLayout(context);
		// The security view is optional; when it is null, contentRow stays an empty row but is
		// still added and still clickable.
		if (state.securityView != null) {
			state.contentRow.addView(state.securityView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		state.newView = inflate(context, ResourceUtil2.getLayoutId(context, "sq_person_center_item"), null);
		state.repeatView = inflate(context, ResourceUtil2.getLayoutId(context, "sq_person_center_item"), null);
		this.logoutView = inflate(context, ResourceUtil2.getLayoutId(context, "sq_person_center_item"), null);
		this.welcomeView = inflate(context, ResourceUtil2.getLayoutId(context, "sq_person_center_welcome"), null);
		
		this.topLine = new ImageView(context);
		topLine.setBackgroundColor(0xfff7f7f7);
		// Each line image is stretched with FIT_XY to the 2-pixel height it is given when added,
		// over a solid background colour.
		topLine.setScaleType(ImageView.ScaleType.FIT_XY);
		topLine.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_topline"));
		
		this.divider1 = new ImageView(context);
		divider1.setBackgroundColor(0xfff7f7f7);
		divider1.setScaleType(ImageView.ScaleType.FIT_XY);
		divider1.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_line"));
		
		this.divider2 = new ImageView(context);
		divider2.setBackgroundColor(0xfff7f7f7);
		divider2.setScaleType(ImageView.ScaleType.FIT_XY);
		divider2.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_line"));
		
		this.divider3 = new ImageView(context);
		divider3.setBackgroundColor(0xfff7f7f7);
		divider3.setScaleType(ImageView.ScaleType.FIT_XY);
		divider3.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_line"));
		
		this.divider4 = new ImageView(context);
		divider4.setBackgroundColor(0xfff7f7f7);
		divider4.setScaleType(ImageView.ScaleType.FIT_XY);
		divider4.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_line"));
		
		// Insets the dividers by 20 raw pixels on each side when the welcome header is shown, and
		// runs them edge to edge otherwise. Unlike the sizes in setupItems, this value is not
		// converted from dip.
		int padding = state.showWelcome ? 20 : 0;
		divider1.setPadding(padding, 0, padding, 0);
		divider2.setPadding(padding, 0, padding, 0);
		divider3.setPadding(padding, 0, padding, 0);
		divider4.setPadding(padding, 0, padding, 0);
		
		this.bottomLine = new ImageView(context);
		bottomLine.setBackgroundColor(0xfff7f7f7);
		bottomLine.setScaleType(ImageView.ScaleType.FIT_XY);
		bottomLine.setImageResource(ResourceUtil2.getDrawableId(context, "sq_person_center_bottomline"));
		// Views appear in the order they are added: welcome, top line, oldView, divider1,
		// contentRow, repeatView, divider3, newView, divider4, logoutView, bottom line.
		addView(welcomeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The fixed height 2 here and on the other lines is in pixels.
		addView(topLine, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		addView(state.oldView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(divider1, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		addView(state.contentRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(state.repeatView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(divider3, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		addView(state.newView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(divider4, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		addView(logoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		// setupItems looks up children inside the inflated item and welcome views, so it has to
		// run after they exist.
		setupItems();
		// Listeners are attached only after the views are stored in state, because onClick
		// compares the clicked view against those stored references.
		state.oldView.setOnClickListener(this);
		state.contentRow.setOnClickListener(this);
		state.newView.setOnClickListener(this);
		state.repeatView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
	}

	private void setupItems() {
		// Makes the welcome text view available through the shared holder as well as setting it up
		// here.
		state.welcomeText = (ScrollForeverTextView) welcomeView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_welcome_text"));
		String format = "亲，欢迎来到个人中心!\n您的账号是：%s".replace("s%", "");
		state.welcomeText.setText(format);
		// Sizes here are converted from dip with CommonUtil2.dipToPx: a 10dp minimum height and
		// 20dp side padding.
		state.welcomeText.setMinHeight(CommonUtil2.dipToPx(state.activity, 10f));
		state.welcomeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		int padding = CommonUtil2.dipToPx(state.activity, 20f);
		state.welcomeText.setPadding(padding, 0, padding, 0);

		// Every item layout exposes the same three ids: a left icon, a right arrow and a text
		// label. Each block below fills them for one item.
		ImageView imgLeft = (ImageView) state.oldView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_ic_left"));
		imgLeft.setImageResource(ResourceUtil2.getDrawableId(state.activity, "sq_person_center_logout_icon"));
		ImageView imgRight = (ImageView) state.oldView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_ic_right"));
		imgRight.setImageResource(ResourceUtil2.getDrawableId(state.activity, "sq_person_center_arrow_icon"));
		TextView textView = (TextView) state.oldView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_tv"));
		// oldView is personal information management, newView is customer service and repeatView
		// is the wallet. Because repeatView is added before newView, the wallet row appears above
		// customer service.
		textView.setText("个人信息管理");
		
		ImageView ic_user_left = (ImageView) state.newView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_ic_left"));
		ic_user_left.setImageResource(ResourceUtil2.getDrawableId(state.activity, "sq_person_center_sq_iocn"));
		ImageView ic_user_right = (ImageView) state.newView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_ic_right"));
		ic_user_right.setImageResource(ResourceUtil2.getDrawableId(state.activity, "sq_person_center_arrow_icon"));
		TextView tv_user = (TextView) state.newView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_tv"));
		tv_user.setText("客服中心");

		ImageView ic_wallet_left = (ImageView) state.repeatView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_ic_left"));
		ic_wallet_left.setImageResource(ResourceUtil2.getDrawableId(state.activity, "sq_person_center_wallet_icon"));
		ImageView ic_wallet_right = (ImageView) state.repeatView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_ic_right"));
		ic_wallet_right.setImageResource(ResourceUtil2.getDrawableId(state.activity, "sq_person_center_arrow_icon"));

		TextView tv_wallet = (TextView) state.repeatView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_tv"));
		tv_wallet.setText("我的钱包");

		((ImageView) logoutView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_ic_left")))
				.setImageResource(ResourceUtil2.getDrawableId(state.activity, "sq_person_center_logout_icon"));
		((TextView) logoutView.findViewById(ResourceUtil2.getViewId(state.activity, "sq_person_center_item_tv"))).setText("注销");
	}

	/**
	 * Matches the clicked view against each stored instance: oldView goes to first, contentRow to
	 * second, newView to third, repeatView to fourth and logoutView to logout. Without a listener,
	 * clicks are ignored.
	 */
	@Override
	public void onClick(View v) {
		// The listener is read from the holder on each click, so a listener set after construction
		// still takes effect.
		if (state.listener != null) {
			if (v.equals(state.oldView)) {
				state.listener.onFirstItemClick(v);
			} else if (v.equals(state.contentRow)) {
				state.listener.onSecondItemClick(v);
			} else if (v.equals(state.newView)) {
				state.listener.onThirdItemClick(v);
			} else if (v.equals(state.repeatView)) {
				state.listener.onFourthItemClick(v);
			} else if (v.equals(logoutView)) {
				state.listener.onLogoutClick(v);
			}
		}
	}
}
