/*
 * Runs a slide-in side menu from left_menu.json with messages, invite, help and delete entries,
 * plus a confirmation dialog behind the delete entry. _build translates the entry labels and
 * stretches the menu, its background and its panel to the viewport height. It also adds the dialog
 * with its two buttons and its title. _render centres the button list and binds each entry to its
 * action. show and hide move the panel between x = 0 and x = -500 and keep the opened flag in
 * step.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;

import eu.meltaro.app.quasatia.components.tiles.DialogTile;
import eu.meltaro.app.quasatia.sync.TranslationManager;

public class LeftMenu extends CompositeComponent {
  /**
   * True between show and hide, and only those two methods in this class write it.
   */
  public boolean opened = false;
  DialogTile dialog = new DialogTile();
  
  @Override
  public void _build() throws EldeNixException {
    super._build();
    
    ((TextTile) findTileByName("submenu_messages")).setText(TranslationManager.getInstance().translate("submenu_messages"));
    
    ((TextTile) findTileByName("submenu_invite")).setText(TranslationManager.getInstance().translate("submenu_invite"));
    ((TextTile) findTileByName("submenu_help")).setText(TranslationManager.getInstance().translate("submenu_help"));
    ((TextTile) findTileByName("submenu_delete")).setText(TranslationManager.getInstance().translate("submenu_delete"));
    
    jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    findTileByName("left_menu_bg").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    findTileByName("left_menu_panel").jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    
    addTile(dialog);
    // The button labelled with the button2 key gets the dismiss action and the button1 key gets
    // the logout action, so swapping the translation keys swaps which label logs out.
    dialog.addButton(TranslationManager.getInstance().translate("account_delete_dialog_button2"), new LeftMenuDismissDialogAction(this));
    dialog.addButton(TranslationManager.getInstance().translate("account_delete_dialog_button1"), new LeftMenuLogoutAction(this));
    dialog.setTitle(TranslationManager.getInstance().translate("account_delete_dialog"));
  }
  
  
  @Override
  public void _render() throws EldeNixException {
    super._render();
    Tile buttonList = findTileByName("button_list");
    // Centres button_list vertically: with a 1280 viewport and a 600-high list, y = 340.
    buttonList.jumpToLayout(-1, (eldeNix.getWorld().getViewportHeight() - buttonList.getDestinationLayout().getH()) / 2, -1, -1, -1.0d);
    
    findTileByName("close_btn").clearClickActions().addClickAction(new LeftMenuHideAction(this));
    findTileByName("messages_btn").clearClickActions().addClickAction(new LeftMenuHistoryAction(this));
    findTileByName("help_btn").clearClickActions().addClickAction(new LeftMenuFaqAction(this));
    findTileByName("invite_btn").clearClickActions().addClickAction(new LeftMenuInviteAction(this));
    findTileByName("delete_btn").clearClickActions().addClickAction(new LeftMenuShowDialogAction(this));
    
  }
  
  @Override
  protected String getDefinitionName() {
    return "left_menu.json";
  }
  
  @Override
  public void hide() {
    // hide does not call super.hide(); instead it slides the panel to x = -500 and sets the
    // component's last layout value to 0.0.
    findTileByName("left_menu_panel").changeLayout(-500, -1, -1, -1, -1.0d);
    changeLayout(-1, -1, -1, -1, 0.0d);
    opened = false;
  }
  
  @Override
  public void show() {
    super.show();
    findTileByName("left_menu_panel").changeLayout(0, -1, -1, -1, -1.0d);
    opened = true;
  }
  
}
