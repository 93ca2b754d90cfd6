/*
 * A plain stand-in for the Gfan channel SDK's signed-in user (a sign-in and billing service that is not here).
 */
package com.mappn.sdk.uc;

public class User {

	private final long uid;
	private final String token;

	User(long uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public long getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
