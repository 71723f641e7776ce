/*
 * Click action for a bucket thumbnail. It finds the tile named embedded_multi_gallery in the world
 * reached through the load task's component, then sets that gallery's bucket id to the task's
 * imageId.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class BucketSelectAction extends Action {

    final BucketThumbnailLoadTask loadTask;

    BucketSelectAction(BucketThumbnailLoadTask loadTask) {

        this.loadTask = loadTask;
    }


    @Override
    public void execute(Node source, Object param) {

        EmbeddableMultiGalleryComponent galleryComponent = (EmbeddableMultiGalleryComponent) loadTask.component.eldeNix.getWorld().findTileByName("embedded_multi_gallery");

        galleryComponent.setBucketId(loadTask.imageId);
    }
}
