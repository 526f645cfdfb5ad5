/*
 * Static helpers for an Android app. They read package metadata (debuggable flag, version name and
 * code), build feedback and device-identifier strings, parse URI query parameters, throttle
 * repeated clicks, and do small formatting and resource lookups. The methods are independent of
 * one another. getAppInfo builds on getVersionName, and getFeedbackInfo and getDeviceUniqueId
 * combine PackageManager or Build data with NetworkUtil and StringUtils results. The only shared
 * state is lastClickTime, plus a SimpleDateFormat and a TypedValue that are each used only inside
 * a synchronized block on themselves.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;

import com.belneren.mexue.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class AppUtil {

	/**
	 * Time in ms of the last click accepted by isFastDoubleClick; it starts at 0, so the first
	 * call is always accepted.
	 */
	private static long lastClickTime;
	/**
	 * Returns whether the named package has FLAG_DEBUGGABLE set; any lookup failure, such as a
	 * package that is not installed, yields false.
	 */
	public static boolean isPackageDebuggable(Context ctx, String pkgName) {
		boolean debuggable = false;
		try {
			PackageInfo pkginfo = ctx.getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_ACTIVITIES);
			if (pkginfo != null) {
				ApplicationInfo appinfo = pkginfo.applicationInfo;
				// The flag is one bit of applicationInfo.flags, so the masked value is non-zero
				// only when that bit is set.
				debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
			}
		} catch (Exception e) {
			debuggable = false;
			e.printStackTrace();
		}
		return debuggable;
	}

	/**
	 * 获取当前应用的相关信息(版本号，手机类型,系统版本号)
	 * @param context
	 */
	public static String getFeedbackInfo(Context context) {
		// The version part is skipped entirely if the package lookup fails, network info is
		// appended only when non-empty, and the network type always ends the string.
		StringBuilder sb = new StringBuilder();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			sb.append(context.getString(R.string.feedback_version));
			sb.append(info.versionName);
			sb.append(",");
			sb.append(info.versionCode);
			sb.append(",");
		} catch (Exception e) {
		}
		sb.append(context.getString(R.string.feedback_type));
		sb.append(Build.MODEL);
		sb.append(",");
		sb.append(context.getString(R.string.feedback_system));
		sb.append(Build.VERSION.RELEASE);
		sb.append(",");
		String info = NetworkUtil.getNetworkInfo(context);
		if(!TextUtils.isEmpty(info)){
			sb.append(info);
			sb.append(",");
		}
		sb.append(NetworkUtil.getNetworkType(context));
		return sb.toString();
	}

	/*
	 * 防多次点击
	 */
	public synchronized static boolean isFastDoubleClick() {
		// A click counts as fast when it comes within 500 ms of the last accepted one, and fast
		// clicks do not move lastClickTime. Example: clicks at 1000, 1300 and 1600 ms; 1300 is
		// fast (300 < 500), 1600 is accepted (600). A zero or negative difference also counts as
		// accepted.
		long time = System.currentTimeMillis();
		if ( time - lastClickTime < 500 &&(time -lastClickTime >0)) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Sets only FLAG_HARDWARE_ACCELERATED on the activity's window, and only when SDK_INT is above
	 * 11; no other window flags change.
	 */
	@SuppressLint("InlinedApi")
	public static void setLayoutFullscreen(Activity activity){
		if(Build.VERSION.SDK_INT>11){
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}
	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 *
	 * @param tr an exception to log
	 */
	public static String getStackTraceString(Throwable tr) {
		// A null throwable gives an empty string instead of an exception.
		if (tr == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		StackTraceElement[] element = tr.getStackTrace();
		if (element != null) {
			for (int i = 0; i < element.length; i++) {
				if (element[i] != null) {
					// Each frame adds class name, file name, line number and method name with no
					// separators, and frames run together; null frames are skipped, and the
					// message and cause are not included.
					sb.append(element[i].getClassName()).append(
							element[i].getFileName());
					sb.append(element[i].getLineNumber());
					sb.append(element[i].getMethodName());
				}
			}
		}
		return sb.toString();
	}
	/**
	 * Shared by all callers; getCurrentTime formats inside a synchronized block on this object,
	 * since SimpleDateFormat is not thread-safe.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
	/**
	 * Returns the first value of key in the encoded query by walking its '&'-separated parts by
	 * hand. It returns null for opaque URIs or when there is no query, and throws for a null key.
	 */
	public static String getQueryParameter(Uri uri,String key) {
		if (uri.isOpaque()) {
			return null;
		}

		if (key == null) {
			throw new NullPointerException("key");
		}

		String query = uri.getEncodedQuery();
		if (query == null) {
			return null;
		}

		// The key is encoded so it can be compared directly against the raw encoded query text.
		String encodedKey = Uri.encode(key, null);
		int queryLength = query.length();
		int start = 0;
		while (true) {
			// 38 and 61 are the char codes of '&' and '='; the current part ends at the next '&'
			// or at the end of the query.
			int nextAmpersandIndex = query.indexOf(38, start);
			int partEnd;
			if(nextAmpersandIndex != -1) {
				partEnd = nextAmpersandIndex;
			} else {
				partEnd = queryLength;
			}

			int nextEqualsIndex = query.indexOf(61, start);
			// An '=' past partEnd belongs to a later part, so this part has a name but no value.
			if(nextEqualsIndex > partEnd || nextEqualsIndex == -1) {
				nextEqualsIndex = partEnd;
			}

			// Example: query "a=1&b=x+y" with key "b". The first part's name "a" fails; start
			// moves to 4, '=' is at 5, 5-4 equals the key length, so the value is substring(6,9) =
			// "x+y", returned as "x y".
			if(nextEqualsIndex - start == encodedKey.length() && query.regionMatches(start, encodedKey, 0, encodedKey.length())) {
				if(nextEqualsIndex == partEnd) {
					return "";
				} else {
					// '+' is rewritten to %20 before decoding so it comes back as a space.
					return Uri.decode(query.substring(nextEqualsIndex + 1, partEnd).replace("+", "%20"));
				}
			}

			if(nextAmpersandIndex == -1) {
				// When no part matched, the platform's Uri.getQueryParameter decides the result.
				return uri.getQueryParameter(key);
			}
			start = nextAmpersandIndex + 1;
		}
	}

	/**
	 * Package name, version name and version code separated by spaces; any failure gives an empty
	 * string.
	 */
	public static String getAppInfo(Context context){
		try {
			String pkName = context.getPackageName();
			String versionName = getVersionName(context);
			int versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			return pkName +"   " +versionName +"  " +versionCode;
		} catch (Exception e) {
		}
		return "";
	}


	/**
	 * Returns the md5 of the concatenated telephony ID, Wi-Fi MAC, brand, model and a one-digit
	 * device value, with null pieces treated as empty.
	 */
	public static String getDeviceUniqueId(Context context) {
		Context mContext = context.getApplicationContext();
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = tm.getDeviceId();
		WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		String macAddr = null;
		if (wifiInfo != null) {
			macAddr = wifiInfo.getMacAddress();
		}

		StringBuilder devIDSB = new StringBuilder();
		// Only the last digit of the device name's length is used, so a 7-character name gives
		// "7"; an empty name gives "".
		String deviceMod = TextUtils.isEmpty(android.os.Build.DEVICE) ? "" : Integer.toString(android.os.Build.DEVICE.length() % 10);
		String brand = android.os.Build.BRAND;
		String model = android.os.Build.MODEL;
		// With neither telephony ID nor MAC, a random dash-free UUID stored in the "machineInfo"
		// preferences stands in for both, so later calls reuse it.
		if (TextUtils.isEmpty(deviceID) && TextUtils.isEmpty(macAddr)) {
			SharedPreferences prefs = mContext.getSharedPreferences("machineInfo", Context.MODE_PRIVATE);
			String uuid = prefs.getString("uuid", "");
			if (TextUtils.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString().replaceAll("-", "");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("uuid", uuid);
				// commit writes synchronously, so the stored uuid is in place before the method
				// returns.
				editor.commit();
			}
			devIDSB.append(StringUtils.nullToEmpty(uuid));
			devIDSB.append(StringUtils.nullToEmpty(brand));
			devIDSB.append(StringUtils.nullToEmpty(model));
			devIDSB.append(StringUtils.nullToEmpty(deviceMod));
		} else {
			devIDSB.append(StringUtils.nullToEmpty(deviceID));
			devIDSB.append(StringUtils.nullToEmpty(macAddr));
			devIDSB.append(StringUtils.nullToEmpty(brand));
			devIDSB.append(StringUtils.nullToEmpty(model));
			devIDSB.append(StringUtils.nullToEmpty(deviceMod));
		}
		return StringUtils.md5(devIDSB.toString());
	}
	/**
	 * Builds "35" followed by 13 digits, each the length mod 10 of a Build field. It then forms a
	 * UUID whose high bits are that string's hashCode and whose low bits are the serial's
	 * hashCode.
	 */
	public static String getDeviceId2(){
		String deviceId = "35"
                + Build.BOARD.length()%10
                + Build.BRAND.length()%10
                + Build.CPU_ABI.length()%10
                + Build.DEVICE.length()%10
                + Build.DISPLAY.length()%10
                + Build.HOST.length()%10
                + Build.ID.length()%10
                + Build.MANUFACTURER.length()%10
                + Build.MODEL.length()%10
                + Build.PRODUCT.length()%10
                + Build.TAGS.length()%10
                + Build.TYPE.length()%10
                + Build.USER.length()%10;
        try {
			// SERIAL is read by reflection; if that lookup or toString throws, the hash of the
			// literal "serial" is used, so the result depends only on the Build fields.
			String serial = Build.class.getField("SERIAL").get(null).toString();
			return new UUID(deviceId.hashCode(),serial.hashCode()).toString();
		} catch (Exception e) {
			return new UUID(deviceId.hashCode(),"serial".hashCode()).toString();
		}
	}
	/**
	 * Returns this app's versionName, or "" when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";

		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * Returns this app's versionCode, or 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		int versionCode = 0;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Width in pixels from the resources' current display metrics.
	 */
	public static int getScreenWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getCurrentTime(){
		synchronized (dateFormat){
			return dateFormat.format(new Date());
		}
	}

	/**
	 * True only for a non-empty string made solely of '0' to '9' (char codes 48 to 57); signs,
	 * decimal points and spaces all fail.
	 */
	public static boolean isNumeric(String str){
		if(str == null || str.length() == 0){
			return false;
		}
		for (int i = str.length();--i>=0;){
			int chr=str.charAt(i);
			if(chr<48 || chr>57 ){
				return false;
			}
		}
		return true;
	}
	/**
	 * Single TypedValue reused by getResourceFloat; the synchronized block keeps concurrent calls
	 * from overwriting it mid-read.
	 */
	private static TypedValue typedValue = new TypedValue();
	/**
	 * Resolves the resource (following references), converts its packed complex data to a float,
	 * and truncates toward zero, so 12.7 becomes 12.
	 */
	public static int getResourceFloat(Context context,int id){
		synchronized (typedValue){
			TypedValue value = typedValue;
			context.getResources().getValue(id,value,true);
			float result = TypedValue.complexToFloat(value.data);
			return (int) result;
		}
	}
}
