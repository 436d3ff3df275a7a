/*
 * Stand-in for the cell gateway's answer channel: the ack number is written back to the
 * sending client as a line.
 */
package com.zaldetra.sms.imapi.gw;

import java.io.IOException;
import java.io.Writer;

public class ImpactMessageEvent {

	private final Writer out;

	public ImpactMessageEvent(Writer out) {
		this.out = out;
	}

	public void sendAnswerNumeric(int answer) throws ImpactConnectionException {
		try {
			synchronized (out) {
				out.write(answer + "\n");
				out.flush();
			}
		} catch (IOException e) {
			throw new ImpactConnectionException("Cannot answer the cell", e);
		}
	}
}
