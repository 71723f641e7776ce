package com.eldenix.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * An object that takes part in the EldeNix lifecycle:
 * it is set up from JSON, built, and ruined back to its setup state.
 * 
 * @class com.eldenix.util.Node
 */
public class Node 
{
	public static final int   STATE_CREATED  = 0;
	public static final int    STATE_SETUP  =   1;
	/**
	 * Visual adds STATE_RENDERED (3) after this one.
	 */
	public static final int   STATE_BUILT  =  2;
	
	/**
	 * Parent of this node.
	 * @private
	 */
	private Node parent;
	
	/**
	 * @private
	 */
	private String name;
	
	/**
	 * Records the state of this node.
	 * @see STATE_SETUP
	 * @see STATE_BUILT
	 * @see STATE_CREATED
	 */
	protected int state;
	
	/**
	 * Child nodes loaded from JSON that still have to be built.
	 */
	private List<Node> children;
	
	/**
	 * Determines whether the properties have been loaded or not.
	 */
	private boolean propsLoaded;
	
	
	public Node() 
	{
            this.state = Node.STATE_CREATED;
            this.children = new ArrayList();
            // Properties are unloaded until applyJson finishes once.
            this.propsLoaded = false;
	}
        
        /**
         * Returns the JSONObject stored under the given key, or,
         * when the value is a string starting with "#", parses the resource it names.
         *  
         * @param json Data containing the JSONObject wanted.
         * @param key Label for the retrieval of a JSONObject.
         * @return The JSONObject loaded, or null.
         * @private
         * @memberof com.eldenix.util.Node
         */
        private JSONObject optObject(JSONObject json, String key) throws EldeNixException 
	{
            try 
            {
                JSONObject rtn = json.optJSONObject(key);
                if (rtn != null) 
                {
                    return rtn;
                } else 
                {
                    String str = json.optString(key);
                    // A missing key gives "", which does not match. For example "#menu.json" reads
                    // the resource "menu.json".
                    if (str.startsWith("#")) 
                    {
                        ResourceLoader rl = ServiceLocator.getInstance().get(ResourceLoader.class);
                        // A ResourceLoader must be registered. Parse errors become
                        // EldeNixException.
                        return new JSONObject(rl.readText(str.substring(1)));
                    }
                }
            } 
            catch (JSONException e) 
            {
                e.printStackTrace();
                throw new EldeNixException(e.getMessage());
            }
            // A missing key or a plain string gives null. Callers that read from the result then
            // throw a NullPointerException.
            return null;
	}
        
        /**
         * Returns the JSONArray stored under the given key, or,
         * when the value is a string starting with "#", parses the resource it names.
         *  
         * @param json Data containing the JSONArray wanted.
         * @param key Label for the retrieval of a JSONArray.
         * @return The JSONArray loaded, or null.
         * @private
         * @memberof com.eldenix.util.Node
         */
        private JSONArray optArray(JSONObject json, String key) throws EldeNixException 
	{
            try 
            {
                JSONArray rtn = json.optJSONArray(key);
                if (rtn != null) 
                {
                    return rtn;
                } else 
                {
                    String str = json.optString(key);
                    if (str.startsWith("#")) 
                    {
                        ResourceLoader rl = ServiceLocator.getInstance().get(ResourceLoader.class);
                        // Same "#" rule as optObject, parsed as an array.
                        return new JSONArray(rl.readText(str.substring(1)));
                    }
                }
            } 
            catch (JSONException e) 
            {
                e.printStackTrace();
                throw new EldeNixException(e.getMessage());
            }
            return null;
	}		

	/**
	 * Builds the pending child nodes.
	 */
	protected void _build() throws EldeNixException 
	{
            // Children are built and then forgotten. After ruin, a later build does not build them
            // again.
            for (Node obj : this.children) {
                obj.build();
            }
            this.children.clear();
	}
	
	/**
	 * Called when the node is ruined.
	 */
	protected void onRuin() 
	{
		
	}
	
	/**
	 * Load additional properties specific to the class.
	 * @param json
	 */
	protected void loadProps(JSONObject json) throws EldeNixException 
	{
		this.applyJson(json);
	}
	
