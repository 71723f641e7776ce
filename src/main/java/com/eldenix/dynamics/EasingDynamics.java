/*
 * Easing step that shrinks each remaining gap by a third every frame.
 */
package com.eldenix.dynamics;

import com.eldenix.layout.Layout;

/**
 * Each frame covers a third of the remaining distance, and a value that is close snaps to its
 * destination. An undefined (-1) size on either side snaps at once.
 */
public class EasingDynamics extends Dynamics {

	private static int ease(int current, int destination) {
		if (current == Layout.UNDEFINED || destination == Layout.UNDEFINED) {
			return destination;
		}
		// Integer division truncates toward zero. Example from 0 to 100: 33, 55, 70, 80, 86, 90,
		// 93, 95, 96, 97, 98, then the gap of 2 snaps to 100.
		int next = current + (destination - current) / 3;
		return Math.abs(destination - next) < 3 ? destination : next;
	}

	@Override
	protected boolean step(Layout current, Layout destination) {
		current.setX(ease(current.getX(), destination.getX()));
		current.setY(ease(current.getY(), destination.getY()));
		current.setW(ease(current.getW(), destination.getW()));
		current.setH(ease(current.getH(), destination.getH()));
		// Alpha follows the same rule in floating point, snapping once within 0.02.
		double alpha = current.getA() + (destination.getA() - current.getA()) / 3;
		current.setA(Math.abs(destination.getA() - alpha) < 0.02 ? destination.getA() : alpha);
		return isAt(current, destination);
	}
}
