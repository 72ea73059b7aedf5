/*
 * Keeps analytics and cache records in private SharedPreferences files, one file per record kind,
 * and starts background loaders over them. A list file holds an int counter under Status_size plus
 * one key per field named field_N, with N running from 1 to that counter. Each save appends at N =
 * counter + 1, and each clear removes keys 1 through counter. Saves drop a record whose time key
 * already appears in the file or whose main id is empty. The field names a save writes and its
 * clear removes must match. The class also reads device, channel and foreground state and starts
 * praise requests.
 */
package com.rallarix.mymall.analytics;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.rallarix.mymall.common.ApiClient;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.custom.InstallationId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Nearly every method is static; an instance is needed only so queryPraise and addPraise can hand
 * it to their tasks.
 */
public class HistoryStore {
    
    

    /**
     * A new SimpleDateFormat is built per call, so the worker threads started here never share
     * that non-thread-safe class. Times have one-second resolution.
     */
    public static String currentTime() {
	SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
		Locale.getDefault());
	return simpleTime.format(new Date());
    }

    /**
     * Keeps a single value per file under the key result, replacing any earlier one. commit writes
     * synchronously on the calling thread.
     */
    public static void saveResult(Context context, String filename,
	    String result) {
	SharedPreferences perferences = context.getSharedPreferences(filename,
		Context.MODE_PRIVATE);
	Editor editor = perferences.edit();
	editor.putString("result", result);
	editor.commit();
    }

    public static void saveResultForId(Context context, String filename,
	    String result, String id) {
	SharedPreferences perferences = context.getSharedPreferences(filename,
		Context.MODE_PRIVATE);
	int count = perferences.getInt("Status_size", 0);
	boolean f = false;
	// The keys are 1-based although i starts at 0. Every slot whose id matches gets its result_N
	// rewritten, each with its own commit, and f records that at least one matched.
	for (int i = 0; i < count; i++) {
	    String mid = perferences.getString("id_" + (i + 1), "");
	    if (mid.equals(id)) {
		f = true;
		Editor editor = perferences.edit();
		editor.putString("result_" + (i + 1), result);
		editor.commit();
	    }
	}
	// Example: with Status_size 2 and no match, a new id writes id_3 and result_3 and raises
	// Status_size to 3. An empty id is never appended.
	if (!id.isEmpty() && !f) {
	    Editor editor = perferences.edit();
	    editor.putInt("Status_size", count + 1);
	    editor.putString("id_" + (count + 1), id);
	    editor.putString("result_" + (count + 1), result);
	    editor.commit();
	}
    }

    /**
     * The cache writers the list screens call: the same single-result and per-id slots as
     * saveResult and saveResultForId.
     */
    public static void saveCache(Context context, String filename, String result) {
	saveResult(context, filename, result);
    }

    public static void saveListCache(Context context, String filename,
	    String result, String id) {
	saveResultForId(context, filename, result, id);
    }

    /**
     * Returns an empty string when saveResult was never called for this file, so a blank result
     * looks the same as a missing one.
     */
    public static String readResult(Context context, String filename) {
	SharedPreferences perferences = context.getSharedPreferences(filename,
		Context.MODE_PRIVATE);
	return perferences.getString("result", "");
    }

    /**
     * Hands the file name, list, what code and handler to a PreferenceRecordsLoader on a new
     * thread and returns at once.
     */
    public static void startListTask(Context context, String filename,
	    Handler handler, List<Map<String, Object>> list, int what) {
	PreferenceRecordsLoader task = new PreferenceRecordsLoader(context,
		filename, list, what, handler);
	new Thread(task).start();
    }

    /**
     * Array counterpart of startListTask, starting a PreferenceListReadTask on its own thread.
     */
    public static void startArrayTask(Context context, String filename,
	    Handler handler, String[] array, int what) {
	PreferenceListReadTask task = new PreferenceListReadTask(context,
		filename, array, what, handler);
	new Thread(task).start();
    }

    /**
     * 清空登录历史
     */
    public static void clearLoginHistory(Context context) {
	SharedPreferences preferences = context.getSharedPreferences(
		"LoginHistory", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	Editor editor = preferences.edit();
	editor.remove("Status_size");
	int i;
	// Removes exactly the five fields saveLoginRecord writes for each slot; a field added there
	// must also be removed here, or it outlives the clear.
	for (i = 1; i <= size; i++) {
	    editor.remove("imei_" + i);
	    editor.remove("atcId_" + i);
	    editor.remove("inTime_" + i);
	    editor.remove("outTime_" + i);
	    editor.remove("userToken_" + i);
	    editor.commit();
	}

    }

    /**
     * 在新线程中处理登录历史记录
     */
    public static void uploadLoginHistory(Context context, Handler handler,
	    List<Map<String, Object>> list) {
	// The list and handler go straight to LoginHistoryLoader on a new thread; nothing is read on
	// the calling thread.
	LoginHistoryLoader task = new LoginHistoryLoader(context, list, handler);
	new Thread(task).start();
    }

    /**
     * 存储登录历史，退出时间已存在时不重复存储
     */
    public static void saveLoginRecord(Context context, String imei,
	    String atcId, String inTime, String outTime, String userToken) {
	SharedPreferences preferences = context.getSharedPreferences(
		"LoginHistory", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	// Every stored outTime is checked before anything else, so a record whose outTime equals any
	// earlier one is dropped even if its other fields differ. Only after that is an empty atcId
	// rejected.
	for (int i = 1; i <= size; i++) {
	    String o = preferences.getString("outTime_" + i, "");
	    if (o.equals(outTime)) {
		return;
	    }
	}
	if (atcId.isEmpty())
	    return;
	Editor editor = preferences.edit();
	// Example: with Status_size 3, the new record goes to imei_4 through userToken_4 and
	// Status_size becomes 4, all in one commit.
	editor.putInt("Status_size", size + 1);
	editor.putString("imei_" + (size + 1), imei);
	editor.putString("atcId_" + (size + 1), atcId);
	editor.putString("inTime_" + (size + 1), inTime);
	editor.putString("outTime_" + (size + 1), outTime);
	editor.putString("userToken_" + (size + 1), userToken);
	editor.commit();
    }

    /**
     * 清空商城点击记录
     */
    public static void clearMallHits(Context context) {
	SharedPreferences preferences = context.getSharedPreferences(
		"MallHits", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	Editor editor = preferences.edit();
	editor.remove("Status_size");
	int i;
	// Same five-field layout as the login records, with mallName_N in place of atcId_N.
	for (i = 1; i <= size; i++) {
	    editor.remove("imei_" + i);
	    editor.remove("mallName_" + i);
	    editor.remove("inTime_" + i);
	    editor.remove("outTime_" + i);
	    editor.remove("userToken_" + i);
	    editor.commit();
	}
    }

    /**
     * 在新线程中处理商城点击记录
     */
    public static void uploadMallHits(Context context, Handler handler,
	    List<Map<String, Object>> list) {
	// Starts MallHitsLoader on a new thread with the caller's list and handler and returns at
	// once.
	MallHitsLoader task = new MallHitsLoader(context, list, handler);
	new Thread(task).start();
    }

    /**
     * 清空 Inspirations 记录
     */
    public static void clearInspirations(Context context) {
	SharedPreferences preferences = context.getSharedPreferences(
		"Inspirations", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	Editor editor = preferences.edit();
	editor.remove("Status_size");
	int i;
	// Six fields per slot, matching saveInspiration, including fromType_N.
	for (i = 1; i <= size; i++) {
	    editor.remove("imei_" + i);
	    editor.remove("inspirationId_" + i);
	    editor.remove("fromType_" + i);
	    editor.remove("inTime_" + i);
	    editor.remove("outTime_" + i);
	    editor.remove("userToken_" + i);
	    editor.commit();
	}
    }

    /**
     * 在新线程中处理 Inspirations 记录
     */
    public static void uploadInspirations(Context context, Handler handler,
	    List<Map<String, Object>> list) {
	// Starts InspirationsLoader on a new thread with the caller's list and handler and returns at
	// once.
	InspirationsLoader task = new InspirationsLoader(context, list, handler);
	new Thread(task).start();
    }

    /**
     * 存储 Inspirations 记录，退出时间已存在时不重复存储
     */
    public static void saveInspiration(Context context, String imei,
	    String inspirationId, String fromType, String inTime, String outTime,
	    String userToken) {
	SharedPreferences preferences = context.getSharedPreferences(
		"Inspirations", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	// Dedupes on outTime like the login and browse records, then rejects an empty inspirationId.
	for (int i = 1; i <= size; i++) {
	    String o = preferences.getString("outTime_" + i, "");
	    if (o.equals(outTime)) {
		return;
	    }
	}
	if (inspirationId.isEmpty())
	    return;
	Editor editor = preferences.edit();
	// One commit writes the counter and all six fields together, so Status_size is never saved
	// apart from its slot.
	editor.putInt("Status_size", size + 1);
	editor.putString("imei_" + (size + 1), imei);
	editor.putString("inspirationId_" + (size + 1), inspirationId);
	editor.putString("fromType_" + (size + 1), fromType);
	editor.putString("inTime_" + (size + 1), inTime);
	editor.putString("outTime_" + (size + 1), outTime);
	editor.putString("userToken_" + (size + 1), userToken);
	editor.commit();
    }

    /**
     * 清空浏览历史
     */
    public static void clearBrowseHistory(Context context) {
	SharedPreferences preferences = context.getSharedPreferences(
		"BrowseHistory", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	Editor editor = preferences.edit();
	editor.remove("Status_size");
	int i;
	// Seven fields per slot, the same keys saveBrowseRecord writes.
	for (i = 1; i <= size; i++) {
	    editor.remove("imei_" + i);
	    editor.remove("atcId_" + i);
	    editor.remove("contentId_" + i);
	    editor.remove("type_" + i);
	    editor.remove("inTime_" + i);
	    editor.remove("outTime_" + i);
	    editor.remove("userToken_" + i);
	    editor.commit();
	}
    }

    /**
     * 在新线程中处理浏览历史记录
     */
    public static void uploadBrowseHistory(Context context, Handler handler,
	    List<Map<String, Object>> list) {
	// Starts BrowseHistoryLoader on a new thread with the caller's list and handler and returns at
	// once.
	BrowseHistoryLoader task = new BrowseHistoryLoader(context, list,
		handler);
	new Thread(task).start();
    }

    /**
     * 存储浏览历史，退出时间已存在时不重复存储
     */
    public static void saveBrowseRecord(Context context, String imei,
	    String atcId, String contentId, String type, String inTime,
	    String outTime, String userToken) {
	SharedPreferences preferences = context.getSharedPreferences(
		"BrowseHistory", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	// Only atcId must be non-empty; contentId and type are stored as given, even when empty.
	for (int i = 1; i <= size; i++) {
	    String o = preferences.getString("outTime_" + i, "");
	    if (o.equals(outTime)) {
		return;
	    }
	}
	if (atcId.isEmpty())
	    return;
	Editor editor = preferences.edit();
	editor.putInt("Status_size", size + 1);
	editor.putString("imei_" + (size + 1), imei);
	editor.putString("atcId_" + (size + 1), atcId);
	editor.putString("contentId_" + (size + 1), contentId);
	editor.putString("type_" + (size + 1), type);
	editor.putString("inTime_" + (size + 1), inTime);
	editor.putString("outTime_" + (size + 1), outTime);
	editor.putString("userToken_" + (size + 1), userToken);
	editor.commit();
    }

    /**
     * 存储商城点击记录，离开时间已存在时不重复存储
     */
    public static void saveMallHit(Context context, String imei,
	    String mallName, String inTime, String outTime, String userToken) {
	SharedPreferences preferences = context.getSharedPreferences(
		"MallHits", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	// Same order as saveLoginRecord: the outTime scan runs before the empty mallName check.
	for (int i = 1; i <= size; i++) {
	    String o = preferences.getString("outTime_" + i, "");
	    if (o.equals(outTime)) {
		return;
	    }
	}
	if (mallName.isEmpty())
	    return;
	Editor editor = preferences.edit();
	editor.putInt("Status_size", size + 1);
	editor.putString("imei_" + (size + 1), imei);
	editor.putString("mallName_" + (size + 1), mallName);
	editor.putString("inTime_" + (size + 1), inTime);
	editor.putString("outTime_" + (size + 1), outTime);
	editor.putString("userToken_" + (size + 1), userToken);
	editor.commit();
    }

    /**
     * 存储网页跳转记录，进入时间已存在时不重复存储
     */
    public static void saveWebRedirect(Context context, String imei,
	    String productId, String inTime, String platform, String userToken) {
	SharedPreferences preferences = context.getSharedPreferences(
		"WebRedirects", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	// These records keep no outTime, so the scan dedupes on inTime. This save also tolerates a
	// null productId, not only an empty one.
	for (int i = 1; i <= size; i++) {
	    String o = preferences.getString("inTime_" + i, "");
	    if (o.equals(inTime)) {
		return;
	    }
	}
	if (productId == null || productId.isEmpty())
	    return;
	Editor editor = preferences.edit();
	editor.putInt("Status_size", size + 1);
	editor.putString("imei_" + (size + 1), imei);
	editor.putString("productId_" + (size + 1), productId);
	editor.putString("inTime_" + (size + 1), inTime);
	// The key is spelled platForm_N here and in clearWebRedirects, unlike platform_N in the order
	// records; both places must use the same spelling.
	editor.putString("platForm_" + (size + 1), platform);
	editor.putString("userToken_" + (size + 1), userToken);
	editor.commit();
    }

    /**
     * 清空订单状态
     */
    public static void clearOrderStatus(Context context) {
	SharedPreferences preferences = context.getSharedPreferences(
		"OrderStatus", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	Editor editor = preferences.edit();
	editor.remove("Status_size");
	int i;
	// Eight fields per slot, the same keys saveOrderStatus writes.
	for (i = 1; i <= size; i++) {
	    editor.remove("imei_" + i);
	    editor.remove("inspirationId_" + i);
	    editor.remove("productId_" + i);
	    editor.remove("platform_" + i);
	    editor.remove("price_" + i);
	    editor.remove("status_" + i);
	    editor.remove("orderDate_" + i);
	    editor.remove("userToken_" + i);
	    editor.commit();
	}

    }

    /**
     * 在新线程中处理订单状态
     */
    public static void uploadOrderStatus(Context context, Handler handler,
	    List<Map<String, Object>> list) {
	// Starts OrderStatusLoader on a new thread with the caller's list and handler and returns at
	// once.
	OrderStatusLoader task = new OrderStatusLoader(context, list, handler);
	new Thread(task).start();
    }

    /**
     * 存储订单状态，订单日期已存在时不重复存储
     */
    public static void saveOrderStatus(Context context, String imei,
	    String inpirationId, String productId, String platform,
	    String price, String status, String orderDate, String userToken) {
	SharedPreferences preferences = context.getSharedPreferences(
		"OrderStatus", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	// Orders are deduped on orderDate, so of two orders sharing one orderDate string only the
	// first is kept.
	for (int i = 1; i <= size; i++) {
	    String o = preferences.getString("orderDate_" + i, "");
	    if (o.equals(orderDate)) {
		return;
	    }
	}
	if (productId.isEmpty())
	    return;
	Editor editor = preferences.edit();
	editor.putInt("Status_size", size + 1);
	editor.putString("imei_" + (size + 1), imei);
	// The inpirationId parameter is stored under inspirationId_N, the key clearOrderStatus
	// removes.
	editor.putString("inspirationId_" + (size + 1), inpirationId);
	editor.putString("productId_" + (size + 1), productId);
	editor.putString("platform_" + (size + 1), platform);
	editor.putString("price_" + (size + 1), price);
	editor.putString("status_" + (size + 1), status);
	editor.putString("orderDate_" + (size + 1), orderDate);
	editor.putString("userToken_" + (size + 1), userToken);
	editor.commit();
    }

    /**
     * 清空网页跳转记录
     */
    public static void clearWebRedirects(Context context) {
	SharedPreferences preferences = context.getSharedPreferences(
		"WebRedirects", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	Editor editor = preferences.edit();
	editor.remove("Status_size");
	int i;
	for (i = 1; i <= size; i++) {
	    editor.remove("imei_" + i);
	    editor.remove("productId_" + i);
	    editor.remove("inTime_" + i);
	    editor.remove("platForm_" + i);
	    editor.remove("userToken_" + i);
	    editor.commit();
	}
    }

    /**
     * 在新线程中处理网页跳转记录
     */
    public static void uploadWebRedirects(Context context, Handler handler,
	    List<Map<String, Object>> list) {
	WebRedirectsLoader task = new WebRedirectsLoader(context, list, handler);
	new Thread(task).start();
    }

    /**
     * 存储分享渠道，分享时间已存在时不重复存储
     */
    public static void saveShareChannel(Context context, String imei,
	    String contentId, String channelName, String type, String shareDate,
	    String userToken) {
	SharedPreferences preferences = context.getSharedPreferences(
		"ShareChannels", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	// Here the scan only sets repeat, and the contentId check runs next. The outcome matches the
	// other saves: a repeated shareDate, or a null or empty contentId, writes nothing.
	boolean repeat = false;
	for (int i = 1; i <= size; i++) {
	    String o = preferences.getString("shareDate_" + i, "");
	    if (o.equals(shareDate)) {
		repeat = true;
		break;
	    }
	}
	if (contentId == null || contentId.isEmpty())
	    return;
	if (!repeat) {
	    Editor editor = preferences.edit();
	    editor.putInt("Status_size", size + 1);
	    editor.putString("imei_" + (size + 1), imei);
	    editor.putString("contentId_" + (size + 1), contentId);
	    editor.putString("channelName_" + (size + 1), channelName);
	    editor.putString("type_" + (size + 1), type);
	    editor.putString("shareDate_" + (size + 1), shareDate);
	    editor.putString("userToken_" + (size + 1), userToken);
	    editor.commit();
	}
    }

    /**
     * 清空分享渠道
     */
    public static void clearShareChannels(Context context) {
	SharedPreferences preferences = context.getSharedPreferences(
		"ShareChannels", Context.MODE_PRIVATE);
	int size = preferences.getInt("Status_size", 0);
	Editor editor = preferences.edit();
	editor.remove("Status_size");
	int i;
	for (i = 1; i <= size; i++) {
	    // Six fields per slot, matching saveShareChannel.
	    editor.remove("imei_" + i);
	    editor.remove("contentId_" + i);
	    editor.remove("channelName_" + i);
	    editor.remove("type_" + i);
	    editor.remove("shareDate_" + i);
	    editor.remove("userToken_" + i);
	    editor.commit();
	}
    }

    /**
     * 在新线程中处理分享渠道
     */
    public static void uploadShareChannels(Context context, Handler handler,
	    List<Map<String, Object>> list) {
	ShareChannelsLoader task = new ShareChannelsLoader(context, list,
		handler);
	new Thread(task).start();
    }

    /**
     * 判断是否在后台
     */
    public static boolean isInBackground(Context context) {
	// Reads the flag saveBackgroundState writes to the BackgroundBack file; it is false until the
	// first save.
	SharedPreferences preferences = context.getSharedPreferences(
		"BackgroundBack", Context.MODE_PRIVATE);
	return preferences.getBoolean("status", false);
    }

    /**
     * 获取登录时间
     */
    public static String getLoginInTime(Context context) {
	// Empty until saveBackgroundState has stored a login time.
	SharedPreferences preferences = context.getSharedPreferences(
		"BackgroundBack", Context.MODE_PRIVATE);
	return preferences.getString("loginInTime", "");
    }

    /**
     * 保存后台状态和登录时间
     */
    public static void saveBackgroundState(Context context, boolean status,
	    String loginInTime) {
	SharedPreferences preferences = context.getSharedPreferences(
		"BackgroundBack", Context.MODE_PRIVATE);
	// Both values go in one commit, so the flag and the login time are never saved apart.
	Editor editor = preferences.edit();
	editor.putBoolean("status", status);
	editor.putString("loginInTime", loginInTime);
	editor.commit();
    }

    /**
     * 获取设备型号和操作系统信息
     */
    public static String deviceModelInfo() {
	// Example: model X1 on release 10 gives X1,andoroid10, because the release is appended
	// straight after the literal.
	return Build.MODEL + ",andoroid"
		+ Build.VERSION.RELEASE;
    }

    /**
     * 获取设备标识，优先使用已保存的 ID，否则使用电话服务的设备 ID
     */
    public static String getDeviceId2(Context context) {
	// A non-null installation id always wins. Only otherwise is TelephonyManager.getDeviceId
	// called, which needs the phone-state permission and may return null.
	String savedId = InstallationId.getInstallationId();
	if (savedId != null) {
	    return savedId;
	}
	TelephonyManager tm = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
	String tmDevice = tm.getDeviceId();
	return tmDevice;
    }

    /**
     * 获取渠道码
     */
    public static String getChannel(Context context) {
	// Stays empty only when the package lookup throws. When the meta-data has no channel key,
	// Bundle.getString returns null instead.
	String channel = "";
	try {
	    ApplicationInfo appInfo = context.getPackageManager()
		    .getApplicationInfo(context.getPackageName(),
			    PackageManager.GET_META_DATA);
	    if (null != appInfo) {
		channel = appInfo.metaData.getString("channel");
	    }
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}
	return channel;
    }

    /**
     * 判断应用是否处于前台
     */
    public static boolean isAppInForeground(Context context) {
	ActivityManager activityManager = (ActivityManager) context
		.getSystemService(Context.ACTIVITY_SERVICE);
	String packageName = context.getPackageName();
	List<RunningAppProcessInfo> appProcesses = activityManager
		.getRunningAppProcesses();
	// A null process list is read as not in the foreground.
	if (appProcesses == null)
	    return false;
	for (RunningAppProcessInfo appProcess : appProcesses) {
	    // True only for a process named exactly like this package with foreground importance;
	    // visible or service importance counts as not in the foreground.
	    if (appProcess.processName.equals(packageName)
		    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Needs no login, unlike addPraise. QueryPraiseTask answers with what=1 and the counts in arg1
     * and arg2, or with what=1000.
     */
    public final void queryPraise(Handler handler, ApiClient client,
	    String platform, String productId) {
	QueryPraiseTask task = new QueryPraiseTask(this, client, platform,
		productId, handler);
	new Thread(task).start();
    }

    public final void addPraise(Handler handler, ApiClient client,
	    String platform, String productId, int operation) {
	UserSession session = UserSession.getInstance();
	// Without a login, the what=1000 message goes out synchronously on the calling thread and no
	// AddPraiseTask starts. The task itself reads the token later.
	if (!session.isLoggedIn()) {
	    Message msg = new Message();
	    msg.what = 1000;
	    msg.obj = "您尚未登录";
	    handler.sendMessage(msg);
	} else {
	    AddPraiseTask task = new AddPraiseTask(this, client, platform,
		    productId, operation, handler);
	    new Thread(task).start();
	}
    }
}
