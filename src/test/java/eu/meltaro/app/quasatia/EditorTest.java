/*
 * Robolectric tests of the mood editor itself: the mood's colour, picture and caption, layer
 * gestures, text layers, drawing, the editor menu, and sending the result as a message or a call.
 * openEditor launches a registered app, taps into the editor and stores the driver in the app
 * field that every helper uses. layers reads the live layer list of the editor's TileCanvasView;
 * layer and strokes filter that list, and caption reads the translation table, so assertions can
 * name the nth layer of a kind or the expected caption. menu opens the editor menu and taps one
 * button, waiting for the slide animations.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;

import com.eldenix.android.BaseTileView;
import com.eldenix.tile.Tile;
import com.quasatia.sdk.utils.Pressage;

import eu.meltaro.app.quasatia.components.ContactList;
import eu.meltaro.app.quasatia.components.NativeEditorComponent;
import eu.meltaro.app.quasatia.components.tiles.CanvasDrawTile;
import eu.meltaro.app.quasatia.components.tiles.CanvasEditorTile;
import eu.meltaro.app.quasatia.components.tiles.ImageLayer;
import eu.meltaro.app.quasatia.components.tiles.StrokeDrawingTile;
import eu.meltaro.app.quasatia.components.tiles.TextLayer;
import eu.meltaro.app.quasatia.components.tiles.CanvasLayer;
import eu.meltaro.app.quasatia.components.tiles.TileCanvasView;
import eu.meltaro.app.quasatia.sync.TranslationManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	private AppDriver app;

	/**
	 * Sets the app field as a side effect; every other helper reads that field, so each test must
	 * call this first.
	 */
	private AppDriver openEditor() {
		app = new AppDriver().launchRegistered("36301234567");
		app.tap("tell_btn");
		app.waitMs(800);
		assertSame(NativeEditorComponent.getInstance(), app.main().getActualPage());
		return app;
	}

	/**
	 * Goes from the editor tile through its UI component to the TileCanvasView and returns that
	 * view's own tiles list, so sizes read after an action are current.
	 */
	private List<CanvasLayer> layers() {
		Tile editor = NativeEditorComponent.getInstance().findTileByName("editor");
		return ((TileCanvasView) ((BaseTileView) editor.getUIComponent()).getView()).tiles;
	}

	/**
	 * Counts only layers of the given type, zero based, and returns the one at position nth. With
	 * layers picture, text, text, layer(TextLayer.class, 1) skips the first text (seen 0) and
	 * returns the second (seen 1). Because of the &&, seen grows only on matching layers. Returns
	 * null when there are fewer than nth + 1 such layers.
	 */
	private <T extends CanvasLayer> T layer(Class<T> type, int nth) {
		int seen = 0;
		for (CanvasLayer tile : layers()) {
			if (type.isInstance(tile) && seen++ == nth) {
				return type.cast(tile);
			}
		}
		return null;
	}

	/**
	 * Stroke layers with nothing drawn are skipped, so the count covers only strokes the swipes
	 * actually made.
	 */
	private List<StrokeDrawingTile> strokes() {
		List<StrokeDrawingTile> strokes = new java.util.ArrayList<>();
		for (CanvasLayer tile : layers()) {
			if (tile instanceof StrokeDrawingTile && !((StrokeDrawingTile) tile).isEmpty()) {
				strokes.add((StrokeDrawingTile) tile);
			}
		}
		return strokes;
	}

	private void menu(String button) {
		app.tap("editor_menu_btn");
		app.waitMs(600);
		app.tap(button);
		app.waitMs(600);
	}

	/**
	 * The caption's translation key is caller_editor_ followed by the mood name.
	 */
	private static String caption(String mood) {
		return TranslationManager.getInstance().translate("caller_editor_" + mood);
	}

	@Test
	public void theChoosersMoodGivesColourPictureAndCaption() {
		openEditor();
		String mood = NativeEditorComponent.getInstance().getMood();
		CanvasEditorTile editor = (CanvasEditorTile) app.tile("editor");
		// The editor's background colour is the mood's colour string. Drawing the view paints that
		// colour, and the pixel at 40, 1000 must be left uncovered by the picture and the caption.
		assertEquals(MoodConstants.MOOD_COLORS.get(mood), editor.bgColor);
		// A fresh editor holds two layers: the mood picture first, then the caption text.
		assertEquals(2, layers().size());
		assertTrue(layers().get(0) instanceof ImageLayer);
		assertEquals(caption(mood), ((TextLayer) layers().get(1)).getText());
		Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		app.viewOf("editor").draw(new Canvas(screen));
		assertEquals(Color.parseColor(MoodConstants.MOOD_COLORS.get(mood)), screen.getPixel(40, 1000));

		// a mood of the grid opens the editor with that mood
		app.back();
		app.waitMs(800);
		app.tap("call_colors_btn");
		app.waitMs(600);
		app.tap("Joy");
		app.waitMs(800);
		assertEquals("joy", NativeEditorComponent.getInstance().getMood());
		assertEquals(caption("joy"), ((TextLayer) layers().get(1)).getText());
	}

	@Test
	public void layersAreDraggedScaledRotatedAndDroppedOnTheCorner() {
		openEditor();
		ImageLayer picture = layer(ImageLayer.class, 0);
		// The picture's centre comes from its top-left corner and size; a one-finger swipe must
		// move that centre by the swipe's offset, within 5 pixels.
		int cx = picture.left + picture.width / 2;
		int cy = picture.top + picture.height / 2;
		app.swipe(cx, cy, cx + 200, cy + 300);
		assertEquals(cx + 200, picture.left + picture.width / 2, 5);
		assertEquals(cy + 300, picture.top + picture.height / 2, 5);

		cx += 200;
		cy += 300;
		int width = picture.width;
		// The fingers start 100 apart on a level line and end about 707 apart on a 45 degree
		// diagonal. That both scales and turns the picture: its width must grow past one and a
		// half times, and its rotation must leave 0.
		app.twoFingers(new float[] {cx - 50, cy}, new float[] {cx + 50, cy}, new float[] {cx - 250, cy - 250}, new float[] {cx + 250, cy + 250});
		assertTrue(picture.width > width * 3 / 2);
		assertNotEquals(0, picture.rotation);

		// Dragging the picture's centre to 1040, 40, near the top-right corner, deletes it and
		// leaves only the caption.
		app.swipe(picture.left + picture.width / 2, picture.top + picture.height / 2, 1040, 40);
		assertNull(layer(ImageLayer.class, 0));
		assertEquals(1, layers().size());
	}

	@Test
	public void textEditsTheCaptionFirstThenAddsLayersAndEmptyOnesGo() {
		openEditor();
		String mood = NativeEditorComponent.getInstance().getMood();
		// The first text action edits the existing caption, appending what is typed, rather than
		// adding a layer.
		menu("text_btn");
		assertTrue(app.viewOf("text_container").isShown());
		// the multi-line field is a text field, so the keyboard shows
		assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) app.viewOf("text")).getInputType() & InputType.TYPE_MASK_CLASS);
		app.type(" Really.");
		app.done();
		assertEquals(caption(mood) + " Really.", layer(TextLayer.class, 0).getText());
		assertFalse(app.viewOf("text_container").isShown());

		// Each later text action adds a new text layer that already exists while it is being
		// edited, hence three layers here. Back and the enter key commit the text just as done
		// does.
		menu("text_btn");
		assertEquals(3, layers().size());
		app.type("Hello");
		app.back();
		assertEquals("Hello", layer(TextLayer.class, 1).getText());

		menu("text_btn");
		app.type("Hi");
		app.key(KeyEvent.KEYCODE_ENTER);
		assertEquals("Hi", layer(TextLayer.class, 2).getText());

		// a layer left empty is removed when it is committed
		menu("text_btn");
		// Five layers exist while the fourth text is open; committing it empty removes it, leaving
		// four.
		assertEquals(5, layers().size());
		app.done();
		assertEquals(4, layers().size());
	}

	@Test
	public void drawingAddsStrokesInTheChosenPenSizeAndColour() {
		openEditor();
		menu("draw_btn");
		assertTrue(app.viewOf("draw_layer").isShown());
		assertTrue(app.viewOf("pensize_menu").isShown());
		// A swipe on the draw layer makes one stroke of the default width, 16.
		app.swipe(200, 900, 500, 1200);
		assertEquals(1, strokes().size());
		assertEquals(16, strokes().get(0).getStrokeWidth());

		app.tap("pensize_l");
		// The chosen pen size is stored on both the draw layer and the editor tile.
		assertEquals(45, ((CanvasDrawTile) app.tile("draw_layer")).lastPenSize);
		assertEquals(45, ((CanvasEditorTile) app.tile("editor")).lastPenSize);
		// After the wait, the large size's active marker is fully opaque and the small size's
		// marker is hidden.
		app.waitMs(400);
		assertTrue(((com.eldenix.tile.ContainerTile) app.tile("pensize_l")).findTileByName("active").getCurrentLayout().getA() == 1);
		assertTrue(((com.eldenix.tile.ContainerTile) app.tile("pensize_sm")).findTileByName("active").getCurrentLayout().getA() == 0);
		// the green band of the palette, drawn at the right edge from 174 on
		app.tap(1025, 174 + 210);
		// The second stroke takes the large pen size and the colour picked from the palette.
		app.swipe(200, 1400, 600, 1400);
		assertEquals(2, strokes().size());
		StrokeDrawingTile second = strokes().get(1);
		assertEquals(45, second.getStrokeWidth());
		assertEquals("#43A047", second.getColorHex().toUpperCase());
	}

	@Test
	public void theMenuOpensAndClosesAndUndoClearAndRemovePictureWork() {
		openEditor();
		// Cancel clears every layer; leaving the editor and entering it again restores the picture
		// and the caption.
		menu("cancel_btn");
		assertEquals(0, layers().size());
		app.back();
		app.waitMs(800);
		app.tap("tell_btn");
		app.waitMs(800);
		assertEquals(2, layers().size());

		// The menu slides between the viewport bottom and 680 above it, and the same button opens
		// and closes it.
		int height = app.main().getWorld().getViewportHeight();
		app.tap("editor_menu_btn");
		app.waitMs(600);
		assertEquals(height - 680, app.tile("editor_menu").getCurrentLayout().getY());
		assertTrue(app.viewOf("menu_close").isShown());
		app.tap("editor_menu_btn");
		app.waitMs(600);
		assertEquals(height, app.tile("editor_menu").getCurrentLayout().getY());

		// undo and remove picture leave the menu open
		menu("undo_btn");
		// Undo removes the last layer, the caption, leaving the picture; the delete smiley button
		// then removes that too.
		assertEquals(1, layers().size());
		assertTrue(layers().get(0) instanceof ImageLayer);
		app.tap("delete_smiley_btn");
		assertEquals(0, layers().size());
	}

	@Test
	public void messageAndCallMakeThePressage() {
		openEditor();
		String mood = NativeEditorComponent.getInstance().getMood();
		// Sending as a message sets po, fills data with the rendered picture (checked by its first
		// two bytes), and sets extra_text to the mood's incoming-screen translation.
		app.tap("message_btn");
		Pressage pressage = app.main().pressage;
		assertTrue(pressage.po);
		assertEquals((byte) 0xFF, pressage.data[0]);
		assertEquals((byte) 0xD8, pressage.data[1]);
		assertEquals(TranslationManager.getInstance().translate("callee_incoming_screen_mood_" + mood), pressage.extra_text);
		// the caption is back on the canvas after the picture was taken
		assertTrue(layer(TextLayer.class, 0).visible);
		// without a target number the contact list opens to pick one
		app.waitMs(800);
		assertSame(ContactList.getInstance(), app.main().getActualPage());

		app.back();
		app.waitMs(800);
		// The call button produces a pressage with po false.
		app.tap("call_btn");
		assertFalse(app.main().pressage.po);
	}
}
