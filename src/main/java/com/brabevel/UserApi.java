/*
 * Declares the account changes (password, phone binding and rebinding, real-name entry and check),
 * each taking a token and reporting through AccountCallback.
 */
package com.brabevel;

/**
 * 用户账号：修改密码、绑定手机、实名
 */
public interface UserApi {
    void loadEditPwd(String token, String pwd, AccountCallback callback);

    void loadBindPhone(String token, String telNum, String code, AccountCallback callback);

    void loadChangePhoneKey(String token, String telNum, String code, AccountCallback callback);

    void loadChangeBindPhone(String token, String phoneNo, String code, String uniqueCode, String oldMobile, AccountCallback callback);

    void loadRealName(String token, String idCard, String realName, AccountCallback callback);

    void loadCheckUser(String authToken, String guide, AccountCallback callback);
}
