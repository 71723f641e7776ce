/*
 * A Robolectric test of the mood chooser: the hint animation, flipping through the eight moods one
 * at a time, and switching to the grid of all moods and back. shownMoods walks the moods in the
 * key order of MoodConstants.MOOD_COLORS and collects those whose background is shown, asserting
 * that each one's circle is shown too.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldenix.tile.TextTile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoodChooserTest {

	private static List<String> shownMoods(AppDriver app) {
		List<String> shown = new ArrayList<>();
		for (String mood : MoodConstants.MOOD_COLORS.keySet()) {
			if (app.viewOf(mood + "_bg").isShown()) {
				assertTrue(app.viewOf(mood + "_circle").isShown());
				shown.add(mood);
			}
		}
		return shown;
	}

	@Test
	public void flipsThroughTheMoodsAndSwitchesToTheGrid() {
		AppDriver app = new AppDriver().launchRegistered("36301234567");
		// the hint pulsed on the flip button once the page had arrived: grown from 64 to 94 and faded
		app.waitMs(2000);
		assertEquals(94, app.tile("tap_icon").getCurrentLayout().getW());
		assertEquals(55, app.tile("tap_icon").getCurrentLayout().getX());

		List<String> moods = new ArrayList<>(MoodConstants.MOOD_COLORS.keySet());
		List<String> shown = shownMoods(app);
		assertEquals(1, shown.size());
		int index = moods.indexOf(shown.get(0));
		// The flip label is picked by the mood's position in the key order, so that order must
		// match this list of eight labels.
		assertEquals("Anger Fear Hope Contempt Sadness Surprise Joy Love".split(" ")[index], ((TextTile) app.tile("mood_flip_text")).getText());
		assertFalse(((TextTile) app.tile("mood_text")).getText().isEmpty());

		app.tap("flip_next");
		app.waitMs(500);
		// Next moves one forward, and two taps on previous end one behind the start, wrapping
		// modulo 8: from index 7, next shows index 0 and the two previous taps show index 6.
		assertEquals(List.of(moods.get((index + 1) % 8)), shownMoods(app));
		app.tap("flip_prev");
		app.tap("flip_prev");
		app.waitMs(500);
		assertEquals(List.of(moods.get((index + 7) % 8)), shownMoods(app));

		app.tap("call_colors_btn");
		app.waitMs(500);
		assertTrue(app.viewOf("mood_grid").isShown());
		assertFalse(app.viewOf("mood_flip").isShown());
		assertEquals(8, ((com.eldenix.tile.ContainerTile) app.tile("mood_grid")).getTileList().getList().size());
		app.tap("color_my_day_btn");
		app.waitMs(500);
		assertTrue(app.viewOf("mood_flip").isShown());
		assertFalse(app.viewOf("mood_grid").isShown());
	}
}
