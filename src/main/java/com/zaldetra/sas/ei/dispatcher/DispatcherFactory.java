/*
 * Reads the incident system name from configuration and uses reflection to build up to three
 * IDispatcher implementations. Their class names come from the keys dispatcher.<system>,
 * outagedispatcher.<system> and eventdispatcher.<system>. Each is created with its no-argument
 * constructor and then asked to loadConfig before it is kept. The single instance is built lazily
 * in getInstance and published only after all loading succeeds. Callers therefore get either a
 * fully loaded factory or an exception. Any of the stored dispatchers may still be null.
 */
package com.zaldetra.sas.ei.dispatcher;

import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ei.util.constants.Constants;

/**
 * DispatcherFactory class is implemented as Singleton ,  it provides
 * responsibility of initializing dispatchers
 * 
 *
 */
public class DispatcherFactory {

	/**
	 * Volatile so threads reading it outside the lock in getInstance see a factory whose
	 * dispatchers are fully assigned.
	 */
	private static volatile DispatcherFactory _instance = null;
	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(DispatcherFactory.class);
	/**
	 * Each stays null when its key is missing or empty; the outage and event ones also stay null
	 * when the version check fails.
	 */
	private IDispatcher dispatcher = null;
	private IDispatcher outageDispatcher = null;
	private IDispatcher eventDispatcher = null;

	/**
	 * Constructor is private as it is Singleton.
	 */
	private DispatcherFactory() {
	}

