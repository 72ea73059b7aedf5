// Stand-in for Universal-Image-Loader's QueueProcessingType (obfuscated name).
package com.a.a.b.a;

public enum b {
	FIFO, LIFO
}
