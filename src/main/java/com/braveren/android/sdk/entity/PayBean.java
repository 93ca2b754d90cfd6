/*
 * Carries the data for one payment request: type and money as ints, plus server, product, user,
 * token, callback and rate strings. Every field is public and also has a plain getter and setter
 * with no checks, so callers can fill it either way.
 */
package com.braveren.android.sdk.entity;

public class PayBean {

	public int type; // --支付类型
	/**
	 * Held as an int, so fractional amounts cannot be stored here, and setMoney makes no range
	 * check.
	 */
	public int money; // --充值金额
	public String serverId;// --服务器Id
	public String gameName; // --游戏名称
	public String productName; // --游戏货币名称
	public String productId; // 产品id
	public String productDescription;// 产品描述
	public String userid; // 用户id
	/**
	 * The tokens sit in public String fields, so any code holding the bean can read or replace
	 * them.
	 */
	public String access_token; // 访问令牌
	public String refresh_token;// 刷新令牌
	public String userName; // 用户姓名
	public String notifyUrl; // 回调地址
	public String object;
	/**
	 * rate is kept as a String here, as in InitBean, and is never parsed by this class.
	 */
	public String rate; // 兑换比率
	public String orderid;
	/**
	 * The getters and setters below only read or assign the matching field.
	 */
	public String getAccess_token() {
		return access_token;
	}

	public String getGameName() {
		return gameName;
	}

	public int getMoney() {
		return money;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getObject() {
		return object;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getRate() {
		return rate;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getServerId() {
		return serverId;
	}

	public int getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserid() {
		return userid;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}


}
