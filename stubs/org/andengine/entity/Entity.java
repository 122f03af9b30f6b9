// Stand-in for AndEngine's Entity: nothing is drawn; it keeps position (its centre), size, scale, colour, visibility, children and update handlers.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.adt.color.Color;

public class Entity
{
	protected float mX, mY, mWidth, mHeight;
	protected float mScaleX = 1, mScaleY = 1;
	protected Color mColor = Color.WHITE;
	protected float mAlpha = 1;
	private boolean mVisible = true;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

	public Entity() { }

	public Entity(float pX, float pY)
	{
		this(pX, pY, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight)
	{
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getScaleX() { return mScaleX; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public void setColor(Color pColor) { mColor = pColor; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public Entity getParent() { return mParent; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	/**
	 * AndEngine throws an IllegalStateException when the entity already has a parent; this stub
	 * skips that check and attaches it again.
	 */
	public void attachChild(Entity pEntity)
	{
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void onUpdate(float pSecondsElapsed)
	{
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed)
	{
		for(IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers))
			updateHandler.onUpdate(pSecondsElapsed);
		for(Entity child : new ArrayList<>(mChildren))
			child.onUpdate(pSecondsElapsed);
	}

	/** Local coordinates run from 0 to the size, y up; the position is the centre in the parent's. */
	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY)
	{
		if(mParent != null)
		{
			float[] parent = mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
			pX = parent[0];
			pY = parent[1];
		}
		return new float[] { (pX - mX) / mScaleX + mWidth / 2, (pY - mY) / mScaleY + mHeight / 2 };
	}

	public boolean contains(float pX, float pY)
	{
		float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}
}
