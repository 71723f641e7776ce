/*
 * Builds a four-page onboarding screen from intro.json and keeps one cached instance, reached
 * through getInstance and dropped with clearInstance. _build looks up the tiles it keeps in fields
 * and fills the text tiles with translations, upper-casing the button labels. It then sizes the
 * screens to the viewport height, binds the show button, the start button and the three dots to
 * their actions, and finally shows page 1. goToPage then switches pages by setting show or hide
 * values on the shared tiles and moving the dots and the bottom container. _render hooks a swipe
 * listener onto the touch tile's Android view.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;

import eu.meltaro.app.quasatia.sync.TranslationManager;
import com.eldenix.android.views.ClickableTileView;

/**
 * Four-page intro. Pages 2 to 4 share screen_2_3_4, and a single goToPage call decides which tiles
 * appear.
 */
public class IntroComponent extends CompositeComponent {
  
  private static IntroComponent instance;
  
  /**
   * Looked up by name in _build, and each cast requires the named tile to be a ContainerTile.
   */
  private ContainerTile showBtn;
  private ContainerTile dotCont;
  private ContainerTile startBtn;
  private ContainerTile bottomCont;
  
  private ContainerTile screen1;
  private ContainerTile screen234;
  
  
  private Tile touchTile;
  
  /**
   * Values 1 to 4 only. goToPage with any other value changes no layout but still stores it here.
   */
  int pageIndex = 1;
  
  float downX, upX;
  
