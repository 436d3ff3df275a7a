/*
 * Wraps one CellServiceImpl connection used to send events to cells, close them, and store a
 * per-instance poller timestamp in the cell. getInstance lazily builds the single instance with
 * double-checked locking. The constructor points the cell configuration path at the mcell
 * directory, initialises CellServiceImpl, opens cell connections and registers a connection-status
 * listener. The resulting service sits in a static field used by every method, including the
 * static getServerUniqueID, which therefore needs getInstance to have run first. Each cell call
 * catches and logs the service's availability exceptions, so callers see no error beyond a null
 * return where a method has one.
 */
package com.zaldetra.sas.ei.util;

import com.zaldetra.sas.domain.CellDetails;
import com.zaldetra.sas.domain.CellDirInfo;
import com.zaldetra.sas.domain.NGPData;
import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ngp.im.DataNotAvailableException;
import com.zaldetra.sas.ngp.im.IMConnectionManager;
import com.zaldetra.sas.ngp.im.ImpactManager;
import com.zaldetra.sas.ngp.im.ImpactManagerNotAvailableException;
import com.zaldetra.sas.ngp.impl.CellServiceImpl;
import com.zaldetra.sas.ngp.listener.CellCacheConnectionHandler;
import com.zaldetra.sms.eventws.event.IEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CellServiceCommunicator {

	private static EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			CellServiceCommunicator.class);
	private static String CLASS_NAME = CellServiceCommunicator.class.getName();

	/**
	 * Assigned only in the constructor, so it stays null until getInstance has built the instance.
	 */
	private static CellServiceImpl cellService;

	/**
	 * @return the cellService
	 */
	public CellServiceImpl getCellService() {
		return cellService;
	}

	private static final String CONF_DATA_PATH = "CELLCONFDATAPATH";

	/**
	 * volatile, so a thread that reads a non-null instance also sees the fully constructed object
	 * under double-checked locking.
	 */
	private static volatile CellServiceCommunicator instance = null;

	/**
	 * constructor for cell service communication.
	 */
	private CellServiceCommunicator() {

		_logger.logInfo("mcell.dir path : " + EIUtil.getmcellDir());
		// Set as a system property before CellServiceImpl.init and makeCellConnections run.
		System.setProperty(CONF_DATA_PATH, EIUtil.getmcellDir());

		Properties cellProperties = new Properties();
		cellProperties.put("cellservice.CacheEnabled", "true");
		// Properties rejects null values, so a missing cell name is left unset.
		String cellName = EIUtil.getBPPMCellName();
		if (cellName != null) {
			cellProperties.put("pronet.jserver.cell.cellName", cellName);
		}

		// The POM-enabled set is installed before init and holds the one cell name read through
		// EIUtil.getProperty.
		Set pomEnabledCellSet = new HashSet();
		pomEnabledCellSet.add(EIUtil.getProperty("pronet.jserver.cell.cellName"));
		CellServiceImpl.setPOMEnabledCellSet(pomEnabledCellSet);
		CellServiceImpl.init(cellProperties);

		cellService = CellServiceImpl.getInstance();

		// A connection failure is only logged; construction still completes and the instance is
		// cached, so getInstance does not try again.
		try {
			cellService.makeCellConnections();
		} catch (Exception e) {
			_logger.logErr("error while calling makecell conn");
		}

		IMConnectionManager.getInstance().addCellConnectionStatusListener(
				CellCacheConnectionHandler.getInstance());

	}

	/**
	 * this method will return the singleton instance of CellServiceCommunicator
	 * 
	 * @return CellServiceCommunicator
	 */
	public static CellServiceCommunicator getInstance() {

		// The outer check avoids locking once the instance exists, and the inner check under the
		// class lock keeps two racing threads from both constructing it.
		if (instance == null) {
			synchronized (CellServiceCommunicator.class) {
				if (instance == null) {
					instance = new CellServiceCommunicator();
				}
			}
		}
		return instance;
	}

	public void modifyEvent() {

	}

	@SuppressWarnings("unchecked")
	private NGPEvent convertToDomainEvent(IEvent imEvent, String cellName) {
		NGPEvent event = new NGPEvent();
		if (imEvent != null) {
			Map<String, Object> attributes = (Map<String, Object>) imEvent
					.getAttributes();
			if (attributes != null) {
				event.setCellName(cellName);
				if (attributes.get("CLASS") != null
						&& (attributes.get("CLASS") instanceof String)) {
					event.setClassName((String) attributes
							.get("CLASS"));
				} else {
					_logger.logErr("Event is not valid: Class is not available");
					return event;
				}
				event.setAttributes(attributes);

				if (imEvent.getEventSourceIPAddress() != null) {
					event.setAttribute("mc_host_address",
							imEvent.getEventSourceIPAddress());
				}
				if (imEvent.getEventSourceHostName() != null) {
					event.setAttribute("mc_host",
							imEvent.getEventSourceHostName());
				}
			} else {
				_logger.logErr("Event is not valid: attribute map is null");
			}
		} else {
			_logger.logErr("Event is null");
		}
		return event;
	}

	/**
	 * @param cellName
	 * @return String
	 */
	public static String getServerUniqueID(String cellName) {
		try {
			ImpactManager im = cellService.getImpactManager(cellName);
			_logger.logDbg("Inside cellServiceCommunicator getting the impact Manager"
					+ im.getServerUniqueId());
			return im.getServerUniqueId();
		} catch (ImpactManagerNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		}
		return null;
	}

	/**
	 * Builds one CellDetails for each NGPData row whose location is longer than one character,
	 * splitting it at '/' into host and port. For example, type t, subtype s and location
	 * hostA/1828 give type t.s, host hostA and port 1828. serverName takes the host of the row
	 * whose name matches cellName ignoring case, or the last such row if there are several. A null
	 * or empty list returns a CellDirInfo with no fields set.
	 */
	private CellDirInfo createCellDirInfoObject(String cellName,
			List<Object> cellData) {
		List<CellDetails> cellDetails = new ArrayList<CellDetails>();
		CellDirInfo diinfo = new CellDirInfo();
		String serverName = null;
		if (cellData != null && cellData.size() > 0) {
			NGPData data;
			for (Object obj : cellData) {
				if (obj instanceof NGPData) {
					data = (NGPData) obj;
					String cellType = data.getAttributeStringValue("type");
					String cellSubtype = data.getAttributeStringValue("subtype");
					if (cellSubtype != null && cellSubtype.length() > 0) {
						cellType += "." + cellSubtype;
					}
					String cellNameResultSet = data.getAttributeStringValue("name");
					String location = data.getAttributeStringValue("location");
					if (location != null && location.length() > 1) {
						String[] pair = location.split("/");
						CellDetails cellDet = new CellDetails();
						cellDet.setCellHost(pair[0]);
						if (cellName.equalsIgnoreCase(cellNameResultSet)) {
							serverName = pair[0];
						}
						cellDet.setCellPort(Integer.parseInt(pair[1]));
						cellDet.setCellName(cellNameResultSet);
						cellDet.setCellType(cellType);
						cellDetails.add(cellDet);
					}
				}
			}
			diinfo.setCellName(cellName);
			diinfo.setServerName(serverName);
			diinfo.setCellDirDetails(cellDetails);
		}
		return diinfo;
	}

	/**
	 * send the incident info object to Cell Service through
	 * CellServiceCommunicator.
	 * 
	 * @param cellName
	 * @param event
	 *            object of NGPEvent
	 */
    public void sendEventToCell(String cellName, NGPEvent event) {

		// Debug output is guarded because print walks every attribute of the event.
		if (_logger.isDebugEnabled()) {
			_logger.logDbg("inside CellServiceCommunicator"
					+ "...before "
					+ "sending the incident info object to cell for incident id"
					+ event.getAttributeStringValue("incident_id"));
			_logger.logDbg("NGP Object Before  sending :: " + print(event));
		}
		try {

			// Both exception types are logged and not rethrown, so the caller cannot tell whether
			// the cell call succeeded.
			cellService.createUpdateEventAsync(cellName, event);

		} catch (ImpactManagerNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		} catch (DataNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE, e);
		}
		if (_logger.isDebugEnabled()) {
			_logger.logDbg("inside CellServiceCommunicator"
					+ "...after "
					+ "sending the incident info object to cell for incident id"
					+ event.getAttributeStringValue("incident_id"));
			_logger.logDbg("NGP Object after  sending :: " + print(event));
		}

	}

    /**
     * Makes the same createUpdateEventAsync call as sendEventToCell; only the debug logging
     * differs, keyed on itsm_incident_id instead of incident_id.
     */
    public void modifyEventAsync(String cellName, NGPEvent event) {

		if (_logger.isDebugEnabled()) {
			_logger.logDbg("inside CellServiceCommunicator"
					+ "...before "
					+ " sending the ngp event object to cell for modification for incident id"
					+ event.getAttributeStringValue("itsm_incident_id"));
			_logger.logDbg("NGP Event before sending :: " + print(event));
		}

		try {

			
			cellService.createUpdateEventAsync(cellName, event);

		} catch (ImpactManagerNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		} catch (DataNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE,
					e);
		}

		if (_logger.isDebugEnabled()) {
			_logger.logDbg("inside CellServiceCommunicator"
					+ "...after "
					+ "sending the ngp event object to cell for modification"
					+ event.getAttributeStringValue("itsm_incident_id"));
			_logger.logDbg("NGP Event after sending :: " + print(event));
		}
	}

	/**
	 * Joins name : value for every attribute, with no separator between pairs; it is only called
	 * behind isDebugEnabled checks.
	 */
	private String print(NGPEvent ngpEvent) {
		String str = null;
		String attributeNames[] = ngpEvent.getAttributeNames();
		for (int j = 0; j < attributeNames.length; j++) {
			if (_logger.isDebugEnabled()) {

				str += attributeNames[j] + " : "
						+ ngpEvent.getAttributeStringValue(attributeNames[j]);
			}
		}
		return str;
	}

	/**
	 * send the unique id string to Cell Service through
	 * CellServiceCommunicator for closure of incident.
	 *
	 * @param cellName
	 * @param event
	 *            id of the event to close
	 */
	public void sendEventToCellForClosure(String cellName, String event) {

		if (_logger.isDebugEnabled()) {
			_logger.logDbg("inside CellServiceCommunicator"
					+ "...before " + " sending the incident id to cell for closure " + event);
		}
		try {

			// Closes by event id alone, passing null for the two trailing arguments.
			cellService.closeEvent(cellName, event, null, null);

		} catch (ImpactManagerNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		} catch (DataNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE, e);
		}

		if (_logger.isDebugEnabled()) {
			_logger.logDbg("inside CellServiceCommunicator"
					+ "...after " + " sending the incident id to cell for closure " + event);
		}
	}

	public void updateTimeStampToCell(String cellName, Calendar currentTime) {
		if (_logger.isDebugEnabled()) {
			_logger.logDbg("Sending the timestamp to cell is ::: " + currentTime.getTime()
					+ "milliseconds format" + currentTime.getTimeInMillis());
		}

		// The cell stores whole seconds: 1700000123456 ms becomes 1700000123, and the dropped
		// milliseconds cannot be restored by readTimeStampFromCell.
		long secondTime = currentTime.getTimeInMillis() / 1000;

		Map<String, Object> tsAttributes = new HashMap<String, Object>();
		// uniqueName ties the record to this framework instance, which is the key
		// readTimeStampFromCell queries on.
		tsAttributes.put("uniqueName",
				EIFrameworkManager.getInstance().getUniqueInstanceId());
		tsAttributes.put("timestamp", secondTime);

		NGPData data = new NGPData(cellName, "SDIG_POLLER_TIMESTAMP",
				tsAttributes);
		try {
			cellService.addDataObject(cellName, data, true);
		} catch (ImpactManagerNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		} catch (DataNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE, e);
		}

	}

	public Calendar readTimeStampFromCell(String cellName) {

		try {
			// Selects the SDIG_POLLER_TIMESTAMP records whose uniqueName equals this instance's
			// id, the same value updateTimeStampToCell writes.
			String query = "ALL from SDIG_POLLER_TIMESTAMP where [(uniqueName : equals '"
					+ EIFrameworkManager.getInstance().getUniqueInstanceId()
					+ "'" + ")] END";

			if (_logger.isDebugEnabled()) {
				_logger.logDbg("The cell query for getting the timestamp is:::" + query);
			}

				List<Object> resultSet = cellService.getCellData(cellName, query, null);
			Calendar lastRunTime = null;

			// A null result set, an empty one, or one with no NGPData rows returns null; with
			// several rows the last one wins, because lastRunTime is reassigned for each row.
			if (null != resultSet) {
				for (Object resultRow : resultSet) {
					if (resultRow instanceof NGPData) {
						NGPData ngpData = (NGPData) resultRow;
						// A fresh Calendar is created per row; a stored value of 1700000123
						// becomes 1700000123000 ms.
						lastRunTime = Calendar.getInstance();
						// the cell stores seconds; append "000" to get milliseconds
						lastRunTime.setTimeInMillis(Long
								.parseLong((ngpData
										.getAttributeStringValue("timestamp") + "000")));
						if (_logger.isDebugEnabled()) {
							_logger.logDbg("The timestamp we got from cell DB is ::: "
									+ lastRunTime.getTime());
						}
					}
				}
			}
			return lastRunTime;
		} catch (ImpactManagerNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		} catch (DataNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		}
		// Reached only after one of the logged exceptions.
		return null;

	}
}
