// Stand-in for vivo's union SDK (no registry serves it): only the members NaNoSDK calls, so the
// project runs here. It does not sign anyone in or take money.
package com.vivo.unionsdk.open;

/**
 * Holds a payment's details: each Builder setter writes into the single VivoPayInfo the Builder
 * creates, and build hands back that same object, so later setter calls still change it.
 */
public class VivoPayInfo {

    private String appId;
    private String cpOrderNo;
    private String orderAmount;
    private String productDesc;
    private String productName;
    private String notifyUrl;
    private String vivoSignature;
    private String extUid;

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public static class Builder {

        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
