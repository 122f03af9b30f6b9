/*
 * Defines a shell-bearing enemy whose physics body is a five-point dome polygon plus a circle
 * fixture. Its collision handling moves it between three states: walking, withdrawn (showing the
 * last tile frame) and sliding. A hit that leaves one life withdraws it and starts a four-second
 * timer that revives it with its saved velocity. A hit while withdrawn kicks it into a slide
 * through setRunningFast, which also cancels that timer and switches every fixture to the sliding
 * collision filter, and a hit while sliding stops it. Bullet kills skip all of this and finish
 * through the destroyable-block path.
 */
package com.dalnera.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Turtle extends EnemyBase
{
	private float velocitySlow = -4f;

	/**
	 * Horizontal speed used by startMovement. Withdrawing overwrites it with the live speed so a
	 * revival resumes the same direction, and the slide logic sets it to the slide speed or zero.
	 */
	private float velocityX = -4f;

	/**
	 * Filter bits applied to every fixture once the shell slides; supplied through the
	 * constructor.
	 */
	short MASKBITS_ENEMY_SLIDING;
	short CATEGORYBIT_ENEMY_SLIDING;
	
	public Turtle(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int spriteCount, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, short maskBitsEnemySliding, short categoryBitEnemySliding, BoundCamera pCamera) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, spriteCount, physicsWorld, bodyType, fixtureDef, pCamera);

		this.setScale(1.1f);
		MASKBITS_ENEMY_SLIDING = maskBitsEnemySliding;
		CATEGORYBIT_ENEMY_SLIDING = categoryBitEnemySliding;

		// Passes the positive magnitude 4, while the body itself moves at velocityX (-4) once
		// startMovement runs.
		this.setVelocity(-velocityX);
		
		this.canSlide = true;
	}	
	
	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef def)
	{
		// Half-extents are 0.48 of the sprite size divided by 32; for example a 64x64 sprite gives
		// w = h = 0.96.
		float w = (this.getWidth() * 0.48f) / 32f;
		float h = (this.getHeight() * 0.48f) / 32f;
		
		float mTop = 3.4f * h/5f;
		float mBottom = - 1f * h;
		float mLeft = - 4.5f * w/5f;
		float mRight = 4f * w/5f;

		
		float mBottomTop2 = 3f * mTop/5f;
		
		// Counter-clockwise dome with a flat bottom at mBottom, vertical sides up to mBottomTop2
		// and the apex at (0, mTop). For w = h = 0.96 the points are (0.768,-0.96), (0.768,0.392),
		// (0,0.653), (-0.864,0.392), (-0.864,-0.96).
		Vector2[] collisionShape = {
			new Vector2(mRight, mBottom), new Vector2(mRight, mBottomTop2), 
			new Vector2 (0f, mTop), new Vector2(mLeft, mBottomTop2),
            new Vector2(mLeft, mBottom), 
		};
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, collisionShape, 
				bodyType, def);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
        
        // Second fixture on the same body; reusing def gives it the same density, friction and
        // filter. Its radius and offset are fixed and do not scale with the sprite.
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(0.5f);
        circleShape.setPosition(new Vector2(0f, -0.1f));
        
        
        def.shape = circleShape;  
        def.isSensor = false;

        body.createFixture(def); 
        
        // Box2D copies the shape into the fixture, so the native shape can be freed right after.
        circleShape.dispose();
	}
	
	@Override
	public void startMovement()
	{		
		body.setActive(true);
		// Vertical speed is reset to zero; the animation plays three frames of 200 ms each.
		body.setLinearVelocity(new Vector2(velocityX, 0));		
		
		long[] frames={200, 200, 200};
		animate(frames);
	}
	
	@Override
	public void ManageCollision() 
	{
		super.ManageCollision();
		
		// A hit on a two-life turtle drops it to one life, and the same call then falls through to
		// the shell logic below.
		if(life >1)
			decreaseLife(1);
		
		// Only a one-life hit that is not from a bullet reaches the shell logic; every other case
		// returns after the life change.
		if(life!=1 || isKilledByBullet != 0)
		{
			if(isKilledByBullet != 0)
			{
				decreaseLife(1);
				FinishCollidedFromDestroyableBlock(isKilledByBullet);
			}
		
			return;
		}
		
		// The shell tile is not showing yet, so the turtle withdraws.
		if (this.getCurrentTileIndex() != this.getTileCount() - 1) 
		{
	        this.setSuspended(true);
	        //save velocity for later
	        velocityX = body.getLinearVelocity().x;
			
	        body.setLinearVelocity(0, body.getLinearVelocity().y);
	        
	        this.stopAnimation();
	        this.setCurrentTileIndex(this.getTileCount() - 1);
	        
		    // Revives after 4 s unless the turtle died in the meantime; life++ lets the next hit
		    // withdraw it again. If the shell is kicked first, setRunningFast removes this timer.
		    registerUpdateHandler(new TimerHandler(4f, new ITimerCallback() {          
			
		        public void onTimePassed(final TimerHandler pTimerHandler) 
		        {
		        	if(!isDead())
		        	{
						//do the turtle come alive
						life++;
						startMovement();
						setSuspended(false);
		        	}
		        }
		        
		    }));
		    
		    return;
			
		}
		else
		{
			// Already a shell: a resting shell is kicked into a slide, and a sliding one is
			// stopped.
			if(!isSliding)
			{
				setRunningFast();
			}
			else
			{
				//stop shell
				velocityX=0;
				setVelocity(0f);
				
				body.setActive(false);
				body.setLinearVelocity(new Vector2(velocityX, 0));
				isSliding = false;
				body.setActive(true);
			}
		}
	}
	
	@Override
	public void setRunningFast() 
	{
		super.setRunningFast();
		// Removes any pending revival timer so a kicked shell stays a shell.
		this.clearUpdateHandlers();
        this.setSuspended(false);

		body.setActive(true);
		// The sign of slideDirection (from EnemyBase) chooses which way the shell slides.
		velocityX = slideDirection * velocitySlide;
		setVelocity(-velocitySlide);
		body.setLinearVelocity(new Vector2(velocityX, 0));
		
		// The first fixture's filter gets the sliding bits and is copied onto every fixture, so
		// the polygon and the circle collide alike.
		Filter filter = body.getFixtureList().get(0).getFilterData(); 
	
		filter.maskBits=MASKBITS_ENEMY_SLIDING;
		filter.categoryBits=CATEGORYBIT_ENEMY_SLIDING;
		
		for(int i=0; i<body.getFixtureList().size(); i++)
		{			
			body.getFixtureList().get(i).setFilterData(filter);
		}
		
		
		isSliding = true;
	}

}
