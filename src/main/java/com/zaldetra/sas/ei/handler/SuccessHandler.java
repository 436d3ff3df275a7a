/*
 * Finishes the handling of an event whose dispatch succeeded: it posts follow-up events to the
 * cell through CellDispatcher, then deletes the event from the sequencer and the incident staging
 * area by its event ID and modification date. The two handle overloads are the entry points, one
 * for outage results and one for incident results. Each first stores the event and status in
 * fields, which the private builders and senders then read, so those helpers only make sense after
 * a handle call has set them. For incident results the path depends on the StatusFor value, the
 * configured incident system, msg_type, the class name and the BSR version.
 */
package com.zaldetra.sas.ei.handler;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.dispatcher.CellDispatcher;
import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.sequencer.Sequencer;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.constants.Constants;

import java.util.HashMap;
import java.util.Map;

public class SuccessHandler implements IHandler {

    private EventIntegratorLogHelper log = new EventIntegratorLogHelper(SuccessHandler.class);

    /**
     * Event being handled; each handle call replaces it, and every helper reads it instead of
     * taking it as a parameter.
     */
    private IBRSDEvent event;

    private Sequencer sequencer = EIUtil.getSequencer();

    private IncidentStagingArea stagingArea = EIUtil.getStagingArea();

    private DispatchStatus dispatchStatus;

    private OutageDispatchStatus outageDispatchStatus;

    /**
     * Last info event built; sendEventToCell dispatches whatever
     * createNGPEventForIncidentEventInfo leaves here.
     */
    private NGPEvent ngpEvent = null;

    /**
     * Response id from the DispatchStatus, copied in sendEventToCell and later written into the
     * mc_ueid, incident_id and itsm_incident_id values.
     */
    private String incidentId = null;

    private String incidentStatus = null;

    private String outageId = null;

    /**
     * Cell of the current event, set by sendOutageToCell or sendEventToCell before any builder
     * reads it.
     */
    private String _cellName = null;

    /**
     * CI name from the dispatch status, used only in the text of CI incident info messages.
     */
    private String CIName = null;

    @Override
    public void handle(OutageDispatchStatus outgDispatchStatus, IBRSDEvent eve) {
        this.event = eve;
        this.outageDispatchStatus = outgDispatchStatus;
        log.logInfo("in dispatch" + outgDispatchStatus.getOutageId()
                + eve.getCellName());
        sendOutageToCell();
        log.logInfo("Outage info object created");
        removeOutageEvent();
    }

    /**
     * Removes the successfully dispatched event from the sequencer and also
     * deletes from the buffer
     */
    private void removeOutageEvent() {
        sequencer.remove(this.event.getEventID());
        stagingArea
                .removeEvent(this.event.getEventID(),
                this.event.getDateModification());

    }

    @Override
    public void handle(DispatchStatus dtStatus, IBRSDEvent eve) {
        this.event = eve;
        this.dispatchStatus = dtStatus;
        if (this.dispatchStatus.getIntegratedFor().equals(
                DispatchStatus.StatusFor.EVENT)) {
            removeEvent();
        } else {
            sendEventToCell();
            removeEvent();
        }
    }

    /**
     * Copies the outage id and cell name into fields. Only a msg_type of msg_new_event, in any
     * letter case, sends an update; any other value, including a missing one, sends nothing.
     */
    private void sendOutageToCell() {
        log.logInfo("send outage to cell");
        this.outageId = outageDispatchStatus.getOutageId();
        log.logInfo("Oid::" + outageId);
        this._cellName = event.getCellName();
        log.logInfo("Cell Name::" + _cellName);
        if (log.isDebugEnabled()) {
            log
                    .logDbg("inside SuccessHandler... Start creating info event for outage id"
                    + outageId
                    + "\nClass Name"
                    + this.event.getClassName()
                    + "\nEvent MC Event ID"
                    + this.event.getEventID()
                    + "\nMSG Type" + this.event.getValue("msg_type"));

        }

        if (null != this.event.getValue("msg_type")
                && ("msg_new_event"
                    .equalsIgnoreCase(this.event.getValue("msg_type")))) {
            // The update targets the event named by notification_event_id, not this event's own
            // ID, and stamps outage_id onto it.
            NGPEvent outageUpdate = createNGPEventWithOutageId();
            outageUpdate.setAttribute("outage_id", outageId);
            CellDispatcher.sendEventToUpdate(outageUpdate);
        }

    }

