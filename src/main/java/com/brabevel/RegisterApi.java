/*
 * Declares random-account registration and name-and-password registration, both reporting through
 * RegisterCallback.
 */
package com.brabevel;

/**
 * 注册
 */
public interface RegisterApi {
    void loadRandomRegistration(RegisterCallback callback);

    void loadRegistered(String name, String password, RegisterCallback callback);
}
