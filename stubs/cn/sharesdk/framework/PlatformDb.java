// Stand-in for ShareSDK's PlatformDb: the signed-in account, the user the system property
// mymall.platform.user names (null when it names none).
package cn.sharesdk.framework;

public class PlatformDb {
	public String getUserId() {
		String user = System.getProperty("mymall.platform.user", "");
		return user.isEmpty() ? null : user;
	}
}
