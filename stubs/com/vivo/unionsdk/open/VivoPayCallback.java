// Stand-in for vivo's union SDK (no registry serves it): only the members NaNoSDK calls, so the
// project runs here. It does not sign anyone in or take money.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
