// Stand-in for AndEngine's PhysicsConnector: ties a sprite to its body (no simulation moves either).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

public class PhysicsConnector
{
	public PhysicsConnector(Entity pEntity, Body pBody) { }
}
