/*
 * Formats the current time with a strftime-style pattern. execute takes the pattern translated by
 * the inherited getJavaFormat, builds a SimpleDateFormat from it and formats the current moment in
 * the default time zone and locale.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class LocalTimeInstruction extends StrfTimeInstruction<String> {

	private Map<Character, String> formatMapping;

	private static EventIntegratorLogHelper logger = new EventIntegratorLogHelper(
			LocalTimeInstruction.class);

	@Override
	public String execute(InstructionContext context)
			throws InstructionExecutionException {
		String javaFormat = getJavaFormat();

		SimpleDateFormat formatter = null ;
		try{
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads. A pattern that SimpleDateFormat rejects is logged and raised as INVALID_INPUT.
		formatter = new SimpleDateFormat(javaFormat);
		}
		catch(IllegalArgumentException e){
			logger.logErr(EIFrameworkLogMessages.INVALID_FORMAT, new Object[] { javaFormat });
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}
		
		Calendar now = Calendar.getInstance();

		return formatter.format(now.getTime());

	}

	/**
	 * For example, "%I/%M/%S%p" translates to "hh/mm/ssa" and "%H:%M" to "HH:mm".
	 */
	public static void main(String[] args) {

		LocalTimeInstruction timeInstruct = new LocalTimeInstruction();
		timeInstruct.setFormat("%I/%M/%S%p");
		timeInstruct.execute(null);

		timeInstruct.setFormat("%H:%M");
		timeInstruct.execute(null);

	}

}
