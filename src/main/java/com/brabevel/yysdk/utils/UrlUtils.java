/*
 * Forwards a domain string unchanged to the shared DomainManager instance.
 */
package com.brabevel.yysdk.utils;

import com.brabevel.DomainManager;

/**
 * desc   : 域名相关工具类
 */
public class UrlUtils {

    public static void setDomain(String domain) {
        DomainManager.getInstance().setDomain(domain);
    }
}
