/*
 * Robolectric tests that open the mood editor through AppDriver and try each picture source on the
 * editor menu: the camera, the device gallery, the sticker list and the image search. Each test
 * builds its own driver, calls openEditor, then calls source to open the menu and tap one button.
 * The canvas and pictures helpers read the editor's TileCanvasView, so assertions can check the
 * background bitmap or the image layers a source left behind. The fixed waits after taps let the
 * app's animations settle before views are inspected.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;


import com.eldenix.tile.ListTile;
import com.eldenix.tile.TextTile;

import eu.meltaro.app.quasatia.components.EmbeddableMultiGalleryComponent;
import eu.meltaro.app.quasatia.components.NativeEditorComponent;
import eu.meltaro.app.quasatia.components.tiles.CanvasImageListerTile;
import eu.meltaro.app.quasatia.components.tiles.ImageLayer;
import eu.meltaro.app.quasatia.components.tiles.CanvasLayer;
import eu.meltaro.app.quasatia.components.tiles.TileCanvasView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class EditorSourcesTest {

	/**
	 * Each test creates this before openEditor runs; every helper reads it, so using a helper
	 * first fails with a NullPointerException.
	 */
	private AppDriver app;

	/**
	 * Launches the app as a registered number and taps the tell button. The assertSame fails the
	 * test early if the editor has not become the current page by the end of the wait.
	 */
	private void openEditor() {
		app.launchRegistered("36301234567");
		app.tap("tell_btn");
		app.waitMs(800);
		assertSame(NativeEditorComponent.getInstance(), app.main().getActualPage());
	}

	/**
	 * Opens the editor menu, waits for it to slide in, then taps one source button and waits again
	 * so the source's view is shown before the test looks at it.
	 */
	private void source(String button) {
		app.tap("editor_menu_btn");
		app.waitMs(600);
		app.tap(button);
		app.waitMs(1000);
	}

	private TileCanvasView canvas() {
		return (TileCanvasView) app.viewOf("editor");
	}

	/**
	 * Keeps only the image layers, in canvas order, so index 0 is the first picture stacked on the
	 * canvas.
	 */
	private List<ImageLayer> pictures() {
		List<ImageLayer> pictures = new ArrayList<>();
		for (CanvasLayer tile : canvas().tiles) {
			if (tile instanceof ImageLayer) {
				pictures.add((ImageLayer) tile);
			}
		}
		return pictures;
	}

	@Test
	public void theCameraTakesTheBackgroundAndBackHidesIt() {
		app = new AppDriver();
		openEditor();
		source("camera_btn");
		assertTrue(app.viewOf("camera").isShown());
		assertTrue(app.viewOf("cam_switch").isShown());
		// Camera id 0 opens first; tapping the switch reopens the camera with id 1, which the
		// shadow records as the last one opened.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		app.tap("cam_switch");
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		app.tap("cam_shot");
		app.waitMs(600);
		assertFalse(app.viewOf("camera").isShown());
		// The shot must write exactly one JPEG into the public pictures directory. If that
		// directory does not exist, listFiles returns null and the next line throws instead of
		// failing an assertion.
		File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, pictures.length);
		assertTrue(pictures[0].getName().endsWith(".jpg"));
		Bitmap background = canvas().baseBitmap;
		assertNotNull(background);
		// the front camera's scene
		int pixel = background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
		// Bits 16 to 23 of the centre pixel are its red channel, which must lie within 8 of the
		// expected value.
		assertEquals(0xE9, (pixel >> 16) & 0xFF, 8);

		// Opening the camera a second time and pressing back must close it without leaving the
		// editor.
		source("camera_btn");
		app.back();
		app.waitMs(400);
		assertFalse(app.viewOf("camera").isShown());
		assertSame(NativeEditorComponent.getInstance(), app.main().getActualPage());
	}

	@Test
	public void theGalleryListsAlbumsThenTheirPicturesTurnedByTheirExif() throws Exception {
		app = new AppDriver();
		// A stub picture is copied and its EXIF orientation set to a 90 degree turn, then
		// registered in one album; a second picture goes into another album.
		File turned = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "field.jpg");
		turned.getParentFile().mkdirs();
		Files.copy(new File("stubs/images/1007-field-green.jpg").toPath(), turned.toPath());
		ExifInterface exif = new ExifInterface(turned.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		app.photo(turned.getPath(), "Holiday");
		app.photo("stubs/images/1003-cat-pet.jpg", "Pets");
		openEditor();

		source("gallery_btn");
		// At album level the list uses bucket items with two albums in each model row, so two
		// albums give one row holding name_1 and name_2.
		ListTile list = (ListTile) app.tile("multi_gallery_list");
		assertEquals("ImageGalleryBucketBoxComponent", list.getItemClass());
		assertEquals(1, list.getModel().length());
		assertEquals("Holiday", list.getModel().optJSONObject(0).optString("name_1"));
		assertEquals("Pets", list.getModel().optJSONObject(0).optString("name_2"));
		// Tapping an album sets the gallery's bucket id and switches the list to picture items, so
		// the list tile is looked up again before it is checked.
		app.tap("Holiday");
		app.waitMs(600);
		EmbeddableMultiGalleryComponent gallery = (EmbeddableMultiGalleryComponent) app.tile("embedded_multi_gallery");
		assertNotNull(gallery.getBucketId());
		list = (ListTile) app.tile("multi_gallery_list");
		assertEquals("ImageGalleryBoxComponent", list.getItemClass());
		assertEquals(1, list.getModel().length());

		// back leaves the album for the album list
		app.back();
		app.waitMs(600);
		assertEquals(null, gallery.getBucketId());
		app.tap("Holiday");
		app.waitMs(600);
		// The embedded gallery sits at the bottom of the viewport, so its top is the viewport
		// height minus its layout height. With a viewport of 1920 and a gallery 680 high, the tap
		// lands at 380, 1400 inside the picture grid.
		int top = app.main().getWorld().getViewportHeight() - app.tile("embedded_multi_gallery").getCurrentLayout().getH();
		app.tap(380, top + 160);
		app.waitMs(600);
		Bitmap background = canvas().baseBitmap;
		// 450x300 turned by 90 degrees
		assertTrue(background.getHeight() > background.getWidth());
	}

	@Test
	public void stickersReplaceTheMoodPictureThenAddLayers() {
		app = new AppDriver();
		openEditor();
		// A fresh editor holds the mood picture as its only image layer; it is kept so the test
		// can check that the first sticker replaces its image in place.
		ImageLayer moodPicture = pictures().get(0);
		source("smileys_btn");
		ListTile list = (ListTile) app.tile("sticker_gallery_list");
		assertEquals(1, list.getModel().length());
		// The sticker list is one model row holding four stickers.
		assertEquals(4, list.getModel().optJSONObject(0).length());
		// The menu panel is 680 high at the bottom of the viewport, as EditorTest also checks, so
		// both taps at top + 125 hit the sticker row, at two different x positions.
		int top = app.main().getWorld().getViewportHeight() - 680;
		app.tap(140, top + 125);
		app.waitMs(600);
		// The first sticker goes into the existing mood picture: the layer object is the same one,
		// and its width becomes 300.
		assertEquals(1, pictures().size());
		assertSame(moodPicture, pictures().get(0));
		assertEquals(300, moodPicture.width);

		// After the mood picture has been replaced, a further sticker is added as an image layer
		// of its own.
		source("smileys_btn");
		app.tap(400, top + 125);
		app.waitMs(600);
		assertEquals(2, pictures().size());
	}

	@Test
	public void theImageSearchListsPortraitResultsAndSetsTheChosenOne() {
		app = new AppDriver();
		openEditor();
		source("flickr_btn");
		// The result tile is fetched before searching and read after each search, because the
		// search updates that same tile.
		CanvasImageListerTile results = (CanvasImageListerTile) app.tile("image_gallery_list");
		app.tap("search_text");
		app.type("green");
		app.tap("search_submit_btn");
		app.waitMs(1000);
		// the only green picture is a landscape one: nothing to show, and no error
		assertEquals(0, results.images.length());
		assertFalse(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());

		app.tap("search_text");
		((android.widget.EditText) app.viewOf("search_text")).setText("beach");
		app.done();
		app.waitMs(1000);
		assertEquals(2, results.images.length());
		// the thumbnails arrive one after another and the grid grows to show them
		assertTrue(app.until(() -> {
			// Each poll runs the pending frames so the layout can grow; until gives up after 10000
			// ms.
			app.frames();
			return results.getCurrentLayout().getH() > 200;
		}, 10000));
		// The results start 140 below the menu's top, which is the viewport height minus 680, so
		// the tap at top + 100 lands in the thumbnail grid.
		int top = app.main().getWorld().getViewportHeight() - 680 + 140;
		app.tap(320, top + 100);
		// The background is set only after the picked picture has loaded, so the test polls for
		// it; the chosen portrait result is 300 wide and 450 high.
		assertTrue(app.until(() -> canvas().baseBitmap != null, 10000));
		Bitmap background = canvas().baseBitmap;
		assertEquals(300, background.getWidth());
		assertEquals(450, background.getHeight());
	}
}
