/*
 * Wraps one Process_Event value from the CI unavailability service stub so that it can travel as
 * an IDispatchRequest. A caller sets the event and a dispatcher later reads it back.
 */
package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sas.ei.dispatcher.IDispatchRequest;
import com.zaldetra.sas.ei.dispatcher.ar.stub.AST_CIUnavailabilityInterfaceServiceStub;

public class OutageARRequest implements IDispatchRequest  {
    private AST_CIUnavailabilityInterfaceServiceStub.Process_Event processEvent;

    public AST_CIUnavailabilityInterfaceServiceStub.Process_Event getProcessEvent() {
        return processEvent;
    }

    public void setProcessEvent(AST_CIUnavailabilityInterfaceServiceStub.Process_Event processEvent) {
        this.processEvent = processEvent;
    }
}
