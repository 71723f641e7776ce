package eu.meltaro.app.quasatia.components;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name with String.compareTo, so the order is case-sensitive and ignores the
 * parent path.
 */
class FileNameComparator implements Comparator {

	final EmbeddableStickerGalleryComponent component;

	FileNameComparator(EmbeddableStickerGalleryComponent embeddablestickergallerycomponent)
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
		// A raw Comparator: non-File arguments throw ClassCastException.
		return compareNames((File)obj, (File)obj1);
	}
}
