/*
 * Bundles an outcome code from the constants below, where SUCCESS is 0 and the errors run 1 to 4,
 * with an optional exception and message, and hands them to ResultCallback.onResult; constructors
 * that omit them leave those fields null.
 */
package com.quasatia.sdk.utils.result;

public class ResultStatus
{
    public static int SUCCESS = 0;
    public static int UNKNOWN_ERROR = 4;
    public static int NETWORK_ERROR = 1;
    public static int AUTH_ERROR = 2;
    public static int SERVER_ERROR = 3;

    public ResultStatus(int code)
    {
    	this.code = code;
    }

    public ResultStatus(int code, Exception e)
    {
    	this.code = code;
        this.exception = e;
    }

    public ResultStatus(int code, Exception e, String message)
    {
    	this.code = code;
        this.exception = e;
        this.message = message;
    }

    public Exception exception;
    public String message;
    public int code;
}
