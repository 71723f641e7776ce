/*
 * Row for one counterpart in the by-contacts list: it shows the name from the row JSON, loads the
 * photo of the Android contact whose id is under "contact", and on click passes itself and the
 * enclosing history component to HistoryNumberFilterAction.
 */
package eu.meltaro.app.quasatia.components;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.views.ImageTileView;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.ListItem;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;

public class HistoryContactItemComponent extends ListItem
{

	protected void _render() throws EldeNixException
	{
		super._render();

		try
		{
			ImageTile pic = (ImageTile) findTileByName("image");
			// The image URL is cleared first so a reused row shows no earlier picture; the photo
			// stream is then set directly on the view, and only once that view exists.
			pic.setUrl(null);
			
			// optInt yields 0 when "contact" is missing, so the URI then ends in id 0.
			Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, itemData.optInt("contact"));
			if (contactUri != null) { 
				ImageTileView iv = (ImageTileView) pic.getUIComponent();
				if (iv != null)
					iv.setBitmapStream(Contacts.openContactPhotoInputStream(ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getContentResolver(), contactUri));
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected String getDefinitionName()
	{

		return "history_contact_item.json";
	}

	public void setupItem()
	{
		
		((TextTile) findTileByName("name")).setText(itemData.optString("name"));
		
		try
		{
			ImageTile pic = (ImageTile) findTileByName("image");
			pic.setUrl(null);
			
			Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, itemData.optInt("contact"));
			if (contactUri != null) { 
				ImageTileView iv = (ImageTileView) pic.getUIComponent();
				if (iv != null)
					iv.setBitmapStream(Contacts.openContactPhotoInputStream(ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getContentResolver(), contactUri));
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Found by name among parents, so the row must sit inside the tile named "history".
		HistoryComponent historyComponent = (HistoryComponent) findParentByName("history");

		clearClickActions().addClickAction(new HistoryNumberFilterAction(this, historyComponent));
	}

}
