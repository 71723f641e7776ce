/*
 * Robolectric shadow for MediaStore.Images.Media whose getBitmap opens the URI through the given
 * content resolver and decodes the stream, so gallery tests get real pixels. It applies only where
 * the test configuration registers it as a shadow.
 */
package eu.meltaro.app.quasatia;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's media store reads a picture by decoding what its URI points at; Robolectric's own
 * shadow hands out an empty bitmap instead.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaImagesStandIn {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
		// try-with-resources closes the stream even when decoding throws; decodeStream returns
		// null for data it cannot decode, and that null is passed on.
		try (InputStream in = resolver.openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
