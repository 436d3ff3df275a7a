package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

/**
 * Upper-cases the string result of the wrapped instruction, using the default locale's rules.
 */
public class ToUpperInstruction
    implements FunctionInstruction<String>
{
  private String upperCaseValue = null;

  /**
  * The instruction whose string result is converted to upper case.
  */
  private FunctionInstruction instruction;

  /**
  * {@inheritDoc}
  */
  @Override
  public String execute(InstructionContext context)
    throws InstructionExecutionException
  {
    // The wrapped instruction must produce a String, or this cast throws ClassCastException.
    String value = (String) instruction.execute(context);
    if (value != null)
    {
        upperCaseValue = value.toUpperCase();
    }
    else
    {
        upperCaseValue = null;
    }
    return upperCaseValue;
  }

  /**
  * Store the instruction whose result should be converted to upper case.
  *
  * @param instruction the instruction producing the value to convert
  */
  public void setInstruction(FunctionInstruction instruction)
  {
    this.instruction = instruction;
  }
}
