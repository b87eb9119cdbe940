/*
 * Keeps compiled templates by alias, each with the time it was stored, and hands one back only
 * while it is younger than the cache time.
 */
package com.zallevio.dorralin.ondemand.impl.jsf2;

import com.zallevio.dorralin.ondemand.impl.GlueFacelet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps compiled templates by alias for cacheTime seconds. A negative time keeps nothing.
 */
public class GlueFaceletCache {

	/**
	 * In seconds; get compares it against ages measured in milliseconds.
	 */
	private final int cacheTime;

	/**
	 * A concurrent map, so that get and put may run from several threads at once.
	 */
	private final Map<String, Entry> facelets = new ConcurrentHashMap<String, Entry>();

	public GlueFaceletCache(int cacheTime) {
		this.cacheTime = cacheTime;
	}

	/**
	 * @return the facelet cached under the alias, or null when there is none or it has expired
	 */
	public GlueFacelet get(String alias) {
		Entry entry = this.facelets.get(alias);
		// With a cacheTime of 2, an entry stored 2500 ms ago is older than 2000 ms and gives null.
		// With 0, any entry older than the current millisecond gives null. An expired entry stays
		// in the map until a put under the same alias replaces it.
		if (entry == null || System.currentTimeMillis() - entry.time > this.cacheTime * 1000L) {
			return null;
		}
		return entry.facelet;
	}

	public void put(String alias, GlueFacelet facelet) {
		if (this.cacheTime >= 0) {
			// A later put under the same alias replaces the old template and restarts its time.
			this.facelets.put(alias, new Entry(facelet, System.currentTimeMillis()));
		}
	}

	private static final class Entry {

		private final GlueFacelet facelet;

		private final long time;

		Entry(GlueFacelet facelet, long time) {
			this.facelet = facelet;
			this.time = time;
		}
	}
}
