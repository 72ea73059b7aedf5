/*
 * A static pass-through layer with no fields of its own. Nearly every method forwards its
 * arguments unchanged to one HistoryStore static or to UserSession, and many differently named
 * methods share one target, so changing a HistoryStore member changes every name routed to it.
 * State lives behind HistoryStore, behind UserSession and in the "CenterHeadState" preferences
 * file. Only isLandscape, saveHeadState, recordProductView and recordItemView do more than
 * forward. The item-view methods all converge on recordItemView, which fills in the device id, the
 * time and the token before calling saveWebRedirect.
 */
package com.rallarix.mymall.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;

import com.rallarix.mymall.analytics.HistoryStore;
import com.rallarix.mymall.common.UserSession;

import java.util.List;
import java.util.Map;

/**
 * The statics the newer screens call for time, device, background state, page statistics and the
 * cache. The newer screens name one job in several ways; each name hands on to the HistoryStore
 * member that does that job, and only what no class holds is written here.
 */
public final class AppUtils {

	/* ---------- 时间 ---------- */

	public static String currentTime() {
		// Every method in this time group, from currentTime through getSessionValue, returns
		// HistoryStore.currentTime() unchanged. Nothing is cached in this class, so each call goes
		// to HistoryStore again.
		return HistoryStore.currentTime();
	}

	public static String getCurrentTime() {
		return HistoryStore.currentTime();
	}

	public static String getNowTime() {
		return HistoryStore.currentTime();
	}

	public static String getTimestamp() {
		return HistoryStore.currentTime();
	}

	public static String newRequestId() {
		// Returns the same result as currentTime(). No separate counter or random part is added
		// here.
		return HistoryStore.currentTime();
	}

	/**
	 * The no-argument getDeviceId returns the time text from HistoryStore.currentTime(), while
	 * getDeviceId(Context) further down returns HistoryStore.getDeviceId2(context). Which one a
	 * call binds to depends only on whether a Context is passed.
	 */
	public static String getDeviceId() {
		return HistoryStore.currentTime();
	}

	public static String getSessionValue() {
		return HistoryStore.currentTime();
	}

	/* ---------- 会话 ---------- */

	// 页面回到前台时重读本地登录记录
	public static void resetCache() {
		// Both resetCache and updateStatistics call refresh() on the UserSession singleton and
		// nothing else. getInstance() is called on each use rather than held in a field.
		UserSession.getInstance().refresh();
	}

	public static void updateStatistics() {
		UserSession.getInstance().refresh();
	}

	/* ---------- 设备与渠道 ---------- */

	// 设备型号和系统版本，作为客户端版本提交
	public static String getVersion() {
		// getVersion, getChannelId() and getCurrentDate all return HistoryStore.deviceModelInfo(),
		// so the three give the same text and none of them needs a Context.
		return HistoryStore.deviceModelInfo();
	}

	/**
	 * Without a Context this returns the device model text, while getChannelId(Context) further
	 * down returns HistoryStore.getDeviceId2(context). The two overloads are therefore not
	 * interchangeable.
	 */
	public static String getChannelId() {
		return HistoryStore.deviceModelInfo();
	}

	public static String getCurrentDate() {
		return HistoryStore.deviceModelInfo();
	}

	public static String getImei(Context context) {
		// getImei and the nine other Context-taking getters down to getUserTag all return
		// HistoryStore.getDeviceId2(context) for the context they are given, so they differ only
		// in name.
		return HistoryStore.getDeviceId2(context);
	}

