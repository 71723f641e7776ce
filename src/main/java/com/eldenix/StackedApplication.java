/*
 * Shows one page tile at a time in a root container, switches pages with no animation, a fade or a
 * slide, and keeps a back stack. setPage places the incoming page with jumpToLayout, adds it,
 * arranges the old page's removal and moves the old page out while the new one moves to x 0 at
 * opacity 1. changePage does the same for back navigation with the slide directions mirrored.
 * pushPrevious carries across calls, so the page left by a setPage is pushed only if the earlier
 * call asked for that. createRootTile must supply the container in _build before any page call.
 */
package com.eldenix;

import com.eldenix.tile.ContainerTile;
import com.eldenix.util.EldeNixException;

import java.util.Stack;

public abstract class StackedApplication
  extends EldeNix
{
  /**
   * Any other value is treated as no placement, and the old page is removed at once.
   */
  public static final int ANIM_FADE = 1;
  /**
   * With ANIM_NONE the new page jumps to x 0 at opacity 1, and the old page is removed at once.
   */
  public static final int ANIM_NONE = 0;
  /**
   * A slide moves pages by one viewport width; setPage and back use it by default.
   */
  public static final int ANIM_SLIDE = 2;
  /**
   * Null until setStartPage or the first page change.
   */
  protected ContainerTile currentPage;
  /**
   * Package-private so RemoveTileAction can reach it; null until _build calls createRootTile.
   */
  ContainerTile pageContainer;
  /**
   * Decides whether the next setPage pushes the current page; it comes from pushOnStack, and
   * setStartPage and a non-empty back set it to true.
   */
  private boolean pushPrevious;
  /**
   * The last page pushed is on top, and back pops it.
   */
  private Stack<ContainerTile> pageStack = new Stack<>();
  
  private void disposeOldPage(ContainerTile page, int animation)
  {
    if ((animation != ANIM_FADE) && (animation != ANIM_SLIDE))
    {
      try
      {
        this.pageContainer.removeTile(page);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    else
    {
      // animated pages are removed once their transition has finished
      page.getDynamics().clearDynamicsDoneActions().addDynamicsDoneAction(new RemoveTileAction(this, page));
    }
  }
  
  private void placeNewPage(ContainerTile page, int animation)
  {
    if (animation == ANIM_NONE) {
      // Uses the same position and opacity as showPage, so the page appears at once with nothing
      // to animate.
      page.jumpToLayout(0, -1, -1, -1, 1.0);
    }
    // A forward slide starts the page off-screen on the right, e.g. viewport width 480 gives x
    // 480; a fade starts it at opacity 0.
    if (animation == ANIM_SLIDE) {
      page.jumpToLayout(getWorld().getViewportWidth(), -1, -1, -1, -1.0);
    }
    if (animation == ANIM_FADE) {
      page.jumpToLayout(-1, -1, -1, -1, 0.0);
    }
  }
  
  /**
   * Mirror of placeNewPage for back navigation: a slide starts the returning page on the left,
   * e.g. width 480 gives x -480.
   */
  private void placeOldPage(ContainerTile page, int animation)
  {
    if (animation == ANIM_NONE) {
      page.jumpToLayout(0, -1, -1, -1, 1.0);
    }
    if (animation == ANIM_SLIDE) {
      page.jumpToLayout(getWorld().getViewportWidth() * -1, -1, -1, -1, -1.0);
    }
    if (animation == ANIM_FADE) {
      page.jumpToLayout(-1, -1, -1, -1, 0.0);
    }
  }
  
  private void showPage(ContainerTile page, int animation)
  {
    // Ignores the animation argument and always calls changeLayout toward x 0 and opacity 1,
    // unlike jumpToLayout used for the start position.
    page.changeLayout(0, -1, -1, -1, 1.0);
  }
  
  /**
   * Used by changePage while currentPage is still the page being left, which slides right by one
   * viewport width.
   */
  private void slideCurrentIn(int animation)
  {
    if (animation != ANIM_NONE)
    {
      if (animation == ANIM_SLIDE) {
        this.currentPage.changeLayout(getWorld().getViewportWidth(), -1, -1, -1, -1.0);
      }
      if (animation == ANIM_FADE) {
        this.currentPage.changeLayout(-1, -1, -1, -1, 0.0);
      }
    }
  }
  
  /**
   * Called before currentPage is replaced, so it moves the outgoing page left by one viewport
   * width.
   */
  private void slideCurrentOut(int animation)
  {
    if (animation != ANIM_NONE)
    {
      if (animation == ANIM_SLIDE) {
        this.currentPage.changeLayout(getWorld().getViewportWidth() * -1, -1, -1, -1, -1.0);
      }
      if (animation == ANIM_FADE) {
        this.currentPage.changeLayout(-1, -1, -1, -1, 0.0);
      }
    }
  }
  
  @Override
  protected void _build()
    throws EldeNixException
  {
    // The container must exist before super._build builds and renders the world.
    this.pageContainer = createRootTile();
    super._build();
  }
  
  protected abstract ContainerTile createRootTile();
  
  @Override
  public boolean back()
  {
    boolean handled;
    try
    {
      // An empty stack returns false so the caller can handle back itself; an exception also gives
      // false.
      if (this.pageStack.isEmpty())
      {
        handled = false;
      }
      else
      {
        changePage(this.pageStack.pop(), ANIM_SLIDE);
        // Set after the change, so the page returned to is pushed again when the next setPage
        // leaves it.
        this.pushPrevious = true;
        handled = true;
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      handled = false;
    }
    return handled;
  }
  
  public void changePage(ContainerTile page, int animation)
  {
    try
    {
      // With no renderer set this throws; the exception is printed and the page stays unchanged.
      getRenderer().refresh();
      placeOldPage(page, animation);
      this.pageContainer.addTile(page);
      if (this.currentPage != null)
      {
        disposeOldPage(this.currentPage, animation);
        slideCurrentIn(animation);
      }
      showPage(page, animation);
      this.currentPage = page;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  public void clearStack()
  {
    // After this, back returns false until a later setPage pushes a page again.
    this.pageStack.clear();
  }
  
  public ContainerTile getActualPage()
  {
    return this.currentPage;
  }
  
  public void setPage(ContainerTile page)
  {
    setPage(page, true, ANIM_SLIDE);
  }
  
  public void setPage(ContainerTile page, boolean pushOnStack)
  {
    setPage(page, pushOnStack, ANIM_SLIDE);
  }
  
  public void setPage(ContainerTile page, boolean pushOnStack, int animation)
  {
    try
    {
      // Pushes the page that was shown before this call when the previous call asked for that;
      // after setStartPage that is the start page.
      if (this.pushPrevious) {
        this.pageStack.push(this.currentPage);
      }
      getRenderer().refresh();
      placeNewPage(page, animation);
      this.pageContainer.addTile(page);
      if (this.currentPage != null)
      {
        disposeOldPage(this.currentPage, animation);
        slideCurrentOut(animation);
      }
      showPage(page, animation);
      this.currentPage = page;
      // Kept for the next call, because the page to push is this new one once it is replaced.
      this.pushPrevious = pushOnStack;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  public void setStartPage(ContainerTile page)
  {
    try
    {
      // Swaps the tiles without animation or stack change and sets pushPrevious so the start page
      // is pushed when the first setPage leaves it.
      this.pageContainer.removeAllTiles();
      this.pageContainer.addTile(page);
      this.currentPage = page;
      this.pushPrevious = true;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
