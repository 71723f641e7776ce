/*
 * Builds the mood picking screen from mood_chooser.json and offers the moods of
 * MoodConstants.MOOD_COLORS in two views. The flip view shows one mood at a time with next and
 * previous buttons, and the grid view shows tappable MoodGridItemComponent cells. _build caches
 * the main tiles, sets up both views, the menu and the view-switch buttons, and hides every mood's
 * flip tiles. It then shows one mood, taken from the app's forecast if one is set or picked at
 * random. selectedMood is the shared state: setupFlip and _build set it, pageSwitch moves it and
 * redraws the flip view, and showFlip and showGrid toggle which view is visible.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;

import eu.meltaro.app.quasatia.MoodConstants;
import eu.meltaro.app.quasatia.QuasatiaMain;
import eu.meltaro.app.quasatia.sync.TranslationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MoodChooserComponent extends CompositeComponent {
  
  
  private static MoodChooserComponent instance;
  protected LeftMenu menu;
  protected ContainerTile moodFlip;
  protected ContainerTile moodGrid;
  protected TextTile moodText;
  protected TextTile moodFlipText;
  
  /**
   * Key of MOOD_COLORS whose tiles and texts the flip view currently shows.
   */
  protected String selectedMood;
  
  
  protected boolean flipped = false;
  
  /**
   * forward > 0 steps to the next key, forward < 0 to the previous one, and 0 keeps the mood and
   * only redraws it. The old mood's bg and circle go to 0.0 before the new ones go to 1.0.
   */
  void pageSwitch(int forward) {
    List<String> keys = new ArrayList<String>(MoodConstants.MOOD_COLORS.keySet());
    
    int i = 0;
    int tc = keys.size();
    int currentSelection = 0;
    for (i = 0; i < tc; i++) {
      currentSelection = keys.get(i).toString() == selectedMood ? i : currentSelection;
    }
    
    moodFlip.findTileByName(selectedMood + "_bg").changeLayout(-1, -1, -1, -1, 0.0d);
    moodFlip.findTileByName(selectedMood + "_circle").changeLayout(-1, -1, -1, -1, 0.0d);
    
    
    if (forward == 0) {
      
    } else if (forward > 0) {
      // Wraps round: with 8 moods, stepping forward from index 7 gives index 0, and stepping back
      // from 0 gives 7.
      if (currentSelection + 1 > tc - 1) {
        selectedMood = keys.get(0).toString();
      } else {
        selectedMood = keys.get(currentSelection + 1).toString();
      }
    } else {
      if (currentSelection - 1 < 0) {
        selectedMood = keys.get(tc - 1).toString();
      } else {
        selectedMood = keys.get(currentSelection - 1).toString();
      }
    }
    moodFlip.findTileByName(selectedMood + "_bg").changeLayout(-1, -1, -1, -1, 1.0d);
    moodFlip.findTileByName(selectedMood + "_circle").changeLayout(-1, -1, -1, -1, 1.0d);
    
    moodFlipText.setText(TranslationManager.getInstance().translate("mood_name_" + selectedMood));
    
    
    int ri = 1;
    if (selectedMood != "contempt") {
      Random rnd = new Random();
      // nextInt(3) + 1 picks one of the sentence keys r1, r2 or r3.
      ri = rnd.nextInt(3) + 1;
    }
    
    moodText.setText(TranslationManager.getInstance().translate("mood_" + selectedMood + "_sentence_r" + ri));
    
  }
  
  public static void clearInstance() {
    instance = null;
  }
  
  private void setupFlip() {
    // The flip view is the viewport height minus 190, plus 1. Its 780-high content is centred in
    // that space, for example y = (1280 - 190 - 780) / 2 = 155 for a 1280 viewport.
    moodFlip.jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight() - 190 + 1, -1.0d);
    moodFlip.findTileByName("flip_content").jumpToLayout(-1, (eldeNix.getWorld().getViewportHeight() - 190 - 780) / 2, -1, -1, -1.0d);
    findTileByName("flip_next").clearClickActions().addClickAction(new MoodChooserPageForwardAction(this));
    findTileByName("flip_prev").clearClickActions().addClickAction(new MoodChooserPageBackAction(this));
    
    
    // The first key in MOOD_COLORS iteration order becomes the starting mood, and pageSwitch and
    // setupGrid walk the keys in that same order.
    String firstKey = MoodConstants.MOOD_COLORS.keySet().iterator().next();
    
    moodFlip.findTileByName(firstKey + "_bg").show();
    moodFlip.findTileByName(firstKey + "_circle").show();
    
    moodFlipText.setText(TranslationManager.getInstance().translate("mood_name_" + firstKey));
    
    int ri = 1;
    if (firstKey != "contempt") {
      Random rnd = new Random();
      ri = rnd.nextInt(3) + 1;
    }
    moodText.setText(TranslationManager.getInstance().translate("mood_" + firstKey + "_sentence_r" + ri));
    
    selectedMood = firstKey;
    
    findTileByName("tell_btn").clearClickActions().addClickAction(new MoodEditorOpenAction(this));
    
  }
  
  public static MoodChooserComponent getInstance() {
    if (instance == null) {
      instance = new MoodChooserComponent();
    }
    return instance;
  }
  
  private void setupGrid() {
    // h is a quarter of the viewport minus 190, plus 1, so four rows fill that space: a 1270
    // viewport gives 1080 / 4 + 1 = 271.
    ContainerTile moodGrid = (ContainerTile) findTileByName("mood_grid");
    int h = Math.round((eldeNix.getWorld().getViewportHeight() - 190) / 4) + 1;
    
    int lastY = 0;
    
    int index = 1;
    for (Map.Entry<String, String> entry : MoodConstants.MOOD_COLORS.entrySet()) {
      String mood = entry.getKey();
      String color = entry.getValue();
      
      MoodGridItemComponent item = new MoodGridItemComponent();
      
      
      // two items per row
      int leftPos = 0;
      // Odd indexes go in the left column at x = 0 and even ones at x = 320. lastY grows only
      // after an even index, so eight moods make four rows and a grid 4h high.
      if (index % 2 == 0) leftPos = 320;
      
      try {
        moodGrid.addTile(item);
        item.jumpToLayout(leftPos, lastY, -1, h, -1.0d);
        item.setMood(mood, color);
      } catch (EldeNixException e) {
        // A failed addTile is printed and the loop goes on with the next mood.
        e.printStackTrace();
      }
      
      
      if (index % 2 == 0) {
        lastY += h;
      }
      
      index++;
    }
    
    moodGrid.jumpToLayout(-1, -1, -1, lastY, -1.0d);
  }
  
  private void bindMenuButton() {
    findTileByName("menu_btn").clearClickActions().addClickAction(new MoodChooserMenuToggleAction(this));
  }
  
  final void showFlip() {
    findTileByName("mood_flip").changeLayout(-1, -1, -1, -1, 1.0d);
    findTileByName("color_my_day_btn_line").changeLayout(-1, -1, -1, -1, 1.0d);
    
    findTileByName("mood_grid").changeLayout(-1, -1, -1, -1, 0.0d);
    findTileByName("call_colors_btn_line").changeLayout(-1, -1, -1, -1, 0.0d);
  }
  
  final void showGrid() {
    findTileByName("mood_flip").changeLayout(-1, -1, -1, -1, 0.0d);
    findTileByName("color_my_day_btn_line").changeLayout(-1, -1, -1, -1, 0.0d);
    
    findTileByName("mood_grid").changeLayout(-1, -1, -1, -1, 1.0d);
    findTileByName("call_colors_btn_line").changeLayout(-1, -1, -1, -1, 1.0d);
  }
  
  final void animateTapIcon() {
    ImageTile tap_icon = (ImageTile) findTileByName("tap_icon");
    // Clearing first leaves only this MoodChooserTileAnimationAction as the icon's done action
    // before it moves to 70, 155 at 64 by 64.
    tap_icon.getDynamics().clearDynamicsDoneActions().addDynamicsDoneAction(new MoodChooserTileAnimationAction(this, tap_icon));
    tap_icon.changeLayout(70, 155, 64, 64, 1.0d);
  }
  
  @Override
  public void _build() throws EldeNixException {
    super._build();
    
    ((TextTile) findTileByName("header_text")).setText(TranslationManager.getInstance().translate("mood_title"));
    
    ((TextTile) findTileByName("mood_choose_option1")).setText(TranslationManager.getInstance().translate("mood_choose_option1").toUpperCase());
    ((TextTile) findTileByName("mood_choose_option2")).setText(TranslationManager.getInstance().translate("mood_choose_option2").toUpperCase());
    ((TextTile) findTileByName("mood_choose_button")).setText(TranslationManager.getInstance().translate("mood_choose_button").toUpperCase());
    
    
    menu = (LeftMenu) findTileByName("left_menu");
    moodFlip = (ContainerTile) findTileByName("mood_flip");
    moodGrid = (ContainerTile) findTileByName("mood_grid");
    moodText = (TextTile) findTileByName("mood_text");
    moodFlipText = (TextTile) findTileByName("mood_flip_text");
    jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0d);
    
    // setupFlip uses moodFlip, moodText and moodFlipText from the lookups above, so these calls
    // must stay after them.
    setupFlip();
    setupGrid();
    bindMenuButton();
    
    findTileByName("color_my_day_btn").clearClickActions().addClickAction(new MoodChooserShowFlipAction(this));
    findTileByName("call_colors_btn").clearClickActions().addClickAction(new MoodChooserShowGridAction(this));
    
    
    
    getDynamics().clearDynamicsDoneActions().addDynamicsDoneAction(new MoodChooserDelayedAction(this));
    
    // Called only for its side effect; the returned instance is not kept.
    NativeEditorComponent.getInstance();
    
    
    
    
    List<String> keys = new ArrayList<String>(MoodConstants.MOOD_COLORS.keySet());
    int i = 0;
    for (i = 0; i < keys.size(); i++) {
      // Hides every mood's bg and circle, including the ones setupFlip showed. pageSwitch(0)
      // below then shows only the chosen mood.
      moodFlip.findTileByName(keys.get(i).toString() + "_bg").changeLayout(-1, -1, -1, -1, 0.0d);
      moodFlip.findTileByName(keys.get(i).toString() + "_circle").changeLayout(-1, -1, -1, -1, 0.0d);
    }
    
    
    
    // select the forecast mood, or a random one
    QuasatiaMain main = (QuasatiaMain) eldeNix;
    // moodByForecast should be a MOOD_COLORS key, since pageSwitch builds tile names and
    // translation keys from it.
    if (main.moodByForecast != null) {
      selectedMood = main.moodByForecast;
    } else {
      List<String> moods = new ArrayList<String>(MoodConstants.MOOD_COLORS.keySet());
      // Picks a number from 0 to 10 × size − 1 and reduces it modulo size: with 8 moods and
      // Math.random() = 0.537, 42 % 8 gives index 2.
      int moodIndex = (int) (Math.random() * moods.size() * 10.0);
      selectedMood = moods.get(moodIndex % moods.size());
    }
    // pageSwitch(0) keeps selectedMood and shows its bg, circle, name and one sentence.
    pageSwitch(0);
    
  }
  
  @Override
  protected String getDefinitionName() {
    return "mood_chooser.json";
  }
  
}
