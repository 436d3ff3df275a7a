/*
 * Function instruction that returns this machine's host name, looked up once at class load and
 * kept in a static field shared by all instances. The context is ignored.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HostNameInstruction implements FunctionInstruction<String>{

	private static Log _logger = LogFactory.getLog(HostNameInstruction.class);

	private static String hostName = null; //cache the hostname
	
	static{
		populateHostName();
	}
	
	@Override
	public String execute(InstructionContext context)
	throws InstructionExecutionException {
		// If the load-time lookup failed, each call retries it and returns null for as long as it
		// keeps failing.
		if(hostName == null){
			populateHostName();
		}
		return hostName;
	}
	
	
	private static void populateHostName(){
		InetAddress host;
		try {
			host = InetAddress.getLocalHost();
			hostName = host.getHostName();
		} catch (UnknownHostException e) {
			_logger.error("SocketException while getting the host name "+e);
		}

	}
}
