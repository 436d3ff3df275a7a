/*
 * Resolves a host name to its textual IP address. execute runs the configured nested instruction
 * to get the name, passes it to InetAddress.getByName and returns getHostAddress of the result. A
 * missing nested instruction, a null name or an unresolvable name is logged and raised as
 * INVALID_INPUT.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.mapping.builder.FormatBuilder;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpFromNameInstruction implements FunctionInstruction<String> {

	/**
	 * Overwritten with the nested instruction's result on every execute, so a value given through
	 * setHostName does not reach the lookup.
	 */
	private String hostName;
	private FunctionInstruction instruction;
	private EventIntegratorLogHelper logger = new EventIntegratorLogHelper(FormatBuilder.class);


	@Override
	public String execute(InstructionContext context)
			throws InstructionExecutionException {
		InetAddress address = null;
		String hostAddress = null;

		if(instruction == null){
			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, new String[] { "Instruction","IpFromHostName" });
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}
		
		hostName = (String)instruction.execute(context);
		// A missing host name is an input error, not the loopback address.
		if(hostName == null){
			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, new String[] { "null", "IpFromHostName" });
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}
		
		try {
			// getByName parses a literal IP address without a lookup and resolves a host name
			// through name resolution. An empty string is not rejected above and resolves to the
			// loopback address.
			address = InetAddress.getByName(hostName);

			hostAddress = address.getHostAddress();

		} catch (UnknownHostException e) {
			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, e, new String[] { hostName,
					"HostNameFromIp" });
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}
		return hostAddress;

	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setInstruction(FunctionInstruction instruction){
		this.instruction = instruction;
	}
	
	public static void main (String[]args){
		IpFromNameInstruction instruct = new IpFromNameInstruction();
		instruct.setHostName("workstation01.example");
		System.out.println(instruct.execute(null));
		}

}
