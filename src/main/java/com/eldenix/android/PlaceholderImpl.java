/*
 * Empty implementation of Marker with no members of its own.
 */
package com.eldenix.android;

import com.eldenix.util.Marker;

public class PlaceholderImpl implements Marker {

}
