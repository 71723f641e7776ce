/*
 * Robolectric tests of the left side menu of a registered app: opening and closing it, the help
 * link, deleting the account, and the invite page with its share chooser. Each test launches its
 * own registered driver and checks the effects through tiles, the intents the activity started and
 * the app's shared preferences.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import eu.meltaro.app.quasatia.components.InviteComponent;
import eu.meltaro.app.quasatia.components.LeftMenu;
import eu.meltaro.app.quasatia.components.MoodChooserComponent;
import eu.meltaro.app.quasatia.components.RegComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

	@Test
	public void theMenuOpensHelpInviteAndDeletesTheAccount() {
		AppDriver app = new AppDriver().launchRegistered("36301234567");
		LeftMenu menu = (LeftMenu) app.tile("left_menu");
		app.tap("menu_btn");
		assertTrue(menu.opened);
		assertTrue(app.viewOf("left_menu_panel").isShown());
		// close_btn clears opened at once, but the menu view is hidden only after the slide-out
		// wait.
		app.tap("close_btn");
		assertFalse(menu.opened);
		app.waitMs(500);
		assertFalse(app.viewOf("left_menu").isShown());

		app.tap("menu_btn");
		app.tap("help_btn");
		// Help starts an outside view intent for the FAQ address rather than showing a page in the
		// app.
		Intent faq = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, faq.getAction());
		assertEquals("http://app-service.example/en/faq", faq.getDataString());

		// Delete asks for confirmation. Cancel keeps the mood chooser; confirming returns to
		// registration and leaves the stored self_number and token empty rather than absent.
		app.tap("delete_btn");
		app.waitMs(500);
		app.tap("Cancel");
		app.waitMs(500);
		assertSame(MoodChooserComponent.getInstance(), app.main().getActualPage());
		app.tap("delete_btn");
		app.waitMs(500);
		app.tap("Delete");
		app.waitMs(500);
		assertSame(RegComponent.getInstance(), app.main().getActualPage());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", context.getSharedPreferences("Quasatia", Context.MODE_PRIVATE).getString("self_number", null));
		assertEquals("", context.getSharedPreferences("Quasatia", Context.MODE_PRIVATE).getString("token", null));
	}

	@Test
	public void inviteSharesTheInviteTextAndBackReturns() {
		AppDriver app = new AppDriver().launchRegistered("36301234567");
		app.tap("menu_btn");
		app.tap("invite_btn");
		app.waitMs(500);
		assertSame(InviteComponent.getInstance(), app.main().getActualPage());

		// On the invite page the button of the same name starts a chooser that wraps a plain-text
		// send intent carrying the invite text.
		app.tap("invite_btn");
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tell your friends"));

		// back slides the chooser in again, then leaves the app
		app.back();
		// Right after back, the chooser is still off screen to the left, sliding in. After the
		// wait it sits at x 0, and the invite page's label is gone from the world.
		assertTrue(MoodChooserComponent.getInstance().getCurrentLayout().getX() < 0);
		app.waitMs(500);
		assertSame(MoodChooserComponent.getInstance(), app.main().getActualPage());
		assertEquals(0, MoodChooserComponent.getInstance().getCurrentLayout().getX());
		assertFalse(app.main().getWorld().findTileByName("invite_btn_label") != null);
		app.back();
		assertTrue(app.activity.isFinishing());
	}
}
