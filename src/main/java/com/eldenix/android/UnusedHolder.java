/*
 * An empty final class with no members.
 */
package com.eldenix.android;

public final class UnusedHolder {}
