// Stand-in for AndEngine's PhysicsWorld: it simulates nothing, so bodies and their sprites' connectors need no keeping.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class PhysicsWorld
{
	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) { }

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) { }
}
