package com.braveren.android.sdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 自选金额充值界面：支付流程与定额充值相同，金额由玩家输入
 */
public class RechargeActivity extends RechargeByQuotaActivity implements TextWatcher {

    EditText customAmountEdit;

    @Override
    protected void initData() {
        // Only the layout differs from the quota screen. The rest of the setup is inherited.
        setContentViewByName("sq_recharge_activity");
    }

    @Override
    protected void initView() {
        super.initView();
        customAmountEdit = (EditText) findViewByName("sq_recharge_money_et");
        customAmountEdit.setHint("请输入充值金额");
        // The amount is 0 until the player types, so an untouched field fails isAmountValid.
        money = 0;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        confirmButton.setOnClickListener(new RechargeClickListener(this));
        customAmountEdit.addTextChangedListener(this);
    }

    /**
     * 单次充值最低10元，测试账号最低0.01元
     */
    boolean isAmountValid(Float amount) {
        boolean testAccount = ("demo_account_one".equals(getUserName()) && "PASSWORD_PLACEHOLDER_1".equals(getPassword()))
                || ("demo_account_two".equals(getUserName()) && "PASSWORD_PLACEHOLDER_2".equals(getPassword()));
        // A null amount is invalid. Otherwise the minimum is 10, or 0.01 for the two name and
        // password pairs listed above.
        return amount != null && amount.floatValue() >= (testAccount ? 0.01f : 10f);
    }

    String getPassword() {
        return getUserInfo() == null ? "" : String.valueOf(getUserInfo().getPassword());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString().trim();
        try {
            // Empty or unparsable text gives 0, so it is rejected later. For example "12.5" sets
            // money to 12.5.
            money = TextUtils.isEmpty(amount) ? 0 : Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            money = 0;
        }
        // Every type except 9 shows the amount in the tip line. The ratio text is updated for all
        // types.
        if (payType != 9) {
            quotaTipsText.setText("充值金额：" + money + "元");
        }
        updateRatioText(money);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
