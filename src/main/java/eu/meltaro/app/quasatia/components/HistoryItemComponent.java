/*
 * Row for one stored message: setupItem fills name, time and direction icons from the message
 * HistoryComponent.getHistoryItem returns for the row's uuid, while render draws the thumbnail and
 * wires touch, delete and deselect actions. Selection is shared with the history component:
 * activating a row first deselects the one it remembers, so at most one row shows its active
 * overlay and delete button. Sent messages still pending delivery start PressageStateCheckTask on
 * a background thread, with a Handler for the result.
 */
package eu.meltaro.app.quasatia.components;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.views.ClickableTileView;
import com.eldenix.android.views.ImageTileView;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.ListItem;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.ContactNames;
import com.quasatia.sdk.utils.ImageUtils;
import com.quasatia.sdk.utils.Pressage;
import com.quasatia.sdk.utils.PressageAlerts;
import com.quasatia.sdk.utils.PressageMessage;
import com.quasatia.sdk.utils.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.quasatia.sdk.utils.Logger;

public class HistoryItemComponent extends ListItem
{
	Long historyId = null;
	/**
	 * Whether the active overlay and delete button are shown; activate and setInactive check it so
	 * repeated calls do nothing.
	 */
	boolean selected = false;
	
	private void setupImage(PressageMessage item)
	{
		try
		{
			// With a thumbnail the pic tile is sized to the bitmap's pixel size, e.g. 200 by 150,
			// and replaces the bg tile; without one the bg tile shows.
			if (item.thumb != null)
			{
				Bitmap orig = ImageUtils.getInstance().decodeBytes(item.thumb);
				
				float width = orig.getWidth();
				float height = orig.getHeight();
	
				ImageTile pic = (ImageTile) findTileByName("pic");
				pic.jumpToLayout(-1, -1, (int) width, (int) height, -1);
				ImageTileView iv = (ImageTileView) pic.getUIComponent();
				iv.setBitmap(orig);
				
				findTileByName("bg").hide();
				findTileByName("pic").show();
			}
			else
			{
				findTileByName("pic").hide();
				findTileByName("bg").show();
			
			}
		}
		catch (Exception e)
		{
			Logger.error("setupImage", e);
		}
	}

