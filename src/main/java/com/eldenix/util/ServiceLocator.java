/*
 * Process-wide registry holding one service object per class key; put replaces any earlier entry
 * for the same class.
 */
package com.eldenix.util;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator 
{
	private static ServiceLocator instance = new ServiceLocator();
	
	private Map<Class, Object> services;
	
	private ServiceLocator() 
	{
		this.services = new HashMap();
	}
	
	public static ServiceLocator getInstance() 
	{
            return instance;
	}
	
	public <T> T get(Class<T> type) 
	{
            // Returns null for an unregistered type, and callers such as the timer constructors
            // call methods on the result without checking it.
            return (T) this.services.get(type);
	}
	
	public <T> void put(Class<T> type, T service) 
	{
            this.services.put(type, service);
	}
        
}
