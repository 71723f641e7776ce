package com.eldenix.util;

import com.eldenix.EldeNix;
import com.eldenix.action.Action;
import com.eldenix.layer.Window;
import com.eldenix.layout.Layout;
import com.eldenix.style.StyleTarget;
import com.eldenix.tile.Tile;

import org.json.JSONObject;

public class Visual extends Node 
{
	/**
	 * Follows STATE_BUILT (2), so a rendered visual also counts as built in Node.build.
	 */
	public static final int STATE_RENDERED = 3;
        /**
         * Counter used to generate default names.
         * @private
         */
        private static int nextId = 0;

        public UIComponent uiComponent;

        public EldeNix eldeNix;

        /**
         * @private
         */
        private String styleName;

        /**
         * Pushes layout changes to the UI component.
         * @private
         */
        private Action layoutListener;

        /**
         * Package-private so LayoutChangeAction can read it.
         */
        Layout layout;

        public Visual() {
            super();
            // Created before the layout so it can be attached to it at once.
            this.layoutListener = new LayoutChangeAction(this);
            // Default names run visual_0, visual_1 and so on across all visuals. Setup from JSON
            // may replace them.
            this.setName(this.generateName());
            this.layout = new Layout();
            this.layout.setParent(this);
            // Changes to the layout are pushed to the UI component only once one exists.
            this.layout.addChangedAction(this.layoutListener);
        }

        /**
         * Walks up the parents to the nearest visual that is not a window and returns its UI component.
         * @private
         * @param item Node to start from.
         * @memberof com.eldenix.util.Visual
         */
        private UIComponent findUIComponent(Node item) throws EldeNixException {
            // Reaching the root without a match throws instead of returning null.
            if (item == null) {
                throw new EldeNixException("Cannot find parent UI component!");
            }
            // Skips windows and non-visual nodes. The first other visual's component is returned
            // even if it is still null.
            return (item instanceof Window || !(item instanceof Visual)) ? this.findUIComponent(item.getParent()) : ((Visual) item).getUIComponent();
        }
	
        /**
         * @memberof com.eldenix.util.Visual
         * @private
         */
        private String generateName() {
            // Post-increment, so the first name is visual_0.
            return "visual_" + Visual.nextId++;
        }

        /**
         * @see com.eldenix.util.Node#_build
         * @memberof com.eldenix.util.Visual
         */
        @Override
        protected void _build() throws EldeNixException {
            // Resolved before pending children are built. It throws if no ancestor is a EldeNix.
            this.eldeNix = this.findEldeNix(this.getParent());
            super._build();
        }

        /**
         * Creates the UI component if there is none yet.
         * @private 
         * @memberof com.eldenix.util.Visual
         */
        protected void _render() throws EldeNixException {
            // An existing component is kept, so a repeat call creates nothing.
            if (this.uiComponent == null) {
                this.uiComponent = this.createUIComponent();
            }
        }

        /**
         * Walks up the parents to the EldeNix context.
         * @param node Node to start from.
         * @memberof com.eldenix.util.Visual
         */
        protected EldeNix findEldeNix(Node node) throws EldeNixException {
            if (node == null) {
                throw new EldeNixException("Cannot get EldeNix context!");
            }
            return node instanceof EldeNix ? (EldeNix) node : this.findEldeNix(node.getParent());
        }
	
	/**
	 * Disposes and releases the UI component.
	 * @memberof com.eldenix.util.Visual
	 */
	protected void disposeUI() 
	{
            if (this.uiComponent != null) 
            {
                this.uiComponent.dispose();
                this.uiComponent = null;
            }
	}

        /**
         * @memberof com.eldenix.util.Visual
         */
        protected UIComponent createUIComponent() throws EldeNixException {
            // The base visual creates no component, so uiComponent stays null after render.
            return null;
        }

        /**
         * Disposes the UI component of a rendered visual and returns it to the built state.
         * @memberof com.eldenix.util.Visual
         */
        public final void collapse() {
            // Only rendered visuals collapse. Going back to built lets render create a fresh
            // component.
            if (this.state == Visual.STATE_RENDERED) {
                this.disposeUI();
                this.state = Visual.STATE_BUILT;
            }
        }

