/*
 * Robolectric tests of the history page, which lists the sent and received pressages that
 * PressageSender stores. sendReceiveAndOpen adds two contacts registered elsewhere, sends one
 * pressage to the first, receives and closes one from the second, waits until both are stored,
 * then opens the history page; every test starts with it. history reads the stored entries
 * directly, while rows, row and shown read the list tile's model and its rendered rows, so tests
 * can compare what is stored with what is drawn.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.eldenix.android.BaseTileView;
import com.eldenix.tile.ListTile;
import com.eldenix.tile.ListItem;
import com.quasatia.sdk.utils.PressageMessage;
import com.quasatia.sdk.utils.PressageSender;

import eu.meltaro.app.quasatia.components.HistoryComponent;
import eu.meltaro.app.quasatia.components.NativeEditorComponent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private static final String ME = "36301234567";
	private static final String ANNA = "36301112222";
	private static final String BELA = "36203334444";
	private AppDriver app;

	/** A pressage sent to Anna, then one received from Bela and closed, then the history page. */
	private void sendReceiveAndOpen() throws Exception {
		app = new AppDriver();
		app.contact("Anna @ Work", "+36 30 111 2222");
		app.contact("Bela Nagy", "+36 20 333 4444");
		app.registerElsewhere(ANNA);
		app.registerElsewhere(BELA);
		app.launchRegistered(ME);
		app.tap("tell_btn");
		app.waitMs(800);
		app.tap("message_btn");
		app.waitMs(1200);
		app.tap("Anna @ Work");
		app.waitMs(600);
		app.tap("+36 30 111 2222");
		// The stored history is polled for up to 10 seconds, because the send is not yet recorded
		// when the tap returns.
		assertTrue(app.until(() -> history().size() == 1, 10000));
		app.receive(BELA, new File("stubs/images/1001-sun-beach.jpg"), "Hello", false);
		app.tap("Close");
		assertTrue(app.until(() -> history().size() == 2, 5000));
		app.tap("menu_btn");
		app.waitMs(800);
		app.tap("messages_btn");
		app.waitMs(1500);
		assertSame(HistoryComponent.getInstance(), app.main().getActualPage());
	}

	private static List<PressageMessage> history() {
		// Read again on every call, so the until polls see entries as soon as they are stored.
		return PressageSender.getInstance().loadHistory(RuntimeEnvironment.getApplication(), null, -1, ME);
	}

	private JSONArray rows(String list) {
		return ((ListTile) app.tile(list)).getModel();
	}

	/**
	 * Reads the private view field of BaseTileView by reflection; a missing field becomes an
	 * IllegalStateException so the test fails plainly.
	 */
	private View row(int row) {
		try {
			// the list tile's view answers null; its list view is the one it rendered
			Field view = BaseTileView.class.getDeclaredField("view");
			view.setAccessible(true);
			return ((ViewGroup) view.get(app.tile("list").getUIComponent())).getChildAt(row);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Each row view carries its ListItem as its tag, from which the named tile and its Android
	 * view are found. isShown is true only when that view and all its parents are visible.
	 */
	private boolean shown(int row, String tile) {
		ListItem item = (ListItem) row(row).getTag();
		return ((BaseTileView) item.findTileByName(tile).getUIComponent()).getView().isShown();
	}

	@Test
	public void bothDirectionsListNewestFirstAndFilter() throws Exception {
		sendReceiveAndOpen();
		assertEquals(2, rows("list").length());
		// Row 0 is the newest entry, the received one, so its uuid must match the first stored
		// entry.
		assertEquals(history().get(0).id, rows("list").getJSONObject(0).getString("uuid"));
		assertTrue(app.showing("Bela Nagy"));
		assertTrue(app.showing("Anna @ Work"));
		assertTrue(shown(0, "received_icon"));
		assertTrue(shown(1, "undelivered_icon"));

		// Sent and Received filter the list, and tapping the active filter again turns it off,
		// bringing back both rows.
		app.tap("Sent");
		assertEquals(1, rows("list").length());
		assertFalse(app.showing("Bela Nagy"));
		app.tap("Received");
		assertEquals(1, rows("list").length());
		assertFalse(app.showing("Anna @ Work"));
		app.tap("Received");
		assertEquals(2, rows("list").length());

		app.tap("by_contacts_btn");
		app.waitMs(600);
		assertEquals(2, rows("contact_list").length());
		app.tap("Bela Nagy");
		app.waitMs(600);
		assertEquals(1, rows("list").length());
		// The newest stored entry, the received one, has status 1.
		assertEquals(1, history().get(0).status);
		app.tap("all_btn");
		app.waitMs(600);
		assertEquals(2, rows("list").length());

		// a mood is set since the send, so home is the editor
		app.tap("header_home_btn");
		app.waitMs(800);
		assertSame(NativeEditorComponent.getInstance(), app.main().getActualPage());
	}

	@Test
	public void aTapShowsItAgainAndAHoldLetsItBeDeleted() throws Exception {
		sendReceiveAndOpen();
		app.tap("Bela Nagy");
		app.waitMs(500);
		// Tapping a received row shows it again in a second window; Close removes that window.
		assertEquals(2, app.windows().size());
		app.tap("Close");
		app.waitMs(500);
		assertEquals(1, app.windows().size());
		// shown from history, it is not recorded again
		assertEquals(2, history().size());

		// A hold shows the row's delete button, and a tap on the row hides it again.
		app.hold("Bela Nagy");
		app.waitMs(500);
		assertTrue(shown(0, "delete_btn"));
		app.tap("Bela Nagy");
		app.waitMs(500);
		assertFalse(shown(0, "delete_btn"));
		// a press that turns into a scroll selects nothing
		Rect bela = new Rect();
		// The swipe starts at the row's centre on screen and moves 300 pixels down.
		row(0).getGlobalVisibleRect(bela);
		app.swipe(bela.centerX(), bela.centerY(), bela.centerX(), bela.centerY() + 300);
		app.waitMs(500);
		assertFalse(shown(0, "delete_btn"));

		// Deleting the sent entry removes it from storage and from the list, leaving only the
		// received one.
		app.hold("Anna @ Work");
		app.waitMs(500);
		app.tap("Delete");
		app.waitMs(500);
		assertEquals(1, history().size());
		assertEquals(1, history().get(0).status);
		assertEquals(1, rows("list").length());
		assertFalse(app.showing("Anna @ Work"));
	}

	@Test
	public void aSentPressageTurnsSeenOnceTheRecipientHasRead() throws Exception {
		sendReceiveAndOpen();
		assertFalse(shown(1, "seen_icon"));
		// Once the recipient has read the pressage elsewhere, all_btn reloads the list. The seen
		// icon is polled for up to 5000 ms, and the sent entry, second in the stored history, gets
		// deliveryState 1.
		app.readElsewhere(ANNA);
		app.tap("all_btn");
		assertTrue(app.until(() -> shown(1, "seen_icon"), 5000));
		assertTrue(shown(1, "sent_icon"));
		assertFalse(shown(1, "undelivered_icon"));
		assertEquals(1, history().get(1).deliveryState);
	}
}
