package com.rallarix.mymall.common;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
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
	static Context appContext;
	private boolean loggedIn = false;
	private boolean autoLogin = false;
	private String token = "";
	private String head = "";
	private String phone = "";
	private String password = "";
	private String platform = "";
	private String openid = "";
	private String dbName = "coe_db_user.db";
	boolean helpLoaded = false;

	public ArrayList<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
	public ArrayList<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
	public String helpText = "";
	public String pushId = "";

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
		this.head = head;	
		this.phone = phone;
		SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);
		
		Cursor cursor = db.rawQuery("select token from login_info where phone=?",new String[]{phone});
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
			cv.put("pass", pass);
			cv.put("islogin", "1");
			cv.put("curlogin", "1");
			cv.put("head", head);
			db.update("login_info", cv, "phone=?", new String[]{phone});	
		}		
		else
		{	
			ContentValues cv = new ContentValues();  
		    	cv.put("token", token);  
		    	cv.put("pass", pass);
		    	cv.put("phone", phone);
		   	cv.put("islogin", "1");
			cv.put("curlogin", "1");
			cv.put("head", head);
			db.insert("login_info", "phone", cv); 
		}
		loggedIn = true;
		autoLogin = false;	
		cursor.close();
		db.close();
	}
	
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
		db.execSQL("create table if not exists login_info("
			+ "phone TEXT PRIMARY KEY," 
			+"pass TEXT NOT NULL DEFAULT abc123456,"
			+"islogin INTEGER DEFAULT 0, "
			+"curlogin INTEGER DEFAULT 0,"
			+"token TEXT, "
			+ "head TEXT, "
			+ "platform TEXT DEFAULT QQ, "
			+ "openid TEXT DEFAULT abc123456)");
	
		Cursor cursor = db.rawQuery("select token,phone,pass,platform,openid from login_info where islogin=1 and curlogin=1", null);
		
	       cursor.moveToFirst();

		if(!cursor.isAfterLast()){
		
			int token_index = cursor.getColumnIndex("token");
			String str = "init index=" + token_index;
			if( token_index >= 0 )
			{
				this.token = cursor.getString(token_index);
				int phone_index = cursor.getColumnIndex("phone");
				int pass_index = cursor.getColumnIndex("pass");
				
				this.phone = cursor.getString(phone_index);
				this.password = cursor.getString(pass_index);

				int platform_index = cursor.getColumnIndex("platform");
				int openid_index = cursor.getColumnIndex("openid");
			
				if(this.phone == null || this.phone.equals("null")){
					this.phone = "";
				}
				this.platform = cursor.getString(platform_index);
				this.openid = cursor.getString(openid_index);

				str = "init myPhone="+this.phone+"--myPass="+this.password+"--myPlatform="+this.platform+"--myOpenid="+this.openid;
				this.autoLogin = true;			
			}			
		}

		cursor.close();
		db.close();	
	}

	// other platform save login
	public final void saveOpenIdLogin(String token, String head, String platform, String openid) {
	
		this.token = token;
		this.head = head;

		
		SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);
		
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
			ContentValues cv = new ContentValues();  
        		cv.put("token", token);    	
        		cv.put("islogin", "1");
			cv.put("curlogin", "1");
			cv.put("head", head);
			cv.put("platform", platform);
			cv.put("openid", openid);
			db.insert("login_info", "openid", cv); 
		}
		
		loggedIn = true;
		autoLogin = false;

		
		cursor.close();
		db.close();
	}

	public final void autoLogin() {
		new Thread(new AutoLoginTask(this)).start();
	}	

	public final void logout(Context context) {
		this.loggedIn = false;
		this.autoLogin = false;

		this.head = "";
		
		String oldToken = this.token;
		
		SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);		
		Cursor cursor = db.rawQuery("select token,phone,openid,islogin from login_info where islogin=1 and curlogin=1", null);
	       cursor.moveToFirst();
		
		if( !cursor.isAfterLast() )
		{
			//存在，update当前值为0;			
			ContentValues cv = new ContentValues();
			cv.put("islogin", 0);
			db.update("login_info", cv, null, null);	
			oldToken = cursor.getString(cursor.getColumnIndex("token"));
		}	

		cursor.close();
		db.close();
		
				
		this.token = "";
		Thread thread = new Thread(new LogoutTask(this, context, oldToken));
		thread.start();
	}

	public final void updateHead(String headUrl) {
		if (null != appContext) {			
			this.head = headUrl;
			SQLiteDatabase db = appContext.openOrCreateDatabase( dbName, Context.MODE_PRIVATE, null);
			
			Cursor cursor = db.rawQuery("select token from login_info where phone=?",new String[]{this.phone});
		       cursor.moveToFirst();
			
			if( !cursor.isAfterLast() )
			{
				//存在，update当前值为1，其余为0;
				ContentValues cv = new ContentValues();
				cv.put("islogin", 0);
				cv.put("curlogin", 0);
				db.update("login_info", cv, null, null);		
				
				cv = new ContentValues();
				cv.put("head", headUrl);
				db.update("login_info", cv, "phone=?", new String[]{this.phone});	
			}		

			cursor.close();
			db.close();	
		}

	}

	public final void fetchAds() {
		new Thread(new AdsFetchTask(this)).start();
	}

	public final void refreshUserInfo() {
		if (!helpLoaded) {
			new Thread(new UserInfoTask(this)).start();
		}
	}

	public final boolean isLoggedIn() {
		return loggedIn;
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
		return head;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getPassword() {
		return password;
	}

	public final String getPlatform() {
		return platform;
	}

	public final String getOpenId() {
		return openid;
	}

	/**
	 * Get the instance reference
	 * 
	 * @return instance
	 */
	public final static UserSession getInstance() {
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
		if (null == appContext) {
			appContext = context;
		}
	}

	public final void refreshPushId() {
		new Thread(new PushIdTask(this)).start();
	}
}
