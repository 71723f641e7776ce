package eu.meltaro.app.quasatia;

/**
 * Return true to consume Back; QuasatiaMain then skips its own handling.
 */
public interface  BackHandler
{
	public boolean handleBack();
}
