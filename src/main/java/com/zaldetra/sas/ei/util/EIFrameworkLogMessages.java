package com.zaldetra.sas.ei.util;

/**
 * Interface class for log message codes.
 */
public interface EIFrameworkLogMessages {

	/**
	 * Message code for NO OF EVENTS RECIEVE INT HTE GATEWAY FROM CELL.
	 */
	public static final String NUM_EVENTS_RECIEVED_AT_GATEWAY_FOR_CELL = "1000";

	/**
	 * Message log for Gateway Initialization.
	 */
	public static final String INIT_GATEWAY = "1001";

	/**
	 * Message code for GATEWAY NAME IN CONF FILE
	 */
	public static final String GATEWAY_NAME_IN_CONF_FILE = "1002";

	/**
	 * Message code for CONFIGURATION INFO IN CELLSERVICE DIR IS READ
	 */
	public static final String READING_CONFIG_INFO_IN_CELLSERVICE_DIR = "1003";

	/**
	 * Message code for starting pruning
	 */
	public static final String STARTING_PRUNING = "1004";

	/**
	 * Message code for gateway sending back the ack for the new notification
	 */
	public static final String GATEWAY_SENT_BACK_THE_ACK_THE_NEW_NOTIFICATION = "1005";

	/**
	 * Message code for NOTIFYING THE GATEWAY WITH TOTAL NO OF EVENTS RECIEVED BY
	 * CELL.
	 */
	public static final String GATEWAY_ACK = "1006";

	/**
	 * Message code for Entry does not exit in configuration file under
	 * mcell.dir for gateway
	 */
	public static final String ENTRY_DOES_NOT_EXIT_IN_CONFIGURATION_FILE_MCELL_DIR_FOR_GATEWAY = "1007";

	/**
	 * Message code for EXCEPTION WHILE SETTING UP THE EVENT RECEIVENT COUNTER
	 */
	public static final String EXCEPTION_WHILE_SETTING_UP_THE_EVENT_RECEIVENT_COUNTER = "1008";

	/**
	 * Message code for gateway event handler in intialization is fialed.
	 */
	public static final String GATEWAY_EVENTHANDLER_INIT_FAILED = "1009";

	/**
	 * Message code for gateway notified the cell about the no. of events received
	 */
	public static final String ACK_EVENT_COUNT_TO_CELL = "1010";

	/**
	 * Message code for gateway not processing the events which are already blocked
	 */
	public static final String SKIPP_BLOCKED_EVENT = "1011";

	/**
	 * Message code for Wrong Token for builder.
	 */
	public static final String WRONG_TOKEN_FOR_BUILDER = "1110";

	/**
	 * Message code for No Parameter for function.
	 */
	public static final String NO_PARAM_FOR_FUNCTION = "1111";

	/**
	 * Message code for from Invalid slot name format.
	 */
	public static final String INVALID_SLOT_NAME_FORMAT = "1112";

	/**
	 * Message code for invalid function syntax.
	 */
	public static final String INVALID_FUNCTION_SYNTAX = "1113";

	/**
	 * Message code for slot value is null.
	 */
	public static final String SLOT_VALUE_NULL = "1114";

	/**
	 * Message code for out of bound index.
	 */
	public static final String OUT_OF_BOUND_INDEX = "1115";

	/**
	 * Message code for invalid slot instruction.
	 */
	public static final String INVALID_SLOT_INSTRUCTION = "1116";

	/**
	 * Message code for invalid synatax .
	 */
	public static final String INVALID_SYNTAX = "1117";

	/**
	 * Message code for invalid input paramater .
	 */
	public static final String INVALID_INPUT_PARAMTER = "1118";

	/**
	 * Message code for invalid format.
	 */
	public static final String INVALID_FORMAT = "1119";

	/**
	 * Message code for dispatcherexception
	 */
	public static final String DISPATCHER_EXCEPTION_FOR_EVENT = "1120";

	/**
	 * Message code for cell not avaialable.
	 */
	public static final String CELL_NOT_AVAILABLE = "1121";

	/**
	 * Message code for cell data not available.
	 */
	public static final String CELL_DATA_NOT_AVAILABLE = "1122";

