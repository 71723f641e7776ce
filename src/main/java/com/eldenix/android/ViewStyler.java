/*
 * Android renderer: it builds the activity's root view tree, converts logical units to pixels with
 * separate x and y scales, creates BaseTileView instances for registered identifiers, and applies
 * style property lists to Android views. The constructor installs a FrameLayout as the content
 * view, holding a content container, scrolling or not, and an overlay stacked above it.
 * applyStyles walks each style's properties in order, sets text properties on TextViews directly,
 * and gathers gradient, color, border and image drawables into one layered background. setScale
 * must be called before any conversion.
 */
package com.eldenix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldenix.android.graphics.BitmapComposer;
import com.eldenix.renderer.Renderer;
import com.eldenix.style.Style;
import com.eldenix.style.StyleProperty;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ResourceLoader;
import com.eldenix.util.ServiceLocator;
import com.eldenix.util.UIComponent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewStyler implements Renderer {

	/**
	 * Keyed by the path exactly as passed; loadBitmap stores only exact-path loads.
	 */
	private Map<String,Bitmap> bitmapCache = new HashMap<String,Bitmap>();
	/**
	 * Keyed by asset file name; unlike the bitmap cache, refresh does not clear it.
	 */
	private Map<String,Typeface> typefaceCache = new HashMap<String,Typeface>();

	private EldeNixActivity activity;
	private FrameLayout contentContainer;
	public FrameLayout overlayView;
	/**
	 * Both start at 0, so every toPixels result is 0 until setScale runs.
	 */
	private float scaleX, scaleY;
	private BitmapComposer bitmapComposer;
	private ComponentFactory componentFactory;

	public ViewStyler(EldeNixActivity activity, ComponentFactory componentFactory, boolean useScrollView) {
		this.activity = activity;
		this.componentFactory = componentFactory;
		bitmapComposer = BitmapComposer.getInstance();

		FrameLayout contentView = new FrameLayout(activity);
		contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		activity.setContentView(contentView);

		if (useScrollView) {
			contentContainer = new ScrollView(activity);
			contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentView.addView(contentContainer);
		} else {
			contentContainer = new FrameLayout(activity);
			contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentView.addView(contentContainer);
		}

		// Added after the container, so the FrameLayout draws it on top of the content.
		overlayView = new FrameLayout(activity);
		overlayView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentView.addView(overlayView);
	}

	/**
	 * Reads "value" either as a number or as hex digits after a two-character prefix, and forces
	 * full alpha; any parse failure is logged and yields 0. E.g. "0x336699" gives substring
	 * "336699", then 0x336699, then 0xFF336699.
	 */
	private int parseColor(JSONObject color) {
		int colorInt = 0;
		try {
			// optInt returns 0 when the key is missing or not numeric, which sends the value to
			// the string branch; a numeric 0 is black.
			long colorLong = color.optInt("value");
			if (colorLong == 0 && !(color.opt("value") instanceof Number)) { // not an int value: parse the hex digits after the two-character prefix
				colorLong = Long.parseLong(color.optString("value").substring(2), 16);
			}
			// Input alpha bits are overridden by the OR, so colors are opaque; e.g. numeric
			// 0x00FF00 becomes 0xFF00FF00.
			colorInt = (int) (0xFF000000L | colorLong);
		} catch (Exception e) {
			Log.i("invalid color value", color.optString("value"));
		}
		return colorInt;
	}

	/**
	 * Truncates the quotient and adds 1, e.g. with scaleX 2.0, px 100 gives 51 and px 101 also
	 * gives 51.
	 */
	public int toLogicalX(float px) {
		return (int)(px / scaleX) + 1;
	}

	@Override
	public int toPixelsX(int units) {
		// Truncates toward zero, e.g. at scaleX 1.5, 10 units give 15 and 3 units give 4 (4.5 cut
		// down).
		return (int)(units * scaleX);
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Reads the whole resource into memory before decoding. Any open or read failure is rethrown
	 * as EldeNixException. The cache is checked before exactPath, so a cached path is returned
	 * either way.
	 */
	public Bitmap loadBitmap(String resourcePath, boolean exactPath) throws EldeNixException {
		try {
			Log.i(getClass().getName(), "load image: " + resourcePath);
			if (!bitmapCache.containsKey(resourcePath)) {

				ResourceLoader resourceLoader = ServiceLocator.getInstance().get(ResourceLoader.class);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try (InputStream inputStream = resourceLoader.openResource(resourcePath)) {
					byte[] buf = new byte[8192];
					int readBytes;
					while ((readBytes = inputStream.read(buf)) > 0) {
						baos.write(buf, 0, readBytes);
					}
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;

				byte[] bitmapArray = baos.toByteArray();

				Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
				baos.close();

				// applyStyles passes false, so background images are read again on every styling
				// pass.
				if (exactPath) {
					bitmapCache.put(resourcePath, bitmap);
				}
				return bitmap;
			} else {
				return bitmapCache.get(resourcePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new EldeNixException("loadBitmap");
		}
	}

	// Objekt mit gewünschter API-Klasse aus Klassenzuordnung erzeugen
	@Override
	public <T extends UIComponent> T createInstance(String classIdentifier, Class<T> interfaceType) throws EldeNixException {
		// Only identifiers registered with the three-argument ComponentFactory.register have a
		// view class here.
		Class<? extends BaseTileView> viewClass = componentFactory.getViewClass(classIdentifier);
		if (viewClass == null)
			throw new EldeNixException("UIComponent implementation not found for " + classIdentifier);

		if (!interfaceType.isAssignableFrom(viewClass))
			throw new EldeNixException(viewClass.getName() + " is not a subclass of " + interfaceType.getName());

		try {
			// Needs a public no-argument constructor; the styler is attached before returning so
			// the new view can convert units.
			BaseTileView tileView = viewClass.newInstance();
			tileView.setViewStyler(this);
			// The unchecked cast rests on the isAssignableFrom check above.
			return (T)tileView;
		} catch (Exception e) {
			throw new EldeNixException("Cannot instantiate " + viewClass.getName());
		}
	}

	// Styles des übergebenen Objekts anpassen
	@SuppressLint("NewApi")
	public List<Drawable> applyStyles(View view, List<Style> styles, int maxWidth, int maxHeight, boolean applyBackground, boolean overrideTextSize) {

		// Properties apply in list order, so a later value of the same name wins, except that each
		// gradient adds its own drawable. maxWidth and maxHeight only size the canvas for a
		// background image.
		List<Drawable> drawables = new ArrayList<Drawable>();
		ShapeDrawable border = null;
		ColorDrawable colorDrawable = null;
		Bitmap tileCanvas = null;
		int backgroundColor = 0;
		Bitmap backgroundImage = null;

		for (Style style : styles) {
			for (StyleProperty property : style.getPropertyList().getList()) {
				JSONObject value = property.getValue();

				if ("gradient".equals(property.getPropertyName())) {

					JSONArray colorStops = value.optJSONArray("colorStops");
					List<Integer> colors = new ArrayList<Integer>();

					for (int i = 0; i < colorStops.length(); i++) {
						JSONObject colorStop = colorStops.optJSONObject(i);
						// Each stop is parsed like any color, so stops are opaque; the gradient
						// runs top to bottom in array order.
						colors.add(parseColor(colorStop));
					}

					int[] intColors = new int[colors.size()];

					for (int i = 0; i < colors.size(); i++) {
						intColors[i] = colors.get(i);
					}
					drawables.add(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intColors));
				}

				if ("fontFace".equals(property.getPropertyName()) && view instanceof TextView) {
					TextView textView = (TextView)view;
					Typeface typeface = null;
					try {
						String fontFile = value.optString("value");
						typeface = typefaceCache.get(fontFile);
						if (typeface == null) {
							// Loaded from assets on first use and cached by file name; a load
							// failure is printed and the current typeface is kept.
							typeface = Typeface.createFromAsset(activity.getAssets(), fontFile);
							typefaceCache.put(fontFile, typeface);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (typeface != null)
						textView.setTypeface(typeface);
				}

				if ("fontSize".equals(property.getPropertyName()) && view instanceof TextView) {
					TextView textView = (TextView)view;
					// Defaults to 12 when no value is given. With overrideTextSize the number is
					// used as raw pixels; otherwise it goes through toPixelsY first.
					int fontSize = value.optInt("value", 12);
					if (overrideTextSize) {
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
					}
					else
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixelsY(fontSize));
				}
				if ("fontColor".equals(property.getPropertyName()) && view instanceof TextView) {
					((TextView)view).setTextColor(parseColor(value));
				}
				if ("lineHeight".equals(property.getPropertyName()) && view instanceof TextView) {
					((TextView)view).setLineSpacing(0, (float)value.optDouble("value"));
				}
				if ("textAlign".equals(property.getPropertyName()) && view instanceof TextView) {
					TextView textView = (TextView)view;
					String align = value.optString("value");
					// Only these three values change gravity; any other, "left" included, leaves
					// the gravity as it was.
					if ("center".equals(align))
						textView.setGravity(Gravity.CENTER);
					if ("center_top".equals(align))
						textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
					if ("right".equals(align))
						textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				}
				// Sets the left padding in scaled units and resets the other three sides to 0.
				if ("textIndent".equals(property.getPropertyName()) && view instanceof EditText) {
					((EditText)view).setPadding(toPixelsX(value.optInt("value")), 0, 0, 0);
				}

				if ("borderWidth".equals(property.getPropertyName())) {
					// Whichever of borderWidth or borderColor comes first creates the stroke-only
					// rectangle; both then edit the same paint.
					if (border == null) {
						border = new ShapeDrawable(new RectShape());
						border.getPaint().setStyle(Paint.Style.STROKE);
					}
					// Used as raw pixels, not scaled like textIndent.
					border.getPaint().setStrokeWidth(value.optInt("value", 0));
				}
				if ("borderColor".equals(property.getPropertyName())) {
					if (border == null) {
						border = new ShapeDrawable(new RectShape());
						border.getPaint().setStyle(Paint.Style.STROKE);
					}
					border.getPaint().setColor(parseColor(value));
				}
				if ("dividerColor".equals(property.getPropertyName())) {
					if (view instanceof ListView) {
						((ListView)view).setDivider(new ColorDrawable(parseColor(value)));
					}
				}
				if ("dividerHeight".equals(property.getPropertyName())) {
					if (view instanceof ListView) {
						((ListView)view).setDividerHeight(value.optInt("value", 1));
					}
				}

				if ("backgroundImage".equals(property.getPropertyName())) {
					try {
						// Failures are logged and leave any image loaded by an earlier property.
						backgroundImage = loadBitmap(value.getString("value"), false);
					} catch (Throwable e) {
						Log.e(getClass().getName(), "backgroundImage", e);
					}
				}
				if ("backgroundColor".equals(property.getPropertyName())) {
					backgroundColor = parseColor(value);
					colorDrawable = new ColorDrawable(backgroundColor);
					// Set on the view at once and also kept for the layered background and the
					// image canvas fill below.
					view.setBackgroundColor(backgroundColor);
				}
			}
		}

		try {
			// With a background image the color drawable and border are left out, though earlier
			// gradients stay; the image is composed onto a canvas of maxWidth by maxHeight filled
			// with the background color.
			if (backgroundImage != null) {
				if (tileCanvas == null) {
					// A zero width or height, as the three-argument overload passes, makes
					// createBitmap throw; the catch below then leaves the image out.
					tileCanvas = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.RGB_565);
				}
				tileCanvas.eraseColor(backgroundColor);

				Bitmap bitmap = bitmapComposer.compose(tileCanvas, backgroundImage, 0, 0);
				BitmapDrawable bitmapDrawable;
				try {
					// The one-argument constructor is tried first, with the Resources version used
					// when that method is missing at runtime.
					bitmapDrawable = new BitmapDrawable(bitmap);
				}
				catch (NoSuchMethodError e) {
					bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
				}
				drawables.add(bitmapDrawable);

			} else {
				if (colorDrawable != null)
					drawables.add(colorDrawable);
				if (border != null)
					drawables.add(border);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// With applyBackground false, or no drawables, the view's background is left as it is and
		// the list is only returned.
		if (applyBackground && !drawables.isEmpty()) {
			LayerDrawable layerDrawable = new LayerDrawable(drawables.toArray(new Drawable[drawables.size()]));
			try {
				// setBackground exists from API 16; older versions throw NoSuchMethodError and
				// fall back to setBackgroundDrawable.
				view.setBackground(layerDrawable);
			} catch (NoSuchMethodError e) {
				view.setBackgroundDrawable(layerDrawable);
			}
		}
		return drawables;
	}

	/**
	 * Used where no pixel size is known: both sizes are 0 and the background is always applied.
	 */
	public List<Drawable> applyStyles(View view, List<Style> styles, boolean overrideTextSize) {
		return applyStyles(view, styles, 0, 0, true, overrideTextSize);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			// Recycles explicitly only below API 14; from 14 on the bitmap is left to the garbage
			// collector.
			if (Build.VERSION.SDK_INT < 14)
				bitmap.recycle();
		}
	}

	@Override
	public int toLogicalY(float px) {
		// Same rounding as toLogicalX, along the y scale.
		return (int)(px / scaleY) + 1;
	}

	@Override
	public int toPixelsY(int units) {
		return (int)(units * scaleY);
	}

	/**
	 * The container content views are added to, a ScrollView when constructed with useScrollView.
	 */
	public View getRootView() {
		return contentContainer;
	}

	public View getPageRoot() {
		return overlayView;
	}

	@Override
	public void refresh() {
		// Later loadBitmap calls read from the ResourceLoader again.
		bitmapCache.clear();
	}
}
