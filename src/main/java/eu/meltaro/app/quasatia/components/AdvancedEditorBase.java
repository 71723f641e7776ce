/*
 * Base editor screen built from named tiles. _build translates the button labels, sets every
 * tile's layout from the viewport height, parks the pickers below the screen and binds the click
 * actions. The show methods slide a picker up and push editor_container up by the same amount.
 * refreshEditor slides a picker back down, but only while pickerOpen is true. The camera helpers
 * swap the camera layers with the editor, scaleAndRotate and createImageFile prepare captured
 * pictures, and subclasses supply setImage and setImageFromUrl.
 */
package eu.meltaro.app.quasatia.components;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;

import com.eldenix.android.ViewStyler;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;
import com.quasatia.sdk.utils.Logger;
import eu.meltaro.app.quasatia.sync.TranslationManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

abstract public class AdvancedEditorBase extends CompositeComponent {

    /**
     * openCamera calls this with null to clear the current picture before the camera layers take
     * over.
     */
    abstract public void setImage(Uri data);

    abstract public void setImageFromUrl(String url);
    /**
     * Drawer tile looked up in _build; closePanels reads its opened flag, so _build must have run
     * before any panel is closed.
     */
    protected LeftMenu menu;
    /**
     * Gates refreshEditor; _build resets it to false.
     */
    protected boolean pickerOpen = false;
    /**
     * Read once in _build, and every vertical position below is an offset from it, so a later
     * viewport change takes effect only after another build.
     */
    protected int viewportHeight = 0;

    /**
     * Existing click actions are cleared first, so a repeated build leaves one toggle action
     * rather than two.
     */
    private void bindMenuClick() {
        findTileByName("menu_btn").clearClickActions().addClickAction(new ToggleDrawerAction(this));
    }

    @Override
    public void _build() throws EldeNixException
    {
        super._build();

        menu = (LeftMenu)findTileByName("left_menu");

        viewportHeight = eldeNix.getWorld().getViewportHeight();

        ((TextTile)findTileByName("editor_camera")).setText(TranslationManager.getInstance().translate("editor_camera"));
        ((TextTile)findTileByName("editor_gallery")).setText(TranslationManager.getInstance().translate("editor_gallery"));
        ((TextTile)findTileByName("editor_flickr")).setText(TranslationManager.getInstance().translate("editor_flickr"));
        ((TextTile)findTileByName("editor_smileys")).setText(TranslationManager.getInstance().translate("editor_smileys"));
        ((TextTile)findTileByName("editor_draw")).setText(TranslationManager.getInstance().translate("editor_draw"));
        ((TextTile)findTileByName("editor_write")).setText(TranslationManager.getInstance().translate("editor_write"));

        // The second argument acts as a vertical position and the fourth as the height that getH()
        // reads back, so these full-screen layers span the viewport; with viewportHeight 1280,
        // cam_shot lands at 1155.
        jumpToLayout(-1, -1, -1, viewportHeight, -1.0);
        findTileByName("editor_container").jumpToLayout(-1, 0, -1, viewportHeight, -1.0);
        findTileByName("editor").jumpToLayout(-1, 0, -1, viewportHeight, -1.0);
        findTileByName("draw_layer").jumpToLayout(-1, 0, -1, viewportHeight, -1.0);
        findTileByName("camera").jumpToLayout(-1, 0, -1, viewportHeight, -1.0);
        findTileByName("camera_touch").jumpToLayout(-1, 0, -1, viewportHeight, -1.0);
        findTileByName("cam_shot").jumpToLayout(-1, viewportHeight-125, -1, -1, -1.0);

        // The editor menu starts just below the bottom edge, while its button sits 105 above it.
        findTileByName("editor_menu").jumpToLayout(-1, viewportHeight, -1, -1, -1.0);
        findTileByName("editor_menu_btn").jumpToLayout(-1, viewportHeight-105, -1, -1, -1.0);

        findTileByName("message_btn").jumpToLayout(-1, viewportHeight-280, -1, -1, -1.0);
        findTileByName("call_btn").jumpToLayout(-1, viewportHeight-340, -1, -1, -1.0);

        // Pickers start below the screen with a last argument of 0.0, which refreshEditor
        // reads back through getA(), so none counts as open after a build.
        findTileByName("embedded_sticker_gallery").jumpToLayout(-1, viewportHeight, -1, -1, 0.0);
        findTileByName("embedded_image_search").jumpToLayout(-1, viewportHeight, -1, -1, 0.0);
        // This height is what showMultiGallery reads back through getH(); with 1280 it is 1165, so
        // the gallery later rises to y 115.
        findTileByName("embedded_multi_gallery").jumpToLayout(-1, viewportHeight, -1, viewportHeight-115, 0.0);

        // The list inside is 106 shorter than its gallery: 1280 - 115 - 106 = 1059.
        findTileByName("multi_gallery_list").jumpToLayout(-1, -1, -1, viewportHeight-115-106, -1.0);

        findTileByName("editor_container").jumpToLayout(-1, 0, -1, -1, -1.0);
        // The header is parked 115 above the top edge.
        findTileByName("header").jumpToLayout(-1, -115, -1, -1, -1.0);
        findTileByName("editor_menu").jumpToLayout(-1, viewportHeight, -1, -1, -1.0);

        // refreshEditor's final branch restores these same two values.
        findTileByName("menu_close").jumpToLayout(-1, -1, -1, -1, 0.0);
        findTileByName("menu_open").jumpToLayout(-1, -1, -1, -1, 1.0);

        pickerOpen = false;

        // Bound after layout, each via clear-then-add, so rebuilding does not stack actions.
        bindCameraButtons();
        bindMenuButtons();
        bindMenuClick();

    }

