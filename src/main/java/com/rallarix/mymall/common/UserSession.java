/*
 * Keeps process-wide user state in one lazily created instance: login credentials and token, ads
 * and categories, help text, push data, browse history and location. Logins persist in a private
 * SQLite table, login_info. restoreSession creates the table and loads the row flagged both
 * islogin and curlogin. saveLogin and saveOpenIdLogin clear those flags on every row before
 * setting them on the current one, and logout clears islogin. Network work runs on new threads
 * (auto login, logout, help, ads, user info, push id) that write back into the public fields.
 * appContext must be set through restoreSession, init or setContext before any database method
 * runs.
 */
package com.rallarix.mymall.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.rallarix.mymall.activity.InformationInfoActivity;
import com.rallarix.mymall.activity.JinNangInfoActivity0;
import com.rallarix.mymall.activity.WebAdActivity;
import com.rallarix.mymall.analytics.HistoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Regroups various user related data.<br/>
 * There is only one instance of this class, access it by using
 * UserSession.getInstance();
 * 
 */
@SuppressLint("CommitPrefEdits")
public final class UserSession {

	private static UserSession instance;
	/**
	 * It is static so that background tasks such as PushIdTask share the same context with the
	 * database methods; restoreSession, init and setContext set it.
	 */
	static Context appContext;
	public boolean isLogin = false;
	/**
	 * Set when restoreSession finds a stored current login and cleared by a successful save or by
	 * logout; syncState starts AutoLoginTask only while it is true.
	 */
	private boolean autoLogin = false;
	public String token = "";
	public String myHead = "";
	public String myPhone = "";
	public String password = "";
	public String myPlatform = "";
	public String myOpenid = "";
	private String dbName = "coe_db_user.db";
	boolean helpLoaded = false;

	public ArrayList<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
	public ArrayList<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
	public String helpText = "";
	public String pushId = "";
	public String pushMsgId = "";
	public String pushExtra = "";
	/**
	 * 0 means no pending push; handlePush acts on 1, 2 and 4 and resets the value to 0.
	 */
	public int pushType;
	public String callback = "";
	public List<Map<String, String>> regionList = new ArrayList<Map<String, String>>();
	public List<Map<String, String>> browseHistory = new ArrayList<Map<String, String>>();
	private static String province = "";
	private static String city = "";
	// 最近一次定位到的位置，未定位时为null
	public LatLng location;

	/**
	 * Uses String.matches, so each stored id is read as a regular expression against categoryId,
	 * and a null id in a map throws. Returns the first matching name, or an empty string when none
	 * matches.
	 */
	public final String getCategoryName( String categoryId)
	{
		String str = "";
		for (int i = 0; i < this.categories.size(); i++) {
			Map<String, Object> map = this.categories.get(i);
			String id = (String) map.get("id");
			if ( categoryId.matches(id) )
			{
				str = (String) map.get("name");
				break;
			}
		}
		return str;
	}

	/**
	 * Save setting of user logged in.
	 * 
	 * @param token
	 * @param phone
	 * @param pass
	 * @param head
	 */
	public final void saveLogin(String token, String phone, String pass, String head) {
	
		this.token = token;
		this.myHead = head;	
		this.myPhone = phone;
		// Needs appContext, and the table must already exist, since only restoreSession creates
		// it.
		SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);
		
		// Looks for an existing row with this phone to choose between updating it and inserting a
		// new one.
		Cursor cursor = db.rawQuery("select token from login_info where phone=?",new String[]{phone});
	       	cursor.moveToFirst();
		
