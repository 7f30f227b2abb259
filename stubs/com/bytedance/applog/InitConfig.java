/* Stand-in for the Ocean Engine statistics SDK's start-up settings. */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;

    /**
     * The channel is dropped here, unlike the real InitConfig, which keeps it.
     */
    public InitConfig(String aid, String channel) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setUriConfig(int config) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setAppName(String name) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
