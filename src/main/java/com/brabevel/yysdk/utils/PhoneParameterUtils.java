/*
 * Gathers app, device, network and identifier data into one lazily created singleton and pushes a
 * snapshot of it into XDataBean. init must run first: it stores the Activity and, once per
 * process, reads the package name, version and asset config values. initPersonalInformation then
 * collects, only after privacy consent, the android id, the MAC and optionally the IMEI. It also
 * starts the OAID lookup and fills the user agent, the IP data and the emulator flag. When the
 * OAID callback arrives, setOaid stores the IDs and setXData reads the shared fields, so anything
 * not yet collected goes out with its default.
 */
package com.brabevel.yysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brabevel.GameConfig;
import com.brabevel.PermissionCallback;
import com.brabevel.PermissionUtils;
import com.brabevel.SdkPrefs;
import com.brabevel.AssetUtils;
import com.brabevel.sdk.plugins.YYChannels;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.XDataBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneParameterUtils {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static PhoneParameterUtils Instance;

    private Activity activity;
    /**
     * Set by obtainOtherID and handed to the OAID lookup, so it stays null until init has run.
     */
    private Context context;

    private String SDK_VERSION = "1.8.5";
    private String IMEI = "";
    private String IMSI = "";
    private String packageName = "";
    private String appName = "";
    private String appVersionName = "";
    private String userAgent = "";
    private String mac = "";
    private String ip = "";
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private String androidId = "";
    private String networkType = "";
    private String innerIp = "";
    private String wifiName = "";
    /**
     * Holds -1 until obtainIsMulator runs, then 1 for a detected emulator and 0 otherwise.
     */
    private int isMulator = -1;
    /**
     * The config IDs default to "0" and their getters map null back to "0", while the device
     * values default to "".
     */
    private String vestId = "0";
    private String planId = "0";
    private String statisticsAppId = "0";
    private String statisticsAppName = "0";
    /**
     * Static and never assigned in this class; setXData sends it as the game version, which is
     * separate from appVersionName read from the package.
     */
    public static String gameVersion = "";
    private String statisticsSerialNumber = "0";
    private String txAppId = "0";

    private boolean isPrivacy = false;

    /**
     * Set once collection has run, so later initPersonalInformation calls return at once.
     */
    private boolean isPersonalInformation = false;

    /**
     * Static, so after the first init call in the process the one-time reads are skipped, even on
     * a new instance.
     */
    private static boolean isObtain = true;

    public static PhoneParameterUtils getInstance() {
        if (Instance == null) {
            Instance = new PhoneParameterUtils();
        }
        return Instance;
    }

    public String getSDK_VERSION() {
        return SDK_VERSION;
    }

    public String getIMEI() {
        if (IMEI == null) {
            return "";
        }
        return IMEI;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public String getOaid() {
        return oaid == null ? "" : oaid;
    }

    public String getVaid() {
        return vaid == null ? "" : vaid;
    }

    public String getAaid() {
        return aaid == null ? "" : aaid;
    }

    public String getUserAgent() {
        return userAgent == null ? "" : userAgent;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public String getVestId() {
        return vestId == null ? "0" : vestId;
    }

    public String getPlanId() {
        return planId == null ? "0" : planId;
    }

    public String getStatisticsAppId() {
        return statisticsAppId == null ? "0" : statisticsAppId;
    }

    public String getStatisticsAppName() {
        return statisticsAppName == null ? "0" : statisticsAppName;
    }

    public String getStatisticsSerialNumber() {
        return statisticsSerialNumber == null ? "0" : statisticsSerialNumber;
    }

    public String getTxAppId() {
        return txAppId == null ? "0" : txAppId;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public String getIMSI() {
        return IMSI == null ? "" : IMSI;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Keeps the first ten digits of the millisecond clock, which for a 13-digit value is whole
     * seconds, e.g. 1234567890123 gives "1234567890".
     */
    public String getUserLocalTime() {
        String time = String.valueOf(System.currentTimeMillis());
        return time.substring(0, 10);
    }

    public String getGameVersion() {
        return appVersionName;
    }

    public boolean isPrivacy() {
        return isPrivacy;
    }

    /**
     * The Activity is replaced on every call, but the ID, package and version reads happen only on
     * the first call.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (isObtain) {
            obtainOtherID(activity);
            obtainPackageName(activity);
            obtainVersionName(activity);
            isObtain = false;
        }
    }

    public void initPersonalInformation(String appID) {
        // Returns early once collection has run; without consent nothing is marked, so a later
        // call can retry after the user agrees.
        if (isPersonalInformation) {
            return;
        }
        isPrivacy = SdkPrefs.isPrivacyAgreed();
        if (isPrivacy) {
            isPersonalInformation = true;
            obtainAndroidId();
            obtainMac(activity);
            // IMEI is read only for this channel; otherwise IMEI and IMSI keep their empty
            // defaults.
            if (YYChannels.getInstance().isBrabeVelSDK()) {
                obtainIMEI(activity);
            }
            // OaidUtils is looked up by name, so if it is absent the exception is printed and
            // collection continues without OAID values.
            try {
                Class<?> oaidUtilsClass = Class.forName("com.brabevel.yysdk.utils.OaidUtils");
                Method method = oaidUtilsClass.getMethod("obtainOAId", String.class, Context.class);
                // The method is static, so the receiver is null. Its callback may run setXData,
                // which reads networkType, innerIp, wifiName and isMulator; those are filled only
                // by the three calls below, so a callback that arrives first sends their defaults.
                method.invoke(null, appID, context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            obtainUserAgent(activity);
            obtainIp();
            obtainIsMulator();
        }
    }

    private void obtainAndroidId() {
        // Read through Settings.System with the android_id key; a null or one-character value
        // falls back to randomId.
        androidId = Settings.System.getString(activity.getContentResolver(),
                "android_id");
        if (androidId == null || androidId.length() < 2) {
            androidId = randomId();
        }
    }

    private String randomId() {
        String rid = "r_";
        // A cached id longer than five characters is reused so the fallback stays stable;
        // otherwise a new one is built and saved, so the next call takes this branch.
        if (SdkPrefs.getCachedDeviceId().length() > 5) {
            rid = SdkPrefs.getCachedDeviceId();
        } else {
            // The double and the seconds string are concatenated after "r_", e.g. 4821.5 and
            // "1234567890" give "r_4821.51234567890".
            rid += Math.random() * 1000000 + getUserLocalTime();
            SdkPrefs.saveDeviceId(rid);
        }
        return rid;
    }

    public void obtainIp() {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info_mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo info_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Mobile data is checked first, so with both connected the type is 4G; with neither
            // connected, networkType and the address fields keep their previous values.
            if (info_mobile != null && info_mobile.isConnected()){
                //4g
                networkType = "4G";
                // May be null when no non-loopback IPv4 address exists; getIp turns that into "".
                ip = getLocalIpAddress();
                System.out.println("本地ip-----" + ip);
            } else if (info_wifi != null && info_wifi.isConnected()){
                networkType = "WIFI";
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                // On Wi-Fi the ip field is cleared, and the Wi-Fi address goes to innerIp instead,
                // along with the SSID.
                ip = "";
                innerIp = intToIp(ipAddress);
                wifiName = wifiInfo.getSSID();
                System.out.println("wifi_ip地址为------" + ip);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public static String intToIp(int i) {
        return (i & 0xff) + "." + ((i >> 8) & 0xff) + "." + ((i >> 16) & 0xff) + "." + ( i >> 24 & 0xff);
    }

    /**
     * Returns the first non-loopback IPv4 address across all interfaces in enumeration order, or
     * null if there is none or the listing fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
           LogUtil.e("getLocalIpAddressException: " + ex.toString());
        }
        return null;
    }

    public void obtainIsMulator() {
        // A device without any app able to handle a dial intent is treated as an emulator
        Intent dialIntent = new Intent();
        // The number only serves to form a dial URI that an installed dialer could resolve.
        dialIntent.setData(Uri.parse("tel:" + "123456"));
        dialIntent.setAction(Intent.ACTION_DIAL);
        boolean hasDialerApp = dialIntent.resolveActivity(activity.getPackageManager()) != null;

        String fingerprint = Build.FINGERPRINT;
        String model = Build.MODEL;

        // A single match marks the device as an emulator; the checks cover fingerprint, model,
        // serial, manufacturer, brand and device, product, operator name and the dialer result.
        boolean isEmulator = fingerprint.startsWith("generic")
                || fingerprint.toLowerCase().contains("vbox")
                || fingerprint.toLowerCase().contains("test-keys")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("android")
                || model.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkOperatorName().toLowerCase().equals("android")
                || !hasDialerApp;
        if (isEmulator) {
            isMulator = 1;
        } else {
            isMulator = 0;
        }
    }

    private void obtainIMEI(Activity activity) {
        // Reads at once when READ_PHONE_STATE is held; otherwise it asks for the permission and
        // reads only if it is granted.
        if (PermissionUtils.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            obtainIMEI();
        } else {
            PermissionUtils.requestPermission(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, "", new PermissionCallback() {
                @Override
                public void onPass() {
                    obtainIMEI();
                }

                @Override
                public void onFail() {
                    // A refusal clears the stored privacy agreement, while this object's isPrivacy
                    // and isPersonalInformation stay true.
                    SdkPrefs.setPrivacyAgreed(false);
                }
            });
        }
    }

    private void obtainIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // From Android Q on, getImei(0) is called through reflection and a reflective failure
        // leaves IMEI unchanged; IMSI is read only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                IMEI = (String) telephonyManager.getClass().getMethod("getImei", int.class).invoke(telephonyManager, 0);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }

        } else {
            IMEI = telephonyManager.getDeviceId();
            IMSI = telephonyManager.getSubscriberId();
        }
    }

    public void obtainMac(Activity activity) {
        // Without an Activity the fixed placeholder address is stored, which getDeviceId skips.
        if (activity == null) {
            this.mac = "02:00:00:00:00:00";
            return;
        }
        String mac = getMacByJavaAPI();
        // The WifiManager path is used only when the interface lookup gives null or an empty
        // string.
        if (TextUtils.isEmpty(mac)) {
            mac = getMacBySystemInterface(activity);
        }
        this.mac = mac;
    }

    private static String getMacByJavaAPI() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface netInterface = networkInterfaces.nextElement();
                // The first interface named wlan0 or eth0 decides the result; if it has no
                // hardware address, null is returned without checking later interfaces.
                if ("wlan0".equals(netInterface.getName()) || "eth0".equals(netInterface.getName())) {
                    byte[] addr = netInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two hex digits and a colon; the trailing colon is then
                        // removed and the text lowercased, e.g. bytes 0A 1B give "0a:1b".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    return mac.toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    private static String getMacBySystemInterface(Context context) {
        try {
            if (context == null) {
                return "";
            }
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // The Context is cast to Activity for the permission check; without ACCESS_WIFI_STATE,
            // or on any Throwable, an empty string is returned.
            boolean hasPermission = PermissionUtils.hasPermission((Activity) context, Manifest.permission.ACCESS_WIFI_STATE);
            if (hasPermission) {
                //有权限
                WifiInfo info = wifi.getConnectionInfo();
                return (info != null ? info.getMacAddress() : "");
            } else {
                return "";
            }
        } catch (Throwable th) {
        }
        return "";
    }

    private void obtainPackageName(Activity activity) {
        this.packageName = activity.getPackageName();
    }


    private void obtainUserAgent(final Activity activity) {
        // A WebView has to be created on the UI thread, so userAgent is set inside the runnable
        // and can still be empty if it is read before the runnable executes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(activity);
                WebSettings settings = webView.getSettings();
                userAgent = settings.getUserAgentString();
            }
        });
    }

    private void obtainVersionName(Activity activity) {
        PackageManager manager = activity.getPackageManager();
        PackageInfo info;
        try {
            // If the package is not found, version and app name keep their previous values.
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            appVersionName = info.versionName;
            appName = activity.getPackageManager()
                    .getApplicationLabel(activity.getApplicationInfo()) + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads IMEI with no permission check, so it relies on READ_PHONE_STATE already being granted.
     */
    public void onHasPermission() {
        obtainIMEI();
    }

    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

    }

    public void onUserHasAlreadyTurnedDown(String... permission) {

    }

    public String getDeviceId() {
        String deviceId;
        // Takes the first source longer than five characters, in this order: cached id, IMEI, MAC
        // other than the placeholder, OAID, android id, then randomId; e.g. with no cache, an
        // empty IMEI and a real MAC, the MAC is returned.
        if (SdkPrefs.getCachedDeviceId().length() > 5) {
            deviceId = SdkPrefs.getCachedDeviceId();
        } else if (IMEI != null && IMEI.length() > 5) {
            deviceId = IMEI;
        } else if (mac != null && mac.length() > 5 && !"02:00:00:00:00:00".equals(mac)) {
            deviceId = mac;
        } else if (oaid != null && oaid.length() > 5) {
            deviceId = oaid;
        } else if (androidId != null && androidId.length() > 5) {
            deviceId = androidId;
        } else {
            // randomId saves its result, so later calls return it through the first branch.
            deviceId = randomId();
        }
        return deviceId;
    }
    public void obtainOtherID(final Context context) {
        // Stored here because initPersonalInformation passes this Context to the OAID lookup.
        this.context = context;
        String other_string = AssetUtils.readFileFromAssets(context, "otherconfig.json");
        try {
            final JSONObject other = new JSONObject(other_string);
            // getString throws on a missing key, so the fields read before that key are updated
            // and the rest keep their earlier values.
            vestId = other.getString("vId");
            planId = other.getString("pId");
            statisticsAppId = other.getString("statisticsAppId");
            statisticsAppName = other.getString("statisticsAppName");
            statisticsSerialNumber = other.getString("statisticsSerialNumber");
            txAppId = other.getString("txAppId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOaid(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        // Each OAID result rebuilds the whole snapshot, so setXData needs the Activity stored by
        // init.
        setXData();
    }

    public void setXData() {
        //时区
        TimeZone timeZone = TimeZone.getDefault();
        // Combines the short display name and the id of the default time zone into one label.
        String m_szTime = "TimeZone   "
                + timeZone.getDisplayName(false, TimeZone.SHORT)
                + " Timezon id :: " + timeZone.getID();
        //电量
        BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        //亮度
        ContentResolver contentResolver = activity.getContentResolver();
        // -1 is sent when the brightness setting cannot be read.
        int mBrightness = -1;
        try {
            mBrightness = android.provider.Settings.System.getInt(contentResolver,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.e("亮度获取失败");
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        //宽
        int width = point.x;
        //高
        int height = point.y;
        // The arguments are positional, with Build.MODEL passed three times and the first
        // supported ABI once, so their order must match the parameters of setData.
        XDataBean.getInstance().setData(
                GameConfig.gameId,
                getDeviceId(),
                getIMEI(),
                getIMSI(),
                getOaid(),
                getVaid(),
                getAaid(),
                getMac(),
                Build.BRAND,
                Build.MODEL,
                Build.SUPPORTED_ABIS[0],
                androidId,
                Build.MODEL,
                Build.VERSION.RELEASE,
                SDK_VERSION,
                gameVersion,
                getPackageName(),
                networkType,
                m_szTime,
                battery,
                innerIp,
                mBrightness,
                height,
                width,
                getUserAgent(),
                wifiName,
                isMulator,
                Build.MODEL,
                getVestId(),
                getPlanId()
        );
    }
}
