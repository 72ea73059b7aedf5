/*
 * Static helpers for request signing, stream and byte conversion, and photo rotation. encrypt()
 * derives a short AES key from an MD5 of a fixed string plus eight random digits. It encrypts the
 * input into uppercase hex and weaves the digits and key position into the end of that hex.
 * rotateBitmap and getExifRotation handle photos: the EXIF orientation gives the degrees, and
 * rotateBitmap applies them.
 */
package com.rallarix.mymall.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtil {
	private static String strDefaultKey = "YOUR_SIGN_KEY";

	/**
	 * If rotation runs out of memory, the original bitmap is returned unchanged.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int rotatedDegrees) {
		Bitmap newBitmap = null;
		Matrix matrix = new Matrix();
		matrix.postRotate(rotatedDegrees);
		try {
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError error) {
		}
		if (null == newBitmap) {
			newBitmap = bitmap;
		}
		// createBitmap can return the source itself, for example at 0 degrees, so the original is
		// recycled only when a distinct copy was made.
		if (bitmap != newBitmap) {
			bitmap.recycle();
		}
		return newBitmap;
	}

	public static final InputStream toInputStream(byte[] buf) {
		return new ByteArrayInputStream(buf);
	}

	/**
	 * Null or empty input is returned unchanged. Worked example: s = "12345678" gives start 1+2+3
	 * = 6. With len 10, the key is m[6..16). The suffix becomes "06" + "12345678" + "5" (len-5 in
	 * hex) = 11 chars, prefixed by "B" (11 in hex).
	 */
	public static String encrypt(String in) {
		String ret = in;// 返回内容
		if ((null != in) && (!in.isEmpty())) {
			// 随机生成8位随机数
			String s = Integer.toString((int) Math
					.round(Math.random() * 89999999 + 10000000));// 8位随机数
			// 在穿透键后连接随机数之后生成MD5，取长度固定为32位
			String m = md5(strDefaultKey + s);
			// 将随机数的前3位数字相加
			int start = Integer.parseInt(s.substring(0, 1))
					+ Integer.parseInt(s.substring(1, 2))
					+ Integer.parseInt(s.substring(2, 3));
			// 截取长度
			int len = Math.round(Math.round(7 + Math.random() * 8.0));
			// 重新计算截取开始位置
			start = (start + len) > m.length() ? m.length() - len : start;
			// 以start开始，截取长度为len的字符串
			String key = m.substring(start, start + len);
			try {
				// AES加密
				ret = aesEncrypt(key, in);
				// 拼接加密密钥
				int format = 2;
				// start is 1..27 and is padded to two digits. The prefixed key string is therefore
				// always 12 characters.
				String k = String.format(Locale.ENGLISH, "%0" + format + "d",
						start);
				s = k + s
						+ Integer.toHexString(len - 5).toUpperCase(
								Locale.ENGLISH);
				int length = s.length();// 这个key的长度
				String keylen = Integer.toHexString(length).toUpperCase(
						Locale.ENGLISH);// 16进制转字符串后需要转换为大写
				s = keylen + s;
				// 从密文尾部向前逐字插入这个key
				length = ret.length();
				// Each pass inserts one key character before the i-th cipher character counted
				// from the end. The result ends ..., s1, c[L-2], s0, c[L-1], and is 12 characters
				// longer.
				for (int i = 0; i < s.length(); i++) {
					String temp = s.substring(i, i + 1);
					ret = ret.substring(0, length - i - 1) + temp
							+ ret.substring(length - i - 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@SuppressLint("TrulyRandom")
	private static String aesEncrypt(String strKey, String strToEncrypt) {
		if (strKey.length() == 0 || strKey == null)
			throw new NullPointerException("Please give Password");
		if (strToEncrypt.length() == 0 || strToEncrypt == null)
			throw new NullPointerException("Please give text");

		try {
			byte[] t = new byte[16];
			Arrays.fill(t, (byte) 0x00);
			byte[] b = strKey.getBytes("UTF-8");
			// Copies at most 16 key bytes into a zero-filled 16-byte AES key. The 7..15 ASCII
			// chars from encrypt always leave zero padding.
			System.arraycopy(b, 0, t, 0, b.length < 16 ? b.length : t.length);
			SecretKeySpec skeySpec = new SecretKeySpec(t, "AES");
			byte[] clear = strToEncrypt.getBytes("UTF8");
			t = new byte[16];
			Arrays.fill(t, (byte) 0x00);
			IvParameterSpec iv = new IvParameterSpec(t);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(clear);
			// Returns uppercase hex, two characters per encrypted byte. On any failure the method
			// returns "" instead.
			return toHexString(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Reads in 100-byte chunks until read returns 0 or less. The stream is not closed here.
	 */
	public static final byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[100];
		int n = 0;
		while (0 < (n = input.read(buffer, 0, buffer.length))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Every other value, including
	 * flipped orientations, and any IOException give 0.
	 */
	public static int getExifRotation(String filePath) {
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 照片需要旋转的角度
	public static int readPictureDegree(String filePath) {
		return getExifRotation(filePath);
	}

	private static String toHexString(byte buf[]) {
		if (buf != null) {
			// Emits the high nibble, then the low nibble, of each byte as uppercase hex, so 0x3A
			// becomes "3A".
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				int temp = buf[i];
				temp >>= 4;
				temp &= 0xf;
				result.append("0123456789ABCDEF".charAt(temp)).append(
						"0123456789ABCDEF".charAt(buf[i] & 0xf));
			}
			return result.toString();
		}

		return "";
	}

	private static String md5(String strSrc) {
		char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		try {
			// Uses the platform default charset, then returns the 16-byte digest as 32 lowercase
			// hex characters. On failure it returns null.
			byte[] bt = strSrc.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bt);
			byte[] data = md.digest();
			int l = data.length;
			char out[] = new char[l << 1];
			int i = 0;
			for (int j = 0; i < l; i++) {
				out[j++] = DIGITS[data[i] >>> 4 & 0xf];
				out[j++] = DIGITS[data[i] & 0xf];
			}
			return new String(out);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
