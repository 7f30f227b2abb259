/*
 * Declares the login requests (by phone number, SMS code, password, OAuth, token or channel)
 * together with a password reset. Each request reports through the LoginCallback it is given.
 */
package com.brabevel;

/**
 * 登录
 */
public interface LoginApi {
    void loadPhoneNumber(String token, String carrier, LoginCallback callback);

    void loadMobileCode(String mobile, String type, LoginCallback callback);

    void loadCommonLogin(String login, String password, LoginCallback callback);

    void loadMobileLogin(String mobile, String code, LoginCallback callback);

    void loadForget(String telNum, String newPwd, String code, LoginCallback callback);

    void loadOauthLogin(String code, String state, String oauth, LoginCallback callback);

    void loadTokenLogin(String token, LoginCallback callback);

    void loadChannelSDKLogin(String channelId, String channelSonId, String data, LoginCallback callback);
}
