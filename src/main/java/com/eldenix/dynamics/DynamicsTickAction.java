/*
 * Action that calls its Dynamics' tick on each firing of the animation-frame timer, whatever node
 * and data it is given.
 */
package com.eldenix.dynamics;

import com.eldenix.action.Action;
import com.eldenix.util.Node;

class DynamicsTickAction extends Action {

	final Dynamics owner;

	DynamicsTickAction(Dynamics owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node node, Object data) {
		this.owner.tick();
	}
}