        /**
         * @memberof com.eldenix.util.Visual
         */
        protected UIComponent resolveUIComponent() throws EldeNixException {
            // Starts at the parent, so this visual's own component is never returned.
            return this.findUIComponent(this.getParent());
        }

        /**
         * @memberof com.eldenix.util.Visual
         */
        protected StyleTarget createStyleTarget() {
            // The style type is always "Visual". The style name stays null until set.
            return new StyleTarget("Visual", this.styleName);
        }
	
	/**
	 * Finds a tile with the given name.
	 * @param name Name of the tile to find.
	 * @return Tile found. 
	 * @method findTileByName
	 * @memberof com.eldenix.util.Visual 
	 * @see com.eldenix.tile.Tile
	 */
	public Tile findTileByName(String name) 
	{
		// The base visual has no tiles to search.
		return null;
	}
	
	/**
	 * Retrieves the current layout.
	 * @return Current layout of the visual. 
	 * @method getCurrentLayout
	 * @memberof com.eldenix.util.Visual 
	 * @see #setCurrentLayout()
	 * @see #getStyleName()  
	 * @see #setStyleName() 
	 */
	public Layout getCurrentLayout() 
	{
		return this.layout;
	}
	
	/**
	 * Retrieves the style name.
	 * @return Name of the style. 
	 * @method getStyleName
	 * @memberof com.eldenix.util.Visual 
	 * @see #getCurrentLayout()
	 * @see #setStyleName() 
	 * @see #setCurrentLayout() 
	 */
	public String getStyleName() 
	{
		return this.styleName;
	}

	/**
	 * @memberof com.eldenix.util.Visual
	 */
	public UIComponent getUIComponent() 
	{
            return this.uiComponent;
	}
	
	/**
	 * Hides the visual by jumping to an alpha of 0.
	 * 
	 * @method hide
	 * @memberof com.eldenix.util.Visual 
	 * @see #jumpToLayout()
	 * @see #show() 
	 */
	public void hide() 
	{
		// Uses the same -1 values as show. Only alpha differs, 0 here.
		this.jumpToLayout(-1, -1, -1, -1, 0);
	}
	
	/**
	 * Forces a new layout.
	 * @method jumpToLayout
	 * @memberof com.eldenix.util.Visual 
	 * @see #show() 
	 * @see #hide()
	 * @see com.eldenix.tile.Tile
	 */
	public void jumpToLayout(int x, int y, int width, int height, double alpha) 
	{
            this.layout.set(x, y, width, height, alpha);
	}
	
        /**
         * Renders the visual once if it is not rendered yet.
         * @memberof com.eldenix.util.Visual
         */
        public void render() throws EldeNixException {
            // A rendered visual is not rendered again until collapse sets it back to built.
            if (this.state < Visual.STATE_RENDERED) {
                this._render();
                // Set only after _render returns, so a throwing render leaves the visual
                // unrendered.
                this.state = Visual.STATE_RENDERED;
            }
        }
	
	/**
	 * @method renderByJson
	 * @memberof com.eldenix.util.Visual
	 */
	public void renderByJson(JSONObject json) 
	{
		
	}
	
	/**
	 * @method setCurrentLayout
	 * @memberof com.eldenix.util.Visual
	 */
	public void setCurrentLayout(Layout layout) 
	{
		this.layout = layout;
		// The listener is added to the new layout. Nothing is removed from the old one, and the
		// new layout's parent is not set.
		this.layout.addChangedAction(this.layoutListener);
	}
	
        /**
         * @memberof com.eldenix.util.Visual
         */
        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }
	
	/**
	 * Forces the visual to display by jumping to an alpha of 1.
	 * @method show
	 * @memberof com.eldenix.util.Visual 
	 * @see #jumpToLayout()
	 * @see #hide() 
	 * @see com.eldenix.tile.Tile
	 * 
	 */
	public void show() 
	{
		// Uses the same -1 values as hide. Only alpha differs, 1 here.
		this.jumpToLayout(-1, -1, -1, -1, 1);
	}
}
