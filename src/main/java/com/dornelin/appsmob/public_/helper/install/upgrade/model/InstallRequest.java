/*
 * Holds one package's check state: its name, the matched level, the number of matching permissions
 * and the tip label. PermissionCheckTask fills it in, and it then travels through the listeners.
 * appPermission and adView are set only by the constructor or their defaults.
 */
package com.dornelin.appsmob.public_.helper.install.upgrade.model;

import android.view.View;

public class InstallRequest {
    /**
     * -1 means no permission in the table matched; 0 to 2 are row indexes into
     * PermissionCheckTask's tables.
     */
    private int permissionLevel = -1;
    /**
     * Starts at 0; PermissionCheckTask treats 0 as "nothing matched yet" when it chooses the level
     * and tips.
     */
    private int permissionCount;
    private String permissionTips;
    private boolean appPermission;

    private String packageName;
    private View adView;

    public InstallRequest(boolean appPermission, String packageName) {
        this.appPermission = appPermission;
        this.packageName = packageName;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setPermissionCount(int permissionCount) {
        this.permissionCount = permissionCount;
    }

    public void setPermissionTips(String permissionTips) {
        this.permissionTips = permissionTips;
    }

    public String getPackageName() {
        return packageName;
    }

    public View getAdView() {
        return this.adView;
    }

    public int getPermissionCount() {
        return permissionCount;
    }

    public String getPermissionTips() {
        return permissionTips;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    @Override
    public String toString() {
        // Each field is followed by ", ", the last one included; null tips or a null view print as
        // "null".
        StringBuffer sb = new StringBuffer();
        sb.append("mPackageName").append(" : ").append(packageName).append(", ");
        sb.append("mPermissionCount").append(" : ").append(permissionCount).append(", ");
        sb.append("mPermissionTips").append(" : ").append(permissionTips).append(", ");
        sb.append("mPermissionLevel").append(" : ").append(permissionLevel).append(", ");
        sb.append("mAdView").append(" : ").append(adView).append(", ");
        return sb.toString();
    }
}