    /**
     * Panels are closed first so no picker or drawer stays over the camera; the switch button
     * appears only when the device reports more than one camera.
     */
    protected void openCamera() {

        closePanels();
        findTileByName("editor_menu_btn").hide();
        findTileByName("editor_container").hide();
        findTileByName("camera").show();
        findTileByName("camera_touch").show();
        if (Camera.getNumberOfCameras() > 1) {
            findTileByName("cam_switch").show();
        } else {
            findTileByName("cam_switch").hide();
        }
        setImage(null);
    }


    /**
     * With rot above 0 the picture is scaled to 640 high and then rotated: 1920x1080 with rot 90
     * gives 1137x640, then 640x1137. Otherwise it is scaled to 640 wide, so 1920x1080 gives
     * 640x360. A rot of 0 or below is not rotated. The caller's bitmap is left to the caller.
     */
    protected Bitmap scaleAndRotate(Bitmap pic, int rot) {
        Bitmap destBmp;
        float s = 640F;
        if(rot>0) {
            Bitmap scaledBmp = Bitmap.createScaledBitmap(pic, (int)(pic.getWidth()*(s/pic.getHeight())), (int)s, true);

            Matrix matrix = new Matrix();
            matrix.postRotate(rot);
            destBmp = Bitmap.createBitmap(scaledBmp, 0, 0, scaledBmp.getWidth(), scaledBmp.getHeight(), matrix, true);
            // the intermediate scaled bitmap is no longer needed, unless it is the caller's own
            if (scaledBmp != pic)
                ((ViewStyler) eldeNix.getRenderer()).recycleBitmap(scaledBmp);


        } else {
            destBmp = Bitmap.createScaledBitmap(pic, (int)s, (int)(pic.getHeight()*(s/pic.getWidth())), true);
        }

        return destBmp;
    }

    /**
     * createTempFile adds generated digits between the prefix and .jpg, so two calls in the same
     * second still get distinct names. The file is created empty on disk.
     */
    @SuppressLint("SimpleDateFormat")
    protected File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Falls back to the data directory when no public Pictures directory is returned.
        if(storageDir==null) {
            storageDir = Environment.getDataDirectory();
        }

