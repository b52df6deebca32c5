/*
 * Builds a Box2D bike in the given world and drives it from touch input. The constructor creates a
 * triangular chassis carrying two tilted axle boxes, two circular wheel bodies placed under those
 * boxes, and one revolute joint per wheel that pins it to the chassis at its own centre. Every
 * fixture uses group index -1, and Box2D never collides fixtures that share a negative group, so
 * the chassis and wheels pass through each other. render turns touches into one motor speed that
 * drives both wheel joints.
 */
package com.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class Bike {
	public Body bike, leftWheel, rightWheel;
	public RevoluteJoint leftWheelRevoluteJoint, rightWheelRevoluteJoint;

	World world;
	Vector2 bikePos;
	/**
	 * Extra horizontal offset that only the right wheel's position uses.
	 */
	float dist;
	float motorSpeed = 0;
	/**
	 * The axle box values are half extents for setAsBox: each box is 0.4 wide and 1.0 tall,
	 * centred 0.9 to each side and 0.7 below the chassis origin, and tilted by axleAngle degrees.
	 */
	float axleContainerDistance = 0.9f;
	float axleContainerWidth = 0.2f;
	float axleContainerHeight = 0.5f;
	float axleContainerDepth = 0.7f;
	float axleAngle = 20f;
	public float radius = 0.6F;

	public Bike(World world, Vector2 bikePos) {
		this.world = world;
		this.bikePos = bikePos;
		float leftWheelShift = 0;
		// The ghost bike moves the left wheel 0.4 to the right and shrinks both wheels to radius
		// 0.5.
		if(GAME_FINAL.BIKE == GAME_FINAL.GHOST_BIKE){
			leftWheelShift = 0.4F;
			radius = 0.5f;
		}
				
		// Bike Body
		dist = 0.3f;
		PolygonShape p1 = new PolygonShape();
		// Triangle vertices in body space: (-1,-1), (0,0.8) and (1,-1).
		p1.set(new float[] { -1.0f, -1f, 0, 0.8f, 1.0f, -1f });
				
		// Fixture
		FixtureDef fd1 = new FixtureDef();
		fd1.density = 0.3f;
		fd1.friction = 3f;
		fd1.filter.groupIndex = -1;
		fd1.shape = p1;
				
		// Body
		BodyDef bd1 = new BodyDef();
		bd1.position.set(bikePos);
		bd1.type = BodyType.DynamicBody;

		PolygonShape leftAxleContainer = new PolygonShape();
		// The left box is turned -20° and the right box +20°, so the two boxes mirror each other.
		leftAxleContainer.setAsBox(axleContainerWidth, axleContainerHeight,
				new Vector2(-axleContainerDistance, -axleContainerDepth),
				-axleAngle * MathUtils.degreesToRadians);

		FixtureDef leftAxleFixture = new FixtureDef();
		leftAxleFixture.density = 0.5f;
		leftAxleFixture.friction = 3f;
		leftAxleFixture.filter.groupIndex = -1;
		leftAxleFixture.shape = leftAxleContainer;
				
		PolygonShape rightAxleContainer = new PolygonShape();
		rightAxleContainer.setAsBox(axleContainerWidth,axleContainerHeight,
				new Vector2(axleContainerDistance, -axleContainerDepth),
				axleAngle * MathUtils.degreesToRadians);

		FixtureDef rightAxleFixture = new FixtureDef();
		rightAxleFixture.density = 0.5f;
		rightAxleFixture.friction = 3f;
		rightAxleFixture.filter.groupIndex = -1;
		rightAxleFixture.shape = rightAxleContainer;

		bike = world.createBody(bd1);
		// Tags the chassis with the string "player" as its body user data.
		bike.setUserData("player");
		bike.createFixture(fd1);
		bike.createFixture(leftAxleFixture);
		bike.createFixture(rightAxleFixture);
		// createFixture copies the shape into the fixture, so the shapes can be freed once all
		// three fixtures exist.
		p1.dispose();
		leftAxleContainer.dispose();
		rightAxleContainer.dispose();

		CircleShape wheelShape = new CircleShape();
		wheelShape.setRadius(radius);

		FixtureDef wheelFixture = new FixtureDef();
		wheelFixture.density = 1.5f;
		wheelFixture.friction = 3f;
		wheelFixture.restitution = 0.05f;
		wheelFixture.filter.groupIndex = -1;
		wheelFixture.shape = wheelShape;
				
		BodyDef rightWheelBodyDef = new BodyDef();
		rightWheelBodyDef.type = BodyType.DynamicBody;
		
		// Shares wheelShape with the right wheel's fixture, which is why wheelShape is disposed
		// only after both wheels have their fixtures.
		FixtureDef leftWheelFixture = new FixtureDef();
		leftWheelFixture.density = 1.5f;
		leftWheelFixture.friction = 3f;
		leftWheelFixture.restitution = 0.05f;
		leftWheelFixture.filter.groupIndex = -1;
		leftWheelFixture.shape = wheelShape;

		// With the default sizes, the left wheel sits near bikePos + (-1.13 + leftWheelShift, -1.17)
		// and the right wheel near bikePos + (1.43, -1.17), since cos 110° ≈ -0.34 and sin 110° ≈ 0.94.
		BodyDef leftWheelBodyDef = new BodyDef();
		leftWheelBodyDef.type = BodyType.DynamicBody;

		/*** left wheel **/
		leftWheelBodyDef.position.set(bikePos.x- axleContainerDistance+leftWheelShift - axleContainerWidth * 2
				- axleContainerHeight* (float) Math.cos((90f + axleAngle) * MathUtils.degreesToRadians),(float)(bikePos.y- axleContainerDepth - axleContainerHeight
				* Math.sin((90f + axleAngle) * MathUtils.degreesToRadians)));
		leftWheel = world.createBody(leftWheelBodyDef);
		leftWheel.createFixture(leftWheelFixture);

		/*** right wheel **/
		rightWheelBodyDef.position.set(bikePos.x + axleContainerDistance
				+ axleContainerWidth
				+ dist
				+ axleContainerHeight
				* (float) Math.cos((90f + axleAngle)* MathUtils.degreesToRadians)+0.2f,
				(float)(bikePos.y- axleContainerDepth - axleContainerHeight* Math.sin((90f + axleAngle)* MathUtils.degreesToRadians)));
		rightWheel = world.createBody(rightWheelBodyDef);
		rightWheel.createFixture(wheelFixture);
		wheelShape.dispose();

		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Anchoring at the wheel's world centre makes the wheel spin about its own middle. The
		// torque cap of 10 limits how hard the motor can push.
		revoluteJointDef.initialize(leftWheel, bike,leftWheel.getWorldCenter());
		leftWheelRevoluteJoint = (RevoluteJoint) world.createJoint(revoluteJointDef);
		leftWheelRevoluteJoint.setMaxMotorTorque(10.0f);

		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(rightWheel, bike,rightWheel.getWorldCenter());
		rightWheelRevoluteJoint = (RevoluteJoint) world.createJoint(revoluteJointDef2);
		rightWheelRevoluteJoint.setMaxMotorTorque(10.0f);
	}
	
	/**
	 * Runs only while the screen is touched; otherwise the motors keep their last speed. A touch
	 * in rightTouch adds 0.5 and a touch in leftTouch resets the speed to 0. Then the speed
	 * shrinks by 1%, so holding the right area gives 0.495, then 0.985, and so on toward 49.5.
	 * Both joints get the same speed.
	 */
	public void render(Vector3 touchPoint, Rectangle leftTouch, Rectangle rightTouch){
		if(Gdx.input.isTouched()){
			if(rightTouch.contains(touchPoint.x, touchPoint.y)){
				motorSpeed += 0.5;
			}
			if(leftTouch.contains(touchPoint.x, touchPoint.y)){
				motorSpeed = 0;
			}
			motorSpeed *= (0.99);
			if(motorSpeed> 50){
				motorSpeed = 50;
			}
			System.out.println(motorSpeed);
			leftWheelRevoluteJoint.enableMotor(true);
			rightWheelRevoluteJoint.enableMotor(true);
			leftWheelRevoluteJoint.setMotorSpeed(motorSpeed);
			rightWheelRevoluteJoint.setMotorSpeed(motorSpeed);
			world.clearForces();
		}
	}
}
