/*
 * Implements PropertyLookup by reflection over public methods. For a runtime class and property
 * name it looks for setX, getX and isX, chooses a type code from the getter's return type, and
 * caches the resulting PropertyAccessor per class and name, so reflection runs once per pair. A
 * lookup that throws caches nothing, so a bad name is searched again on each request.
 */
package com.eldenix.android;

import android.annotation.SuppressLint;

import com.eldenix.util.EldeNixException;
import com.eldenix.util.EldeNixList;
import com.eldenix.util.EldeNixMap;
import com.eldenix.util.Node;
import com.eldenix.util.PropertyLookup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyAccessorFactory implements PropertyLookup {
	private Map<Class, Map<String, PropertyAccessor>> accessorCache = new HashMap<Class, Map<String, PropertyAccessor>>();

	@SuppressLint("DefaultLocale")
	private PropertyAccessor findAccessor(Class clazz, String propertyName) throws EldeNixException {
		if ( !accessorCache.containsKey(clazz) )
			accessorCache.put(clazz, new HashMap<String, PropertyAccessor>());
		Map<String, PropertyAccessor> accessorsByClass = accessorCache.get(clazz);
		
		if ( !accessorsByClass.containsKey(propertyName) ) {
			// Prepare method names
			String capPropName = propertyName.substring(0, 1).toUpperCase(Locale.ENGLISH)+propertyName.substring(1);
			String setterName = "set"+capPropName;
			String getterName = "get"+capPropName;
			String booleanGetterName = "is"+capPropName;

			Method setterMethod = null;
			Method getterMethod = null;

			// Type codes: 0 unsupported, 1 string, 2 int, 3 list, 4 map, 5 node, 6 JSON object,
			// 7 JSON array, 8 boolean, 9 double, 10 EldeNixList, 11 EldeNixMap
			int type = 0;
			
			// Find setter and getter
			Method[] methods = clazz.getMethods();
			// getMethods lists public methods, inherited ones included; when several share a name,
			// such as overloaded setters, the one seen last wins.
			for ( Method m : methods ) {
				if ( setterName.equals(m.getName()) ) { 
					setterMethod = m;
				}
				if ( getterName.equals(m.getName()) ) {
					// Later checks overwrite earlier ones, so a return type matching both List and
					// EldeNixList ends as 10.
					if ( JSONArray.class.isAssignableFrom(m.getReturnType()) )
						type = 7;
					if ( JSONObject.class.isAssignableFrom(m.getReturnType()) )
						type = 6;
					if ( Node.class.isAssignableFrom(m.getReturnType()) )
						type = 5;
					if ( List.class.isAssignableFrom(m.getReturnType()) )
						type = 3;
					if ( Map.class.isAssignableFrom(m.getReturnType()) )
						type = 4;
					if ( m.getReturnType() == int.class )
						type = 2;
					if ( m.getReturnType() == double.class )
						type = 9;
					if ( m.getReturnType() == String.class )
						type = 1;
					// A getX returning primitive boolean matches none of these checks, so it keeps
					// whatever type was set before, which is 0 unless an isX has already been
					// seen.
					if ( Boolean.class.isAssignableFrom(m.getReturnType()) )
						type = 8;
					if ( EldeNixList.class.isAssignableFrom(m.getReturnType()) )
						type = 10;
					if ( EldeNixMap.class.isAssignableFrom(m.getReturnType()) )
						type = 11;

					getterMethod = m;
					
				}
				// If a class has both getX and isX, whichever getMethods lists later supplies the
				// getter and its type.
				if ( booleanGetterName.equals(m.getName()) ) {
					if ( Boolean.class.isAssignableFrom(m.getReturnType()) )
						type = 8;
					if ( m.getReturnType() == boolean.class )
						type = 8;
					
					getterMethod = m;
					
				}
			}
			
			if ( setterMethod == null )
				throw new EldeNixException("Cannot find setter for "+propertyName+" in "+clazz.getName());
			if ( getterMethod == null )
				throw new EldeNixException("Cannot find getter for "+propertyName+" in "+clazz.getName());
			// Example: a getter returning Object or long leaves type at 0 and ends here.
			if ( type == 0 )
				throw new EldeNixException("Type of "+propertyName+" in "+clazz.getName()+" is not supported ");
			
			accessorsByClass.put(propertyName, new PropertyAccessor(propertyName, type, setterMethod, getterMethod));

		}
		
		return accessorsByClass.get(propertyName);
	}

	@Override
	public com.eldenix.util.PropertyAccessor lookupProperty(Object data, String propertyName) throws EldeNixException {
		// Keys the cache by the object's runtime class, so each subclass gets its own entries.
		return findAccessor(data.getClass(), propertyName);
	}
}
