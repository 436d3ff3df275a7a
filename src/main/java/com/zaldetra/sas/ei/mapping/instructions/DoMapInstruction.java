/*
 * Instruction that passes the whole instruction context to the MapFileProcessor singleton, which
 * maps the event to an incident using the map named by mapName. The instruction holds no other
 * state.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.mapping.MapFileProcessor;

public class DoMapInstruction implements Instruction {

	
	private String mapName = null;
	
	

	@Override
	public void execute(InstructionContext context)
			throws InstructionExecutionException {

		MapFileProcessor.getInstance().mapEventToIncident(mapName, context);

	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

}
