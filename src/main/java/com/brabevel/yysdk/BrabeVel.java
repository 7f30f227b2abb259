/*
 * Drives the game-facing flow from one shared instance: the privacy answer, a login dialog, order
 * creation and payment, role and level reports, and rewarded ads. A login stores the token and uid
 * in BrabeVelChannel, and later calls read the token from there; without one they skip their
 * server request, and pay reports payFailed instead. Network results come back through NetworkApi
 * callbacks. A payment goes from onCreateOrderResult to a chooser dialog, then onPayPageResult
 * opens PayActivity and records pendingPay, and onResume queries that order once
 * SdkState.isPayStatus is set. An activity must be given through setActivity or login before any
 * dialog or toast is shown.
 */
package com.brabevel.yysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brabevel.ConfigCallback;
import com.brabevel.GameConfig;
import com.brabevel.LoginCallback;
import com.brabevel.NetworkApi;
import com.brabevel.PayCallback;
import com.brabevel.RegisterCallback;
import com.brabevel.ReportCallback;
import com.brabevel.SdkPrefs;
import com.brabevel.SdkState;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ADDataCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.listener.YYSDKListener;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.ArrayList;

/**
 * SDK 的入口：隐私协议、登录、支付、角色上报和广告。
 */
public class BrabeVel {
    private static final BrabeVel INSTANCE = new BrabeVel();
    /** 等级日志的类型：创建角色、升级 */
    public static final int LEVEL_CREATE = 1;
    public static final int LEVEL_UP = 2;
    /**
     * PAY_NAMES and PAY_TYPES are parallel: the index picked in the chooser selects the label from
     * PAY_NAMES and the type sent to loadPayPage from PAY_TYPES, so both arrays must keep the same
     * order and length.
     */
    private static final String[] PAY_NAMES = {"支付宝", "微信支付"};
    private static final String[] PAY_TYPES = {"alipay", "wxpay"};

    private final NetworkApi api = new NetworkApi();
    private YYSDKListener listener;
    private Activity activity;
    /**
     * Kept from the last login call; the dialog buttons, onLogin and switchAccountLogin call it,
     * so login must have set it before showLogin runs.
     */
    private LoginCallBack loginCallBack;
    /** 打开了支付页面、等待查询的支付 */
    private PendingPay pendingPay;

    public static BrabeVel getInstance() {
        return INSTANCE;
    }

    public void addListener(YYSDKListener listener) {
        this.listener = listener;
    }

    /**
     * 游戏页面，SDK 的对话框显示在上面。
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 隐私协议的结果：同意后才收集设备信息、启动统计和请求服务器。
     */
    public void agreement(boolean agree) {
        // The answer is stored and the listener told even on refusal; only an agreement goes on to
        // collect device data and contact the server.
        SdkPrefs.setPrivacyAgreed(agree);
        if (listener != null) {
            listener.AgreementCallBack(agree);
        }
        if (!agree) {
            return;
        }
        PhoneParameterUtils.getInstance().initPersonalInformation(GameConfig.gameId);
        PhoneParameterUtils.getInstance().setXData();
        YYChannels.getInstance().agreementStatus(true);
        // Both requests pass anonymous instances that override nothing, so the interfaces' own
        // default methods receive the results.
        api.loadGameConfiguration(new ConfigCallback() {
        });
        api.loadDeviceLog(new ReportCallback() {
        });
    }

    public void login(Activity activity, LoginCallBack callBack) {
        // A null activity keeps the one from setActivity or an earlier login.
        if (activity != null) {
            this.activity = activity;
        }
        loginCallBack = callBack;
        showLogin();
    }

