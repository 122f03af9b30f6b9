// Stand-in for AndEngine's PhysicsWorld: holds bodies and their sprites' connectors; it simulates nothing.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class PhysicsWorld
{
	private final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) { }

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector)
	{
		mPhysicsConnectors.add(pPhysicsConnector);
	}
}
