package com.braveren.android.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.braveren.android.sdk.ui.PersonCenterTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the user centre's pages rest on: the ID card check, the new-password match and the code countdown. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * A new activity for each test instance, so no state carries over between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void settle() throws Exception {
        // Settles requests the pages started, so they do not reach the next test.
        PersonCenterTest.settleRequests();
    }

    @Test
    public void idCardFieldTakesAValidNumberAndFlagsAWrongOne() {
        PersonInfoView info = new PersonInfoView(activity);
        // The two numbers differ only in the final check digit. The error text clears once the
        // number is valid.
        info.idCardInput.setText("440304199001010012");
        assertEquals("该身份证号码不正确，请重新输入", info.errorText.getText().toString());
        info.idCardInput.setText("440304199001010011");
        assertEquals("", info.errorText.getText().toString());
    }

    private EditText input(ChangePasswordView page, String name) {
        return (EditText) page.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void passwordChangeIsSentOnlyWhenTheNewPasswordIsRepeated() {
        ChangePasswordView page = new ChangePasswordView(activity, "alice", 1, "", "10000001", "1", "", "sdk", 1001,
                "key", null, true);
        input(page, "sq_person_pwd_old_et").setText("oldpass");
        input(page, "sq_person_pwd_new_et").setText("newpass");
        // The mismatch error shows while typing, before anything is submitted.
        input(page, "sq_person_pwd_new_repeat_et").setText("newpasx");
        assertEquals("两次密码输入不一致", input(page, "sq_person_pwd_new_repeat_et").getError().toString());
        page.changePassword();
        assertEquals("两次密码输入不一致，请重新输入", input(page, "sq_person_pwd_new_repeat_et").getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // A trailing space still matches, so the repeated password is compared trimmed.
        input(page, "sq_person_pwd_new_repeat_et").setText("newpass ");
        assertNull(input(page, "sq_person_pwd_new_repeat_et").getError());
        page.changePassword();
        // Only a matching repeat sends the change, which the showing dialog proves.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void codeButtonCountsDownSixtySecondsThenOffersANewCode() {
        BindPhoneDialog page = new BindPhoneDialog(activity, "alice", 1, "", "10000001", "1", "", "sdk", 1001, "key",
                false, null, false);
        // With no phone number entered, the button stays enabled and no countdown starts.
        page.codeButton.performClick();
        assertTrue(page.codeButton.isEnabled());
        ((EditText) page.findViewById(activity.getResources().getIdentifier("sq_person_bind_phone_et", "id",
                activity.getPackageName()))).setText("13800138000");
        page.codeButton.performClick();
        page.release();
        assertFalse(page.codeButton.isEnabled());
        // Each handler call is one tick. Sixty ticks show 60 down to 1 seconds, and the 61st
        // re-enables the button.
        for (int second = 60; second >= 1; second--) {
            page.countdownHandler.handleMessage(null);
            assertEquals("点击获取验证码(" + second + "秒)", page.codeButton.getText().toString());
            assertFalse(page.codeButton.isEnabled());
        }
        page.countdownHandler.handleMessage(null);
        assertTrue(page.codeButton.isEnabled());
        assertEquals("点击获取验证码", page.codeButton.getText().toString());
        // The counter's value after the countdown ends is pinned here too.
        assertEquals(59, page.countdown);
    }
}