	/**
	 * Reads and initialize dispatchers
	 * 
	 * @throws DispatcherException
	 */
	private void initializeDispatchers() throws DispatcherException {
		String incidentSystemName = IBRSDConfUtil.getProperty("IncidentCreationSystem");
		_logger.logInfo(EIFrameworkLogMessages.CREATING_DISPATCHER, new Object[] { incidentSystemName });
		// Only null is rejected here, and it fails before any class lookup. A name of " X " is
		// trimmed below, so the key read is dispatcher.X.
		if (incidentSystemName == null) {
			throw new DispatcherException(DispatcherException.ErrorCode.NO_DISPATCHER_IS_CONFIGURED);
		}
		String dispatcherClassName = IBRSDConfUtil.getProperty("dispatcher"
				+ "." + incidentSystemName.trim());
		// A missing or empty class name is not an error: dispatcher stays null and loading moves
		// on to the outage and event dispatchers.
		if (dispatcherClassName != null && !dispatcherClassName.isEmpty()) {
			try {
				_logger.logInfo(EIFrameworkLogMessages.LOADING_DISPATCHER_CLASS, new Object[] { dispatcherClassName });
				// Requires a public no-argument constructor. A class that is not an IDispatcher
				// fails the cast with ClassCastException, which no catch below handles, and a
				// DispatcherException from loadConfig also propagates unwrapped.
				dispatcher = (IDispatcher) Class.forName(dispatcherClassName)
						.newInstance();
				dispatcher.loadConfig();
				_logger.logInfo(EIFrameworkLogMessages.DISPATCHER_LOADED, new Object[] { dispatcherClassName, incidentSystemName });
			} catch (ClassNotFoundException e) {
				_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { dispatcherClassName });
				// The three-argument constructor appends the detail straight after the code name,
				// so the message reads like DISPATCHER_NOT_FOUNDClassNotFoundException
				// com.example.Foo.
				throw new DispatcherException(
						DispatcherException.ErrorCode.DISPATCHER_NOT_FOUND,
						"ClassNotFoundException " + dispatcherClassName, e);
			} catch (InstantiationException e) {
				_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { dispatcherClassName });
				throw new DispatcherException(
						DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
						"InstantiationException " + dispatcherClassName, e);
			} catch (IllegalAccessException e) {
				_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { dispatcherClassName });
				throw new DispatcherException(
						DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
						"IllegalAccessException " + dispatcherClassName, e);
			}

		}

		// The outage and event dispatchers are loaded only when getBSRVersion is above 3.0.01.
		// Otherwise they stay null.
		if(EIUtil.getBSRVersion()>Constants.BSR_VERSION_3_0_01){
			_logger.logInfo(EIFrameworkLogMessages.CREATING_DISPATCHER, new Object[] { incidentSystemName });
			String outageDispatcherName = IBRSDConfUtil.getProperty("outagedispatcher"	+ "." + incidentSystemName.trim());
			if (outageDispatcherName != null && !outageDispatcherName.isEmpty()) {
				try {
					_logger.logInfo(EIFrameworkLogMessages.LOADING_DISPATCHER_CLASS, new Object[] { outageDispatcherName});
					// A failure here leaves dispatcher assigned on a factory object that is never
					// published, so the next getInstance call starts over from a new object.
					outageDispatcher = (IDispatcher) Class.forName(outageDispatcherName).newInstance();
					outageDispatcher.loadConfig();
					_logger.logInfo(EIFrameworkLogMessages.DISPATCHER_LOADED, new Object[] { outageDispatcherName, incidentSystemName });
				} catch (ClassNotFoundException e) {
					_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { outageDispatcherName });
					throw new DispatcherException(
							DispatcherException.ErrorCode.DISPATCHER_NOT_FOUND,
							"ClassNotFoundException " + outageDispatcherName, e);
				} catch (InstantiationException e) {
					_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { outageDispatcherName });
					throw new DispatcherException(
							DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
							"InstantiationException " + outageDispatcherName, e);
				} catch (IllegalAccessException e) {
					_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { outageDispatcherName });
					throw new DispatcherException(
							DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
							"IllegalAccessException " + outageDispatcherName, e);
				}
			}

			_logger.logInfo(EIFrameworkLogMessages.CREATING_DISPATCHER, new Object[] { incidentSystemName });
			String eventControllerClassName = IBRSDConfUtil.getProperty("eventdispatcher" + "." + incidentSystemName.trim());
			// Logs the raw value, which prints null when the key is absent.
			_logger.logInfo("eventDispatcherName " +eventControllerClassName);
			if (eventControllerClassName != null	&& !eventControllerClassName.isEmpty()) {
				try {
					_logger.logInfo(EIFrameworkLogMessages.LOADING_DISPATCHER_CLASS, new Object[] { eventControllerClassName });
					eventDispatcher = (IDispatcher) Class.forName(eventControllerClassName).newInstance();
					eventDispatcher.loadConfig();
					_logger.logInfo(EIFrameworkLogMessages.DISPATCHER_LOADED, new Object[] { eventControllerClassName, incidentSystemName });
				} catch (ClassNotFoundException e) {
					_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { eventControllerClassName });
					throw new DispatcherException(
							DispatcherException.ErrorCode.DISPATCHER_NOT_FOUND,
							"ClassNotFoundException " + eventControllerClassName, e);
				} catch (InstantiationException e) {
					_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { eventControllerClassName });
					throw new DispatcherException(
							DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
							"InstantiationException " + eventControllerClassName,e);
				} catch (IllegalAccessException e) {
					_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e, new Object[] { eventControllerClassName });
					throw new DispatcherException(
							DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
							"IllegalAccessException " + eventControllerClassName,e);
				}
			}

		}

	}

	/**
	 * Singleton method
	 * 
	 * @return DispatcherFactory instance
	 * @throws DispatcherException
	 */
	public static DispatcherFactory getInstance() throws DispatcherException {
		if (null == _instance) {
			synchronized (DispatcherFactory.class) {
				if (null == _instance) {
					// _instance is published only after initializeDispatchers has loaded every
					// dispatcher. If that call throws, the next getInstance call tries again.
					DispatcherFactory factory = new DispatcherFactory();
					factory.initializeDispatchers();
					_instance = factory;
				}
			}
		}
		// After a failed first attempt, every later call repeats the full loading until one
		// succeeds.
		return _instance;
	}

	/**
	 * Returns IDispatcher implementation
	 * 
	 * @return dispatcher
	 * @throws DispatcherException
	 */
	public IDispatcher getDispatcher() throws DispatcherException {
		// Returns whatever loading stored, so it is null if dispatcher.<system> was unset or after
		// shutdown; nothing in the body actually throws.
		return dispatcher;
	}

	public IDispatcher getOutageDispatcher() throws DispatcherException {
		return outageDispatcher;
	}

	/**
	 * Returns IDispatcher implementation
	 * 
	 * @return eventDispatcher
	 * @throws DispatcherException
	 */
	public IDispatcher getEventDispatcher() throws DispatcherException {
		return eventDispatcher;
	}
	
	
	/**
	 * Releases the incident dispatcher.
	 */
	public void shutdown() {
		// Clears only the main dispatcher; the outage and event dispatchers keep their references,
		// and the published instance stays in place, so later getInstance calls return this same
		// object with getDispatcher returning null.
		dispatcher = null;
	}

}
