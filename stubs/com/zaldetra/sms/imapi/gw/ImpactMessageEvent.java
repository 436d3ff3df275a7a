/*
 * Stand-in for the cell gateway's answer channel: the ack number is written back to the
 * sending client as a line.
 */
package com.zaldetra.sms.imapi.gw;

import java.io.IOException;
import java.io.Writer;

public class ImpactMessageEvent {

	private final Writer out;
	private int answers = 0;

	public ImpactMessageEvent(Writer out) {
		this.out = out;
	}

	public void sendAnswerNumeric(int answer) throws ImpactConnectionException {
		try {
			synchronized (out) {
				out.write(answer + "\n");
				out.flush();
				answers++;
				out.notifyAll();
			}
		} catch (IOException e) {
			throw new ImpactConnectionException("Cannot answer the cell", e);
		}
	}

	/**
	 * Waits until count answers were sent, or the time is up.
	 */
	public void awaitAnswers(int count, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		synchronized (out) {
			while (answers < count && System.currentTimeMillis() < end) {
				out.wait(Math.max(1, end - System.currentTimeMillis()));
			}
		}
	}
}
