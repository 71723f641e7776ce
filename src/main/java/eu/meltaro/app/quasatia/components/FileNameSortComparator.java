/*
 * Sorts File objects by their last path segment only, using case-sensitive String.compareTo.
 * Upper-case names come before lower-case ones, and the same name in two folders compares equal.
 */
package eu.meltaro.app.quasatia.components;

import java.io.File;
import java.util.Comparator;

class FileNameSortComparator implements Comparator {

	final EmbeddableStickerGalleryComponent component;

	FileNameSortComparator(EmbeddableStickerGalleryComponent component)
	{
		super();
		this.component = component;
	}

	public int compareNames(File file, File otherFile)
	{
		return file.getName().compareTo(otherFile.getName());
	}

	@Override
	public int compare(Object file, Object other)
	{
		// The casts make any non-File element fail with ClassCastException.
		return compareNames((File)file, (File)other);
	}
}
