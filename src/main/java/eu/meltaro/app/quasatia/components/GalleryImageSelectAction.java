/*
 * Click action for a gallery thumbnail. It finds the tile named editor through the load task's
 * component and passes the task's imageId and filePath to setImageFromGallery.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class GalleryImageSelectAction extends Action {

    final GalleryImageLoadTask loadTask;

    GalleryImageSelectAction(GalleryImageLoadTask loadTask) {

        this.loadTask = loadTask;
    }


    @Override
    public void execute(Node source, Object param) {

        NativeEditorComponent editor = (NativeEditorComponent) loadTask.component.eldeNix.getWorld().findTileByName("editor");

        editor.setImageFromGallery(loadTask.imageId, loadTask.filePath);
    }
}
