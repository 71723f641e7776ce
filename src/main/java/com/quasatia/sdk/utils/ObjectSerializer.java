/*
 * Converts an object to Java serialization bytes in memory and back; deserialize returns a plain
 * Object for the caller to cast, and both methods pass on stream and class-lookup errors. Objects
 * must be Serializable, as Pressage is.
 */
package com.quasatia.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSerializer {
	
	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		Object o = in.readObject();
		in.close();
		return o;
	}
	
	public static byte[] serialize(Object o) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bos);
		out.writeObject(o);
		out.close();
		return bos.toByteArray();
	}

}
