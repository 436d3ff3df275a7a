/*
 * Holds the mutable state shared by builders during one parse: the FileScanner, the token the next
 * builder should start from, and two option flags. A builder hands off by setting currentToken
 * before calling another builder's build with the same context.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;

public class BuilderContext {

    /**
     * AssignmentBuilder reads this to choose the NGP assignment instruction. It is false unless
     * set.
     */
    private boolean useNGPEventForOutput = false;
    private boolean failOnMissingSlot = false;

    private FileScanner fileScanner = null;
    /**
     * This is null until set. Builders call equalsIgnoreCase or equals on it, so it must be set
     * before build is called.
     */
    private String currentToken = null;

    public FileScanner getFileScanner() {
        return fileScanner;
    }

    public void setFileScanner(FileScanner fileScanner) {
        this.fileScanner = fileScanner;
    }

    public String getCurrentToken() {
        return currentToken;
    }


    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }

    public boolean isUseNGPEventForOutput() {
        return useNGPEventForOutput;
    }

    public void setUseNGPEventForOutput(boolean useNGPEventForOutput) {
        this.useNGPEventForOutput = useNGPEventForOutput;
    }

	public boolean isFailOnMissingSlot() {
		return failOnMissingSlot;
	}

	public void setFailOnMissingSlot(boolean failOnMissingSlot) {
		this.failOnMissingSlot = failOnMissingSlot;
	}    
    
}
