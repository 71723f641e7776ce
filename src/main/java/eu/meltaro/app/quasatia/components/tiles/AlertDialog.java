/*
 * Composite dialog laid out from "alert_dialog.json" with a single OK button. render sizes the
 * root to the viewport height, centres the "dialog" box, stretches the background, sets the
 * translated OK label and wires the clicks: AlertDialogDismissAction goes on the root and
 * AlertDialogOkAction on "ok_btn". okActions holds the actions callers register through
 * addOkAction and clearOkActions.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;

import eu.meltaro.app.quasatia.sync.TranslationManager;

public class AlertDialog extends CompositeComponent
{
	protected ActionList okActions;
	
	public AlertDialog()
	{
		okActions = new ActionList(this);
	}
	
	/**
	 * Returns this so that calls can be chained.
	 */
	public Tile addOkAction(final Action action)
	{
		okActions.addAction(action);
		
		return this;
	}
	
	public Tile clearOkActions()
	{
		okActions.clear();
		
		return this;
	}
	
	@Override
	protected String getDefinitionName()
	{
		return "alert_dialog.json";
	}
	
	@Override
	public void render() throws EldeNixException
	{
		super.render();
		
		jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0);
		// Centring assumes a 522 by 376 box; on a 1080 by 1920 viewport the box lands at x = 279,
		// y = 772.
		findTileByName("dialog").jumpToLayout((eldeNix.getWorld().getViewportWidth()-522)/2, (eldeNix.getWorld().getViewportHeight()-376)/2, -1, -1, -1.0);
		findTileByName("bg").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0);
		
		((TextTile)findTileByName("ok")).setText(TranslationManager.getInstance().translate("ok"));
		
		// Each click list is cleared before its action is added, so repeated renders do not stack
		// duplicate actions.
		clearClickActions().addClickAction(new AlertDialogDismissAction(this));
		findTileByName("ok_btn").clearClickActions().addClickAction(new AlertDialogOkAction(this));
	}
	
	public void setText(String text)
	{
        ((TextTile)findTileByName("text")).setText(text);
	}
}
