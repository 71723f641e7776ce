/*
 * Shows an image tile in an ImageView scaled to fill its bounds, and optionally fires an action
 * list on tap. The bitmap can come from a URL loaded by the platform, from a decoded stream, or
 * from a Bitmap handed in by a caller. ownsBitmap records which of these applies, so that only
 * bitmaps this view created are recycled when they are replaced or disposed. heightForWidth and
 * widthForHeight keep the bitmap's aspect ratio when the layout fixes one side. render must run
 * before the setters, which use imageView without checking it.
 */
package com.eldenix.android.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.ImageTileRenderer;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.io.InputStream;
import java.util.List;

public class ImageTileView extends BaseTileView implements ImageTileRenderer {

	private Bitmap bitmap;
	/**
	 * True only when this view loaded or decoded the bitmap itself. Bitmaps passed to setBitmap
	 * stay the caller's to recycle.
	 */
	private boolean ownsBitmap = false;
	private ImageView imageView;

	@Override
	public int heightForWidth(float width) {
		int result = 0;
		if (bitmap != null) {
			// Uses float division to keep the aspect ratio. A 200x100 bitmap at width 300 gives
			// 300 / 200 * 100 = 150. It returns 0 when there is no bitmap.
			result = (int) (width / bitmap.getWidth() * bitmap.getHeight());
		}
		return result;
	}

	public void setBitmap(Bitmap bitmap) {
		if (ownsBitmap) {
			platform.recycleBitmap(this.bitmap);
		}
		this.bitmap = bitmap;
		// The new bitmap belongs to the caller, so it will not be recycled here later.
		ownsBitmap = false;
		imageView.setImageBitmap(this.bitmap);
	}

	@Override
	public void render(UIComponent parent, Layout layout,
			List<Style> styles, String imageUrl, ActionList action) throws EldeNixException {
		if (imageUrl!=null) {
			try {
				bitmap = platform.loadBitmap(imageUrl, false);
				ownsBitmap = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		imageView = new ImageView(platform.getActivity());
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (action!=null) {
			imageView.setOnClickListener(new ImageTileClickListener(action));

			// The listener is attached even for an empty action list, but the view is made
			// clickable only when there is something to fire.
			if (action.isEmpty()){
				imageView.setClickable(false);
			}
			else {
				imageView.setClickable(true);
			}
		}
		else {
			imageView.setClickable(false);
		}
		super.render(imageView, parent, layout, styles);
	}

	public void setBitmapStream(InputStream inputStream) {
		if (inputStream!=null) {
			// The old bitmap is recycled only when this view created it. A null stream leaves the
			// current image untouched.
			if (ownsBitmap) {
				platform.recycleBitmap(this.bitmap);
			}
			bitmap = BitmapFactory.decodeStream(inputStream);
			ownsBitmap = true;
			imageView.setImageBitmap(bitmap);
		}
	}

	private class ImageTileClickListener implements View.OnClickListener {
		
		private final ActionList actionList;
		
		public ImageTileClickListener(ActionList actionList) {
			this.actionList = actionList;
		}
		
		@Override
		public void onClick(View v) {
			actionList.fire();
		}
	}

	@Override
	public void setImageUrl(final String imageUrl) throws EldeNixException {
		if (ownsBitmap) {
			platform.recycleBitmap(this.bitmap);
		}
		// The old image is dropped before loading, so a failed load leaves an empty view and
		// raises EldeNixException.
		bitmap = null;
		if (imageUrl==null) {
			imageView.setImageBitmap(null);
		}
		else {
			try {
				bitmap = platform.loadBitmap(imageUrl, false);
				ownsBitmap = true;
			}
			catch (Exception e) {
				imageView.setImageBitmap(null);
				throw new EldeNixException("Cannot open image from "+imageUrl);
			}
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		if (imageView!=null) {
			imageView.setClickable(isEnabled);
		}
	}

	@Override
	public int widthForHeight(float height) {
		int result = 0;
		if (bitmap != null) {
			// Mirrors heightForWidth. A 200x100 bitmap at height 50 gives 50 / 100 * 200 = 100,
			// and the result is 0 without a bitmap.
			result = (int) (height / bitmap.getHeight() * bitmap.getWidth());
		}
		return result;
	}

	@Override
	public View getView() {
		return imageView;
	}
	
	@Override
	public void dispose() {
		// The owned bitmap is recycled before the base class disposes of the view.
		if (ownsBitmap) {
			platform.recycleBitmap(bitmap);
		}
		bitmap = null;
		super.dispose();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
