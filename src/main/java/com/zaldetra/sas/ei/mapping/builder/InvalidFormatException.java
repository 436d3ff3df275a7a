package com.zaldetra.sas.ei.mapping.builder;

/**
 * InvalidFormatException will be thrown if file contains data in an invalid format. 
 */
public class InvalidFormatException extends RuntimeException  {
    

    /**
     * A fixed serialVersionUID keeps serialized instances readable across rebuilds as long as the
     * class stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor that initializes <code>InvalidFormatException</code>
     */
    public InvalidFormatException() {
        // Unchecked because it extends RuntimeException, so every builder can throw it from build
        // without declaring it.
        super();
    }

    /**
     * Constructor that initializes <code>InvalidFormatException</code> with error message and cause
     * @param message information of the error. 
     * @param cause The (which is saved for later retrieval by the getCause() method). (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public InvalidFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    
    /**
     * Constructor that initializes <code>InvalidFormatException</code> with error message.
     * @param message information of the error. 
     */
    public InvalidFormatException(String message) {
        super(message);
    }

    
    /**
     * Constructor that initializes <code>InvalidFormatException</code> with cause
     * @param cause The (which is saved for later retrieval by the getCause() method). (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public InvalidFormatException(Throwable cause) {
        // The message is taken from the cause; with a null cause it is null.
        super(cause);
    }
    
}