	final void showPressage()
	{

		try
		{
			String uuid = itemData.optString("uuid");

			HistoryComponent historyComponent = (HistoryComponent) findParentByName("history");
			PressageMessage pressageMessage = historyComponent.getHistoryItem(uuid);

			RegistrationProvider contextHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);

	 		String userNumber = SettingsStore.getInstance().getString(contextHolder.getContext(), "self_number", "");
			// Only a message whose sender is the own number opens as editable.
			boolean editable = userNumber.equals(pressageMessage.pressage.senderNumber);
			
			Pressage pressage = pressageMessage.pressage;
			
			// Text starting with "#!" is shown as an HTML alert; any other text, or none, as a
			// native alert.
			if (pressage.text != null && pressage.text.startsWith("#!")){
				PressageAlerts.showHtmlAlert(contextHolder.getContext(), pressage, false, true);
			} else {
				PressageAlerts.showNativeAlert(contextHolder.getContext(),  pressage, true, true, editable);
			}
		}
		catch (Exception e)
		{
			Logger.error("showPressage", e);
		}
	}

	private void activate() {
		if (!selected) {
			HistoryComponent hc = ((HistoryComponent) eldeNix.getWorld().findTileByName("history"));
			hc.setOtherInactive();
			// The active overlay and delete button are brought in through changeLayout with last
			// arguments 0.4 and 1; setInactive hides them instead.
			findTileByName("active").changeLayout(-1, -1, -1, -1, 0.4);
			findTileByName("delete_btn").changeLayout(-1, -1, -1, -1, 1.d);
			selected = true;
			hc.setCurrentActive(this);
		}
	}
	
	final void toggle() {
		if (selected) {
			setInactive();
		} else { 
			activate();
		}
	}
	
	@Override
	protected String getDefinitionName()
	{
		return "history_item.json";
	}

	public void render() throws EldeNixException
	{
		super.render();
		try
		{
			String uuid = itemData.optString("uuid");
	
			HistoryComponent historyComponent = (HistoryComponent) eldeNix.getWorld().findTileByName("history");
			PressageMessage pressageMessage = historyComponent.getHistoryItem(uuid);
			
			setupImage(pressageMessage);
		}
		catch (Exception e)
		{
			Logger.error("history item render", e);
		}

		((ClickableTileView) findTileByName("actionTile").getUIComponent()).getView().setOnTouchListener(new HistoryItemTouchListener(this));
		findTileByName("delete_btn").clearClickActions().addClickAction(new HistoryItemDeleteAction(this));
		findTileByName("active").clearClickActions().addClickAction(new HistoryItemDeselectAction(this));
	}

	public void setInactive() {
		if (selected) {
			findTileByName("active").hide();
			findTileByName("delete_btn").hide();
				
			selected = false;
		
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void setupItem()
	{
		// Selection is cleared first so a reused row does not keep the previous message's overlay.
		setInactive(); 
		try
		{
			RegistrationProvider contextHolder = ServiceLocator.getInstance().get(RegistrationProvider.class);

			String uuid = itemData.optString("uuid");

			HistoryComponent historyComponent = (HistoryComponent) findParentByName("history");
			PressageMessage pm = historyComponent.getHistoryItem(uuid);
			
			if (pm != null)
			{
				Pressage pressage = pm.pressage;
	
				// Status 0 is a sent message, labelled with the target; any other status counts as
				// received and uses the sender.
				int direction = pm.status;
				
				findTileByName("not_seen_icon").hide();
				
				String name;
				if (direction == 0)
				{
					name = pressage.targetNumber;
					findTileByName("received_icon").hide();			
					findTileByName("received_new_icon").hide();
					findTileByName("sent_icon").hide();
					findTileByName("undelivered_icon").show();
					findTileByName("seen_icon").hide();

					// Delivery state 0 starts a background check with a Handler made on this
					// thread; 1 shows sent and seen, 2 shows sent only, and other values leave the
					// undelivered icon.
					if (pm.deliveryState == 0) {
						final Handler handler = new Handler();				
						new Thread(new PressageStateCheckTask(this, pressage, handler, contextHolder, uuid, pm)).start();
					} else if (pm.deliveryState == 1) {
						findTileByName("sent_icon").show();
						findTileByName("undelivered_icon").hide();			
						findTileByName("seen_icon").show();
					} else if (pm.deliveryState == 2) {
						findTileByName("sent_icon").show();
						findTileByName("undelivered_icon").hide();		
					}
				}
				else 
				{
					name = pressage.senderNumber;
					findTileByName("sent_icon").hide();
					findTileByName("received_new_icon").hide();
					findTileByName("received_icon").show(); 
					findTileByName("seen_icon").hide();
					findTileByName("undelivered_icon").hide();
				}
				
				
				// A non-empty contact name replaces the number, then text up to the first ':' is
				// dropped, e.g. "x:y" shows as "y".
				String contactName = ContactNames.getContactName(contextHolder.getContext(), name);
				if (!"".equals(contactName))
				{
					name = contactName;
				}
	
				int position = name.indexOf(":");
				if (position > -1)
				{
					name = name.substring(position + 1);
				}
	
				((TextTile) findTileByName("name")).setText(name);
				
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateStr;
				// A missing time is shown as the current time, in the same day/month/year
				// hour:minute format.
				if (pressage.time != null) {
					dateStr = sdf.format(pressage.time);
				} else {
					Date d = new Date();
					dateStr = sdf.format(d);
				}
				
				((TextTile) findTileByName("time")).setText(dateStr);
	
				// The thumbnail is drawn here only when the inherited state is above 2; render
				// draws it in any case.
				if (state > 2)
				{
					setupImage(pm);
				}
			}
		}
		catch (Exception e)
		{
			Logger.error("HistoryItem.setupItem", e);
		}
	}
}
