/*
 * Base for animations that drive a tile's current layout toward its destination layout. A
 * changed-action on the destination layout calls destinationChanged, which registers a tick action
 * on the animation-frame timer; each tick calls the subclass's step until it reports arrival, then
 * unregisters and fires the done actions with the tile. The running flag keeps the tick action
 * registered at most once and lets stop be called any number of times.
 */
package com.eldenix.dynamics;

import com.eldenix.EldeNix;
import com.eldenix.action.Action;
import com.eldenix.layout.Layout;
import com.eldenix.tile.Tile;
import com.eldenix.timer.Timer;
import com.eldenix.timer.TimerMap;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.Node;

/**
 * Moves its tile's current layout to the destination layout, one step on each animation frame,
 * and fires the done actions when it arrives. The tile is the parent.
 */
public abstract class Dynamics extends Node {

	private final ActionList doneActions = new ActionList(this);
	private final Action destinationChangedAction = new DestinationChangedAction(this);
	private final Action tickAction = new DynamicsTickAction(this);
	private Timer timer;
	/**
	 * True exactly while tickAction is registered on the timer.
	 */
	private boolean running;

	/**
	 * Tile builds its dynamics right after it makes a fresh destination layout, so the hook goes on
	 * that layout each time.
	 */
	@Override
	protected void _build() throws EldeNixException {
		getTile().getDestinationLayout().addChangedAction(this.destinationChangedAction);
		super._build();
	}

	@Override
	protected void onRuin() {
		// Stops ticking, so the timer no longer calls into a ruined node.
		stop();
	}

	public Dynamics clearDynamicsDoneActions() {
		this.doneActions.clear();
		return this;
	}

	public void addDynamicsDoneAction(Action action) {
		this.doneActions.addAction(action);
	}

	Tile getTile() {
		return (Tile) getParent();
	}

	/**
	 * A jump sets the current layout before the destination, so it arrives here with nothing left
	 * to move, and fires no done actions.
	 */
	void destinationChanged() {
		Tile tile = getTile();
		if (isAt(tile.getCurrentLayout(), tile.getDestinationLayout())) {
			stop();
		} else if (!this.running) {
			this.running = true;
			getTimer().addTickAction(this.tickAction);
		}
	}

	void tick() {
		Tile tile = getTile();
		if (step(tile.getCurrentLayout(), tile.getDestinationLayout())) {
			// Stopping comes before the done actions, so an action that sets a new destination can
			// start a fresh run.
			stop();
			this.doneActions.fireWith(tile);
		}
	}

	private void stop() {
		if (this.running) {
			this.running = false;
			getTimer().removeTickAction(this.tickAction);
		}
	}

	private Timer getTimer() {
		// Looked up on first use and cached: the parent chain is walked up to the EldeNix root,
		// whose animation-frame timer is used.
		if (this.timer == null) {
			Node node = getParent();
			while (!(node instanceof EldeNix)) {
				node = node.getParent();
			}
			this.timer = ((EldeNix) node).getTimerMap().get(TimerMap.ANIMATION_FRAME_TIMER);
		}
		return this.timer;
	}

	protected static boolean isAt(Layout current, Layout destination) {
		// All five values must match exactly; step implementations must snap to the destination
		// for this to become true.
		return current.getX() == destination.getX() && current.getY() == destination.getY()
				&& current.getW() == destination.getW() && current.getH() == destination.getH()
				&& current.getA() == destination.getA();
	}

	/**
	 * Moves the current layout one step toward the destination; returns true once it is there.
	 * Values go through the single setters, because set() reads -1 as "leave unchanged".
	 */
	protected abstract boolean step(Layout current, Layout destination);
}
