/*
 * Declares the single configuration-report request, answered through GameReportCallback.
 */
package com.brabevel;

/**
 * 配置上报
 */
public interface GameReportApi {
    void loadGameReport(GameReportCallback callback);
}
