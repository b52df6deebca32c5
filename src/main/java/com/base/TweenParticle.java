/*
 * Lets the tween engine read and write a Particle's x and y as one pair of values, only for
 * POSITION_XY.
 */
package com.base;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween type POSITION_XY (3) moves a Particle's x and y together.
 */
public class TweenParticle implements TweenAccessor<Particle> {
	public static final int POSITION_XY = 3;

	@Override
	public int getValues(Particle target, int tweenType, float[] returnValues) {
		if (tweenType != POSITION_XY) {
			// Other types write nothing and report -1.
			return -1;
		}
		returnValues[0] = target.getX();
		returnValues[1] = target.getY();
		// Two slots of returnValues were filled.
		return 2;
	}

	@Override
	public void setValues(Particle target, int tweenType, float[] newValues) {
		if (tweenType == POSITION_XY) {
			target.setX(newValues[0]);
			target.setY(newValues[1]);
		}
	}
}
