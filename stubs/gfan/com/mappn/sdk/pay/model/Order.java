/*
 * A plain stand-in for the Gfan channel SDK's order (a sign-in and billing service that is not here).
 */
package com.mappn.sdk.pay.model;

public class Order {

	private final int money;

	public Order(String payName, String payDesc, int money, String orderId) {
		this.money = money;
	}

	public int getMoney() {
		return money;
	}
}
