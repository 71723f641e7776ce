/*
 * Sends the pressage held by QuasatiaMain to one recipient while a translated progress dialog is
 * shown. The outcome goes to SendResultCallback along with the dialog and the recipient.
 */
package eu.meltaro.app.quasatia.sync;

import android.content.Context;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.PressState;
import com.quasatia.sdk.utils.SettingsStore;

import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.components.tiles.ProgressDialog;

public class MessageSender
{
	public static void sendMessage(final QuasatiaMain quasatiaMain, String destination, boolean formatDestination)
	{
		final ProgressDialog dialog = ProgressDialog
				.showProgressDialog(quasatiaMain, TranslationManager.getInstance().translate("sending"));
		if (formatDestination)
		{
			// With formatting on, the destination becomes an E.164 number without its leading
			// plus, or stays as given if parsing fails.
			destination = PhoneNumberFormatter.getInstance().formatPhoneNumber(destination);
		}

		final String recipient = destination;
		quasatiaMain.pressage.targetNumber = destination;
		// Clearing the deep-link target means a later start() opens the splash rather than the
		// mood chooser.
		quasatiaMain.targetNumber = null;
		RegistrationProvider provider = ServiceLocator.getInstance().get(RegistrationProvider.class);

		String selfNumber = SettingsStore.getInstance().getString(provider.getContext(), "self_number", "");
		quasatiaMain.pressage.senderNumber = selfNumber;
		Context applicationContext = provider.getContext();
		PressState.getInstance().sendPressage(applicationContext, quasatiaMain.pressage, new SendResultCallback(quasatiaMain, dialog, provider, recipient));
	}
}
