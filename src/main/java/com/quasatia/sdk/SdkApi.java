/*
 * Public contract of the SDK: the four setters record the sender id and credentials, and refresh
 * later uses them and reports the outcome through the callback.
 */
package com.quasatia.sdk;

import android.content.Context;

import com.quasatia.sdk.utils.result.ResultCallback;

public interface SdkApi {
	
	void setSenderId(String senderId);
	
	void setGroupId(String groupId);
	
	void setUserId(String userId);
	
	void setUserSecret(String userSecret);

	void refresh(Context context, ResultCallback callback);
	
}
