/*
 * Holds the outcome of a login check: whether it succeeded, plus the account fields the server
 * returned. NaNoProxy builds it with the no-argument constructor to mean failure and with the full
 * constructor to mean success. Platform, type and nnbData are only set through setters afterwards,
 * and toString prints every field.
 */
package com.lanrinex.nanobox.verify;

public class LoginResult {

	private String accessToken;
	private boolean success;
	private int type;
	private String userId;
	private String nickname;
	private String username;
	private String raw_data;
	/**
	 * Set only through setNNBData, never by either constructor; NaNoProxy sends it as nnb_data
	 * when creating an order.
	 */
	private String nnbData;
	private String loginPlatform;//登录用的平台
	private String loginSign;
	/**
	 * When built by NaNoProxy from a server reply, this is -1 if the server sent no age or one
	 * below 1; a result made with the empty constructor keeps 0.
	 */
	private int age;
	private String realName;
	private String idCard;

	/**
	 * Failure marker: every other field keeps its Java default, null or 0.
	 */
	public LoginResult() {
		success = false;
	}

	/**
	 * Any result built here counts as successful, whatever the arguments; the loginSing argument
	 * is stored as loginSign.
	 */
	public LoginResult(String accessToken, String userId, String username,
			String nickname, String raw_data, String loginSing, int age, String realName,String idCard) {
		success = true;
		this.accessToken = accessToken;
		this.userId = userId;
		this.username = username;
		this.nickname = nickname;
		this.raw_data = raw_data;
		this.loginSign = loginSing;
		this.age = age;
		this.realName = realName;
		this.idCard = idCard;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int getAge() {
		return age;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getLoginPlatform() {
		return loginPlatform;
	}

	public String getLoginSign() {
		return loginSign;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRaw_data() {
		return raw_data;
	}

	public String getRealName() {
		return realName;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Lower-case getter name paired with setNNBData.
	 */
	public String getnnbData() {
		return nnbData;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setLoginPlatform(String loginPlatform) {
		this.loginPlatform = loginPlatform;
	}

	public void setLoginSign(String loginSing) {
		this.loginSign = loginSing;
	}

	public void setNNBData(String nnbData) {
		this.nnbData = nnbData;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRaw_data(String raw_data) {
		this.raw_data = raw_data;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// The label for loginSign reads loginSing in this output.
		return "LoginResult [success=" + success + ", type=" + type
				+ ", accessToken=" + accessToken + ", userId=" + userId
				+ ", nickname=" + nickname + ", username=" + username
				+ ", raw_data=" + raw_data + ", nnbData=" + nnbData
				+ ", loginPlatform=" + loginPlatform + ", loginSing="
				+ loginSign + ",age=" + age + ",realName=" + realName + ",idCard=" +idCard+ "]";
	}

}
