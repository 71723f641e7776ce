/*
 * Acts as the root node of an application: it creates and parents the world, style list, service
 * hub and timer map, builds them, and loads node trees from JSON resources. _build builds the
 * world and the style list, renders the world and then marks the instance as built. setWorld
 * relies on that flag, so a world swapped in afterwards is refreshed, built and rendered at once
 * only when a renderer has also been set. JSON loading uses the resource loader and the element
 * factory from the service locator.
 */
package com.eldenix;

import com.eldenix.layer.World;
import com.eldenix.renderer.Renderer;
import com.eldenix.service.ServiceHub;
import com.eldenix.style.StyleList;
import com.eldenix.timer.TimerMap;
import com.eldenix.util.ElementFactory;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.Node;
import com.eldenix.util.ResourceLoader;
import com.eldenix.util.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class EldeNix
  extends Node
{
  /**
   * Set only at the end of _build, and only if no earlier step threw; setWorld reads it.
   */
  private boolean built = false;
  /**
   * Not created here, so it stays null until setRenderer is called.
   */
  private Renderer renderer;
  private ServiceHub serviceHub;
  /**
   * Starts as an empty object, so getSettings returns non-null until setSettings replaces it.
   */
  private JSONObject settings = new JSONObject();
  private StyleList styleList;
  private TimerMap timerMap;
  private World world;
  
  public EldeNix()
  {
    // Each child is parented to this instance before anything is built.
    this.world = new World();
    this.world.setParent(this);
    this.styleList = new StyleList();
    this.styleList.setParent(this);
    this.serviceHub = new ServiceHub();
    this.serviceHub.setParent(this);
    this.timerMap = new TimerMap();
    this.timerMap.setParent(this);
  }
  
  @Override
  protected void _build()
    throws EldeNixException
  {
    // The world and the styles are built before the world is rendered.
    this.world.build();
    this.styleList.build();
    this.world.render();
    this.built = true;
  }
  
  /**
   * Returns false, so no back navigation is handled; StackedApplication overrides it.
   */
  public boolean back()
  {
    return false;
  }
  
  public Renderer getRenderer()
  {
    return this.renderer;
  }
  
  public ServiceHub getServiceHub()
  {
    return this.serviceHub;
  }
  
  public JSONObject getSettings()
  {
    return this.settings;
  }
  
  public StyleList getStyleList()
  {
    return this.styleList;
  }
  
  public TimerMap getTimerMap()
  {
    return this.timerMap;
  }
  
  public World getWorld()
  {
    return this.world;
  }
  
  public Node loadFromJson(String path)
    throws EldeNixException
  {
    ElementFactory elementFactory = ServiceLocator.getInstance().get(ElementFactory.class);
    JSONObject json = loadJson(path);
    // The className entry picks the node type and the props object configures it; a missing props
    // entry reaches setupByJson as null.
    Node node = elementFactory.create(json.optString("className"));
    node.setupByJson(json.optJSONObject("props"));
    return node;
  }
  
  public JSONObject loadJson(String path)
    throws EldeNixException
  {
    try
    {
      ResourceLoader resourceLoader = ServiceLocator.getInstance().get(ResourceLoader.class);
      return new JSONObject(resourceLoader.readText(path));
    }
    catch (JSONException exception)
    {
      // Parse errors are printed, then rethrown as EldeNixException carrying only the message.
      exception.printStackTrace();
      throw new EldeNixException(exception.getMessage());
    }
  }
  
  public void setRenderer(Renderer renderer)
  {
    this.renderer = renderer;
  }
  
  public void setServiceHub(ServiceHub serviceHub)
  {
    this.serviceHub = serviceHub;
  }
  
  public void setSettings(JSONObject settings)
  {
    this.settings = settings;
  }
  
  public void setStyleList(StyleList styleList)
  {
    this.styleList = styleList;
  }
  
  public void setTimerMap(TimerMap timerMap)
  {
    this.timerMap = timerMap;
  }
  
  public void setWorld(World world)
    throws EldeNixException
  {
    this.world = world;
    // Before _build has run, or with no renderer, the new world is only stored, and _build will
    // build it later.
    if ((this.built) && (this.renderer != null))
    {
      this.renderer.refresh();
      world.build();
      world.render();
    }
  }
}
