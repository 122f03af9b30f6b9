// Stand-in for Box2D's Body (the engine's physics extension): keeps velocity, active flag and fixtures; nothing moves it.
// As in Box2D, a static body keeps a zero velocity.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Body
{
	private final Vector2 linearVelocity = new Vector2();
	private final List<Fixture> fixtures = new ArrayList<>();
	private boolean active = true;
	private final BodyDef.BodyType type;

	public Body(BodyDef.BodyType type)
	{
		this.type = type;
	}

	public Fixture createFixture(FixtureDef def)
	{
		Fixture fixture = new Fixture(def);
		fixtures.add(fixture);
		return fixture;
	}

	public List<Fixture> getFixtureList() { return fixtures; }
	public Vector2 getLinearVelocity() { return linearVelocity; }
	public void setLinearVelocity(Vector2 v) { setLinearVelocity(v.x, v.y); }
	public void setLinearVelocity(float vX, float vY) { if(type != BodyDef.BodyType.StaticBody) linearVelocity.set(vX, vY); }
	public boolean isActive() { return active; }
	public void setActive(boolean flag) { active = flag; }
}
