// Stand-in for Universal-Image-Loader's ImageLoaderConfiguration.Builder (obfuscated name); b()
// builds the configuration.
package com.a.a.b;

import android.content.Context;

public class g {
	final Context context;
	int threadPoolSize = 3;
	int threadPriority = Thread.NORM_PRIORITY - 2;
	boolean denyCacheImageMultipleSizesInMemory;
	com.a.a.a.a.b.b fileNameGenerator = new com.a.a.a.a.b.b();
	com.a.a.b.a.b tasksProcessingType = com.a.a.b.a.b.FIFO;
	int memoryCacheSize;
	int diskCacheSize;
	int diskCacheFileCount;

	public g(Context context) {
		this.context = context.getApplicationContext();
	}

	/** threadPriority */
	public g b(int priority) {
		threadPriority = priority;
		return this;
	}

	/** threadPoolSize */
	public g a(int size) {
		threadPoolSize = size;
		return this;
	}

	/** denyCacheImageMultipleSizesInMemory */
	public g a() {
		denyCacheImageMultipleSizesInMemory = true;
		return this;
	}

	/** diskCacheFileNameGenerator */
	public g a(com.a.a.a.a.b.b generator) {
		fileNameGenerator = generator;
		return this;
	}

	/** tasksProcessingOrder */
	public g a(com.a.a.b.a.b type) {
		tasksProcessingType = type;
		return this;
	}

	/** memoryCacheSize in bytes */
	public g c(int bytes) {
		// Zero or negative sizes are accepted here, whereas Universal-Image-Loader throws
		// IllegalArgumentException for them.
		memoryCacheSize = bytes;
		return this;
	}

	/** diskCacheSize in bytes */
	public g d(int bytes) {
		diskCacheSize = bytes;
		return this;
	}

	/** diskCacheFileCount */
	public g e(int count) {
		diskCacheFileCount = count;
		return this;
	}

	/** build */
	public f b() {
		// Unset sizes stay 0 here, whereas Universal-Image-Loader's build fills in defaults.
		return new f(this);
	}
}
