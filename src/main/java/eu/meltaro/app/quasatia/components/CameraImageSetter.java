/*
 * Runnable that gives the camera action's editor the captured file as a file Uri and then hides
 * the camera, in that order.
 */
package eu.meltaro.app.quasatia.components;

import android.net.Uri;

import java.io.File;

class CameraImageSetter implements Runnable {

    final CameraTouchAction camera;

    private final File file;


    CameraImageSetter(CameraTouchAction camera, File file) {

        this.camera = camera;

        this.file = file;
    }


    @Override
    public void run() {

        camera.editor.setImage(Uri.fromFile(file));

        camera.editor.hideCamera();
    }
}
