/*
 * Holds the single process-wide base URL, which BaseApi.resetSession reads before building its
 * client.
 */
package com.brabevel;

/**
 * 服务器域名：默认来自游戏配置，UrlUtils.setDomain 可以改写，下一次请求生效。
 */
public class DomainManager {
    private static final DomainManager INSTANCE = new DomainManager();

    public String baseUrl;

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public void setDomain(String domain) {
        // Retrofit needs a base URL that ends in a slash. A domain without one gets it appended,
        // and a domain that already has one is kept as is.
        baseUrl = domain.endsWith("/") ? domain : domain + "/";
    }
}
