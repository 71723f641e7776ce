/*
 * Copies an input stream into an output stream in 8 KB chunks until end of stream, then flushes.
 * Both streams are closed in every case, so the caller hands over both.
 */
package com.quasatia.sdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte buffer[] = new byte[8192];
		try {
			for (;;) {
				int nbytes = inputStream.read(buffer);
				// Only a negative count ends the loop; a zero-byte read writes nothing and reads
				// again.
				if (nbytes < 0) {
					break;
				}
				outputStream.write(buffer, 0, nbytes);
			}
			outputStream.flush();
		} finally {
			inputStream.close();
			outputStream.close();
		}
	}
}