    /**
     * Builds a bare update carrying the cell, the class (also as the CLASS attribute) and mc_ueid
     * from notification_event_id; the caller adds the attributes to change.
     */
    private NGPEvent createNGPEventWithOutageId() {

        NGPEvent eventToModify = new NGPEvent();
        eventToModify.setCellName(this.event.getCellName());
        eventToModify.setClassName(this.event.getClassName());
        eventToModify.setAttribute("CLASS", this.event.getClassName());
        eventToModify.setAttribute("mc_ueid", this.event
                .getValue("notification_event_id"));

        return eventToModify;
    }

    private NGPEvent createNGPEventForOutageEventInfo() {
        Map<String, String> info = new HashMap<String, String>();

        info.put("outage_id", outageId);
        info.put("severity", "INFO");

        info.put("event_mc_ueid", event.getEventID());
        info.put("mc_ueid", "HD_Ticket_" + outageId);
        info.put("status", "OPEN");

        if (null == event.getCIID()) {

            info.put("msg",
                    "Outage Information - "
                    + event.getValue("Short_Description")
                    + " having Outage Id - " + outageId);
            info.put("outage_priority", "Critical");
            info.put("mc_relation_source", event.getEventID());
            ngpEvent = new NGPEvent(_cellName, "EVENT_OUTAGE_INFO", info);
            log.logDbg("NGP Object has been created for EVENT_INCIDENT_INFO");

        } else {
            if ("SM_OUTAGE".equalsIgnoreCase(event.getClassName())) {
                String causalId = getCausalCIID();
                log.logInfo("In outage if:::" + causalId);
                info.put("policy_name", "Global");
                log.logInfo("CellName:::" + _cellName);
                info.put("msg", "Outage Information - Causal Outage for CI");
                info.put("component_id", event.getCIID());
                info.put("component_id", "cid1212");
                info.put("bOrphanedRoot", "1");
                info.put("isCausal", "1");

            } else {
                info
                        .put(
                        "msg",
                        "Outage Information - Infrastructure Incident for CI having Outage Id - "
                        + outageId);

                info.put("mc_relation_source", event.getEventID());
            }

            info.put("cell_name", _cellName);
            info.put("manually_created_outage", "0");

            info.put("outage_priority", "Low");


            log.logInfo("Map Attributes for successHandler::::" + info);
            ngpEvent = new NGPEvent(_cellName, "CI_OUTAGE_INFO", info);
            log.logDbg("NGP Object has been created for CI_OUTAGE_INFO:: "
                    + "main if check ::");
        }
        return ngpEvent;

    }

    /**
     * Same removal as removeOutageEvent, used by the incident path: the sequencer first, then the
     * staging area, both keyed by the same event ID.
     */
    private void removeEvent() {
        this.sequencer.remove(this.event.getEventID());
        this.stagingArea
                .removeEvent(this.event.getEventID(),
                this.event.getDateModification());
    }

