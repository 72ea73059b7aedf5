/*
 * Static helpers with no shared state. Coordinates go through one fixed formula that shifts and
 * rotates the point. Link parsing reduces a product link to a platform name and, for two
 * platforms, an item number. The image helpers pick a storage folder and pass rotation work to
 * EncryptUtil.
 */
package com.rallarix.mymall.common.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.rallarix.mymall.common.EncryptUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 坐标与链接的转换：商家坐标(国测局)转为百度地图坐标，商品链接里的平台与淘宝/天猫商品号，头像图片目录与旋转
 */
public final class CoordinateConverter {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private CoordinateConverter() {
	}

	// 国测局坐标转百度坐标
	public static LatLng convert(Double latitude, Double longitude) {
		// Longitude is the x axis and latitude the y axis; a null argument throws on unboxing.
		double x = longitude.doubleValue();
		double y = latitude.doubleValue();
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		// LatLng takes latitude first, so the y-based result comes first.
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	public static LatLng toLatLng(double latitude, double longitude) {
		return convert(Double.valueOf(latitude), Double.valueOf(longitude));
	}

	/**
	 * The link's query values, with "platform" and "rid" added: a Taobao or Tmall item page gives
	 * its platform and the "id" value; the app's product pages carry both in "p" (the platform's
	 * letters, then the item number). rid is empty for other platforms.
	 */
	public static Map<String, String> parseUrl(String url) {
		Map<String, String> params = new HashMap<String, String>();
		Uri uri = Uri.parse(url);
		// Opaque links such as "mailto:x" have no query to read, so only platform and rid are
		// added.
		if (uri.isHierarchical()) {
			for (String name : uri.getQueryParameterNames()) {
				params.put(name, uri.getQueryParameter(name));
			}
		}
		String host = uri.getHost() == null ? "" : uri.getHost();
		String platform = "";
		String itemId = "";
		if (host.contains("tmall") || host.contains("taobao")) {
			// A host that contains both words counts as tmall.
			platform = host.contains("tmall") ? "tmall" : "taobao";
			itemId = params.containsKey("id") ? params.get("id") : "";
		} else if (params.containsKey("p")) {
			String p = params.get("p");
			int letters = 0;
			// Splits at the first non-letter: "taobao123" gives platform taobao and rid 123, while
			// "abc123" gives abc and an empty rid.
			while (letters < p.length() && Character.isLetter(p.charAt(letters))) {
				letters++;
			}
			platform = p.substring(0, letters);
			itemId = p.substring(letters);
		}
		params.put("platform", platform);
		params.put("rid", platform.equals("taobao") || platform.equals("tmall") ? itemId : "");
		return params;
	}

	// 商品链接：平台和淘宝/天猫商品号(非淘宝天猫为空)
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> parseProductUrl(String url) {
		Map<String, String> params = parseUrl(url);
		Map<String, Object> product = new HashMap<String, Object>();
		product.put("platform", params.get("platform"));
		product.put("", params.get("rid"));
		return (Map<String, V>) (Map<String, ?>) product;
	}

	public static File getImageDir(Activity activity) {
		File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir returns null when shared storage is unavailable, so the app's
		// internal files folder is used instead.
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		return dir;
	}

	public static int getRotationDegree(String path) {
		return EncryptUtil.readPictureDegree(path);
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		return EncryptUtil.rotateBitmap(bitmap, degree);
	}
}
