/*
 * Chooses the page that replaces the splash screen: registration when no self number was stored,
 * otherwise the mood chooser followed by clearing the page stack.
 */
package eu.meltaro.app.quasatia;

import eu.meltaro.app.quasatia.components.MoodChooserComponent;
import eu.meltaro.app.quasatia.components.RegComponent;

class StartPageRunnable implements Runnable
{
    final QuasatiaMain main;

    private final String selfNumber;

    StartPageRunnable(QuasatiaMain main, String selfNumber)
    {
        this.main = main;
        this.selfNumber = selfNumber;
    }

    @Override
    public void run() {
        if ("".equals(selfNumber))
        {
        	main.setPage(RegComponent.getInstance());
        }
        else
        {
        	main.setPage(MoodChooserComponent.getInstance());
        	main.clearStack();
        }
    }
}
