package com.eldenix.layout;

import com.eldenix.util.EldeNixMap;

/**
 * A EldeNixMap of Layout values; it adds nothing of its own.
 */
public class LayoutMap extends EldeNixMap<Layout> {

}
