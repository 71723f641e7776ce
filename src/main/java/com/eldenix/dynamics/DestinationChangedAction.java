/*
 * Action that forwards each firing to its Dynamics' destinationChanged, whatever node and data it
 * is called with.
 */
package com.eldenix.dynamics;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class DestinationChangedAction extends Action {

	final Dynamics owner;

	DestinationChangedAction(Dynamics owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node node, Object data) {
		this.owner.destinationChanged();
	}
}
