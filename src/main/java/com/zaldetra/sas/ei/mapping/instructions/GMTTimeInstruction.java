/*
 * Function instruction that formats the current moment in the GMT time zone, using the Java date
 * pattern returned by the inherited getJavaFormat. The context is never read, so execute works
 * with a null context, as the main method shows.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

public class GMTTimeInstruction extends StrfTimeInstruction<String> {

	private  Map<Character, String> formatMapping;

	private static EventIntegratorLogHelper logger = new EventIntegratorLogHelper(GMTTimeInstruction.class);
	
	@Override
	public String execute(InstructionContext context)
	throws InstructionExecutionException {


			String timeFormat = getJavaFormat();
			SimpleDateFormat sdf = null;
			try{
				// A pattern that SimpleDateFormat rejects is logged and reported as an
				// invalid-input execution error.
				sdf = new SimpleDateFormat(timeFormat);                    	
			}catch(IllegalArgumentException e){
				logger.logErr(EIFrameworkLogMessages.INVALID_FORMAT, new Object[]{timeFormat});
				throw new InstructionExecutionException(
						InstructionExecutionException.INVALID_INPUT);

			}
			// The formatter and the calendar both use GMT, so the output does not depend on the
			// JVM's default time zone.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));                  
			return sdf.format(cal.getTime());
	}	
	
	public static void main(String args[]) {
		GMTTimeInstruction instruction = new GMTTimeInstruction();
		instruction.setFormat("%I/%M/%S%p");   
		System.out.println(instruction.execute(null));
		instruction.setFormat("%H:%M");   
		System.out.println(instruction.execute(null));
	}
}