    private void showLogin() {
        EditText account = new EditText(activity);
        account.setHint("账号");
        EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(account);
        form.addView(password);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("登录").setView(form)
                .setPositiveButton("登录", null)
                .setNeutralButton("快速开始", null)
                .setNegativeButton("取消", (d, which) -> loginCallBack.cancelLogin())
                .setOnCancelListener(d -> loginCallBack.cancelLogin())
                .create();
        // getButton returns the buttons only after show(), so the real listeners below must be
        // attached after this call.
        dialog.show();
        // 登录失败时对话框留着，可以再试
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> api.loadCommonLogin(
                account.getText().toString(), password.getText().toString(), new LoginCallback() {
                    @Override
                    public void onCommonLoginResult(UserDataBean bean) {
                        // onLogin gets null as registerMethod, so a plain login is not reported to
                        // YYChannels as a registration.
                        onLogin(dialog, bean, null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        toast(msg);
                    }
                }));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> api.loadRandomRegistration(
                new RegisterCallback() {
                    @Override
                    public void onRandomRegisterResult(UserDataBean bean) {
                        // "quick" reaches YYChannels.registered as the registration method of a
                        // randomly created account.
                        onLogin(dialog, bean, "quick");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        toast(msg);
                    }
                }));
    }

    /**
     * @param registerMethod 新注册的账号给出注册方式，否则为 null
     */
    private void onLogin(AlertDialog dialog, UserDataBean bean, String registerMethod) {
        // The token and uid go into BrabeVelChannel before the game is told, so any SDK call the
        // game makes from its login callback already sees the token.
        dialog.dismiss();
        BrabeVelChannel.getInstance().setLogin(bean.getToken(), bean.getUid());
        if (registerMethod != null) {
            YYChannels.getInstance().registered(registerMethod);
        }
        loginCallBack.login(bean.getToken());
    }

    /**
     * 切换账号：退出当前账号，重新显示登录框。
     */
    public void switchAccountLogin() {
        // Clears the token even when no login was ever started; the dialog is shown again only
        // when a LoginCallBack exists, because its buttons call it.
        BrabeVelChannel.getInstance().setLogin(null, null);
        if (loginCallBack != null) {
            loginCallBack.switchAccount();
            showLogin();
        }
    }

    public void exit(ExitCallBack callBack) {
        // callBack.exit is called whether or not a token exists; the logout log is requested only
        // when one does.
        String token = BrabeVelChannel.getInstance().getToken();
        if (token != null) {
            api.loadLogoutLog(token, new ReportCallback() {
            });
        }
        callBack.exit();
    }

    /**
     * 下单、选择支付方式、打开支付页面；回到游戏页面时查询订单。
     *
     * @param amount 金额（元）
     */
    public void pay(String cpOrderId, String amount, String productId, String productName, String roleId,
                    String roleName, String serverId, String serverName, int roleLevel, String extend,
                    PayStatusCallBack callBack) {
        String token = BrabeVelChannel.getInstance().getToken();
        // Without a token no order is created and the game gets payFailed at once.
        if (token == null) {
            callBack.payFailed();
            return;
        }
        // price is the amount in yuan rounded to a whole number: "6.0" gives 6 and "6.5" gives 7;
        // the unrounded string is still what goes to loadCreateOrder. A non-numeric amount throws
        // NumberFormatException before any request.
        PendingPay pay = new PendingPay(token, productId, productName,
                (int) Math.round(Double.parseDouble(amount)), callBack);
        // The PendingPay is the callback of every step of this payment; the pendingPay field is
        // only set later, in onPayPageResult.
        api.loadCreateOrder(token, cpOrderId, amount, productId, productName, roleId, roleName, serverId, serverName,
                roleLevel, extend, pay);
    }

    /**
     * 游戏页面回到前台：支付页面关过了就查询订单。
     */
    public void onResume() {
        // Both the shared flag and a recorded payment are needed; the flag is cleared before the
        // query so one resume sends at most one query.
        if (SdkState.isPayStatus && pendingPay != null) {
            SdkState.isPayStatus = false;
            api.loadQueryOrder(pendingPay.token, pendingPay.orderId, pendingPay);
        }
    }

    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int level,
                             String extend) {
        // A new role is reported as type LEVEL_CREATE with the level the game passes.
        levelLog(LEVEL_CREATE, roleId, roleName, serverId, serverName, level, extend);
        YYChannels.getInstance().creatingRole(roleName);
    }

    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level,
                          String extend) {
        BrabeVelChannel channel = BrabeVelChannel.getInstance();
        if (channel.getToken() != null) {
            // The uid goes with the token here; unlike the level reports, nothing is sent to
            // YYChannels.
            api.loadEntryRole(channel.getToken(), roleId, roleName, serverId, serverName, level, channel.getUid(),
                    new ReportCallback() {
                    });
        }
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level,
                         String extend) {
        // The public overload always reports LEVEL_UP; the private one takes the type.
        levelLog(LEVEL_UP, roleId, roleName, serverId, serverName, level, extend);
        YYChannels.getInstance().levelLog(level);
    }

    private void levelLog(int type, String roleId, String roleName, String serverId, String serverName, int level,
                          String extend) {
        String token = BrabeVelChannel.getInstance().getToken();
        if (token != null) {
            // loadLevelLog takes a list, so the single entry is wrapped in one.
            ArrayList<LevelDataBean> levels = new ArrayList<>();
            levels.add(new LevelDataBean(token, roleId, roleName, serverId, serverName, level, extend));
            api.loadLevelLog(levels, type, new ReportCallback() {
            });
        }
    }

    public void showRewardVideoAd(ADDataBean bean, ADCallBack callBack) {
        YYChannels.getInstance().showRewardVideoAd(bean, callBack, new ADDataCallBack() {
        });
    }

    private void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 一次支付，从下单到结果。
     */
    private class PendingPay implements PayCallback {
        /**
         * An inner, non-static class, so it reads activity, api and pendingPay of the shared
         * BrabeVel.
         */
        final String token;
        final String productId;
        final String productName;
        final int price;
        final PayStatusCallBack callBack;
        /**
         * Null until onCreateOrderResult fills it from the server answer.
         */
        String orderId;

        PendingPay(String token, String productId, String productName, int price, PayStatusCallBack callBack) {
            this.token = token;
            this.productId = productId;
            this.productName = productName;
            this.price = price;
            this.callBack = callBack;
        }

        @Override
        public void onCreateOrderResult(UserDataBean bean) {
            orderId = bean.getOrder_id();
            // The same PendingPay is passed to loadPayPage, so its page result and failure come
            // back to this object.
            new AlertDialog.Builder(activity).setTitle("选择支付方式")
                    .setItems(PAY_NAMES, (d, which) -> api.loadPayPage(token, orderId, PAY_TYPES[which], this))
                    .setNegativeButton("取消", (d, which) -> close())
                    .setOnCancelListener(d -> close())
                    .show();
        }

        @Override
        public void onPayPageResult(UserDataBean bean) {
            // Only now does this payment become the one onResume queries; a later payment reaching
            // this point replaces it.
            pendingPay = this;
            activity.startActivity(new Intent(activity, PayActivity.class)
                    .putExtra("url", bean.getPay_url()).putExtra("referer", bean.getReferer()));
        }

        @Override
        public void onQueryOrderResult(UserDataBean bean) {
            // Status 1 counts as paid; any other value, such as the 0 of an unpaid order, ends as
            // a failure.
            finish(bean.getStatus() == 1);
        }

        @Override
        public void onFailure(int code, String msg) {
            // A failure at any step, from order creation on, shows the message and ends the
            // payment as unpaid, with orderId still null if the order was never created.
            toast(msg);
            finish(false);
        }

        /**
         * Cancelling the chooser reports an unpaid payment to YYChannels and calls closePay
         * instead of payFailed; pendingPay is untouched because it is only set once a pay page
         * opens.
         */
        private void close() {
            YYChannels.getInstance().pay(productId, productName, orderId, false, price);
            callBack.closePay();
        }

        private void finish(boolean paid) {
            // Clears pendingPay only while it still points here, so finishing an older payment
            // does not drop a newer one awaiting its query.
            if (pendingPay == this) {
                pendingPay = null;
            }
            YYChannels.getInstance().pay(productId, productName, orderId, paid, price);
            if (paid) {
                callBack.paySuccessful();
            } else {
                callBack.payFailed();
            }
        }
    }
}
