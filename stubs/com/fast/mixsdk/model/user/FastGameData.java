/* Stand-in for the host SDK's game data: data type 2 creates a role, 3 enters one, 4 levels up. */
package com.fast.mixsdk.model.user;

public class FastGameData {
    private final int dataType;
    private final String roleId;
    private final String roleName;
    private final String serverId;
    private final String serverName;
    private final String roleLevel;

    public FastGameData(int dataType, String roleId, String roleName, String serverId, String serverName,
                        String roleLevel) {
        this.dataType = dataType;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleLevel = roleLevel;
    }

    public int getDataType() { return dataType; }

    public String getRoleId() { return roleId; }

    public String getRoleName() { return roleName; }

    public String getServerId() { return serverId; }

    public String getServerName() { return serverName; }

    public String getRoleLevel() { return roleLevel; }

    @Override
    public String toString() {
        return "FastGameData{dataType=" + dataType + ", roleId=" + roleId + ", roleName=" + roleName
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleLevel=" + roleLevel + '}';
    }
}
