package com.lanrinex.nanobox.mnq;

/**
 * 模拟器检测结果: ruleCode is the number of the first sign found, did how many signs were found,
 * tips what was found. A device with no sign gives 0, 0 and "".
 */
public class CheckResult {

	private int ruleCode;
	private int did;
	private String tips;

	public CheckResult(int ruleCode, int did, String tips) {
		this.ruleCode = ruleCode;
		this.did = did;
		this.tips = tips;
	}

	public boolean isMnq() {
		return did > 0;
	}

	public int getRuleCode() {
		return ruleCode;
	}

	public int getDid() {
		return did;
	}

	public String getTips() {
		return tips;
	}
}