	/**
	 * Loads the properties via a JSON object, once.
	 * 
	 * @param json Contains properties of this object.
	 * @memberof com.eldenix.util.Node
	 */
	protected void applyJson(JSONObject json) throws EldeNixException
	{
            // Loads only once per node. setupByJson still sets the state to setup on a repeat
            // call.
            if(json == null || this.propsLoaded) {
                return;
            }
            // A PropertyLookup must be registered. Every key needs an accessor, since its type is
            // read without a null check.
            PropertyLookup lookup = ServiceLocator.getInstance().get(PropertyLookup.class);
            String key;
            PropertyAccessor accessor;
            Iterator propKeys = json.keys();

            while (propKeys.hasNext()) {

                key = (String) propKeys.next();
                // a leading "@" is stripped from the property name but kept for reading the JSON value
                String propName;
                boolean isLoc;
                // For example "@tiles" targets the property "tiles", but its value is still read
                // from json["@tiles"].
                if(key.startsWith("@")){
                    propName = key.substring(1);
                    isLoc = true;
                }else{
                    propName = key;
                    isLoc = false;
                }

                accessor = lookup.lookupProperty(this, propName);

                int propType = accessor.getType();

                // With "@", list and map properties are filled in place. The type stays 10 or 11,
                // so none of the branches below run for them.
                if(isLoc){
                    ElementFactory factory = ServiceLocator.getInstance().get(ElementFactory.class);
                    JSONObject tmp;
                    Object val;
                    if(propType == 10){ // EldeNixList property
                        JSONArray items =  optArray(json, key);

                        EldeNixList arr = (EldeNixList)accessor.get(this);
                        for (int i = 0; i < items.length(); i++) {
                            tmp = items.optJSONObject(i);
                            // "className" picks the class, and "props" is passed to its setup. A
                            // missing item throws here.
                            val = factory.create(tmp.optString("className"));

                            ((Node) val).setupByJson(tmp.optJSONObject("props"));
                            // Set up before add, so item-added listeners see a set-up item with
                            // this list as parent.
                            arr.add((Node) val);
                        }
                    }else if(propType == 11){ // EldeNixMap property
                        JSONObject items = optObject(json, key);
                        EldeNixMap arr = (EldeNixMap)accessor.get(this);
                        String nkey;
                        Iterator keys = items.keys();
                        while (keys.hasNext()) {
                            boolean selfLoad;
                            String rawKey = (String) keys.next();
                            // An inner "@" makes an existing entry read the whole object instead
                            // of just its "props". New entries always use "props".
                            if(rawKey.startsWith("@")){
                                nkey = rawKey.substring(1);
                                selfLoad = true;
                            }else{
                                nkey = rawKey;
                                selfLoad = false;
                            }
                            tmp = optObject(items, rawKey);
                            Object existingVal = arr.get(nkey);
                            if(existingVal == null){
                                val = factory.create(tmp.optString("className"));
                                ((Node) val).setupByJson(tmp.optJSONObject("props"));
                                // Skips set, so the new entry's parent stays unset.
                                arr.getMap().put(nkey, val);
                            }else {
                                if(selfLoad)
                                    ((Node) existingVal).setupByJson(tmp);
                                else
                                    ((Node) existingVal).setupByJson(tmp.optJSONObject("props"));
                            }
                        }
                    }
                }
                else if(propType == 10 || propType == 11){
                    // without "@", list and map properties are loaded as a single node
                    propType = 5;
                }

                // Uses org.json defaults when a value is missing or the wrong type: int 0, string
                // "", boolean false, double NaN.
                if(propType == 2){ // int
                    accessor.set(this, json.optInt(key));
                }else if(propType == 1){ // string
                    //Guardo la property como "#resourceLocator"
                    accessor.set(this,json.optString(key));
                }
                else if (propType == 8) { // boolean
                    accessor.set(this,Boolean.valueOf(json.optBoolean(key)));
                }
                else if (propType == 9) { // double
                    accessor.set(this,Double.valueOf(json.optDouble(key)));
                }
                else if(propType == 5){ // node
                    // An existing node is reused. Otherwise a new one is created from "className".
                    Node obj = (Node)accessor.get(this);
                    ElementFactory factory;
                    // A missing or plain-string value gives null here, and the next use throws.
                    JSONObject objJson = optObject(json, key);

                    if(obj == null){
                        factory = ServiceLocator.getInstance().get(ElementFactory.class);
                        obj = factory.create(objJson.optString("className"));
                        obj.setupByJson(objJson.optJSONObject("props"));
                        accessor.set(this,obj);
                    }else {
                        // With "@", an existing node reads the whole object. Otherwise it reads
                        // only its "props".
                        if(isLoc)
                            obj.setupByJson(objJson);
                        else
                            obj.setupByJson(objJson.optJSONObject("props"));
                    }
                    // Every node property, reused or new, is queued to be built by this node's
                    // _build.
                    children.add(obj);
                }
                else if (propType == 3) { // list of nodes
                    ElementFactory factory = ServiceLocator.getInstance().get(ElementFactory.class);
                    JSONObject tmp;
                    Object val;

                    JSONArray items =  optArray(json, key);

                    // Elements are added after any already present, with no parent set.
                    List arr = (List)accessor.get(this);
                    for (int i = 0; i < items.length(); i++) {
                        tmp = items.optJSONObject(i);
                        val = factory.create(tmp.optString("className"));

                        ((Node) val).setupByJson(tmp.optJSONObject("props"));
                        arr.add(val);
                    }
                }
                else if (propType == 4) { // map of nodes
                    ElementFactory factory = ServiceLocator.getInstance().get(ElementFactory.class);
                    JSONObject tmp;
                    Object val;
                    JSONObject items = optObject(json, key);
                    // Existing entries are reused and set up again from "props". New entries are
                    // put with no parent.
                    Map arr = (Map)accessor.get(this);
                    String nkey;
                    Iterator keys = items.keys();
                    while (keys.hasNext()) {
                        nkey = (String) keys.next();
                        tmp = items.optJSONObject(nkey);
                        Object existingVal = arr.get(nkey);
                        if(existingVal == null){
                            val = factory.create(tmp.optString("className"));
                            ((Node) val).setupByJson(tmp.optJSONObject("props"));
                            arr.put(nkey, val);
                        }else {
                            ((Node) existingVal).setupByJson(tmp.optJSONObject("props"));
                        }
                    }
                }else if (propType == 6) { // raw JSON object, falling back to the whole json
                    // A missing or non-object value hands the whole json to the property.
                    JSONObject tmp = json.optJSONObject(key);
                    if(tmp == null)
                        tmp = json;
                    accessor.set(this, tmp);
                }else if (propType == 7) { // raw JSON array
                    // A missing or non-array value sets null.
                    accessor.set(this, json.optJSONArray(key));
                }
            }
            // Set only after every key succeeds, so an exception leaves the node loadable again.
            this.propsLoaded = true;
	}
	
