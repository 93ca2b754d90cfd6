package com.braveren.android.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.braveren.android.sdk.model.UserInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state kept per appkey and the saved accounts behind the login dropdown. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginStateIsKeptPerAppkeyAndOneLogoutEndsIt() {
        SessionManager sessions = SessionManager.getInstance();
        assertFalse(sessions.isLoggedIn(context, "keyA"));
        sessions.setLoginState(context, "keyA", true);
        assertTrue(sessions.isLoggedIn(context, "keyA"));
        assertFalse(sessions.isLoggedIn(context, "keyB"));
        sessions.setLoginState(context, "keyA", false);
        assertFalse(sessions.isLoggedIn(context, "keyA"));
    }

    @Test
    public void savedAccountsKeepTheLastLoginFirstWithoutDuplicatesAcrossReloads() {
        // The store starts empty, and with no saved users there is no current user.
        assertTrue(AccountHelper.loadAllUsers(context).isEmpty());
        assertNull(AccountHelper.getCurrentUser());
        AccountHelper.setCurrentUser(new UserInfo(1, "alice", "pw1", "s1", 100, true));
        AccountHelper.setCurrentUser(new UserInfo(2, "bob", "pw2", "s2", 200, false));
        // alice logs in again with a new session. She moves to the front with s3 and is not added
        // a second time.
        AccountHelper.setCurrentUser(new UserInfo(1, "alice", "pw1", "s3", 300, true));

        ArrayList<UserInfo> users = AccountHelper.loadAllUsers(context);
        assertEquals(2, users.size());
        assertEquals("alice", users.get(0).getUserName());
        assertEquals("s3", users.get(0).getSession());
        assertEquals("pw1", users.get(0).getPassword());
        assertEquals(Integer.valueOf(2), users.get(1).getUserUid());
        // bob was saved with false as the last argument and comes back with an empty password,
        // while alice, saved with true, keeps pw1.
        assertEquals("", users.get(1).getPassword());
        assertEquals("alice", AccountHelper.getCurrentUser().getUserName());

        // Removing the current user makes the next saved one, bob, current.
        AccountHelper.removeUser(users.get(0));
        users = AccountHelper.loadAllUsers(context);
        assertEquals(1, users.size());
        assertEquals("bob", AccountHelper.getCurrentUser().getUserName());
    }
}
