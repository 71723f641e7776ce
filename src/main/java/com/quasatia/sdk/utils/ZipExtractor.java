/*
 * Extracts a zip archive into a folder, one entry at a time from a ZipInputStream. Each entry's
 * path is resolved to a canonical file and checked against the canonical target folder before
 * anything is written. Directory entries become folders and file entries are copied in 8 KB
 * chunks. The input stream is closed in all cases.
 */
package com.quasatia.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

	/**
	 * Extracts every entry of the zip file under destDir, creating folders as needed. An entry
	 * that would land outside destDir (such as "../x") fails the whole extraction.
	 */
	public static void unzip(File zip, String destDir) throws IOException {
		// The base is made canonical too, so both sides of the prefix check are compared in the
		// same resolved form.
		File base = new File(destDir).getCanonicalFile();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File target = new File(base, entry.getName()).getCanonicalFile();
				// The separator is appended so that a sibling folder such as "dest2" does not pass
				// as lying inside "dest". An entry that resolves to the base folder itself also
				// fails.
				if (!target.getPath().startsWith(base.getPath() + File.separator)) {
					throw new IOException("zip entry outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					// Parent folders are created here, because an archive can hold file entries
					// without separate entries for their folders.
					target.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(target);
					byte[] buffer = new byte[8192];
					int n;
					// read returns -1 at the end of the current entry, which ends this copy loop.
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}
}
