// Stand-in for AndEngine's Camera: a fixed rectangle of the scene that carries the HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * Its rectangle is fixed at construction; updates only reach the HUD.
 */
public class Camera
{
	private final float mXMin, mYMin, mWidth, mHeight;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight)
	{
		mXMin = pX;
		mYMin = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getXMin() { return mXMin; }
	public float getYMin() { return mYMin; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getCenterX() { return mXMin + mWidth / 2; }
	public float getCenterY() { return mYMin + mHeight / 2; }
	public HUD getHUD() { return mHUD; }
	public void setHUD(HUD pHUD) { mHUD = pHUD; }

	public void onUpdate(float pSecondsElapsed)
	{
		if(mHUD != null)
			mHUD.onUpdate(pSecondsElapsed);
	}
}
