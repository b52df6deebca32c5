package com.fendalix;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * A loaded scene: its world, its bodies in file order, its images, and the names and custom
 * properties of its bodies, fixtures and images.
 */
public class RubeScene {
	World world;
	final Array<Body> bodies = new Array<Body>();
	final Array<RubeImage> images = new Array<RubeImage>();
	final OrderedMap<Object, String> names = new OrderedMap<Object, String>();
	final ObjectMap<Object, ObjectMap<String, Object>> customs = new ObjectMap<Object, ObjectMap<String, Object>>();

	public World getWorld() {
		return world;
	}

	public Array<Body> getBodies() {
		return bodies;
	}

	public Array<RubeImage> getImages() {
		return images;
	}

	/** The items of the given class that carry the given name, in file order. */
	public <T> Array<T> getNamed(Class<T> type, String name) {
		Array<T> named = new Array<T>();
		for (ObjectMap.Entry<Object, String> entry : names) {
			if (type.isInstance(entry.key) && entry.value.equals(name)) {
				named.add(type.cast(entry.key));
			}
		}
		return named;
	}

	/** The item's custom property of that name, or the default when it has none. */
	public Object getCustom(Object item, String name, Object defaultValue) {
		ObjectMap<String, Object> properties = customs.get(item);
		if (properties == null || !properties.containsKey(name)) {
			return defaultValue;
		}
		return properties.get(name);
	}

	/** Frees the world and forgets every item. */
	public void clear() {
		if (world != null) {
			world.dispose();
			world = null;
		}
		bodies.clear();
		images.clear();
		names.clear();
		customs.clear();
	}
}
