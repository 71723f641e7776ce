/*
 * Drives the mood picture editor. _render looks up the editor and draw tiles and binds every
 * button to its action. setMood resets the canvas to one mood, with a colour, a character image
 * layer and a default caption. Backgrounds and stickers are added to the canvas from images, and
 * sendPressage turns the canvas into a Pressage that is either sent or parked for a later contact
 * choice. A single lazily made instance is shared, and it can be reset through clearInstance.
 */
package eu.meltaro.app.quasatia.components;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.ViewStyler;
import com.eldenix.renderer.Renderer;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.input.TextAreaInput;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.ImageUtils;
import com.quasatia.sdk.utils.Pressage;

import eu.meltaro.app.quasatia.MoodConstants;
import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.components.tiles.CanvasDrawTile;
import eu.meltaro.app.quasatia.components.tiles.CanvasEditorTile;
import eu.meltaro.app.quasatia.components.tiles.ImageLayer;
import eu.meltaro.app.quasatia.components.tiles.TextLayer;
import eu.meltaro.app.quasatia.sync.MessageSender;
import eu.meltaro.app.quasatia.sync.TranslationManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.quasatia.sdk.utils.Logger;

public class NativeEditorComponent extends AdvancedEditorBase {
	/**
	 * Created by the first getInstance call; after clearInstance, the next call builds a fresh
	 * component.
	 */
	private static NativeEditorComponent instance;
	Renderer renderer;
	/**
	 * Set only in _render. Methods that use editorTile or drawTile therefore need the component
	 * rendered first; setImage and getMood test editorTile for null to allow for this.
	 */
	CanvasEditorTile editorTile;
	CanvasDrawTile drawTile;

