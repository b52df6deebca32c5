package com.base;

/**
 * A point that the screens tween with TweenParticle and read back as a position or a scale.
 */
public class Particle {
	float x, y;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
