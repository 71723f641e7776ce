package eu.meltaro.app.quasatia.components.tiles;

import com.eldenix.util.DialogService;
import com.eldenix.util.ServiceLocator;

class RefreshOnUiThread implements Runnable {

    final ImageDownloadTask task;

    RefreshOnUiThread(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread after a download. It hides the progress dialog and then redraws
        // with the new background.
        ServiceLocator.getInstance().get(DialogService.class).hideProgress();
        this.task.controller.editorView.invalidate();
    }
}
