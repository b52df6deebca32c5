/*
 * Parses the JSON file, builds the world from its gravity and allowSleep, then creates each body
 * with its fixtures, then the images. Bodies are read before images because an image names its
 * body by index into the list just filled. Bodies, fixtures and images each get a name entry and
 * any custom properties in the scene's maps. Every float goes through readFloat, so a plain number
 * or a hex bit string is accepted.
 */
package com.fendalix;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Reads a scene exported from R.U.B.E. as JSON: the world, its bodies with their fixtures, and its
 * images. A value missing from the file is zero, false or empty; a float may be written as the
 * hexadecimal form of its bits.
 */
public class RubeSceneLoader {

	public RubeScene loadScene(FileHandle file) {
		JsonValue json = new JsonReader().parse(file);
		RubeScene scene = new RubeScene();
		scene.world = new World(readVector(json, "gravity"), json.getBoolean("allowSleep", false));
		for (JsonValue bodyJson = first(json, "body"); bodyJson != null; bodyJson = bodyJson.next) {
			scene.bodies.add(readBody(scene, bodyJson));
		}
		// readImage looks up scene.bodies by index, so this loop must stay after the body loop.
		for (JsonValue imageJson = first(json, "image"); imageJson != null; imageJson = imageJson.next) {
			scene.images.add(readImage(scene, imageJson));
		}
		return scene;
	}

	private Body readBody(RubeScene scene, JsonValue json) {
		BodyDef def = new BodyDef();
		// An index into BodyType.values(): 0 static, 1 kinematic, 2 dynamic; a missing type gives
		// a static body.
		def.type = BodyDef.BodyType.values()[json.getInt("type", 0)];
		def.position.set(readVector(json, "position"));
		def.angle = readFloat(json, "angle", 0);
		Body body = scene.world.createBody(def);
		// Named before its fixtures, so a body without fixtures still has an entry in scene.names.
		readNamed(scene, body, json);
		for (JsonValue fixtureJson = first(json, "fixture"); fixtureJson != null; fixtureJson = fixtureJson.next) {
			readFixture(scene, body, fixtureJson);
		}
		return body;
	}

	private void readFixture(RubeScene scene, Body body, JsonValue json) {
		FixtureDef def = new FixtureDef();
		def.density = readFloat(json, "density", 0);
		def.friction = readFloat(json, "friction", 0);
		def.restitution = readFloat(json, "restitution", 0);
		def.isSensor = json.getBoolean("sensor", false);
		def.filter.categoryBits = (short) json.getInt("filter-categoryBits", 1);
		// 65535 cast to short is -1, all 16 bits set, so by default the fixture collides with
		// every category.
		def.filter.maskBits = (short) json.getInt("filter-maskBits", 65535);
		def.filter.groupIndex = (short) json.getInt("filter-groupIndex", 0);
		Shape shape;
		// Only the first of circle, polygon and chain is used; with none of them the fixture is
		// skipped and gets no name.
		if (json.has("circle")) {
			CircleShape circle = new CircleShape();
			circle.setPosition(readVector(json.get("circle"), "center"));
			circle.setRadius(readFloat(json.get("circle"), "radius", 0));
			shape = circle;
		} else if (json.has("polygon")) {
			PolygonShape polygon = new PolygonShape();
			polygon.set(readVertices(json.get("polygon").get("vertices")));
			shape = polygon;
		} else if (json.has("chain")) {
			Vector2[] vertices = readVertices(json.get("chain").get("vertices"));
			// A two-point chain becomes a single edge.
			if (vertices.length == 2) {
				EdgeShape edge = new EdgeShape();
				edge.set(vertices[0], vertices[1]);
				shape = edge;
			} else {
				ChainShape chain = new ChainShape();
				chain.createChain(vertices);
				shape = chain;
			}
		} else {
			return;
		}
		def.shape = shape;
		Fixture fixture = body.createFixture(def);
		// The fixture keeps its own copy of the shape, so the native shape is freed right after
		// use.
		shape.dispose();
		readNamed(scene, fixture, json);
	}

