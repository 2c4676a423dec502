// Stand-in for vivo's union SDK (no registry serves it): only the members NaNoSDK calls, so the
// project runs here. It does not sign anyone in or take money.
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;

    public OrderResultInfo(String cpOrderNumber, String transNo, String productPrice) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
        this.productPrice = productPrice;
    }

    @Override
    public String toString() {
        return "OrderResultInfo [cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo
                + ", productPrice=" + productPrice + "]";
    }
}
