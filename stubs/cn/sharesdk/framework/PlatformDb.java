// Stand-in for ShareSDK's PlatformDb: the signed-in account, which the stand-in never has.
package cn.sharesdk.framework;

public class PlatformDb {
	public String getUserId() {
		return null;
	}
}
