/*
 * Holds a node's position, size and alpha, plus debug and transparent flags, and notifies two
 * action lists when values change. Changed actions fire on any change; resized actions fire on a
 * width or height change, and also on an alpha change made through set. Each single setter fires
 * on its own change, while set applies several values and fires each list at most once. UNDEFINED
 * marks an unset width or height and, in set, an argument to leave alone. setParent hands both
 * lists to the parent node.
 */
package com.eldenix.layout;

import com.eldenix.action.Action;
import com.eldenix.util.ActionList;
import com.eldenix.util.Node;

public class Layout extends Node {

	private boolean debug;
	
	private int x = 0;
	private int y = 0;
	/**
	 * With the no-argument constructor, width and height read as UNDEFINED until something sizes
	 * the layout.
	 */
	private int width = UNDEFINED;
	private int height = UNDEFINED;
	private double alpha = 1.0;

	private boolean transparent = false;
	
	private ActionList resizedActions = new ActionList(this);
	private ActionList changedActions = new ActionList(this);
	
	/**
	 * set skips any argument equal to -1, so an x or y of exactly -1 can only be applied through
	 * setX or setY.
	 */
	public static final int UNDEFINED = -1;
	
	public Layout() {
		super();
	}
	
	/**
	 * Assigns the fields directly, so no actions fire; x and y stay 0 and alpha stays 1.0.
	 */
	public Layout(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void addChangedAction(Action action) {
		changedActions.addAction(action);
	}
	
	public void addResizedAction(Action action) {
		resizedActions.addAction(action);
	}
	
	@Override
	public Layout clone() {
		// Only position, size and alpha are copied; debug, transparent and the registered actions
		// are not carried over to the copy.
		Layout layout = new Layout();
		layout.set(x, y, width, height, alpha);
		return layout;
	}
	
	public double getA() {
		return alpha;
	}
	
	public int getH() {
		return height;
	}
	
	public int getW() {
		return width;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public boolean isDebug() {
		return debug;
	}


	public boolean isTransparent() {
		return transparent;
	}


	/**
	 * This performs all changes at once, so several changes fire the actions only once.
	 * Values of {@link #UNDEFINED} are left unchanged. An alpha change also fires the resized actions.
	 */
	public void set(int newX, int newY, int newWidth, int newHeight, double alpha) {
		boolean resized = false;
		boolean changed = false;
		
		if (newX != UNDEFINED && x != newX) { x = newX; changed = true; }
		if (newY != UNDEFINED && y != newY) { y = newY; changed = true; }
		if (newWidth != UNDEFINED && width != newWidth) { width = newWidth; resized = changed = true; }
		if (newHeight != UNDEFINED && height != newHeight) { height = newHeight; resized = changed = true; }
		// Alpha is compared with UNDEFINED widened to -1.0. For example, set(-1, -1, -1, -1, 0.5)
		// on an alpha of 1.0 changes only alpha and fires the resized actions, then the changed
		// actions.
		if (alpha != UNDEFINED && this.alpha != alpha) { this.alpha = alpha; resized = changed = true; }
		
		// Here resized actions fire before changed actions, after every field is already updated.
		if (resized && resizedActions != null) resizedActions.fire();
		if (changed && changedActions != null) changedActions.fire();
		
	}
	
	public void setA(double alpha) {
		if (this.alpha != alpha) {
			this.alpha = alpha;
			// Unlike an alpha change through set, this fires only the changed actions.
			if (changedActions != null) changedActions.fire();
		}
	}
	
	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	public void setH(int height) {
		if (this.height != height) {
			this.height = height;
			// The single-value setters fire changed actions before resized actions, the reverse of
			// the order in set.
			if (changedActions != null) changedActions.fire();
			if (resizedActions != null) resizedActions.fire();
		}
	}
	
	@Override
	public void setParent(Node parent) {
		super.setParent(parent);
		// Both lists were built with this layout as owner; from here on the parent node is their
		// owner.
		resizedActions.setOwner(parent);
		changedActions.setOwner(parent);
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public void setW(int width) {
		if (this.width != width) {
			this.width = width;
			if (changedActions != null) changedActions.fire();
			if (resizedActions != null) resizedActions.fire();
		}
	}

	public void setX(int x) {
		if (this.x != x) {
			this.x = x;
			if (changedActions != null) changedActions.fire();
		}
	}
	
	public void setY(int y) {
		if (this.y != y) {
			this.y = y;
			if (changedActions != null) changedActions.fire();
		}
	}
	
	
}
