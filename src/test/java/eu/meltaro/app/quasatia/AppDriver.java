/*
 * The constructor resets the app's static singletons and storage, starts the server on port 0,
 * points the app at it, and registers content providers and two cameras. The launch methods build
 * QuasatiaActivity through an ActivityController, and every input helper then drives the main
 * looper by hand. idle runs what is due now, while waitMs and until advance app time in small
 * slices and sleep real time between them so worker threads can post back. Touches and keys go
 * straight to window root views, and tiles are found by name through the page, the popup layer and
 * the world.
 */
package eu.meltaro.app.quasatia;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eldenix.android.BaseTileView;
import com.eldenix.tile.Tile;
import com.eldenix.timer.TimerMap;

import com.quasatia.sdk.StoragePaths;
import com.quasatia.sdk.service.IncomingCallReceiver;

import eu.meltaro.app.quasatia.sync.ThumbnailCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ContactsStandIn;
import standin.MediaStoreStandIn;
import standin.StandInServer;

/**
 * Plays the phone and the user for QuasatiaActivity under Robolectric: device state, touches on
 * the app's own views, the back key, broadcasts and screenshots. Shared by the tests and ./run.
 */
public class AppDriver {
	/** The app's servers, on this machine: the app is pointed at it by quasatia.server. */
	public final StandInServer server = new StandInServer(new File("stubs"));
	/**
	 * Replaced on every launch; restart and press pause and stop the old activity before launching
	 * a new one.
	 */
	public ActivityController<QuasatiaActivity> controller;
	public QuasatiaActivity activity;
	private final Context context = RuntimeEnvironment.getApplication();

