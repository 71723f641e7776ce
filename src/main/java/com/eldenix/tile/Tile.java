package com.eldenix.tile;

import com.eldenix.action.Action;
import com.eldenix.align.Align;
import com.eldenix.dynamics.Dynamics;
import com.eldenix.dynamics.EasingDynamics;
import com.eldenix.layout.Layout;
import com.eldenix.layout.LayoutMap;
import com.eldenix.style.Style;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;
import com.eldenix.util.Visual;

import java.util.List;

/**
 * Superclass for Any UI Component
 * 
 */
public class Tile extends Visual {
	public ActionList clickActions;
	private Dynamics dynamics;
	private Layout destinationLayout;
	private LayoutMap layoutMap;
	private EventMap eventMap;
	private Align align;
	public String tag;

	public Tile() {
		// tag starts as "" rather than null, so tag selectors always have a string to compare
		// against.
		tag = "";
		clickActions = new ActionList(this);
		dynamics = new EasingDynamics();
		dynamics.setParent(this);
	}

	@Override
	protected void _build() throws EldeNixException {
		// The destination begins as a copy of the current layout. It is null until build, which is
		// why changeLayout and jumpToLayout check for it.
		destinationLayout = this.getCurrentLayout().clone();
		dynamics.build();
		super._build();
	}

	@Override
	protected void onRuin() {
		super.onRuin();
		// Dynamics is ruined after the rest of the tile.
		dynamics.ruin();
	}

	/**
	 * Add an arbitrary action to be performed when click happens
	 * @param action is the action to be taken
	 */
	public Tile addClickAction(Action action) {
		// Renderers receive this same clickActions list at render time.
		clickActions.addAction(action);
		return this;
	}

	/**
	 * Adds a set of actions to be triggered when the size changes
	 * @param action is the Action to be performed when the Tile is resized
	 */
	public void addResizedAction(Action action) {
		// Call this only after build. destinationLayout is null before then.
		destinationLayout.addResizedAction(action);
	}

	@Override
	protected UIComponent createUIComponent() throws EldeNixException {
		List<Style> applicableStyles = eldeNix.getStyleList().getStyles(createStyleTarget());
		ActionRenderer renderer = eldeNix.getRenderer().createInstance("Tile",ActionRenderer.class);
		renderer.render(resolveUIComponent(),getCurrentLayout(),applicableStyles,clickActions);
		return renderer;
	}

	/**
	 * Sets the destination layout to the given bounds
	 * @param x is the expected horizontal position of the object 
	 * @param y is the expected vertical position of the object 
	 * @param w is the expected width of the object
	 * @param h is the expected height of the object 
	 * @param alpha is the expected alpha of the object 
	 */
	public void changeLayout(int x,int y,int w,int h,double alpha) {
		if (destinationLayout!=null) {
			// Only the destination changes here. The current layout is left as is, unlike
			// jumpToLayout, which sets both.
			destinationLayout.set(x, y, w, h, alpha);
		}
	}

	/**
	 * Clears all click events.
	 * 
	 */
	public Tile clearClickActions() {
		clickActions.clear();
		return this;
	}

	/**
	 * Gets the align of this Visual Object 
	 */
	public Align getAlign() {
		return align;
	}

	/**
	 * Gets the object representing the destination layout
	 */
	public Layout getDestinationLayout() {
		return destinationLayout;
	}

	/**
	 * Gets object determining the dynamics used by this Tile
	 */
	public Dynamics getDynamics() {
		return dynamics;
	}

	/**
	 * Gets the EventMap associated with this object
	 */
	public EventMap getEventMap() {
		return eventMap;
	}

	/**
	 * Gets the LayoutMap of this Tile
	 */
	public LayoutMap getLayoutMap() {
		return layoutMap;
	}

	/**
	 * Jumps to a given bounds, setting the destination layout to the same bounds
	 * @param x is the expected horizontal position of the object 
	 * @param y is the expected vertical position of the object 
	 * @param w is the expected width of the object
	 * @param h is the expected height of the object 
	 * @param alpha is the expected alpha of the object 
	 */
	@Override
	public void jumpToLayout(int x,int y,int w,int h,double alpha) { 
		super.jumpToLayout(x, y, w, h, alpha);
		if (destinationLayout!=null) {
			// Keeping the destination equal to the jump target leaves nothing pending toward an
			// older destination.
			destinationLayout.set(x, y, w, h, alpha);
		}
	}

	/**
	 * Sets the align of this Visual Object 
	 * @param align is the information on what to bind this object horizontally and/or vertically 
	 */
	public void setAlign(Align align) {
		this.align = align;
	}

	/**
	 * Sets the object representing the destination layout
	 */
	public void setDestinationLayout(Layout destinationLayout) {
		this.destinationLayout = destinationLayout;
	}

	/**
	 * Sets object determining the dynamics used by this Tile
	 */
	public void setDynamics(Dynamics dynamics) {
		// Unlike the constructor, this does not set the new dynamics' parent.
		this.dynamics = dynamics;
	}

	/**
	 * Sets the EventMap associated with this object
	 */
	public void setEventMap(EventMap eventMap) {
		this.eventMap = eventMap;
	}

	/**
	 * Sets the LayoutMap of this Tile
	 */
	public void setLayoutMap(LayoutMap layoutMap) {
		this.layoutMap = layoutMap;
	}

}
