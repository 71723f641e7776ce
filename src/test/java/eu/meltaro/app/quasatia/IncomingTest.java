/*
 * Robolectric tests of how incoming pressages reach the user: by a push broadcast, by an inbox
 * poll on a WiFi state change, as template pressages, and as call pressages that wait for the
 * phone to ring. start registers the sender elsewhere and launches the app as ME. fromBela queues
 * a pressage with a picture on app.server and sets its po, push announces it with a push broadcast
 * carrying its download URL, and history and webView let assertions check the stored history and
 * the shown window. A second window means the chat head is on screen.
 */
package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasatia.sdk.StoragePaths;
import com.quasatia.sdk.utils.PressageMessage;
import com.quasatia.sdk.utils.PressageSender;

import eu.meltaro.app.quasatia.components.MoodChooserComponent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IncomingTest {

	private static final String ME = "36301234567";
	private static final String BELA = "36203334444";
	private static final String WIFI = "android.net.wifi.STATE_CHANGE";
	private AppDriver app;

	private void start() {
		app = new AppDriver();
		app.contact("Bela Nagy", "+36 20 333 4444");
		app.registerElsewhere(BELA);
		app.launchRegistered(ME);
	}

	/**
	 * po is stored as given; these tests pass "1" for a pressage shown at once and null for a call
	 * pressage, which waits for the ring.
	 */
	private StandInServer.Pressage fromBela(String text, String po) throws Exception {
		StandInServer.Pressage pressage = app.server.queue(BELA, ME, text, Files.readAllBytes(new File("stubs/images/1003-cat-pet.jpg").toPath()));
		pressage.po = po;
		return pressage;
	}

	private void push(StandInServer.Pressage pressage) {
		// The broadcast content is the word download followed by the pressage URL twice; the wait
		// lets the download and display finish.
		String url = app.server.url() + "/sfactor-ws/p/" + pressage.id;
		app.broadcast("com.google.android.c2dm.intent.RECEIVE", "content=download " + url + " " + url);
		app.waitMs(1000);
	}

	private static List<PressageMessage> history() {
		return PressageSender.getInstance().loadHistory(RuntimeEnvironment.getApplication(), null, -1, ME);
	}

	/**
	 * Depth-first search for the first WebView in a view tree. Returns null when there is none, or
	 * when the view is neither a WebView nor a ViewGroup.
	 */
	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aPushShowsTheChatHeadAndReplyOpensTheAppOnTheSender() throws Exception {
		start();
		StandInServer.Pressage pressage = fromBela("Hello", "1");
		push(pressage);
		assertEquals(2, app.windows().size());
		assertTrue(app.showing("Bela Nagy"));
		assertTrue(app.showing("Hello"));
		// Once shown, the pressage has been removed from the server.
		assertTrue(pressage.removed);

		// Reply closes the chat head, records the received pressage with status 1, and opens the
		// mood chooser with the sender as target.
		app.tap("Reply");
		assertEquals(1, app.windows().size());
		assertEquals(1, history().size());
		assertEquals(1, history().get(0).status);
		assertEquals(BELA, history().get(0).pressage.senderNumber);
		assertSame(MoodChooserComponent.getInstance(), app.main().getActualPage());
		assertEquals(BELA, app.main().targetNumber);
	}

	@Test
	public void onWiFiTheInboxIsPolledAndFurtherMessagesWaitForTheShownOne() throws Exception {
		start();
		StandInServer.Pressage first = fromBela("First", "1");
		StandInServer.Pressage second = fromBela("Second", "1");
		// A WiFi state change makes the app poll the server inbox, and the first message is shown.
		app.broadcast(WIFI);
		assertTrue(app.until(() -> app.windows().size() == 2, 5000));
		assertTrue(app.showing("First"));

		// While one message is shown, a further poll leaves the second on the server and opens no
		// window.
		app.broadcast(WIFI);
		app.waitMs(1000);
		assertFalse(second.removed);
		assertEquals(2, app.windows().size());

		// After Close, the next poll fetches and shows the second message, and both are then gone
		// from the server.
		app.tap("Close");
		app.broadcast(WIFI);
		assertTrue(app.until(() -> app.showing("Second"), 5000));
		assertTrue(first.removed && second.removed);
	}

	@Test
	public void aTemplatePressageShowsTheSyncedTemplate() throws Exception {
		start();
		push(fromBela("#!hearts", "1"));
		assertTrue(app.until(() -> app.windows().size() == 2, 5000));
		WebView web = webView(app.windows().get(1));
		// The template page is loaded from the synced templates directory, with the sender's
		// number as the phoneNumber parameter.
		assertEquals("file://" + StoragePaths.templatesSubDir + "/hearts/index.html?phoneNumber=" + BELA, shadowOf(web).getLastLoadedUrl());
		assertTrue(new File(StoragePaths.templatesSubDir, "hearts/index.html").exists());
		app.tap("Close");

		// a template the host does not have shows nothing and lets the next one through
		push(fromBela("#!nothere", "1"));
		assertEquals(1, app.windows().size());
		push(fromBela("Plain", "1"));
		assertTrue(app.showing("Plain"));
	}

	@Test
	public void aCallPressageWaitsForTheRing() throws Exception {
		start();
		// A call pressage opens no window at first but leaves a precall file in the app's files
		// directory; the window appears only when a ringing state for the sender's number arrives.
		push(fromBela("Pick up", null));
		assertEquals(1, app.windows().size());
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "precall").exists());

		app.broadcast("android.intent.action.PHONE_STATE", "state=RINGING", "incoming_number=" + BELA);
		app.waitMs(500);
		assertEquals(2, app.windows().size());
		assertTrue(app.showing("Pick up"));
	}
}
