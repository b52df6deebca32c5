/*
 * Loads the 24 level files and small JSON scenes written to temporary files, then checks the named
 * bodies, physics on the road, custom properties and images, and how missing values or a number in
 * place of a vector are read.
 */
package com.fendalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;

public class RubeSceneLoaderTest {

	@BeforeClass
	public static void natives() {
		// Loads the Box2D native library once, before any test creates a World.
		Box2D.init();
	}

	static RubeScene level(int n) {
		// A relative path, so the tests must run from the project's root.
		return new RubeSceneLoader().loadScene(new FileHandle("src/main/resources/data/level_" + n + ".json"));
	}

	static RubeScene scene(String json) throws IOException {
		// loadScene takes a FileHandle, so the JSON text is written to a temporary file first.
		File file = File.createTempFile("scene", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
		return new RubeSceneLoader().loadScene(new FileHandle(file));
	}

	static Body named(RubeScene scene, String name) {
		// The first body with that name; the test fails with an exception if there is none.
		return scene.getNamed(Body.class, name).get(0);
	}

	@Test
	public void everyLevelHasTheBodiesThatGamePlayLooksUp() {
		for (int n = 1; n <= 24; n++) {
			RubeScene scene = level(n);
			float width = named(scene, "end").getPosition().x - named(scene, "start").getPosition().x;
			// From start to end each level must span more than the 32 units of the view.
			assertTrue("level " + n, width > 32);
			Vector2 player = named(scene, "player").getPosition();
			Vector2 target = named(scene, "target").getPosition();
			assertTrue("level " + n, player.y > 2 && player.y < 5);
			// The target sits within 10 units of the level's end at height 2.
			assertTrue("level " + n, target.x > width - 10 && target.y == 2);
			scene.clear();
		}
	}

	@Test
	public void aDroppedBodyComesToRestOnTheStaticRoad() {
		RubeScene scene = level(1);
		Body road = named(scene, "road");
		assertEquals(BodyDef.BodyType.StaticBody, road.getType());
		BodyDef def = new BodyDef();
		// A dynamic ball of radius 0.5 dropped at height 6 above the road.
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(10, 6);
		Body ball = scene.getWorld().createBody(def);
		CircleShape circle = new CircleShape();
		circle.setRadius(0.5f);
		ball.createFixture(circle, 1);
		// 240 steps of 1/60 s simulate four seconds, long enough to settle.
		for (int i = 0; i < 240; i++) {
			scene.getWorld().step(1 / 60f, 8, 3);
		}
		// The centre resting at 2.5 with radius 0.5 puts the road's top at height 2 near x = 10.
		assertEquals(2.5f, ball.getPosition().y, 0.05f);
		assertEquals(0, ball.getLinearVelocity().len(), 0.01f);
		// clear frees the world and empties the lists.
		scene.clear();
		assertNull(scene.getWorld());
		assertEquals(0, scene.getBodies().size);
	}

	@Test
	public void roadFixturesNameTheirTextureAndTheImageHangsOnItsBody() {
		RubeScene scene = level(1);
		Body road = named(scene, "road");
		for (Fixture fixture : road.getFixtureList()) {
			String mask = (String) scene.getCustom(fixture, "TextureMask", null);
			assertEquals("ground.png", mask);
			assertTrue(new File("src/main/resources/data/" + mask).exists());
		}
		RubeImage image = scene.getImages().get(0);
		assertSame(road, image.body);
		assertEquals(3, image.height, 0);
		// Width comes from the first two corners, not from scale times aspectScale.
		assertEquals(1.98f, image.width, 0.001f);
		assertEquals(new Vector2(20, 3.5f), image.center);
		// An alpha of 1 needs an opacity of 1 in the file, since a missing one gives 0.
		assertEquals(1, image.color.a, 0);
		assertTrue(new File("src/main/resources/data/" + image.file).exists());
	}

	@Test
	public void theZeroVectorMayBeWrittenAsTheNumberZero() throws IOException {
		// The first gravity and position are the number 0, not an object, and must read as the
		// zero vector.
		RubeScene scene = scene("{\"gravity\": 0, \"body\": [{\"name\": \"b\", \"type\": 2, \"position\": 0},"
				+ " {\"name\": \"b\", \"type\": 2, \"position\": {\"x\": 1, \"y\": 2}}]}");
		assertEquals(new Vector2(), scene.getWorld().getGravity());
		assertEquals(new Vector2(), scene.getBodies().get(0).getPosition());
		assertEquals(new Vector2(1, 2), scene.getBodies().get(1).getPosition());
		// Both bodies named b are returned, since names are keyed by item.
		assertEquals(2, scene.getNamed(Body.class, "b").size);
	}

	@Test
	public void missingValuesAreZeroOrFalse() throws IOException {
		RubeScene scene = scene("{\"body\": [{\"fixture\": [{\"circle\": {\"radius\": 1}}]}]}");
		Body body = scene.getBodies().get(0);
		// A missing type is index 0, a static body.
		assertEquals(BodyDef.BodyType.StaticBody, body.getType());
		assertEquals(0, body.getAngle(), 0);
		Fixture fixture = body.getFixtureList().get(0);
		assertEquals(0, fixture.getFriction(), 0);
		assertEquals(0, fixture.getDensity(), 0);
		assertFalse(fixture.isSensor());
		// The default 65535 narrowed to short reads back as -1.
		assertEquals(-1, fixture.getFilterData().maskBits);
		// The fixture has no custom properties, so the given default comes back.
		assertEquals("none", scene.getCustom(fixture, "TextureMask", "none"));
	}
}
