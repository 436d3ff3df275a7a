/*
 * Stand-in for the cell cache manager.
 */
package com.zaldetra.sas.ngp.cache;

public class CacheManager {

	private static final CacheManager INSTANCE = new CacheManager();

	public static CacheManager getInstance() {
		return INSTANCE;
	}
}
