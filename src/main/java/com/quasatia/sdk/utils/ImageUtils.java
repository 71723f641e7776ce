/*
 * Bitmap helpers reached through a lazily created, stateless singleton: decode bytes, compress to
 * JPEG, release bitmaps on old platform versions, resolve a content URI to a file path through
 * MediaStore, and read the EXIF rotation. Decode, compress and rotation catch their failures and
 * return null or 0, while the path lookup lets exceptions reach its caller.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils {
	
	private static ImageUtils instance;
	
	/**
	 * Creation is not synchronized; the class holds no state, so any extra instance behaves the
	 * same.
	 */
	public static ImageUtils getInstance() {
		if (instance == null) {
			instance = new ImageUtils();
		}
		return instance;
	}
	
	
	public Bitmap decodeBytes(byte[] bytes) {
		Bitmap bm = null;
		try {
			Options options = new Options();
			// inPurgeable lets older platforms drop the pixel memory and decode again from the
			// bytes when needed; newer Android versions ignore it.
			options.inPurgeable = true;
			// decodeByteArray returns null for unreadable data, and a null array or an
			// OutOfMemoryError is caught below, so every failure yields null.
			bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (final Throwable ex) {
			ex.printStackTrace();
		}
		return bm;
	}
	
	/**
	 * Gets the file path on the file system from a content URI by
	 * looking up the _data column of the content.
	 * 
	 * @param context
	 * @param contentUri
	 * @return
	 */
	public String getFilePathFromUri(Context context, Uri contentUri) {
		 String filePath = null;
		 Cursor cursor = null;
		 try {
			 String[]  projection = { MediaStore.Images.Media.DATA };
			 // Only the DATA column is requested, and only the first row is used.
			 cursor = context.getContentResolver().query(contentUri,  projection, null, null, null);
			 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			 // If the query returns null or the cursor is empty, the lookup throws, the finally
			 // block still closes any cursor, and the exception reaches the caller.
			 cursor.moveToFirst();
			 filePath = cursor.getString(column_index);
		 } finally {
		   if (cursor!=null) {
			   cursor.close();
		   }
		 }
		 return filePath;
	}

	public void recycleBitmap(Bitmap bm) {
		// Null and already recycled bitmaps are ignored, so calling this twice is harmless.
		if (bm != null && !bm.isRecycled()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// not recycled explicitly on these versions
			} else {
				bm.recycle();
			}

		}
	}
	
	public byte[] compressJpeg(Bitmap bmp, int quality) {
		byte[] data = null;
		try {
			final ByteArrayOutputStream compressed = new ByteArrayOutputStream();
			// quality is passed straight to compress, which expects 0 to 100; a null bitmap throws
			// here and the method returns null.
			bmp.compress(CompressFormat.JPEG, quality, compressed);
			data = compressed.toByteArray();
		} catch (final Throwable e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Reads the rotation in degrees stored in the EXIF orientation tag of
	 * the image; 0 if there is none or it can't be read.
	 * 
	 * @param context
	 * @param uri
	 */
	public int getExifRotation(Context context, Uri uri) {
		int orientation = 0;
		try {
			context.getContentResolver().notifyChange(uri, null);
			// file: URIs already carry the path, while other schemes go through the MediaStore
			// lookup, whose failure is caught below and gives 0.
			String fullPath = "file".equals(uri.getScheme())?uri.getPath():getFilePathFromUri(context, uri);
			File imageFile = new File(fullPath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			// A missing tag defaults to 1, the normal orientation, which matches no case and
			// leaves 0.
			int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

			// Flipped and transposed orientations also fall through to 0, so only pure rotations
			// are reported.
			switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				orientation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				orientation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				orientation = 270;
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return orientation;
	}
	
	private ImageUtils() {
		super();
	}

}
