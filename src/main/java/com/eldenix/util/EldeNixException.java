/*
 * Checked exception carrying only a message; Node wraps JSON parse errors in it before rethrowing.
 */
package com.eldenix.util;

/**
 * 
 * @class com.eldenix.util.EldeNixException
 * @extends Exception
 */
public class EldeNixException extends Exception {

    private static final long serialVersionUID = -1192021953761033311L;

    public EldeNixException(String message) {
        super(message);
    }
    
}
