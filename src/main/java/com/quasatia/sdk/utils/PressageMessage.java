/*
 * History record for one pressage, with a fresh random UUID as id, status 1 and delivery state 0
 * by default.
 */
package com.quasatia.sdk.utils;

import java.util.UUID;

public class PressageMessage {
	public String id = UUID.randomUUID().toString();
	public Pressage pressage;
	public byte[] thumb;
	public int status = 1;
	public int deliveryState = 0;
}
