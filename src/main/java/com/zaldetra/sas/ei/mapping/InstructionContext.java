/*
 * Carries the NGPEvent that instructions and AttributeMapper read and update, plus the IBRSDEvent
 * they fill. Both are null until set.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;

public class InstructionContext {
	private NGPEvent event;
	private IBRSDEvent ibrsdEvent;

	public NGPEvent getEvent() {
		return event;
	}

	public void setEvent(NGPEvent event) {
		this.event = event;
	}

	public IBRSDEvent getIbrsdEvent() {
		return ibrsdEvent;
	}

	public void setIbrsdEvent(IBRSDEvent ibrsdEvent) {
		this.ibrsdEvent = ibrsdEvent;
	}

}
