/*
 * A mutable bean for one payment order; each setter stores its value as given and each getter
 * returns it, with no checks, so unset numbers read 0, unset strings null and isTest false.
 */
package com.lanrinex.nanobox.param;

/**
 * 支付参数: the game fills them; NaNoPay checks them, and the NaNo server's order replaces
 * orderNo, price and channelPayParams.
 */
public class PayParams {

	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Whole units with no fraction; the example order sets 6 for one 60-gold product.
	 */
	private int price;
	/**
	 * How many of the product are bought; the example order sets 1.
	 */
	private int buyNum;
	/**
	 * Stays 0 unless the game sets it.
	 */
	private int coinNum;
	/**
	 * A String here, while UserExtraData keeps the server as an int, so the example passes "1"
	 * here and 1 there.
	 */
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * An int here, while UserExtraData keeps the level as a String: the example passes 12 here and
	 * "12" there.
	 */
	private int roleLevel;
	private int vip;
	/**
	 * The game's own order number, such as "game-order-1" in the example.
	 */
	private String orderNo;
	private String orderName;
	/**
	 * Free text carried with the order; the example packs role id and server id as "r1001|1".
	 */
	private String extData;
	/**
	 * Null unless the game sets it.
	 */
	private String notifyURL;
	private String channelPayParams;
	/**
	 * Its accessors are named isTest and setTest rather than after the field.
	 */
	private boolean isTest;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	public String getNotifyURL() {
		return notifyURL;
	}

	public void setNotifyURL(String notifyURL) {
		this.notifyURL = notifyURL;
	}

	public String getChannelPayParams() {
		return channelPayParams;
	}

	public void setChannelPayParams(String channelPayParams) {
		this.channelPayParams = channelPayParams;
	}

	public boolean isTest() {
		return isTest;
	}

	public void setTest(boolean isTest) {
		this.isTest = isTest;
	}
}
