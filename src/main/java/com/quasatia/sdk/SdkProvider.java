/*
 * Hands out one eagerly created SdkImpl shared by every caller in the process.
 */
package com.quasatia.sdk;

public class SdkProvider {
	
	// singleton
	private static SdkApi instance = new SdkImpl();
	
	public static SdkApi getInstance() {
		return instance;
	}

}
