/*
 * Function instruction that reads a slot through a SlotInstruction and returns the element at a
 * fixed zero-based position. A List value is indexed directly, while a String value is treated as
 * a bracketed, comma-separated list. A missing or non-slot instruction, a null slot value and an
 * out-of-range position are each logged and raised as an invalid-input execution error.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.util.List;

public class GetListValueInstruction implements FunctionInstruction<String> {

	/*
	 * This instruction returns value at particular index position in a list or an array
	 * 
	 */
	private FunctionInstruction slotNameInstruction;
	
	/**
	 * Zero-based index; a negative value also fails as out of bounds.
	 */
	private int position;
	
	private static EventIntegratorLogHelper logger = new EventIntegratorLogHelper(GetListValueInstruction.class);
	

	@Override
	public String execute(InstructionContext context)
			throws InstructionExecutionException {

		String outputString = null;
		Object value = null;
		NGPEvent ngpEvent = context.getEvent();

		if (slotNameInstruction != null && (slotNameInstruction instanceof SlotInstruction)) {
			
			value = slotNameInstruction.execute(context);
			
			if(value == null) {
				logger.logErr(EIFrameworkLogMessages.SLOT_VALUE_NULL, new Object[]{value});
				throw new InstructionExecutionException(
						InstructionExecutionException.INVALID_INPUT);		
			}
			
			
			// The element is cast to String, so a list that holds other types fails here with a
			// ClassCastException.
			if (value instanceof List) {
				try {
					outputString = (String) ((List) value).get(position);
				} catch (IndexOutOfBoundsException ex) {
					logger.logErr(EIFrameworkLogMessages.OUT_OF_BOUND_INDEX, new Object[]{Integer.valueOf(position)});
					throw new InstructionExecutionException(
							InstructionExecutionException.INVALID_INPUT);		
				}
			}
			else if (value instanceof String) {
				// Brackets are removed and the rest is split on commas without trimming, so "[a,
				// b, c]" at position 1 gives " b", with its leading space.
				if (((String) value).indexOf("[") > -1)
					value =  ((String) value).replace("[", "");				
				if (((String) value).indexOf("]") > -1)
					value =  ((String) value).replace("]", "");				
				String[] values = ((String) value).split(",");
				if (values != null && values.length > 0) {
					try {
						outputString = values[position];
					} catch (ArrayIndexOutOfBoundsException ex) {
						logger.logErr(EIFrameworkLogMessages.OUT_OF_BOUND_INDEX, new Object[]{Integer.valueOf(position)});
						throw new InstructionExecutionException(
								InstructionExecutionException.INVALID_INPUT);		
					}
				}
			}

		} else {
		
			logger.logErr(EIFrameworkLogMessages.INVALID_SLOT_INSTRUCTION, new Object[]{value});
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);		
		}
		
		// A slot value that is neither a List nor a String returns null rather than an error.
		return outputString;
	}

	// setter of slotNameInstruction
	public void setSlotNameInstruction(FunctionInstruction slotNameInstruction) {

		this.slotNameInstruction = slotNameInstruction;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

}
