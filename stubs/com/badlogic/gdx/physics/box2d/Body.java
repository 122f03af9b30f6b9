// Stand-in for Box2D's Body (the engine's physics extension): keeps velocity, active flag and fixtures; nothing moves it.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Body
{
	private final Vector2 linearVelocity = new Vector2();
	private final List<Fixture> fixtures = new ArrayList<>();
	private boolean active = true;

	public Fixture createFixture(FixtureDef def)
	{
		Fixture fixture = new Fixture(def);
		fixtures.add(fixture);
		return fixture;
	}

	public List<Fixture> getFixtureList() { return fixtures; }
	public Vector2 getLinearVelocity() { return linearVelocity; }
	public void setLinearVelocity(Vector2 v) { linearVelocity.set(v); }
	public void setLinearVelocity(float vX, float vY) { linearVelocity.set(vX, vY); }
	public boolean isActive() { return active; }
	public void setActive(boolean flag) { active = flag; }
}
