/*
 * Carries a created order: the server's trade number, the charged amount and the pay_param JSON
 * object as text, filled by NaNoProxy.parseTradeResult. orderMoney has no setter, so it is fixed
 * at construction, 0 for the empty constructor.
 */
package com.lanrinex.nanobox.verify;

public class TradeResult {

	String tradeNo, payParam;
	int orderMoney;

	public TradeResult() {
	}

	public TradeResult(String tradeNo, int orderMoney, String payParams) {
		this.tradeNo = tradeNo;
		this.payParam = payParams;
		this.orderMoney = orderMoney;
	}

	public int getOrderMoney() {
		return orderMoney;
	}

	public String getPayParam() {
		return payParam;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setPayParam(String payParams) {
		this.payParam = payParams;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	@Override
	public String toString() {
		return "TradeResult [tradeNo=" + tradeNo + ", payParam=" + payParam
				+ ", orderMoney=" + orderMoney + "]";
	}

}
