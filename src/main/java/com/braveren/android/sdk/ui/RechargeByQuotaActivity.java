/*
 * Runs a recharge screen for a fixed amount. It reads the pay type, the amount and the flow flags
 * from the launching intent and from the _37WanPayManager singleton, shows the matching input
 * area, requests an exchange ratio, and on confirm builds a signed PayParams for that type.
 * Quick-pay, card and wallet payments go out as API requests whose replies land in the
 * ResponseCallback fields; web types open a WebView on a built URL instead. payType is the state
 * every step shares: initListener sets it, and updateRatioText, the card validators, startPayment,
 * onKeyDown-related flags and onResume branch on it, while signing code uses it as an index into
 * PayConfig.PAY_WAYS. Each sign is CommonUtil2.md5 over field values concatenated in a fixed order
 * that differs from the PayParams argument order.
 */
package com.braveren.android.sdk.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braveren.android.sdk.account.WalletView;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.checker.AppInstallChecker;
import com.braveren.android.sdk.parser.OrderQueryParser;
import com.braveren.android.sdk.parser.PayResponseParser;
import com.braveren.android.sdk.parser.UserMoneyParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.OrderQueryParams;
import com.braveren.android.sdk.request.PayParams;
import com.braveren.android.sdk.request.PayRatioParams;
import com.braveren.android.sdk.request.UserMoneyParams;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.PayConfig;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RechargeByQuotaActivity extends BaseActivity {

    /**
     * Defaults read by updateRatioText: the shown amount is rate times ratio, followed by
     * currencyName, so with ratio 10 a rate of 1 reads as 10 units.
     */
    String currencyName = "金币";
    int ratio = 10;
    /**
     * Set once in initView from the pay manager; every sign string and PayParams gets it through
     * String.valueOf, so 30f travels as "30.0" in both and the two stay consistent.
     */
    float money = 0;
    /**
     * Separate from super.progressDialog: startPayment checks and shows the parent's dialog, while
     * dismissProgressDialog and onDestroy act only on this field.
     */
    ProgressDialog progressDialog = null;
    TextView ratioText;
    private EditText cardNumberEdit;
    private EditText cardPwdEdit;
    private ImageButton explainButton;
    Button confirmButton;
    /**
     * Filled from the two edit fields, trimmed, each time a card payment (types 4 to 6) is
     * confirmed.
     */
    private String cardNumber;
    private String cardPwd;

    private ImageButton rightButton;

    private ImageButton leftButton;

    private TextView cardRatioText;
    /**
     * Computed on the first showExplainDialog call and then reused, so the dialog keeps the size
     * chosen for the orientation at that moment.
     */
    private FrameLayout.LayoutParams explainLayoutParams;

    /**
     * Icon passed to CommonUtil2.showDialog by showPayFailedDialog.
     */
    int dialogIcon = android.R.drawable.ic_dialog_info;

    // 充值比例
    private ResponseCallback ratioCallback = new RechargeConfigCallback(
            RechargeByQuotaActivity.this);

    // 充值卡支付
    private ResponseCallback cardPayCallback = new RechargeResponseCallback(
            RechargeByQuotaActivity.this);

    // 快捷
    private ResponseCallback payCallback = new QuotaPayCallback(
            RechargeByQuotaActivity.this);
    // 余额支付
    private ResponseCallback walletPayCallback = new QuotaOrderCallback(
            RechargeByQuotaActivity.this);

    Handler handler = new AlipayResultHandler(RechargeByQuotaActivity.this);

    /**
     * 钱包余额查询回调
     */
    private ResponseCallback balanceCallback = new WalletBalanceCallback(
            RechargeByQuotaActivity.this);

    /**
     * Created lazily by showLoading and reused; requestUserMoney is the only caller that shows it
     * here.
     */
    protected LoadingDialog loadingDialog;

    private TextView personTipsText;

    private View personScrollView;

    private View selectTypeLayout;

    /**
     * 当前充值方式提示
     */
    private TextView alipayTipsText;

    /**
     * Card number and password area; initListener makes it visible only for card types 4, 5 and 6.
     */
    private View cardShowInclude;

    /**
     * Shows the amount to pay, or the wallet label when payType is 9.
     */
    TextView quotaTipsText = null;

    /**
     * Holds the WebView returned by CommonUtil2.openWebView for web pay types 1, 2, 3 and 8;
     * onKeyDown uses it to step back through page history.
     */
    private WebView webView;

    /**
     * 根据兑换比例更新兑换提示文字
     *
     * @param rate
     */
    void updateRatioText(Float rate) {
        // Types 0 to 3, 8 and 9 write to the top ratio text; card types 4 to 6 write to the card
        // ratio text; type 7 or any other value changes neither.
        switch (payType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
                // A zero rate clears the text. rate is unboxed here, so a null Float would throw a
                // NullPointerException.
                if (rate.floatValue() == 0f) {
                    ratioText.setText("");
                } else {
                    // In the dsid flow the ratio line is hidden instead of filled in.
                    if (useDsidFlow) {
                        ratioText.setVisibility(View.GONE);
                    } else {
                        // Example: rate 6.0 with ratio 10 gives "6.0元可兑换60.0个金币", because
                        // float-to-string keeps the ".0" on both numbers.
                        ratioText.setText(rate + "元" + "可兑换" + rate.floatValue()
                                * ratio + "个" + currencyName);
                    }
                }
                break;
            case 4:
            case 5:
            case 6:
                // Same rule as the upper branch, applied to the card ratio text inside the card
                // area.
                if (rate.floatValue() == 0f) {
                    cardRatioText.setText("");
                } else {
                    if (useDsidFlow) {
                        cardRatioText.setVisibility(View.GONE);
                    } else {
                        // Built exactly like the upper branch; with rate 5.0 and ratio 10 it shows
                        // 5.0 yuan for 50.0 units.
                        cardRatioText.setText(rate + "元" + "可兑换"
                                + rate.floatValue() * ratio + "个" + currencyName);
                    }
                }
                break;

        }
    }

    /**
     * Built once by showExplainDialog and kept, along with the inflated view, for every later help
     * request.
     */
    Dialog explainDialog;
    private View explainView;
    private TextView explainTitleText = null;
    private TextView explainContentText = null;

    /**
     * 打开帮助Dialog
     *
     * @param title
     * @param html
     */
    void showExplainDialog(String title, String html) {
        // Inflates and wires the layout only on the first call; later calls reuse these views and
        // only swap the title and content.
        if (explainView == null) {
            explainView = LayoutInflater.from(this).inflate(
                    ResourceUtil2.getLayoutId(this, "sq_recharge_cardexplian_dialog_layout"), null);
            explainTitleText = (TextView) explainView.findViewById(ResourceUtil2.getViewId(this,
                    "sq_recharge_explian_dialog_tv_title"));
            explainContentText = (TextView) explainView.findViewById(ResourceUtil2.getViewId(this,
                    "sq_recharge_explian_dialog_tv_content"));
            Button confirmButton = (Button) explainView.findViewById(ResourceUtil2.getViewId(this,
                    "sq_recharge_explian_dialog_btn_confirm"));

            // The confirm button gets fixed text and colour here and dismisses the dialog through
            // DialogDismissListener.
            confirmButton.setTextColor(Color.BLACK);
            confirmButton.setText("确认");
            confirmButton.setOnClickListener(new DialogDismissListener(
                    RechargeByQuotaActivity.this));
        }

        explainTitleText.setText(title);
        // Content is parsed as HTML, so tags inside html render as styled text rather than literal
        // markup.
        explainContentText.setText(Html.fromHtml(html));

        // Size is fixed once from the current orientation; a later rotation does not recompute it.
        if (explainLayoutParams == null) {
            int width = 0;
            int height = 0;

            int orientation = CommonUtil2.getOrientation(this);
            // Landscape takes 70% of width and 80% of height, e.g. 1920x1080 gives 1344x864;
            // portrait takes 90% and 50%, e.g. 1080x1920 gives 972x960.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) (CommonUtil2.getScreenWidth(RechargeByQuotaActivity.this) * 0.7);
                height = (int) (CommonUtil2.getScreenHeight(RechargeByQuotaActivity.this) * 0.8);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = (int) (CommonUtil2.getScreenWidth(RechargeByQuotaActivity.this) * 0.9);
                height = (int) (CommonUtil2.getScreenHeight(RechargeByQuotaActivity.this) * 0.5);
            }

            // If the orientation was neither landscape nor portrait, width and height stay 0 and
            // the content is laid out at zero size.
            explainLayoutParams = new FrameLayout.LayoutParams(width, height);
            explainLayoutParams.gravity = Gravity.CENTER;
        }

        // The dialog is created and given explainView only once; adding the same view to a second
        // dialog would fail because it already has a parent.
        if (explainDialog == null) {
            explainDialog = new Dialog(
                    RechargeByQuotaActivity.this,
                    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            explainDialog.addContentView(explainView, explainLayoutParams);
        }

        // Avoids calling show on a dialog that is already on screen when help is tapped twice.
        if (!explainDialog.isShowing()) {
            explainDialog.show();
        }
    }

    /**
     * 按卡类型校验输入格式（移动18位、联通19位、盛大8至9位数字）
     *
     * @param cardPwd
     * @return boolean
     */
    private boolean isValidCardPwd(String cardPwd) {
        // Starts false, so any input that is empty or whose type has no pattern is rejected.
        boolean validInfo = false;
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the regex.
        if (!TextUtils.isEmpty(cardPwd)) {
            Pattern pattern = null;
            // Pattern depends on the current card type: 18 digits for type 4, 19 for type 5, 8 or
            // 9 for type 6.
            if (payType == 4) {
                pattern = Pattern.compile("^\\d{18}$");
            } else if (payType == 5) {
                pattern = Pattern.compile("^\\d{19}$");
            } else if (payType == 6) {
                pattern = Pattern.compile("^\\d{8,9}$");
            }
            // For pay types other than 4, 5 and 6 no pattern is set and the password counts as
            // invalid.
            if (pattern != null) {
                Matcher matcher = pattern.matcher(cardPwd);
                // With ^ and $ anchors, find only succeeds on a whole-string match: "123456789"
                // passes for type 6, while "1234567" or "12345678a" fail.
                validInfo = matcher.find();
            }
        }
        return validInfo;
    }

    /**
     * 按卡类型校验输入格式（移动17位数字、联通与盛大15位字母数字）
     *
     * @param cardNumber
     * @return boolean
     */
    private boolean isValidCardNumber(String cardNumber) {
        // Same shape as isValidCardPwd: empty input, or a type other than 4 to 6, returns false.
        boolean validInfo = false;
        if (!TextUtils.isEmpty(cardNumber)) {
            Pattern pattern = null;
            if (payType == 4) {
                // Type 4 needs exactly 17 digits; types 5 and 6 share the same 15-character
                // letters-and-digits pattern.
                pattern = Pattern.compile("^\\d{17}$");
            } else if (payType == 5) {
                pattern = Pattern.compile("^[0-9a-zA-Z]{15}$");
            } else if (payType == 6) {
                pattern = Pattern.compile("^[0-9a-zA-Z]{15}$");
            }

            if (pattern != null) {
                Matcher matcher = pattern.matcher(cardNumber);
                // Anchored, so for type 5 "AB1234567890123" (15 chars) passes and a 16-character
                // value fails.
                validInfo = matcher.find();
            }
        }
        return validInfo;
    }

    /**
     * 查询订单状态
     *
     * @param orderNo
     */
    final void queryOrderStatus(String orderNo) {
        // Seconds-level timestamp from CommonUtil2; the same value goes into both the sign string
        // and the params so they agree.
        int dateStamp = CommonUtil2.getTimestamp();
        // Sign input order is game id, device number, channel id, platform id, user uid, session,
        // order number, timestamp, then app key; reordering it changes the digest.
        String signStr = _37WanPayManager.getInstance().getGameId()
                + getDeviceNo()
                + _37WanPayManager.getInstance().getChannelId()
                + _37WanPayManager.getInstance().getPlatformId()
                + _37WanPayManager.getInstance().getUserData().getUserUid()
                + _37WanPayManager.getInstance().getUserData().getSession() + orderNo
                + dateStamp + _37WanPayManager.getInstance().getAppkey();

        String sign = CommonUtil2.md5(signStr);
        // The params list the same values in a different order (uid first, platform before
        // channel) and carry two fixed "0" arguments as they stand.
        OrderQueryParams orderQueryParams = new OrderQueryParams(

                _37WanPayManager.getInstance().getUserData().getUserUid(), "0",
                _37WanPayManager.getInstance().getGameId(), sign, dateStamp,
                getDeviceNo(), _37WanPayManager.getInstance().getPlatformId(),
                _37WanPayManager.getInstance().getChannelId(),
                _37WanPayManager.getInstance().getUserData().getSession(), orderNo, "0");
        // The reply is parsed by OrderQueryParser before reaching the callback.
        ApiRequest orderQueryRequest = new ApiRequest(
                "http://api.paysdk.example/sdk/ext/sy_order_query.php", context,
                orderQueryParams, new OrderQueryParser());
        // Goes through RequestUtil.request directly rather than sendRequest, with a new
        // PaymentResultCallback for each query.
        RequestUtil.request(context, orderQueryRequest, new PaymentResultCallback(this));
    }

    /**
     * 获取交易比例
     */
    private void requestPayRatio() {
        // Sign is game id, the pay-way code for payType, the timestamp and a fixed string; payType
        // must be a valid index into PAY_WAYS or this throws.
        int dateStamp = CommonUtil2.getTimestamp();
        String signStr = _37WanPayManager.getInstance().getGameId()
                + PayConfig.PAY_WAYS[payType] + dateStamp + "YOUR_SIGN_SALT";
        String sign = CommonUtil2.md5(signStr);
        // The same pay-way code and timestamp go into the params so they match the sign.
        PayRatioParams payRatioParams = new PayRatioParams(
                _37WanPayManager.getInstance().getGameId(), PayConfig.PAY_WAYS[payType], dateStamp,
                sign);
        ApiRequest commonRequest = new ApiRequest(
                "http://api.paysdk.example/sdk/ext/pay_way_ratio.php", this, payRatioParams,
                new PayResponseParser());
        // The reply is handled by ratioCallback, the RechargeConfigCallback built for this
        // activity.
        sendRequest(commonRequest, ratioCallback);
    }

    /**
     * 按当前充值方式发起支付
     */
    final void startPayment() {
        // When the user name is empty nothing at all happens on confirm: no toast, no request.
        String userId = getUserName();
        Integer roleId = getRoleId();
        if (!TextUtils.isEmpty(userId)) {
            // Each case builds its own PayParams; type 7 has no case, so confirming on that screen
            // does nothing.
            switch (payType) {
                case 0:
                    // Quick-pay proceeds only when AppInstallChecker.check passes; otherwise this
                    // case ends without sending anything.
                    AppInstallChecker appChecker = new AppInstallChecker(this);
                    if (appChecker.check()) {
                        int dateStamp = CommonUtil2.getTimestamp();
                        // appKey holds the manager's out-order id and qdKey its channel key; both
                        // go into PayParams but not into the sign string.
                        String appKey = _37WanPayManager.getInstance().getOutOrderId();
                        String qdKey = _37WanPayManager.getInstance()
                                .getChannelKey();
                        PayParams payParams;
                        String signStr;
                        ApiRequest payRequest;
                        // The dsid flow puts dsid where the server id would go, in both the sign
                        // and the params, adds a trailing true to PayParams and posts to
                        // index.php.
                        if (useDsidFlow) {
                            // Sign order is game id, dsid, device number, channel id, platform id,
                            // role id, amount, pay-way code, timestamp; the app key is appended
                            // just before hashing.
                            signStr = _37WanPayManager.getInstance().getGameId()
                                    + dsid + getDeviceNo()
                                    + _37WanPayManager.getInstance().getChannelId()
                                    + _37WanPayManager.getInstance().getPlatformId()
                                    + roleId + String.valueOf(money)
                                    + PayConfig.PAY_WAYS[payType] + dateStamp;
                            payParams = new PayParams(
                                    _37WanPayManager.getInstance().getGameId(), dsid, getDeviceNo(),
                                    _37WanPayManager.getInstance()
                                            .getPlatformId(),
                                    _37WanPayManager.getInstance().getChannelId(),
                                    roleId, String.valueOf(money),
                                    PayConfig.PAY_WAYS[payType],
                                    _37WanPayManager.getInstance()
                                            .getRole(), dateStamp, userId,
                                    appKey, qdKey, CommonUtil2.getDeviceInfo(),
                                    CommonUtil2.md5(signStr
                                            + _37WanPayManager.getInstance()
                                            .getAppkey()), true);
                            payRequest = new ApiRequest(
                                    "http://api.paysdk.example/sdk/pay/index.php",
                                    getApplicationContext(), payParams,
                                    new PayResponseParser());
                        } else {
                            // Outside the dsid flow the server id takes dsid's place in the same
                            // sign order, and the request posts to the pay root path.
                            signStr = _37WanPayManager.getInstance().getGameId()
                                    + _37WanPayManager.getInstance().getServerId()
                                    + getDeviceNo()
                                    + _37WanPayManager.getInstance().getChannelId()
                                    + _37WanPayManager.getInstance().getPlatformId()
                                    + roleId + String.valueOf(money)
                                    + PayConfig.PAY_WAYS[payType] + dateStamp;
                            payParams = new PayParams(
                                    _37WanPayManager.getInstance().getGameId(),
                                    _37WanPayManager.getInstance().getServerId(),
                                    getDeviceNo(),
                                    _37WanPayManager.getInstance()
                                            .getPlatformId(),
                                    _37WanPayManager.getInstance().getChannelId(),
                                    roleId, String.valueOf(money),
                                    PayConfig.PAY_WAYS[payType],
                                    _37WanPayManager.getInstance()
                                            .getRole(), dateStamp, userId,
                                    appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                    .md5(signStr
                                            + _37WanPayManager.getInstance().getAppkey()));
                            payRequest = new ApiRequest(
                                    "http://api.paysdk.example/sdk/pay/",
                                    getApplicationContext(), payParams,
                                    new PayResponseParser());
                        }
                        // Shows the parent's progress dialog only if it is missing or hidden, so
                        // repeated taps do not stack dialogs.
                        if (super.progressDialog == null || !super.progressDialog.isShowing()) {
                            showProgress();
                        }
                        // The quick-pay reply is routed to payCallback, the QuotaPayCallback for
                        // this activity.
                        sendRequest(payRequest, payCallback);
                    }
                    break;
                case 1:
                    // Set before the page opens so onKeyDown knows a web-pay overlay may be on top
                    // and can remove it.
                    webPayActive = true;
                    // Same sign and param scheme as the quick-pay case, chosen by useDsidFlow, but
                    // the params are turned into a URL instead of being posted.
                    int dateStamp = CommonUtil2.getTimestamp();
                    String appKey = _37WanPayManager.getInstance().getOutOrderId();
                    String qdKey = _37WanPayManager.getInstance().getChannelKey();
                    PayParams payParams;
                    String signStr;
                    String url;
                    if (useDsidFlow) {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + dsid + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(), dsid,
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(), _37WanPayManager.getInstance().getChannelId(),
                                roleId, String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()), true);
                    } else {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + _37WanPayManager.getInstance().getServerId()
                                + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(),
                                _37WanPayManager.getInstance().getServerId(),
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(), _37WanPayManager.getInstance().getChannelId(),
                                roleId, String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()));

                    }
                    //进行地址转换
                    if (1000005 == _37WanPayManager.getInstance().getGameId().intValue()) {
                        // Game id 1000005 uses a different web endpoint; every other game uses the
                        // general one below.
                        url = RequestUtil.buildUrl(payParams,
                                "http://api.paysdk.example/sdk/wappay/sxdalipayapi.php");
                    } else {
                        url = RequestUtil.buildUrl(payParams, "http://api.paysdk.example/sdk/pay_wap/alipayapi.php");
                    }
                    // The cashier value tells the web types apart: 0 here, 1 for type 2 and 2 for
                    // type 3.
                    url += "&cashier=0";
                    Logger.debug("RechargeByQuotaActivity", url);
                    // openWebView receives the game id as well as the URL; the returned view is
                    // kept for back navigation.
                    webView = CommonUtil2.openWebView(this, url, _37WanPayManager
                            .getInstance().getGameId().intValue());
                    break;

                case 2:
                    // Checked before anything else, so an amount above 500 (e.g. 500.5) only shows
                    // the limit toast and leaves webPayActive unchanged; exactly 500 passes.
                    if (money > 500) {
                        CommonUtil2.showToast(this,
                                "储蓄卡或信用卡支付，单笔限额500元，每日限额500元，每月限额500元,请输入金额不大于500元或者更换支付方式");
                        break;
                    }
                    // Past the limit check this case builds the same params as type 1 and differs
                    // only in the cashier value.
                    webPayActive = true;
                    dateStamp = CommonUtil2.getTimestamp();
                    appKey = _37WanPayManager.getInstance().getOutOrderId();
                    qdKey = _37WanPayManager.getInstance().getChannelKey();
                    if (useDsidFlow) {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + dsid + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(), dsid,
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(), roleId,
                                String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()), true);
                    } else {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + _37WanPayManager.getInstance().getServerId()
                                + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(),
                                _37WanPayManager.getInstance().getServerId(),
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(), roleId,
                                String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()));
                    }

                    //进行地址转换
                    if (1000005 == _37WanPayManager.getInstance().getGameId().intValue()) {
                        url = RequestUtil.buildUrl(payParams,
                                "http://api.paysdk.example/sdk/wappay/sxdalipayapi.php");
                    } else {
                        url = RequestUtil.buildUrl(payParams, "http://api.paysdk.example/sdk/pay_wap/alipayapi.php");
                    }
                    // cashier=1 marks this as the type 2 page.
                    url += "&cashier=1";
                    Logger.debug("RechargeByQuotaActivity", url);
                    webView = CommonUtil2.openWebView(this, url, _37WanPayManager
                            .getInstance().getGameId().intValue());
                    break;

                case 3:
                    // Same 500 limit as type 2: larger amounts get the toast and no page opens.
                    if (money > 500) {
                        CommonUtil2.showToast(this,
                                "储蓄卡或信用卡支付，单笔限额500元，每日限额500元，每月限额500元,请输入金额不大于500元或者更换支付方式");
                        break;
                    }
                    // Same build as type 1; the cashier value below is the only difference.
                    webPayActive = true;
                    dateStamp = CommonUtil2.getTimestamp();
                    appKey = _37WanPayManager.getInstance().getOutOrderId();
                    qdKey = _37WanPayManager.getInstance().getChannelKey();
                    if (useDsidFlow) {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + dsid + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(), dsid,
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(), roleId,
                                String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()), true);
                    } else {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + _37WanPayManager.getInstance().getServerId()
                                + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(),
                                _37WanPayManager.getInstance().getServerId(),
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(), roleId,
                                String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()));
                    }
                    //进行地址转换
                    if (1000005 == _37WanPayManager.getInstance().getGameId().intValue()) {
                        url = RequestUtil.buildUrl(payParams,
                                "http://api.paysdk.example/sdk/wappay/sxdalipayapi.php");
                    } else {
                        url = RequestUtil.buildUrl(payParams, "http://api.paysdk.example/sdk/pay_wap/alipayapi.php");
                    }
                    // cashier=2 marks this as the type 3 page.
                    url += "&cashier=2";
                    webView = CommonUtil2.openWebView(this, url, _37WanPayManager
                            .getInstance().getGameId().intValue());
                    Logger.debug("RechargeByQuotaActivity", url);
                    break;

                case 4:
                case 5:
                case 6:
                    // Card fields are read and trimmed at confirm time, so values typed earlier
                    // are re-read on each tap.
                    cardNumber = cardNumberEdit
                            .getText().toString().trim();
                    cardPwd = cardPwdEdit.getText().toString().trim();
                    // A missing or malformed card number stops here with a toast, before any
                    // progress dialog or request.
                    if (cardNumber == null || "".equals(cardNumber)
                            || !isValidCardNumber(cardNumber)) {
                        CommonUtil2.showToast(this, "卡号不能为空或者格式不对");
                        break;
                    }
                    // Same for the password; it is only checked after the number has passed.
                    if (cardPwd == null || "".equals(cardPwd)
                            || !isValidCardPwd(cardPwd)) {
                        CommonUtil2.showToast(this, "密码不能为空或者格式不对");
                        break;
                    }
                    // This sign always uses the server id; in the dsid flow it is replaced by
                    // signStrForDsid below.
                    dateStamp = CommonUtil2.getTimestamp();
                    signStr = _37WanPayManager.getInstance().getGameId()
                            + _37WanPayManager.getInstance().getServerId()
                            + getDeviceNo()
                            + _37WanPayManager.getInstance().getChannelId()
                            + _37WanPayManager.getInstance().getPlatformId() + roleId
                            + String.valueOf(money) + PayConfig.PAY_WAYS[payType]
                            + dateStamp;
                    appKey = _37WanPayManager.getInstance().getOutOrderId();
                    qdKey = _37WanPayManager.getInstance().getChannelKey();

                    // 充值卡支付需带上卡号和卡密
                    if (useDsidFlow) {
                        // The dsid variant swaps in dsid for the server id and keeps the rest of
                        // the order unchanged.
                        String signStrForDsid = _37WanPayManager.getInstance().getGameId()
                                + dsid + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        // Card params carry the card number and password, plus the amount a second
                        // time after the user name.
                        payParams = new PayParams(
                                _37WanPayManager
                                        .getInstance().getGameId(),
                                dsid,
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(),
                                roleId, String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(),
                                dateStamp, cardNumber, cardPwd, userId,
                                String.valueOf(money), appKey, qdKey,
                                CommonUtil2.getDeviceInfo(),
                                CommonUtil2.md5(signStrForDsid
                                        + _37WanPayManager.getInstance()
                                        .getAppkey()), true);

                    } else {
                        payParams = new PayParams(
                                _37WanPayManager

                                        .getInstance().getGameId(),
                                _37WanPayManager.getInstance().getServerId(),
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(),
                                roleId, String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(),
                                dateStamp, cardNumber, cardPwd, userId,
                                String.valueOf(money), appKey, qdKey,
                                CommonUtil2.getDeviceInfo(),
                                CommonUtil2.md5(signStr
                                        + _37WanPayManager.getInstance()
                                        .getAppkey()));
                    }

                    // Progress is shown only after both card fields pass validation.
                    if (super.progressDialog == null || !super.progressDialog.isShowing()) {
                        showProgress();
                    }
                    // Card payments always post to the pay root path, in both flows.
                    ApiRequest cardRequest = new ApiRequest(
                            "http://api.paysdk.example/sdk/pay/",
                            getApplicationContext(), payParams,
                            new PayResponseParser());
                    // The card reply goes to cardPayCallback, the RechargeResponseCallback for
                    // this activity.
                    sendRequest(cardRequest, cardPayCallback);
                    break;
                case 8:
                    // Same 500 limit as types 2 and 3.
                    if (money > 500) {
                        CommonUtil2.showToast(this,
                                "储蓄卡或信用卡支付，单笔限额500元，每日限额500元，每月限额500元,请输入金额不大于500元或者更换支付方式");
                        break;
                    }
                    // Built like the other web types, but the URL carries no cashier parameter.
                    webPayActive = true;
                    dateStamp = CommonUtil2.getTimestamp();
                    appKey = _37WanPayManager.getInstance().getOutOrderId();
                    qdKey = _37WanPayManager.getInstance().getChannelKey();
                    if (useDsidFlow) {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + dsid + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(), dsid,
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(), roleId,
                                String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()), true);
                    } else {
                        signStr = _37WanPayManager.getInstance().getGameId()
                                + _37WanPayManager.getInstance().getServerId()
                                + getDeviceNo()
                                + _37WanPayManager.getInstance().getChannelId()
                                + _37WanPayManager.getInstance().getPlatformId()
                                + roleId + String.valueOf(money)
                                + PayConfig.PAY_WAYS[payType] + dateStamp;
                        payParams = new PayParams(
                                _37WanPayManager.getInstance().getGameId(),
                                _37WanPayManager.getInstance().getServerId(),
                                getDeviceNo(),
                                _37WanPayManager.getInstance().getPlatformId(),
                                _37WanPayManager.getInstance().getChannelId(), roleId,
                                String.valueOf(money),
                                PayConfig.PAY_WAYS[payType],
                                _37WanPayManager.getInstance().getRole(), dateStamp,
                                userId, appKey, qdKey, CommonUtil2.getDeviceInfo(), CommonUtil2
                                .md5(signStr
                                        + _37WanPayManager.getInstance().getAppkey()));
                    }
                    //进行地址转换
                    if (1000005 == _37WanPayManager.getInstance().getGameId().intValue()) {
                        // Both game-id branches build the URL against the same index.php endpoint.
                        url = RequestUtil.buildUrl(payParams,
                                "http://api.paysdk.example/sdk/pay/index.php");
                    } else {
                        url = RequestUtil.buildUrl(payParams, "http://api.paysdk.example/sdk/pay/index.php");
                    }
                    // The page opens in the WebView as with the other web types; the URL is logged
                    // afterwards.
                    webView = CommonUtil2.openWebView(this, url, _37WanPayManager
                            .getInstance().getGameId().intValue());
                    Logger.debug("RechargeByQuotaActivity", url);
                    break;
                case 9:
                    // Wallet payment signs and sends the user uid where other types use the role
                    // id, and has no dsid branch.
                    dateStamp = CommonUtil2.getTimestamp();
                    signStr = _37WanPayManager.getInstance().getGameId()
                            + _37WanPayManager.getInstance().getServerId()
                            + getDeviceNo()
                            + _37WanPayManager.getInstance().getChannelId()
                            + _37WanPayManager.getInstance().getPlatformId()
                            + getUserInfo().getUserUid() + String.valueOf(money)
                            + PayConfig.PAY_WAYS[payType] + dateStamp;
                    appKey = _37WanPayManager.getInstance().getOutOrderId();
                    qdKey = _37WanPayManager.getInstance().getChannelKey();
                    // getUserName supplies the user name here, as userId does elsewhere.
                    payParams = new PayParams(
                            _37WanPayManager.getInstance().getGameId(),
                            _37WanPayManager.getInstance().getServerId(),
                            getDeviceNo(),
                            _37WanPayManager.getInstance().getPlatformId(),
                            _37WanPayManager.getInstance().getChannelId(),
                            getUserInfo().getUserUid(),
                            String.valueOf(money),
                            PayConfig.PAY_WAYS[payType],
                            _37WanPayManager.getInstance().getRole(),
                            dateStamp,
                            getUserName(),
                            appKey,
                            qdKey,
                            CommonUtil2.getDeviceInfo(),
                            CommonUtil2.md5(signStr
                                    + _37WanPayManager.getInstance().getAppkey()));
                    // Posted without showing a progress dialog; the reply goes to
                    // walletPayCallback, the QuotaOrderCallback for this activity.
                    ApiRequest request = new ApiRequest(
                            "http://api.paysdk.example/sdk/pay/index.php", getApplicationContext(), payParams,
                            new PayResponseParser());
                    sendRequest(request, walletPayCallback);
                    break;
            }
        }
    }

    /**
     * 弹出支付失败提示
     */
    final void showPayFailedDialog() {
        // Shows a non-null listener for the positive action and null for the second one; the
        // failure handling lives in RechargeDialogFailListener.
        CommonUtil2.showDialog(
                context, "提示", "支付失败", dialogIcon,
                new RechargeDialogFailListener(this), null, false);
    }

    final void dismissProgressDialog() {
        try {
            // Only acts on this class's own progressDialog field, not the parent's one that
            // startPayment shows.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Clearing the field means a later show has to create a fresh dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
            // Dismiss failures, such as a window already gone, are printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * 查询钱包余额
     */
    private void requestUserMoney() {
        // The loading dialog is not cancelable, so something must call dismissLoading once the
        // balance reply arrives.
        showLoading();
        int dataStamp = CommonUtil2.getTimestamp();
        // Sign order is game id, device number, channel id, platform id, user uid, session,
        // timestamp, app key, the same layout as the order query minus the order number.
        String signStr = _37WanPayManager.getInstance().getGameId()
                + getDeviceNo()
                + _37WanPayManager.getInstance().getChannelId()
                + _37WanPayManager.getInstance().getPlatformId()
                + _37WanPayManager.getInstance().getUserData().getUserUid()
                + _37WanPayManager.getInstance().getUserData().getSession() + dataStamp
                + _37WanPayManager.getInstance().getAppkey();

        String sign = CommonUtil2.md5(signStr);

        // Params repeat those values with the uid first and a fixed "0" as the second argument.
        UserMoneyParams userMoneyParams = new UserMoneyParams(
                _37WanPayManager.getInstance().getUserData().getUserUid(), "0",
                _37WanPayManager.getInstance().getGameId(), sign,
                dataStamp, getDeviceNo(), _37WanPayManager
                .getInstance().getPlatformId(),
                _37WanPayManager.getInstance().getChannelId(), _37WanPayManager.getInstance()
                .getUserData().getSession());

        ApiRequest requestWallet = new ApiRequest(
                "http://api.paysdk.example/sdk/ext/get_user_money.php", this,
                userMoneyParams, new UserMoneyParser());

        // The balance reply is handled by balanceCallback, the WalletBalanceCallback for this
        // activity.
        RequestUtil.request(this, requestWallet, balanceCallback);
    }

    private void showLoading() {
        // Created once and reused; later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // Neither back nor an outside tap closes it, which keeps the user on the screen until
            // the request finishes.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    final void goToPersonWallet() {
        // Opens PersonActivity on its wallet page, then finishes this screen so back does not
        // return here.
        Intent intent = new Intent(RechargeByQuotaActivity.this, PersonActivity.class);
        intent.putExtra("intent_type", "intent_wallet");
        // FLAG_ACTIVITY_NEW_TASK starts the activity as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    final void dismissLoading() {
        // Safe to call when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        // Views are found by resource name, so the layout set in initData must already be the
        // content view.
        alipayTipsText = (TextView) findViewByName("sq_recharge_alipay_tips_tv");
        // Replaces the tips text's params with LinearLayout params of weight 17, which only take
        // effect inside a LinearLayout parent.
        alipayTipsText.setLayoutParams((new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17F)));
        alipayTipsText.setGravity(Gravity.CENTER);
        alipayTipsText.setTextColor(Color.BLACK);

        cardShowInclude = findViewByName("sq_recharge_card_show_inculde");
        ratioText = (TextView) findViewByName("sq_recharge_alipay_ratio_tv");
        ratioText.setHint("游戏兑换比率");
        cardNumberEdit = (EditText) findViewByName("sq_recharge_card_number_et");
        cardNumberEdit.setHint("请输入卡号");
        cardPwdEdit = (EditText) findViewByName("sq_recharge_card_pwd_et");
        cardPwdEdit.setHint("请输入密码");
        explainButton = (ImageButton) findViewByName("sq_recharge_card_explian_ibtn");
        confirmButton = (Button) findViewByName("sq_recharge_comfirm_btn");
        confirmButton.setText("确认充值");
        cardRatioText = (TextView) findViewByName("sq_recharge_card_ratio_tv");
        cardRatioText.setHint("游戏兑换比率");
        leftButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_left");
        personScrollView = findViewByName("sq_recharge_byperson_scrollview");
        // The manual-transfer area starts hidden; initListener shows it only for type 7.
        personScrollView.setVisibility(View.GONE);
        selectTypeLayout = findViewByName("sq_recharge_select_type_content_relativelayout");
        personTipsText = (TextView) findViewByName("sq_recharge_byperson_tv");
        quotaTipsText = (TextView) findViewByName("sq_recharge_quota_tips");
        rightButton = (ImageButton) findViewByName("sq_recharge_title_bar_button_right");

        // The amount is read once here; initListener and every payment build use this stored
        // value.
        money = _37WanPayManager.getInstance().getMoney();
    }

    private String dsid;

    @Override
    protected void initData() {
        // Sets the content layout by name; the findViewByName calls in initView depend on it.
        setContentViewByName("sq_rechargebyquota_activity");
    }

    @Override
    protected void initListener() {
        // 更新进行支付信息
        quotaTipsText.setText("充值金额：" + money + "元");
        // The dsid flow is switched on by a boolean extra keyed with WalletView's class name; it
        // defaults to false.
        useDsidFlow = getIntent().getBooleanExtra(
                WalletView.class.getName(), false);
        // The recharge callback is read from the manager here and used later by onBackPressed.
        rechargeCallBack = _37WanPayManager
                .getInstance().getRechargeCallBack();
        // The numeric index is a fallback; a matching channel name below overrides it.
        payType = getIntent().getIntExtra(
                "intent_select_index", 0);
        // dsid is null when the extra is absent; it is only read in the dsid flow.
        dsid = getIntent().getStringExtra("dsid");

        // equals is called on the constants, so a null string just matches nothing and the numeric
        // index stays.
        String paytype = getIntent().getStringExtra(
                "intent_select_index_str");
        // Each match sets payType and the current-method tips line; the checks are independent, so
        // a later match would win.
        if (PayConfig.payChannelNames[0].equals(paytype)) {
            payType = 0;
            alipayTipsText.setText("当前充值方式为：支付宝快捷");
        }
        if (PayConfig.payChannelNames[1]
                .equals(paytype)) {
            payType = 1;
            alipayTipsText.setText("当前充值方式为：支付宝网页");
        }
        if (PayConfig.payChannelNames[2]
                .equals(paytype)) {
            payType = 2;
            alipayTipsText.setText("当前充值方式为：储蓄卡充值");
        }
        if (PayConfig.payChannelNames[3]
                .equals(paytype)) {
            payType = 3;
            alipayTipsText.setText("当前充值方式为： 信用卡充值");
        }
        if (PayConfig.payChannelNames[4]
                .equals(paytype)) {
            payType = 4;
            alipayTipsText.setText("当前充值方式为：移动卡充值");
        }
        if (PayConfig.payChannelNames[5]
                .equals(paytype)) {
            payType = 5;
            alipayTipsText.setText("当前充值方式为：联通卡充值");
        }
        if (PayConfig.payChannelNames[6]
                .equals(paytype)) {
            payType = 6;
            alipayTipsText.setText("当前充值方式为：盛大卡充值");
        }
        // Type 7 sets no tips text; its screen is the manual-transfer page shown in the switch
        // below.
        if (PayConfig.payChannelNames[7]
                .equals(paytype)) {
            // 公司账户
            payType = 7;
        }
        if (PayConfig.payChannelNames[8]
                .equals(paytype)) {
            payType = 8;
            alipayTipsText.setText("当前充值方式为：财付通支付");
        }
        if(PayConfig.payChannelNames[9]
                .equals(paytype)){
            payType = 9;
            alipayTipsText.setText("当前充值方式为：余额支付");
            // The wallet type relabels the amount line; the balance is fetched in onResume.
            quotaTipsText.setText("您的钱包余额为:");
        }

        // Chooses which areas are visible, requests the ratio, and reports the page view with a
        // per-type code.
        switch (payType) {

            case 0:
            case 1:
            case 8:
                // Types 0, 1 and 8 share this branch and report the code "7".
                requestPayRatio();
                personScrollView.setVisibility(View.GONE);
                selectTypeLayout.setVisibility(View.VISIBLE);
                ratioText.setVisibility(View.VISIBLE);
                cardShowInclude.setVisibility(View.GONE);
                // Reports role, server id, pay-way code, a type code and the second page type to
                // the manager.
                _37WanPayManager.getInstance().reportPayAction(
                        context,
                        _37WanPayManager.getInstance().getRole(),
                        _37WanPayManager.getInstance().getServerId(),
                        PayConfig.PAY_WAYS[payType],
                        String.valueOf(7),
                        PayConfig.PAGE_TYPES[1]);
                break;
            case 2:
                // Type 2 shows the same area as types 0 and 1 and reports "0".
                requestPayRatio();
                personScrollView.setVisibility(View.GONE);
                selectTypeLayout.setVisibility(View.VISIBLE);
                ratioText.setVisibility(View.VISIBLE);
                cardShowInclude.setVisibility(View.GONE);
                _37WanPayManager.getInstance().reportPayAction(
                        context,
                        _37WanPayManager.getInstance().getRole(),
                        _37WanPayManager.getInstance().getServerId(),
                        PayConfig.PAY_WAYS[payType],
                        String.valueOf(0),
                        PayConfig.PAGE_TYPES[1]);
                break;
            case 3:
                requestPayRatio();
                personScrollView.setVisibility(View.GONE);
                selectTypeLayout.setVisibility(View.VISIBLE);
                ratioText.setVisibility(View.VISIBLE);
                cardShowInclude.setVisibility(View.GONE);
                // Inside this case payType is 3, so only the innermost case 3 runs and the
                // reported code is "3".
                switch (payType) {
                    case 0:
                        _37WanPayManager.getInstance().reportPayAction(
                                context,
                                _37WanPayManager.getInstance().getRole(),
                                _37WanPayManager.getInstance().getServerId(),
                                PayConfig.PAY_WAYS[payType],
                                String.valueOf(0),
                                PayConfig.PAGE_TYPES[1]);
                        break;
                    case 1:
                        _37WanPayManager.getInstance().reportPayAction(
                                context,
                                _37WanPayManager.getInstance().getRole(),
                                _37WanPayManager.getInstance().getServerId(),
                                PayConfig.PAY_WAYS[payType],
                                String.valueOf(1),
                                PayConfig.PAGE_TYPES[1]);
                        break;
                    case 2:
                        _37WanPayManager.getInstance().reportPayAction(
                                context,
                                _37WanPayManager.getInstance().getRole(),
                                _37WanPayManager.getInstance().getServerId(),
                                PayConfig.PAY_WAYS[payType],
                                String.valueOf(2),
                                PayConfig.PAGE_TYPES[1]);
                        break;
                    case 3:
                        _37WanPayManager.getInstance().reportPayAction(
                                context,
                                _37WanPayManager.getInstance().getRole(),
                                _37WanPayManager.getInstance().getServerId(),
                                PayConfig.PAY_WAYS[payType],
                                String.valueOf(3),
                                PayConfig.PAGE_TYPES[1]);
                        break;
                }
                break;
            case 9:
                // The wallet type shows the standard area and reports "8".
                requestPayRatio();
                personScrollView.setVisibility(View.GONE);
                selectTypeLayout.setVisibility(View.VISIBLE);
                ratioText.setVisibility(View.VISIBLE);
                cardShowInclude.setVisibility(View.GONE);
                _37WanPayManager.getInstance().reportPayAction(
                        context,
                        _37WanPayManager.getInstance().getRole(),
                        _37WanPayManager.getInstance().getServerId(),
                        PayConfig.PAY_WAYS[payType],
                        String.valueOf(8),
                        PayConfig.PAGE_TYPES[1]);
                break;
            case 4:
            case 5:
            case 6:
                // Card types report their own payType as the code.
                requestPayRatio();
                personScrollView.setVisibility(View.GONE);
                selectTypeLayout.setVisibility(View.VISIBLE);
                // The top ratio line is hidden because card types show their ratio inside the card
                // area.
                ratioText.setVisibility(View.GONE);
                cardShowInclude.setVisibility(View.VISIBLE);
                _37WanPayManager.getInstance().reportPayAction(
                        context,
                        _37WanPayManager.getInstance().getRole(),
                        _37WanPayManager.getInstance().getServerId(),
                        PayConfig.PAY_WAYS[payType], String.valueOf(payType),
                        PayConfig.PAGE_TYPES[1]);
                break;
            case 7:
                // Type 7 hides the payment area, sends no ratio request, and fills the scroll view
                // with static HTML instructions.
                personScrollView.setVisibility(View.VISIBLE);
                selectTypeLayout.setVisibility(View.GONE);
                personTipsText.setText(Html
                        .fromHtml("<h2>一、银行转帐充值流程：</h2>"
                                + "<h5>1.官方充值帐号：</h5>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;1.开户地 ：广州</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 建设银行广州工业园支行</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 星河网络科技有限公司</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 00001</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;2.开户地 ：广州</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 农业银行广州天阳支行</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 星河网络科技有限公司</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 02</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;3.开户地 ：广州</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 工商银行广州工业园支行</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 星河网络科技有限公司</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00000 0003</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;4.开户地 ：广州</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;开户行: 招商银行广州天润路支行</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;帐户: 星河网络科技有限公司</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;卡号: 00000 00000 00004</p>"
                                + "<p>因对公账户查询手续较为繁琐，我们会在半个工作日内为您处理汇款，有不便之处请您谅解。"
                                + "由于银行方面的结算制度，会使人工汇款有可能出现延迟到帐。"
                                + "下面我们为大家列出几种可能会出现延迟到帐的情况：</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;1、跨行汇款，例如：从工商银行汇款到农业银行的账户;</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;2、跨地区汇款，例如：从上海汇到广州;</p>"
                                + "<p>&nbsp;&nbsp;&nbsp;&nbsp;3、非银行结算时间段汇款，例如：周末或下午17:00以后；"
                                + "以上情况只是有可能会出现延迟，并非100%出现。请各位朋友汇款后及时联系我们的客服人员，我们会在第一时间为您充值。</p>"
                                + "<p><font color=#d13b01>温馨提示：目前星河游戏暂不接收公司账户给我们的汇款。</font></p>"

                                + "<h5>2.人工充值流程：</h5>"
                                + "<p>第1步、请从官网充值中心获取<font color=#d13b01>人工充值银行</font>帐号信息。<p>"
                                + "第2步、请向官方相应银行帐号汇款或转帐。</p>"
                                + "<p>第3步、联系充值客服，向充值客服提供准确的游戏帐号、游戏名称、游戏区服、游戏角色、充值银行、充值金额、汇款账户名、充值渠道及充值时间。 <p/>"
                                + "<p>第4步、星河游戏充值客服确认玩家汇款或转帐到账，实时充入钱包。</p>"
                                + "<p>第5步、请玩家查看钱包余额。</p>"
                                + "<h2>充值QQ：<font color=#d13b01>10000000</font>&nbsp;&nbsp;&nbsp;&nbsp;</h2>"
                                + " <h2>客服电话：<font color=#d13b01>000-00000000</font></h2>"
                                + "<h2>二、特别说明：</h2> "
                                + "<p>1、人工充值均由星河游戏官方服务在线快充，每个账号目前只接受单笔充值100元RMB以上，低于100元RMB请选择其他充值方式操作。</p>"
                                + "<p>2、请汇款或转帐时将转账金额增加角和分，例如：充值100元，请转账100.01元到100.99元之间的金额，方便官方充值客服查询。</p>"
                                + "<p>3、银行汇款或转帐的实到金额享有和支付宝充值相同的充值比例，异地和跨行汇款或转帐的手续费根据各银行规定由银行向用户收取。</p>"
                                + "<p>4、请汇款或转帐的时候保留单据和转账订单号。<p>"
                                + "5、如海外汇款的玩家，建议先向当地银行咨询所需资料以后再联系充值客服，确认资料正确后再进行汇款。</p>"
                                + "<p>6、充值完成后请联系充值客服核对金额到账情况及提供充值资料。</p>"
                                + "<p>7、请尽量选择我们支持的银行进行汇款，不建议使用跨行汇款，如条件不允许的情况下使用跨行汇款，请务必保留您的汇款凭据，便于我们查询。跨行汇款处理时间3—5个工作日。</p>"
                                + "<h2>三、服务说明：</h2>"
                                + "<p>1、人工充值需要官方人员手动处理，务必正确告知客服您需要充值的游戏帐号，游戏帐号填写错误导致的损失请自行承担。</p>"
                                + "<p>2、充值后如客服在线，半天内充值完成；如客服没在线，请留言，我们承诺第一时间为您充值。</p>"
                                + "<p>3、核实完成后，请玩家立即进入游戏查收游戏币！</p>"
                                + "<p>4、一旦充值成功，系统将不提供充值修正服务，如填写金额错误导致的损失我们不承担！</p>"
                                + "<p>5、人工充值不需要您提供任何密码，请各位玩家提高安全意识，非本页公布的帐号信息均非我平台官方帐号。</p>"));
                // Type 7 reports "-2" as its code.
                _37WanPayManager.getInstance().reportPayAction(
                        context,
                        _37WanPayManager.getInstance().getRole(),
                        _37WanPayManager.getInstance().getServerId(),
                        PayConfig.PAY_WAYS[payType], String.valueOf(-2),
                        PayConfig.PAGE_TYPES[1]);
                break;



        }
    }

    @Override
    protected void initEvent() {
        // Listeners are attached to views found in initView, so these fields must already be set.
        explainButton.setOnClickListener(new CardExplainClickListener(RechargeByQuotaActivity.this));
        // The confirm listener holds this activity; tapping it is what leads into the payment
        // path.
        confirmButton.setOnClickListener(new RechargeConfirmClickListener(
                RechargeByQuotaActivity.this));

        leftButton.setOnClickListener(
                new RechargeBackClickListener(RechargeByQuotaActivity.this));
        // The right title-bar button opens the FAQ through RechargePayFaqClickListener.
        rightButton.setOnClickListener(new RechargePayFaqClickListener(this));

    }

    /**
     * True while a web payment page may be on top; onKeyDown clears it when it removes that page.
     */
    private boolean webPayActive = false;
    /**
     * Index into PayConfig.PAY_WAYS and selector for every switch here; the values used are 0 to
     * 9.
     */
    int payType = 0;

    /**
     * Set from the intent in initListener; when true, dsid replaces the server id in pay signs and
     * params.
     */
    private boolean useDsidFlow = false;
    /**
     * May be null if the manager has none; onBackPressed checks for that.
     */
    RechargeCallBack rechargeCallBack;

    public boolean useCustomLayout() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the game's callback is told about the back
        // key.
        super.onBackPressed();
        if (rechargeCallBack != null) {
            rechargeCallBack.backKey("充值界面手机返回键和back监听");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses this class's own progress dialog so it is not left attached to a destroyed
        // window.
        super.onDestroy();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            // Any exception during dismissal is printed and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ViewGroup vg = null;
        // Back first walks the WebView's history while it has any, consuming the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // When a web page is active and JSplugin.flag is set, any key that reaches here removes
        // the top view instead of its default handling.
        if (webPayActive && JSplugin.flag) {
            // 移除网页支付时加在最上层的视图
            vg = (ViewGroup) getWindow().getDecorView();
            // Assumes the web-pay overlay is the last child added to the decor view.
            vg.removeViewAt(vg.getChildCount() - 1);
            webPayActive = false;
            // Both flags are reset so the next key press goes back to normal handling.
            JSplugin.flag = false;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wallet type re-queries the balance on every resume, so it is refreshed when the user
        // returns from another screen.
        if(payType==9){
            requestUserMoney();
        }
    }

}
