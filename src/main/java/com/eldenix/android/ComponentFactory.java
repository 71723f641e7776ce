/*
 * Maps string identifiers to the Node class to create and, optionally, to the BaseTileView class
 * that renders it. create builds a Node by reflection, and ViewStyler.createInstance looks up the
 * view class through getViewClass. Registering an identifier again replaces its earlier entries.
 */
package com.eldenix.android;

import com.eldenix.util.ElementFactory;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.Node;

import java.util.HashMap;
import java.util.Map;

public class ComponentFactory implements ElementFactory {

	private Map<String,Class<? extends Node>> classMap = new HashMap<String,Class<? extends Node>>();
	private Map<String,Class<? extends BaseTileView>> viewClassMap = new HashMap<String,Class<? extends BaseTileView>>();

	// Objekt mit gewünschter API-Klasse aus Klassenzuordnung erzeugen
	@Override
	public Node create(String classIdentifier) throws EldeNixException {
		try {
			// An unknown identifier or a class without an accessible no-argument constructor ends
			// in the catch below as EldeNixException.
			return classMap.get(classIdentifier).newInstance();
		} catch (Exception e) {
			throw new EldeNixException("Cannot instantiate class: " + classIdentifier);
		}
	}

	// Eintrag zuordnen
	@Override
	public void register(String classIdentifier, Class<? extends Node> clazz) {
		classMap.put(classIdentifier, clazz);
	}

	/**
	 * The two-argument register leaves the view map unchanged; contains checks only the Node map.
	 */
	public void register(String classIdentifier, Class<? extends Node> nodeClass, Class<? extends BaseTileView> viewClass) {
		classMap.put(classIdentifier, nodeClass);
		viewClassMap.put(classIdentifier, viewClass);
	}

	public Class<? extends BaseTileView> getViewClass(String classIdentifier) {
		return viewClassMap.get(classIdentifier);
	}

	@Override
	public boolean contains(String classIdentifier) {
		return classMap.containsKey(classIdentifier);
	}
}
