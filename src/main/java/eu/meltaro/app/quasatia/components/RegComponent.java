/*
 * Runs phone-number registration. The constructor loads a country list from a bundled JSON file.
 * _build lays out the page and wires the confirm dialog, and _render makes the number field
 * numeric and preselects the country that matches the SIM. startRegistration looks for a Google
 * account and hands the number and account to RegisterToServerTask on its own thread.
 * saveRegistration stores the number, the country code and the token, syncs contacts and moves on
 * to the intro page. One lazily made instance is shared.
 */
package eu.meltaro.app.quasatia.components;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eldenix.StackedApplication;
import com.eldenix.action.Action;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.views.TextFieldTile;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.input.TextInput;
import com.eldenix.util.DialogService;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ResourceLoader;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.Logger;
import com.quasatia.sdk.utils.SettingsStore;

import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.components.tiles.DialogTile;
import eu.meltaro.app.quasatia.components.tiles.ProgressDialog;
import eu.meltaro.app.quasatia.sync.QuasatiaContacts;
import eu.meltaro.app.quasatia.sync.TranslationManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegComponent extends CompositeComponent {
	private static RegComponent instance;
	ProgressDialog progressDialog;
	/**
	 * Each entry holds "nn", "cc" and "p" strings. countryNames is built at the same indexes, so
	 * position i in both refers to one country.
	 */
	JSONArray countries = new JSONArray();
	List<String> countryNames = new ArrayList<String>();
	/**
	 * These stay empty unless _render finds a country matching the SIM. countryCode is what
	 * saveRegistration stores.
	 */
	String countryName = "";
	String countryCode = "";
	String countryPrefix = "";
	Handler handler = new Handler();
	DialogTile countryDialog = new DialogTile();
	Action prefixAction = new ShowCountryDialogAction(this);

	public RegComponent() {
		super();

		// On any failure the error is logged, and countries and countryNames stay empty, so no
		// country can be matched later.
		try {
			ResourceLoader rl = ServiceLocator.getInstance().get(ResourceLoader.class);
			String countryStr = rl.readText("countries_min.json");
			countries = new JSONArray(countryStr);

			for(int i = 0; i < countries.length();i++) {
				JSONObject js = countries.getJSONObject(i);
				// For example, nn "Germany" with cc "DE" becomes "Germany (DE)".
				countryNames.add(js.optString("nn")+" ("+js.optString("cc")+")");
			}
		} catch (Exception e) {
			Logger.error("regcomponent", e);
		}

	}

	void startRegistration(String quasatiaNumber) {
		//Register
		RegistrationProvider ap = ServiceLocator.getInstance().get(RegistrationProvider.class);
		AccountManager accountManager = AccountManager.get(ap.getContext());  
		Account[] accounts = accountManager.getAccounts();
		String googleAccount = null;

		// The loop does not stop at a match, so the last Google account in the list is the one
		// used.
		for (Account account : accounts) {  
			if ("com.google".equals(account.type)) { 
				googleAccount = account.name;
			}
		}

		// Without a Google account the progress dialog is closed and an alert is shown;
		// registration is not started.
		if (googleAccount == null) {
			ProgressDialog.hideProgressDialog(((QuasatiaMain)eldeNix), progressDialog);
			ServiceLocator.getInstance().get(DialogService.class).showAlert("", "No Google account is assigned to this device! A Google account is needed for the registration!");

		} else {
			startRegistration(googleAccount, quasatiaNumber);
		}
	}




	private void startRegistration(String gcmAccountId, String quasatiaNumber) {
		// The server call runs off the calling thread inside RegisterToServerTask, which gets the
		// number and the account name.
		Thread t = new Thread(new RegisterToServerTask(this, quasatiaNumber, gcmAccountId));
		t.start();


	}

	final void saveRegistration(String phoneNumber, String token) {
		QuasatiaMain main = (QuasatiaMain) eldeNix;

		// Save the registration to settings
		RegistrationProvider ap = ServiceLocator.getInstance().get(RegistrationProvider.class);
		SettingsStore.getInstance().put(ap.getContext(),"self_number", phoneNumber);
		SettingsStore.getInstance().put(ap.getContext(),"country_code", countryCode);
		SettingsStore.getInstance().put(ap.getContext(),"token", token);

		// Enable history by default
		SettingsStore.getInstance().put(ap.getContext(),"history_enabled", "enabled");

		// Hiding the keyboard is best effort: a failure is logged and the save continues.
		try {
			TextFieldTile ti = ((TextFieldTile)this.findTileByName("pn").getUIComponent());
			EditText text = (EditText) ti.getView();

			InputMethodManager imm = (InputMethodManager) ap.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
		} catch (Exception e) {
			Logger.error("saveData", e);
		}
		QuasatiaContacts.getInstance().syncContacts();
		ProgressDialog.hideProgressDialog(main, progressDialog);

		((StackedApplication) eldeNix).setPage(IntroComponent.getInstance());
	}


	public static void clearInstance() {
		instance = null;
	}


	public static RegComponent getInstance() {
		if (instance == null) {
			instance = new RegComponent();
		}
		return instance;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void _build() throws EldeNixException {
		super._build();

		// stretch to screen
		this.jumpToLayout(-1,-1,-1,eldeNix.getWorld().getViewportHeight(),-1.0);
		// The content is placed at (viewportHeight - 790) / 2. For example, a viewport of 1280
		// gives y = 245.
		findTileByName("content_cont").jumpToLayout(-1,(eldeNix.getWorld().getViewportHeight()-790)/2,-1,eldeNix.getWorld().getViewportHeight(),-1.0);


		((TextInput)this.findTileByName("pn")).setHint(TranslationManager.getInstance().translate("number_box"));
		((TextTile)this.findTileByName("reg_text")).setText(TranslationManager.getInstance().translate("reg_ok").toUpperCase());

		((TextTile)this.findTileByName("reg_iscorrect")).setText(TranslationManager.getInstance().translate("reg_confirm_dialog"));

		((TextTile)this.findTileByName("edit")).setText(TranslationManager.getInstance().translate("reg_confirm_dialog_button1").toUpperCase());
		((TextTile)this.findTileByName("ok")).setText(TranslationManager.getInstance().translate("reg_confirm_dialog_button2").toUpperCase());


		// add in tiles for dialog windows
		addTile(countryDialog);
		// Buttons are removed first, so this dialog ends with exactly these two. The first hides
		// the dialog and the second starts registration.
		countryDialog.removeButtons();
		countryDialog.setContentStyle("dialog_content_large");
		countryDialog.addButton(TranslationManager.getInstance().translate("reg_confirm_dialog_button1"), new HideRegDialogAction(this));
		countryDialog.addButton(TranslationManager.getInstance().translate("reg_confirm_dialog_button2"), new StartRegistrationAction(this));
		countryDialog.setTitle(TranslationManager.getInstance().translate("reg_confirm_dialog"));

		this.findTileByName("reg").clearClickActions().addClickAction(new ShowPhoneConfirmAction(this));
		this.findTileByName("prefix_btn").clearClickActions().addClickAction(prefixAction);
	}


	@SuppressLint("DefaultLocale")
	@Override
	protected void _render() throws EldeNixException {
		super._render();

		EditText text = (EditText) ((TextFieldTile)this.findTileByName("pn").getUIComponent()).getView();
		// Restricts the keyboard to digits.
		text.setInputType(InputType.TYPE_CLASS_NUMBER);
		text.setOnClickListener(new EmptyCountryClickListener(this));
		text.setOnEditorActionListener(new HideKeyboardOnDoneListener(this, text));

		try {
			RegistrationProvider ap = ServiceLocator.getInstance().get(RegistrationProvider.class);
			TelephonyManager tel = (TelephonyManager) ap.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// The SIM ISO code is upper-cased to match the "cc" values; for example, "de" becomes
			// "DE".
			String st = tel.getSimCountryIso().toUpperCase();
			int i = 0;
			boolean found=false;
			// The loop stops at the first match. With no match, the country fields stay empty and
			// both labels keep their defined text. A failure such as a missing telephony service
			// is only logged.
			while(!found && i < countries.length()) {
				JSONObject js = countries.getJSONObject(i);
				if (st.equals(js.optString("cc"))) {
					countryName = js.optString("nn");
					countryCode = js.optString("cc");
					countryPrefix = js.optString("p");
					found=true;

					((TextTile)this.findTileByName("country_text")).setText(countryName);
					((TextTile)this.findTileByName("prefix_text")).setText("+"+js.optString("p"));
				}
				i++;
			}

		} catch (Exception e) {
			Logger.error("getCountryCode", e);
		}



	}

	@Override
	protected String getDefinitionName() {
		return "reg.json";
	}
}
