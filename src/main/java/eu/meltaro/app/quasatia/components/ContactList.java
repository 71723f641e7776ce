/*
 * Builds the contacts screen. A Loader hands a phone-contacts Cursor to onLoadComplete, and
 * populateContacts dedupes the rows and groups them by first letter into one JSON array that
 * becomes the list model, with contacts whose number QuasatiaContacts recognises placed first.
 * _build sizes the tiles and posts the load half a second later, while _render wires the name
 * input, the buttons and the side alphabet. Touching the alphabet maps a y position to a letter,
 * shows it enlarged and starts a background letter filter; typing starts a name filter. One shared
 * instance is kept in a static field.
 */
package eu.meltaro.app.quasatia.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.views.ClickableTileView;
import com.eldenix.android.views.TextFieldTile;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.ListTile;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.tile.input.TextInput;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.Logger;

import eu.meltaro.app.quasatia.sync.ContactsProjection;
import eu.meltaro.app.quasatia.sync.QuasatiaContacts;
import eu.meltaro.app.quasatia.sync.TranslationManager;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactList extends CompositeComponent implements Loader.OnLoadCompleteListener<Cursor> {
	
	/**
	 * Index 0, "#", is the catch-all section for names that do not start with A to Z. The 27
	 * entries also drive the alphabet strip, since touch bands, marker position and letter heights
	 * all divide a height by this length.
	 */
	public static String chars = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	/**
	 * Last letter picked on the alphabet strip. It stays null until the first pick and is
	 * reapplied by hideBigChar.
	 */
	private String selectedChar = null;
	
	private static ContactList instance;
	
	protected LeftMenu leftMenu;
	
	/**
	 * Model handed to the contact_list tile: the Quasatia block followed by all contacts, as
	 * appended by populateContacts.
	 */
	JSONArray contacts = new JSONArray();
	
	
	/**
	 * Lazily creates the shared instance. After clearInstance, the next call builds a new one.
	 */
	public static ContactList getInstance() {
		if (instance == null)
			instance = new ContactList();
		return instance;
	}
	
	
	final void hideBigChar() {
		findTileByName("selected_big_char").hide();
		// with no letter chosen yet there is nothing to filter by
		if (selectedChar != null)
			filterContactsByLetter(selectedChar);
	}
	
	@Override
	public void _build() throws EldeNixException {
		super._build();
		
		leftMenu = (LeftMenu)findTileByName("left_menu");
		
		// The component takes the full viewport height, and the two list tiles get the viewport
		// height minus 250.
		jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1);
		findTileByName("list").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight() - 250, -1);
		findTileByName("contact_list").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight() - 250, -1);
		
		TextTile header = (TextTile)findTileByName("contact_list_header");
		header.setText(TranslationManager.getInstance().translate("contacts_header"));
		
		TextInput textInput = (TextInput)findTileByName("name_input");
		textInput.setHint(TranslationManager.getInstance().translate("contacts_filter"));

		// LoadContactsTask is posted on this component's Handler with a 500 ms delay, so _build
		// returns before loading starts.
		handler.postDelayed(new LoadContactsTask(this), 500);
	}
	
	
	@Override
	public void _render() throws EldeNixException {
		super._render();
		
		// Reaches the native EditText behind name_input so that Android listeners can be attached
		// to it directly.
		EditText editor = (EditText)((TextFieldTile)findTileByName("name_input").getUIComponent()).getView();
		 
		editor.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// Each text change goes through ContactSearchWatcher, and key presses go through
		// EnterKeyHideKeyboardListener.
		editor.addTextChangedListener(new ContactSearchWatcher(this, editor));
		
		editor.setOnKeyListener(new EnterKeyHideKeyboardListener(this, editor));

		InputMethodManager imm = (InputMethodManager)ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard open for the editor's window whenever the screen renders.
		imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
		
		// Click actions are cleared before adding, so a repeated render leaves one action per
		// button instead of stacking them.
		findTileByName("clear_btn").clearClickActions()
			.addClickAction(new ClearNameInputAction(this));
		
		findTileByName("close_btn").clearClickActions()
			.addClickAction(new OpenNativeEditorAction(this));
		
		findTileByName("menu_btn").clearClickActions()
			.addClickAction(new ContactListMenuToggleAction(this));
		
		fillAlphabet();
	}
	
	
	/**
	 * Created along with the instance, so it posts to the Looper of the thread that constructs the
	 * component; the delayed LoadContactsTask runs there.
	 */
	Handler handler = new Handler();
	
	/**
	 * Turns each row into {name, id, numbers:[{is_quasatia, number}], contact}, merges rows that
	 * share a name within a grouping, and appends both groupings to contacts before setting the
	 * list model. Any exception is printed, and setModel is then skipped.
	 */
	private void populateContacts(Cursor cursor) {
		try {
			ListTile listTile = (ListTile)findTileByName("contact_list");
			
			int nameColumnIndex = cursor.getColumnIndex(ContactsProjection.DISPLAY_NAME);
			int idColumnIndex = cursor.getColumnIndex(Phone._ID);
			int numberColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
			int contactIdColumnIndex = cursor.getColumnIndex(Phone.CONTACT_ID);
			
			// Keys are name@@number. A missing name or number concatenates as "null", so such rows
			// still dedupe against each other.
			Map<String, Boolean> added = new HashMap<String, Boolean>();
			
			List<String> quasatiaNameList = new ArrayList<String>();
			JSONObject quasatiaSections = new JSONObject();

			List<String> allNameList = new ArrayList<String>();
			JSONObject allSections = new JSONObject();
			
			while (cursor.moveToNext()) {
				String name = cursor.getString(nameColumnIndex);
				String phone = cursor.getString(numberColumnIndex);
				
				// skip rows already seen with the same name and number
				String key = name + "@@" + phone;
				if (added.containsKey(key))
					continue;

				// The Quasatia check looks at the number alone, so two rows of one person can land
				// in different groupings.
				boolean isQuasatia = QuasatiaContacts.getInstance().isQuasatiaContact(phone);
				
				JSONArray numbers = new JSONArray();
				JSONObject phoneNumber = new JSONObject();
				
				JSONObject contact = new JSONObject();
				// A null name is stored as "", so addToSection files it under "#" and later name
				// comparisons do not hit null.
				contact.put("name", name != null ? name : "");
				contact.put("id", cursor.getInt(idColumnIndex));
				
				phoneNumber.put("is_quasatia", isQuasatia);
				phoneNumber.put("number", phone);
				numbers.put(phoneNumber);
				
				contact.put("numbers", numbers);
				contact.put("contact", cursor.getInt(contactIdColumnIndex));
				
				// Quasatia contacts go into both groupings, so they appear twice: once in the
				// leading Quasatia block and again in the full list.
				if (isQuasatia) {
					// The same JSONObject goes into both groupings, so a change made through one
					// grouping also shows through the other.
					addToSection(quasatiaNameList, quasatiaSections, contact);
				}
				
				addToSection(allNameList, allSections, contact);
				
				added.put(key, true);
			}
			
			// Order matters here. The Quasatia block is appended first, then all contacts.
			flattenSections(quasatiaSections, contacts);
			flattenSections(allSections, contacts);
			
			listTile.setModel(contacts);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Files a contact under the upper-cased first letter of its name after NFD decomposition,
	 * which splits accents off: "Émile" becomes E plus a combining accent and goes under "E",
	 * "anna" goes under "A", and "5ive" goes under "#". A name already in this grouping is not
	 * added again. Instead, its single number is appended to the earlier contact's numbers.
	 */
	private void addToSection(List<String> nameList, JSONObject sections, JSONObject contact) throws JSONException {
		// An empty name files under "#".
		String normalized = Normalizer.normalize(String.valueOf((contact.getString("name") + "#").charAt(0)), Normalizer.Form.NFD);
		char first = Character.toUpperCase(normalized.charAt(0));
		
		// Digits, symbols and non-Latin letters fall back to "#".
		if (chars.indexOf(first) == -1)
			first = chars.charAt(0);
		
		if (!sections.has(String.valueOf(first)))
			sections.put(String.valueOf(first), new JSONArray());
		JSONArray array = sections.getJSONArray(String.valueOf(first));
		
		// A name already in nameList has the same first letter, so its earlier entry sits in this
		// same section array and the loop finds it.
		if (nameList.indexOf(contact.getString("name")) > -1) {
			for (int i = 0; i < array.length(); i ++) {
				JSONObject c = array.getJSONObject(i);
				if (contact.getString("name").equals(c.getString("name"))) {
					c.getJSONArray("numbers").put(contact.getJSONArray("numbers").getJSONObject(0));
					break;
				}
			}
		} else {
			nameList.add(contact.getString("name"));
			array.put(contact);
		}
	}
	
	
	/**
	 * Walks the sections in chars order, "#" first and then A to Z, skipping letters with no
	 * contacts. Each contact is tagged with its section letter and its index within that section
	 * before it is appended. For section A holding [Anna, Adam], Anna gets char_pos 0 and Adam
	 * gets 1.
	 */
	private void flattenSections(JSONObject sections, JSONArray target) {
		for (char ch : chars.toCharArray()) {
			if (sections.has(String.valueOf(ch))) {
				try {
					JSONArray array = sections.getJSONArray(String.valueOf(ch));
					for (int i = 0; i < array.length(); i ++) {
						JSONObject contact = array.getJSONObject(i);
						contact.put("char", String.valueOf(ch));
						contact.put("char_pos", i);
						target.put(contact);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Closes the soft keyboard for name_input's window. The editor is looked up on each call
	 * rather than cached.
	 */
	public void hideKeyboard() {
		RegistrationProvider appHost = ServiceLocator.getInstance().get(RegistrationProvider.class);
		EditText editor = (EditText)((TextFieldTile)findTileByName("name_input").getUIComponent()).getView();
	 
		InputMethodManager imm = (InputMethodManager)appHost.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
	}
	
	
	@SuppressLint("NewApi")
	private String charAtTouch(float xpos, float ypos) {
		ClickableTileView tileView = (ClickableTileView)findTileByName("alphabet_touch").getUIComponent();
		View view = tileView.getView();
		
		char[] arr = chars.toCharArray();
		
		if (ypos >= view.getY() && ypos <= view.getY() + view.getHeight()) {
			float stepv = (float)view.getHeight() / arr.length;
			
			double pos = Math.floor((ypos - view.getTop()) / stepv);
			
			if (pos < arr.length)
				return String.valueOf(arr[(int)pos]);
		} else {
			if (ypos < view.getY())
				return String.valueOf(arr[0]);
			else if (ypos > view.getY())
				return String.valueOf(arr[arr.length - 1]);
		}
		
		return null;
	}
	
	
	/**
	 * A null letter hides the overlay, and hiding the overlay reapplies the previous letter's
	 * filter.
	 */
	protected void onAlphabetTouch(float xpos, float ypos) {
		String selectedChar = charAtTouch(xpos, ypos);
		
		if (selectedChar != null)
			showSelectedChar(selectedChar);
		else
			hideBigChar();
	}
	
	
	/**
	 * Both filters run off the UI thread, starting a new thread per call and handing the task this
	 * component and the filter value.
	 */
	private void filterContactsByLetter(String ch) {
		new Thread(new ContactLetterFilterTask(this, ch)).start();
	}
	
	
	void filterContacts(String name) {
		new Thread(new ContactNameFilterTask(this, name)).start();
	}
	
	
	/**
	 * Returns the letter's index in chars, so "C" gives 3. A string that is not in chars runs past
	 * every entry and gives 27.
	 */
	private int indexOfChar(String ch) {
		char[] arr = chars.toCharArray();
		int pos = 0;
		for (char chh : arr) {
			if (ch.equals(String.valueOf(chh)))
				break;
			pos ++;
		}
		return pos;
	}
	
	
	/**
	 * Places the big-letter overlay beside the letter, remembers the letter, filters by it and
	 * changes clear_btn's layout. With an alphabet height of 540 the step is 20. For "C" (index 3)
	 * and an overlay width of 100, the offset is round(60 + 10 - 50) = 20; adding the fixed 50 +
	 * 253 gives 323.
	 */
	private void showSelectedChar(String ch) {
		Tile alphabet = findTileByName("alphabet_touch");
		TextTile selectedChar = (TextTile)findTileByName("selected_big_char_text");
		ContainerTile selectedCharContainer = (ContainerTile)findTileByName("selected_big_char");
		
		float stepv = alphabet.getDestinationLayout().getH() / chars.length();
		int pos = indexOfChar(ch);
		
		selectedChar.setText(ch);
		selectedCharContainer.jumpToLayout(-1, Math.round(pos * stepv + (stepv / 2 - selectedCharContainer.getDestinationLayout().getW() / 2)) + 50 + 253, -1, -1, 1);
		this.selectedChar = ch;
		
		filterContactsByLetter(this.selectedChar);
		
		findTileByName("clear_btn").changeLayout(-1, -1, -1, -1, 1);
	}
	
	
	@Override
	protected String getDefinitionName() {
		return "contact_list.json";
	}
	

	
	@SuppressLint("NewApi")
	private void fillAlphabet() {
		ContainerTile alphabet = (ContainerTile)findTileByName("alphabet_list");
		Tile alphabetTouch = findTileByName("alphabet_touch");
		
		// Cleared first so that a repeated render does not add a second set of letters.
		alphabet.removeAllTiles();
		
		((ClickableTileView)alphabetTouch.getUIComponent()).getView().setOnTouchListener(new ContactListTouchListener(this));
		
		float charSize = ((eldeNix.getWorld().getViewportHeight() - 250 - 60 - 46) / chars.length());
		
		for (char ch : chars.toCharArray()) {
			ContainerTile sChar = new ContainerTile();
			try {
				sChar.setupByJson(new JSONObject("{'@currentLayout': {'w': 43, 'h': " + charSize + "},'align': {'className': 'FlowAlign'},'layoutManager': {'className': 'BorderLayout'},'@tileList': [{'className': 'TextTile', 'props': {'name': 'selected_char','styleName': 'contact_alphabet_char','text': '" + String.valueOf(ch) + "','align': {'className': 'BorderAlign', 'props': {'direction': 'center'}}}}]}"));
				alphabet.addTile(sChar);
			} catch (Exception e) {
				Logger.error("fillChars", e);
			}
		}
		
		// The touch area is sized to the column's height so that charAtTouch's bands line up with
		// the drawn letters.
		findTileByName("alphabet_touch").jumpToLayout(-1, -1, -1, alphabet.getDestinationLayout().getH(), -1);
	};

	
	@Override
	public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
		populateContacts(cursor);
		return;
	}

	
	/**
	 * Drops the singleton so that the next getInstance builds a fresh component with an empty
	 * contacts array.
	 */
	public static void clearInstance() {
		instance = null;
	}
}
