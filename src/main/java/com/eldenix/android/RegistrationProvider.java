/*
 * Contract for getting a push registration id along with the activity and app version code it
 * belongs to; GcmRegistration implements it.
 */
package com.eldenix.android;

public interface RegistrationProvider {

	public EldeNixActivity getContext();

	public int getVersionCode();

	String getRegistrationId(String gcmSenderId);

}
