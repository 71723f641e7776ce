/*
 * Builds one grid cell from mood_grid_item.json. _build makes the whole cell open the mood editor
 * through OpenMoodEditorAction. setMood, which the chooser's grid calls after adding the cell,
 * stores the mood and sets the cell's style, character image and translated name.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;

import com.quasatia.sdk.utils.Logger;
import eu.meltaro.app.quasatia.sync.TranslationManager;

public class MoodGridItemComponent extends CompositeComponent {
  
  String mood;
  
  @Override
  public void _build() throws EldeNixException {
    super._build();
    
    clearClickActions().addClickAction(new OpenMoodEditorAction(this));
  }
  
  @Override
  protected String getDefinitionName() {
    return "mood_grid_item.json";
  }
  
  public void setMood(String mood, String color) {
    this.mood = mood;
    setStyleName(mood + "_bg");
    
    ImageTile image = (ImageTile) findTileByName("image");
    try {
      // Loads res/mood/char_<mood>.png; if setUrl fails, the error is logged and the name text is
      // still set.
      image.setUrl("res/mood/char_" + mood + ".png");
    } catch (EldeNixException e) {
      Logger.error("setMood", e);
    }
    
    ((TextTile) findTileByName("text")).setText(TranslationManager.getInstance().translate("mood_name_" + mood));
    
  }
}
