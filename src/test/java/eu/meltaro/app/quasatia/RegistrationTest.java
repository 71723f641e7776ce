package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.eldenix.tile.TextTile;

import eu.meltaro.app.quasatia.components.IntroComponent;
import eu.meltaro.app.quasatia.components.RegComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	/**
	 * The file the app writes its settings to. Robolectric gives each test a fresh application, so
	 * keys never set read as the default passed in.
	 */
	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Quasatia", Context.MODE_PRIVATE);
	}

	private static AppDriver atRegistration(AppDriver app) {
		app.launch();
		// Long enough for the splash, which StartTest shows still up at 5000 ms and gone by 5600
		// ms.
		app.waitMs(6000);
		assertSame(RegComponent.getInstance(), app.main().getActualPage());
		return app;
	}

	private static void register(AppDriver app, String digits) {
		app.tap("pn");
		app.type(digits);
		app.tap("reg");
		// The OK tap closes whatever dialog the reg tap raised within these 400 ms. A later alert,
		// such as an error, is left for the caller to read and close.
		app.waitMs(400);
		app.tap("OK");
	}

	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null both before any dialog was made and once the latest one was dismissed, so pollers
		// wait for one that is showing.
		return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
	}

	@Test
	public void registersTheNumberWithTheSimsCountryAndOpensTheIntro() {
		AppDriver app = new AppDriver();
		app.account("anna@example.com");
		app.sim("hu");
		atRegistration(app);
		assertEquals("Hungary", ((TextTile) app.tile("country_text")).getText());
		assertEquals("+36", ((TextTile) app.tile("prefix_text")).getText());

		register(app, "301234567");
		assertTrue(app.until(() -> app.main().getActualPage() == IntroComponent.getInstance(), 10000));

		// The server keys users by the prefix digits followed by the typed ones: 36 and 301234567
		// give 36301234567, with no plus sign.
		StandInServer.User user = app.server.user("36301234567");
		assertNotNull(user);
		assertEquals("anna@example.com", user.email);
		assertTrue(user.pushId.startsWith("gcm-"));
		assertEquals(user.token, settings().getString("token", null));
		assertEquals("36301234567", settings().getString("self_number", null));
		assertEquals("HU", settings().getString("country_code", null));
		assertEquals("enabled", settings().getString("history_enabled", null));
	}

	@Test
	public void theCountryDialogSetsTheCountryAndPrefix() {
		AppDriver app = atRegistration(new AppDriver());
		// no prefix yet: a tap on the focused number field asks for the country first
		app.tap("pn");
		app.tap("pn");
		app.tap("Albania (AL)");
		assertEquals("Albania", ((TextTile) app.tile("country_text")).getText());
		assertEquals("+355", ((TextTile) app.tile("prefix_text")).getText());
		app.tap("prefix_btn");
		app.tap("Andorra (AD)");
		assertEquals("+376", ((TextTile) app.tile("prefix_text")).getText());
	}

	@Test
	public void failuresAreShownAndNothingIsStored() {
		AppDriver app = new AppDriver();
		app.sim("hu");
		atRegistration(app);

		register(app, "1");
		assertTrue(alert().startsWith("No Google account"));
		app.tap("OK");

		app.account("anna@example.com");
		// The field still holds the 1 typed before, so typing nothing sends 36 then 1, and the
		// rejection shows 361.
		register(app, "");
		assertTrue(app.until(() -> "Invalid phone number: 361".equals(alert()), 10000));
		app.tap("OK");

		app.server.stop();
		// The field now reads 12345678. With the server stopped the request fails, the page stays
		// and self_number is never written.
		register(app, "2345678");
		assertTrue(app.until(() -> "Registration error! Try it later!".equals(alert()), 10000));
		assertSame(RegComponent.getInstance(), app.main().getActualPage());
		assertEquals("", settings().getString("self_number", ""));
	}
}