	public static String getDeviceId(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getAreaId(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getUserId(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getUserName(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getMemberId(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getSessionToken(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getUuid(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getChannelId(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getUserTag(Context context) {
		return HistoryStore.getDeviceId2(context);
	}

	public static String getJob(Context context) {
		// getJob is the only getter here routed to HistoryStore.getChannel(context).
		return HistoryStore.getChannel(context);
	}

	public static boolean isLandscape(Context context) {
		// Reads the current Configuration on every call, so the answer follows rotation. Portrait
		// and undefined orientations both give false, and a null context throws a
		// NullPointerException at getResources().
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/* ---------- 前后台状态 ---------- */

	public static boolean isInBackground(Context context) {
		// isInBackground and the eleven methods after it, through isNewSession, all return
		// HistoryStore.isInBackground(context). Any change to that member reaches all twelve names
		// at once.
		return HistoryStore.isInBackground(context);
	}

	public static boolean isLoginPending(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean needsSessionStart(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean hasCachedValue(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean isAppLaunch(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean hasPendingSync(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean isFromBackground(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean wasInBackground(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean isLoggedOut(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean shouldRefreshCity(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean isPendingSync(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static boolean isNewSession(Context context) {
		return HistoryStore.isInBackground(context);
	}

	public static void setBackgroundState(Context context, boolean status, String loginInTime) {
		// setBackgroundState and the twelve writers after it, through setPendingState, make this
		// same call with status and loginInTime passed unchanged. A null loginInTime goes through
		// as null, since nothing here checks it.
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void setBackground(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void setSessionState(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void setCachedFlag(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void saveAppState(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void savePending(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void setBackgroundFlag(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void saveLoginState(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void saveSessionState(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void setInBackground(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void setLoggedOut(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void updateCity(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static void setPendingState(Context context, boolean status, String loginInTime) {
		HistoryStore.saveBackgroundState(context, status, loginInTime);
	}

	public static String getLoginInTime(Context context) {
		// getLoginInTime and the twelve getters after it, through getLastScreenKey, return
		// HistoryStore.getLoginInTime(context) unchanged. No parsing or defaulting happens here,
		// so the caller gets exactly what HistoryStore returns.
		return HistoryStore.getLoginInTime(context);
	}

	public static String getLastLoginTime(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getSessionId(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getSessionTag(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getCachedValue(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getSessionStartTime(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getLastCheckTimestamp(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getBackgroundTime(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getLastActiveTime(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getLastToken(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getLastStartTime(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getCityId(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static String getLastScreenKey(Context context) {
		return HistoryStore.getLoginInTime(context);
	}

	public static boolean isAppForeground(Context context) {
		// The six foreground checks, isAppForeground through isSessionActive, call
		// HistoryStore.isAppInForeground. That is a separate member from isInBackground, so their
		// result is not computed here as the negation of the background flag.
		return HistoryStore.isAppInForeground(context);
	}

	public static boolean isAppOnForeground(Context context) {
		return HistoryStore.isAppInForeground(context);
	}

	public static boolean isAppInForeground(Context context) {
		return HistoryStore.isAppInForeground(context);
	}

	public static boolean isUserActive(Context context) {
		return HistoryStore.isAppInForeground(context);
	}

	public static boolean isLoggedIn(Context context) {
		return HistoryStore.isAppInForeground(context);
	}

	public static boolean isSessionActive(Context context) {
		return HistoryStore.isAppInForeground(context);
	}

	// 个人中心头像是否已更换
	public static void saveHeadState(Context context, boolean status) {
		// Writes to a preferences file of its own, "CenterHeadState", under the key "status".
		// MODE_PRIVATE keeps the file to this app, and any reader must use the same file name and
		// the same key to see the flag.
		SharedPreferences.Editor editor = context.getSharedPreferences("CenterHeadState", Context.MODE_PRIVATE).edit();
		editor.putBoolean("status", status);
		// commit() writes synchronously before returning, so a read made right after sees the new
		// value. The boolean it returns is dropped here.
		editor.commit();
	}

	/* ---------- 登录记录(进入时间、退出时间) ---------- */

	public static void saveLogin(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		// saveLogin and the twelve methods after it, through recordAppStat, forward the same six
		// arguments in the same order to HistoryStore.saveLoginRecord. imei, atcId, inTime,
		// outTime and userToken are passed as given, with no null or empty check in this class.
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void saveLoginHistory(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void recordSession(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void recordSessionEnd(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void recordAppSession(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void saveSessionRecord(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void trackSession(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void saveState(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void sendCityReport(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void reportAppBackground(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void saveSearchLogPending(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void recordPageEnd(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	public static void recordAppStat(Context context, String imei, String atcId, String inTime, String outTime, String userToken) {
		HistoryStore.saveLoginRecord(context, imei, atcId, inTime, outTime, userToken);
	}

	/* ---------- 页面浏览记录 ---------- */

	public static void recordPageVisit(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		// recordPageVisit and the eleven methods after it, through saveActivityState, forward to
		// HistoryStore.saveBrowseRecord with contentId and type placed between atcId and inTime.
		// The argument order is kept exactly, so callers must pass inTime before outTime.
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void recordPageView(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void recordPageStay(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void recordPageStat(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void saveVisit(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void savePageRecord(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void savePageView(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void trackPageView(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void reportPageVisit(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void saveSearchLog(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void sendReport(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	public static void saveActivityState(Context context, String imei, String atcId, String contentId, String type,
			String inTime, String outTime, String userToken) {
		HistoryStore.saveBrowseRecord(context, imei, atcId, contentId, type, inTime, outTime, userToken);
	}

	/* ---------- 分享、商城、跳转记录 ---------- */

	public static void saveShareRecord(Context context, String imei, String contentId, String channelName,
			String type, String shareDate, String userToken) {
		// The three share recorders forward to HistoryStore.saveShareChannel with a single
		// shareDate rather than an in/out pair of times.
		HistoryStore.saveShareChannel(context, imei, contentId, channelName, type, shareDate, userToken);
	}

	public static void recordShare(Context context, String imei, String contentId, String channelName,
			String type, String shareDate, String userToken) {
		HistoryStore.saveShareChannel(context, imei, contentId, channelName, type, shareDate, userToken);
	}

	public static void trackShare(Context context, String imei, String contentId, String channelName,
			String type, String shareDate, String userToken) {
		HistoryStore.saveShareChannel(context, imei, contentId, channelName, type, shareDate, userToken);
	}

	public static void saveBusinessVisit(Context context, String imei, String mallName, String inTime,
			String outTime, String userToken) {
		// Mall visits go to HistoryStore.saveMallHit, with the mall's name in the place the other
		// recorders use for a content id.
		HistoryStore.saveMallHit(context, imei, mallName, inTime, outTime, userToken);
	}

	public static void recordProductView(Context context, String imei, String productId, String platform,
			String inTime, String userToken) {
		// Reorders the arguments: the caller gives productId, platform, inTime, and
		// saveWebRedirect receives productId, inTime, platform, the same order recordItemView
		// uses. For example, productId "p1", platform "web" and inTime "t1" arrive as ("p1", "t1",
		// "web").
		HistoryStore.saveWebRedirect(context, imei, productId, inTime, platform, userToken);
	}

	// 打开商品详情时记录一次跳转：本机标识、当前时间和登录令牌由此补上
	public static void recordItemView(Context context, String productId, String platform) {
		// Java evaluates these arguments left to right, so the device id is read first, then the
		// time, then the token. The token comes from the UserSession singleton at call time, and a
		// null token is passed on as null.
		HistoryStore.saveWebRedirect(context, HistoryStore.getDeviceId2(context), productId,
				HistoryStore.currentTime(), platform, UserSession.getInstance().getToken());
	}

	public static void recordItem(Context context, String productId, String platform) {
		// recordItem, recordProductClick, saveItemHistory, saveBrowseRecord and recordClick all
		// route through recordItemView, so the fields it fills in apply to each of them.
		recordItemView(context, productId, platform);
	}

	public static void recordProductClick(Context context, String productId, String platform) {
		recordItemView(context, productId, platform);
	}

	public static void saveItemHistory(Context context, String productId, String platform) {
		recordItemView(context, productId, platform);
	}

	public static void saveBrowseRecord(Context context, String productId, String platform) {
		// Unlike HistoryStore.saveBrowseRecord, with which it shares a name, this three-argument
		// form records a web redirect through recordItemView.
		recordItemView(context, productId, platform);
	}

	public static void recordClick(Context context, Object productId, String platform) {
		// String.valueOf turns any Object into text: an Integer 42 becomes "42", and a null
		// productId becomes the four-letter text "null", which is then recorded as the product id.
		recordItemView(context, String.valueOf(productId), platform);
	}

	/* ---------- 上传前读出记录(经handler返回) ---------- */

	public static void loadProductList(Context context, Handler handler, List<Map<String, Object>> list) {
		// Each load*List method hands the handler and the caller's list to one HistoryStore upload
		// member. The pairs are: product to browse history, price to login history, favorite to
		// mall hits, history to inspirations, coupon to share channels, message to web redirects,
		// and notice to order status.
		HistoryStore.uploadBrowseHistory(context, handler, list);
	}

	public static void loadPriceList(Context context, Handler handler, List<Map<String, Object>> list) {
		HistoryStore.uploadLoginHistory(context, handler, list);
	}

	public static void loadFavoriteList(Context context, Handler handler, List<Map<String, Object>> list) {
		HistoryStore.uploadMallHits(context, handler, list);
	}

	public static void loadHistoryList(Context context, Handler handler, List<Map<String, Object>> list) {
		HistoryStore.uploadInspirations(context, handler, list);
	}

	public static void loadCouponList(Context context, Handler handler, List<Map<String, Object>> list) {
		HistoryStore.uploadShareChannels(context, handler, list);
	}

	public static void loadMessageList(Context context, Handler handler, List<Map<String, Object>> list) {
		HistoryStore.uploadWebRedirects(context, handler, list);
	}

	public static void loadNoticeList(Context context, Handler handler, List<Map<String, Object>> list) {
		HistoryStore.uploadOrderStatus(context, handler, list);
	}

	/* ---------- 缓存 ---------- */

	public static void saveCache(Context context, String filename, String result) {
		// saveCache and promptLogin both call HistoryStore.saveResult with filename and result as
		// given. readCache and getCache both read back through HistoryStore.readResult with a
		// filename.
		HistoryStore.saveResult(context, filename, result);
	}

	// 未登录时清空该缓存
	public static void promptLogin(Context context, String filename, String result) {
		HistoryStore.saveResult(context, filename, result);
	}

	public static String readCache(Context context, String filename) {
		return HistoryStore.readResult(context, filename);
	}

	public static String getCache(Context context, String filename) {
		return HistoryStore.readResult(context, filename);
	}

	public static void loadCache(Context context, String filename, Handler handler, String[] result, int what) {
		// loadCache and fetchConfig both start HistoryStore.startArrayTask with the filename, the
		// handler, the result array and the caller's what code, all passed through unchanged.
		HistoryStore.startArrayTask(context, filename, handler, result, what);
	}

	public static void fetchConfig(Context context, String filename, Handler handler, String[] result, int what) {
		HistoryStore.startArrayTask(context, filename, handler, result, what);
	}
}
