/*
 * Drives the message history screen: it loads stored messages through PressageSender.loadHistory
 * and turns them into JSON models for two lists, one row per message in "list" and one row per
 * distinct counterpart number in "contact_list". The sent and received buttons, the all and
 * by-contacts tabs, and a number filter set from contact rows change filterType and numberFilter,
 * and each change ends in refreshHistory or refreshContact. Every refresh replaces historyItems,
 * which row components read back by uuid through getHistoryItem. The component also remembers the
 * one selected row so that selecting another deselects it.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.ListTile;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.ContactNames;
import com.quasatia.sdk.utils.Pressage;
import com.quasatia.sdk.utils.PressageMessage;
import com.quasatia.sdk.utils.PressageSender;
import com.quasatia.sdk.utils.SettingsStore;

import eu.meltaro.app.quasatia.sync.TranslationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.quasatia.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryComponent extends CompositeComponent
{
	/**
	 * Shared instance created lazily by getInstance; clearInstance drops it so the next call
	 * builds a fresh component with default filters.
	 */
	private static HistoryComponent instance;

	/* Singleton pattern */
	public static HistoryComponent getInstance()
	{
		if (instance == null)
		{
			instance = new HistoryComponent();
		}
	
		return instance;
	}

	public static void clearInstance()
	{
		instance = null;
	}
	
	protected LeftMenu leftMenu;
	protected boolean initialized = false;

	/**
	 * Messages from the latest loadHistory call in either refresh method; getHistoryItem searches
	 * it, so a contact-view refresh also replaces what message rows see.
	 */
	private List<PressageMessage> historyItems;
	/**
	 * Number passed to loadHistory by refreshHistory; null means no number restriction. Set by
	 * setNumberFilter and cleared by showAllView.
	 */
	private String numberFilter = null;
	/**
	 * Own number from settings, empty when never stored; refreshContact skips it so the user does
	 * not appear as a contact.
	 */
	private String selfNumber = null;
	/**
	 * The one row currently selected, so that selecting another can deselect it first.
	 */
	private HistoryItemComponent currentActive = null;
	private int filterType = -1; // -1 -- both, 1 -- received, 0 -- sent
	private void bindMenuButton()
	{
		findTileByName("menu_btn").clearClickActions().addClickAction(new HistoryMenuToggleAction(this));
	}

	public void _build() throws EldeNixException
	{
		super._build();

		leftMenu = (LeftMenu) findTileByName("left_menu");

		((TextTile) findTileByName("header_text")).setText(TranslationManager.getInstance().translate("submenu_messages"));
		((TextTile) findTileByName("messages_view1")).setText(TranslationManager.getInstance().translate("messages_view1").toUpperCase());
		((TextTile) findTileByName("messages_view2")).setText(TranslationManager.getInstance().translate("messages_view2").toUpperCase());
		((TextTile) findTileByName("messages_filter1")).setText(TranslationManager.getInstance().translate("messages_filter1").toUpperCase());
		((TextTile) findTileByName("messages_filter1_active")).setText(TranslationManager.getInstance().translate("messages_filter1").toUpperCase());
		((TextTile) findTileByName("messages_filter2")).setText(TranslationManager.getInstance().translate("messages_filter2").toUpperCase());
		((TextTile) findTileByName("messages_filter2_active")).setText(TranslationManager.getInstance().translate("messages_filter2").toUpperCase());		
		
		// The component fills the viewport height, and the bottom area and both lists are sized
		// from it: a 1280 viewport gives 1075 for the bottom and 920 for each list.
		jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
		findTileByName("bottom").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight()-205, -1.0d);
		findTileByName("list").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight()-360, -1.0d);
		findTileByName("contact_list").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight()-360, -1.0d);
		findTileByName("header_home_btn").clearClickActions().addClickAction(new OpenEditorAction(this));

		findTileByName("all_btn").clearClickActions().addClickAction(new HistoryShowAllAction(this));
		findTileByName("by_contacts_btn").clearClickActions().addClickAction(new HistoryShowContactsAction(this));
		
		((ContainerTile) findTileByName("sent_btn")).findTileByName("normal").clearClickActions().addClickAction(new HistorySentOnAction(this));
		((ContainerTile) findTileByName("sent_btn")).findTileByName("active").clearClickActions().addClickAction(new HistorySentOffAction(this));
		((ContainerTile) findTileByName("received_btn")).findTileByName("normal").clearClickActions().addClickAction(new HistoryReceivedOnAction(this));
		((ContainerTile) findTileByName("received_btn")).findTileByName("active").clearClickActions().addClickAction(new HistoryReceivedOffAction(this));
		
		bindMenuButton();

		RegistrationProvider contextHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);
		selfNumber = SettingsStore.getInstance().getString(contextHolder.getContext(), "self_number", "");
	}

	public void _render() throws EldeNixException
	{
		super._render();
		
		// Every render reloads the message list with the current filters and shows it in place of
		// the contact list when its A value is zero.
		refreshHistory();
	}

	@Override
	protected String getDefinitionName()
	{
		return "history.json";
	}

	/**
	 * Cycles the received filter: both (-1) becomes received-only (1), received-only goes back to
	 * both, and sent-only (0) switches straight to received-only, swapping which button shows its
	 * active tile.
	 */
	protected void toggleReceived() {
		if (filterType == -1) {
			((ContainerTile) findTileByName("received_btn")).findTileByName("normal").hide();
			((ContainerTile) findTileByName("received_btn")).findTileByName("active").show();
			filterType = 1;			
		} else if (filterType == 1) {
			((ContainerTile) findTileByName("received_btn")).findTileByName("active").hide();
			((ContainerTile) findTileByName("received_btn")).findTileByName("normal").show();
			filterType = -1;
		} else if (filterType == 0) {
			((ContainerTile) findTileByName("sent_btn")).findTileByName("active").hide();
			((ContainerTile) findTileByName("sent_btn")).findTileByName("normal").show();
			((ContainerTile) findTileByName("received_btn")).findTileByName("normal").hide();
			((ContainerTile) findTileByName("received_btn")).findTileByName("active").show();
			filterType = 1;
		}
		// The list reloads only while the message list's destination layout has A above zero;
		// otherwise only the buttons and filterType change, and the contact rows stay as they are
		// until refreshContact runs again.
		if (findTileByName("list").getDestinationLayout().getA() > 0) {
			refreshHistory();	
		}
	}
	
	public PressageMessage getHistoryItem(String uuid)
	{
		try
		{
			
			// Linear scan by id; returns null when no message matches, and also when the scan
			// throws, e.g. because no refresh has filled historyItems yet.
			for (PressageMessage pressageMessage : historyItems)
			{
				if (uuid.equals(pressageMessage.id))
				{
					return pressageMessage;
				}
			}
			
		}
		catch (Exception e)
		{
			Logger.error("getHistoryItem", e);
		}

		return null;
	}
	
	/**
	 * Mirror of toggleReceived for the sent filter: -1 becomes 0, 0 becomes -1, and 1 becomes 0
	 * with the received button reset.
	 */
	protected void toggleSent() {		
		if (filterType == -1) {
			((ContainerTile) findTileByName("sent_btn")).findTileByName("normal").hide();
			((ContainerTile) findTileByName("sent_btn")).findTileByName("active").show();
			filterType = 0;
		} else if (filterType == 0) {
			((ContainerTile) findTileByName("sent_btn")).findTileByName("active").hide();
			((ContainerTile) findTileByName("sent_btn")).findTileByName("normal").show();
			filterType = -1;			
		}  else if (filterType == 1) {
			((ContainerTile) findTileByName("received_btn")).findTileByName("active").hide();
			((ContainerTile) findTileByName("received_btn")).findTileByName("normal").show();
			((ContainerTile) findTileByName("sent_btn")).findTileByName("normal").hide();
			((ContainerTile) findTileByName("sent_btn")).findTileByName("active").show();
			filterType = 0;			
		}
		if (findTileByName("list").getDestinationLayout().getA() > 0) {
			refreshHistory();	
		}
	}	
	
	protected void showContactView() {
		((ContainerTile) findTileByName("all_btn")).findTileByName("line").hide();
		((ContainerTile) findTileByName("by_contacts_btn")).findTileByName("line").show();		
		refreshContact();
	}

	protected void showAllView() {
		((ContainerTile) findTileByName("by_contacts_btn")).findTileByName("line").hide();
		((ContainerTile) findTileByName("all_btn")).findTileByName("line").show();		
		// Clearing the number filter makes the all tab list messages for every counterpart again.
		numberFilter = null;
		refreshHistory();
	}
	
	public void refreshContact()
	{
		
		JSONArray json = new JSONArray();
		ListTile list = (ListTile) findTileByName("contact_list");
		if (list.getDestinationLayout().getA() == 0) {
			findTileByName("list").hide();
			list.show();
		}

		try
		{
			RegistrationProvider contextHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);

			// Loads without a number filter so every counterpart appears, under the current
			// direction filter; this also replaces historyItems for the message rows.
			historyItems = PressageSender.getInstance().loadHistory(contextHolder.getContext(), null, filterType, selfNumber);

			Map<String, String> contacts = new HashMap<String, String>();
			for (PressageMessage pressageMessage : historyItems)
			{
				Pressage pressage = pressageMessage.pressage;
				// Status 1 marks a received message, so the counterpart is the sender; for any
				// other status it is the target.
				String num = (pressageMessage.status == 1) ? pressage.senderNumber : pressage.targetNumber;
				// Empty numbers, the own number and numbers already collected are skipped, so each
				// counterpart gets exactly one row.
				if (!num.equals("") && !num.equals(selfNumber) && !contacts.containsKey(num)) {
					String contactName = ContactNames.getContactName(contextHolder.getContext(), num);
					// Text up to and including the first ':' is dropped from the name, e.g. "x:y"
					// becomes "y"; an empty result falls back to the number.
					int position = contactName.indexOf(":");
					if (position > -1)
					{
						contactName = contactName.substring(position + 1);
					}
					if ("".equals(contactName)){
						contactName = num;
					} 
					int id = ContactNames.getContactId(contextHolder.getContext(), num);
					// Name and id are stored as one string, e.g. "Anna@42", and split apart again
					// below at the last '@', so a name may hold one.
					String cont = contactName + "@" + id;

					contacts.put(num, cont);
				}
			}

			// iterating over contacts
			for (Map.Entry<String, String> entry : contacts.entrySet()){
			    String nm = entry.getKey();
			    String[] details = entry.getValue().split("@(?=[^@]*$)"); // at the last '@': 0 -> name, 1 -> id
			    String contactName = details[0];
			    String cId = details[1];

				// Rows come out in HashMap order, not message order. Each carries name, number and
				// the numeric contact id the contact row uses to fetch its photo.
				JSONObject obj = new JSONObject();
				obj.put("name", contactName);
				obj.put("number", nm);
				obj.put("contact", Integer.parseInt(cId));
				json.put(obj);
			}

		}
		catch (Exception e)
		{
			// Failures are only logged; the list still receives whatever rows were built, which is
			// none if the first loop failed.
			Logger.error("readHistory", e);
		}

		
		list.setModel(json);
	}

	public void refreshHistory()
	{
		
		JSONArray json = new JSONArray();
		ListTile list = (ListTile) findTileByName("list");
		if (list.getDestinationLayout().getA() == 0) {
			findTileByName("contact_list").hide();
			list.show();
		}

		try
		{
			RegistrationProvider contextHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);

			// numberFilter narrows the load to one counterpart once a contact row has set it.
			historyItems = PressageSender.getInstance().loadHistory(contextHolder.getContext(), numberFilter, filterType, selfNumber);

			for (PressageMessage pressageMessage : historyItems)
			{

				// Rows carry only the uuid and filter type; each row resolves its message through
				// getHistoryItem, which finds it only while that uuid is still in historyItems.
				JSONObject obj = new JSONObject();
				obj.put("uuid", pressageMessage.id);
				obj.put("type", filterType);
				json.put(obj);
			}

		}
		catch (Exception e)
		{
			Logger.error("readHistory", e);
		}

		
		list.setModel(json);
	}
	
	public void setCurrentActive(HistoryItemComponent item) {
		currentActive = item;
	}

	public void setNumberFilter(String numberFilter)
	{
		// Choosing a contact resets both direction buttons to unpressed and lists all messages to
		// and from that number.
		filterType = -1;
		this.numberFilter = numberFilter;
		filterType = -1;
		((ContainerTile) findTileByName("received_btn")).findTileByName("active").hide();
		((ContainerTile) findTileByName("received_btn")).findTileByName("normal").show();
		((ContainerTile) findTileByName("sent_btn")).findTileByName("active").hide();
		((ContainerTile) findTileByName("sent_btn")).findTileByName("normal").show();
		refreshHistory();
	}
	
	public void setOtherInactive() {
		// Deselects the remembered row, if any, and forgets it; HistoryItemComponent calls this
		// before marking a new row active.
		if (currentActive != null) {
			currentActive.setInactive();
			currentActive = null;
		}
	}
}
