/*
 * Shows incoming pressages as overlay windows drawn above other apps. showAlert routes each
 * pressage to either an HTML alert or a native alert, and pauses further downloads through
 * PressState until dismissAlert removes the window and resumes them. dismissAlert also saves the
 * pressage to history unless the alert view's tag marks it as opened from history. Thumbnails for
 * history are 150 pixel wide JPEGs made from the picture or from a web view capture.
 */
package com.quasatia.sdk.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasatia.sdk.StoragePaths;

import java.io.File;
import java.io.ObjectOutputStream;

/**
 * Shows pressages as chat heads: overlay windows above every app. A text starting with "#!"
 * names an HTML template; any other pressage is shown natively, as its picture and captions.
 */
public class PressageAlerts {

	/**
	 * Thumbnail width in pixels; the height follows the source's aspect ratio.
	 */
	private static final int THUMB_WIDTH = 150;

	/**
	 * An incoming pressage. A call pressage that arrives while the phone is not ringing is kept in
	 * the "precall" file for the call that follows it. While an alert shows, the download of
	 * further message pressages waits.
	 */
	public static void showAlert(Context context, Pressage p, boolean po) throws Exception {
		// When po is false, the call state decides whether the pressage is shown now or only
		// stored.
		if (!po) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getCallState() != TelephonyManager.CALL_STATE_RINGING) {
				// MODE_PRIVATE without append replaces the file, so only the latest stored
				// pressage is kept.
				ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("precall", Context.MODE_PRIVATE));
				out.writeObject(p);
				out.close();
				return;
			}
		}
		// Downloads are paused before the alert shows; the matching resume is in dismissAlert.
		PressState.getInstance().suspend();
		// A pressage with no text goes to the native alert. HTML alerts from here are always
		// expanded, native ones always collapsed.
		if (p.text != null && p.text.startsWith("#!")) {
			showHtmlAlert(context, p, true, false);
		} else {
			showNativeAlert(context, p, false, false, false);
		}
	}

	/**
	 * The template named after "#!" is synced first, then loaded into a web view with the
	 * sender's number. An alert from history is not saved to history again when it closes.
	 */
	public static void showHtmlAlert(Context context, Pressage p, boolean expanded, boolean fromHistory) {
		LinearLayout view = createAlertView(context, fromHistory);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		WebView webView = new WebView(context);
		// Templates need JavaScript to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AlertWebViewClient(context, windowManager, view, p, webView));
		view.addView(createCloseButton(context, new HtmlCloseListener(context, windowManager, view, p, webView, expanded)));
		// A collapsed alert gets a web view 360 dp tall; an expanded one fills the window.
		view.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expanded ? ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(context, 360)));
		// This method never calls addAlertView itself; the alert view and the expanded flag are
		// handed to PageLoadTask together with the sync.
		HtmlTemplateSync.getInstance().syncTemplatesWithCallback(new PageLoadTask(p, webView, p.senderNumber, context, view, expanded));
	}

	/**
	 * The picture, the caption at its position, the mood text and the sender's name. Reply opens
	 * the app on the sender; it is hidden for a mass pressage and for one's own pressage
	 * (editable).
	 */
	public static void showNativeAlert(Context context, Pressage p, boolean expanded, boolean fromHistory, boolean editable) {
		final LinearLayout view = createAlertView(context, fromHistory);
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		String name = ContactNames.getContactName(context, p.senderNumber);
		// An empty contact name falls back to the sender's number.
		view.addView(createText(context, "".equals(name) ? p.senderNumber : name, 20));

		FrameLayout picture = new FrameLayout(context);
		// Without picture data the image stays empty, no caption is added and the thumbnail is
		// null.
		Bitmap bitmap = p.data != null ? ImageUtils.getInstance().decodeBytes(p.data) : null;
		ImageView image = new ImageView(context);
		image.setImageBitmap(bitmap);
		image.setAdjustViewBounds(true);
		picture.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (p.text != null && !"".equals(p.text) && bitmap != null) {
			TextView caption = createText(context, p.text, 24);
			FrameLayout.LayoutParams captionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The position is the caption's top as a share of the picture's height.
			int width = expanded ? context.getResources().getDisplayMetrics().widthPixels : dpToPx(context, 300);
			// The picture fills the alert's width, so its shown height is width * height / width
			// of the bitmap. Example: pos 0.25, a 600 px wide alert and an 800 by 400 bitmap give
			// 0.25 * 600 * 400 / 800 = 75 px.
			captionParams.topMargin = (int) (p.pos * width * bitmap.getHeight() / bitmap.getWidth());
			picture.addView(caption, captionParams);
		}
		view.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (p.extra_text != null) {
			view.addView(createText(context, p.extra_text, 18));
		}

		LinearLayout buttons = new LinearLayout(context);
		// One thumbnail is made here and shared by both buttons, so both close paths save the same
		// image.
		byte[] thumb = createThumbnail(bitmap);
		buttons.addView(createCloseButton(context, new NativeCloseListener(context, windowManager, view, p, thumb, expanded, null)));
		if (!p.hideReply && !editable) {
			Button reply = new Button(context);
			reply.setText("Reply");
			reply.setOnClickListener(new NativeCloseListener(context, windowManager, view, p, thumb, expanded, "quasatia://reply?target=" + p.senderNumber));
			buttons.addView(reply);
		}
		view.addView(buttons);
		// The view is added to the window only after all its children are in place.
		addAlertView(context, view, expanded);
	}

	/**
	 * An expanded alert fills the screen; a collapsed one is a 300 dp wide chat head near the
	 * top.
	 */
	public static void addAlertView(Context context, View view, boolean expanded) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int size = expanded ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
		// Android 8.0 (API 26) and later require TYPE_APPLICATION_OVERLAY for windows above other
		// apps; older versions use TYPE_PHONE. FLAG_NOT_TOUCH_MODAL passes touches outside the
		// alert to the windows behind it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		if (!expanded) {
			// Only the width is fixed for a collapsed alert; the height still wraps its content.
			params.width = dpToPx(context, 300);
			params.y = dpToPx(context, 40);
		}
		windowManager.addView(view, params);
	}

	/**
	 * Closes the alert and lets waiting pressages download again. An incoming pressage is saved
	 * to history as received, with its thumbnail.
	 */
	public static void dismissAlert(Context context, WindowManager windowManager, View view, Pressage p, byte[] thumb, boolean expanded) {
		windowManager.removeView(view);
		PressState.getInstance().resume();
		// The tag is the Boolean that createAlertView set, so an alert opened from history is not
		// saved again.
		if (!Boolean.TRUE.equals(view.getTag())) {
			PressageMessage message = new PressageMessage();
			message.pressage = p;
			message.thumb = thumb;
			message.status = 1;
			PressageSender.getInstance().saveHistoryItem(context, message, p.senderNumber);
		}
	}

	public static byte[] captureWebThumbnail(WebView webView) {
		// Bitmap.createBitmap rejects a zero width or height, so a web view that has not been laid
		// out yet gives a 1 by 1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, webView.getWidth()), Math.max(1, webView.getHeight()), Bitmap.Config.RGB_565);
		// Areas that the page does not paint come out white rather than black.
		bitmap.eraseColor(Color.WHITE);
		webView.draw(new Canvas(bitmap));
		return createThumbnail(bitmap);
	}

	/**
	 * While the screen is locked, tries again every second.
	 */
	public static void openUriWhenUnlocked(Context context, String uri) {
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguard.isKeyguardLocked()) {
			// A DelayedUriLaunch is posted to the main thread to check again after 1000 ms.
			new Handler(Looper.getMainLooper()).postDelayed(new DelayedUriLaunch(context, uri), 1000);
		} else {
			// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that
			// is not itself an activity.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/**
	 * Deletes the downloads that a failed template sync left in the templates folder.
	 */
	public static void clearTempFiles() {
		File[] files = new File(StoragePaths.templatesDir).listFiles();
		// listFiles returns null when the folder does not exist, and then nothing is deleted.
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().startsWith("tmp")) {
					file.delete();
				}
			}
		}
	}

	private static byte[] createThumbnail(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Example: a 600 by 400 bitmap gives 400 * 150 / 600 = 100 px. Math.max keeps a very wide
		// picture, where the result would be 0, at 1 px.
		int height = Math.max(1, bitmap.getHeight() * THUMB_WIDTH / bitmap.getWidth());
		return ImageUtils.getInstance().compressJpeg(Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, height, true), 80);
	}

	/**
	 * The tag tells dismissAlert whether the alert came from history.
	 */
	private static LinearLayout createAlertView(Context context, boolean fromHistory) {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);
		// The flag is stored as a Boolean tag that dismissAlert reads back with
		// Boolean.TRUE.equals.
		view.setTag(fromHistory);
		return view;
	}

	private static Button createCloseButton(Context context, View.OnClickListener listener) {
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(listener);
		return close;
	}

	private static TextView createText(Context context, String text, int size) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(size);
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private static int dpToPx(Context context, int dp) {
		// The result is truncated; for example 300 dp at density 1.5 is 450 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}
}
