// Stand-in for AndEngine's MenuScene: a release over a menu item reports it to the click listener.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene
{
	private final List<IMenuItem> mMenuItems = new ArrayList<>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(Camera pCamera) { }

	public void addMenuItem(IMenuItem pMenuItem)
	{
		mMenuItems.add(pMenuItem);
		attachChild((Entity) pMenuItem);
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener pOnMenuItemClickListener)
	{
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
	{
		for(IMenuItem menuItem : mMenuItems)
		{
			// The listener gets scene coordinates as its item-local ones here, unlike AndEngine,
			// which passes the touch converted into the menu item's own coordinates.
			if(menuItem.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
				return !pSceneTouchEvent.isActionUp() || mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	public interface IOnMenuItemClickListener
	{
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
