/*
 * Builds the invite screen from invite.json as one cached instance, reached through getInstance
 * and cleared with clearInstance. _build fills the header, the button label and the body text with
 * translations, stretches the component to the viewport and binds the menu button. _render then
 * sizes the content area, centres its inner block and binds the invite button.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;

import eu.meltaro.app.quasatia.sync.TranslationManager;

public class InviteComponent extends CompositeComponent {
  
  
  private static InviteComponent instance;
  protected LeftMenu menu;
  protected boolean menuOpen = false;
  
  public static void clearInstance() {
    instance = null;
  }
  
  private void bindMenuButton() {
    findTileByName("menu_btn").clearClickActions().addClickAction(new InviteMenuToggleAction(this));
  }
  
  public static InviteComponent getInstance() {
    if (instance == null) {
      instance = new InviteComponent();
    }
    return instance;
  }
  
  
  @Override
  public void _build() throws EldeNixException {
    super._build();
    
    // The left_menu tile must be a LeftMenu, or this cast throws ClassCastException.
    menu = (LeftMenu) findTileByName("left_menu");
    ((TextTile) findTileByName("header_text")).setText(TranslationManager.getInstance().translate("invite_header"));
    ((TextTile) findTileByName("invite_btn_label")).setText(TranslationManager.getInstance().translate("invite_button").toUpperCase());
    jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    
    ((TextTile) findTileByName("invite_text")).setText(TranslationManager.getInstance().translate("invite_text"));
    
    bindMenuButton();
  }
  
  @Override
  public void _render() throws EldeNixException {
    super._render();
    ContainerTile content = (ContainerTile) findTileByName("content");
    ContainerTile contentCenter = (ContainerTile) findTileByName("content_center");
    content.jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight() - 115, -1.0d);
    // Centres content_center inside content: with a 1280 viewport content is 1165 high, so a
    // 365-high centre block lands at y = 400.
    contentCenter.jumpToLayout(-1, (content.getCurrentLayout().getH() - contentCenter.getDestinationLayout().getH()) / 2, -1, -1, -1.0d);
    
    
    findTileByName("invite_btn").clearClickActions().addClickAction(new InviteShareAction(this));
    
    
  }
  
  @Override
  protected String getDefinitionName() {
    return "invite.json";
  }
  
}
