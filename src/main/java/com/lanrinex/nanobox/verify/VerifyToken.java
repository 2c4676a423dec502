/*
 * Carries the login credentials handed to NaNoProxy.auth: access token, user id, extra data and a
 * test flag. auth sends a null user id or extra data as empty strings and sends the flag as
 * is_test "1" or "0"; isTest is false unless set.
 */
package com.lanrinex.nanobox.verify;

public class VerifyToken {

	private String accessToken;
	private String userId;
	private String extraData;
	private boolean isTest = false;

	public VerifyToken() {
	}

	public VerifyToken(String accessToken, String userId, String extraData,
			boolean isTest) {
		this.accessToken = accessToken;
		this.userId = userId;
		this.extraData = extraData;
		this.isTest = isTest;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isTest() {
		return isTest;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setTest(boolean isTest) {
		this.isTest = isTest;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "VerifyToken [accessToken=" + accessToken + ", userId=" + userId
				+ ", extraData=" + extraData + ", isTest=" + isTest + "]";
	}

}
