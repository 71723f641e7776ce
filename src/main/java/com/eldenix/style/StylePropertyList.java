package com.eldenix.style;

import com.eldenix.util.EldeNixList;

/**
 * List of StyleProperty objects
 * 
 */
public class StylePropertyList extends EldeNixList<StyleProperty> {
}
