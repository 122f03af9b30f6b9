// Stand-in for AndEngine's PhysicsFactory: a body with one fixture made from the definition (the outline is not kept).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.Entity;

public class PhysicsFactory
{
	public static Body createPolygonBody(PhysicsWorld pPhysicsWorld, Entity pShape, Vector2[] pVertices, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef)
	{
		Body body = new Body(pBodyType);
		body.createFixture(pFixtureDef);
		return body;
	}
}
