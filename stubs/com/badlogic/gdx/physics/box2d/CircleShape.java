// Stand-in for Box2D's CircleShape.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Radius and position are only stored.
 */
public class CircleShape extends Shape
{
	private final Vector2 position = new Vector2();
	private float radius;

	public void setRadius(float radius) { this.radius = radius; }
	public void setPosition(Vector2 position) { this.position.set(position); }
}
