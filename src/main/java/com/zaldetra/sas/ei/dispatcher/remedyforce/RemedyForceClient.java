/*
 * Creates and updates incident records through one static partner-API connection, and looks up
 * record ids by name for other classes. configureClient must run first: it builds the connector
 * config, logs in, and stores both the config and the connection in static fields that every other
 * method reads. sendEvent sends a request to createIncident or updateIncident depending on its
 * new-event flag, while getTableMap and queryClientId run queries. When the server rejects the
 * session as invalid, each operation calls resetClient to log in again with the stored config and
 * then calls itself again. Failures come back as DATA_ERROR statuses or as null or empty results.
 */
package com.zaldetra.sas.ei.dispatcher.remedyforce;

import com.zaldetra.sas.ei.dispatcher.ClientConfInfo;
import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.DispatchStatus.StatusCode;
import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.sforce.soap.partner.Connector;
import com.sforce.soap.partner.PartnerConnection;
import com.sforce.soap.partner.QueryResult;
import com.sforce.soap.partner.SaveResult;
import com.sforce.soap.partner.fault.ExceptionCode;
import com.sforce.soap.partner.fault.LoginFault;
import com.sforce.soap.partner.fault.UnexpectedErrorFault;
import com.sforce.soap.partner.sobject.SObject;
import com.sforce.ws.ConnectionException;
import com.sforce.ws.ConnectorConfig;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for primary interaction with BMC RemedyForce, creating or updating an incident.
 */
public class RemedyForceClient {

	/**
	 * Connection to the remedy force system API's
	 */
	private static PartnerConnection connection;
	
	/**
	 * Local Logger instance
	 */
	private static EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(RemedyForceClient.class);
	
	/**
	 * Kept so resetClient can log in again with the same credentials and endpoint; it stays null
	 * until configureClient runs, and resetClient depends on it being set.
	 */
	private static volatile ConnectorConfig config = null;
	
	/**
	 * Creates a new incident or updates an existing one, depending on the request.
	 * 
	 * @param request the request to send
	 * @return the dispatch status of the create or update call
	 * @throws RemoteException
	 */
	public static DispatchStatus sendEvent(RemedyForceRequest request) throws RemoteException
	{
		DispatchStatus response = null;
		// The builder sets this flag when the event has no IncidentId, so an event without one
		// becomes a create and an event with one becomes an update.
		if(request.isNewEvent()){
			response = createIncident(request);
		} else {
			response = updateIncident(request);
		}
		return response;
	}
	
