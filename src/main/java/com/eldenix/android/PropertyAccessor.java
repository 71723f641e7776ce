/*
 * Wraps a reflected getter and setter with the type code PropertyAccessorFactory chose. get and
 * set invoke them on the given object and turn any failure, including an exception thrown inside
 * the accessor, into an EldeNixException naming only the property.
 */
package com.eldenix.android;

import com.eldenix.util.EldeNixException;

import java.lang.reflect.Method;

public class PropertyAccessor implements com.eldenix.util.PropertyAccessor {
	private int type = 0;
	private String propertyName;
	private Method setterMethod;
	private Method getterMethod;

	public PropertyAccessor(String propertyName, int type,  Method setterMethod, Method getterMethod) {
		this.propertyName = propertyName;
		this.type = type;
		this.setterMethod = setterMethod;
		this.getterMethod = getterMethod;
	}
	
	@Override
	public int getType() {
		return type;
	}
	
	@Override
	public Object get(Object value) throws EldeNixException {
		try { 
			return getterMethod.invoke(value);
		} catch (Exception e) {
			throw new EldeNixException("Cannot get property "+propertyName);
		}
	}

	@Override
	public void set(Object data, Object value) throws EldeNixException {
		
		try {
			setterMethod.invoke(data, value);
		} catch (Exception e) {
			throw new EldeNixException("Cannot set property "+propertyName);
		}		
	}
}
