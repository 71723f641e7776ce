/*
 * A Robolectric test of registration followed by the four-page intro: once a number is entered the
 * intro appears, and buttons, dots and swipes move between pages until the start button opens the
 * mood chooser. page tells which page is on screen by checking the text containers of pages 2 to
 * 4, and answers 1 when none of them is shown.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import eu.meltaro.app.quasatia.components.IntroComponent;
import eu.meltaro.app.quasatia.components.MoodChooserComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	/** The intro page on screen: 1, or the one of pages 2 to 4 whose text is shown. */
	private static int page(AppDriver app) {
		// The wait lets the page change finish before visibility is read.
		app.waitMs(300);
		for (int n = 2; n <= 4; n++) {
			if (app.viewOf("screen_" + n + "_cont").isShown()) {
				return n;
			}
		}
		return 1;
	}

	@Test
	public void theButtonsDotsAndSwipesLeadThroughTheFourPagesToTheMoodChooser() {
		AppDriver app = new AppDriver();
		app.account("anna@example.com");
		app.sim("hu");
		app.launch();
		app.waitMs(6000);
		app.tap("pn");
		app.type("301234567");
		app.tap("reg");
		app.tap("OK");
		assertTrue(app.until(() -> app.main().getActualPage() == IntroComponent.getInstance(), 10000));
		assertEquals(1, page(app));

		app.tap("show_btn");
		assertEquals(2, page(app));
		assertTrue(app.viewOf("screenshot_1").isShown());
		// Dot numbers are one below page numbers: dot_2 shows page 3, dot_1 page 2 and dot_3 page
		// 4.
		app.tap("dot_2");
		assertEquals(3, page(app));
		app.swipe(900, 1000, 200, 1000);
		assertEquals(4, page(app));
		assertTrue(app.viewOf("start_btn").isShown());
		// Swiping left on the last page keeps it there; swiping right goes back one page.
		app.swipe(900, 1000, 200, 1000);
		assertEquals(4, page(app));
		app.swipe(200, 1000, 900, 1000);
		assertEquals(3, page(app));
		app.tap("dot_1");
		assertEquals(2, page(app));
		app.tap("dot_3");
		assertEquals(4, page(app));

		app.tap("start_btn");
		app.waitMs(500);
		assertSame(MoodChooserComponent.getInstance(), app.main().getActualPage());
		// the stack was cleared: back leaves the app
		app.back();
		assertTrue(app.activity.isFinishing());
	}
}
