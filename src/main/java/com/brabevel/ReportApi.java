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

    void loadEntryRole(String token, String roleNo, String username, String realmNo, String realmName,
                       int level, String uid, ReportCallback i);

    void loadLevelLog(ArrayList<LevelDataBean> levelList, int type, ReportCallback i);

    void loadErrorLog(ArrayList<ErrorDataBean> errorlist, ReportCallback i);

    void loadLogoutLog(String token, ReportCallback i);

    void postThirdLog(String path, HashMap<String, String> param, ReportCallback i);
}
