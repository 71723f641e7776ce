/*
 * Action that starts the component's image search when fired, whatever node or context it
 * receives.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class ImageSearchAction extends Action
{
	final EmbeddableImageSearchComponent component;
	
	ImageSearchAction(EmbeddableImageSearchComponent component)
	{
		this.component = component;
	}
	
	@Override
	public void execute(final Node node, final Object context)
	{
		component.runSearch();
	}
}
