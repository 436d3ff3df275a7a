package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

/**
 * The MapSet header of a mapping file: its name, version, format version, change date and
 * description. When disabled, the loader ignores the whole file. It maps nothing itself.
 */
public class MapSetInstruction implements Instruction {

	private String mapSetName = null;
	private String version = null;
	private String formatVersion = null;
	private String changeDate = null;
	private String description = null;
	private boolean enable = true;

	public void execute(InstructionContext context)
			throws InstructionExecutionException {
	}

	public void setMapSetName(String mapSetName) {
		this.mapSetName = mapSetName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