  /**
   * Each branch sets the last changeLayout argument to 1.0 or 0.0 to pick the page's tiles and
   * moves dot_cont and bottom_cont. On page N from 2 to 4 it shows screenshot_(N-1) and
   * screen_N_cont and hides dot_(N-1)_gray, leaving the other two of each group at 0.0.
   */
  void goToPage(int p) {
    if (p == 1) {
      screen234.changeLayout(-1, -1, -1, -1, 0.0d);
      // On page 1 bottom_cont sits 50 below its position on pages 2 to 4: with a 1280 viewport y
      // is 600 here against 550 there.
      bottomCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 730 + 50, -1, -1, -1.0d);
      startBtn.changeLayout(-1, -1, -1, -1, 0.0d);
      showBtn.changeLayout(-1, -1, -1, -1, 1.0d);
      // Page 1 keeps dot_cont at viewport minus 90 with 0.0, while the show button set just above
      // at 1.0 takes its place.
      dotCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 70 - 70 + 50, -1, -1, 0.0d);
    } else if (p == 2) {
      screen234.changeLayout(-1, -1, -1, -1, 1.0d);
      // Pages 2 and 3 lift the dots by 50 to viewport minus 140, which is 1140 for a 1280
      // viewport.
      dotCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 70 - 70, -1, -1, 1.0d);
      showBtn.changeLayout(-1, -1, -1, -1, 0.0d);
      
      startBtn.changeLayout(-1, -1, -1, -1, 0.0d);
      bottomCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 730, -1, -1, -1.0d);
      
      findTileByName("screenshot_1").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("screenshot_2").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screenshot_3").changeLayout(-1, -1, -1, -1, 0.0d);
      
      findTileByName("dot_1_gray").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("dot_2_gray").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("dot_3_gray").changeLayout(-1, -1, -1, -1, 1.0d);
      
      findTileByName("screen_2_cont").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("screen_3_cont").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screen_4_cont").changeLayout(-1, -1, -1, -1, 0.0d);
    } else if (p == 3) {
      screen234.changeLayout(-1, -1, -1, -1, 1.0d);
      dotCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 70 - 70, -1, -1, 1.0d);
      showBtn.changeLayout(-1, -1, -1, -1, 0.0d);
      
      startBtn.changeLayout(-1, -1, -1, -1, 0.0d);
      bottomCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 730, -1, -1, -1.0d);
      
      findTileByName("screenshot_1").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screenshot_2").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("screenshot_3").changeLayout(-1, -1, -1, -1, 0.0d);
      
      findTileByName("dot_1_gray").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("dot_2_gray").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("dot_3_gray").changeLayout(-1, -1, -1, -1, 1.0d);
      
      findTileByName("screen_2_cont").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screen_3_cont").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("screen_4_cont").changeLayout(-1, -1, -1, -1, 0.0d);
    } else if (p == 4) {
      screen234.changeLayout(-1, -1, -1, -1, 1.0d);
      // The last page hides the dots and shows start_btn instead.
      dotCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 70 - 70, -1, -1, 0.0d);
      showBtn.changeLayout(-1, -1, -1, -1, 0.0d);
      
      startBtn.changeLayout(-1, -1, -1, -1, 1.0d);
      bottomCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 730, -1, -1, -1.0d);
      
      findTileByName("screenshot_1").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screenshot_2").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screenshot_3").changeLayout(-1, -1, -1, -1, 1.0d);
      
      findTileByName("dot_1_gray").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("dot_2_gray").changeLayout(-1, -1, -1, -1, 1.0d);
      findTileByName("dot_3_gray").changeLayout(-1, -1, -1, -1, 0.0d);
      
      findTileByName("screen_2_cont").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screen_3_cont").changeLayout(-1, -1, -1, -1, 0.0d);
      findTileByName("screen_4_cont").changeLayout(-1, -1, -1, -1, 1.0d);
    }
    
    pageIndex = p;
  }
  
  /**
   * Drops the cached instance, so the next getInstance call constructs a new component.
   */
  public static void clearInstance() {
    instance = null;
  }
  
  
  /**
   * Creates the shared instance on the first call, and later calls return that same object until
   * clearInstance runs.
   */
  public static IntroComponent getInstance() {
    if (instance == null) {
      instance = new IntroComponent();
    }
    return instance;
  }
  
  @Override
  public void _build() throws EldeNixException {
    super._build();
    
    showBtn = (ContainerTile) findTileByName("show_btn");
    dotCont = (ContainerTile) findTileByName("dot_cont");
    startBtn = (ContainerTile) findTileByName("start_btn");
    bottomCont = (ContainerTile) findTileByName("bottom_cont");
    
    screen1 = (ContainerTile) findTileByName("screen_1");
    screen234 = (ContainerTile) findTileByName("screen_2_3_4");
    
    
    touchTile = findTileByName("touch_tile");
    
    ((TextTile) findTileByName("intro1_1")).setText(TranslationManager.getInstance().translate("intro1_1"));
    ((TextTile) findTileByName("intro1_2")).setText(TranslationManager.getInstance().translate("intro1_2"));
    ((TextTile) findTileByName("intro1_button")).setText(TranslationManager.getInstance().translate("intro1_button").toUpperCase());
    
    ((TextTile) findTileByName("intro2_1")).setText(TranslationManager.getInstance().translate("intro2_1"));
    ((TextTile) findTileByName("intro2_2")).setText(TranslationManager.getInstance().translate("intro2_2"));
    
    ((TextTile) findTileByName("intro3_1")).setText(TranslationManager.getInstance().translate("intro3_1"));
    ((TextTile) findTileByName("intro3_2")).setText(TranslationManager.getInstance().translate("intro3_2"));
    
    ((TextTile) findTileByName("intro4_1")).setText(TranslationManager.getInstance().translate("intro4_1"));
    ((TextTile) findTileByName("intro4_2")).setText(TranslationManager.getInstance().translate("intro4_2"));
    ((TextTile) findTileByName("intro4_button")).setText(TranslationManager.getInstance().translate("intro4_button").toUpperCase());
    
    
    // Stretches the component, the touch tile and both screens to the full viewport height.
    jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    
    touchTile.jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    
    screen1.jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    // Centres the 790-high page 1 content: with a 1280 viewport, y = (1280 - 790) / 2 = 245.
    screen1.findTileByName("screen_1_content").jumpToLayout(-1, (eldeNix.getWorld().getViewportHeight() - 790) / 2, -1, -1, -1.0d);
    
    
    screen234.jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    
    // The show button sits 725 below the top of that content, which gives 970 for a 1280 viewport.
    showBtn.jumpToLayout(-1, (eldeNix.getWorld().getViewportHeight() - 790) / 2 + 725, -1, -1, -1.0d);
    // Same y that goToPage(1) gives dot_cont, so page 1 starts without movement.
    dotCont.jumpToLayout(-1, eldeNix.getWorld().getViewportHeight() - 70 - 70 + 50, -1, -1, -1.0d);
    
    // start_btn_cont is placed 205 above the viewport bottom, for example y = 1075 at 1280.
    findTileByName("start_btn_cont").jumpToLayout(-1, eldeNix.getWorld().getViewportHeight() - 65 - 140, -1, -1, -1.0d);
    // Same target as goToPage(1) for page 1.
    bottomCont.changeLayout(-1, eldeNix.getWorld().getViewportHeight() - 730 + 50, -1, -1, -1.0d);
    
    startBtn.findTileByName("click_tile").clearClickActions().addClickAction(new IntroSkipAction(this));
    showBtn.findTileByName("click_tile").clearClickActions().addClickAction(new IntroSecondPageAction(this));
    // The three dots lead to pages 2 to 4, and dot_N_gray is the tile goToPage hides on page N +
    // 1.
    dotCont.findTileByName("dot_1").clearClickActions().addClickAction(new IntroSecondPageRepeatAction(this));
    dotCont.findTileByName("dot_2").clearClickActions().addClickAction(new IntroThirdPageAction(this));
    dotCont.findTileByName("dot_3").clearClickActions().addClickAction(new IntroFourthPageAction(this));
    
    
    // Needs the fields assigned above. Called before them, goToPage would hit null tiles.
    goToPage(1);
  }
  
  @Override
  public void _render() throws EldeNixException {
    super._render();
    
    ClickableTileView touchView = (ClickableTileView) touchTile.getUIComponent();
    // setOnTouchListener replaces any listener already on the view, so each render leaves one
    // IntroSwipeListener bound to this component.
    touchView.getView().setOnTouchListener(new IntroSwipeListener(this));
  }
  
  @Override
  protected String getDefinitionName() {
    return "intro.json";
  }
  
}
