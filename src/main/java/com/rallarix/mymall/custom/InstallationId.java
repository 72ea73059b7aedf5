package com.rallarix.mymall.custom;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class InstallationId {
	/**
	 * Cached installation identifier
	 */
	private static String cachedId = null;

	/**
	 * Application installation identifier
	 * 
	 * @return Installation identifier string
	 */
	public synchronized static String getInstallationId() {
		// Synchronized, so only one caller can create the file and fill the cache. If reading
		// fails, cachedId stays null, null is returned, and the next call tries again.
		if (cachedId == null) {
			String dir = Environment.getExternalStorageDirectory().getPath();
			ensureDirectory(dir + "/.system");

			// Falls back to the second card path when the primary storage directory could not be
			// created.
			if (!fileExists(dir + "/.system")) {
				dir = "/storage/sdcard1";
				ensureDirectory(dir + "/.system");
			}

			File installation = new File(dir + "/.system/.INSTALLATION");
			try {
				// An existing file is never overwritten, so the identifier stays the same across
				// launches.
				if (!installation.exists()) {
					String id = UUID.randomUUID().toString();
					writeFile(dir + "/.system/.INSTALLATION", id);
				}

				cachedId = readFile(dir + "/.system/.INSTALLATION");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		return cachedId;
	}

	/**
	 * Ensure a specific folder's existance, if not, create it
	 * 
	 * @param path
	 *            Path of the folder to create
	 */
	private static void ensureDirectory(String path) {
		// Failures are swallowed. Callers check existence themselves afterwards.
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Write a string into the target file
	 * 
	 * @param file
	 *            Target file
	 * @param content
	 *            Content string
	 * @return Operation state
	 */
	private static boolean writeFile(String file, String content) {
		File target = new File(file);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(target);
			// Uses the platform default charset. A UUID string is plain ASCII, so it reads back
			// unchanged.
			fos.write(content.getBytes());
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * Read content from the target file
	 * 
	 * @param file
	 *            Target file
	 * @return String which has been read from target file
	 */
	private static String readFile(String file) {
		// Reads the whole file in 1024-byte chunks. Returns null if the file is missing or
		// unreadable.
		File target = new File(file);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(target);
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			while (true) {
				int read = fis.read(buffer);
				if (read == -1) {
					break;
				}

				baos.write(buffer, 0, read);
			}

			byte[] data = baos.toByteArray();
			String out = new String(data);
			return out;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	
	private static boolean fileExists(String path) {
		try {
			File file = new File(path);
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}
}
