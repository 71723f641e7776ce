/*
 * Wraps ProgressDialog.advanceFrame as a Runnable, so the call can be handed to anything that
 * takes a Runnable, such as a handler or scheduler.
 */
package eu.meltaro.app.quasatia.components.tiles;

class ProgressFrameTicker implements Runnable
{
    final ProgressDialog dialog;

    ProgressFrameTicker(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // Only calls advanceFrame on the dialog.
        dialog.advanceFrame();
    }
}
