/*
 * Shows a grid of recharge channels and opens the payment screen for the one picked. initListener
 * builds the static rechargeOptions list of channel names from PayConfig.payChannelNames. Quota
 * mode, detected from an intent extra, gets a fixed set; custom mode gets a longer one. The list
 * is then adjusted for a passed-in amount and for certain game ids. getLoginStatusText sets the
 * static loginState, which selectPayType checks before starting RechargeByQuotaActivity or
 * RechargeActivity and finishing itself.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveren.android.sdk.account.WalletView;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.AccountHelper;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.PayConfig;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.widget.MoneyGridView;

import java.util.ArrayList;

/**
 * 充值选择界面
 */
public class RechargeSelectActivity extends BaseActivity {
    // 1 已登陆;2 未登录；
    private static int loginState = 1;

    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView usernameView;
    private TextView tipsView;
    private TextView headTipsView;
    private MoneyGridView gridView;
    private RechargeSelectAdapter optionAdapter;
    /**
     * Static and package-visible, so it is shared by all instances and rebuilt from scratch on
     * each initListener; the adapter receives this same list.
     */
    static ArrayList rechargeOptions; // 需要显示的充值列表
    /**
     * Fetched from the pay manager in initListener and used only to report the back key.
     */
    private RechargeCallBack callBack;

    private boolean hasAmount = false; // 是否有传入的金额

