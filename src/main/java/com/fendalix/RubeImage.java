/*
 * Mutable holder for one image's placement and drawing settings, optionally tied to a Box2D body;
 * center and color are final, so they are changed in place rather than replaced.
 */
package com.fendalix;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class RubeImage {

	public float angleInRads = 0f;
	public Body body = null; // might be null
	public final Vector2 center = new Vector2();
	public final Color color = new Color();
	public String file = null;
	public int filter;
	public String name = null;
	public float opacity = 1.f;
	public int renderOrder = 0;
	public float scale = 1.f;
	public float width = 0f;
	public float height = 0f;
	public boolean flip = false;
	
}
