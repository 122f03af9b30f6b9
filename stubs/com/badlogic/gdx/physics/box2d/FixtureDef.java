// Stand-in for Box2D's FixtureDef.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef
{
	public Shape shape;
	public boolean isSensor;
	public final Filter filter = new Filter();
}
