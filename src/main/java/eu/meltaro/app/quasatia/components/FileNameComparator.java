/*
 * Orders File objects by bare file name using String.compareTo. The order is case-sensitive and
 * ignores paths, so "B.png" sorts before "a.png", and two equal names in different folders compare
 * as 0.
 */
package eu.meltaro.app.quasatia.components;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {

	final EmbeddableStickerGalleryComponent component;

	FileNameComparator(EmbeddableStickerGalleryComponent component)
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
		// This is a raw Comparator, so any element that is not a File throws ClassCastException.
		return compareNames((File)file, (File)other);
	}
}
