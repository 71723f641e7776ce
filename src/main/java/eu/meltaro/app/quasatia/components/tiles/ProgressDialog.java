/*
 * Modal progress indicator shown on the world's "popupLayer". showProgressDialog creates a dialog,
 * adds it to that layer, sets its text and shows it; hideProgressDialog sets its A value to zero
 * and removes it. While the dialog is shown, advanceFrame steps the image tile through a numbered
 * series of frames and reschedules itself on a Handler until A drops to zero.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.os.Handler;

import com.eldenix.EldeNix;
import com.eldenix.layer.PopupLayer;
import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;

import com.quasatia.sdk.utils.Logger;

public class ProgressDialog extends CompositeComponent
{
	private Tile background;
	private ContainerTile box;
	/**
	 * A Handler built with no arguments is bound to the looper of the thread that constructs it,
	 * so frames advance on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable frameTicker = new ProgressFrameTicker(this);
	/**
	 * advanceFrame increments before use, so the first frame is 1, and after 125 the index wraps
	 * to 0, giving a cycle of 126 frames.
	 */
	private Integer frameIndex = 0;

	public static void hideProgressDialog(EldeNix eldeNix, ProgressDialog dialog)
	{
		PopupLayer popupLayer = (PopupLayer) eldeNix.getWorld().getLayerMap().get("popupLayer");

		try
		{
			// the calls below declare no EldeNixException; this keeps the catch clause legal
			if (false)
				throw (EldeNixException) null;
			dialog.changeLayout(-1, -1, -1, -1, 0.0);
			popupLayer.removeTile(dialog);
		}
		catch (EldeNixException e)
		{
			Logger.error("hide progress dialog", e);
		}
	}

	public static ProgressDialog showProgressDialog(EldeNix eldeNix, String text)
	{
		ProgressDialog dialog = new ProgressDialog();
		PopupLayer popupLayer = (PopupLayer) eldeNix.getWorld().getLayerMap().get("popupLayer");

		try
		{
			popupLayer.addTile(dialog);

			dialog.setText(text);
			dialog.show();
		}
		catch (EldeNixException e)
		{
			Logger.error("show progress dialog", e);
		}

		return dialog;
	}

	final void advanceFrame()
	{
		frameIndex++;
		if(frameIndex > 125)
			frameIndex = 0;
		try
		{
			((ImageTile)this.findTileByName("progress_img")).setUrl("res/loading/frame_" + frameIndex.toString() + "_delay-0.04s.gif");
		}
		catch (EldeNixException e)
		{
			e.printStackTrace();
		}

		// Rescheduling stops once the destination A is 0, as hideProgressDialog sets it, so the
		// loop ends at the next tick after hiding; at 24 ms a frame, one cycle of 126 frames takes
		// about 3 seconds.
		if(this.getDestinationLayout().getA() > 0.0)
			handler.postDelayed(frameTicker, 24); //Above 30 fps
	}

	@Override
	protected String getDefinitionName()
	{
		return "progress_dialog.json";
	}

	@Override
	public void render() throws EldeNixException
	{
		super.render();

		background = findTileByName("bg");
		this.box = ((ContainerTile) findTileByName("box"));

		jumpToLayout(-1, -1, -1, this.eldeNix.getWorld().getViewportHeight(), -1.0);
		// Repeats the height and sets A to 0, so the dialog stays invisible until show raises it.
		jumpToLayout(-1, -1, -1, this.eldeNix.getWorld().getViewportHeight(), 0.0D);

		background.jumpToLayout(-1, -1, -1, eldeNix.getWorld().getViewportHeight(), -1.0);
		setPosition();
	}

	public void setPosition()
	{
		this.box.jumpToLayout(-1, (eldeNix.getWorld().getViewportHeight() - box.getDestinationLayout().getH()) / 2, -1, -1, -1.0);
	}

	/**
	 * " ..." is appended, so "Saving" shows as "Saving ...".
	 */
	public void setText(String text)
	{
		((TextTile) findTileByName("progress_text")).setText(text + " ...");
	}

	@Override
	public void show()
	{
		// A is raised to 1 before the first frame, because advanceFrame reschedules only while the
		// destination A is above 0.
		changeLayout(-1, -1, -1, -1, 1.0D);
		advanceFrame();
	}
}