	/**
	 * Loads the image at the given URI, downsampled and rotated.
	 */
	private Bitmap loadScaledBitmap(Uri uri) {
		Bitmap bmp = null;
		try {
			RegistrationProvider ap = ServiceLocator.getInstance().get(RegistrationProvider.class);

			// A "file" URI is already a path. Any other scheme is resolved to a file path through
			// ImageUtils.
			String filePath = uri.getPath();

			if (!"file".equals(uri.getScheme())) {
				filePath = ImageUtils.getInstance().getFilePathFromUri(ap.getContext(), uri);
			}

			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the width and height into o and decodes no pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, o);
			int imgWidth = o.outWidth;
			int imgHeight = o.outHeight;
			int rate = 1;
			int size = 640;
			int w = imgWidth / size;
			int h = imgHeight / size;
			// The sample rate is the smaller of the two divisions by 640. For example, 2000x1500
			// gives w=3 and h=2, so rate=2 and the decode is about half size.
			rate = Math.min(w, h);

			o.inJustDecodeBounds = false;
			// Any side under 640 makes the rate 0. BitmapFactory treats values below 1 as 1, so
			// small images decode at full size.
			o.inSampleSize = rate;
			o.inPurgeable = true;
			Bitmap decoded = BitmapFactory.decodeFile(filePath, o);

			// Rotation comes from the EXIF data of the original URI. The decoded intermediate is
			// recycled afterwards, so only the rotated bitmap survives.
			bmp = scaleAndRotate(decoded, ImageUtils.getInstance().getExifRotation(ap.getContext().getApplicationContext(), uri));
			((ViewStyler) eldeNix.getRenderer()).recycleBitmap(decoded);

		} catch (Exception e) {
			// Any failure returns null, which setImage passes straight to setBackground.
			e.printStackTrace();
			bmp = null;
		}
		return bmp;
	}

	void setTextSize(int size) {
		// Both tiles get the same pen size, so typing and drawing stay at the same stroke size.
		editorTile.setPenSize(size);
		drawTile.setPenSize(size);
	}

	/**
	 * Shows the "active" child of the pen-size container whose key matches and the "inactive"
	 * child of the other two. An unknown key leaves all three inactive.
	 */
	void updateTextLayer(String active) {
		List<String> list = new ArrayList<String>();
		list.add("sm");
		list.add("m");
		list.add("l");
		for (String pen : list) {
			ContainerTile cont = (ContainerTile)this.findTileByName("pensize_" + pen);
			if (pen.equals(active)) {
				cont.findTileByName("inactive").hide();
				cont.findTileByName("active").show();
			} else {
				cont.findTileByName("active").hide();
				cont.findTileByName("inactive").show();
			}
		}
	}

	void sendPressage(boolean call) {
		editorTile.hideDrawMode();

		Pressage p = new Pressage();
		// clearMoodText runs before getImageData. An untouched default caption is hidden, so it is
		// left out of the image and sent as the translated extra_text instead. An edited caption
		// stays in the image and no extra_text is set.
		if (clearMoodText()) {
			p.extra_text = TranslationManager.getInstance().translate("callee_incoming_screen_mood_"+editorTile.mood);
		}
		p.data = editorTile.getImageData();

		// Undoes the hiding by clearMoodText once the image data has been taken, so the editor
		// shows the caption again.
		if (editorTile != null) {
			// Ensure mood text is always visible in output
			TextLayer moodText = editorTile.getMoodTextObject();
			if (moodText != null && !moodText.visible) {
				moodText.visible = true;
				editorTile.invalidate();
			}
		}

		// A call pressage is the one without po: it waits for the call it goes with.
		p.po = !call;

		// The pressage is kept on the main app. Without a target number the user goes to the
		// contact list to choose one; otherwise it is sent straight to targetNumber.
		QuasatiaMain ma = ((QuasatiaMain)eldeNix);
		ma.pressage = p;
		if (ma.targetNumber == null) {
			ma.setPage(ContactList.getInstance());
		} else {
			MessageSender.sendMessage(ma, ma.targetNumber, false);
		}
	}


	public static void clearInstance() {
		instance = null;
	}


	public static NativeEditorComponent getInstance() {
		if (instance == null) {
			instance = new NativeEditorComponent();
		}
		return instance;
	}

	private void bindMenuClick() {
		// Both tiles refer to one shared pen-size menu container.
		editorTile.pensize_menu = (ContainerTile) this.findTileByName("pensize_menu");
		drawTile.pensize_menu = (ContainerTile) this.findTileByName("pensize_menu");

		// Clearing before adding leaves one action per button, even if binding runs again.
		this.findTileByName("pensize_l").clearClickActions().addClickAction(new SetLargeTextAction(this));
		this.findTileByName("pensize_m").clearClickActions().addClickAction(new SetMediumTextAction(this));
		this.findTileByName("pensize_sm").clearClickActions().addClickAction(new SetSmallTextAction(this));
		((CanvasDrawTile) drawTile.clearEndDrawActions()).addEndDrawAction(new AddExternalLayerAction(this));
	}

	private void bindTextButtons() {
		// Text button
		editorTile.text_container = (ContainerTile) this.findTileByName("text_container");
		editorTile.text_input = (TextAreaInput)this.findTileByName("text");

		editorTile.setupText();

		this.findTileByName("text_btn").clearClickActions().addClickAction(new ToggleMoodTextAction(this));
	}

	private void bindCancelUndoButtons() {
		// Header and menu: cancel and undo buttons
		ClearEditorAction clearAction = new ClearEditorAction(this);
		UndoLastEditAction undoAction = new UndoLastEditAction(this);

		this.findTileByName("header_cancel_btn").clearClickActions().addClickAction(clearAction);
		this.findTileByName("cancel_btn").clearClickActions().addClickAction(clearAction);
		this.findTileByName("header_undo_btn").clearClickActions().addClickAction(undoAction);
		this.findTileByName("undo_btn").clearClickActions().addClickAction(undoAction);
	}

	private void bindMessageCallButtons() {
		// Call and message buttons
		this.findTileByName("message_btn").clearClickActions().addClickAction(new SendMessagePressageAction(this));
		this.findTileByName("call_btn").clearClickActions().addClickAction(new SendCallPressageAction(this));
	}

	private void bindNoop() {
	}

	private void bindSmileyButtons() {
		// Delete smiley button
		this.findTileByName("delete_smiley_btn").clearClickActions().addClickAction(new UndoLastImageAction(this));
	}

	// Hides the mood text and returns true if it still holds the default text
	private boolean clearMoodText() {
		boolean cleared = false;
		TextLayer moodText = editorTile.getMoodTextObject();
		if (moodText != null) {
			// Check if text hasn't been changed by user (ie. is still default)
			if (moodText.getText().equals(TranslationManager.getInstance().translate("caller_editor_"+editorTile.mood))) {
				// Hide mood text (clear default text)
				moodText.visible = false;
				editorTile.invalidate();
				// Only an exact match with the default translation counts. An edited or missing
				// caption returns false and is left visible.
				cleared = true;
			}
		}
		return cleared;
	}

	@Override
	public void _build() throws EldeNixException {
		super._build();
	}

	@Override
	protected void _render() throws EldeNixException {
		super._render();

		// Cached here for the ImageLayer that setSticker creates.
		renderer = eldeNix.getRenderer();

		// These lookups must come before the bind calls, which write into both tiles.
		editorTile = (CanvasEditorTile) this.findTileByName("editor");
		drawTile = (CanvasDrawTile) this.findTileByName("draw_layer");

		bindMenuClick();

		bindTextButtons();
		bindNoop();
		bindSmileyButtons();

		bindCancelUndoButtons();
		bindMessageCallButtons();

	}

	protected void bindExtraButtons()
	{
	}

	@Override
	protected String getDefinitionName() {
		return "editor.json";
	}

	// Return the current mood or null if none has been selected
	public String getMood() {
		String mood = null;
		if (editorTile != null) {
			mood = editorTile.mood;
		}
		return mood;
	}

	@Override
	protected void bindMenuButtons() {
		super.bindMenuButtons();
		// Replaces any earlier click action on draw_btn with one that shows the draw tile.
		this.findTileByName("draw_btn").clearClickActions().addClickAction(new ShowDrawTileAction(this));
	}

	@Override
	public void setImage(Uri uri) {
		if (editorTile != null) { // Skip when the editor has not been rendered yet
			// loadScaledBitmap may return null on a failed load, and that null becomes the
			// background.
			editorTile.setBackground(loadScaledBitmap(uri));
			refreshEditor();
		}
	}

	public void setImageFromGallery(String intentData, String displayName) {
		setImage(Uri.parse(intentData));
		refreshEditor();
		refreshEditor();
	}

	@Override
	public void setImageFromUrl(String url) {
		// Unlike setImage, this has no null check, so the component must already be rendered.
		editorTile.setBackgroundFromUrl(url);
		refreshEditor();
	}

	public void setMood(String mood, boolean silent) {
		String color = MoodConstants.MOOD_COLORS.get(mood);
		// A mood with no entry in MOOD_COLORS changes nothing at all.
		if (color != null) {
			// Get references to tiles, etc
			ViewStyler renderer = (ViewStyler)eldeNix.getRenderer();
			
			// Clearing first removes the previous mood's layers. Then the character image is
			// added, followed by the caption.
			editorTile.clearAll();

			// Set mood name
			editorTile.mood = mood;


			// Set background color
			final View v = renderer.getRootView();

			editorTile.setBackgroundColor(color);

			AssetManager am = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getApplicationContext().getAssets();
			InputStream img;
			try {
				// The asset path comes from the mood name. A missing asset throws IOException,
				// which is logged, and the caption is still added.
				img = am.open("res/mood/char_"+mood+".png");
				ImageLayer bgTile1 = new ImageLayer(renderer);
				Bitmap bmp = BitmapFactory.decodeStream(img);
				img.close();
				bgTile1.setBitmap(bmp,renderer.toPixelsX(bmp.getWidth()),renderer.toPixelsX(bmp.getHeight()));
				bgTile1.layout(v.getWidth(), v.getHeight());

				// Add a new layer for the mood picture
				editorTile.addLayer(bgTile1);
				bgTile1.needsRedraw = true;

			} catch (IOException e) {
				Logger.error("setMood", new Object[]{e});
			}

			// Add the mood name
			TextLayer moodText = new TextLayer(renderer);
			moodText.alignCenter();
			// Uses the same "caller_editor_" key that clearMoodText compares against to spot an
			// untouched default caption.
			moodText.setText(TranslationManager.getInstance().translate("caller_editor_"+mood), v.getWidth());
			moodText.position(v.getWidth(), v.getHeight());
			editorTile.addLayer(moodText);
			// Mark to make sure text gets drawn
			moodText.needsRedraw = true;
		}
	}

	public void setSticker(Uri uri) {
		drawTile.hide();
		// An existing mood sticker layer is reloaded in place; otherwise a new layer is added.
		// Either way, the draw tile is hidden first.
		ImageLayer im = editorTile.takeMoodSticker();
		if (im != null) {
			im.loadFromUri(uri, 300, 500);
			editorTile.invalidate();
			refreshEditor();
			refreshEditor();
		} else {
			im = new ImageLayer(renderer);
			im.loadFromUri(uri, 300, 500);
			editorTile.addLayer(im);
			refreshEditor();
			refreshEditor();
		}
	}
}
