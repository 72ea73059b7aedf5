/*
 * Maps a string id to a softly referenced bitmap in a synchronized HashMap, so the garbage
 * collector may drop bitmaps under memory pressure.
 */
package com.rallarix.mymall.common;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MemoryCache {

	private Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * Returns null both when the id was never stored and when its bitmap has been reclaimed.
	 */
	public final Bitmap get2(String id){
        if(!cache.containsKey(id))
            return null;
        SoftReference<Bitmap> softbitmap = cache.get(id);
        return softbitmap.get();
    }

    public final void put(String id, Bitmap bitmap)
    {
        // A second put with the same id replaces the earlier entry.
        cache.put(id, new SoftReference<Bitmap>(bitmap));
    }
}
