/*
 * Unchecked exception whose message comes from a static table keyed by error code.
 */
package com.zaldetra.sas.ei.mapping;

import java.util.HashMap;
import java.util.Map;

public class InstructionExecutionException extends RuntimeException
{
    public static int INVALID_INPUT = 1;
    public static int INVALID_INPUT_SLOTMISSING = 2;
    
    private static Map<Integer, String> _errorMessages = new HashMap<Integer, String>();
    static
    {
        _errorMessages.put(INVALID_INPUT, "Invalid input.");
        _errorMessages.put(INVALID_INPUT_SLOTMISSING, "SLOT missing in input event.");
    }

    /**
     * Constructor.
     * @param errorCode
     */
    public InstructionExecutionException(int errorCode)
    {
        // An unknown code yields a null message. For example, code 2 gives "SLOT missing in input
        // event."
        super(_errorMessages.get(errorCode));
    }
}
