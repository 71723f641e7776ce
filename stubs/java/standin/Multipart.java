// Part of the stand-in server (see StandInServer): reads a multipart/form-data request body.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class Multipart {

	private Multipart() {
	}

	/** The parts by their form name; each value is the part's bytes as sent. */
	static Map<String, byte[]> parse(byte[] body, String contentType) {
		Map<String, byte[]> parts = new HashMap<>();
		String boundary = null;
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.startsWith("boundary=")) {
				boundary = param.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return parts;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, headersStart);
			if (next < 0 || headersStart > body.length) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
			String name = null;
			for (String header : headers.split("\r\n")) {
				if (header.toLowerCase().startsWith("content-disposition")) {
					int at = header.indexOf("name=\"");
					name = header.substring(at + 6, header.indexOf('"', at + 6));
				}
			}
			if (name != null) {
				// A later part with the same name replaces an earlier one. Only the
				// Content-Disposition name is read; filename and content type are dropped.
				parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
			}
			start = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