	public AppDriver() {
		// Runs before the server starts and before any launch, so singletons and folders left by
		// an earlier test in the same JVM are gone first.
		freshProcess();
		try {
			server.start(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Set before any launch, so the app's first request already goes to this server.
		System.setProperty("quasatia.server", server.url());
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		// Each camera is registered with its facing constant as its id, back 0 and front 1, which
		// is the id CameraStandIn reads to choose a colour.
		for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
	}

	/**
	 * A new test starts as a new app process would: the app's singletons are made anew and the
	 * app's folders on external storage are emptied.
	 */
	private static void freshProcess() {
		// Every class named here must have a static field called instance; a missing class or
		// field fails the constructor with IllegalStateException.
		String[] singletons = {
				"eu.meltaro.app.quasatia.sync.QuasatiaContacts", "eu.meltaro.app.quasatia.sync.EmoticonSyncer",
				"eu.meltaro.app.quasatia.sync.ContactsLoaderProvider", "eu.meltaro.app.quasatia.sync.PhoneNumberFormatter",
				"eu.meltaro.app.quasatia.sync.TranslationManager", "com.quasatia.sdk.SdkProvider", "com.quasatia.sdk.utils.PressState",
				"com.quasatia.sdk.utils.HtmlTemplateSync", "com.quasatia.sdk.utils.PressageSender", "com.quasatia.sdk.utils.SettingsStore"};
		try {
			for (String name : singletons) {
				Field field = Class.forName(name).getDeclaredField("instance");
				field.setAccessible(true);
				Object fresh = null;
				// A singleton that was never made stays null; one that was made is replaced by a
				// new object of its runtime class, built with its no-argument constructor even
				// when that constructor is private.
				if (field.get(null) != null) {
					Constructor<?> constructor = field.get(null).getClass().getDeclaredConstructor();
					constructor.setAccessible(true);
					fresh = constructor.newInstance();
				}
				field.set(null, fresh);
			}
			Field lastState = IncomingCallReceiver.class.getDeclaredField("lastState");
			lastState.setAccessible(true);
			lastState.set(null, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ThumbnailCache.thumbnails.clear();
		// delete removes these folders themselves as well as their contents.
		delete(new File(StoragePaths.rootDir));
		delete(new File(StoragePaths.quasatiaDir));
	}

	private static void delete(File file) {
		// Children go before their parent, since a directory must be empty to be deleted.
		// listFiles gives null for a plain or missing file, which ends the recursion, and failed
		// deletes are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	public QuasatiaMain main() {
		return (QuasatiaMain) activity.eldeNix;
	}

	public AppDriver launch() {
		return launch(new Intent(Intent.ACTION_MAIN));
	}

	public AppDriver launch(Intent intent) {
		intent.setClass(context, QuasatiaActivity.class);
		// setup() takes the activity through create, start, resume and visible; idle then runs
		// what those steps posted.
		controller = Robolectric.buildActivity(QuasatiaActivity.class, intent).setup();
		activity = controller.get();
		idle();
		return this;
	}

	/**
	 * The user closes the app (its activity finishes and is destroyed) and opens it again from the
	 * launcher; the process, the phone's data and the server's state stay.
	 */
	public AppDriver restart() {
		// finish comes before the lifecycle calls, so the activity is destroyed as a finished one;
		// the same controller is taken down before launch replaces it.
		activity.finish();
		controller.pause().stop().destroy();
		return launch();
	}

	/** Another phone registers the number on the server; the token it got is returned. */
	public String registerElsewhere(String number) {
		try (InputStream in = new URL(server.url() + "/sfactor-ws/um?action=reg&platform=android&pn=" + number + "&email=x&version=1&push_id=p").openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("result");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The user FROM sends this phone a pressage with the picture and caption, a message or one for
	 * the call that follows, and its push arrives as Play Services hands it on. Answers the push.
	 */
	public String receive(String from, File picture, String text, boolean call) throws IOException {
		String self = RuntimeEnvironment.getApplication().getSharedPreferences("Quasatia", Context.MODE_PRIVATE).getString("self_number", "");
		StandInServer.Pressage pressage = server.queue(from, self, text, Files.readAllBytes(picture.toPath()));
		// po is "1" for a message and null for a call.
		pressage.po = call ? null : "1";
		String url = server.url() + "/sfactor-ws/p/" + pressage.id;
		// broadcast splits extras at the first '=', so the push arrives as the extra content with
		// the value "download URL URL"; the returned string is that same payload.
		String push = "content=download " + url + " " + url;
		broadcast("com.google.android.c2dm.intent.RECEIVE", push);
		// One second of app and real time lets the work the push starts finish before the caller
		// checks the result.
		waitMs(1000);
		return push;
	}

	/** The phone of NUMBER downloads what waits for it, so the server marks it read. */
	public void readElsewhere(String number) throws IOException {
		for (StandInServer.Pressage pressage : server.pressagesFor(number)) {
			// Uses the recipient's own token from the server's user table; the stream is closed
			// unread, because only the request counts.
			new URL(server.url() + "/sfactor-ws/p/" + pressage.id + "?onlyremove=1&pn=" + number + "&token=" + server.user(number).token).openStream().close();
		}
	}

	/** The phone has registered the number before, as RegComponent stores it. */
	public AppDriver registered(String number) {
		// Writes the keys straight into the Quasatia preferences with a token the server really
		// issued, so the next launch finds a registration without going through the registration
		// screens; commit() writes synchronously, before any launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("Quasatia", Context.MODE_PRIVATE).edit()
				.putString("self_number", number).putString("token", registerElsewhere(number))
				.putString("country_code", "HU").putString("history_enabled", "enabled").commit();
		return this;
	}

	/** Starts with a number already registered and waits past the splash. */
	public AppDriver launchRegistered(String number) {
		registered(number);
		launch();
		waitMs(6000);
		return this;
	}

	public AppDriver view(String uri) {
		return launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	public void account(String name) {
		shadowOf(AccountManager.get(context)).addAccount(new Account(name, "com.google"));
	}

	/** A picture in the phone's gallery, in the named album, as the camera app would leave it. */
	public void photo(String file, String bucket) throws IOException {
		File source = new File(file);
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), bucket);
		album.mkdirs();
		File target = new File(album, source.getName());
		// The file is copied into Pictures/<bucket>, and the MediaStore row points at the copy,
		// not the source.
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, target.getAbsolutePath());
		values.put(MediaStore.Images.Media.DISPLAY_NAME, target.getName());
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** A contact in the phone's address book. */
	public void contact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, name);
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
		context.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
	}

	public void sim(String countryIso) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(countryIso);
	}

	public void location(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** The screen shows a frame of every window, and what that frame laid out anew. */
	public void frames() {
		for (View window : windows()) {
			// Each window is drawn into a throwaway bitmap; the idle after the loop runs whatever
			// the drawing posted.
			frame(window);
		}
		idle();
	}

	/** Runs what is due on the main looper now, letting worker threads post their results. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets ms of the app's time pass; worker threads and the animation frames (a real thread)
	 * get real time too, and running animations end before this returns.
	 */
	public void waitMs(long ms) {
		// App time moves in slices of at most 50 ms with 10 ms of real sleep after each, so
		// waitMs(120) runs slices of 50, 50 and 20 ms and sleeps 30 ms in all.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
			sleep(10);
		}
		// Allows up to ten real seconds for the animation timer to stop; the result is ignored, so
		// an endless animation only delays the return.
		until(() -> !animating(), 10000);
	}

	/** Waits, in real and app time, until the condition holds; false when it never did. */
	public boolean until(BooleanSupplier condition, long timeoutMs) {
		// The deadline is real time. Each round runs 10 ms of app time before checking, and one
		// last check after the deadline catches a change made during the final sleep.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(10);
		}
		return condition.getAsBoolean();
	}

	private boolean animating() {
		// False before launch, or before eldeNix exists.
		return activity != null && activity.eldeNix != null
				&& activity.eldeNix.getTimerMap().get(TimerMap.ANIMATION_FRAME_TIMER).isRunning();
	}

	/** The tile of that name on the current page, the popup layer or else anywhere in the world. */
	public Tile tile(String name) {
		// The order settles a name used twice: the current page wins, then the popup layer, then
		// the whole world; the result is null when none has it.
		Tile tile = main().getActualPage() != null ? main().getActualPage().findTileByName(name) : null;
		if (tile == null) {
			tile = main().getWorld().getLayerMap().get("popupLayer").findTileByName(name);
		}
		return tile != null ? tile : main().getWorld().findTileByName(name);
	}

	public View viewOf(String name) {
		Tile tile = tile(name);
		if (tile == null || tile.getUIComponent() == null) {
			throw new IllegalStateException("no tile on screen named " + name);
		}
		return ((BaseTileView) tile.getUIComponent()).getView();
	}

	/**
	 * A finger down and up on the middle of the named tile of the screen, or else of a shown text
	 * of that wording in any window (a dialog's button or list row).
	 */
	public void tap(String name) {
		press(name, 0);
	}

	/** A finger held on the named tile (or shown text) for half a second. */
	public void hold(String name) {
		press(name, 500);
	}

	private void press(String name, long holdMs) {
		// a user waits until the screen stops moving
		until(() -> !animating(), 10000);
		Tile tile = tile(name);
		View view = tile != null && tile.getUIComponent() != null ? ((BaseTileView) tile.getUIComponent()).getView() : null;
		View window = activity.getWindow().getDecorView();
		Rect visible = new Rect();
		// The tile's view counts only when it is shown with some visible area; otherwise the name
		// is looked up as text.
		if (view == null || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
			view = null;
			List<View> windows = windows();
			// Windows are searched from the last one back, so a dialog or overlay added later wins
			// over what lies under it; window keeps the one that matched, and the touch goes
			// there.
			for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
				window = windows.get(i);
				view = findText(window, name);
			}
			if (view == null || !view.getGlobalVisibleRect(visible)) {
				throw new IllegalStateException("nothing on screen named " + name);
			}
		}
		// Down and up land at the centre of the visible rectangle, in the coordinates of that
		// window's root.
		touch(window, visible.exactCenterX(), visible.exactCenterY(), visible.exactCenterX(), visible.exactCenterY(), holdMs);
		// a link to the app itself (a chat head's reply) brings the app to the front on it
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (started != null && started.getData() != null && "quasatia".equals(started.getData().getScheme())) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			controller.pause().stop();
			// Hiding the old decor drops its window from windows(), so later lookups see only the
			// new activity.
			activity.getWindow().getDecorView().setVisibility(View.INVISIBLE);
			launch(started);
		}
	}

	/** Whether a text of that wording shows on screen, in any window. */
	public boolean showing(String text) {
		frames();
		for (View window : windows()) {
			View view = findText(window, text);
			if (view != null && view.getGlobalVisibleRect(new Rect())) {
				return true;
			}
		}
		return false;
	}

	private static View findText(View view, String text) {
		// Searches depth-first in child order and compares the whole text, ignoring case; isShown
		// also checks ancestors, so text inside a hidden group never matches.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void tap(float x, float y) {
		swipe(x, y, x, y);
	}

	public void swipe(float x1, float y1, float x2, float y2) {
		touch(activity.getWindow().getDecorView(), x1, y1, x2, y2, 0);
	}

	/** A finger down, moving in steps while the screen shows a frame after each, then up. */
	private void touch(View root, float x1, float y1, float x2, float y2, long holdMs) {
		// A frame, an idle and another frame come before the finger goes down, so whatever the
		// first frame posted has run and been drawn when the touch lands.
		frame(root);
		idle();
		frame(root);
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
		frame(root);
		// The hold passes in app time, so anything the down event posted with a delay of up to
		// holdMs runs while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
		// the app also reads the wall clock while a finger is held
		sleep(holdMs);
		// A tap has no moves; anything else gets ten even steps 10 ms apart, so a swipe from (0,0)
		// to (100,50) passes (10,5), (20,10) and on to (100,50).
		int steps = x1 == x2 && y1 == y2 ? 0 : 10;
		for (int i = 1; i <= steps; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, 0));
			frame(root);
		}
		// Up comes 100 ms after the last move: at now + 100 for a tap and now + 200 for a swipe.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * steps + 100, MotionEvent.ACTION_UP, x2, y2, 0));
		// lists confirm a tap once its pressed state has been shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
	}

	private static void frame(View root) {
		// max(1, ...) is needed because createBitmap rejects a zero size, which a window not yet
		// laid out has.
		root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
	}

	/** Types into the field that has the focus. */
	public void type(String text) {
		View focus = activity.getWindow().getDecorView().findFocus();
		if (!(focus instanceof EditText)) {
			throw new IllegalStateException("no text field has the focus");
		}
		((EditText) focus).append(text);
		idle();
	}

	/** The back key: the focused view sees it first, before the keyboard, as on a phone. */
	public void back() {
		key(KeyEvent.KEYCODE_BACK);
	}

	public void key(int keyCode) {
		View decor = activity.getWindow().getDecorView();
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			KeyEvent event = new KeyEvent(action, keyCode);
			// The focused view may take the key before the keyboard does; only when nothing
			// consumes it there does the activity get it. Down and up each go through this
			// separately.
			if (!decor.dispatchKeyEventPreIme(event)) {
				activity.dispatchKeyEvent(event);
			}
		}
		idle();
	}

	/** The keyboard's Done key on the focused field. */
	public void done() {
		((TextView) activity.getWindow().getDecorView().findFocus()).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	/** Two fingers on the screen, each moving from its start to its end in steps. */
	public void twoFingers(float[] from1, float[] from2, float[] to1, float[] to2) {
		View root = activity.getWindow().getDecorView();
		frame(root);
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from1[0], from1[1], 0));
		// The second finger joins as pointer index 1 in the action bits. Moves carry both
		// pointers, and the second finger lifts at 130 ms, before the first at 140 ms.
		root.dispatchTouchEvent(pointers(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from1, from2));
		for (int i = 1; i <= 10; i++) {
			float[] p1 = {from1[0] + (to1[0] - from1[0]) * i / 10, from1[1] + (to1[1] - from1[1]) * i / 10};
			float[] p2 = {from2[0] + (to2[0] - from2[0]) * i / 10, from2[1] + (to2[1] - from2[1]) * i / 10};
			root.dispatchTouchEvent(pointers(now, now + 10 + 10 * i, MotionEvent.ACTION_MOVE, p1, p2));
			frame(root);
		}
		root.dispatchTouchEvent(pointers(now, now + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to1, to2));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 140, MotionEvent.ACTION_UP, to1[0], to1[1], 0));
		idle();
	}

	private static MotionEvent pointers(long down, long time, int action, float[] p1, float[] p2) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[][] points = {p1, p2};
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids equal the indexes, so the index in the caller's action bits names the same
			// finger as the id.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		return MotionEvent.obtain(down, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Sends a broadcast as the phone would. For the call state and Wi-Fi actions the phone's own
	 * state changes with it.
	 */
	public void broadcast(String action, String... extras) {
		Intent intent = new Intent(action);
		for (String extra : extras) {
			int eq = extra.indexOf('=');
			// Split at the first '=', so "content=a=b" puts content with the value "a=b"; an extra
			// without '=' makes substring throw.
			intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
		}
		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			// The manager's call state is set before sending, so receivers that ask it see the
			// same state; any state other than ringing or off-hook counts as idle.
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(
					TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? TelephonyManager.CALL_STATE_RINGING
							: TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK
							: TelephonyManager.CALL_STATE_IDLE);
		}
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		}
		context.sendBroadcast(intent);
		idle();
	}

	/** Every window the app shows: the activity first, then the overlays it added. */
	public List<View> windows() {
		List<View> windows = new ArrayList<>();
		WindowManagerGlobal global = WindowManagerGlobal.getInstance();
		for (String name : global.getViewRootNames()) {
			View root = global.getRootView(name);
			// Only attached and visible roots count, so a dismissed dialog or a hidden old
			// activity drops out.
			if (root != null && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) {
				windows.add(root);
			}
		}
		View decor = activity.getWindow().getDecorView();
		windows.remove(decor);
		// The activity's decor always comes first, whatever its place in the list or its
		// visibility.
		windows.add(0, decor);
		return windows;
	}

	/** Writes a PNG of each window under dir: NAME.png, then NAME-1.png and on for overlays. */
	public List<File> shot(File dir, String name) throws Exception {
		idle();
		dir.mkdirs();
		List<File> files = new ArrayList<>();
		List<View> windows = windows();
		// a frame first, so what it laid out anew shows in the picture
		frames();
		for (int i = 0; i < windows.size(); i++) {
			View window = windows.get(i);
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			// With two overlays and the name home, the files are home.png, home-1.png and
			// home-2.png, in windows() order.
			File file = new File(dir, i == 0 ? name + ".png" : name + "-" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			files.add(file);
		}
		return files;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is set again, so the sleep ends early and code after it can still
			// see the interrupt.
			Thread.currentThread().interrupt();
		}
	}
}