	/**
	 * Message code for incident created succesfully.
	 */
	public static final String INCIDENT_CREATED_SUCCESSFULLY = "1123";

	/**
	 * Message code for when Dispatcher thread Pool interrupted.
	 */
	public static final String THREAD_INTERRUPTED_CLEAR_THREADPOOL = "1124";

	/**
	 * Message code for failed Instruction
	 */
	public static final String INSTRUCTION_EXECUTIONFAILED = "1125";

	/**
	 * Message code for failed Instruction
	 */
	public static final String INSTRUCTION_BUILDFAILED = "1126";

	/**
	 * Message code for Exception
	 */
	public static final String EXCEPTION_TRACE = "1127";

	/**
	 * Message code for exception in persistence layer
	 */
	public static final String EXCEPTION_PERSISTENCE = "1200";

	/**
	 * Message code for Genric Exception
	 */
	public static final String GENERIC_EXCEPTION = "1201";

	/**
	 * Message code for Heart Beat Monitoring started
	 */
	public static final String HB_STARTED = "1301";

	/**
	 * Message code for Heart Beat Monitoring stopped
	 */
	public static final String HB_STOPPED = "1302";

	/**
	 * Message code for Heart Beat pulse interval
	 */
	public static final String HB_PULSE_INTERVAL = "1303";

	/**
	 * Message code for Heart Beat Monitor waking up
	 */
	public static final String HB_AWAKE = "1304";

	/**
	 * Message code for Heart Beat Monitor interrupted by destroying caller
	 */
	public static final String THREAD_INTERRUPTED = "1305";

	/**
	 * Message code for Heart Beat EventRepositoryThread cleared
	 */
	public static final String HB_THREAD_RECOVERED = "1306";

	/**
	 * Message code for HeartBeat Monitor heartbeat for dispatcher thread
	 */
	public static final String HB_THREAD_UP = "1307";

	/**
	 * Message code for Dispatcher Thread stopped
	 */
	public static final String HB_THREAD_DOWN = "1308";

	/**
	 * Message code for Exception while sending event through dispatcher
	 */
	public static final String DISPATCHER_EXCEPTION = "1309";

	/**
	 * Message code for failure in dispatcher construction
	 */
	public static final String ERROR_IN_CREATING_DISPATCHER = "1310";

	/**
	 * Message code for Creating Dispatcher
	 */
	public static final String CREATING_DISPATCHER = "1311";

	/**
	 * Message code for Loading dispatcher class
	 */
	public static final String LOADING_DISPATCHER_CLASS = "1312";

	/**
	 * Message code for Dispatcher loaded
	 */
	public static final String DISPATCHER_LOADED = "1313";

	/**
	 * Message code for Inside sendEvent method with POST flag:
	 */
	public static final String ARDISPATCHER_SEND_START = "1314";

	/**
	 * Message code for Making webservice call:
	 */
	public static final String ARDISPATCHER_WS_CALL = "1315";

	/**
	 * Message code for WS exception:
	 */
	public static final String ARDISPATCHER_WS_EXCEPTION = "1316";

	/**
	 * Message code for ITSMClient: Calling ITSM WS [OP]:
	 */
	public static final String ITSMCLIENT_WS_CALLING = "1317";

	/**
	 * Message code for ITSMClient: Got response from ITSM WS [OP]:
	 */
	public static final String ITSMCLIENT_WS_RESPONSE = "1318";

	/**
	 * Message code for ITSMClient: Exception while calling ITSM Webservice
	 * operation [OP]:
	 */
	public static final String ITSMCLIENT_WS_EXCEPTION = "1319";

	/**
	 * Message code for ITSMClient: Trying to call ITSM WS again [OP]:
	 */
	public static final String ITSMCLIENT_WS_CALLING_RETRY = "1320";
	/**
	 * Message code for ArDispatcher: Got response from WS [OP]:
	 */
	public static final String ARDISPATCHER_WS_RESPONSE = "1321";

	/**
	 * Message code for Remedy Force Authentication SuccessFull:
	 */
	public static final String REMEDY_FORCE_AUTH_SUCCESS = "1322";

}