		if( !cursor.isAfterLast() )
		{
			//存在，update当前值为1，其余为0;
			ContentValues cv = new ContentValues();
			cv.put("islogin", 0);
			cv.put("curlogin", 0);
			// Clearing both flags on every row first leaves the phone's row, updated next, as the
			// only current login.
			db.update("login_info", cv, null, null);		
			
			cv = new ContentValues();
			cv.put("token", token);
			cv.put("pass", pass);
			cv.put("islogin", "1");
			cv.put("curlogin", "1");
			cv.put("head", head);
			db.update("login_info", cv, "phone=?", new String[]{phone});	
		}		
		else
		{	
			// 新账号成为当前登录，其余为0
			ContentValues off = new ContentValues();
			off.put("islogin", 0);
			off.put("curlogin", 0);
			db.update("login_info", off, null, null);
			ContentValues cv = new ContentValues();  
		    	cv.put("token", token);  
		    	cv.put("pass", pass);
		    	cv.put("phone", phone);
		   	cv.put("islogin", "1");
			cv.put("curlogin", "1");
			cv.put("head", head);
			// phone is the primary key, and the lookup above sent existing phones to the update
			// branch.
			db.insert("login_info", "phone", cv); 
		}
		// autoLogin is cleared, so a later syncState does not log in again.
		isLogin = true;
		autoLogin = false;	
		cursor.close();
		db.close();
	}
	
	/**
	 * Matches like getCategoryName: each ad's flag is a regular expression tested against adFlag,
	 * and the first hit's image is returned, or an empty string.
	 */
	public final String getAdImage( String adFlag )
	{
		String str = "";
		for (int i = 0; i < this.ads.size(); i++) {
			Map<String, Object> ad = this.ads.get(i);
			String flag = (String) ad.get("flag");
			if (adFlag.matches(flag)) {
				str = (String) ad.get("image");
				break;
			}
		}
		return str;
	}
	public final void fetchHelpText() {
		new Thread( new HelpFetchTask( this ) ).start();
	}

	public final void restoreSession( Context context ) {
		appContext = context;
		SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);
		// Creates the login table on first use. Column defaults fill rows inserted without those
		// columns, such as platform and openid on phone logins.
		db.execSQL("create table if not exists login_info("
			+ "phone TEXT PRIMARY KEY," 
			+"pass TEXT NOT NULL DEFAULT abc123456,"
			+"islogin INTEGER DEFAULT 0, "
			+"curlogin INTEGER DEFAULT 0,"
			+"token TEXT, "
			+ "head TEXT, "
			+ "platform TEXT DEFAULT QQ, "
			+ "openid TEXT DEFAULT abc123456)");
	
		// Reads only the row flagged both logged in and current; if several rows match, the first
		// one is used.
		Cursor cursor = db.rawQuery("select token,phone,pass,platform,openid from login_info where islogin=1 and curlogin=1", null);
		
	       cursor.moveToFirst();

		// With no current row, every field keeps its earlier value and autoLogin stays as it was.
		if(!cursor.isAfterLast()){
		
			int token_index = cursor.getColumnIndex("token");
			String str = "init index=" + token_index;
			// getColumnIndex returns -1 for a missing column; token is selected here, so the check
			// passes whenever a row exists.
			if( token_index >= 0 )
			{
				this.token = cursor.getString(token_index);
				int phone_index = cursor.getColumnIndex("phone");
				int pass_index = cursor.getColumnIndex("pass");
				
				this.myPhone = cursor.getString(phone_index);
				this.password = cursor.getString(pass_index);

				int platform_index = cursor.getColumnIndex("platform");
				int openid_index = cursor.getColumnIndex("openid");
			
				// A NULL phone or the text "null" becomes an empty phone, which makes
				// AutoLoginTask use the platform login.
				if(this.myPhone == null || this.myPhone.equals("null")){
					this.myPhone = "";
				}
				this.myPlatform = cursor.getString(platform_index);
				this.myOpenid = cursor.getString(openid_index);

				str = "init myPhone="+this.myPhone+"--myPass="+this.password+"--myPlatform="+this.myPlatform+"--myOpenid="+this.myOpenid;
				// Only the flag is set; isLogin stays false until the request started by autoLogin
				// or syncState succeeds.
				this.autoLogin = true;			
			}			
		}

		cursor.close();
		db.close();	
	}

	// other platform save login
	public final void saveOpenIdLogin(String token, String head, String platform, String openid) {
	
		this.token = token;
		this.myHead = head;
		this.myPlatform = platform;
		this.myOpenid = openid;
		// An open-id login has no phone, so later auto logins take the platform path.
		this.myPhone = "";

		
		SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);
		
		// Rows are matched by openid here rather than by the phone primary key.
		Cursor cursor = db.rawQuery("select token from login_info where openid=?",new String[]{openid});
	       cursor.moveToFirst();
		
		if( !cursor.isAfterLast() )
		{
			//存在，update当前值为1，其余为0;
			ContentValues cv = new ContentValues();
			cv.put("islogin", 0);
			cv.put("curlogin", 0);
			db.update("login_info", cv, null, null);		
			
			cv = new ContentValues();
			cv.put("token", token);
			cv.put("islogin", "1");
			cv.put("curlogin", "1");
			cv.put("head", head);
			cv.put("platform", platform);
			cv.put("openid", openid);
			db.update("login_info", cv, "openid=?", new String[]{openid});
		}		
		else
		{	
			// 新账号成为当前登录，其余为0
			ContentValues off = new ContentValues();
			off.put("islogin", 0);
			off.put("curlogin", 0);
			db.update("login_info", off, null, null);
			ContentValues cv = new ContentValues();  
        		cv.put("token", token);    	
        		cv.put("islogin", "1");
			cv.put("curlogin", "1");
			cv.put("head", head);
			cv.put("platform", platform);
			cv.put("openid", openid);
			// No phone is put, so the row's phone is NULL, and restoreSession reads it back as an
			// empty phone.
			db.insert("login_info", "openid", cv); 
		}
		
		isLogin = true;
		autoLogin = false;

		
		cursor.close();
		db.close();
	}

	/**
	 * Runs AutoLoginTask on a new thread with the credentials held now; the result arrives later
	 * through saveLogin or saveOpenIdLogin.
	 */
	public final void autoLogin() {
		new Thread(new AutoLoginTask(this)).start();
	}	

	public final void logout(Context context) {
		this.isLogin = false;
		this.autoLogin = false;

		this.myHead = "";
		
		// Starts as the in-memory token and is replaced by the stored current row's token when
		// that row exists, so the server receives the persisted token.
		String oldToken = this.token;
		
		SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);		
		Cursor cursor = db.rawQuery("select token,phone,openid,islogin from login_info where islogin=1 and curlogin=1", null);
	       cursor.moveToFirst();
		
		if( !cursor.isAfterLast() )
		{
			//存在，update当前值为0;			
			ContentValues cv = new ContentValues();
			cv.put("islogin", 0);
			// Clears islogin on all rows but keeps curlogin, so restoreSession, which needs both
			// flags, finds no login afterwards.
			db.update("login_info", cv, null, null);	
			oldToken = cursor.getString(cursor.getColumnIndex("token"));
		}	

		cursor.close();
		db.close();
		
				
		// The token is cleared before the logout request starts, and that request carries the
		// saved old token instead.
		this.token = "";
		Thread thread = new Thread(new LogoutTask(this, context, oldToken));
		thread.start();
	}

	public final void updateHead(String headUrl) {
		// Stores headUrl in memory only once appContext is set. When a row with the current phone
		// exists, it also writes headUrl there and makes that row the current login.
		if (null != appContext) {			
			this.myHead = headUrl;
			SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);
			
			// Matches on phone only, so an open-id login's row, whose phone is NULL, is not
			// matched and only the in-memory head changes.
			Cursor cursor = db.rawQuery("select token from login_info where phone=?",new String[]{this.myPhone});
		       cursor.moveToFirst();
			
			if( !cursor.isAfterLast() )
			{
				//存在，update当前值为1，其余为0;
				ContentValues cv = new ContentValues();
				cv.put("islogin", 0);
				cv.put("curlogin", 0);
				db.update("login_info", cv, null, null);		
				
				cv = new ContentValues();
				cv.put("islogin", "1");
				cv.put("curlogin", "1");
				cv.put("head", headUrl);
				db.update("login_info", cv, "phone=?", new String[]{this.myPhone});	
			}		

			cursor.close();
			db.close();	
		}

	}

	/**
	 * Loads the ads on a new thread through AdsFetchTask; getAdImage and getSourceName return an
	 * empty string while the ads list is empty.
	 */
	public final void fetchAds() {
		new Thread(new AdsFetchTask(this)).start();
	}

	public final void refreshUserInfo() {
		if (!helpLoaded) {
			new Thread(new UserInfoTask(this)).start();
		}
	}

	public final boolean isLoggedIn() {
		return isLogin;
	}

	public final boolean isAutoLogin()
	{
		
		String a = "isAutoLogin=" + this.autoLogin; 
		return this.autoLogin;
	}

	public final String getToken() {
		return token;
	}

	public final String getHead() {
		return myHead;
	}

	public final String getPhone() {
		return myPhone;
	}

	public final String getPassword() {
		return password;
	}

	public final String getPlatform() {
		return myPlatform;
	}

	public final String getOpenId() {
		return myOpenid;
	}

	// The newer screens read the stored login token under these names.
	public final String getUserToken() {
		return token;
	}

	public final String getUserId() {
		return token;
	}

	public final String getSessionId() {
		return token;
	}

	public final String getUserName() {
		return token;
	}

	public final String getUserKey() {
		return token;
	}

	public final String getAccountKey() {
		return token;
	}

	public final String getChannel() {
		return token;
	}

	public final String getChannelCode() {
		return token;
	}

	public final String getRegionId() {
		return token;
	}

	public final String getCityId() {
		return token;
	}

	public final String getArea() {
		return token;
	}

	public final String getAreaCode() {
		return token;
	}

	public final String getAvatarUrl() {
		return myHead;
	}

	// 第三方登录没有手机号，记录里存的是"null"
	public final boolean isPhoneHidden() {
		return "null".equals(myPhone);
	}

	public final LatLng getLocation() {
		return location;
	}

	public static String getProvince() {
		return province;
	}

	public static String getCity() {
		return city;
	}

	/**
	 * Name of a shopping platform or source site by its flag, from the platform list that
	 * fetchAds loads; empty while the list is not loaded or the flag is unknown.
	 */
	public final String getSourceName(String flag) {
		// Uses equals, unlike getAdImage's regular-expression match. A null flag returns an empty
		// string, and String.valueOf gives the text "null" when the matched entry has no name.
		for (int i = 0; i < this.ads.size(); i++) {
			Map<String, Object> ad = this.ads.get(i);
			if (flag != null && flag.equals(ad.get("flag"))) {
				return String.valueOf(ad.get("name"));
			}
		}
		return "";
	}

	public final String getSiteName(String flag) {
		return getSourceName(flag);
	}

	public final String formatWebSite(String flag) {
		return getSourceName(flag);
	}

	public final String getPlatformName(String flag) {
		return getSourceName(flag);
	}

	public final String getPlatformCode(String flag) {
		return getSourceName(flag);
	}

	public final String getPlatformUrl(String flag) {
		return getSourceName(flag);
	}

	public final String getPlatformData(String flag) {
		return getSourceName(flag);
	}

	public final String getCachedValue(String flag) {
		return getSourceName(flag);
	}

	public final void loadSourceNames() {
		fetchAds();
	}

	public final void loadDefaults() {
		fetchAds();
	}

	public final void initPlatformData() {
		fetchAds();
	}

	// 重读本地保存的登录记录
	public final void refresh() {
		if (null != appContext) {
			restoreSession(appContext);
		}
	}

	public final void refreshSession() {
		refresh();
	}

	public final void getSearchStyle() {
		refresh();
	}

	/**
	 * value must not be null; a null userName gives true.
	 */
	public final boolean needsRefresh(String value, String userName) {
		return !value.equals(userName);
	}

	// The newer home screen's start: restore the stored login, read the push id, log in again.
	public final void prepare() {
		refresh();
	}

	public final void loadSettings() {
		refreshPushId();
	}

	public final void syncState() {
		// Starts the background login only when restoreSession found a current stored login and no
		// save or logout has cleared the flag since.
		if (isAutoLogin()) {
			autoLogin();
		}
	}

	// 保存的登录已无法续期：记录中仍有令牌，却既未登录也不在自动登录中
	public final boolean isLoginExpired() {
		return !token.isEmpty() && !isLogin && !autoLogin;
	}

	public final void setContext(Context context) {
		appContext = context;
	}

	// 本次会话浏览过的内容(资讯、锦囊)
	public final void addBrowseHistory(String id, String title, String imageUrl, String subTitle,
			String webSite, String collectTime) {
		// Entries are appended without checking for an existing id, so opening the same item twice
		// records it twice; the extra keys go into the map after it is already in the list.
		Map<String, String> item = addBrowseRecordItem(id, title, imageUrl);
		item.put("subTitle", subTitle);
		item.put("webSite", webSite);
		item.put("collectTime", collectTime);
	}

	public final void addBrowseRecord(String id, String title, String imageUrl) {
		addBrowseRecordItem(id, title, imageUrl);
	}

	private Map<String, String> addBrowseRecordItem(String id, String title, String imageUrl) {
		Map<String, String> item = new HashMap<String, String>();
		item.put("id", id);
		item.put("title", title);
		item.put("imageUrl", imageUrl);
		browseHistory.add(item);
		return item;
	}

	/**
	 * Records the opening of a product page (source, page code, the product's platform) as a page
	 * visit, which is uploaded with the other visit records.
	 */
	public final void trackEvent(Context context, String source, String pageCode, Map params) {
		// The same time is passed for both time arguments. params must not be null, and a missing
		// platform is recorded as an empty string.
		String time = HistoryStore.currentTime();
		Object platform = params.get("platform");
		HistoryStore.saveBrowseRecord(context, HistoryStore.getDeviceId2(context), source, pageCode,
				platform == null ? "" : platform.toString(), time, time, token);
	}

	public final void recordPage(Context context, String source, String pageCode, Map params) {
		trackEvent(context, source, pageCode, params);
	}

	public final void recordProductClick(Context context, String source, String pageCode, Map params) {
		trackEvent(context, source, pageCode, params);
	}

	public final void trackItemView(Context context, String source, String pageCode, Map params) {
		trackEvent(context, source, pageCode, params);
	}

	public final int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	// 用外部浏览器打开链接，打不开时返回false
	public static boolean openLink(Context context, String url) {
		if (url == null || url.isEmpty()) {
			return false;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Takes the push that opened the home screen (set from the notification's extras) and opens
	 * the screen its type names for pushId: 1 a package (锦囊, as the home's package link opens
	 * it), 2 an article (as the information link), 4 an activity page (as the Baidu push's
	 * huodong); MallPushService shows no type 3, and the code names no screen for the others. It is
	 * handled once, so the screen's later starts see no pending push.
	 */
	public final void handlePush(Context context) {
		// Example: pushType 2 with pushId "57" opens InformationInfoActivity with informationId
		// "57" and type "4".
		if (pushType != 0) {
			Intent intent = null;
			if (pushType == 1) {
				intent = new Intent(context, JinNangInfoActivity0.class).putExtra("", pushId).putExtra("type", "6");
			} else if (pushType == 2) {
				intent = new Intent(context, InformationInfoActivity.class).putExtra("informationId", pushId)
						.putExtra("type", "4").putExtra("oneLevelWord", "0").putExtra("formType", "4");
			} else if (pushType == 4) {
				intent = new Intent(context, WebAdActivity.class).putExtra("activityId", pushId);
			}
			if (intent != null) {
				context.startActivity(intent);
			}
			// pushId itself is left unchanged here.
			pushType = 0;
			pushMsgId = "";
			pushExtra = "";
		}
	}

	/**
	 * Get the instance reference
	 * 
	 * @return instance
	 */
	public final static UserSession getInstance() {
		// Created on the first call and kept for the life of the process.
		if (null == instance) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * Stores the application context if none is set yet.
	 * 
	 * @param context
	 */
	public final static void init(Context context) {
		// Unlike setContext and restoreSession, this never replaces a context that is already
		// stored.
		if (null == appContext) {
			appContext = context;
		}
	}

	public final void refreshPushId() {
		// pushId is written later by PushIdTask on its own thread, and only if appContext is set.
		new Thread(new PushIdTask(this)).start();
	}
}
