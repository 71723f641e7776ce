package eu.meltaro.app.quasatia.components.tiles;

class DismissProgressRunnable implements Runnable
{
    final ProgressDialog dialog;

    DismissProgressRunnable(ProgressDialog dialog)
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
