/*
 * Builds the gift-list screen and wires its pieces into the owning GiftListView. The inflated
 * welcome layout is stored in owner.loadingView. populateWelcome then fills owner.listView,
 * owner.adapter, owner.errorLayout and owner.emptyText from that layout. The list gets a grey
 * greeting header naming the account, an adapter built from the owner's identity fields, and
 * disabled pull-refresh and load-more. Tapping the error tip runs the owner's clickListener.
 */
package com.braveren.android.sdk.account;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveren.android.sdk.adapter.GiftAdapter;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.widget.ScrollForeverTextView;
import com.braveren.android.sdk.widget.XListView;

/**
 * @ClassName: GiftWelcomeView
 */
class GiftWelcomeView extends LinearLayout {

	final GiftListView owner;

	public GiftWelcomeView(GiftListView owner, Context context) {
		super(context);
		this.owner = owner;

		// Must run before populateWelcome, which looks up the list and the error views inside
		// owner.loadingView.
		owner.loadingView = inflate(context, ResourceUtil2.getLayoutId(
				context, "sq_person_gift_welcome"),
				null);
		addView(owner.loadingView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		populateWelcome();
	}

	// 初始化礼包列表及其头部和空状态提示
	private void populateWelcome() {
		// The header row is inflated on its own and is not added to this layout; addHeaderView
		// places it at the top of the list.
		View listItemView = inflate(owner.activity, ResourceUtil2.getLayoutId(
				owner.activity, "sq_person_gift_welcome_item"),
				null);

		LinearLayout titleBG = (LinearLayout) listItemView
				.findViewById(ResourceUtil2.getViewId(owner.activity,
						"sq_person_gift_welcome_bg"));
		titleBG.setBackgroundColor(Color.parseColor("#B6BDC0"));

		ScrollForeverTextView titleText = (ScrollForeverTextView) listItemView
				.findViewById(ResourceUtil2.getViewId(owner.activity,
						"sq_person_gift_welcome_tv_title"));
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(16);
		// 设置文本内容...
		titleText.setText("尊敬的: " + owner.account + " , 欢迎使用游戏礼包！");

		owner.listView = (XListView) owner.loadingView
				.findViewById(ResourceUtil2.getViewId(owner.activity,
						"sq_person_gift_welcome_xlistview"));

		// 绑定数据...
		owner.adapter = new GiftAdapter(owner.activity, owner.gameId, owner.partner, 
				owner.account, owner.uid, owner.referer, owner.deviceNo, owner.appkey);
		// 添加头部...
		owner.listView.addHeaderView(listItemView);
		owner.listView.setAdapter(owner.adapter);
		// 设置属性...
		owner.listView.setPullRefreshEnable(false);
		owner.listView.setPullLoadEnable(false);
		owner.listView.setDivider(null);
		owner.listView.setFadingEdgeLength(0);
		// 防止拉动的时候item为黑色
		owner.listView.setCacheColorHint(0);

		// 获取错误控件...
		owner.errorLayout = (RelativeLayout) owner.loadingView
				.findViewById(ResourceUtil2.getViewId(owner.activity,
						"sq_person_gift_welcome_empty_tip_include"));
		// 获取错误显示文本...
		owner.emptyText = (TextView) owner.errorLayout
				.findViewById(ResourceUtil2.getViewId(owner.activity,
						"sq_person_gift_welcome_tip_text"));
		// 设置文本...
		owner.emptyText.setText("网络状况不稳定,点击继续获取礼包!");
		// 绑定点击事件...
		owner.errorLayout.setOnClickListener(owner.clickListener);
	}
}
