// Stand-in for vivo's union SDK (no registry serves it): only the members NaNoSDK calls, so the
// project runs here. It does not sign anyone in or take money.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {

    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId,
            String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    @Override
    public String toString() {
        return "VivoRoleInfo [roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName="
                + roleName + ", serviceAreaId=" + serviceAreaId + ", serviceAreaName="
                + serviceAreaName + "]";
    }
}
