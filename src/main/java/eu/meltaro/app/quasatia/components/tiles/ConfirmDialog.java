/*
 * Two-button confirmation dialog laid out from "confirm_dialog.json". render handles the layout:
 * it sizes the root to the viewport height, centres a 522 by 376 box and stretches the background,
 * then sets the translated OK and Cancel labels and attaches the click actions. Cancel and confirm
 * actions are collected in two lists through the add and clear methods, each of which returns this
 * for chaining.
 */
package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.action.Action;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;

import eu.meltaro.app.quasatia.sync.TranslationManager;

public class ConfirmDialog extends CompositeComponent
{
	/**
	 * Both lists are created in the constructor, so actions can be added before the first render.
	 */
	protected ActionList cancelActions;
	protected ActionList okActions;
	
	public ConfirmDialog()
	{
		cancelActions = new ActionList(this);
		okActions = new ActionList(this);
	}
	
	public Tile addCancelAction(final Action action)
	{
		cancelActions.addAction(action);
		
		return this;
	}
	
	public Tile addConfirmAction(final Action action)
	{
		okActions.addAction(action);
		
		return this;
	}

	public Tile clearCancelActions()
	{
		cancelActions.clear();
		
		return this;
	}
	
	public Tile clearConfirmActions()
	{
		okActions.clear();
		
		return this;
	}
	
	@Override
	protected String getDefinitionName()
	{
		return "confirm_dialog.json";
	}
	
	@Override
	public void render() throws EldeNixException
	{
		super.render();
		
		jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0);		
		// For example, on a 720 by 1280 viewport the box goes to x = 99, y = 452.
		findTileByName("dialog").jumpToLayout((eldeNix.getWorld().getViewportWidth()-522)/2, (eldeNix.getWorld().getViewportHeight()-376)/2, -1, -1, -1.0);		
		findTileByName("bg").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0);
		
		((TextTile)findTileByName("confirm_ok")).setText(TranslationManager.getInstance().translate("ok"));
		((TextTile)findTileByName("confirm_cancel")).setText(TranslationManager.getInstance().translate("cancel"));
		
		// Tapping the root runs ConfirmDialogBackgroundAction, cancel_btn hides, ok_btn closes. Each list is
		// cleared first, so re-rendering does not duplicate them.
		clearClickActions().addClickAction(new ConfirmDialogBackgroundAction(this));
		
		findTileByName("cancel_btn").clearClickActions().addClickAction(new ConfirmDialogCancelAction(this));
		findTileByName("ok_btn").clearClickActions().addClickAction(new ConfirmDialogOkAction(this));
	}
	
	/**
	 * render writes the translated "cancel" label into the same tile, so a custom label set here
	 * is overwritten by any later render; setOkText has the same issue with "ok".
	 */
	public void setCancelText(String text)
	{
        ((TextTile)findTileByName("confirm_cancel")).setText(text);
	}
	
	public void setOkText(String text)
	{
        ((TextTile)findTileByName("confirm_ok")).setText(text);
	}
	
	/**
	 * Only this method writes "question_text", so the question survives a re-render.
	 */
	public void setText(String text)
	{
        ((TextTile)findTileByName("question_text")).setText(text);
	}
}
