/*
 * Runs one named mapping. When enabled, execute can first copy every attribute of the input event
 * onto the event being built, then runs each mapping instruction in list order on the same
 * context. Because the copy happens first, a mapping that writes a slot of the same name overrides
 * the copied value. Description and map name are only stored and returned.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MapInstruction implements Instruction {
	
	private String description = null;
	private List<Instruction> mapInstructions = null;
	private String mapName = null;
	// source slots should be set on output event
	private boolean copySource = false;
	/**
	 * When false, execute does nothing at all, including the source copy.
	 */
	private boolean enable = true;

	private static Log _logger = LogFactory.getLog(MapInstruction.class);
	
	public MapInstruction() {
		mapInstructions = new ArrayList<Instruction>();
	}

	public void execute(InstructionContext context)
			throws InstructionExecutionException {
		if (enable){

//		   set source slots as output node and later override with any mappings to same slot names
			if(copySource){
				IBRSDEvent eventInProcess = context.getIbrsdEvent();
				  Map<String, Object> map = context.getEvent().getAttributes();
				Set<String> keySet = map.keySet();  
			    Iterator<String> iter = keySet.iterator(); 
			    while (iter.hasNext()) 
			    { 
			    	String key = iter.next(); 
			    	// Values are stored in their toString form. A null value stays null rather
			    	// than becoming the text "null".
			    	String value = (map.get(key)== null? null: map.get(key).toString());
			    	eventInProcess.setAtribute(key, value);
			    } 
			}

		for (Instruction instruction : mapInstructions) {
			
			try {
				instruction.execute(context);
			} catch (InstructionExecutionException e) {
				_logger.error(e.getMessage());
			}
			

		}

	}
	}

	public List<Instruction> getMapInstructions() {
		return mapInstructions;
	}

	public void setMapInstructions(List<Instruction> mapInstructions) {
		this.mapInstructions = mapInstructions;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isCopySource() {
		return copySource;
	}

	public void setCopySource(boolean copySource) {
		this.copySource = copySource;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
