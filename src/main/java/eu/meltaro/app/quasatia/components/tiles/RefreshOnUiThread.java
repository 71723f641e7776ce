package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.util.AttributeSink;
import com.eldenix.util.ServiceLocator;

class RefreshOnUiThread implements Runnable {

    final ImageDownloadTask task;

    RefreshOnUiThread(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after a download. It resets the AttributeSink and then redraws
        // with the new background.
        ServiceLocator.getInstance().get(AttributeSink.class).reset();
        this.task.controller.editorView.invalidate();
    }
}
