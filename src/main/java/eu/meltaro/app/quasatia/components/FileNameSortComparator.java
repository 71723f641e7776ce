package eu.meltaro.app.quasatia.components;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name alone, case-sensitive, using String.compareTo and ignoring the directory.
 */
class FileNameSortComparator implements Comparator {

	final EmbeddableStickerGalleryComponent component;

	FileNameSortComparator(EmbeddableStickerGalleryComponent embeddablestickergallerycomponent)
	{
		super();
		component = embeddablestickergallerycomponent;
	}

	public int compareNames(File file, File file1)
	{
		return file.getName().compareTo(file1.getName());
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		// A raw Comparator: arguments must be File or the cast throws.
		return compareNames((File)obj, (File)obj1);
	}
}
