/*
 * Serializable message record of numbers, image bytes, caption, flags and creation time; the fixed
 * serialVersionUID keeps stored copies, such as the precall file, readable across builds.
 */
package com.quasatia.sdk.utils;

import java.io.Serializable;
import java.util.Date;

public class Pressage implements Serializable {
	
	private static final long serialVersionUID = 4424612844074200791L;
	
	public String senderNumber = "";
	public String targetNumber = "";
	public byte[] data = null;
	public String text = null;
	public String extra_text = null;
	public float pos = 0;
	public boolean po = false;
	public boolean hideReply = false;
	public Date time = new Date();
	public String uuid = "";

}
