package com.zaldetra.sas.ei.mapping.builder;

/**
 * InitializationException will be thrown when expected parameter is not supplied
 */

public class InitializationException extends RuntimeException {

    /**
     * Constructor to initialze <code>InitializationException</code> 
     */   
    public InitializationException() {
        // Extends RuntimeException, so it is unchecked. Methods can throw it without declaring it.
        super();
    }

    /**
     * Constructor to initialze <code>InitializationException</code> with error message and throwable.
     * @param message information of the error. 
     * @param cause  The (which is saved for later retrieval by the getCause() method). (A null value is permitted, and indicates that the cause is nonexistent or unknown.)
     */    
    public InitializationException(String message, Throwable cause) {
        // The message and cause are both kept, and the cause may be null.
        super(message, cause);
    }

    /**
     * Constructor to initialze <code>InitializationException</code> with error message.
     * @param message information of the error. 
     * 
     */
    public InitializationException(String message) {
        super(message);
    }


}
