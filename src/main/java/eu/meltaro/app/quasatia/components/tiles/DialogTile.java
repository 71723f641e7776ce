/*
 * General dialog laid out from "dialog.json", with a title, content text and a row of buttons
 * added at runtime. _build looks up the child tiles once, empties the button row, sets the
 * dialog's A value to 0 and makes a tap on the background hide it. showDialog and hideDialog
 * change A between 0 and 1 and track the result in dialog_visible. Changing the title, content or
 * buttons recentres the box vertically.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.annotation.SuppressLint;
import android.util.Log;

import com.eldenix.action.Action;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;

import com.quasatia.sdk.utils.Logger;

import org.json.JSONObject;

public class DialogTile extends CompositeComponent {

    private Tile background;
    private ContainerTile box;
    private ContainerTile titleContainer;
    private ContainerTile contentContainer;
    private ContainerTile buttonList;
    private TextTile titleText;
    private TextTile contentText;

    /**
     * Guards showDialog and hideDialog, so a repeated call starts no second layout change.
     */
    public boolean dialog_visible = false;

    public DialogTile() {

    }


    @Override
    public void _build() throws EldeNixException {
        super._build();

        Log.i("dialog", "dialogbuild");

        // The child fields are filled only here, so every method that uses them needs _build to
        // have run.
        this.background = ((Tile) findTileByName("bg"));
        this.box = ((ContainerTile) findTileByName("box"));
        this.titleContainer = ((ContainerTile) findTileByName("title_cont"));
        this.titleText = ((TextTile) findTileByName("title"));
        this.contentContainer = ((ContainerTile) findTileByName("content_cont"));
        this.contentText = ((TextTile) findTileByName("content"));
        this.buttonList = ((ContainerTile) findTileByName("button_list"));

        removeButtons();

        // The dialog starts with A at 0, which matches dialog_visible = false.
        this.jumpToLayout(-1, -1, -1, -1, 0.0D);
        this.background.jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0);
        background.clearClickActions().addClickAction(new DialogTileHideAction(this));
    }

    @Override
    public void _render() throws EldeNixException {
        super._render();
        setPosition();
    }

    @SuppressLint("DefaultLocale") public void addButton(String text, Action action) {
        ContainerTile button = new ContainerTile();
        try {
            // The label is upper-cased and passed through JSONObject.quote, so quotes or
            // backslashes in it stay valid inside the JSON definition; for example, "Save" shows
            // as "SAVE".
            button.setupByJson(new JSONObject("{'@currentLayout': {'h': 45},'align': {'className': 'FlowAlign'},'layoutManager': {'className': 'BorderLayout', 'props': {'resizeWidthToChildren': true}},'@tileList': [{'className': 'TextTile', 'props': {'name': 'label','styleName': 'dialog_button_label','text': "+JSONObject.quote(text.toUpperCase())+",'align': {'className': 'BorderAlign', 'props': {'direction': 'center', 'marginLeft': 20, 'marginRight': 20}}}}]}"));
            this.buttonList.addTile(button);
        } catch (Exception exp) { Logger.error("addButton",exp);}
        // Each button runs the caller's action through DialogTileRunAction, which also receives
        // this dialog.
        button.clearClickActions().addClickAction(new DialogTileRunAction(this, action));
        setPosition();
    }

    @Override
    protected String getDefinitionName() {
        return "dialog.json";
    }

    public void hideDialog() {
        if(this.dialog_visible) {
            this.changeLayout(-1, -1, -1, -1, 0.0);
            this.dialog_visible = false;
        }
    }

    public void removeButtons() {
        this.buttonList.removeAllTiles();
    }

    public void setContent(String content) {
        this.contentText.setText(content);
        // setContent and setTitle each show their container and then recentre the box.
        contentContainer.show();
        setPosition();
    }

    public void setContentStyle(String style) {
        this.contentText.setStyleName(style);
    }

    /**
     * With a 1280-pixel viewport and a box whose destination height is 400, the box moves to y =
     * 440; the destination height is used, so a size change still in progress is accounted for.
     */
    public void setPosition() {
        this.box.jumpToLayout(-1,(eldeNix.getWorld().getViewportHeight() - box.getDestinationLayout().getH()) / 2,-1,-1,-1.0);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
        titleContainer.show();
        setPosition();
    }

    public void setTitleStyle(String style) {
        this.titleText.setStyleName(style);
    }

    public void showDialog() {
        if(!this.dialog_visible) {
            this.changeLayout(-1, -1, -1, -1, 1.0);
            this.dialog_visible = true;
        }
    }
}
