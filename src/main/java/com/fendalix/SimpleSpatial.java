package com.fendalix;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * A scene image of the given size, centred on center and turned by angleDeg. With a body, center
 * and angle are in the body's frame and the image follows the body; without one, it stays in
 * world space.
 */
public class SimpleSpatial {
	private final Sprite sprite;
	private final Body body;
	private final Vector2 center = new Vector2();
	private final Vector2 position = new Vector2();
	private final float angleDeg;

	public SimpleSpatial(Texture texture, boolean flip, Body body, Color color, Vector2 size,
			Vector2 center, float angleDeg) {
		sprite = new Sprite(texture);
		sprite.flip(flip, false);
		sprite.setColor(color);
		sprite.setSize(size.x, size.y);
		sprite.setOrigin(size.x / 2, size.y / 2);
		this.body = body;
		this.center.set(center);
		this.angleDeg = angleDeg;
	}

	public void render(SpriteBatch batch, float delta) {
		position.set(center);
		float rotation = angleDeg;
		if (body != null) {
			position.rotateRad(body.getAngle()).add(body.getPosition());
			rotation += body.getAngle() * MathUtils.radiansToDegrees;
		}
		sprite.setPosition(position.x - sprite.getOriginX(), position.y - sprite.getOriginY());
		sprite.setRotation(rotation);
		sprite.draw(batch);
	}
}