	/**
	 * The call accepts a batch, so the request's single object goes into a one-element array and
	 * only the first SaveResult is read. On success the new record Id becomes the response id.
	 */
	public static DispatchStatus createIncident(RemedyForceRequest request) throws RemoteException
	{
		System.out.println("Creating new incident on sales force ");
		SObject[] records = new SObject[1];
		DispatchStatus response = new DispatchStatus();
	    try {
	    	records[0] = request.getCustomObject();
		    SaveResult[] saveResults = connection.create(records);

		    if (saveResults[0].isSuccess()) {
		        System.out.println(" Successfully created record - Id: " +         
		          saveResults[0].getId());
		        response.setStatus(StatusCode.SUCCESS);
		        response.setResponseId(saveResults[0].getId());
		        response.setReason(" Successfully created record - Id: " +saveResults[0].getId());
		    } else {
		        // There were errors during the create call, go through the errors
		        // array and collect them into the reason
		    	String errors = "";
		        // Messages are joined with no separator, so errors A and B give "ERROR creating
		        // record: AERROR creating record: B".
		        for (int i = 0; i < saveResults[0].getErrors().length; i++) {
					// Construct new error message if and error has occured.

		          errors =errors + "ERROR creating record: " + saveResults[0].getErrors()[i].getMessage();
		        }
		        response.setStatus(StatusCode.DATA_ERROR);
		        response.setReason(errors);
		    }
	    } catch (UnexpectedErrorFault err) {
		   	// Only an expired or invalid session is retried. A failed reconnect is reported as
		   	// DATA_ERROR with the reconnect message, any other fault as DATA_ERROR with its own.
		   	if (err.getExceptionCode().equals(ExceptionCode.INVALID_SESSION_ID)) {
		   		// A successful reconnect replaces the whole response with the status from the
		   		// repeated call; if the new session is also rejected, the call recurses again.
		   		try {
		   			RemedyForceClient.resetClient();
		   			response = RemedyForceClient.createIncident(request);
		   		} catch (DispatcherException re) {
		   			response.setStatus(StatusCode.DATA_ERROR);
		   			response.setReason(re.getMessage());
		            _logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, re, new Object[]{"createIncident reconnect"});
		   		}
		   	} else {
		   		response.setStatus(StatusCode.DATA_ERROR);
		   		response.setReason(err.getExceptionMessage());
		   		_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, err, new Object[]{"createIncident"});
		   	}
	   	} catch (Exception e) {
	   		response.setStatus(StatusCode.DATA_ERROR);
	   		response.setReason(e.getMessage());
	    	_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"createIncident"});
	    }
		return response;
	}
	
	/**
	 * Works like createIncident, but the object has to carry the Id of an existing incident, which
	 * the builder copies from the event's IncidentId.
	 */
	public static DispatchStatus updateIncident(RemedyForceRequest request) throws RemoteException
	{
		System.out.println("updating incident on sales force ");
		SObject[] records = new SObject[1];
		DispatchStatus response = new DispatchStatus();
	    try {
	    	records[0] = request.getCustomObject();
		    SaveResult[] saveResults = connection.update(records);

		    if (saveResults[0].isSuccess()) {
		        System.out.println(" Successfully updated record - Id: " +         
		          saveResults[0].getId());
		        response.setStatus(StatusCode.SUCCESS);
		        response.setResponseId(saveResults[0].getId());
		        response.setReason(" Successfully updated record - Id: " +saveResults[0].getId());
		    } else {
		        // There were errors during the update call, go through the errors
		        // array and write them to the screen
		        String errors = "";
		        // Each error is printed and also added to the reason, with the same separator-free
		        // joining as in createIncident.
		        for (int i = 0; i < saveResults[0].getErrors().length; i++) {
					// Construct new error message if and error has occured.

		          System.out.println("ERROR updating record: " + saveResults[0].getErrors()[i].getMessage());
		          errors = errors +"ERROR updating record: " + saveResults[0].getErrors()[i].getMessage();
		        }
		        response.setStatus(StatusCode.DATA_ERROR);
		        response.setReason(errors);
		    }
	    } catch (UnexpectedErrorFault err) {
		   	if (err.getExceptionCode().equals(ExceptionCode.INVALID_SESSION_ID)) {
		   		try {
		   			RemedyForceClient.resetClient();
		   			response = RemedyForceClient.updateIncident(request);
		   		} catch (DispatcherException re) {
		   			response.setStatus(StatusCode.DATA_ERROR);
		   			response.setReason(re.getMessage());
		            _logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, re, new Object[]{"updateIncident reconnect"});
		   		}
		   	} else {
		   		response.setStatus(StatusCode.DATA_ERROR);
		   		response.setReason(err.getExceptionMessage());
		   		_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, err, new Object[]{"updateIncident"});
		   	}
	   	} catch (Exception e) {
	   		response.setStatus(StatusCode.DATA_ERROR);
	   		response.setReason(e.getMessage());
	    	_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"updateIncident"});
	    }

		return response;
	}
	
	/**
	 * The value that ClientConfInfo calls the secure key is used as the login password. The
	 * dispatcher fills it with the password followed by the security key. Login and connection
	 * errors are logged and rethrown as DispatcherException with the fault's message.
	 */
	public static void configureClient(ClientConfInfo confInfo) throws DispatcherException
	{
		System.out.println(" BMC RemedyForce Configuration");
	    config = new ConnectorConfig();
        config.setUsername(confInfo.getRfusername());
        config.setPassword(confInfo.getRfSecureKey());
        // When rfauthendpoint is set, the login goes to that server instead of the library's own.
        String authEndpoint = IBRSDConfUtil.getProperty("rfauthendpoint");
        // A missing, empty or whitespace-only value keeps the library's default login endpoint,
        // and any other value is trimmed before use.
        if (null != authEndpoint && !authEndpoint.trim().isEmpty()) {
            config.setAuthEndpoint(authEndpoint.trim());
        }
	    try {
	        // Creating the connection performs the login. The service endpoint printed below is
	        // the one the login placed on the config.
	        connection = Connector.newConnection(config);
	        // the session id is a credential and is masked
	        _logger.logInfo(EIFrameworkLogMessages.REMEDY_FORCE_AUTH_SUCCESS, new Object[]{config.getUsername(),config.getAuthEndpoint(),config.getServiceEndpoint(),"********"});
	        System.out.println("Auth EndPoint: "+config.getAuthEndpoint());
	        System.out.println("Service EndPoint: "+config.getServiceEndpoint());
	        System.out.println("Username: "+config.getUsername());
	    } catch (LoginFault re){
	    	_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, re);
	    	throw new DispatcherException(re.getExceptionMessage());
	    } catch (ConnectionException e1) {
	    	_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e1);
			throw new DispatcherException(e1.getMessage());
		}
	}
	
	/**
	 * Reuses the config left by configureClient, so it logs in with the same user, password and
	 * endpoint. It replaces the shared connection that the next call reads.
	 */
	public static void resetClient() throws DispatcherException {
		System.out.println(" Reconnecting BMC RemedyForce Configuration");
		try {
	        // the rejected session is dropped, or the connector would reuse it instead of logging in
	        config.setSessionId(null);
	        connection = Connector.newConnection(config);
	        // the session id is a credential and is masked
	        _logger.logInfo(EIFrameworkLogMessages.REMEDY_FORCE_AUTH_SUCCESS, new Object[]{config.getUsername(),config.getAuthEndpoint(),config.getServiceEndpoint(),"********"});
	        System.out.println("Auth EndPoint: "+config.getAuthEndpoint());
	        System.out.println("Service EndPoint: "+config.getServiceEndpoint());
	        System.out.println("Username: "+config.getUsername());
	    } catch (LoginFault re){
	    	_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, re);
	    	throw new DispatcherException(re.getExceptionMessage());
	    } catch (ConnectionException e1) {
	    	_logger.logErr(EIFrameworkLogMessages.ERROR_IN_CREATING_DISPATCHER, e1);
			throw new DispatcherException(e1.getMessage());
		}
		
	}

	/**
	 * Builds a map from each record's Name to its Id. It returns null for a null or empty table
	 * name. It returns an empty map when the table has no rows, when the query fails with a fault
	 * other than an invalid session, or when the reconnect fails.
	 */
	public static Map<String, String> getTableMap(String tableName)
	{
		Map<String, String> cachedTableData = null;
		if (null == tableName || tableName.isEmpty()) {
			return cachedTableData;
		}
		try {
			// The map is created before the query, so a query that fails still returns an empty
			// map rather than null.
			cachedTableData = new HashMap<String, String>();
			QueryResult queryResults = connection.query("SELECT Id, Name FROM "+tableName);
		    if (queryResults.getSize() > 0) {
		        for (SObject s: queryResults.getRecords()) {
		        	// When two records share a Name, the one read later overwrites the earlier Id.
		        	cachedTableData.put(((String) s.getField("Name")), s.getId());
		        }
		    }
		} catch (UnexpectedErrorFault err) {
		   	if (err.getExceptionCode().equals(ExceptionCode.INVALID_SESSION_ID)) {
		   		try {
		   			RemedyForceClient.resetClient();
		   			cachedTableData = RemedyForceClient.getTableMap(tableName);
		   		} catch (DispatcherException re) {
		            _logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, re, new Object[]{"getTableMap reconnect"});
		   		}
		   	}	 
	   	} catch (Exception e) {
	    	_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"getTableMap"});
	    }
		return cachedTableData;
	}

	
	/**
	 * Returns the Id of the user whose Username matches, or null when nothing matches or the
	 * lookup fails. A null clientId throws inside the try, so it is logged and null is returned.
	 */
	public static String queryClientId(String clientId){
		String userId = null;
	    try {
	      // Look up the user id for the given username; quotes and backslashes are escaped for SOQL
	      String escapedClientId = clientId.trim().replace("\\", "\\\\").replace("'", "\\'");
	      QueryResult queryResults = connection.query("SELECT Id, Username "+" FROM User where Username = '" + escapedClientId+"'");

	      if (queryResults.getSize() > 0) {
	          // If several rows come back, the Id of the last one is returned.
	          for (SObject s: queryResults.getRecords()) {
	            System.out.println("Id: " + s.getId() + " "+s.getField("Username") +" ");
	            userId = s.getId();
	          }
	      }
	    } catch (UnexpectedErrorFault err) {
		   	if (err.getExceptionCode().equals(ExceptionCode.INVALID_SESSION_ID)) {
		   		try {
		   			RemedyForceClient.resetClient();
		   			userId = RemedyForceClient.queryClientId(clientId);
		   		} catch (DispatcherException re) {
		            _logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, re, new Object[]{"queryClientId reconnect"});
		   		}
		   	}	 
	   	} catch (Exception e) {
	    	_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"queryClientId"});
	    }
	  return userId;
	}
	
	public static void main(String[] args) {
	}
}
