package com.base;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.pelvalix.GamePlay;

/**
 * Stores the bodies of each beginning contact in GamePlay.collide1 and collide2, where
 * GamePlay.collisionDetection handles the last pair after the step.
 */
public class Collision implements ContactListener {

	@Override
	public void beginContact(Contact contact) {
		GamePlay.collide1 = contact.getFixtureA().getBody();
		GamePlay.collide2 = contact.getFixtureB().getBody();
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
