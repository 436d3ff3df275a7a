/*
 * Function instruction that fills a String.format pattern with the results of its argument
 * instructions, in list order.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

import java.util.ArrayList;
import java.util.List;

public class FormatInstrcution implements FunctionInstruction<String> {

	 
	private String stringToFormat;
	private String lstSlotsInString;
	private List<FunctionInstruction> instructionsForArg;

	public FormatInstrcution() {

	}

	public void setStringToFormat(String stringToFormat) {
		this.stringToFormat = stringToFormat;
	}

	@Override
	public String execute(InstructionContext context)
			throws InstructionExecutionException {

		List<String> listOfSlotsReplacedWithValue = new ArrayList<String>();

		

		// Each result is cast to String, and null becomes "" so that "null" never appears in the
		// output. For example, "%s-%s" with results "a" and null gives "a-".
		for (FunctionInstruction f : instructionsForArg) {
			String value = (String) f.execute(context);
			value = (value == null)? "" : value;  
			listOfSlotsReplacedWithValue.add(value);
		}

		Object[] formatArgs = listOfSlotsReplacedWithValue.toArray();
		// The arguments must fit the pattern's specifiers in number and order; String.format
		// ignores extra arguments and throws when too few are given.
		return String.format(stringToFormat, formatArgs);

	}

	public void setLstSlotsInString(String lstSlotsInString) {

		this.lstSlotsInString = lstSlotsInString;

	}

	public void setInstructionsForArg(List<FunctionInstruction> instructionsForArg) {

		this.instructionsForArg = instructionsForArg;

	}

}