	private RubeImage readImage(RubeScene scene, JsonValue json) {
		RubeImage image = new RubeImage();
		int bodyIndex = json.getInt("body", -1);
		// -1 means no body, so the image stays in world space.
		image.body = bodyIndex < 0 ? null : scene.bodies.get(bodyIndex);
		image.file = json.getString("file", "");
		image.center.set(readVector(json, "center"));
		image.angleInRads = readFloat(json, "angle", 0);
		image.scale = readFloat(json, "scale", 0);
		image.height = image.scale;
		// Height is the scale and width is scale times aspectScale; scale 2 with aspectScale 1.5
		// gives a 3 by 2 image.
		image.width = image.scale * readFloat(json, "aspectScale", 0);
		if (json.has("corners")) {
			// The first two corners span the image's width, whatever the picture's own aspect.
			Vector2[] corners = readVertices(json.get("corners"));
			image.width = corners[0].dst(corners[1]);
		}
		image.flip = json.getBoolean("flip", false);
		// A missing opacity reads as 0, which turns the alpha below to 0.
		image.opacity = readFloat(json, "opacity", 0);
		image.color.set(1, 1, 1, 1);
		JsonValue tint = json.get("colorTint");
		if (tint != null) {
			// Tint channels run 0 to 255 and become 0 to 1; 255 gives 1.
			image.color.set(tint.getInt(0) / 255f, tint.getInt(1) / 255f, tint.getInt(2) / 255f,
					tint.getInt(3) / 255f);
		}
		// Alpha is the tint's alpha times opacity; tint alpha 255 with opacity 0.5 gives 0.5.
		image.color.a *= image.opacity;
		readNamed(scene, image, json);
		return image;
	}

	private void readNamed(RubeScene scene, Object item, JsonValue json) {
		// Unnamed items are stored with the empty name, so each item has exactly one entry.
		scene.names.put(item, json.getString("name", ""));
		readCustoms(scene, item, json);
	}

	private void readCustoms(RubeScene scene, Object item, JsonValue json) {
		for (JsonValue property = first(json, "customProperties"); property != null; property = property.next) {
			// The map is made only on the first property, so an item without properties has no
			// entry and getCustom returns its default.
			ObjectMap<String, Object> properties = scene.customs.get(item);
			if (properties == null) {
				properties = new ObjectMap<String, Object>();
				scene.customs.put(item, properties);
			}
			// A property with none of the four typed keys is stored as null, and getCustom then
			// returns null rather than the default.
			Object value = null;
			if (property.has("string")) {
				value = property.getString("string");
			} else if (property.has("int")) {
				value = property.getInt("int");
			} else if (property.has("float")) {
				value = readFloat(property, "float", 0);
			} else if (property.has("bool")) {
				value = property.getBoolean("bool");
			}
			// A later property with the same name replaces the earlier one.
			properties.put(property.getString("name", ""), value);
		}
	}

	private static JsonValue first(JsonValue json, String name) {
		JsonValue array = json.get(name);
		// The first element of the named array, or null when the key is missing; callers walk on
		// through next.
		return array == null ? null : array.child;
	}

	/** A float written as a number, or as the hexadecimal form of its 32 bits. */
	static float readFloat(JsonValue json, String name, float defaultValue) {
		JsonValue value = json.get(name);
		return value == null ? defaultValue : asFloat(value);
	}

	private static float asFloat(JsonValue value) {
		if (value.isString()) {
			// Parsing as long and narrowing to int keeps strings with the top bit set, which
			// Integer.parseInt would reject as out of range.
			return Float.intBitsToFloat((int) Long.parseLong(value.asString(), 16));
		}
		return value.asFloat();
	}

	/** A vector written as {"x": .., "y": ..}; the number 0 or a missing one is the zero vector. */
	static Vector2 readVector(JsonValue json, String name) {
		JsonValue value = json.get(name);
		// A missing value or a bare number gives a new zero vector.
		if (value == null || !value.isObject()) {
			return new Vector2();
		}
		return new Vector2(readFloat(value, "x", 0), readFloat(value, "y", 0));
	}

	/** A vector array, in the shape of RubeVertexArray. */
	static Vector2[] readVertices(JsonValue vertices) {
		RubeVertexArray array = new RubeVertexArray();
		// x and y come as two parallel arrays, not as point pairs.
		array.x = readFloats(vertices.get("x"));
		array.y = readFloats(vertices.get("y"));
		return array.toVector2();
	}

	private static float[] readFloats(JsonValue values) {
		// Sized from the element count and filled in file order.
		float[] floats = new float[values.size];
		int i = 0;
		for (JsonValue value = values.child; value != null; value = value.next) {
			floats[i++] = asFloat(value);
		}
		return floats;
	}
}
