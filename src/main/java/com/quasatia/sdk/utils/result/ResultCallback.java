/*
 * Receives a ResultStatus once an asynchronous SDK operation completes.
 */
package com.quasatia.sdk.utils.result;

public interface ResultCallback
{
    public void onResult(ResultStatus result);
}