    /**
     * With Remedyforce configured, this sends or closes the ticket info and returns. Otherwise
     * only new event messages produce incident info. Only the latter part is inside the try, so
     * its exceptions are logged and handle still goes on to removeEvent.
     */
    private void sendEventToCell() {
        // Dispatch results go into fields because the builders below read them rather than taking
        // parameters.
        this.incidentId = dispatchStatus.getResponseId();
        this.incidentStatus = dispatchStatus.getIncidentStatus();
        this.CIName = dispatchStatus.getCIName();
        this._cellName = event.getCellName();

        if (log.isDebugEnabled()) {
            log
                    .logDbg("inside SuccessHandler... Start creating info event for incident id"
                    + incidentId
                    + "\nClass Name"
                    + this.event.getClassName()
                    + "\nEvent MC Event ID"
                    + this.event.getEventID()
                    + "\nMSG Type"
                    + this.event.getValue("msg_type")
                    + "CI Name"
                    + this.CIName
                    + "incident Status" + this.incidentStatus);

        }
        /**
         * Whenever remedyforce is configured no need to execute the BSR flow
         */
        if (EIFrameworkManager.getInstance().getIncidentSystem()
                .equalsIgnoreCase("remedyforce")) {
            // A Closed status asks the cell to close the info event keyed RF_Ticket_<id>, for
            // example RF_Ticket_42 for incident 42, which matches the mc_ueid that
            // createNGPEventForRemedyForce gave it.
            if (event.getValue("Status_Event").equalsIgnoreCase(
                    "Closed")) {
                CellDispatcher
                        .sendEventForClosure(
                        _cellName,
                        "RF_Ticket_" + this.incidentId);
            } else {
                // Any other status sends fresh ticket info, then stamps the incident id and status
                // onto the original event.
                CellDispatcher.send(createNGPEventForRemedyForce(
                        this.incidentId, event));
                this.updateEventWithIncidentId();
            }
            return;
        }

        try {

            String msgType = event
                    .getValue("msg_type");
            if ((null != msgType)
                    && "msg_new_event"
                            .equalsIgnoreCase(msgType)) {
                // IBRSD_SM_INCIDENT events whose Status_Event is OK produce no info; returning
                // here skips both the send and the update.
                if ("IBRSD_SM_INCIDENT"
                        .equalsIgnoreCase(event.getClassName())
                        && event.getValue("Status_Event").equalsIgnoreCase("OK")) {
                    if (log.isDebugEnabled()) {
                        log
                                .logDbg("incident info should not be created/updated on "
                                + " ok status/sub-status hence returning");
                    }
                    return;
                }
                // The info is built whatever the BSR version is, but it is sent only when the
                // version is above BSR_VERSION_3_0_01.
                ngpEvent = createNGPEventForIncidentEventInfo();
                if (EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0_01) {
                    CellDispatcher.send(ngpEvent);
                }
                // This check is independent of the one above: the update uses the BSR_VERSION_3_0
                // threshold and is never done for IBRSD_SM_INCIDENT class events.
                if (EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0) {
                    if (!"IBRSD_SM_INCIDENT"
                            .equalsIgnoreCase(event.getClassName())) {
                        updateEventWithIncidentId();
                    }
                }

            }
        } catch (Exception e) {
            log.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[] { "sendEventToCell" });
        }

    }

    /**
     * Update addressed to this event by its own ID as mc_ueid; it writes the incident id and
     * status into itsm_incident_id and itsm_incident_status.
     */
    private NGPEvent createNGPEventForModification() {

        NGPEvent eventToModify = new NGPEvent();
        eventToModify.setCellName(_cellName);
        eventToModify.setClassName(this.event.getClassName());
        eventToModify.setAttribute("CLASS", this.event.getClassName());
        eventToModify.setAttribute("mc_ueid", this.event.getEventID());
        eventToModify.setAttribute("itsm_incident_id", incidentId);
        eventToModify.setAttribute("itsm_incident_status", incidentStatus);

        return eventToModify;
    }

    /**
     * Builds the info event keyed HD_Ticket_<incidentId>, for example HD_Ticket_INC7 for INC7,
     * stores it in ngpEvent and returns it. An event with no CI id becomes EVENT_INCIDENT_INFO
     * with Critical priority. An event with a CI id becomes CI_INCIDENT_INFO with Low priority,
     * and its text and relation fields depend on whether the class is IBRSD_SM_INCIDENT.
     */
    private NGPEvent createNGPEventForIncidentEventInfo() {
        Map<String, String> info = new HashMap<String, String>();

        info.put("incident_id", incidentId);
        info.put("severity", "INFO");
        info.put("mc_ueid", "HD_Ticket_" + incidentId);
        info.put("status", "OPEN");
        info.put("event_mc_ueid", event.getEventID());
        info.put("incident_status", incidentStatus);
        if (null == event.getCIID()) {

            info.put("msg",
                    "Incident Information - "
                    + event.getValue("Short_Description")
                    + " with Incident Id - " + incidentId);
            info.put("incident_priority", "Critical");
            info.put("mc_relation_source", event.getEventID());
            ngpEvent = new NGPEvent(_cellName, "EVENT_INCIDENT_INFO", info);
            log.logDbg("NGP Object has been created for EVENT_INCIDENT_INFO");

        } else {
            // Causal incidents point component_id at the causal CI taken from
            // Root_Impact_Component_Names, replace the event_mc_ueid put above with
            // causal_mc_ueid, and set no mc_relation_source.
            if ("IBRSD_SM_INCIDENT"
                    .equalsIgnoreCase(event.getClassName())) {
                String causalId = getCausalCIID();
                // prop_destination must be present here: a null value makes the formatter throw,
                // the caller's catch logs it, and no info is sent.
                String propDest =getFormattedPropDestString(event
                        .getValue("prop_destination"));

                info.put(
                        "msg",
                        "Incident Information - Causal Incident for Causal CI "
                        + CIName + " with Incident Id - "
                        + incidentId);

                info.put("policy_name", event
                        .getValue("z1D_PolicyName"));
                info.put("component_id", causalId);

                info.put("prop_destination", propDest);

                info.put("bOrphanedRoot", "1");
                info.put("mc_smc_impact", "NON_ELECTABLE");
                info.put("priority_urgency_option", "0");
                info.put("status_impact_option", "0");
                info.put("event_mc_ueid", event
                        .getValue("causal_mc_ueid"));
            } else {
                info.put("msg", "Incident Information - Infrastructure Incident for CI "
                        + CIName + " with Incident Id - " + incidentId);
                // Non-causal CI incidents relate back to this event and are marked as not orphaned
                // roots.
                info.put("mc_relation_source", event.getEventID());
                info.put("bOrphanedRoot", "0");
            }

            info.put("cell_name", _cellName);
            info.put("manually_created_incident", "0");

            info.put("incident_priority", "Low");

            ngpEvent = new NGPEvent(_cellName, "CI_INCIDENT_INFO", info);
            log.logDbg("NGP Object has been created for CI_INCIDENT_INFO");
        }
        return ngpEvent;
    }

	/**
	 * Quotes every bracketed entry of the prop destination value.
	 */
	private String getFormattedPropDestString(String strprop){
		String result=null;
		// Each [ becomes [' and each ] becomes ']; for example, [cellA][cellB] turns into
		// ['cellA']['cellB'].
		result=strprop.replace("[","['").replace("]", "']");
		return result;
	}


    /**
     * 
     * @return causal CI Id
     */
    private String getCausalCIID() {
        String causalId = null;

        // the causal component id is the first entry of the root impact component names
        String rootImpactComponent = event
                .getValue("Root_Impact_Component_Names");
        if (null != rootImpactComponent) {
            // split keeps the whole string when there is no colon, so A:B:C gives A and a plain A
            // also gives A; a missing attribute leaves the result null.
            String[] splitIDs = rootImpactComponent.split(":");
            log.logDbg("Causal CI Id is" + splitIDs[0]);
            causalId = splitIDs[0];
        }

        return causalId;
    }

    /**
     * Ticket info for Remedyforce uses the event's Description as text and RF_Ticket_<id> as
     * mc_ueid, the key sendEventToCell later uses to close it; priority and status are fixed to
     * Unknown. The cell comes from the event argument, not the field.
     */
    private NGPEvent createNGPEventForRemedyForce(String incidentId,
            IBRSDEvent event) {

        String msg = event.getValue("Description");
        String cellName = event.getCellName();
        Map<String, String> info = new HashMap<String, String>();
        info.put("msg", "Incident Information - "
                + msg);
        info.put("mc_ueid",
                "RF_Ticket_" + incidentId);
        info.put("incident_id", incidentId);
        info.put("event_mc_ueid", event.getEventID());

        info.put("severity", "INFO");
        info.put("incident_priority",
                "Unknown");
        info.put("incident_status", "Unknown");
        info.put("mc_relation_source", event.getEventID());

        return new NGPEvent(cellName, "EVENT_INCIDENT_INFO", info);
    }

    /**
     * Only events whose class is not IBRSD_SM_INCIDENT are updated, so the Remedyforce path also
     * skips that class.
     */
    private void updateEventWithIncidentId() {
        if (!"IBRSD_SM_INCIDENT".equalsIgnoreCase(event.getClassName())) {
            CellDispatcher.sendEventToUpdate(createNGPEventForModification());
        }
    }
}
