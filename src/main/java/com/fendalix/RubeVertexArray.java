/*
 * Holds parallel x and y coordinate arrays and pairs them into Vector2 points.
 */
package com.fendalix;

import com.badlogic.gdx.math.Vector2;

public class RubeVertexArray {

	public float[] x;
	public float[] y;
	
	public Vector2[] toVector2(){
		// Null comes back when either array is null, the lengths differ or both are empty, so
		// callers must check for it.
		if(x == null || y == null || x.length != y.length || x.length == 0)
			return null;
		
		Vector2[] output = new Vector2[x.length];
		for(int i = 0; i < x.length; i++){
			Vector2 v = new Vector2(x[i],y[i]);
			output[i] = v;
		}
		
		return output;
	}
	
}
