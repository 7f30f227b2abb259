/*
 * Holds one role entry of a level report, with fields named as the server expects them.
 */
package com.brabevel.yysdk.bean;

/**
 * 一条角色等级日志，同一个 token 的日志按等级排序上报。
 */
public class LevelDataBean implements Comparable<LevelDataBean> {
    /**
     * Gson skips transient fields, so the token stays out of the serialized entry while getToken
     * still returns it.
     */
    private final transient String token;
    private final String role_id;
    private final String role_name;
    private final String server_id;
    private final String server_name;
    private final int level;
    private final String extend;

    public LevelDataBean(String token, String roleId, String roleName, String serverId, String serverName, int level,
                         String extend) {
        this.token = token;
        this.role_id = roleId;
        this.role_name = roleName;
        this.server_id = serverId;
        this.server_name = serverName;
        this.level = level;
        this.extend = extend;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int compareTo(LevelDataBean other) {
        // Orders by level alone: two entries with the same level compare as 0, even for different
        // roles.
        return Integer.compare(level, other.level);
    }
}
