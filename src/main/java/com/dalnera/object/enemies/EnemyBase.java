package com.dalnera.object.enemies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An enemy sprite with its physics body, made in the constructor. The game's contact handling
 * calls ManageCollision when the player lands on it, or after setting isKilledByBullet when a
 * bullet hits it.
 */
public abstract class EnemyBase extends AnimatedSprite
{
	public Body body;
	public int life = 1;
	/** 0 while no bullet hit it, else the side the bullet came from: -1 left, 1 right. */
	public int isKilledByBullet = 0;
	public boolean canSlide;
	public boolean isSliding;
	/** -1 slides left, 1 slides right. */
	public int slideDirection = 1;
	public float velocitySlide = 10f;

	protected float velocity;
	protected boolean suspended;
	protected final int spriteCount;
	protected final BodyDef.BodyType bodyType;
	protected final BoundCamera camera;

	public EnemyBase(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int spriteCount, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera pCamera)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.spriteCount = spriteCount;
		this.bodyType = bodyType;
		this.camera = pCamera;

		createPhysicsBody(physicsWorld, fixtureDef);
	}

	public abstract void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef def);

	public abstract void startMovement();

	/** What a stomp does is the enemy's own; subclasses add it after this call. */
	public void ManageCollision() { }

	public void setRunningFast() { }

	public void setVelocity(float velocity)
	{
		this.velocity = velocity;
	}

	public void decreaseLife(int amount)
	{
		life -= amount;
	}

	public boolean isDead()
	{
		return life <= 0;
	}

	public void setSuspended(boolean suspended)
	{
		this.suspended = suspended;
	}

	/** Knocked out from the given side: it leaves the physics and falls away, out of the camera. */
	public void FinishCollidedFromDestroyableBlock(final int direction)
	{
		stopAnimation();
		body.setActive(false);
		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				setPosition(getX() + direction * 100f * pSecondsElapsed, getY() - 400f * pSecondsElapsed);
				if(getY() < camera.getYMin() - getHeight())
					setVisible(false);
			}

			@Override
			public void reset() { }
		});
	}
}
