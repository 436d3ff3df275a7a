/*
 * Stand-in for the cell connection manager: it keeps the status listeners it is given.
 */
package com.zaldetra.sas.ngp.im;

import java.util.ArrayList;
import java.util.List;

public class IMConnectionManager {

	private static final IMConnectionManager INSTANCE = new IMConnectionManager();

	private final List<Object> listeners = new ArrayList<Object>();

	public static IMConnectionManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addCellConnectionStatusListener(Object listener) {
		listeners.add(listener);
	}
}
