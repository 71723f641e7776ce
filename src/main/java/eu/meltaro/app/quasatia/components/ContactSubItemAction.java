package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.sync.MessageSender;

class ContactSubItemAction extends Action
{
	final ContactSubItemComponent component;
	private final String contactName;
	
	ContactSubItemAction(ContactSubItemComponent component, final String contactName)
	{
		this.component = component;
		this.contactName = contactName;
	}
	
	/**
	 * The keyboard is hidden before the message starts. The cast needs a "contact_list" tile that
	 * is a ContactList and a eldeNix that is a QuasatiaMain.
	 */
	@Override
	public void execute(final Node element, final Object context)
	{
		ContactList list = (ContactList)component.eldeNix.getWorld().findTileByName("contact_list");
		
		list.hideKeyboard();
		
		MessageSender.sendMessage(((QuasatiaMain)component.eldeNix), contactName, true);
	}
}