	/**
	 * Binds the objects in this node. 
	 * @method build
	 * @memberof com.eldenix.util.Node
	 * @see #ruin()
	 * @see #setupByJson
	 */
	public final void build() throws EldeNixException 
	{
            // Runs _build once. A rendered visual (3) counts as built too.
            if (this.state < Node.STATE_BUILT) {
                this._build();
                this.state = Node.STATE_BUILT;
            }
	}
	
	/**
	 * Returns the parent that has the given name.
	 * @param name Name of the parent to search for. 
	 * @return Node that matches the name given.
         * @memberof com.eldenix.util.Node 
	 */
	public Node findParentByName(String name)
        {
            // Starts at the parent, so a node never matches its own name.
            Node item = this.getParent();

            while (item != null)
            { 
                if (name.equals(item.getName()))
                {
                    return item;
                }
                item = item.getParent(); 
            }
            return null;
        }	
	
	/**
	 * Retrieves the string name of this object.
	 * @return Name of this object. 
	 * @method getName
	 * @memberof com.eldenix.util.Node
	 * @see #getParent
	 */
	public String getName()
        {
            return this.name;
        }
	
	/**
	 * Retrieves the parent of this object.
	 * @return Parent of this object. 
	 * @method getParent
         * @memberof com.eldenix.util.Node 
	 * @see #getName
	 */
	public Node getParent() 
	{
		return this.parent;
	}
	
	/**
	 * Returns a built object to its setup state.
	 * @method ruin
	 * @memberof com.eldenix.util.Node
	 * @see #build() 
	 * @see #setupByJson()
	 */
	public final void ruin() 
	{
            // Only built nodes ruin. Rendered visuals (3) are left as they are.
            if (this.state == Node.STATE_BUILT) 
            {
                this.onRuin();
                // The pending children were cleared by _build, so a later build does not rebuild
                // them.
                this.state = Node.STATE_SETUP;
            }
	}
	
	/**
	 * Sets the name of this object.
	 * @param name Name to set. 
	 * @method setName
	 * @memberof com.eldenix.util.Node
	 * @see #getName()
	 * @see #setParent()
         * 
	 */
	public void setName(String name) 
	{
		this.name = name;
	}
	
	/**
	 * Sets the parent of this object.
	 * @param parent Parent of the object.
	 * @method setParent
        	 */
	public void setParent(Node parent) 
	{
            this.parent = parent;
	}

	/**
	 * Loads the properties of this object and marks it as set up.
	 * @param json Properties of the object.
	 * @method setupByJson
	 */
	public final void setupByJson(JSONObject json) throws EldeNixException 
	{
            // Loads before the state changes, so an exception keeps the old state. A built node
            // set up again will run _build again.
            this.loadProps(json);
            this.state = Node.STATE_SETUP;
	}
}
