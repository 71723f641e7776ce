/*
 * Exercises the contact list and the send path against the driver's server. openContacts seeds
 * five address-book rows, registers ANNA on the server from another phone and launches as ME. It
 * then walks from the tell button to the chosen send button and stops on the contact list. The
 * tests tap a contact and one of its numbers, then poll with until for what the server received,
 * what history() holds or what alert() shows; alert() gives null once the latest dialog is no
 * longer showing.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.eldenix.tile.ListTile;
import com.quasatia.sdk.utils.PressageMessage;
import com.quasatia.sdk.utils.PressageSender;

import eu.meltaro.app.quasatia.components.ContactList;
import eu.meltaro.app.quasatia.components.MoodChooserComponent;
import eu.meltaro.app.quasatia.components.NativeEditorComponent;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndSendTest {

	private static final String ME = "36301234567";
	private static final String ANNA = "36301112222";
	private AppDriver app;

	private void openContacts(String sendButton) {
		app = new AppDriver();
		app.contact("Anna Kovacs", "+36 30 111 2222");
		app.contact("Bela Nagy", "06 20 333 4444");
		// The same name with a second number: the list must merge it into one row holding two
		// numbers.
		app.contact("Anna Kovacs", "+36 1 555 6666");
		app.contact("Zoe Smith", "+44 7700 900123");
		app.contact("", "+36 70 777 8888");
		// Only ANNA is registered on the server, so only that number can be a Quasatia user; a
		// send to Bela Nagy's number fails in failedSendsSayWhyAndKeepNoRecord.
		app.registerElsewhere(ANNA);
		app.launchRegistered(ME);
		app.tap("tell_btn");
		app.waitMs(800);
		app.tap(sendButton);
		app.waitMs(1200);
		assertSame(ContactList.getInstance(), app.main().getActualPage());
	}

	private JSONArray shown() {
		return ((ListTile) app.tile("contact_list")).getModel();
	}

	private static List<PressageMessage> history() {
		return PressageSender.getInstance().loadHistory(RuntimeEnvironment.getApplication(), null, -1, ME);
	}

	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
	}

	@Test
	public void theListGroupsUsersFirstAndFilters() throws Exception {
		openContacts("message_btn");
		// the Quasatia user's block, then everyone by first letter, a contact without a name under #
		assertEquals(5, shown().length());
		// Row 0 is the users block; the nameless contact under # comes before the letters, so Anna
		// Kovacs shows again at row 2 under A.
		String[] names = {"Anna Kovacs", "", "Anna Kovacs", "Bela Nagy", "Zoe Smith"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], shown().getJSONObject(i).getString("name"));
		}
		assertTrue(shown().getJSONObject(0).getJSONArray("numbers").getJSONObject(0).getBoolean("is_quasatia"));
		assertEquals(2, shown().getJSONObject(0).getJSONArray("numbers").length());
		assertTrue(app.showing("Quasatia"));

		app.tap("name_input");
		app.type("zo");
		assertTrue(app.until(() -> shown().length() == 1, 5000));
		assertEquals("Zoe Smith", shown().optJSONObject(0).optString("name"));
		app.waitMs(400);
		assertTrue(app.viewOf("clear_btn").isShown());
		app.tap("clear_btn");
		assertTrue(app.until(() -> shown().length() == 4, 5000));

		// a finger on the letter strip shows the big letter and keeps that letter's contacts
		android.view.View strip = app.viewOf("alphabet_touch");
		int[] at = new int[2];
		strip.getLocationInWindow(at);
		// With the strip cut into 27 equal bands, 2.5 bands down is the middle of the third band;
		// the assertion below expects that band to keep only Bela Nagy.
		float step = strip.getHeight() / 27f;
		// A 1 px move instead of a tap, so touch sends ten ACTION_MOVE steps over the strip as
		// well as down and up.
		app.swipe(at[0] + 40, at[1] + step * 2.5f, at[0] + 40, at[1] + step * 2.5f + 1);
		assertTrue(app.until(() -> shown().length() == 1, 5000));
		assertEquals("Bela Nagy", shown().optJSONObject(0).optString("name"));
		app.waitMs(400);
		assertFalse(app.viewOf("selected_big_char").isShown());

		app.tap("name_input");
		app.type("ann");
		assertTrue(app.until(() -> shown().length() == 1, 5000));
		// The second number of a merged contact stays hidden until its row is tapped open.
		assertFalse(app.showing("+36 1 555 6666"));
		app.tap("Anna Kovacs");
		app.waitMs(600);
		assertTrue(app.showing("+36 1 555 6666"));

		app.tap("close_btn");
		app.waitMs(800);
		assertSame(NativeEditorComponent.getInstance(), app.main().getActualPage());
	}

	@Test
	public void aTappedNumberIsSentAndKeptInHistory() {
		openContacts("message_btn");
		app.tap("Anna Kovacs");
		app.waitMs(600);
		app.tap("+36 30 111 2222");
		assertTrue(app.until(() -> app.server.pressagesFor(ANNA).size() == 1 && history().size() == 1, 10000));
		StandInServer.Pressage sent = app.server.pressagesFor(ANNA).get(0);
		assertEquals(ME, sent.sender);
		assertEquals("1", sent.po);
		assertEquals(app.main().pressage.extra_text, sent.extraText);
		assertEquals((byte) 0xFF, sent.image[0]);

		PressageMessage record = history().get(0);
		assertEquals(0, record.status);
		assertEquals(sent.id, record.pressage.uuid);
		// The thumb must be smaller than the sent image, as a downscaled copy would be.
		assertTrue(record.thumb.length < sent.image.length);
		// the progress dialog is gone
		assertNull(app.main().getWorld().getLayerMap().get("popupLayer").findTileByName("progress_text"));
	}

	@Test
	public void theCallButtonSendsWithoutPo() {
		openContacts("call_btn");
		app.tap("Anna Kovacs");
		app.waitMs(600);
		app.tap("+36 30 111 2222");
		assertTrue(app.until(() -> app.server.pressagesFor(ANNA).size() == 1, 10000));
		assertNull(app.server.pressagesFor(ANNA).get(0).po);
	}

	@Test
	public void aQuasatiaLinkOpensTheChooserAndSendsStraightToItsTarget() {
		app = new AppDriver();
		app.registerElsewhere(ANNA);
		app.registered(ME);
		// No address-book contacts here, so the send goes by the link's target alone; view() skips
		// the splash wait, so the chooser is expected as soon as launch idles.
		app.view("quasatia://send?target=" + ANNA);
		assertSame(MoodChooserComponent.getInstance(), app.main().getActualPage());
		app.tap("tell_btn");
		app.waitMs(800);
		app.tap("message_btn");
		assertTrue(app.until(() -> app.server.pressagesFor(ANNA).size() == 1, 10000));
		assertSame(NativeEditorComponent.getInstance(), app.main().getActualPage());
		assertNull(app.main().targetNumber);
	}

	@Test
	public void failedSendsSayWhyAndKeepNoRecord() {
		openContacts("message_btn");
		app.tap("Bela Nagy");
		app.waitMs(600);
		app.tap("06 20 333 4444");
		// The expected alert names the number in its formatted form: 06 20 333 4444 becomes
		// 36203334444.
		assertTrue(app.until(() -> "36203334444 does not use Quasatia yet".equals(alert()), 10000));
		app.tap("OK");

		// The expected text is SendResultCallback's default, used when a failure carries no
		// message.
		app.server.stop();
		app.tap("Anna Kovacs");
		app.waitMs(600);
		app.tap("+36 30 111 2222");
		assertTrue(app.until(() -> "Sending error! Try it later!".equals(alert()), 10000));
		// Neither failure may leave a history record.
		assertEquals(0, history().size());
	}
}
