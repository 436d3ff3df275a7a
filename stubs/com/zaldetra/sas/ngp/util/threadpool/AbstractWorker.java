/*
 * Stand-in for the larger product's thread-pool worker: a named Runnable.
 */
package com.zaldetra.sas.ngp.util.threadpool;

public abstract class AbstractWorker implements Runnable {

	private final String name;

	public AbstractWorker(String name) {
		this.name = name;
	}

	protected abstract String getInfo();

	protected abstract void shutdown();
}
