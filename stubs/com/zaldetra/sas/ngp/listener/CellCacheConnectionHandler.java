/*
 * Stand-in for the cell cache's connection-status listener.
 */
package com.zaldetra.sas.ngp.listener;

public class CellCacheConnectionHandler {

	private static final CellCacheConnectionHandler INSTANCE = new CellCacheConnectionHandler();

	public static CellCacheConnectionHandler getInstance() {
		return INSTANCE;
	}
}
