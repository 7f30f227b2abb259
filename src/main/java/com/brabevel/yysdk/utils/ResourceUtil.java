/*
 * Looks up a resource id in the app's own package; getIdentifier returns 0 when no resource of
 * that type and name exists.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;

/**
 * 按名字查资源 id。
 */
public class ResourceUtil {
    public static int getResource(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
