/*
 * Runs once per send and reads the pressage from main when the result arrives. The progress dialog
 * is hidden before either branch. On success, the history record wraps that same pressage object
 * with its uuid already set, plus a thumbnail when its data decodes as a picture.
 */
package eu.meltaro.app.quasatia.sync;

import android.graphics.Bitmap;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.DialogService;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.ImageUtils;
import com.quasatia.sdk.utils.PressageMessage;
import com.quasatia.sdk.utils.PressageSender;
import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.components.tiles.ProgressDialog;

/**
 * Ends a send: hides the progress dialog, then keeps the server's id and a history record of the
 * sent pressage, or shows why it failed.
 */
class SendResultCallback implements ResultCallback
{
	private static final int THUMB_WIDTH = 150;

	final QuasatiaMain main;
	private final ProgressDialog dialog;
	private final RegistrationProvider provider;
	private final String recipient;

	SendResultCallback(QuasatiaMain main, ProgressDialog dialog, RegistrationProvider provider, String recipient)
	{
		this.main = main;
		this.dialog = dialog;
		this.provider = provider;
		this.recipient = recipient;
	}

	@Override
	public void onResult(ResultStatus result)
	{
		ProgressDialog.hideProgressDialog(main, dialog);
		if (result.code == ResultStatus.SUCCESS)
		{
			// The server's id is what the read state is later asked for.
			main.pressage.uuid = result.message;
			PressageMessage message = new PressageMessage();
			message.pressage = main.pressage;
			message.status = 0;
			Bitmap picture = ImageUtils.getInstance().decodeBytes(main.pressage.data);
			// Data that does not decode leaves thumb unset, and the record is still saved.
			if (picture != null)
			{
				// Keeps the aspect ratio at a width of 150: a 600x400 picture gives 400*150/600 =
				// 100. The max(1, ...) stops a very wide picture from rounding its height down to
				// zero.
				int height = Math.max(1, picture.getHeight() * THUMB_WIDTH / picture.getWidth());
				message.thumb = ImageUtils.getInstance().compressJpeg(Bitmap.createScaledBitmap(picture, THUMB_WIDTH, height, true), 80);
			}
			PressageSender.getInstance().saveHistoryItem(provider.getContext(), message, recipient);
		}
		else
		{
			String reason = result.message != null ? result.message : "Sending error! Try it later!";
			ServiceLocator.getInstance().get(DialogService.class).showAlert("", reason);
		}
	}
}
