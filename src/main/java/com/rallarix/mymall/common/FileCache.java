/*
 * Chooses a directory for downloaded images: "LazyList" on external storage when it is mounted,
 * otherwise the app cache dir. It creates the directory if missing.
 */
package com.rallarix.mymall.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheDir = new File(android.os.Environment
					.getExternalStorageDirectory(), "LazyList");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public final File getFile(String s) {
		// The file name is the URL's hashCode in decimal, which can be negative, such as "-12345".
		// The file may not exist yet.
		String filename = String.valueOf(s.hashCode());
		File f = new File(cacheDir, filename);
		return f;
	}
}