        Logger.debug("createImageFile", storageDir.getAbsolutePath(), imageFileName);
        // The result is not checked; if the directory is missing, createTempFile fails with the
        // IOException declared here.
        storageDir.mkdirs();

        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );

        return image;
    }

    /**
     * Reverses openCamera's swap of the camera layers and the editor.
     */
    public void hideCamera() {
        findTileByName("camera").hide();
        findTileByName("camera_touch").hide();
        findTileByName("editor_container").show();
        findTileByName("editor_menu_btn").show();

    }

    protected void bindCameraButtons() {
        findTileByName("cam_shot").clearClickActions().addClickAction(new CameraTouchAction(this));
        findTileByName("cam_switch").clearClickActions().addClickAction(new SwitchCameraAction(this));

    }

    protected void bindMenuButtons() {
        findTileByName("editor_menu_btn").clearClickActions().addClickAction(new ToggleEditorMenuAction(this));

        // Each menu button opens one picker or the camera through its action object.
        findTileByName("camera_btn").clearClickActions().addClickAction(new OpenCameraAction(this));
        findTileByName("smileys_btn").clearClickActions().addClickAction(new ShowStickerGalleryAction(this));
        findTileByName("gallery_btn").clearClickActions().addClickAction(new ShowMultiGalleryAction(this));
        findTileByName("flickr_btn").clearClickActions().addClickAction(new ShowImageSearchAction(this));

    }


    /**
     * The editor moves up by the same 680 px that the picker rises, so they stay adjacent.
     * pickerOpen is not set here, and refreshEditor does nothing unless it is true.
     */
    protected void showStickerGallery() {
        findTileByName("embedded_sticker_gallery").changeLayout(-1, viewportHeight - 680, -1, -1, 1.0);
        findTileByName("editor_container").changeLayout(-1, -(680), -1, -1, -1.0);
        findTileByName("editor_menu").changeLayout(-1, viewportHeight, -1, -1, -1.0);
        // The menu button drops to 80 above the bottom edge, which is 1200 with a 1280 viewport.
        findTileByName("editor_menu_btn").changeLayout(-1, viewportHeight - 80, -1, -1, -1.0);
    }

    /**
     * Unlike the other pickers, the rise is the gallery's own height from its destination layout,
     * not a fixed 680; with 1280 the gallery moves to y 115 and the editor to -1165.
     */
    protected void showMultiGallery() {
        int h = findTileByName("embedded_multi_gallery").getDestinationLayout().getH();
        findTileByName("embedded_multi_gallery").changeLayout(-1, viewportHeight - h, -1, -1, 1.0);
        findTileByName("editor_container").changeLayout(-1, -(h), -1, -1, -1.0);
        findTileByName("editor_menu").changeLayout(-1, viewportHeight, -1, -1, -1.0);
        findTileByName("editor_menu_btn").changeLayout(-1, viewportHeight - 80, -1, -1, -1.0);
    }


    /**
     * Moves the same fixed 680 as the sticker picker.
     */
    protected void showImageSearch() {
        findTileByName("embedded_image_search").changeLayout(-1, viewportHeight - 680, -1, -1, 1.0);
        findTileByName("editor_container").changeLayout(-1, -(680), -1, -1, -1.0);
        findTileByName("editor_menu").changeLayout(-1, viewportHeight, -1, -1, -1.0);
        findTileByName("editor_menu_btn").changeLayout(-1, viewportHeight - 80, -1, -1, -1.0);
    }

    /**
     * Retracts any picker through refreshEditor, then closes the drawer only if it reports itself
     * open.
     */
    protected void closePanels() {
        findTileByName("pensize_menu").hide();

        refreshEditor();
        if(menu.opened) {
            menu.hide();
        }
    }

    /**
     * Pickers are checked in a fixed order (multi gallery, then stickers, then image search) by
     * the alpha of their destination layout, so a picker still animating counts by its target.
     * Only the first match is retracted per call and pickerOpen stays true. A later call that
     * finds none open restores the base layout and clears the flag, so closing one picker fully
     * takes two calls.
     */
    protected void refreshEditor() {

        if(pickerOpen) {
            if (findTileByName("embedded_multi_gallery").getDestinationLayout().getA() > 0) {
                findTileByName("embedded_multi_gallery").changeLayout(-1, viewportHeight, -1, -1, 0.0);
                findTileByName("editor_container").changeLayout(-1, -680, -1, -1, -1.0);
                // With 1280 the editor menu rises to 600 while editor_container stays shifted up
                // by 680.
                findTileByName("editor_menu").changeLayout(-1, viewportHeight - 680, -1, -1, -1.0);
                findTileByName("editor_menu_btn").changeLayout(-1, viewportHeight - 105, -1, -1, -1.0);
            } else if (findTileByName("embedded_sticker_gallery").getDestinationLayout().getA() > 0) {
                findTileByName("embedded_sticker_gallery").changeLayout(-1, viewportHeight, -1, -1, 0.0);
                findTileByName("editor_container").changeLayout(-1, -680, -1, -1, -1.0);
                findTileByName("editor_menu").changeLayout(-1, viewportHeight - 680, -1, -1, -1.0);
                findTileByName("editor_menu_btn").changeLayout(-1, viewportHeight - 105, -1, -1, -1.0);
            } else if (findTileByName("embedded_image_search").getDestinationLayout().getA() > 0) {
                findTileByName("embedded_image_search").changeLayout(-1, viewportHeight, -1, -1, 0.0);
                findTileByName("editor_container").changeLayout(-1, -680, -1, -1, -1.0);
                findTileByName("editor_menu").changeLayout(-1, viewportHeight - 680, -1, -1, -1.0);
                findTileByName("editor_menu_btn").changeLayout(-1, viewportHeight - 105, -1, -1, -1.0);
            } else {
                // Same resting layout that _build sets for these tiles.
                findTileByName("editor_container").changeLayout(-1, 0, -1, -1, -1.0);
                findTileByName("header").changeLayout(-1, -115, -1, -1, -1.0);
                findTileByName("editor_menu").changeLayout(-1, viewportHeight, -1, -1, -1.0);
                findTileByName("menu_close").changeLayout(-1, -1, -1, -1, 0.0);
                findTileByName("menu_open").changeLayout(-1, -1, -1, -1, 1.0);
                pickerOpen = false;
            }
        }
    }
}
