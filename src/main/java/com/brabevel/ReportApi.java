/*
 * Declares the log uploads: device, role entry, level and error lists, logout, and third-party
 * logs. For third-party logs, the path and parameters come from a plugin through ReportData. Each
 * upload reports through the ReportCallback it is given.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日志上报
 */
public interface ReportApi {
    void loadDeviceLog(ReportCallback callback);

    void loadEntryRole(String token, String roleId, String roleName, String serverId, String serverName,
                       int level, String uid, ReportCallback callback);

    void loadLevelLog(ArrayList<LevelDataBean> levelList, int type, ReportCallback callback);

    void loadErrorLog(ArrayList<ErrorDataBean> errorlist, ReportCallback callback);

    void loadLogoutLog(String token, ReportCallback callback);

    void postThirdLog(String path, HashMap<String, String> param, ReportCallback callback);
}
