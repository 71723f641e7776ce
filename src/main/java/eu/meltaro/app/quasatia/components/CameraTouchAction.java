/*
 * Starts a photo for the editor: a fresh image file from the editor goes to the CameraTile named
 * "camera", together with a CameraImageSetter that is bound to that same file.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;
import com.quasatia.sdk.utils.Logger;

import eu.meltaro.app.quasatia.components.tiles.CameraTile;

import java.io.File;

class CameraTouchAction extends Action {

	final AdvancedEditorBase editor;

	CameraTouchAction(AdvancedEditorBase editor)
	{
		super();
		this.editor = editor;
	}

	@Override
	public void execute(Node node, Object obj)
	{
		File f;
		CameraTile tile;
		try {

			f = editor.createImageFile();
			tile = (CameraTile)editor.findTileByName("camera");
			tile.takePicture(f, new CameraImageSetter(this, f));
		} catch (Exception e) {
			Logger.error("camera touch", e);
		}
	}
}
