/*
 * Holds process-wide settings and device identity in static fields. The font size choice is backed
 * by the "jc_configs" preferences. init fills the IP, MAC and Android ID and a combined
 * device-address string; until it runs, those fields stay null. Version and app-type strings come
 * from app resources, and isNewerVersion compares a given version with the displayed one.
 */
package com.lanvavio.kingccc.common.hq;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.lanvavio.common.android.base.Res;
import com.lanvavio.common.android.base.data.SharedPreferenceUtils;
import com.lanvavio.common.android.base.log.BaseLogger;
import com.lanvavio.common.util.lang.StringUtils;
import com.lanvavio.kingccc.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

public class SysConfigs {
	
	private static final String TAG = SysConfigs.class.getSimpleName();

	/**
	 * 数据库配置表(应用配置文件)
	 */
	public static String DB_CONFIG_NAME = "jc_configs";

	public static String KEY_LOGINSERVER_NAME = "key_loginserver_name";
	public static String KEY_LOGINSERVER_ADDRESS = "key_loginserver_address";
	public static int currentLoginServerIdx = 0; //当前使用的登录服务器索引

	//当前设备的MAC地址
	public static String MAC;
	//当前设备的唯一id
	public static String ANDROID_ID;
	public static String IP;
	public static String DEVICE_ADDRESS;
	/**
	 * 数据库中定义的字号大小key
	 */
	public static final String KEY_FONT_SIZE = "key_font_size";
	
	/**
	 * Cache of the font size. Null or empty makes the next getCurrentFontSize read preferences
	 * again, falling back to "normalfont".
	 */
	private static String CURRENT_FONT_SIZE = null;
	
	/**
	 * 上一次刷新的key
	 */
	private static final String REFRESH_TIME = "refresh_time";
	
	/**
	 * 系统最基础条件初始化
	 */
	public static final void init(Context context) {

		initDeviceInfo(context);
	}


	public static boolean isSupportCustomFont() {
		return Res.getBoolean(R.bool.kconfigs_hasCustomFont);
	}
	
	/**
	 * 得到当前客户定义的字号
	 */
	public static String getCurrentFontSize() {
		if(StringUtils.isEmpty(CURRENT_FONT_SIZE)){
			CURRENT_FONT_SIZE = SharedPreferenceUtils.getPreference(
					DB_CONFIG_NAME,
					KEY_FONT_SIZE, "normalfont");
		}
		return CURRENT_FONT_SIZE;
	}

	/**
	 * 当前是否处于大字号
	 */
	public static boolean isDisplayBigFont() {
		// Only the exact value "bigfont" counts as big; any other value, including the
		// "normalfont" default, is normal size.
		return !StringUtils.isEmpty(getCurrentFontSize()) && (getCurrentFontSize().equals("bigfont"));

	}

	/**
	 * 设置当前字号
	 */
	public static void setFontSize(String fontSize) {
		// Both the cache and the stored preference are updated, so getCurrentFontSize sees the
		// choice at once and it survives a restart.
		CURRENT_FONT_SIZE = fontSize;
		SharedPreferenceUtils.setPreference(DB_CONFIG_NAME,
				KEY_FONT_SIZE, CURRENT_FONT_SIZE);
	}
	
	/**
	 * Returns the current time; the Calendar round trip leaves the instant unchanged.
	 */
	public static Date getFixedDate(){
		Calendar c = Calendar.getInstance();
		Date date=new Date();
		c.setTime(date);
		return c.getTime();
	}

	/**
	 * Fills IP and MAC, then ANDROID_ID, and only then builds DEVICE_ADDRESS, which joins all
	 * three.
	 */
	public static void initDeviceInfo(Context context) {
		WifiManager wifi;
		try {
			wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();

			// With no connection info, both fields become empty strings. If the Wi-Fi lookup
			// throws, they keep their earlier values (null on first run), and the Android ID is
			// still read.
			if (info != null) {
				IP = getNetworkIP(context);
				MAC = info.getMacAddress();
			} else {
				IP = "";
				MAC = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		setDeviceAddress();
	}

    /**
     * On a Wi-Fi network the address comes from the Wi-Fi info. On any other active network it is
     * the first non-loopback interface address. With no active network the result is null.
     */
    private static String getNetworkIP(Context context) {
        String ipAddress=null;
        ConnectivityManager netConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = netConnectivityManager.getActiveNetworkInfo();
        if(networkInfo!=null){
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wm.getConnectionInfo();
                ipAddress=intToIp(wifiInfo.getIpAddress());
            } else{
                try {
                    // Interfaces and addresses are taken in the order the system reports them, and
                    // the first one that is not loopback is returned, whether IPv4 or IPv6.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() ) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    BaseLogger.getLogger().e("WifiPreference IpAddress", ex.toString());
                }
            }
        }

        return ipAddress;
    }

	private static String intToIp(int ipAddress) {
		String ipv4 = null;
		try {
			ipv4 = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
					(ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
			ipv4 = InetAddress.getByName(ipv4).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			ipv4 = null;
		}
		return ipv4;
	}

    /**
     * Same interface scan as the non-Wi-Fi branch of getNetworkIP, without checking the active
     * network. Returns null when only loopback addresses exist or the scan fails.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() ) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            BaseLogger.getLogger().e("WifiPreference IpAddress", ex.toString());
        }
        return null;
	}

	public static void setDeviceAddress() {
		DEVICE_ADDRESS =getClientDisplayVersion() + "," + MAC + "," + ANDROID_ID + "," + IP;
		BaseLogger.getLogger().d("Trade", String.format("设置留痕:%s", DEVICE_ADDRESS));
	}

	public static String getDeviceAddress() {
		BaseLogger.getLogger().d("Trade", String.format("读取留痕:%s", DEVICE_ADDRESS));
		return DEVICE_ADDRESS;
	}

	/**
	 * 第一次进入是否显示帮助界面
	 */
	public static boolean isDisplayHelpOnFirst() {
		// 是否有软件帮助
		return true;
	}

	/**
	 * 当前客户端版本号
	 */
	public static String getClientVersion() {
		return Res.getString(R.string.config_version);
	}
	
	public static String getClientDisplayVersion() {
		//
		// 显示在界面上的版本，不代表实际的版本号
		//
		return Res.getString(R.string.about_txt_version);
	}

	/**
	 * Whether version is newer than the displayed client version, compared number by number
	 * ("1.0.10" is newer than "1.0.9"; a missing number counts as 0). A part that is not a number
	 * throws NumberFormatException.
	 */
	public static boolean isNewerVersion(String version) {
		String[] news = version.split("\\."), olds = getClientDisplayVersion().split("\\.");
		// Example: "2.1" against "2.0.5" finds the first parts equal at 2, then 1 beats 0, so it
		// returns true at the second part.
		for (int i = 0; i < Math.max(news.length, olds.length); i++) {
			int diff = Integer.compare(i < news.length ? Integer.parseInt(news[i]) : 0,
					i < olds.length ? Integer.parseInt(olds[i]) : 0);
			if (diff != 0) {
				return diff > 0;
			}
		}
		// All parts equal, as with "1.0" against "1.0.0", means not newer.
		return false;
	}
	
	/**
	 * 得到客户端的软件类型
	 */
	public static String getClientSoftType(){
		return Res.getString(R.string.config_apptype);
	}


}
