/*
 * Pairs a capacity with storage: either a direct ByteBuffer of that many bytes or, by default, an
 * empty LinkedHashMap with capacity 10.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

public final class ResultCache {
	
	public final int capacity;
	public final Object storage;
	
	public ResultCache(int capacity) {
		this.capacity = capacity;
		// allocateDirect throws IllegalArgumentException for a negative capacity.
		this.storage = ByteBuffer.allocateDirect(capacity);
	}
	
	public ResultCache() {
		this.storage = new LinkedHashMap<Object, Object>();
		this.capacity = 10;
	}
}