    String[] iconNames = new String[]{
            "sq_recharge_alipay_bg_selector",
            "sq_recharge_alipay_wap_bg_selector",
            "sq_recharge_alipay_cx_bg_selector",
            "sq_recharge_alipay_xy_bg_selector",
            "sq_recharge_cmm_bg_selector",
            "sq_recharge_unc_bg_selector",
            "sq_recharge_sd_bg_selector",
            "sq_recharge_person_bg_selector",
            "sq_recharge_tenpay_bg_selector",
            "sq_recharge_save_bg_selector"
    };

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_left");
        rightButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_right");
        usernameView = (TextView) findViewByName("sq_recharge_select_username");
        gridView = (MoneyGridView) findViewByName("sq_recharge_grid_seletor_gv");
        tipsView = (TextView) findViewByName("sq_recharge_select_tips");
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextColor(getResources().getColorStateList(ResourceUtil2.getDrawableId(context, "sq_recharge_type_textcolor_selector")));
        headTipsView = (TextView) findViewByName("sq_recharge_select_head_tips");
        headTipsView.setText("请点击选择适合您的充值方式");
    }

    @Override
    protected void initData() {
        // Only sets the layout; the option list itself is built in initListener.
        setContentViewByName("sq_recharge_select_activity");
    }

    @Override
    protected void initListener() {
        callBack = _37WanPayManager.getInstance().getRechargeCallBack();
        usernameView.setTextColor(Color.BLACK);
        usernameView.setText(getLoginStatusText());

        // A missing extra yields 0, which means no amount was passed in; every later money != 0
        // test relies on that.
        Float money = getIntent().getFloatExtra(WalletView.class.getName(), 0);
        rechargeOptions = new ArrayList();
        // Quota mode means the intent carries the RechargeByQuotaActivity class name as its own
        // value under that class-name key, compared case-insensitively. selectPayType applies the
        // same test.
        if (RechargeByQuotaActivity.class.getName().equalsIgnoreCase(
                getIntent().getStringExtra(
                        RechargeByQuotaActivity.class.getName()))) {
            // 定额充值
            rechargeOptions.add(PayConfig.payChannelNames[2]);
            rechargeOptions.add(PayConfig.payChannelNames[3]);
            rechargeOptions.add(PayConfig.payChannelNames[0]);
            rechargeOptions.add(PayConfig.payChannelNames[1]);


            // Uses the amount already stored in the pay manager, not the one passed in, because
            // setMoney is only called further down. Example: if the stored amount matches only an
            // entry of cardAmountsLow, the list after the next lines is channels 2, 3, 0, 1, 5, 7,
            // 8, 9.
            addOptionsByAmount(_37WanPayManager.getInstance().getMoney());
            rechargeOptions.add(PayConfig.payChannelNames[7]);
            rechargeOptions.add(PayConfig.payChannelNames[8]);
            rechargeOptions.add(PayConfig.payChannelNames[9]);
            // Above 500 (the amount passed in, else the stored one), entries equal to channels 2 and 3
            // are removed from the quota list.
            if ((money != 0 ? money : _37WanPayManager.getInstance().getMoney()) > 500) {
                // Both checks run at the same index, so once channel 2 is removed, channel 3
                // shifts into its place and the second check catches it. Continuing the example
                // with 600 passed in, the list becomes 0, 1, 5, 7, 8, 9.
                for (int i = 0; i < rechargeOptions.size(); i++) {
                    if (rechargeOptions.get(i).equals(PayConfig.payChannelNames[2])) {
                        rechargeOptions.remove(i);
                    }
                    if (rechargeOptions.get(i).equals(PayConfig.payChannelNames[3])) {
                        rechargeOptions.remove(i);
                    }
                }
            }


        } else {
            // 自选充值
            rechargeOptions.add(PayConfig.payChannelNames[2]);
            rechargeOptions.add(PayConfig.payChannelNames[3]);
            rechargeOptions.add(PayConfig.payChannelNames[0]);
            rechargeOptions.add(PayConfig.payChannelNames[1]);
            rechargeOptions.add(PayConfig.payChannelNames[4]);
            rechargeOptions.add(PayConfig.payChannelNames[5]);
            rechargeOptions.add(PayConfig.payChannelNames[6]);
            rechargeOptions.add(PayConfig.payChannelNames[7]);
            rechargeOptions.add(PayConfig.payChannelNames[8]);
            rechargeOptions.add(PayConfig.payChannelNames[9]);

        }

        // With an amount passed in, channel 9 is dropped and channels 4, 5 and 6 are appended when
        // absent, so the example ends as 0, 1, 5, 7, 8, 4, 6. In custom mode this only removes 9,
        // since 4 to 6 are already present.
        if (money != 0) {
            hasAmount = true;
            // 有传入的金额
            rechargeOptions.remove(PayConfig.payChannelNames[9]);

            if (!rechargeOptions.contains(PayConfig.payChannelNames[4]))
                rechargeOptions.add(PayConfig.payChannelNames[4]);
            if (!rechargeOptions.contains(PayConfig.payChannelNames[5]))
                rechargeOptions.add(PayConfig.payChannelNames[5]);
            if (!rechargeOptions.contains(PayConfig.payChannelNames[6]))
                rechargeOptions.add(PayConfig.payChannelNames[6]);


            // Stores the passed amount in the pay manager; with 0 passed, the stored amount is
            // left as it was.
            _37WanPayManager.getInstance().setMoney(money);
        }

        // For these four game ids channel 6 is removed; for the single id below, channel 0 is
        // removed.
        if (1000018 == _37WanPayManager.getInstance().getGameId() ||
                1000022 == _37WanPayManager.getInstance().getGameId() ||
                1000026 == _37WanPayManager.getInstance().getGameId() ||
                1000030 == _37WanPayManager.getInstance().getGameId()) {
            for (int i = 0; i < rechargeOptions.size(); i++) {
                if (rechargeOptions.get(i).equals(PayConfig.payChannelNames[6])) {
                    rechargeOptions.remove(i);
                }
            }
        }

        if (1000005 == _37WanPayManager.getInstance().getGameId()) {
            for (int i = 0; i < rechargeOptions.size(); i++) {
                if (rechargeOptions.get(i).equals(PayConfig.payChannelNames[0])) {
                    rechargeOptions.remove(i);
                }
            }
        }
        // 根据方向加载不同的布局
        int selectActivityOrientation = CommonUtil2.getOrientation(this);
        // Landscape uses five columns, and portrait uses three with extra padding and spacing. For
        // any other orientation value no adapter is set and the grid stays empty.
        if (selectActivityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            optionAdapter = new RechargeSelectAdapter(this, rechargeOptions, context);
            gridView.setNumColumns(5);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17));
            gridView.setVerticalSpacing(20);
            gridView.setSelector(android.R.color.transparent);
            gridView.setAdapter(optionAdapter);
        } else if (selectActivityOrientation == Configuration.ORIENTATION_PORTRAIT) {
            optionAdapter = new RechargeSelectAdapter(this, rechargeOptions, context);
            gridView.setNumColumns(3);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17));
            gridView.setPadding(5, 50, 5, 50);
            gridView.setVerticalSpacing(40);
            gridView.setSelector(android.R.color.transparent);
            gridView.setAdapter(optionAdapter);
        }

        tipsView.setText("充值问题请联系客服:000-00000000 \n游戏相关问题请联系QQ：100000000");
    }

    @Override
    protected void initEvent() {
        gridView.setOnItemClickListener(new RechargeOptionItemClickListener(
                this));
        backButton.setOnClickListener(new SelectBackClickListener(this));
        rightButton.setOnClickListener(new SelectPayFaqClickListener(this));
    }

    /**
     * 根据索引打开对应的充值界面
     */
    void selectPayType(int clickKey) {
        // loginState is the static value last set by getLoginStatusText. A value of 2 means no
        // user was found, and then only a toast is shown.
        if (loginState == 1) {
            // 已登录
            Intent intent;
            if (RechargeByQuotaActivity.class.getName().equalsIgnoreCase(
                    getIntent().getStringExtra(
                            RechargeByQuotaActivity.class.getName()))) {
                // 定额充值
                intent = new Intent(this, RechargeByQuotaActivity.class);
                // clickKey is used directly as an index into PayConfig.payChannelNames, so it must
                // be a valid channel index. The next screen gets both the index and its name.
                intent.putExtra("intent_select_index", clickKey);
                intent.putExtra("intent_select_index_str",
                        PayConfig.payChannelNames[clickKey]);
                if (hasAmount) {
                    // Here the WalletView key carries the boolean true, while this activity read a
                    // float under the same key. dsid is copied from the incoming intent only when
                    // an amount was passed.
                    intent.putExtra(WalletView.class.getName(), hasAmount);
                    intent.putExtra("dsid", getIntent().getStringExtra("dsid"));
                }
            } else {
                // 自选充值
                intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("intent_select_index", clickKey);
                intent.putExtra("intent_select_index_str",
                        PayConfig.payChannelNames[clickKey]);
                if (hasAmount) {
                    intent.putExtra(WalletView.class.getName(), hasAmount);
                    intent.putExtra("dsid", getIntent().getStringExtra("dsid"));
                }
            }

            startActivity(intent);
            // Finishing after the start removes this screen from the back stack, so back from the
            // payment screen does not return here.
            finish();
        } else {
            // 未登录
            CommonUtil2
                    .showToast(
                            this,
                            "您还没有登录或登录过时，请退出游戏，重新登录再充值，以免造成不必要的损失！");
        }
    }

    /**
     * 检测用户是否登录，返回对应的提示文字
     */
    private String getLoginStatusText() {
        // The pay manager's user takes precedence, with AccountHelper as the fallback. Besides
        // returning the header text, this sets the static loginState read by selectPayType, so it
        // has to run before any selection.
        UserInfo userData = _37WanPayManager.getInstance().getUserData();
        if (userData == null) {
            userData = AccountHelper.getCurrentUser();
        }
        if (userData != null) {
            loginState = 1;
            return "亲，您的账号为: " + userData.getUserName();
        } else {
            loginState = 2;
            return "您还没有登录，请勿充值，以免不必要的损失！";
        }
    }

    /**
     * 根据金额增加充值方式
     */
    private void addOptionsByAmount(Float money) {
        // Each of the three amount tables adds at most one channel: 4 for a match in
        // cardAmountsMid, 5 for cardAmountsLow and 6 for cardAmountsAlt. An amount found in
        // several tables adds each matching channel; one found in none adds nothing.
        for (int i = 0; i < PayConfig.cardAmountsMid.length; i++) {
            if (money == PayConfig.cardAmountsMid[i]) {
                rechargeOptions.add(PayConfig.payChannelNames[4]);
                break;
            }

        }

        for (int i = 0; i < PayConfig.cardAmountsLow.length; i++) {
            if (money == PayConfig.cardAmountsLow[i]) {
                rechargeOptions.add(PayConfig.payChannelNames[5]);
                break;
            }
        }
        for (int i = 0; i < PayConfig.cardAmountsAlt.length; i++) {
            if (money == PayConfig.cardAmountsAlt[i]) {
                rechargeOptions.add(PayConfig.payChannelNames[6]);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the callback is notified afterwards, and only if
        // one was fetched in initListener.
        super.onBackPressed();
        if (callBack != null) {
            callBack.backKey("选择充值方式界面手机返回键和back监听");
            Logger.debug("RechargeSelectActivity", "选择充值方式界面手机返回键和back监听");
        }
    }
}
