// Stand-in for AndEngine's Scene: a child scene is updated with it and gets touches first; then the touch areas under the point, last registered first.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity
{
	private Scene mChildScene;
	private final List<ITouchArea> mTouchAreas = new ArrayList<>();

	public Scene getChildScene() { return mChildScene; }
	public void setChildScene(Scene pChildScene) { mChildScene = pChildScene; }
	public void clearChildScene() { mChildScene = null; }
	public void setBackgroundEnabled(boolean pEnabled) { }
	/**
	 * Ignored here. In AndEngine, enabling this sends the moves and release that follow a down to
	 * the area that took the down.
	 */
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { }
	public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		if(mChildScene != null)
			mChildScene.onUpdate(pSecondsElapsed);
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
	{
		if(mChildScene != null && mChildScene.onSceneTouchEvent(pSceneTouchEvent))
			return true;
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		for(int i = mTouchAreas.size() - 1; i >= 0; i--)
		{
			ITouchArea touchArea = mTouchAreas.get(i);
			if(touchArea.contains(x, y))
			{
				float[] local = touchArea.convertSceneCoordinatesToLocalCoordinates(x, y);
				if(touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]))
					return true;
			}
		}
		return false;
	}
}
