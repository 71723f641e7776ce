package com.eldenix.layer;

/**
 * Marks a node that Visual.findUIComponent passes over when it looks for a parent component.
 */
public interface Window {
}
