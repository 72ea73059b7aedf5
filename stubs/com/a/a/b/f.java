// Stand-in for Universal-Image-Loader's ImageLoaderConfiguration (obfuscated name): the settings the
// builder com.a.a.b.g collected.
package com.a.a.b;

import android.content.Context;

/**
 * Holds only the builder's values, whereas Universal-Image-Loader's configuration also holds the
 * caches and executors its builder creates.
 */
public final class f {
	final Context context;
	final int threadPoolSize;
	final int threadPriority;
	final boolean denyCacheImageMultipleSizesInMemory;
	final com.a.a.a.a.b.b fileNameGenerator;
	final com.a.a.b.a.b tasksProcessingType;
	final int memoryCacheSize;
	final int diskCacheSize;
	final int diskCacheFileCount;

	f(g builder) {
		context = builder.context;
		threadPoolSize = builder.threadPoolSize;
		threadPriority = builder.threadPriority;
		denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
		fileNameGenerator = builder.fileNameGenerator;
		tasksProcessingType = builder.tasksProcessingType;
		memoryCacheSize = builder.memoryCacheSize;
		diskCacheSize = builder.diskCacheSize;
		diskCacheFileCount = builder.diskCacheFileCount;
	}
}
