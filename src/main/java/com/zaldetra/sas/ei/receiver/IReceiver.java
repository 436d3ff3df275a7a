package com.zaldetra.sas.ei.receiver;

import com.zaldetra.sas.ei.util.EIPollerLogMessages;
import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * IReceiver interface takes up the responsibility of loading driver
 * configuration for a driver and exchanging data with the Incident system.
 * Factory class exposed in IReceiver is responsible for creation and sharing
 * of driver objects.
 *
 */
public interface IReceiver {

	/**
	 * send function of the receiver
	 *
	 */
	public Object send(Calendar calendarScheduledTime) throws ReceiverException;

	/**
	 * receive function of the receiver
	 *
	 */
	public Object receive(Calendar calendarScheduledTime) throws ReceiverException;

	/**
	 * Factory calls this once, right after creating the receiver and before caching it. If it
	 * throws, the instance is dropped and the next getReceiver call builds a new one.
	 */
	public void loadConfig() throws ReceiverException;

	/**
	 * The cache is shared for the whole JVM. Receivers are keyed by class name, not by URI, so two
	 * URIs that resolve to the same class get the same object.
	 */
	public static class Factory {
		private static final Map<String, IReceiver> receiverMap = new HashMap<String, IReceiver>();
		private static EventInfoPollerLogHelper _logger = new EventInfoPollerLogHelper(
				IReceiver.class);

		/**
		 * This api gives a receiver configured for a receiverUri. It creates a
		 * receiver based on the configuration and stores it in a hashmap for
		 * further references So every subsequent request for the same receiver
		 * will receive the receiver from hashmap.
		 */
		public static IReceiver getReceiver(String receiverUri) throws ReceiverException {

			// The two property lookups below run outside the try, so anything they throw reaches
			// the caller as is, not as a ReceiverException.
			IReceiver objReceiver = null;
			//read the system type from configuration
			String sysType=IBRSDConfUtil.getProperty("IncidentCreationSystem");
			// Read the class name of the receiver based on receiver uri and system type
			String receiverName = IBRSDConfUtil.getProperty(receiverUri + "." + sysType.trim());
			_logger.logDbg("key to look" + receiverUri + "." + sysType.trim());
			_logger.logDbg("ReceiverName is :: " + receiverName);
			try {
				// check if the receiver is already present for the class name if it is present then that object
				// otherwise create new receiver
				if (!receiverMap.containsKey(receiverName)) {

					_logger.logDbg("The value for given key  is"
							+ IBRSDConfUtil.getProperty(receiverName));


					//create the object using reflection
					objReceiver = (IReceiver) Class.forName(receiverName).newInstance();
					//load the receiver's configuration
					objReceiver.loadConfig();
					receiverMap.put(receiverName, objReceiver);
				} else {
					objReceiver = receiverMap.get(receiverName);
				}
			}
			catch (ClassNotFoundException e) {
				// write the error exception
				_logger.logErr(EIPollerLogMessages.ERROR_IN_CREATING_RECEIVER,e, new Object[]{receiverUri});
				throw new ReceiverException(ReceiverException.ErrorCode.RECEIVER_NOT_FOUND,
						"ClassNotFoundException " + receiverUri,e);
			} catch (InstantiationException e) {
				_logger.logErr(EIPollerLogMessages.ERROR_IN_CREATING_RECEIVER,e, new Object[]{receiverUri});
				throw new ReceiverException(ReceiverException.ErrorCode.RECEIVER_NOT_FOUND,
						"InstantiationException " + receiverUri,e);
			} catch (IllegalAccessException e) {
				_logger.logErr(EIPollerLogMessages.ERROR_IN_CREATING_RECEIVER,e, new Object[]{receiverUri});
				throw new ReceiverException(ReceiverException.ErrorCode.RECEIVER_NOT_FOUND,
						"IllegalAccessException " + receiverUri,e);
			}  catch (Exception e) {
				_logger.logErr(EIPollerLogMessages.ERROR_IN_CREATING_RECEIVER,e, new Object[]{receiverUri});
				throw new ReceiverException(ReceiverException.ErrorCode.RECEIVER_NOT_FOUND,
						"IllegalAccessException " + receiverUri,e);
			}
			// Never null here: the cache only holds created instances, and every other path
			// throws.
			return objReceiver;
		}
	}
}
