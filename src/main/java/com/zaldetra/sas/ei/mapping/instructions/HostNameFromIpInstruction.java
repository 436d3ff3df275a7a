/*
 * Function instruction that evaluates an operand instruction for an address or host text and
 * resolves it to a host name through InetAddress. A missing operand instruction, a null result and
 * a name that cannot be resolved are each logged and raised as an invalid-input execution error.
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

public class HostNameFromIpInstruction implements FunctionInstruction<String> {

	private String ipAddress ;

	private FunctionInstruction instruction;

	private EventIntegratorLogHelper logger = new EventIntegratorLogHelper(FormatBuilder.class);
	
	@Override
	public String execute(InstructionContext context)
	throws InstructionExecutionException {

		// This check runs before evaluation, so an unset operand is reported as an input error
		// rather than a NullPointerException.
		if(instruction == null){
			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, new String[]{"Instruction",
			"HostNameFromIp"});
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}

		// The result is cast to String, so the operand must produce text.
		ipAddress = (String) instruction.execute(context);
		// A missing address is an input error, not the loopback address.
		if(ipAddress == null){
			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, new String[]{"null", "HostNameFromIp"});
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}

		try {
			// getByName accepts either a literal IP or a host name. For a literal, getHostName
			// does a reverse lookup and returns the address text itself when that lookup fails.
			InetAddress h = InetAddress.getByName(ipAddress);
			return h.getHostName();
		} catch (UnknownHostException e) {

			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, e, new String[]{ipAddress,
			"HostNameFromIp"});
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}

	}

	public void setInstruction(FunctionInstruction instruction) {
		this.instruction = instruction;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public static void main(String args[]){
		HostNameFromIpInstruction instruction = new HostNameFromIpInstruction();
		instruction.setIpAddress("203.0.113.64");    
		instruction.execute(null);
		System.out.println(instruction.execute(null));

	}
}
